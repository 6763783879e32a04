package jp.valtemex.module.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import static jp.valtemex.module.utils.SbpsUrlEncoder.encode;

import jp.valtemex.module.utils.SbpsDigest;

/**
 * 履歴情報リクエストクラス
 */
public class SbpsHistoryRequest implements Serializable{
	private static final long serialVersionUID = 1L;

	/**加盟店ID */
	private String merchantId = "";
	/**サービスID */
	private String serviceId = "";
	/**加盟店顧客コード */
	private String custCode = "";
	/**SPS会員ID */
	private String spsUserId = "";
	/**端末種別 */
	private String terminalType = "";
	/**正常時URL */
	private String successUrl = "";
	/**エラー時URL */
	private String errorUrl = "";


	/**フリー項目1 */
	private String free1 = "";
	/**フリー項目2 */
	private String free2 = "";
	/**フリー項目3 */
	private String free3 = "";
	/**フリーCSV */
	private String freeCsv = "";
	
	
	/**リクエスト日時 */
	private String requestDate = "";
	/**有効期限（秒） */
	private String limitSecond = "";
	/**ハッシュ用文字列 */
	private String spsHashKey = "";

	/**
	 * getMerchantId
	 * @return 加盟店ID
	 */
	public String getMerchantId() {
		return merchantId;
	}
	/**
	 * setMerchantId
	 * @param merchantId 加盟店ID
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	/**
	 * getServiceId
	 * @return サービスID
	 */
	public String getServiceId() {
		return serviceId;
	}
	/**
	 * setServiceId
	 * @param serviceId サービスID
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	/**
	 * getCustCode
	 * @return 購入者顧客コード
	 */
	public String getCustCode() {
		return custCode;
	}
	/**
	 * setCustCode
	 * @param custCode 購入者顧客コード
	 */
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	/**
	 * getSpsUserId
	 * @return SPS会員ID
	 */
	public String getSpsUserId() {
		return spsUserId;
	}
	/**
	 * setSpsUserId
	 * @param spsUserId SPS会員ID
	 */
	public void setSpsUserId(String spsUserId) {
		this.spsUserId = spsUserId;
	}
	/**
	 * getTerminalType
	 * @return 端末種別
	 */
	public String getTerminalType() {
		return terminalType;
	}
	/**
	 * setTerminalType
	 * @param terminalType 端末種別
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	/**
	 * getSuccessUrl
	 * @return 正常時URL
	 */
	public String getSuccessUrl() {
		return successUrl;
	}
	/**
	 * setSuccessUrl
	 * @param successUrl 正常時URL
	 */
	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}
	/**
	 * getErrorUrl
	 * @return エラー時URL
	 */
	public String getErrorUrl() {
		return errorUrl;
	}
	/**
	 * setErrorUrl
	 * @param errorUrl エラー時URL
	 */
	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}
	/**
	 * getFree1
	 * @return フリー項目1
	 */
	public String getFree1() {
		return free1;
	}
	/**
	 * setFree1
	 * @param free1 フリー項目1
	 */
	public void setFree1(String free1) {
		this.free1 = free1;
	}
	/**
	 * getFree2
	 * @return フリー項目2
	 */
	public String getFree2() {
		return free2;
	}
	/**
	 * setFree2
	 * @param free2 フリー項目2
	 */
	public void setFree2(String free2) {
		this.free2 = free2;
	}
	/**
	 * getFree3
	 * @return フリー項目3
	 */
	public String getFree3() {
		return free3;
	}
	/**
	 * setFree3
	 * @param free3 フリー項目3
	 */
	public void setFree3(String free3) {
		this.free3 = free3;
	}
	/**
	 * getFreeCsv
	 * @return フリーCSV
	 */
	public String getFreeCsv() {
		return freeCsv;
	}
	/**
	 * setFreeCsv
	 * @param freeCsv フリーCSV
	 */
	public void setFreeCsv(String freeCsv) {
		this.freeCsv = freeCsv;
	}

	/**
	 * getRequestDate
	 * 現在日時を設定して返却する
	 * @return リクエスト日時(yyyyMMddHHmmss)
	 */
	public String getRequestDate() {
		// Each call stamps the current time into requestDate. Until getPostData or this method
		// runs, requestDate is empty, and toString and the hash see it that way. The format gives
		// 14 digits; 1:05:09 pm ends in 130509.
		Date date = new Date();
		// SimpleDateFormat uses the device's default time zone here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		requestDate = sdf.format(date);
		return requestDate;
	}

	/**
	 * getLimitSecond
	 * @return 有効期限
	 */
	public String getLimitSecond() {
		return limitSecond;
	}
	/**
	 * setLimitSecond
	 * @param limitSecond 有効期限
	 */
	public void setLimitSecond(String limitSecond) {
		this.limitSecond = limitSecond;
	}

	/**
	 * getSpsHashcode
	 * @return 連結データの前後の空白を除き、SHA-1でハッシュ化した文字列を返却する
	 */
	public String getSpsHashcode(){
		SbpsDigest digest = new SbpsDigest("SHA-1");
		// Only leading and trailing whitespace of the whole concatenation is trimmed, not each
		// field. SbpsMemberRequest does not trim at all.
		return digest.hex(this.toString().trim());
	}
	/**
	 * setSpsHashKey
	 * @param spsHashKey ハッシュキー
	 */
	public void setSpsHashKey(String spsHashKey) {
		this.spsHashKey = spsHashKey;
	}
	/**
	 * getSpsHashKey
	 * @return ハッシュキーを返却
	 */
	public String getSpsHashKey() {
		return spsHashKey;
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// This order is the hash input order, and moving or adding a field changes every hash.
		// spsHashKey goes last and is never posted itself.
		return new StringBuilder()
		.append(merchantId)
		.append(serviceId)
		.append(custCode)
		.append(spsUserId)
		.append(terminalType)
		.append(successUrl)
		.append(errorUrl)
		.append(free1)
		.append(free2)
		.append(free3)
		.append(freeCsv)
		.append(requestDate)
		.append(limitSecond)
		.append(spsHashKey)
		.toString();
	}
	
	/**
	 * getPostData
	 * @return 履歴画面表示リクエストデータ（ポストデータ）
	 */
	public StringBuffer getPostData(){
		//PostData格納バッファ
		StringBuffer buff = new StringBuffer();
		//各データ設定
		buff.append("merchant_id=" + encode(getMerchantId()));
		// Keys are joined with & in this fixed order, and values go in URL-encoded in Shift_JIS.
		// Empty fields are still sent as key= with nothing after it.
		buff.append("&service_id=" + encode(getServiceId()));
		buff.append("&cust_code=" + encode(getCustCode()));
		buff.append("&sps_user_id=" + encode(getSpsUserId()));
		buff.append("&terminal_type=" + encode(getTerminalType()));
		buff.append("&success_url=" + encode(getSuccessUrl()));
		buff.append("&error_url=" + encode(getErrorUrl()));
		buff.append("&free1=" + encode(getFree1()));
		buff.append("&free2=" + encode(getFree2()));
		buff.append("&free3=" + encode(getFree3()));
		buff.append("&free_csv=" + encode(getFreeCsv()));
		// This call refreshes requestDate, so a hash taken afterwards covers the same timestamp as
		// the body.
		buff.append("&request_date=" + encode(getRequestDate()));
		buff.append("&limit_second=" + encode(getLimitSecond()));

		return buff;
	}
}
