/*
 * Holds the fields of a payment request as strings and turns them into two outputs: a form-encoded
 * POST body built by getPostData, and a SHA-1 hex checksum built by getSpsHashcode from the
 * toString concatenation. Both walk the shared scalar fields in the same order. The checksum also
 * takes spsHashKey, which the body leaves out. The dtl_* arrays are ordered by row in the checksum
 * and by field in the body. requestDate is filled only when getRequestDate runs, which getPostData
 * does, so the checksum carries the timestamp of the latest such call, or an empty value if none
 * has run.
 */
package jp.valtemex.module.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import static jp.valtemex.module.utils.SbpsUrlEncoder.encode;

import jp.valtemex.module.utils.SbpsDigest;

/**
 * Every scalar field starts as an empty string or a fixed default rather than null, so unset
 * fields add nothing to toString and go out as empty values in getPostData. A setter given null
 * makes toString include the text null.
 */
public class SbpsPaymentRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "01", but this value is part of neither toString nor getPostData, so it changes
	 * neither the checksum nor the body.
	 */
	private String processType = "01";
	// 支払方法
	private String payMethod = "";
	// 店舗コードです。
	private String merchantId = "";
	// サービスIDです。
	private String serviceId = "";
	// 顧客コードです。
	private String custCode = "";

	/**
	 * Sent as sps_user_id, and placed between custCode and spsCustNo in the checksum string,
	 * matching its position in the body.
	 */
	private String spsUserId = "";
	// ソフトバンク・ペイメントにて発行したお客様管理IDです。
	private String spsCustNo = "";
	// ソフトバンク・ペイメントにて発行した支払管理IDです。
	private String spsPaymentNo = "";
	// 注文IDです。
	private String orderId = "";
	// 商品IDです。
	private String itemId = "";

	/**
	 * Sent as pay_item_id, and placed right after itemId in both the checksum string and the body.
	 */
	private String payItemId = "";

	// 商品名です。
	private String itemName = "";
	// 内消費税です。
	private String tax = "";
	// 購入総額です。
	private String amount = "";

	// 利用済みポイントです。
	private String usePoint = "";
	// 付与ポイントです。
	private String presentPoint = "";
	// 購入ポイントの有効期限です。
	private String chargePointEffectiveDay = "";
	// 付与ポイントの有効期限です。
	private String presentPointEffectiveDay = "";

	private String campId = "";

	/**
	 * payType, serviceType and terminalType default to "0"; every other scalar field defaults to
	 * empty.
	 */
	private String payType = "0";

	private String autoChargeType = "";

	private String serviceType = "0";

	private String divSettele = "";

	private String lastChargeMonth = "";

	private String campType = "";

	private String trackingId = "";

	private String terminalType = "0";

	private String successUrl = "";

	private String cancelUrl = "";

	private String errorUrl = "";

	private String pageconUrl = "";
	// フリーフィールド1です。
	private String free1 = "";
	// フリーフィールド2です。
	private String free2 = "";
	// フリーフィールド3です。
	private String free3 = "";

	private String freeCsv = "";

	private String orderRowno = "";

	/**
	 * The nine dtl_* arrays start as null and are handled one by one. A null array is skipped in
	 * the body, and, except for dtlRowno, in the checksum too. A null dtlRowno drops every detail
	 * value from the checksum.
	 */
	private String[] dtlRowno;

	private String[] dtlItemId;

	private String[] dtlItemName;

	private String[] dtlItemCount;

	private String[] dtlTax;

	private String[] dtlAmount;

	private String[] dtlFree1;

	private String[] dtlFree2;

	private String[] dtlFree3;

	/**
	 * Assigned only inside getRequestDate and has no setter, so toString uses whatever the last
	 * getRequestDate call stored.
	 */
	private String requestDate = "";

	/**
	 * Sent as limit_second and appended after requestDate in the checksum string.
	 */
	private String limitSecond = "";

	/**
	 * Appended last in the checksum string but never written to the POST body.
	 */
	private String spsHashKey = "";

	/**
	 * Package-private; holds the concatenated string that getSpsHashcode most recently fed to the
	 * digest.
	 */
	String hash;

	public SbpsPaymentRequest() {
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public String getProcessType() {
		return processType;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getSpsCustNo() {
		return spsCustNo;
	}

	public void setSpsCustNo(String spsCustNo) {
		this.spsCustNo = spsCustNo;
	}

	public String getSpsPaymentNo() {
		return spsPaymentNo;
	}

	public void setSpsPaymentNo(String spsPaymentNo) {
		this.spsPaymentNo = spsPaymentNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPayItemId() {
		return payItemId;
	}

	public void setPayItemId(String payItemId) {
		this.payItemId = payItemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUsePoint() {
		return usePoint;
	}

	public void setUsePoint(String usePoint) {
		this.usePoint = usePoint;
	}

	public String getPresentPoint() {
		return presentPoint;
	}

	public void setPresentPoint(String presentPoint) {
		this.presentPoint = presentPoint;
	}

	public String getChargePointEffectiveDay() {
		return chargePointEffectiveDay;
	}

	public void setChargePointEffectiveDay(String chargePointEffectiveDay) {
		this.chargePointEffectiveDay = chargePointEffectiveDay;
	}

	public String getPresentPointEffectiveDay() {
		return presentPointEffectiveDay;
	}

	public void setPresentPointEffectiveDay(String presentPointEffectiveDay) {
		this.presentPointEffectiveDay = presentPointEffectiveDay;
	}

	public String getCampId() {
		return campId;
	}

	public void setCampId(String campId) {
		this.campId = campId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getAutoChargeType() {
		return autoChargeType;
	}

	public void setAutoChargeType(String autoChargeType) {
		this.autoChargeType = autoChargeType;
	}

	public String getServiceType() {

		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getDivSettele() {
		return divSettele;
	}

	public void setDivSettele(String divSettele) {
		this.divSettele = divSettele;
	}

	public String getLastChargeMonth() {
		return lastChargeMonth;
	}

	public void setLastChargeMonth(String lastChargeMonth) {
		this.lastChargeMonth = lastChargeMonth;
	}

	public String getCampType() {
		return campType;
	}

	public void setCampType(String campType) {
		this.campType = campType;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getSuccessUrl() {
		return successUrl;
	}

	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}

	public String getCancelUrl() {
		return cancelUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	public String getPageconUrl() {
		return pageconUrl;
	}

	public void setPageconUrl(String pageconUrl) {
		this.pageconUrl = pageconUrl;
	}

	public String getFree1() {
		return free1;
	}

	public void setFree1(String free1) {
		this.free1 = free1;
	}

	public String getFree2() {
		return free2;
	}

	public void setFree2(String free2) {
		this.free2 = free2;
	}

	public String getFree3() {
		return free3;
	}

	public void setFree3(String free3) {
		this.free3 = free3;
	}

	public String getFreeCsv() {
		return freeCsv;
	}

	public void setFreeCsv(String freeCsv) {
		this.freeCsv = freeCsv;
	}

	public void setOrderRowno(String orderRowno) {
		this.orderRowno = orderRowno;
	}

	public String getOrderRowno() {
		return orderRowno;
	}

	public String[] getDtlRowno() {
		return dtlRowno;
	}

	public void setDtlRowno(String[] dtlRowno) {
		this.dtlRowno = dtlRowno;
	}

	public String[] getDtlItemId() {
		return dtlItemId;
	}

	public void setDtlItemId(String[] dtlItemId) {
		this.dtlItemId = dtlItemId;
	}

	public String[] getDtlItemName() {
		return dtlItemName;
	}

	public void setDtlItemName(String[] dtlItemName) {
		this.dtlItemName = dtlItemName;
	}

	public String[] getDtlItemCount() {
		return dtlItemCount;
	}

	public void setDtlItemCount(String[] dtlItemCount) {
		this.dtlItemCount = dtlItemCount;
	}

	public String[] getDtlTax() {
		return dtlTax;
	}

	public void setDtlTax(String[] dtlTax) {
		this.dtlTax = dtlTax;
	}

	public String[] getDtlAmount() {
		return dtlAmount;
	}

	public void setDtlAmount(String[] dtlAmount) {
		this.dtlAmount = dtlAmount;
	}

	public String[] getDtlFree1() {
		return dtlFree1;
	}

	public void setDtlFree1(String[] dtlFree1) {
		this.dtlFree1 = dtlFree1;
	}

	public String[] getDtlFree2() {
		return dtlFree2;
	}

	public void setDtlFree2(String[] dtlFree2) {
		this.dtlFree2 = dtlFree2;
	}

	public String[] getDtlFree3() {
		return dtlFree3;
	}

	public void setDtlFree3(String[] dtlFree3) {
		this.dtlFree3 = dtlFree3;
	}

	/**
	 * Stamps the current time in the JVM default time zone as 14 digits (year, month, day, hour,
	 * minute, second) and stores it, so each call can change the value that toString later uses. A
	 * new SimpleDateFormat is built on each call because that class keeps mutable state.
	 */
	public String getRequestDate() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		requestDate = format.format(date);
		return requestDate;
	}

	public String getLimitSecond() {
		return limitSecond;
	}

	public void setLimitSecond(String limitSecond) {
		this.limitSecond = limitSecond;
	}

	/**
	 * Recomputes the concatenation on each call, keeps it in hash, and returns the hex result of
	 * an SbpsDigest built for "SHA-1". The checksum contains a request date only if getRequestDate
	 * ran earlier. A later call, such as the one inside getPostData, can stamp a different second
	 * from the one hashed.
	 */
	public String getSpsHashcode() {
		hash = toString();
		SbpsDigest digest = new SbpsDigest("SHA-1");
		return digest.hex(hash);
	}

	public void setSpsUserId(String spsUserId) {
		this.spsUserId = spsUserId;
	}

	public String getSpsUserId() {
		return spsUserId;
	}

	public void setSpsHashKey(String spsHashKey) {
		this.spsHashKey = spsHashKey;
	}

	public String getSpsHashKey() {
		return spsHashKey;
	}

	/**
	 * Values are joined with no separators, so field boundaries are lost. For example, merchantId
	 * "12" with serviceId "3" and merchantId "1" with serviceId "23" both give "123". Order
	 * follows getPostData for the shared fields, with detail rows spliced in after orderRowno and
	 * spsHashKey at the end.
	 */
	@Override
	public String toString() {
		return payMethod + merchantId + serviceId + custCode + spsUserId
				+ spsCustNo + spsPaymentNo + orderId + itemId + payItemId
				+ itemName + tax + amount + usePoint + presentPoint
				+ chargePointEffectiveDay + presentPointEffectiveDay + campId
				+ payType + autoChargeType + serviceType + divSettele
				+ lastChargeMonth + campType + trackingId + terminalType
				+ successUrl + cancelUrl + errorUrl + pageconUrl + free1
				+ free2 + free3 + freeCsv + orderRowno
				+ toArrayDtl(dtlRowno, dtlItemId, dtlItemName, dtlItemCount,
						dtlTax, dtlAmount, dtlFree1, dtlFree2, dtlFree3)
				+ requestDate + limitSecond + spsHashKey;
	}

	/**
	 * dtl_* の項目のIDが同じもので連結した文字列を作成
	 */
	private static String toArrayDtl(String[] dtlRowno, String[] dtlItemId,
			String[] dtlItemName, String[] dtlItemCount, String[] dtlTax,
			String[] dtlAmount, String[] dtlFree1, String[] dtlFree2,
			String[] dtlFree3) {
		StringBuffer sb = new StringBuffer();
		// dtlRowno sets the row count. If it is null, the result is empty even when other arrays
		// hold values, and extra entries in a longer companion array are ignored.
		if (dtlRowno == null) {
			return "";
		}
		for (int i = 0; i < dtlRowno.length; i++) {
			// StringBuffer.append writes the text null for a null element.
			sb.append(dtlRowno[i]);
			// A null or shorter companion array is skipped for that row instead of failing. With
			// dtlRowno {"1","2"} and only dtlItemId {"A"}, the result is "1A2".
			if (dtlItemId != null && i < dtlItemId.length) {
				sb.append(dtlItemId[i]);
			}
			if (dtlItemName != null && i < dtlItemName.length) {
				sb.append(dtlItemName[i]);
			}
			if (dtlItemCount != null && i < dtlItemCount.length) {
				sb.append(dtlItemCount[i]);
			}
			if (dtlTax != null && i < dtlTax.length) {
				sb.append(dtlTax[i]);
			}
			if (dtlAmount != null && i < dtlAmount.length) {
				sb.append(dtlAmount[i]);
			}
			if (dtlFree1 != null && i < dtlFree1.length) {
				sb.append(dtlFree1[i]);
			}
			if (dtlFree2 != null && i < dtlFree2.length) {
				sb.append(dtlFree2[i]);
			}
			if (dtlFree3 != null && i < dtlFree3.length) {
				sb.append(dtlFree3[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Builds key=value pairs joined by &, passing each value through encode; only the first pair
	 * has no leading &. Through getRequestDate it refreshes requestDate as a side effect. Neither
	 * the hash nor spsHashKey is added here.
	 */
	public StringBuffer getPostData() {
		StringBuffer postData = new StringBuffer();
		postData.append("pay_method=" + encode(getPayMethod()));
		postData.append("&merchant_id=" + encode(getMerchantId()));
		postData.append("&service_id=" + encode(getServiceId()));
		postData.append("&cust_code=" + encode(getCustCode()));
		postData.append("&sps_user_id=" + encode(getSpsUserId()));
		postData.append("&sps_cust_no=" + encode(getSpsCustNo()));
		postData.append("&sps_payment_no=" + encode(getSpsPaymentNo()));
		postData.append("&order_id=" + encode(getOrderId()));
		postData.append("&item_id=" + encode(getItemId()));
		postData.append("&pay_item_id=" + encode(getPayItemId()));
		postData.append("&item_name=" + encode(getItemName()));
		postData.append("&tax=" + encode(getTax()));
		postData.append("&amount=" + encode(getAmount()));
		postData.append("&use_point=" + encode(getUsePoint()));
		postData.append("&present_point=" + encode(getPresentPoint()));
		postData.append("&charge_point_effective_day="
				+ encode(getChargePointEffectiveDay()));
		postData.append("&present_point_effective_day="
				+ encode(getPresentPointEffectiveDay()));
		postData.append("&camp_id=" + encode(getCampId()));
		postData.append("&pay_type=" + encode(getPayType()));
		postData.append("&auto_charge_type=" + encode(getAutoChargeType()));
		postData.append("&service_type=" + encode(getServiceType()));
		postData.append("&div_settele=" + encode(getDivSettele()));
		postData.append("&last_charge_month=" + encode(getLastChargeMonth()));
		postData.append("&camp_type=" + encode(getCampType()));
		postData.append("&tracking_id=" + encode(getTrackingId()));
		postData.append("&terminal_type=" + encode(getTerminalType()));
		postData.append("&success_url=" + encode(getSuccessUrl()));
		postData.append("&cancel_url=" + encode(getCancelUrl()));
		postData.append("&error_url=" + encode(getErrorUrl()));
		postData.append("&pagecon_url=" + encode(getPageconUrl()));
		postData.append("&free1=" + encode(getFree1()));
		postData.append("&free2=" + encode(getFree2()));
		postData.append("&free3=" + encode(getFree3()));
		postData.append("&free_csv=" + encode(getFreeCsv()));
		postData.append("&order_rowno=" + encode(getOrderRowno()));
		// Detail arrays go out grouped by field, each element as a repeated name[] key. All
		// dtl_rowno[] pairs come before any dtl_item_id[] pair, and arrays of different lengths
		// are sent as they are.
		postData = setDtl(postData, "dtl_rowno", getDtlRowno());
		postData = setDtl(postData, "dtl_item_id", getDtlItemId());
		postData = setDtl(postData, "dtl_item_name", getDtlItemName());
		postData = setDtl(postData, "dtl_item_count", getDtlItemCount());
		postData = setDtl(postData, "dtl_tax", getDtlTax());
		postData = setDtl(postData, "dtl_amount", getDtlAmount());
		postData = setDtl(postData, "dtl_free1", getDtlFree1());
		postData = setDtl(postData, "dtl_free2", getDtlFree2());
		postData = setDtl(postData, "dtl_free3", getDtlFree3());
		// Stamps the current time into requestDate, replacing any earlier stamp that a prior
		// getSpsHashcode may have used.
		postData.append("&request_date=" + encode(getRequestDate()));
		postData.append("&limit_second=" + encode(getLimitSecond()));
		return postData;
	}

	/**
	 * Appends one &tag[]=value pair per element, in array order, and returns the same buffer; a
	 * null or empty array adds nothing. For tag dtl_rowno and {"1","2"} it adds
	 * &dtl_rowno[]=1&dtl_rowno[]=2 (values shown before encode).
	 */
	private StringBuffer setDtl(StringBuffer sb, String tag, String[] obj) {
		if (obj == null)
			return sb;
		for (int i = 0; i < obj.length; i++) {
			sb.append("&" + tag + "[]=" + encode(obj[i]));
		}
		return sb;
	}
}
