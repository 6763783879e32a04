package jp.valtemex.module.utils;

import android.util.Log;

/*************************************************
 *　LogUtils.java
 *
 *	デバックログ補助クラス
 *
 *************************************************/
public class LogUtils {

	/** 複写出力フラグ */
	private static boolean outputFlag = true;

	/** ログタグ */
	private static String TAG = "SBPS";

	/**
	 * LOGCATエラー表示出力
	 * @param Tag タグ
	 * @param msg メッセージ
	 */
	public static void logE(String Tag, String msg) {
		// outputFlag is private and nothing in this class assigns it, so every method here always
		// forwards to Log.
		if(outputFlag) {
			Log.e(Tag, msg);
		}
	}

	/**
	 * LOGCAT警告表示出力
	 * @param Tag タグ
	 * @param msg メッセージ
	 */
	public static void logW(String Tag, String msg) {
		if(outputFlag) {
			Log.w(Tag, msg);
		}
	}

	/**
	 * LOGCATデバック表示出力
	 * @param Tag タグ
	 * @param msg メッセージ
	 */
	public static void logD(String Tag, String msg) {
		if(outputFlag) {
			Log.d(Tag, msg);
		}
	}

	/**
	 * LOGCAT情報表示出力
	 * @param Tag タグ
	 * @param msg メッセージ
	 */
	public static void logI(String Tag, String msg) {
		if(outputFlag) {
			Log.i(Tag, msg);
		}
	}

	/**
	 * LOGCAT覧表示出力
	 * @param Tag タグ
	 * @param msg メッセージ
	 */
	public static void logV(String Tag, String msg) {
		if(outputFlag) {
			Log.v(Tag, msg);
		}
	}

	/**
	 * LOGCATエラー表示出力
	 * @param msg メッセージ
	 */
	public static void logE(String msg) {
		// Overloads without a tag always log under the fixed TAG field.
		if(outputFlag) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * LOGCAT警告表示出力
	 * @param msg メッセージ
	 */
	public static void logW(String msg) {
		if(outputFlag) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * LOGCATデバック表示出力
	 * @param msg メッセージ
	 */
	public static void logD(String msg) {
		if(outputFlag) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * LOGCAT情報表示出力
	 * @param msg メッセージ
	 */
	public static void logI(String msg) {
		if(outputFlag) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * LOGCAT覧表示出力
	 * @param msg メッセージ
	 */
	public static void logV(String msg) {
		if(outputFlag) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * LOGCAT覧表示出力
	 * @param msg メッセージ
	 */
	public static void log(String msg) {
		// Same verbose level and tag as logV(String).
		if(outputFlag) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * 例外をCATLOG出力
	 * @param TAG タグ
	 * @param e 例外インスタンス
	 */
	public static void logStack(String TAG, Exception e) {

		if(outputFlag) {

			// The parameter TAG hides the static field, so the caller's tag is used here. A null e
			// throws NullPointerException.
			Log.e(TAG, e.toString());

			// Only the frames of e itself are printed, one Log.e line each. Causes are not
			// followed.
			for ( StackTraceElement ste : e.getStackTrace() ) {

				// The file name may be null and the line number negative when unknown. Both are
				// printed as they are.
				Log.e(TAG, "at " + ste.getClassName() + "."  + ste.getMethodName() + "(" + ste.getFileName() + ":" + ste.getLineNumber() + ")" );

			}

		}
	}

}
