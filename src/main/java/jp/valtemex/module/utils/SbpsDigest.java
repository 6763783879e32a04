/*
 * Hashes text into a lowercase hex string. The constructor fixes the MessageDigest algorithm by
 * name. Each hex call then encodes its string as Shift_JIS bytes, digests them in one pass and
 * writes every byte as two hex digits.
 */
package jp.valtemex.module.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*************************************************
 *　SbpsDigest.java
 *
 *	ハッシュコード生成クラス
 *
 *************************************************/
public class SbpsDigest {

	/** 送信データと同じ文字コード */
	private static final Charset CHARSET = Charset.forName("Shift_JIS");

	/** メッセージダイジェスト */
	private MessageDigest digest;

	/**
	 * 指定したアルゴリズムでインスタンス生成
	 * @param algorithm アルゴリズム名(SHA-1 など)
	 */
	public SbpsDigest(String algorithm) {
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name is rethrown unchecked, so callers need no
			// checked-exception handling.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 文字列(Shift_JIS)のハッシュコードを16進数の小文字で取得
	 * @param value 対象の文字列
	 * @return ハッシュコード
	 */
	public String hex(String value) {
		StringBuilder sb = new StringBuilder();
		// digest(byte[]) resets the MessageDigest after finishing, so repeated hex calls on one
		// instance each hash only their own input.
		for (byte b : digest.digest(value.getBytes(CHARSET))) {
			// Masking with 0xff turns a negative byte such as -85 into 171, which prints as "ab".
			// %02x pads small values, so 5 becomes "05" and every byte takes exactly two
			// characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
