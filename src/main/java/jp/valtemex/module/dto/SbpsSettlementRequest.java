package jp.valtemex.module.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import static jp.valtemex.module.utils.SbpsUrlEncoder.encode;

import jp.valtemex.module.utils.SbpsDigest;

/** 
 * 決済情報を保持するクラス
 */
public class SbpsSettlementRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Scalar fields start as "" so unset values add nothing to the post data or the hash. A setter
	 * given null makes both show the text "null".
	 */
	private String payMethod = "";			//決済方法
	private String merchantId = "";			//マーチャントID
	private String serviceId = "";			//サービスID
	private String custCode = "";			//顧客コード
	private String spsCustNo = "";			//SPSご契約ID
	private String spsPaymentNo = "";		//SPS取引ID
	private String orderId = "";			//注文ID
	private String itemId = "";				//商品ID
	private String payItemId = "";			//商品支払ID
	private String itemName = "";			//商品名
	private String tax = "";				//税送料
	private String amount = "";				//利用金額・商品料金
	/**
	 * payType, serviceType and terminalType default to "0" instead of "", so they always carry a
	 * value.
	 */
	private String payType = "0";			//課金作業区分
	private String autoChargeType = "";		//自動課金区分
	private String serviceType = "0";		//売上区分
	private String divSettele = "";			//分割回数
	private String lastChargeMonth = "";	//初回課金月
	private String campType = "";			//キャンペーンタイプ
	private String trackingId = "";			//取引追跡番号
	private String terminalType = "0";		//利用端末
	private String successUrl = "";			//承認結果通知先URL
	private String cancelUrl = "";			//キャンセル時遷移先URL
	private String errorUrl = "";			//エラー時遷移先URL
	private String pageconUrl = "";			//決済結果画面
	private String free1 = "";				//加盟店自由項目1
	private String free2 = "";				//加盟店自由項目2
	private String free3 = "";				//加盟店自由項目3
	private String freeCsv = "";			//加盟店自由CSV
	/**
	 * The detail arrays default to null. A null array is left out of both the post data and the
	 * hash.
	 */
	private String dtlRowno[];				//新規明細識別子
	private String dtlItemId[];				//新規明細商品ID
	private String dtlItemName[];			//新規明細商品名
	private String dtlItemCount[];			//新規明細商品個数
	private String dtlTax[];				//新規明細商品税送料
	private String dtlAmount[];				//新規明細商品金額
	private String dtlFree1[];				//新規明細商品フリー項目1
	private String dtlFree2[];				//新規明細商品フリー項目2
	private String dtlFree3[];				//新規明細商品フリー項目3
	private String requestDate = "";		//リクエスト日時
	private String limitSecond = "";		//リクエスト時限期間
	/**
	 * The key is appended at the end of toString, so it is part of the hash, but getPostData never
	 * sends it.
	 */
	private String spsHashKey = "";			//セキュリティキー
	/**
	 * Holds the concatenated string from the last getSpsHashcode call.
	 */
	String hash;							//ハッシュ計算対象の文字列



	/**
	 * 決済方法を取得
	 *
	 * @return 決済方法
	 */
	public String getPayMethod() {
		return payMethod;
	}

	/**
	 * 決済方法を設定
	 *
	 * @param payMethod
	 */
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * マーチャントIDを取得
	 *
	 * @return マーチャントID
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * マーチャントIDを設定
	 *
	 * @param merchantId
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * サービスID を取得
	 *
	 * @return サービスID
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * サービスID を設定
	 * @param serviceId
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * 顧客コードを取得
	 * @return 顧客コード
	 */
	public String getCustCode() {
		return custCode;
	}

	/**
	 * 顧客コードを設定
	 * @param custCode 顧客コード
	 */
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	/**
	 * SPSご契約IDを取得
	 * @return SPSご契約ID
	 */
	public String getSpsCustNo() {
		return spsCustNo;
	}

	/**
	 * SPSご契約IDを設定
	 * @param spsCustNo
	 */
	public void setSpsCustNo(String spsCustNo) {
		this.spsCustNo = spsCustNo;
	}

	/**
	 * SPS取引IDを取得
	 * @return SPS取引ID
	 */
	public String getSpsPaymentNo() {
		return spsPaymentNo;
	}

	/**
	 * SPS取引IDを設定
	 * @param spsPaymentNo
	 */
	public void setSpsPaymentNo(String spsPaymentNo) {
		this.spsPaymentNo = spsPaymentNo;
	}

	/**
	 * 注文IDを取得
	 * @return 注文ID
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 注文IDを設定
	 * @param orderId 注文ID
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 商品IDを取得
	 * @return 商品ID
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * 商品IDを設定
	 * @param itemId 商品ID
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * 商品支払IDを取得
	 * @return 商品支払ID
	 */
	public String getPayItemId() {
		return payItemId;
	}

	/**
	 * 商品支払IDを設定
	 * @param payItemId 商品支払ID
	 */
	public void setPayItemId(String payItemId) {
		this.payItemId = payItemId;
	}

	/**
	 * 商品名を取得
	 * @return 商品名
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * 商品名を設定
	 * @param itemName 商品名
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * 税送料を取得
	 * @return 税送料
	 */
	public String getTax() {
		return tax;
	}

	/**
	 * 税送料を設定
	 * @param tax 税送料
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * 利用金額・商品料金を取得
	 * @return 利用金額・商品料金
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 利用金額・商品料金を設定
	 * @param amount 利用金額・商品料金
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 課金作業区分を取得
	 * @return 課金作業区分
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * 課金作業区分を設定
	 * @param payType 課金作業区分
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 自動課金区分を取得
	 * @return 自動課金区分
	 */
	public String getAutoChargeType() {
		return autoChargeType;
	}

	/**
	 * 自動課金区分を設定
	 * @param autoChargeType 自動課金区分
	 */
	public void setAutoChargeType(String autoChargeType) {
		this.autoChargeType = autoChargeType;
	}

	/**
	 * 売上区分を取得
	 * @return 売上区分
	 */
	public String getServiceType() {
		return serviceType;
	}

	/**
	 * 売上区分を設定
	 * @param serviceType 売上区分
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * 分割回数を取得
	 * @return 分割回数
	 */
	public String getDivSettele() {
		return divSettele;
	}

	/**
	 * 分割回数を設定
	 * @param divSettele 分割回数
	 */
	public void setDivSettele(String divSettele) {
		this.divSettele = divSettele;
	}

	/**
	 * 初回課金月を取得
	 * @return 初回課金月
	 */
	public String getLastChargeMonth() {
		return lastChargeMonth;
	}

	/**
	 * 初回課金月を設定
	 * @param lastChargeMonth 初回課金月
	 */
	public void setLastChargeMonth(String lastChargeMonth) {
		this.lastChargeMonth = lastChargeMonth;
	}

	/**
	 * キャンペーンタイプを取得
	 * @return キャンペーンタイプ
	 */
	public String getCampType() {
		return campType;
	}

	/**
	 * キャンペーンタイプを設定
	 * @param campType キャンペーンタイプ
	 */
	public void setCampType(String campType) {
		this.campType = campType;
	}

	/**
	 * 取引追跡番号を取得
	 * @return 取引追跡番号
	 */
	public String getTrackingId() {
		return trackingId;
	}

	/**
	 * 取引追跡番号を設定
	 * @param trackingId 取引追跡番号
	 */
	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * 利用端末を取得
	 * @return 利用端末
	 */
	public String getTerminalType() {
		return terminalType;
	}

	/**
	 * 利用端末を設定
	 * @param terminalType 利用端末
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * 承認結果通知先URLを取得
	 * @return 承認結果通知先URL
	 */
	public String getSuccessUrl() {
		return successUrl;
	}

	/**
	 * 承認結果通知先URLを設定
	 * @param successUrl 承認結果通知先URL
	 */
	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}

	/**
	 * キャンセル時遷移先URLを取得
	 * @return キャンセル時遷移先URL
	 */
	public String getCancelUrl() {
		return cancelUrl;
	}

	/**
	 * キャンセル時遷移先URLを設定
	 * @param cancelUrl キャンセル時遷移先URL
	 */
	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	/**
	 * エラー時遷移先URLを取得
	 * @return エラー時遷移先URL
	 */
	public String getErrorUrl() {
		return errorUrl;
	}

	/**
	 * エラー時遷移先URLを設定
	 * @param errorUrl エラー時遷移先URL
	 */
	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	/**
	 * 決済結果画面を取得
	 * @return 決済結果画面
	 */
	public String getPageconUrl() {
		return pageconUrl;
	}

	/**
	 * 決済結果画面を設定
	 * @param pageconUrl 決済結果画面
	 */
	public void setPageconUrl(String pageconUrl) {
		this.pageconUrl = pageconUrl;
	}

	/**
	 * 加盟店自由項目1を取得
	 * @return 加盟店自由項目1
	 */
	public String getFree1() {
		return free1;
	}

	/**
	 * 加盟店自由項目1を設定
	 * @param free1 加盟店自由項目1
	 */
	public void setFree1(String free1) {
		this.free1 = free1;
	}

	/**
	 * 加盟店自由項目2を取得
	 * @return 加盟店自由項目2
	 */
	public String getFree2() {
		return free2;
	}

	/**
	 * 加盟店自由項目2を設定
	 * @param free2 加盟店自由項目2
	 */
	public void setFree2(String free2) {
		this.free2 = free2;
	}

	/**
	 * 加盟店自由項目3を取得
	 * @return 加盟店自由項目3
	 */
	public String getFree3() {
		return free3;
	}

	/**
	 * 加盟店自由項目3を設定
	 * @param free3 加盟店自由項目3
	 */
	public void setFree3(String free3) {
		this.free3 = free3;
	}

	/**
	 * 加盟店自由CSVを取得
	 * @return 加盟店自由CSV
	 */
	public String getFreeCsv() {
		return freeCsv;
	}

	/**
	 * 加盟店自由CSVを設定
	 * @param freeCsv 加盟店自由CSV
	 */
	public void setFreeCsv(String freeCsv) {
		this.freeCsv = freeCsv;
	}

	/**
	 * 新規明細識別子を取得
	 * @return 新規明細識別子
	 */
	public String[] getDtlRowno() {
		return dtlRowno;
	}

	/**
	 * 新規明細識別子を設定
	 * @param dtlRowno 新規明細識別子
	 */
	public void setDtlRowno(String[] dtlRowno) {
		// The array reference is stored, not copied. Later changes to the caller's array show up
		// in the hash and the post data.
		this.dtlRowno = dtlRowno;
	}

	/**
	 * 新規明細商品IDを取得
	 * @return 新規明細商品ID
	 */
	public String[] getDtlItemId() {
		return dtlItemId;
	}

	/**
	 * 新規明細商品IDを設定
	 * @param dtlItemId 新規明細商品ID
	 */
	public void setDtlItemId(String[] dtlItemId) {
		this.dtlItemId = dtlItemId;
	}

	/**
	 * 新規明細商品名を取得
	 * @return 新規明細商品名
	 */
	public String[] getDtlItemName() {
		return dtlItemName;
	}

	/**
	 * 新規明細商品名を設定
	 * @param dtlItemName 新規明細商品名
	 */
	public void setDtlItemName(String[] dtlItemName) {
		this.dtlItemName = dtlItemName;
	}

	/**
	 * 新規明細商品個数を取得
	 * @return 新規明細商品個数
	 */
	public String[] getDtlItemCount() {
		return dtlItemCount;
	}

	/**
	 * 新規明細商品個数を設定
	 * @param dtlItemCount 新規明細商品個数
	 */
	public void setDtlItemCount(String[] dtlItemCount) {
		this.dtlItemCount = dtlItemCount;
	}

	/**
	 * 新規明細商品税送料を取得
	 * @return 新規明細商品税送料
	 */
	public String[] getDtlTax() {
		return dtlTax;
	}

	/**
	 * 新規明細商品税送料を設定
	 * @param dtlTax　新規明細商品税送料
	 */
	public void setDtlTax(String[] dtlTax) {
		this.dtlTax = dtlTax;
	}

	/**
	 * 新規明細商品金額を取得
	 * @return 新規明細商品金額
	 */
	public String[] getDtlAmount() {
		return dtlAmount;
	}

	/**
	 * 新規明細商品金額を設定
	 * @param dtlAmount 新規明細商品金額
	 */
	public void setDtlAmount(String[] dtlAmount) {
		this.dtlAmount = dtlAmount;
	}

	/**
	 * 新規明細商品フリー項目1を取得
	 * @return 新規明細商品フリー項目1
	 */
	public String[] getDtlFree1() {
		return dtlFree1;
	}

	/**
	 * 新規明細商品フリー項目1を設定
	 * @param dtlFree1 新規明細商品フリー項目1
	 */
	public void setDtlFree1(String[] dtlFree1) {
		this.dtlFree1 = dtlFree1;
	}

	/**
	 * 新規明細商品フリー項目2を取得
	 * @return 新規明細商品フリー項目2
	 */
	public String[] getDtlFree2() {
		return dtlFree2;
	}

	/**
	 * 新規明細商品フリー項目2を設定
	 * @param dtlFree2 新規明細商品フリー項目2
	 */
	public void setDtlFree2(String[] dtlFree2) {
		this.dtlFree2 = dtlFree2;
	}

	/**
	 * 新規明細商品フリー項目3を取得
	 * @return 新規明細商品フリー項目3
	 */
	public String[] getDtlFree3() {
		return dtlFree3;
	}

	/**
	 * 新規明細商品フリー項目3を設定
	 * @param dtlFree3 新規明細商品フリー項目3
	 */
	public void setDtlFree3(String[] dtlFree3) {
		this.dtlFree3 = dtlFree3;
	}

	/**
	 * リクエスト日時を取得
	 * @return リクエスト日時
	 */
	public String getRequestDate() {
		// This getter also writes: every call replaces requestDate with the current time as 14
		// digits (yyyyMMddHHmmss). getPostData calls it, and toString reads the stored field. So
		// the hash matches the sent request_date only if getSpsHashcode runs after getPostData and
		// no call comes between them.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		this.requestDate = sdf.format(date);
		return this.requestDate;
	}

	/**
	 * リクエスト時限期間を取得
	 * @return リクエスト時限期間
	 */
	public String getLimitSecond() {
		return limitSecond;
	}

	/**
	 * リクエスト時限期間を設定
	 * @param limitSecond リクエスト時限期間
	 */
	public void setLimitSecond(String limitSecond) {
		this.limitSecond = limitSecond;
	}

	/**
	 * 全ての値を結合した文字列のSHA-1ハッシュ値を取得
	 * @return ハッシュ値
	 */
	public String getSpsHashcode() {
		// Hashes the toString result with an SbpsDigest set to "SHA-1". Any change to toString's
		// field order or content changes this value.
		hash = this.toString();
		SbpsDigest digest = new SbpsDigest("SHA-1");
		return digest.hex(hash);
	}

	/**
	 * セキュリティキーを設定
	 * @param spsHashKey セキュリティキー
	 */
	public void setSpsHashKey(String spsHashKey) {
		this.spsHashKey = spsHashKey;
	}

	/**
	 * セキュリティキーを取得
	 * @return セキュリティキー
	 */
	public String getSpsHashKey() {
		return spsHashKey;
	}


	/**
	 * 全ての値を結合
	 * @return 全ての値
	 */
	@Override
	public String toString() {
		// Fields are joined in a fixed order with no separators. The order must stay as it is,
		// because the hash depends on it. Details go in row by row here, while getPostData sends
		// them column by column.
		return new StringBuilder()
           .append(payMethod)
           .append(merchantId)
           .append(serviceId)
           .append(custCode)
           .append(spsCustNo)
           .append(spsPaymentNo)
           .append(orderId)
           .append(itemId)
           .append(payItemId)
           .append(itemName)
           .append(tax)
           .append(amount)
           .append(payType)
           .append(autoChargeType)
           .append(serviceType)
           .append(divSettele)
           .append(lastChargeMonth)
           .append(campType)
           .append(trackingId)
           .append(terminalType)
           .append(successUrl)
           .append(cancelUrl)
           .append(errorUrl)
           .append(pageconUrl)
           .append(free1)
           .append(free2)
           .append(free3)
           .append(freeCsv)
           .append(toArrayDtl(dtlRowno, dtlItemId, dtlItemName, dtlItemCount, dtlTax, dtlAmount, dtlFree1, dtlFree2, dtlFree3))

           .append(requestDate)
           .append(limitSecond)
           .append(spsHashKey)
           .toString();
	}

	/**
	 * 新規明細の値を結合
	 * @param dtlRowno 新規明細識別子
	 * @param dtlItemId 新規明細商品ID
	 * @param dtlItemName 新規明細商品名
	 * @param dtlItemCount 新規明細商品個数
	 * @param dtlTax 新規明細商品税送料
	 * @param dtlAmount 新規明細商品金額
	 * @param dtlFree1 新規明細商品フリー項目1
	 * @param dtlFree2 新規明細商品フリー項目2
	 * @param dtlFree3 新規明細商品フリー項目3
	 * @return 全ての値
	 */
	private static String toArrayDtl(
			String []dtlRowno,
			String []dtlItemId,
			String []dtlItemName,
			String []dtlItemCount,
			String []dtlTax,
			String []dtlAmount,
			String []dtlFree1,
			String []dtlFree2,
			String []dtlFree3) {
		StringBuffer sb = new StringBuffer();
		// Rows are counted from dtlRowno only. If it is null, all details are dropped from the
		// hash, even when the other arrays are set.
		if(dtlRowno==null){
			return "";
		}

		// Arrays shorter than dtlRowno are skipped past their end. For example, rowno {"1","2"}
		// with itemId {"A"} gives "1A2". Entries beyond dtlRowno's length are ignored.
		for (int i=0; i < dtlRowno.length; i++) {
			sb.append(dtlRowno[i]);
			if (dtlItemId != null && i<dtlItemId.length) {sb.append(dtlItemId[i]);}
			if (dtlItemName != null && i<dtlItemName.length) {sb.append(dtlItemName[i]);}
			if (dtlItemCount != null && i<dtlItemCount.length) {sb.append(dtlItemCount[i]);}
			if (dtlTax != null && i<dtlTax.length) {sb.append(dtlTax[i]);}
			if (dtlAmount != null && i<dtlAmount.length) {sb.append(dtlAmount[i]);}
			if (dtlFree1 != null && i<dtlFree1.length) {sb.append(dtlFree1[i]);}
			if (dtlFree2 != null && i<dtlFree2.length) {sb.append(dtlFree2[i]);}
			if (dtlFree3 != null && i<dtlFree3.length) {sb.append(dtlFree3[i]);}
		}
		return sb.toString();
	}

	/**
	 * 新規明細をセット
	 * @param sb 出力先格納変数
	 * @param tag タグ名
	 * @param obj 新規明細内容
	 * @return 出力結果
	 */
	private StringBuffer setDtl(StringBuffer sb, String tag, String []obj) {
		// A null array adds no parameter, but an empty element still adds "&tag[]=".
		if (obj == null) {
			return sb;
		}
		for (int i=0; i < obj.length; i++) {
			// Each element is repeated under the same "tag[]" name. Values are appended URL-encoded
			// in Shift_JIS.
			sb.append("&").append(tag).append("[]=").append(encode(obj[i]));
		}
		return sb;
	}

	/**
	 * 送信データを取得
	 * @return 送信データ
	 */
	public StringBuffer getPostData() {
		// Parameters follow a fixed order. spsHashKey and the hash are not included here.
		StringBuffer postData = new StringBuffer();

		postData.append("pay_method=").append(encode(this.getPayMethod()));
		postData.append("&merchant_id=").append(encode(this.getMerchantId()));
		postData.append("&service_id=").append(encode(this.getServiceId()));
		postData.append("&cust_code=").append(encode(this.getCustCode()));
		postData.append("&sps_cust_no=").append(encode(this.getSpsCustNo()));
		postData.append("&sps_payment_no=").append(encode(this.getSpsPaymentNo()));
		postData.append("&order_id=").append(encode(this.getOrderId()));
		postData.append("&item_id=").append(encode(this.getItemId()));
		postData.append("&pay_item_id=").append(encode(this.getPayItemId()));
		postData.append("&item_name=").append(encode(this.getItemName()));
		postData.append("&tax=").append(encode(this.getTax()));
	    postData.append("&amount=").append(encode(this.getAmount()));

	    postData.append("&pay_type=").append(encode(this.getPayType()));
        postData.append("&auto_charge_type=").append(encode(this.getAutoChargeType()));
        postData.append("&service_type=").append(encode(this.getServiceType()));
        postData.append("&div_settele=").append(encode(this.getDivSettele()));
        postData.append("&last_charge_month=").append(encode(this.getLastChargeMonth()));
        postData.append("&camp_type=").append(encode(this.getCampType()));
        postData.append("&tracking_id=").append(encode(this.getTrackingId()));
        postData.append("&terminal_type=").append(encode(this.getTerminalType()));
        postData.append("&success_url=").append(encode(this.getSuccessUrl()));
        postData.append("&cancel_url=").append(encode(this.getCancelUrl()));
        postData.append("&error_url=").append(encode(this.getErrorUrl()));
        postData.append("&pagecon_url=").append(encode(this.getPageconUrl()));

        postData.append("&free1=").append(encode(this.getFree1()));
        postData.append("&free2=").append(encode(this.getFree2()));
        postData.append("&free3=").append(encode(this.getFree3()));
        postData.append("&free_csv=").append(encode(this.getFreeCsv()));

        // Each detail column is written in full before the next one. For example, two rows give
        // dtl_rowno[] twice, then dtl_item_id[] twice.
        postData = setDtl(postData, "dtl_rowno", this.getDtlRowno());
        postData = setDtl(postData, "dtl_item_id", this.getDtlItemId());
        postData = setDtl(postData, "dtl_item_name", this.getDtlItemName());
        postData = setDtl(postData, "dtl_item_count", this.getDtlItemCount());
        postData = setDtl(postData, "dtl_tax", this.getDtlTax());
        postData = setDtl(postData, "dtl_amount", this.getDtlAmount());
        postData = setDtl(postData, "dtl_free1", this.getDtlFree1());
        postData = setDtl(postData, "dtl_free2", this.getDtlFree2());
        postData = setDtl(postData, "dtl_free3", this.getDtlFree3());

        // Calling this sets requestDate to now, so it is the date that a later getSpsHashcode will
        // use.
        postData.append("&request_date=").append(encode(this.getRequestDate()));
        postData.append("&limit_second=").append(encode(this.getLimitSecond()));
        return postData;
    }

}
