/*
 * Opens the history page. After the base class has built the popup, it reads an SbpsHistoryRequest
 * from the Intent. It then POSTs the request's form data, plus sps_hashcode, to the chosen URL.
 */
package jp.valtemex.module;

import android.os.Bundle;

import jp.valtemex.module.dto.SbpsHistoryRequest;
import jp.valtemex.module.utils.LogUtils;

import org.apache.http.util.EncodingUtils;

public class SbpsHistoryWebActivity extends SbpsBaseWebActivity {

	/* Final Value */
	private final String TAG = "SbpsHistoryWebActivity";

	/* 各種情報 */
	private SbpsHistoryRequest mParameter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParameter = (SbpsHistoryRequest) getIntent().getSerializableExtra(
				EXTRA_PARAMETER);
		// This must follow super.onCreate, which creates mWebView and mWebCustom.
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

		String url = mWebCustom.getUrl();
		int devMode = mWebCustom.getTestMode();

		// Only an empty custom URL falls back to the built-in address; a test mode of 1 selects
		// the test one.
		if ("".equals(url)) {
			if (devMode == 1)
				url = TEST_URL_HISTORY;
			else
				url = URL_HISTORY;
		}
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
		// The hash covers mParameter.toString(), not the form body, and the body is sent as
		// Shift_JIS bytes.
		return EncodingUtils.getBytes(sb.toString(), "Shift_JIS");
	}
}
