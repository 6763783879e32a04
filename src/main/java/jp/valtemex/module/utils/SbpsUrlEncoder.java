/*
 * Form-encodes one value of a request body in Shift_JIS, the charset the rest of the body is sent
 * in.
 */
package jp.valtemex.module.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*************************************************
 *　SbpsUrlEncoder.java
 *
 *	送信データの値のURLエンコードクラス
 *
 *************************************************/
public class SbpsUrlEncoder {

	/**
	 * 値を送信データと同じ文字コード(Shift_JIS)でURLエンコード
	 * @param value 対象の値(null は "null" として送る)
	 * @return エンコードされた値
	 */
	public static String encode(String value) {
		try {
			// String.valueOf turns a null value into the four letters "null", which are then
			// encoded and sent like any other text.
			return URLEncoder.encode(String.valueOf(value), "Shift_JIS");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
