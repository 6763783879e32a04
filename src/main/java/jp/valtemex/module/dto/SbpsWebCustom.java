package jp.valtemex.module.dto;

import java.io.Serializable;

/**
 * WebViewのスタイル情報を保持するクラス
 */
public class SbpsWebCustom implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Bounds used only by the width, height, start-time and end-time setters. gravity, testMode,
	 * actionMode, timeOut and backResId are stored without checks.
	 */
	private static final int DEFAULT_LOW_SIZE = 30;  //画面サイズの最小倍率(%)
	private static final int DEFAULT_HIGH_SIZE = 100;//画面サイズの最大倍率(%)
	private static final int DEFAULT_LOW_TIME = 500; //動作タイムアウトの最小値(ms)
	private static final int DEFAULT_HIGH_TIME = 9999;//動作タイムアウトの最大値(ms)

	private int rateWidth = 75;		//画面幅
	private int rateHeight = 75;	//画面高さ
	private int gravity = 3;		//表示位置

	private int startTime = 1500;	//動作タイムアウト(ms)開始の場合
	private int endTime = 1500;		//動作タイムアウト(ms)終了の場合
	private int backResId = 0;		//ダイアログ背景

	private int testMode = 0;		//テストモード

	private String url = "";		//urlの設定
	/**
	 * The default of 10000 is above DEFAULT_HIGH_TIME, which is allowed because timeOut is never
	 * clamped.
	 */
	private int timeOut = 10000;	//タイムアウト(ms)10秒

	private int actionMode = 0;		//キー操作時の動作モード




	/**
	 * 画面幅を取得　指定なしは75%
	 * @return 画面幅　30-100%
	 */
	public int getRateWidth() {
		return rateWidth;
	}

	/**
	 * 画面幅を設定
	 * @param target 画面幅　30-100%
	 */
	public void setRateWidth(int target) {
		// Out-of-range values are clamped, not rejected. For example, 10 becomes 30 and 150
		// becomes 100.
		if (target < DEFAULT_LOW_SIZE) {
			target = DEFAULT_LOW_SIZE;
		} else if (target > DEFAULT_HIGH_SIZE) {
			target = DEFAULT_HIGH_SIZE;
		}
		this.rateWidth = target;
	}

	/**
	 * 画面の高さを取得　指定なしは75%
	 * @return 画面の高さ　30-100%
	 */
	public int getRateHeight() {
		return rateHeight;
	}

	/**
	 * 画面の高さを設定
	 * @param target 画面の高さ　30-100%
	 */
	public void setRateHeight(int target) {
		if (target < DEFAULT_LOW_SIZE) {
			target = DEFAULT_LOW_SIZE;
		} else if (target > DEFAULT_HIGH_SIZE) {
			target = DEFAULT_HIGH_SIZE;
		}
		this.rateHeight = target;
	}

	/**
	 * 画面の表示位置を取得
	 * @return 画面の表示位置
	 */
	public int getGravity() {
		return gravity;
	}

	/**
	 * 画面の表示位置を設定
	 * @param target 画面の表示位置
	 */
	public void setGravity(int target) {
		this.gravity = target;
	}

	/**
	 * 動作タイムアウト(ms)開始の場合を設定
	 * @param startTime
	 */
	public void setStartTime(int startTime) {
		// Clamped to 500–9999 ms. For example, 100 becomes 500 and 20000 becomes 9999.
		if (startTime < DEFAULT_LOW_TIME) {
			startTime = DEFAULT_LOW_TIME;
		} else if (startTime > DEFAULT_HIGH_TIME) {
			startTime = DEFAULT_HIGH_TIME;
		}
		this.startTime = startTime;
	}

	/**
	 * 動作タイムアウト(ms)開始の場合を取得
	 */
	public int getStartTime() {
		return startTime;
	}

	/**
	 * 動作タイムアウト(ms)終了の場合を設定
	 * @param endTime
	 */
	public void setEndTime(int endTime) {
		if (endTime < DEFAULT_LOW_TIME) {
			endTime = DEFAULT_LOW_TIME;
		} else if (endTime > DEFAULT_HIGH_TIME) {
			endTime = DEFAULT_HIGH_TIME;
		}
		this.endTime = endTime;
	}

	/**
	 * 動作タイムアウト(ms)終了の場合を取得
	 */
	public int getEndTime() {
		return endTime;
	}

	/**
	 * URLを設定する
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * URLを取得する
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * テストモードを設定する
	 * @param testMode テストモード
	 */
	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	/**
	 * テストモードを取得する
	 * @return テストモード
	 */
	public int getTestMode() {
		return testMode;
	}

	/**
	 * キー操作時の動作モードを設定
	 * @param target キー操作時の画面の動作モード
	 */
	public void setActionMode(int target) {
		this.actionMode = target;
	}

	/**
	 * キー操作時の画面の動作モードを取得
	 * @return キー操作時の画面用動作モード
	 */
	public int getActionMode() {
		return actionMode;
	}

	/**
	 * 単位は(ms) タイムアウトを指定
	 * @param timeOut 単位は(ms) タイムアウト
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	/**
	 * タイムアウトを取得
	 * @return タイムアウト
	 */
	public int getTimeOut() {
		return this.timeOut;
	}

	/**
	 * 画面の背景指定
	 * @param backResId 画面の背景指定
	 */
	public void setWindowStyle(int backResId) {
		// Kept in backResId, and returned by getWindowStyle.
		this.backResId = backResId;
	}

	/**
	 * 画面の背景を取得
	 * @return 画面の背景
	 */
	public int getWindowStyle() {
		return backResId;
	}

}
