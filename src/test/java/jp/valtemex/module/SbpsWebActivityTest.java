/*
 * Drives the web screens under Robolectric the way a calling app would: each test packs a request
 * and an SbpsWebCustom into an Intent, starts the screen, and checks what its WebView posted and
 * what result it hands back. A shadow WebView records postUrl calls instead of loading anything.
 * assertPosted compares that record with the request's own getPostData body plus an SHA-1 of its
 * toString. Page callbacks are reached only through @JavascriptInterface methods on the JSKicker
 * bridge, and the main looper clock is advanced by hand so fade and timeout delays can be checked
 * to the millisecond.
 */
package jp.valtemex.module;

import static jp.valtemex.module.utils.SbpsConstractor.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.valtemex.module.dto.SbpsHistoryRequest;
import jp.valtemex.module.dto.SbpsMemberRequest;
import jp.valtemex.module.dto.SbpsMemberResponse;
import jp.valtemex.module.dto.SbpsPaymentRequest;
import jp.valtemex.module.dto.SbpsPaymentResponse;
import jp.valtemex.module.dto.SbpsSettlementRequest;
import jp.valtemex.module.dto.SbpsSettlementResponse;
import jp.valtemex.module.dto.SbpsWebCustom;
import jp.valtemex.module.utils.SbpsDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SbpsWebActivityTest.ShadowPostingWebView.class)
public class SbpsWebActivityTest {

	/** postUrl の投稿先と本文を記録する WebView */
	@Implements(WebView.class)
	public static class ShadowPostingWebView extends ShadowWebView {
		/**
		 * Only the last postUrl call is kept; a later post overwrites both fields.
		 */
		String postedUrl;
		byte[] postedData;

