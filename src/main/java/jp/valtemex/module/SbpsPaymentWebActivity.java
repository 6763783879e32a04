/*
 * Opens a purchase page chosen by the request's process type and hands the result back to the
 * caller. After super.onCreate, it reads the SbpsPaymentRequest from the Intent and POSTs the
 * request's form data, plus sps_hashcode, as Shift_JIS. When the page finishes, a script calls
 * paymentResponse with every result field. That call is posted to the UI thread, fades the popup
 * out and returns the fields. A close by button, dialog or script returns a response whose result
 * is "NG". The isClose flag lets only the first of these run.
 */
package jp.valtemex.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;

import jp.valtemex.module.dto.SbpsPaymentRequest;
import jp.valtemex.module.dto.SbpsPaymentResponse;
import jp.valtemex.module.utils.LogUtils;

import org.apache.http.util.EncodingUtils;

public class SbpsPaymentWebActivity extends SbpsBaseWebActivity {

	/* Final Value */
	private final String TAG = "SbpsPaymentWebActivity";

	/* 各種情報 */
	private SbpsPaymentRequest mParameter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParameter = (SbpsPaymentRequest) getIntent().getSerializableExtra(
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
		String url = null;
		String pType = mParameter.getProcessType();
		int devMode = mWebCustom.getTestMode();

		// "01" selects the point purchase and "02" the contents purchase; any other type leaves
		// url null unless a custom URL is set.
		if ("01".equals(pType)) {
			if (devMode == 1)
				url = TEST_URL_POINT_BUY;
			else
				url = URL_POINT_BUY;
		} else if ("02".equals(pType)) {
			if (devMode == 1)
				url = TEST_URL_CONTENTS_BUY;
			else
				url = URL_CONTENTS_BUY;
		}
		// A non-empty custom URL always overrides the type-based choice.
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
		// The sps_hashcode is computed over mParameter.toString() and appended after the request's
		// own fields.
		sb.append("&sps_hashcode=").append(getSpsHashcode(mParameter.toString()));
		return EncodingUtils.getBytes(sb.toString(), "Shift_JIS");
	}

	/**
	 * execute時の成功
	 */
	private void successWebviewFinish(final SbpsPaymentResponse param) {
		// Guarded by the same isClose flag as finishWebView, so a late result after a close, or a
		// repeated result, does nothing.
		if (isClose) {
			isClose = false;
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(mWebCustom.getEndTime());
			mMainLayout.clearAnimation();
			mMainLayout.startAnimation(fadeOut);
			mMainLayout.clearChildFocus(mWebView);

			// Reached only through mHandler, so this new Handler is bound to the UI thread; finish
			// waits out the fade of getEndTime() milliseconds.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra(EXTRA_PARAMETER,
							param);
					// Success uses the same RESPONSE_NO code as a close; the caller reads
					// resResult and the other fields to tell them apart.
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
		// Overrides the base close so the caller always gets a response, with resResult set to
		// "NG" and every other field left at its default.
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
							SbpsPaymentResponse param = new SbpsPaymentResponse();
							param.setResResult("NG");
							Intent intent = new Intent();
							intent.putExtra(EXTRA_PARAMETER,
									param);
							setResult(RESPONSE_NO, intent);
							finish();
						}
					}, mWebCustom.getEndTime());
				}
			});
		}
	}

	/**
	 * WebのJavascriptを使って決済後にこちらでレスポンスを受け取るメソッド
	 */
	@JavascriptInterface
	public void paymentResponse(String resPayMethod, String resResult,
			String resTrackingId, String resSpsUserId, String resSpsCustNo,
			String resSpsPaymentNo, String resAmount, String resUsePoint,
			String resPresentPoint, String resChargePointEffectiveDay,
			String resPresentPointEffectiveDay, String resPayinfoKey,
			String resPaymentDate, String resErrCode, String resDate) {
		// The fifteen strings from the page are passed straight through to the response in the
		// same order, with no checks.
		final SbpsPaymentResponse param = new SbpsPaymentResponse(
				resPayMethod, resResult, resTrackingId, resSpsUserId,
				resSpsCustNo, resSpsPaymentNo, resAmount, resUsePoint,
				resPresentPoint, resChargePointEffectiveDay,
				resPresentPointEffectiveDay, resPayinfoKey, resPaymentDate,
				resErrCode, resDate);

		// successWebviewFinish touches views, so it is posted from the bridge thread onto the UI
		// thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				successWebviewFinish(param);
			}
		});
	}
}
