/*
 * Shows a settlement web page and returns its result to the calling activity. onCreate reads the
 * request from the intent and posts its form body, plus a hash, to the chosen URL. The page calls
 * moduleResponse on success or finishWebView otherwise; each fades the layout out for getEndTime
 * milliseconds, then sets the result and finishes. Whichever runs first while isClose is true
 * clears the flag, so a later call does nothing.
 */
package jp.valtemex.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;

import jp.valtemex.module.dto.SbpsSettlementRequest;
import jp.valtemex.module.dto.SbpsSettlementResponse;

import org.apache.http.util.EncodingUtils;

/**
 * WebViewActivity(決済画面用 ver)
 */
public class SbpsSettlementWebActivity extends SbpsBaseWebActivity{
	
	/**
	 * Filled from the intent in onCreate; getPostData reads it, so the extra must be present
	 * before the page is posted.
	 */
	SbpsSettlementRequest mParameter;
	/* 
	 * (非 Javadoc)
	 * @see jp.valtemex.module.SbpsBaseWebActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//インテントより受け取り
		mParameter = (SbpsSettlementRequest)getIntent().getSerializableExtra(EXTRA_PARAMETER);

		//URLREQUEST
		mWebView.postUrl(createUrl(), getPostData());
	}
	
	/* 
	 * (非 Javadoc)
	 * @see jp.valtemex.module.SbpsBaseWebActivity#finishWebView()
	 */
	@JavascriptInterface
	@Override
	public void finishWebView() {
		// Checking and clearing the flag together stops a second close from stacking fades and
		// result calls.
		if (isClose) {
			isClose = false;
			// WebView calls JavaScript interface methods off the UI thread, so the animation and
			// finish are posted to mHandler.
			mHandler.post(new Runnable() {
				public void run() {
					// フェードアニメーションの開始
					AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
					alphaAnimation.setDuration(mWebCustom.getEndTime());
					mMainLayout.clearAnimation();
					mMainLayout.startAnimation(alphaAnimation);
					mMainLayout.clearChildFocus(mWebView);

					// 終了時間設定
					mHandler.postDelayed(new Runnable() {
						public void run() {
							// Runs once the fade has had its full duration, so the screen is gone
							// before finish.
							SbpsSettlementResponse responseParam = new SbpsSettlementResponse();
							responseParam.setResResult("NG");
							Intent intent = new Intent();
							intent.putExtra(EXTRA_PARAMETER, responseParam);
							// Success and failure both use RESPONSE_NO; the caller tells them
							// apart by resResult, here "NG".
							setResult(RESPONSE_NO, intent);
							finish();
						}
					}, mWebCustom.getEndTime());
				}
			});
		}
	}
	
	/**
	 * 決済結果返却処理(成功時・画面終了)
	 * 
	 */
	private void successWebviewFinish(final SbpsSettlementResponse responseParam) {
		//終了時のフラグが有効か
		if (isClose) {
			isClose = false;

			// フェードアニメーションの開始
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(mWebCustom.getEndTime());
			mMainLayout.clearAnimation();
			mMainLayout.startAnimation(alphaAnimation);
			mMainLayout.clearChildFocus(mWebView);
			// 終了時間設定
			// new Handler() binds to the looper of the thread running this method. moduleResponse
			// reaches here through mHandler.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// 正常なレスポンスを設定
					Intent intent = new Intent();
					intent.putExtra(EXTRA_PARAMETER, responseParam);
					setResult(RESPONSE_NO, intent);
					finish();
				}
			}, mWebCustom.getEndTime());
		}
	}
	
	/**
	 * URL生成処理(テスト・本番)
	 * 
	 */
	private String createUrl() {
		// URL初期化
		String url = null;

		// テスト・本番の切り替え
		if (mWebCustom.getTestMode() == 1) {
			// テスト稼動URL
			url = TEST_URL_SETTLEMENT;
		} else {
			// 本番稼動URL
			url = URL_SETTLEMENT;
		}

		// 指定URLの設定
		if (!"".equals(mWebCustom.getUrl())) {
			// A non-empty custom URL wins over test mode: test mode 1 with an empty custom URL
			// gives TEST_URL_SETTLEMENT.
			url = mWebCustom.getUrl();
		}

		return url;
	}
	
	/**
	 * Postデータ生成処理
	 * 
	 */
	private byte[] getPostData() {
		// ハッシュキー施錠データ取得
		StringBuffer correctData = mParameter.getPostData();
		// The hash covers mParameter.toString() and is appended last, after all the request
		// fields.
		correctData.append("&sps_hashcode=" + getSpsHashcode(mParameter.toString()));

		// The server receives the body as Shift_JIS bytes.
		return EncodingUtils.getBytes(correctData.toString(), "Shift_JIS");
	}
	
	/**
	 * 決済結果受け取り(結果返却)
	 * 
	 */
	@JavascriptInterface
	public void moduleResponse(
			final String resResult,
			final String resSpsTransactionId,
			final String resTrackingId,
			final long resProcessDate,
			final String resErrCode,
			final long resDate
			) {
		final SbpsSettlementResponse param = new SbpsSettlementResponse(
				resResult,
				resSpsTransactionId,
				resTrackingId,
				resProcessDate,
				resErrCode,
				resDate);
		//画面終了処理
		mHandler.post(new Runnable() {
			public void run() {
				// Runs on mHandler's thread, which is where successWebviewFinish creates its own
				// Handler.
				successWebviewFinish(param);
			}
		});
	}
}
