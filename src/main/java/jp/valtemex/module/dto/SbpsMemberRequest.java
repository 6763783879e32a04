package jp.valtemex.module.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import static jp.valtemex.module.utils.SbpsUrlEncoder.encode;

import jp.valtemex.module.utils.SbpsDigest;

/**
 * 会員専用画面遷移用リクエストクラス
 */
public class SbpsMemberRequest implements Serializable {
	private static final long serialVersionUID = 1L;

    /**処理種別 */
    private String processType;
	/**加盟店ID */
	private String merchantId = "";
	/**サービスID */
	private String serviceId = "";
	/**加盟店顧客コード */
	private String custCode = "";
	/**SPS会員ID */
	private String spsUserId = "";
	/**端末種別 */
	private String terminalType = "0";
	
	
	/**メニュー正常時URL */
	private String menuSuccessUrl = "";
	/**メニューエラー時URL */
	private String menuErrorUrl = "";
	
	
	/**ログイン正常時URL */
	private String loginSuccessUrl = "";
	/**ログインキャンセル時URL */
	private String loginCancelUrl = "";
	/**ログインエラー時URL */
	private String loginErrorUrl = "";
	/**ログイン画面ページコンUrl */
	private String loginPageconUrl = "";
	
	/**新規登録正常時URL */
	private String entrySuccessUrl = "";
	/**新規登録キャンセル時URL */
	private String entryCancelUrl = "";
	/**新規登録エラー時URL */
	private String entryErrorUrl = "";
	/**新規登録画面ページコンUrl */
	private String entryPageconUrl = "";
	
	/**クレジット登録変更画面正常時URL */
	private String modifySuccessUrl = "";
	/**クレジット登録変更画面キャンセル時URL */
	private String modifyCancelUrl = "";
	/**クレジット登録変更画面エラー時URL */
	private String modifyErrorUrl = "";
	/**クレジット登録変更画面ページコンUrl */
	private String modifyPageconUrl = "";
	
	
	/**会員情報削除画面正常時URL */
	private String deleteSuccessUrl = "";
	/**会員情報削除画面キャンセル時URL */
	private String deleteCancelUrl = "";
	/**会員情報削除画面エラー時URL */
	private String deleteErrorUrl = "";
	/**会員情報削除画面ページコンUrl */
	private String deletePageconUrl = "";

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
	private String spsHashkey;

