/*
 * Holds shared constants used across the module: one int, two string keys, and endpoint addresses
 * for purchase, history, member and settlement operations. Each endpoint comes as a TEST_ and a
 * plain pair that differ only in host, so callers switch environment by choosing the prefix.
 * Interface fields are implicitly public, static and final, so they are read without any instance.
 */
package jp.valtemex.module.utils;

/***************************************
 *　SbpsConstractor.java
 *	LISTENNER用定義
 ***************************************/
public interface SbpsConstractor {

    public static final int RESPONSE_NO = 100;

	/**
	 * The two keys' values equal their names without the EXTRA_ prefix.
	 */
	public static final String EXTRA_PARAMETER = "PARAMETER";
	public static final String EXTRA_WEB_CUSTOM = "WEB_CUSTOM";

	/** テスト用URL ポイント購入 */
	public static final String TEST_URL_POINT_BUY		="https://stbfep.sps-system.com/eCERF/pfep/PointBuyInfoReceive.do";			// ポイント購入
	public static final String TEST_URL_CONTENTS_BUY	="https://stbfep.sps-system.com/eCERF/pfep/ContentsBuyInfoReceive.do";		// コンテンツ購入
	public static final String TEST_URL_HISTORY			="https://stbfep.sps-system.com/eCERF/pfep/PointReferInfoReceive.do";		// 購入履歴
	public static final String TEST_URL_MEMBER_LOGIN	="https://stbfep.sps-system.com/eCERF/mfep/MemberLoginInfoReceive.do";		// ログイン
	public static final String TEST_URL_MEMBER_MENU		="https://stbfep.sps-system.com/eCERF/mfep/MemberMenuInfoReceive.do";		// メニュー情報
	public static final String TEST_URL_MEMBER_ENTRY	="https://stbfep.sps-system.com/eCERF/mfep/MemberEntryInfoReceive.do";		// 新規登録
	public static final String TEST_URL_MEMBER_DELETE	="https://stbfep.sps-system.com/eCERF/mfep/MemberDeleteInfoReceive.do";		// 退会

	/**
	 * These production endpoints match the TEST_ set one for one, with identical paths and only
	 * the host changed, so a new operation needs both entries added.
	 */
	public static final String URL_POINT_BUY		="https://fep.sps-system.com/eCERF/pfep/PointBuyInfoReceive.do";		// ポイント購入
	public static final String URL_CONTENTS_BUY		="https://fep.sps-system.com/eCERF/pfep/ContentsBuyInfoReceive.do";		// コンテンツ購入
	public static final String URL_HISTORY			="https://fep.sps-system.com/eCERF/pfep/PointReferInfoReceive.do";		// 購入履歴
	public static final String URL_MEMBER_LOGIN		="https://fep.sps-system.com/eCERF/mfep/MemberLoginInfoReceive.do";		// ログイン
	public static final String URL_MEMBER_MENU		="https://fep.sps-system.com/eCERF/mfep/MemberMenuInfoReceive.do";		// メニュー情報
	public static final String URL_MEMBER_ENTRY		="https://fep.sps-system.com/eCERF/mfep/MemberEntryInfoReceive.do";		// 新規登録
	public static final String URL_MEMBER_DELETE	="https://fep.sps-system.com/eCERF/mfep/MemberDeleteInfoReceive.do";		// 退会

	/**
	 * Settlement keeps the same test and production split but uses a separate path root from the
	 * pfep and mfep endpoints above.
	 */
	public static final String TEST_URL_SETTLEMENT	="https://stbfep.sps-system.com/f01/FepBuyInfoReceive.do";		    // 決済
	public static final String URL_SETTLEMENT		="https://fep.sps-system.com/f01/FepBuyInfoReceive.do";             // 決済

}