		/**
		 * Replaces the real postUrl, so the screen's post goes only into the two fields above.
		 */
		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			postedData = postData;
		}
	}

	/**
	 * The '&' on each side keeps the match to a whole request_date field of exactly 14 digits, not
	 * part of some longer value.
	 */
	private static final Pattern REQUEST_DATE = Pattern.compile("&request_date=(\\d{14})&");

	/**
	 * As the tests below show, testMode 1 picks the test URL and 0 the live one when url is empty,
	 * while a non-empty url overrides both.
	 */
	private static SbpsWebCustom custom(int testMode, String url) {
		SbpsWebCustom custom = new SbpsWebCustom();
		custom.setTestMode(testMode);
		custom.setUrl(url);
		return custom;
	}

	/** 呼出し側のアプリと同じ Intent */
	private static Intent intent(Class<?> screen, Serializable request, SbpsWebCustom custom) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(EXTRA_PARAMETER, request);
		intent.putExtra(EXTRA_WEB_CUSTOM, custom);
		return intent;
	}

	/**
	 * setup() runs create, start and resume, so the screen has already posted by the time get
	 * returns.
	 */
	private static <T extends SbpsBaseWebActivity> T start(Class<T> screen, Serializable request,
			SbpsWebCustom custom) {
		return Robolectric.buildActivity(screen, intent(screen, request, custom)).setup().get();
	}

	/**
	 * The body goes into the failure message, so a missing date shows the whole text that was
	 * searched.
	 */
	private static String requestDate(CharSequence body) {
		Matcher m = REQUEST_DATE.matcher(body);
		assertTrue(body.toString(), m.find());
		return m.group(1);
	}

	/**
	 * 投稿先と、同じ値のリクエストの getPostData() に toString() の SHA-1 を付けた Shift_JIS の本文
	 * (日時は画面が投稿したもの)
	 */
	private static void assertPosted(SbpsBaseWebActivity screen, String url, StringBuffer body,
			Object request) throws Exception {
		// Shadow.extract returns the ShadowPostingWebView registered through @Config, which holds
		// what the screen posted.
		ShadowPostingWebView web = Shadow.extract(screen.mWebView);
		assertEquals(url, web.postedUrl);
		String posted = new String(web.postedData, "Shift_JIS");
		// The screen stamps its own request_date when it posts, so that date can differ from the
		// one in the test's separate getPostData call.
		String date = requestDate(posted);
		String own = requestDate(body);
		// The test's date is swapped for the screen's in both the body and the hash input, so only
		// the timestamp may differ. This assumes toString carries the same date text as the body.
		String hash = new SbpsDigest("SHA-1").hex(request.toString().replace(own, date));
		// The post must be exactly the body followed by one sps_hashcode field; any reordering,
		// missing field or extra field fails.
		assertEquals(body.toString().replace(own, date) + "&sps_hashcode=" + hash, posted);
	}

	/** ページの JavaScript と同じく @JavascriptInterface のメソッドだけを呼ぶ */
	private static void callPage(SbpsBaseWebActivity screen, String name, Object... args) throws Exception {
		Object bridge = shadowOf(screen.mWebView).getJavascriptInterface("JSKicker");
		for (Method method : bridge.getClass().getMethods()) {
			// Requiring the annotation limits the search to what page JavaScript can reach, so a
			// bridge method lacking @JavascriptInterface ends in fail() instead of being invoked.
			if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
				// The first public method with the name is used, so args must match that method's
				// parameters.
				method.invoke(bridge, args);
				return;
			}
		}
		fail(name + " cannot be called by the page");
	}

	private static void idle(long millis) {
		// idleFor moves the paused main looper clock forward and runs every queued task that falls
		// due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** 終了した画面が返した PARAMETER */
	private static Serializable result(Activity screen) {
		// Waiting the default fade-out length lets screens that close after a fade reach
		// isFinishing before the checks.
		idle(new SbpsWebCustom().getEndTime());
		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		// Every screen that hands back a response is expected to use RESPONSE_NO as the result
		// code.
		assertEquals(RESPONSE_NO, shadow.getResultCode());
		return shadow.getResultIntent().getSerializableExtra(EXTRA_PARAMETER);
	}

	private static ViewGroup window(SbpsBaseWebActivity screen) {
		// The window's child 1 is the progress view and child 2 holds the close button; the
		// helpers and tests depend on these positions.
		return (ViewGroup) screen.mMainLayout.getChildAt(0);
	}

	private static View closeButton(SbpsBaseWebActivity screen) {
		return ((ViewGroup) window(screen).getChildAt(2)).getChildAt(0);
	}

	private static WebViewClient client(SbpsBaseWebActivity screen) {
		return shadowOf(screen.mWebView).getWebViewClient();
	}

	@Test
	public void paymentPostsToItsUrlAndReturnsThePagesResponseAfterTheFade() throws Exception {
		SbpsPaymentRequest request = new SbpsPaymentRequest();
		request.setMerchantId("30132");
		request.setItemName("決済テスト");
		request.setSpsHashKey("KEY");
		// Each row holds a process type, the test-mode URL and the live URL it must post to.
		String[][] cases = { { "01", TEST_URL_POINT_BUY, URL_POINT_BUY },
				{ "02", TEST_URL_CONTENTS_BUY, URL_CONTENTS_BUY } };
		for (String[] c : cases) {
			// The same request is reused, so changing only processType must be enough to switch
			// the target URL.
			request.setProcessType(c[0]);
			assertPosted(start(SbpsPaymentWebActivity.class, request, custom(1, "")), c[1],
					request.getPostData(), request);
			assertPosted(start(SbpsPaymentWebActivity.class, request, custom(0, "")), c[2],
					request.getPostData(), request);
		}
		// The custom URL wins over test mode, and endTime 2000 sets the fade-out length checked
		// below.
		SbpsWebCustom custom = custom(1, "https://merchant.example/pay");
		custom.setEndTime(2000);
		SbpsPaymentWebActivity screen = start(SbpsPaymentWebActivity.class, request, custom);
		assertPosted(screen, "https://merchant.example/pay", request.getPostData(), request);

		// These are the fifteen arguments in paymentResponse's order; assertArrayEquals reads them
		// back from the getters in the same order, so each must pass through unchanged.
		Object[] values = { "credit", "OK", "T1", "U1", "C1", "P1", "100", "0", "5", "20261231",
				"20270131", "K1", "20261215", "", "20261215120000" };
		ShadowChoreographer.setPaused(true); // アニメーションで時計を進めない
		callPage(screen, "paymentResponse", values);
		// idle(0) runs what the bridge call queued on the main looper, which starts a fade-out as
		// long as endTime.
		idle(0);
		assertEquals(2000, screen.mMainLayout.getAnimation().getDuration());
		// The screen closes exactly when endTime runs out: after 1999 ms it is still open, and one
		// more millisecond finishes it.
		idle(1999);
		assertFalse(screen.isFinishing());
		idle(1);
		assertTrue(screen.isFinishing());
		SbpsPaymentResponse response = (SbpsPaymentResponse) result(screen);
		assertArrayEquals(values, new Object[] { response.getResPayMethod(), response.getResResult(),
				response.getResTrackingId(), response.getResSpsUserId(), response.getResSpsCustNo(),
				response.getResSpsPaymentNo(), response.getResAmount(), response.getResUsePoint(),
				response.getResPresentPoint(), response.getResChargePointEffectiveDay(),
				response.getResPresentPointEffectiveDay(), response.getResPayinfoKey(),
				response.getResPaymentDate(), response.getResErrCode(), response.getResDate() });
	}

	@Test
	public void settlementPostsToItsUrlAndReturnsThePagesResponseOnce() throws Exception {
		SbpsSettlementRequest request = new SbpsSettlementRequest();
		request.setMerchantId("30132");
		request.setItemName("決済テスト");
		request.setSpsHashKey("KEY");
		assertPosted(start(SbpsSettlementWebActivity.class, request, custom(1, "")), TEST_URL_SETTLEMENT,
				request.getPostData(), request);
		assertPosted(start(SbpsSettlementWebActivity.class, request, custom(0, "")), URL_SETTLEMENT,
				request.getPostData(), request);
		SbpsSettlementWebActivity screen = start(SbpsSettlementWebActivity.class, request,
				custom(0, "https://merchant.example/settle"));
		assertPosted(screen, "https://merchant.example/settle", request.getPostData(), request);

		// moduleResponse takes its two date values as longs, and the response getters return them
		// as longs.
		callPage(screen, "moduleResponse", "OK", "S1", "T1", 20261215L, "", 20261215120000L);
		idle(0);
		// Pressing close after the page has answered must still return the page's response, not
		// the NG a plain close gives.
		closeButton(screen).performClick();
		SbpsSettlementResponse response = (SbpsSettlementResponse) result(screen);
		assertEquals("OK", response.getResResult());
		assertEquals("S1", response.getResSpsTransactionId());
		assertEquals("T1", response.getResTrackingId());
		assertEquals(20261215L, response.getResProcessDate());
		assertEquals("", response.getResErrCode());
		assertEquals(20261215120000L, response.getResDate());
	}

	@Test
	public void memberPostsEachProcessToItsUrlAndReturnsThePagesResponse() throws Exception {
		SbpsMemberRequest request = new SbpsMemberRequest();
		request.setMerchantId("30132");
		request.setSpsHashKey("KEY");
		// Each member process type has its own pair of test and live URLs.
		String[][] cases = { { "01", TEST_URL_MEMBER_LOGIN, URL_MEMBER_LOGIN },
				{ "02", TEST_URL_MEMBER_MENU, URL_MEMBER_MENU },
				{ "11", TEST_URL_MEMBER_ENTRY, URL_MEMBER_ENTRY },
				{ "12", TEST_URL_MEMBER_DELETE, URL_MEMBER_DELETE } };
		for (String[] c : cases) {
			request.setProcessType(c[0]);
			assertPosted(start(SbpsMemberWebActivity.class, request, custom(1, "")), c[1],
					request.getPostData(), request);
			assertPosted(start(SbpsMemberWebActivity.class, request, custom(0, "")), c[2],
					request.getPostData(), request);
		}
		SbpsMemberWebActivity screen = start(SbpsMemberWebActivity.class, request,
				custom(0, "https://merchant.example/member"));
		assertPosted(screen, "https://merchant.example/member", request.getPostData(), request);

		// After memberResponse no close press is needed; result()'s default fade wait is enough
		// for the screen to finish.
		callPage(screen, "memberResponse", "11", "U1", "20261215120000");
		SbpsMemberResponse response = (SbpsMemberResponse) result(screen);
		assertEquals("11", response.getResProcessType());
		assertEquals("U1", response.getResSpsUserId());
		assertEquals("20261215120000", response.getResDate());
	}

	@Test
	public void historyPostsToItsUrlAndClosesWithoutResult() throws Exception {
		SbpsHistoryRequest request = new SbpsHistoryRequest();
		request.setMerchantId("30132");
		request.setSpsHashKey("KEY");
		assertPosted(start(SbpsHistoryWebActivity.class, request, custom(1, "")), TEST_URL_HISTORY,
				request.getPostData(), request);
		assertPosted(start(SbpsHistoryWebActivity.class, request, custom(0, "")), URL_HISTORY,
				request.getPostData(), request);
		SbpsHistoryWebActivity screen = start(SbpsHistoryWebActivity.class, request,
				custom(0, "https://merchant.example/history"));
		assertPosted(screen, "https://merchant.example/history", request.getPostData(), request);

		// Unlike the other screens, history closes with RESULT_CANCELED and no result Intent at
		// all.
		closeButton(screen).performClick();
		idle(new SbpsWebCustom().getEndTime());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertNull(shadowOf(screen).getResultIntent());
	}

	@Test
	public void pageClosingTheWindowGivesEachScreensCloseResult() throws Exception {
		// A null custom makes the screen fall back to defaults; finishWebView then yields NG for
		// payment and settlement.
		SbpsPaymentWebActivity payment = start(SbpsPaymentWebActivity.class, new SbpsPaymentRequest(), null);
		callPage(payment, "finishWebView");
		assertEquals("NG", ((SbpsPaymentResponse) result(payment)).getResResult());

		SbpsSettlementWebActivity settlement = start(SbpsSettlementWebActivity.class,
				new SbpsSettlementRequest(), null);
		callPage(settlement, "finishWebView");
		assertEquals("NG", ((SbpsSettlementResponse) result(settlement)).getResResult());

		SbpsMemberRequest request = new SbpsMemberRequest();
		request.setProcessType("02");
		SbpsMemberWebActivity member = start(SbpsMemberWebActivity.class, request, null);
		callPage(member, "finishWebView");
		SbpsMemberResponse response = (SbpsMemberResponse) result(member);
		// For member, a page close echoes the request's process type and leaves user id and date
		// empty.
		assertEquals("02", response.getResProcessType());
		assertEquals("", response.getResSpsUserId());
		assertEquals("", response.getResDate());
	}

	@Test
	public void slowPageShowsProgressThenTheErrorDialogWhoseOkCloses() throws Exception {
		SbpsWebCustom custom = custom(1, "");
		// A 3000 ms timeout lets the two waits below show exactly when the error dialog appears.
		custom.setTimeOut(3000);
		SbpsPaymentWebActivity screen = start(SbpsPaymentWebActivity.class, new SbpsPaymentRequest(), custom);
		View progress = window(screen).getChildAt(1);

		client(screen).onPageStarted(screen.mWebView, "https://merchant.example/a", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// onPageFinished hides the progress view that onPageStarted showed.
		client(screen).onPageFinished(screen.mWebView, "https://merchant.example/a");
		assertEquals(View.GONE, progress.getVisibility());
		// After a page finishes, the screen loads one more URL containing NEW_WINDOW; the link
		// test below shows what that marker does on a started URL.
		assertTrue(shadowOf(screen.mWebView).getLastLoadedUrl().contains("NEW_WINDOW"));
		// The timer set when the page started must be cleared when it finishes, so a full timeout
		// afterwards shows no dialog.
		idle(3000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		client(screen).onPageStarted(screen.mWebView, "https://merchant.example/b", null);
		idle(2999);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A page that never finishes brings up the dialog exactly at timeOut: nothing at 2999 ms,
		// the dialog at 3000 ms.
		idle(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The WebView is hidden while the error dialog shows.
		assertEquals(View.GONE, screen.mWebView.getVisibility());
		// OK on the dialog closes the screen with the NG result.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("NG", ((SbpsPaymentResponse) result(screen)).getResResult());
	}

	@Test
	public void closingWhileAPageLoadsLeavesNoTimeoutDialogBehind() throws Exception {
		// A controller is kept so the screen can be destroyed after closing.
		ActivityController<SbpsPaymentWebActivity> controller = Robolectric.buildActivity(
				SbpsPaymentWebActivity.class,
				intent(SbpsPaymentWebActivity.class, new SbpsPaymentRequest(), null)).setup();
		SbpsPaymentWebActivity screen = controller.get();
		client(screen).onPageStarted(screen.mWebView, "https://merchant.example/a", null);
		closeButton(screen).performClick();
		assertEquals("NG", ((SbpsPaymentResponse) result(screen)).getResResult());
		controller.pause().stop().destroy();
		// Once the screen is destroyed, the timer from the unfinished page must not put up a
		// dialog.
		idle(new SbpsWebCustom().getTimeOut());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void loadErrorShowsTheErrorDialogWhoseOkCloses() throws Exception {
		SbpsMemberRequest request = new SbpsMemberRequest();
		request.setProcessType("01");
		SbpsMemberWebActivity screen = start(SbpsMemberWebActivity.class, request, null);

		// A load error shows the dialog at once, with no timeout wait.
		client(screen).onReceivedError(screen.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "no host",
				"https://merchant.example/");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.GONE, screen.mWebView.getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A member screen closed from the error dialog still echoes its process type.
		assertEquals("01", ((SbpsMemberResponse) result(screen)).getResProcessType());
	}

	@Test
	public void blankTargetLinksOpenTheBrowserAndSslErrorsAreCancelled() throws Exception {
		SbpsHistoryWebActivity screen = start(SbpsHistoryWebActivity.class, new SbpsHistoryRequest(), null);

		// A started URL ending in NEW_WINDOW is opened with ACTION_VIEW on the part before the
		// marker, and no page timer is set for it.
		client(screen).onPageStarted(screen.mWebView, "https://merchant.example/terms.htmlNEW_WINDOW", null);
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://merchant.example/terms.html"), browser.getData());
		idle(new SbpsWebCustom().getTimeOut());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// answer[0] records cancel and answer[1] records proceed; only cancel may be called.
		final boolean[] answer = new boolean[2];
		client(screen).onReceivedSslError(screen.mWebView, new SslErrorHandler() {
			@Override
			public void cancel() {
				answer[0] = true;
			}

			@Override
			public void proceed() {
				answer[1] = true;
			}
		}, null);
		assertArrayEquals(new boolean[] { true, false }, answer);
	}

	@Test
	public void backKeyIsSwallowedAndThePageCanHideTheCloseButton() throws Exception {
		SbpsHistoryWebActivity screen = start(SbpsHistoryWebActivity.class, new SbpsHistoryRequest(), null);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Neither the back key's down nor its up event closes the screen, even after a full
		// fade-out time.
		idle(new SbpsWebCustom().getEndTime());
		assertFalse(screen.isFinishing());

		assertTrue(closeButton(screen).isShown());
		callPage(screen, "hiddenCloseBtn");
		// hiddenCloseBtn queues its change on the main looper, so idle(0) is needed before the
		// button is hidden.
		idle(0);
		assertFalse(closeButton(screen).isShown());
	}

	@Test
	public void windowTakesItsSizeAndBackgroundFromWebCustom() throws Exception {
		SbpsWebCustom custom = new SbpsWebCustom();
		custom.setRateWidth(50);
		custom.setRateHeight(40);
		custom.setWindowStyle(android.R.drawable.dialog_frame);
		// Only create() runs, which is enough to set the window size, background and fade-in.
		SbpsSettlementWebActivity screen = Robolectric.buildActivity(SbpsSettlementWebActivity.class,
				intent(SbpsSettlementWebActivity.class, new SbpsSettlementRequest(), custom)).create().get();
		assertEquals("jp.valtemex.module", screen.getPackageName());
		// 17 未満ではページがリフレクションで JSKicker の全メソッドを呼べる
		assertEquals(17, screen.getApplicationInfo().minSdkVersion);
		// The screen must use a translucent theme with no title bar.
		assertEquals(android.R.style.Theme_Translucent_NoTitleBar, (int) shadowOf(screen).callGetThemeResId());

		android.view.Display display = screen.getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams size = window(screen).getLayoutParams();
		// Width is rateWidth percent of the display width, so 50 gives half. Height is rateHeight
		// percent cast to int, so 40 on an 800-pixel display gives 320.
		assertEquals(display.getWidth() / 2, size.width);
		assertEquals((int) (display.getHeight() * 0.4), size.height);
		assertEquals(android.R.drawable.dialog_frame,
				shadowOf(window(screen).getBackground()).getCreatedFromResId());
		// The fade-in lasts startTime, here left at its default.
		assertEquals(custom.getStartTime(), screen.mMainLayout.getAnimation().getDuration());
	}
}