    /**
     * 処理種別設定
     * @param processType 処理種別にあった文字列を指定
     */
	public void setProcessType(String processType) {
	    // processType has no default and stays null until set. StringBuilder and string
	    // concatenation then write the text "null" into both the hash input and the process_type
	    // value.
	    this.processType = processType;
	}
    /**
     * processTypeの取得
     * @return 処理種別
     */
	public String getProcessType() {
        return processType;
    }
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
		// terminalType defaults to "0" here, unlike the empty default in SbpsHistoryRequest.
		this.terminalType = terminalType;
	}

	/**
     * getMenuSuccessUrl
     * @return メニューURL
     */
    public String getMenuSuccessUrl() {
        return menuSuccessUrl;
    }

    /**
     * setMenuSuccessUrl
     * @param menuSuccessUrl メニューURL
     */
    public void setMenuSuccessUrl(String menuSuccessUrl) {
        this.menuSuccessUrl = menuSuccessUrl;
    }

    /**
     * getMenuErrorUrl
     * @return メニューエラー時URL
     */
    public String getMenuErrorUrl() {
        return menuErrorUrl;
    }

    /**
     * setMenuErrorUrl
     * @param menuErrorUrl メニューエラー時URL
     */
    public void setMenuErrorUrl(String menuErrorUrl) {
        this.menuErrorUrl = menuErrorUrl;
    }

    /**
     * getLoginSuccessUrl
     * @return ログインURL
     */
    public String getLoginSuccessUrl() {
        return loginSuccessUrl;
    }

    /**
     * setLoginSuccessUrl
     * @param loginSuccessUrl ログインURL
     */
    public void setLoginSuccessUrl(String loginSuccessUrl) {
        this.loginSuccessUrl = loginSuccessUrl;
    }

    /**
     * getLoginCancelUrl
     * @return ログインキャンセル時URL
     */
    public String getLoginCancelUrl() {
        return loginCancelUrl;
    }

    /**
     * setLoginCancelUrl
     * @param loginCancelUrl ログインキャンセル時URL
     */
    public void setLoginCancelUrl(String loginCancelUrl) {
        this.loginCancelUrl = loginCancelUrl;
    }

    /**
     * getLoginErrorUrl
     * @return ログインエラー時URL
     */
    public String getLoginErrorUrl() {
        return loginErrorUrl;
    }

    /**
     * setLoginErrorUrl
     * @param loginErrorUrl ログインエラー時URL
     */
    public void setLoginErrorUrl(String loginErrorUrl) {
        this.loginErrorUrl = loginErrorUrl;
    }

    /**
     * getLoginPageconUrl
     * @return ログインページコンUrl
     */
    public String getLoginPageconUrl() {
        return loginPageconUrl;
    }

    /**
     * setLoginPageconUrl
     * @param loginPageconUrl ログインページコンUrl
     */
    public void setLoginPageconUrl(String loginPageconUrl) {
        this.loginPageconUrl = loginPageconUrl;
    }

    /**
     * getEntrySuccessUrl
     * @return 新規登録正常時URL
     */
    public String getEntrySuccessUrl() {
        return entrySuccessUrl;
    }

    /**
     * setEntrySuccessUrl
     * @param entrySuccessUrl 新規登録正常時URL
     */
    public void setEntrySuccessUrl(String entrySuccessUrl) {
        this.entrySuccessUrl = entrySuccessUrl;
    }

    /**
     * getEntryCancelUrl
     * @return 新規登録キャンセル時URL
     */
    public String getEntryCancelUrl() {
        return entryCancelUrl;
    }

    /**
     * setEntryCancelUrl
     * @param entryCancelUrl 新規登録キャンセル時URL
     */
    public void setEntryCancelUrl(String entryCancelUrl) {
        this.entryCancelUrl = entryCancelUrl;
    }

    /**
     * getEntryErrorUrl
     * @return 新規登録エラー時URL
     */
    public String getEntryErrorUrl() {
        return entryErrorUrl;
    }

    /**
     * setEntryErrorUrl
     * @param entryErrorUrl 新規登録エラー時URL
     */
    public void setEntryErrorUrl(String entryErrorUrl) {
        this.entryErrorUrl = entryErrorUrl;
    }

    /**
     * getEntryPageconUrl
     * @return 新規登録ページコンUrl
     */
    public String getEntryPageconUrl() {
        return entryPageconUrl;
    }

    /**
     * setEntryPageconUrl
     * @param entryPageconUrl 新規登録ページコンUrl
     */
    public void setEntryPageconUrl(String entryPageconUrl) {
        this.entryPageconUrl = entryPageconUrl;
    }

    /**
     * getModifySuccessUrl
     * @return クレジット登録変更画面正常時URL
     */
    public String getModifySuccessUrl() {
        return modifySuccessUrl;
    }

    /**
     * setModifySuccessUrl
     * @param modifySuccessUrl クレジット登録変更画面正常時URL
     */
    public void setModifySuccessUrl(String modifySuccessUrl) {
        this.modifySuccessUrl = modifySuccessUrl;
    }

    /**
     * getModifyCancelUrl
     * @return クレジット登録変更画面キャンセル時URL
     */
    public String getModifyCancelUrl() {
        return modifyCancelUrl;
    }

    /**
     * setModifyCancelUrl
     * @param modifyCancelUrl クレジット登録変更画面キャンセル時URL
     */
    public void setModifyCancelUrl(String modifyCancelUrl) {
        this.modifyCancelUrl = modifyCancelUrl;
    }

    /**
     * getModifyErrorUrl
     * @return クレジット登録変更画面エラー時URL
     */
    public String getModifyErrorUrl() {
        return modifyErrorUrl;
    }

    /**
     * setModifyErrorUrl
     * @param modifyErrorUrl クレジット登録変更画面エラー時URL
     */
    public void setModifyErrorUrl(String modifyErrorUrl) {
        this.modifyErrorUrl = modifyErrorUrl;
    }

    /**
     * getModifyPageconUrl
     * @return クレジット登録変更画面ページコンUrl
     */
    public String getModifyPageconUrl() {
        return modifyPageconUrl;
    }

    /**
     * setModifyPageconUrl
     * @param modifyPageconUrl クレジット登録変更画面ページコンUrl
     */
    public void setModifyPageconUrl(String modifyPageconUrl) {
        this.modifyPageconUrl = modifyPageconUrl;
    }

    /**
     * getDeleteSuccessUrl
     * @return 会員情報削除画面正常時URL
     */
    public String getDeleteSuccessUrl() {
        return deleteSuccessUrl;
    }

    /**
     * setDeleteSuccessUrl
     * @param deleteSuccessUrl 会員情報削除画面正常時URL
     */
    public void setDeleteSuccessUrl(String deleteSuccessUrl) {
        this.deleteSuccessUrl = deleteSuccessUrl;
    }

    /**
     * getDeleteCancelUrl
     * @return 会員情報削除画面キャンセル時URL
     */
    public String getDeleteCancelUrl() {
        return deleteCancelUrl;
    }

    /**
     * setDeleteCancelUrl
     * @param deleteCancelUrl 会員情報削除画面キャンセル時URL
     */
    public void setDeleteCancelUrl(String deleteCancelUrl) {
        this.deleteCancelUrl = deleteCancelUrl;
    }

    /**
     * getDeleteErrorUrl
     * @return 会員情報削除画面エラー時URL
     */
    public String getDeleteErrorUrl() {
        return deleteErrorUrl;
    }

    /**
     * setDeleteErrorUrl
     * @param deleteErrorUrl 会員情報削除画面エラー時URL
     */
    public void setDeleteErrorUrl(String deleteErrorUrl) {
        this.deleteErrorUrl = deleteErrorUrl;
    }

    /**
     * getDeletePageconUrl
     * @return 会員情報削除画面ページコンUrl
     */
    public String getDeletePageconUrl() {
        return deletePageconUrl;
    }

    /**
     * setDeletePageconUrl
     * @param deletePageconUrl 会員情報削除画面ページコンUrl
     */
    public void setDeletePageconUrl(String deletePageconUrl) {       
        this.deletePageconUrl = deletePageconUrl;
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
	 * getLimitSecond
	 * @return 有効期限
	 */
	public String getLimitSecond() {
		return limitSecond;
	}
	/**
	 * getRequestDate
	 * 現在日時を設定して返却する
	 * @return リクエスト日時(yyyyMMddHHmmss)
	 */
	public String getRequestDate() {
		// Each call overwrites requestDate with the current time in the device's default time
		// zone, as 14 digits yyyyMMddHHmmss; a value ending in 235959 is one second before
		// midnight. Until getPostData or this method runs, requestDate is empty and is hashed that
		// way.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		requestDate = sdf.format(date);
		return requestDate;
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
	 * @return データを連結し、SHA-1でハッシュ化した文字列を返却する
	 */
	public String getSpsHashcode(){
		SbpsDigest digest = new SbpsDigest("SHA-1");
		// The concatenation is hashed without trimming, unlike SbpsHistoryRequest. Leading spaces
		// in processType or trailing spaces in spsHashkey therefore change the digest.
		return digest.hex(this.toString());
	}
	/**
	 * setSpsUserId
	 * @param spsUserId SPS会員ID
	 */
	public void setSpsUserId(String spsUserId) {
		this.spsUserId = spsUserId;
	}
	   /**
     * getSpsUserId
     * @return SPS会員ID
     */
    public String getSpsUserId() {
        return spsUserId;
    }
	/**
	 * setSpsHashKey
	 * @param spsHashKey ハッシュキー
	 */
	public void setSpsHashKey(String spsHashKey) {
		// The key is stored in spsHashkey and leaves the object only through toString and the
		// hash. It stays null until set, which appends "null" to the hash input.
		this.spsHashkey = spsHashKey;
	}
	/**
	 * getSpsHashKey
	 * @return ハッシュキーを返却
	 */
	public String getSpsHashKey() {
		return spsHashkey;
	}
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The order is processType, the account fields, the menu, login, entry, modify and delete
		// URL groups, the free fields, requestDate, limitSecond, then the key. Moving or adding a
		// field changes every hash. Empty fields add nothing, so free1="a" with free2="" hashes
		// the same as free1="" with free2="a".
		return new StringBuilder()
		.append(processType)
		.append(merchantId)
		.append(serviceId)
		.append(custCode)
		.append(spsUserId)
		.append(terminalType)
		.append(menuSuccessUrl)
		.append(menuErrorUrl)
		.append(loginSuccessUrl)
		.append(loginCancelUrl)
		.append(loginErrorUrl)
		.append(loginPageconUrl)
		.append(entrySuccessUrl)
		.append(entryCancelUrl)
		.append(entryErrorUrl)
		.append(entryPageconUrl)
		.append(modifySuccessUrl)
		.append(modifyCancelUrl)
		.append(modifyErrorUrl)
		.append(modifyPageconUrl)
		.append(deleteSuccessUrl)
		.append(deleteCancelUrl)
		.append(deleteErrorUrl)
		.append(deletePageconUrl)
		.append(free1)
		.append(free2)
		.append(free3)
		.append(freeCsv)
		.append(requestDate)
		.append(limitSecond)
		.append(spsHashkey)
		.toString();
		
	}
	/**
	 * getPostData
	 * @return 会員画面表示リクエストデータ（ポストデータ）
	 */
	public StringBuffer getPostData(){
		//PostData格納バッファ
		StringBuffer buff = new StringBuffer();
		//各データ設定
		buff.append("process_type=" + encode(getProcessType()));
		// The body holds every field in toString order except the key, and values go in
		// URL-encoded in Shift_JIS. Empty fields are still sent as key= with nothing after it.
		buff.append("&merchant_id=" + encode(getMerchantId()));
		buff.append("&service_id=" + encode(getServiceId()));
		buff.append("&cust_code=" + encode(getCustCode()));
		buff.append("&sps_user_id=" + encode(getSpsUserId()));
		buff.append("&terminal_type=" + encode(getTerminalType()));
		buff.append("&menu_success_url=" + encode(getMenuSuccessUrl()));
		buff.append("&menu_error_url=" + encode(getMenuErrorUrl()));
        buff.append("&login_success_url=" + encode(getLoginSuccessUrl()));
        buff.append("&login_cancel_url=" + encode(getLoginCancelUrl()));
        buff.append("&login_error_url=" + encode(getLoginErrorUrl()));
        buff.append("&login_pagecon_url=" + encode(getLoginPageconUrl()));
        buff.append("&entry_success_url=" + encode(getEntrySuccessUrl()));
        buff.append("&entry_cancel_url=" + encode(getEntryCancelUrl()));
        buff.append("&entry_error_url=" + encode(getEntryErrorUrl()));
        buff.append("&entry_pagecon_url=" + encode(getEntryPageconUrl()));
        buff.append("&modify_success_url=" + encode(getModifySuccessUrl()));
        buff.append("&modify_cancel_url=" + encode(getModifyCancelUrl()));
        buff.append("&modify_error_url=" + encode(getModifyErrorUrl()));
        buff.append("&modify_pagecon_url=" + encode(getModifyPageconUrl()));
		buff.append("&delete_success_url=" + encode(getDeleteSuccessUrl()));
		buff.append("&delete_cancel_url=" + encode(getDeleteCancelUrl()));
		buff.append("&delete_error_url=" + encode(getDeleteErrorUrl()));
		buff.append("&delete_pagecon_url=" + encode(getDeletePageconUrl()));
        buff.append("&free1=" + encode(getFree1()));
		buff.append("&free2=" + encode(getFree2()));
		buff.append("&free3=" + encode(getFree3()));
		buff.append("&free_csv=" + encode(getFreeCsv()));
		// This call refreshes requestDate, so getPostData must run before getSpsHashcode for the
		// hash to cover the posted timestamp. In the other order, the hash uses the previous or
		// empty date.
		buff.append("&request_date=" + encode(getRequestDate()));
		buff.append("&limit_second=" + encode(getLimitSecond()));

		return buff;
	}
	
}
