/*
 * Checks the two utilities under Robolectric so android.util.Log output is captured by ShadowLog.
 * It covers the digest's hex output for ASCII and Japanese text, and the tags and levels LogUtils
 * writes.
 */
package jp.valtemex.module.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SbpsUtilsTest {

	@Test
	public void digestIsLowercaseHexOfTheShiftJisBytes() {
		SbpsDigest digest = new SbpsDigest("SHA-1");
		// ASCII text gives the same bytes in either charset, so only the Japanese case shows that
		// Shift_JIS is used.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest.hex("abc"));
		// UTF-8 のバイト列なら c5b73096... になる
		assertEquals("85ae30640fc9833b6b1888abeb3211556605b097", digest.hex("決済テスト"));
	}

	@Test
	public void logsUnderTheGivenOrFixedTagAndEachStackFrame() {
		LogUtils.logD("PAY", "start");
		LogUtils.logE("failed");
		Exception e = new IllegalStateException("boom");
		e.setStackTrace(new StackTraceElement[] { new StackTraceElement("a.B", "c", "B.java", 7) });
		// logStack writes the exception's toString and then one "at" line per stack frame, all at
		// error level under the given tag.
		LogUtils.logStack("PAY", e);

		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PAY")) {
			lines.add(item.type + " " + item.msg);
		}
		assertEquals(List.of(Log.DEBUG + " start", Log.ERROR + " java.lang.IllegalStateException: boom",
				Log.ERROR + " at a.B.c(B.java:7)"), lines);
		// logE without a tag writes under the fixed tag SBPS.
		assertEquals("failed", ShadowLog.getLogsForTag("SBPS").get(0).msg);
	}
}
