/*
 * Shows a web page inside a dimmed popup that fades in. The popup's size, background, gravity,
 * timings, URL and test mode come from an SbpsWebCustom read from the launching Intent. onCreate
 * reads that setting, builds the views and then creates the error dialog; subclasses start the
 * load only after super.onCreate, so the WebView and dialog already exist. Each page start shows a
 * spinner and schedules a timeout, and each page finish cancels it. Page finish also tags
 * target="_blank" links with a marker so the next page start sends them to an external viewer.
 * Every close path goes through the isClose guard, fades out and finishes after the configured end
 * time.
 */
package jp.valtemex.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import jp.valtemex.module.dto.SbpsWebCustom;
import jp.valtemex.module.utils.LogUtils;
import jp.valtemex.module.utils.SbpsConstractor;
import jp.valtemex.module.utils.SbpsDigest;

public class SbpsBaseWebActivity extends Activity implements SbpsConstractor {

	/**
	 * Subclasses post their request to this view once onCreate has built it.
	 */
	protected WebView mWebView;

	protected LinearLayout mMainLayout;
	private LinearLayout mButtonLayout;
	private RelativeLayout mRelativeLayout;

	private Button mCloseBtn;

	/* ダイアログ */
	private AlertDialog mWarnWebDialog;

	/* ウェブの設定 */
	protected SbpsWebCustom mWebCustom;
	/**
	 * Created with the activity on the main thread; JavaScript-bridge calls are posted through it
	 * so that view changes run on the UI thread.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * True until the first close starts; clearing it keeps repeated taps or script calls from
	 * starting a second fade-out and finish.
	 */
	protected boolean isClose = true;

	/**
	 * Marker appended to target="_blank" links by the injected script; onPageStarted looks for it
	 * and cuts it off again.
	 */
	private static final String NEW_WINDOW = "NEW_WINDOW";

