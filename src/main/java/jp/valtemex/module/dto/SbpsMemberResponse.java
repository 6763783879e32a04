package jp.valtemex.module.dto;

import java.io.Serializable;

/**
 * 会員専用画面遷移用レスポンスクラス
 *
 */
public class SbpsMemberResponse implements Serializable{
	private static final long serialVersionUID = 1L;

	/**処理種別 */
	private String resProcessType = "";
	/**SPS会員ID */
	private String resSpsUserId = "";
	/**リクエスト日時 */
	private String resDate = "";

	/**
	 * SbpsMemberResponseインスタンス生成
	 */
	public SbpsMemberResponse(){

	}

	/**
	 * SbpsMemberResponseインスタンス生成
	 * 
	 * @param resProcessType 処理種別
	 * @param resSpsUserId SPS会員ID
	 * @param resDate リクエスト日時
	 */
	public SbpsMemberResponse(String resProcessType,
			                      String resSpsUserId, 
			                      String resDate) {
		// Values are stored as given, null included. Only the no-argument constructor keeps the
		// empty-string defaults.
		this.resProcessType = resProcessType;
		this.resSpsUserId = resSpsUserId;
		this.resDate = resDate;
	}

	/**
	 * getResProcessType
	 * @return 処理種別を返却します。
	 */
	public String getResProcessType() {
		return resProcessType;
	}

	/**
	 * getResSpsUserId
	 * @return SPS会員IDを返却します。
	 */
    public String getResSpsUserId() {
        return resSpsUserId;
    }

    /**
	 * getResDate
	 * @return リクエスト日時を返却します。
	 */
	public String getResDate() {
		return resDate;
	}

}
