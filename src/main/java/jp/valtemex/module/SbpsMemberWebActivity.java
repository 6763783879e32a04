/*
 * Opens a member page chosen by the request's process type and reports the outcome to the caller.
 * The load matches the history screen: the request is read after super.onCreate and POSTed with
 * sps_hashcode. A page script reports success through memberResponse, which posts to the UI thread
 * and returns the page's values. Closing by button, dialog or script returns a response holding
 * only the process type. Both paths share isClose, so whichever comes first decides the result,
 * and both use the RESPONSE_NO result code.
 */
package jp.valtemex.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;

import jp.valtemex.module.dto.SbpsMemberRequest;
import jp.valtemex.module.dto.SbpsMemberResponse;
import jp.valtemex.module.utils.LogUtils;

import org.apache.http.util.EncodingUtils;

public class SbpsMemberWebActivity extends SbpsBaseWebActivity {

	/* Final Value */
	private final String TAG = "SbpsMemberWebActivity";
	/**
	 * Process-type codes compared with the request's getProcessType() to pick the URL.
	 */
	private final String PROCESS_LOGIN = "01";
	private final String PROCESS_MENU = "02";
	private final String PROCESS_ENTRY = "11";
	private final String PROCESS_DELETE = "12";

	/* 各種情報 */
	private SbpsMemberRequest mParameter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParameter = (SbpsMemberRequest) getIntent().getSerializableExtra(
				EXTRA_PARAMETER);
		mWebView.postUrl(createUrl(), getPostData());
	}

	@Override
	protected void setLayout() {
		super.setLayout();
	}

	/**
	 * 各種情報の取得
	 * 
	 * @return 正式なURL
	 */
	private String createUrl() {
		// The URL stays null if the process type matches none of the four codes and no custom URL
		// is set.
		String url = null;

		String process = mParameter.getProcessType();
		int devMode = mWebCustom.getTestMode();
		if (PROCESS_LOGIN.equals(process)) {
			if (devMode == 1)
				url = TEST_URL_MEMBER_LOGIN;
			else
				url = URL_MEMBER_LOGIN;
		} else if (PROCESS_MENU.equals(process)) {
			if (devMode == 1)
				url = TEST_URL_MEMBER_MENU;
			else
				url = URL_MEMBER_MENU;
		} else if (PROCESS_ENTRY.equals(process)) {
			if (devMode == 1)
				url = TEST_URL_MEMBER_ENTRY;
			else
				url = URL_MEMBER_ENTRY;
		} else if (PROCESS_DELETE.equals(process)){
			if (devMode == 1)
				url = TEST_URL_MEMBER_DELETE;
			else
				url = URL_MEMBER_DELETE;
		}
		// A non-empty custom URL replaces the one chosen by process type and test mode.
		if (!"".equals(mWebCustom.getUrl()))
			url = mWebCustom.getUrl();
		LogUtils.logD(TAG, "url : " + url);
		return url;
	}

	/**
	 * 送信する各種情報をバイトコードの配列に変換
	 * 
	 * @return PostData
	 */
	private byte[] getPostData() {
		StringBuffer sb = mParameter.getPostData();
		sb.append("&sps_hashcode=").append(getSpsHashcode(mParameter.toString()));
		return EncodingUtils.getBytes(sb.toString(), "Shift_JIS");
	}

	/**
	 * execute時の成功
	 */
	private void successWebviewFinish(final SbpsMemberResponse param) {
		// A success that arrives after a close has started, or a second success, is ignored.
		if (isClose) {
			isClose = false;
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(mWebCustom.getEndTime());
			mMainLayout.clearAnimation();
			mMainLayout.startAnimation(fadeOut);
			mMainLayout.clearChildFocus(mWebView);

			// Called from a runnable posted on mHandler, so this Handler is bound to the UI
			// thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra(EXTRA_PARAMETER,
							param);
					// Success and close return the same result code; the caller tells them apart
					// by the SbpsMemberResponse contents.
					setResult(RESPONSE_NO, intent);
					finish();
				}
			}, mWebCustom.getEndTime());
		}
	}

	/**
	 * Webのクローズメソッド
	 */
	@JavascriptInterface
	@Override
	public void finishWebView() {
		// Overrides the base close so the caller still gets a result; its empty user id and date
		// mark it as not completed.
		if (isClose) {
			isClose = false;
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
							SbpsMemberResponse param = new SbpsMemberResponse(
									mParameter.getProcessType(), "",
									"");
							Intent intent = new Intent();
							intent.putExtra(EXTRA_PARAMETER, param);
							setResult(RESPONSE_NO, intent);
							finish();
						}
					}, mWebCustom.getEndTime());
				}
			});
		}
	}

	/**
	 * WebのJavascriptを使ってSPS会員認証成功後にこちらでレスポンスを受け取るメソッド
	 */
	@JavascriptInterface
	public void memberResponse(String resProcessType, String resSpsUserId, String resDate) {
		// The response is built on the bridge thread, and only the view work is posted to the UI
		// thread.
		final SbpsMemberResponse param = new SbpsMemberResponse(resProcessType, resSpsUserId, resDate);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				successWebviewFinish(param);
			}
		});
	}
}
