package jp.valtemex.module.dto;

import java.io.Serializable;

/** 
 * 決済結果を保持するクラス
 */
public class SbpsSettlementResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With the no-arg constructor the String fields stay null, unlike the request class whose
	 * fields start as "".
	 */
	private String resResult;
	private String resSpsTransactionId;
	private String resTrackingId;

	/**
	 * Both date fields are plain long values, and 0 means no value was set. Nothing here fixes
	 * their format.
	 */
	private long resProcessDate;
	private String resErrCode;

	private long resDate;


	/**
	 * SbpsSettlementResponseオブジェクトを生成
	 * @param resResult 決済の実行結果
	 * @param resSpsTransactionId 売上確認結果のSPS取引ID
	 * @param resTrackingId 取引追跡番号
	 * @param resProcessDate 取引日
	 * @param resErrCode エラーコード
	 * @param resDate 問い合わせ実行結果の生成日
	 */
	public SbpsSettlementResponse(String resResult
			, String resSpsTransactionId
			, String resTrackingId
			, long resProcessDate
			, String resErrCode
			, long resDate) {
		// Stores all six values as given, without checks.
		this.resResult = resResult;
		this.resSpsTransactionId = resSpsTransactionId;
		this.resTrackingId = resTrackingId;
		this.resProcessDate = resProcessDate;
		this.resErrCode = resErrCode;
		this.resDate = resDate;
	}

	/**
	 * Leaves every field at its default (null strings, zero dates), for filling in through the
	 * setters.
	 */
	public SbpsSettlementResponse() {
	}

	/**
	 * 決済の実行結果を取得
	 * @return 決済の実行結果
	 */
	public String getResResult() {
		return resResult;
	}

	/**
	 * 決済の実行結果を設定
	 * @param resResult 決済の実行結果
	 */
	public void setResResult(String resResult) {
		this.resResult = resResult;
	}

	/**
	 * 取引IDを取得
	 * @return 売上確認結果のSPS取引ID
	 */
	public String getResSpsTransactionId() {
		return resSpsTransactionId;
	}

	/**
	 * 取引IDを設定
	 * @param resSpsTransactionId 売上確認結果のSPS取引ID
	 */
	public void setResSpsTransactionId(String resSpsTransactionId) {
		this.resSpsTransactionId = resSpsTransactionId;
	}

	/**
	 * 取引追跡番号を取得
	 * @return 取引追跡番号
	 */
	public String getResTrackingId() {
		return resTrackingId;
	}

	/**
	 * 取引追跡番号を設定
	 * @param resTrackingId 取引追跡番号
	 */
	public void setResTrackingId(String resTrackingId) {
		this.resTrackingId = resTrackingId;
	}

	/**
	 * 取引日を取得
	 * @return 取引日
	 */
	public long getResProcessDate() {
		return resProcessDate;
	}

	/**
	 * 取引日を設定
	 * @param resProcessDate 取引日
	 */
	public void setResProcessDate(long resProcessDate) {
		this.resProcessDate = resProcessDate;
	}

	/**
	 * エラーコードを取得
	 * @return エラーコード
	 */
	public String getResErrCode() {
		return resErrCode;
	}

	/**
	 * エラーコードを設定
	 * @param resErrCode エラーコード
	 */
	public void setResErrCode(String resErrCode) {
		this.resErrCode = resErrCode;
	}

	/**
	 * 問い合わせ実行結果の生成日を取得
	 * @return 問い合わせ実行結果の生成日
	 */
	public long getResDate() {
		return resDate;
	}

	/**
	 * 問い合わせ実行結果の生成日を設定
	 * @param resDate 問い合わせ実行結果の生成日
	 */
	public void setResDate(long resDate) {
		this.resDate = resDate;
	}

}