	private LinearLayout mProgressLayout;
	private ProgressBar mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentExtra();
		setLayout();
		initDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key is consumed, so the popup closes only through the close button, the
			// dialog's OK or a script call.
			case KeyEvent.KEYCODE_BACK:
				/** バックキーのキャンセル */
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		/** 読み込み中に閉じた画面にタイムアウトのダイアログを出さない */
		mHandler.removeCallbacks(mTimeOutRun);
		super.onDestroy();
	}

	/**
	 * Intentから各種パラメータの取出し
	 */
	private void getIntentExtra() {
		Intent intent = getIntent();
		mWebCustom = (SbpsWebCustom) intent
				.getSerializableExtra(EXTRA_WEB_CUSTOM);
		// With no extra, a default SbpsWebCustom is used, so later getters never run on null.
		if (mWebCustom == null)
			mWebCustom = new SbpsWebCustom();
	}

	/**
	 * 初期ダイアログ
	 */
	private void initDialog() {
		mWarnWebDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Webページエラー")
				.setMessage("Webページの取得に失敗しました。\nしばらくたってからお試しください。")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// OK closes the whole screen, not only the dialog.
						finishWebView();
					}
				}).create();

	}

	/**
	 * 画面のレイアウトのセッティング
	 */
	@SuppressWarnings("deprecation")
	protected void setLayout() {

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int dispWidth = display.getWidth();
		int dispHeight = display.getHeight();

		mMainLayout = new LinearLayout(this);
		mMainLayout
				.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

		mMainLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));

		mRelativeLayout = new RelativeLayout(this);
		// The box is a percentage of the display in pixels, truncated to int; for example, width
		// 1080 at rate 90 gives 972.
		mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (dispWidth * (mWebCustom.getRateWidth() / 100.0)),
				(int) (dispHeight * (mWebCustom.getRateHeight() / 100.0))));
		// A window style of 0 means a plain black frame; any other value is used as a drawable
		// resource id.
		if (mWebCustom.getWindowStyle() == 0) {
			mRelativeLayout.setBackgroundColor(Color.BLACK);
		} else {
			mRelativeLayout.setBackgroundResource(mWebCustom.getWindowStyle());
		}

		mWebView = new WebView(this);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The dialog is shown at most once even if several errors arrive; the WebView is
				// hidden so the OK button becomes the way out.
				if (!mWarnWebDialog.isShowing()) {
					// webエラー時の処理
					view.setVisibility(View.GONE);
					mWarnWebDialog.show();
				}
				LogUtils.logD("onReceivedError::::" + failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 証明書エラー時は読み込みを中止する
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtils.logD("onPageStarted::::" + url);
	            // The URL before the first marker is opened with ACTION_VIEW, so
	            // "…/a?b=1NEW_WINDOW" opens "…/a?b=1"; this branch shows no spinner and sets no
	            // timeout.
	            if(url.indexOf(NEW_WINDOW) != -1){
	                view.stopLoading();
	                // 特定の文字列が入っている場合
	                String sUrl[] = url.split(NEW_WINDOW);
	                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl[0]));
	                startActivity(i);
	            }else{
	                mProgressLayout.setVisibility(View.VISIBLE);
	                // The delay is getTimeOut() milliseconds; each page start posts another
	                // instance, and removeCallbacks in onPageFinished and onDestroy clears every
	                // pending one.
	                mHandler.postDelayed(mTimeOutRun, mWebCustom.getTimeOut());
	            }
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mHandler.removeCallbacks(mTimeOutRun);
				mProgressLayout.setVisibility(View.GONE);
				// Builds a javascript: URL that appends the marker to the href of every anchor
				// whose target is _blank.
				StringBuilder sb = new StringBuilder();
				sb.append("javascript:");
				sb.append("var d = document.getElementsByTagName('a');");
				sb.append("for (var i = 0; i < d.length; i++) {");
				sb.append("if (d[i].getAttribute('target') == '_blank') {");
				sb.append("var u = d[i].getAttribute('href');");
				sb.append("d[i].setAttribute('href',u + '");
				sb.append(NEW_WINDOW);
				sb.append("');}}");
				view.loadUrl(sb.toString());
				LogUtils.logD("onPageFinished::::" + url);
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient());
		// Exposes this activity to page scripts as JSKicker, so pages can call finishWebView and
		// hiddenCloseBtn.
		mWebView.addJavascriptInterface(this, "JSKicker");

		final WebSettings ws = mWebView.getSettings();
		ws.setBuiltInZoomControls(false);
		ws.setJavaScriptEnabled(true);
		ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		ws.setDomStorageEnabled(true);

		/** 自動ウィンドウ　許可 */
		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		mRelativeLayout.setPadding(20, 20, 20, 20);
		mRelativeLayout.addView(mWebView);

		// The spinner overlay is added after the WebView and the button row after that, so each
		// draws on top of the one before.
		mProgressLayout = new LinearLayout(this);
		mProgressLayout
				.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		mProgress = new ProgressBar(this);
		mProgressLayout.addView(mProgress);
		mProgressLayout.setGravity(Gravity.CENTER);
		mProgressLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
		mRelativeLayout.addView(mProgressLayout);

		mButtonLayout = new LinearLayout(this);

		mCloseBtn = new Button(this);
		mCloseBtn.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);

		mCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWebView();
			}
		});
		mButtonLayout.addView(mCloseBtn);
		mButtonLayout
				.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		mButtonLayout.setGravity(Gravity.RIGHT);
		mRelativeLayout.addView(mButtonLayout);

		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		// The fade-in runs for getStartTime() milliseconds.
		fadeIn.setDuration(mWebCustom.getStartTime());
		mMainLayout.setAnimation(fadeIn);
		mMainLayout.addView(mRelativeLayout);
		mMainLayout.setGravity(mWebCustom.getGravity());
		setContentView(mMainLayout);
	}

	/**
	 * Webの読み込みがタイムアウトした時に表示
	 */
	private Runnable mTimeOutRun = new Runnable() {

		@Override
		public void run() {
			// Runs only if no onPageFinished removed it in time; it hides the page and lets the
			// dialog's OK close the screen.
			mWebView.setVisibility(View.GONE);
			mWarnWebDialog.show();
		}
	};

	/**
	 * Webのクローズメソッド
	 */
	@JavascriptInterface
	public void finishWebView() {
		if (isClose) {
			isClose = false;
			// Script callers reach this off the UI thread, so the animation is posted, and finish
			// waits getEndTime() so the fade-out can complete.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
					fadeOut.setDuration(mWebCustom.getEndTime());
					mMainLayout.clearAnimation();
					mMainLayout.startAnimation(fadeOut);
					mMainLayout.clearChildFocus(mWebView);

					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, mWebCustom.getEndTime());
				}
			});
		}
	}

	/**
	 * 文字列からSHA-1のハッシュコードを生成
	 * 
	 * @return 生成されたHashCode
	 */
	protected String getSpsHashcode(String value) {
		// SHA-1でメッセージダイジェストを作成
		SbpsDigest hash = new SbpsDigest("SHA-1");
		// Subclasses sign the toString() of their request with this value and send it as
		// sps_hashcode.
		return hash.hex(value);
	}
	
	/**
	 * クローズボタンを消す
	 */
	@JavascriptInterface
	public void hiddenCloseBtn(){
		// Posted because script calls arrive off the UI thread; once hidden, only the dialog or
		// the page itself can close the popup.
		mHandler.post(new Runnable() {	
			@Override
			public void run() {
				mButtonLayout.setVisibility(View.GONE);
			}
		});
	}
}
