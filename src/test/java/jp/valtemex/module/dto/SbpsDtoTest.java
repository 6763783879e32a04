/*
 * Checks the request DTOs without any screen: how getPostData builds a form-encoded Shift_JIS
 * body, how toString builds the text that is hashed, and how SbpsWebCustom clamps its settings.
 * getPostData stamps a request_date into the body and sets the hashcode to the SHA-1 of toString.
 * The tests therefore read the stamped date back first, then compare toString and getSpsHashcode
 * with strings built from it.
 */
package jp.valtemex.module.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.valtemex.module.utils.SbpsDigest;

import org.junit.Test;

public class SbpsDtoTest {

	/**
	 * Anchoring on the limit_second field that follows picks out only the request_date just before
	 * it, which every body here has.
	 */
	private static final Pattern REQUEST_DATE = Pattern.compile("&request_date=(\\d{14})&limit_second=");

	private static String hex(String value) {
		return new SbpsDigest("SHA-1").hex(value);
	}

	/** getPostData() が記録した日時 */
	private static String stampedDate(StringBuffer body) {
		Matcher m = REQUEST_DATE.matcher(body);
		assertTrue(body.toString(), m.find());
		return m.group(1);
	}

	/** 本文をフォームとして読んだ値(同じ名前は最後のもの) */
	private static Map<String, String> form(StringBuffer body) throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : body.toString().split("&")) {
			// The -1 limit keeps an empty value, so "free1=" still splits into two parts. A raw
			// '=' inside a value would give a different count, and a raw '&' would break the pair
			// apart, so the length check proves values are encoded.
			String[] p = pair.split("=", -1);
			assertEquals(pair, 2, p.length);
			values.put(p[0], URLDecoder.decode(p[1], "Shift_JIS"));
		}
		return values;
	}

	@Test
	public void bodyValuesAreFormEncodedSoEachReadsBackAsSet() throws Exception {
		// The text holds '&', '=', space, '%' and '+' plus Japanese, so it reads back whole only
		// if every special character is encoded.
		String text = "A&b=1 50%+決済";
		String url = "https://merchant.example/ok?a=1&b=2";
		SbpsPaymentRequest payment = new SbpsPaymentRequest();
		payment.setItemName(text);
		payment.setSuccessUrl(url);
		payment.setDtlRowno(new String[] { "1" });
		payment.setDtlItemName(new String[] { text });
		Map<String, String> values = form(payment.getPostData());
		assertEquals(text, values.get("item_name"));
		assertEquals(url, values.get("success_url"));
		assertEquals(text, values.get("dtl_item_name[]"));
		// An unset payment field is sent as an empty value.
		assertEquals("", values.get("free1"));

		SbpsSettlementRequest settlement = new SbpsSettlementRequest();
		settlement.setFree1(text);
		settlement.setDtlRowno(new String[] { "1" });
		settlement.setDtlItemName(new String[] { text });
		values = form(settlement.getPostData());
		assertEquals(text, values.get("free1"));
		assertEquals(text, values.get("dtl_item_name[]"));

		SbpsMemberRequest member = new SbpsMemberRequest();
		member.setLoginSuccessUrl(url);
		values = form(member.getPostData());
		assertEquals(url, values.get("login_success_url"));
		// An unset member process_type goes out as the text null, as SbpsUrlEncoder does for a
		// null value.
		assertEquals("null", values.get("process_type"));

		SbpsHistoryRequest history = new SbpsHistoryRequest();
		history.setFree1(text);
		assertEquals(text, form(history.getPostData()).get("free1"));
	}

	@Test
	public void paymentDetailsGoRowByRowIntoTheHashAndColumnByColumnIntoTheBody() {
		SbpsPaymentRequest request = new SbpsPaymentRequest();
		request.setMerchantId("M");
		request.setItemName("決済テスト");
		request.setDtlRowno(new String[] { "1", "2" });
		request.setDtlItemId(new String[] { "A", "B" });
		request.setDtlAmount(new String[] { "10" });
		request.setSpsHashKey("KEY");
		// Before any post there is no date in the hash text. Detail rows join row by row after the
		// fields ahead of them: rowno, item id and amount give 1A10 for row one, and row two, with
		// no second amount, gives 2B, followed by the key.
		assertEquals("M決済テスト0001A102BKEY", request.toString());

		StringBuffer body = request.getPostData();
		String date = stampedDate(body);
		// In the body the same details go column by column: every dtl_rowno[] first, then every
		// dtl_item_id[], and the one-value amount column sends only its single entry.
		assertTrue(body.toString(), body.toString().contains("&order_rowno=&dtl_rowno[]=1&dtl_rowno[]=2"
				+ "&dtl_item_id[]=A&dtl_item_id[]=B&dtl_amount[]=10&request_date=" + date));
		// After posting, the stamped date sits between the detail rows and the key.
		assertEquals("M決済テスト0001A102B" + date + "KEY", request.toString());
		assertEquals(hex(request.toString()), request.getSpsHashcode());
	}

	@Test
	public void settlementDetailsGoRowByRowIntoTheHashAndColumnByColumnIntoTheBody() {
		SbpsSettlementRequest request = new SbpsSettlementRequest();
		request.setMerchantId("M");
		request.setFreeCsv("csv");
		request.setDtlRowno(new String[] { "1", "2" });
		request.setDtlItemName(new String[] { "品A", "品B" });
		request.setDtlFree3(new String[] { "x" });
		request.setLimitSecond("600");
		request.setSpsHashKey("KEY");
		// Settlement rows join as rowno, item name and free3, so row one is 1品Ax and row two 2品B.
		// free_csv comes before them and limit_second after them.
		assertEquals("M000csv1品Ax2品B600KEY", request.toString());

		StringBuffer body = request.getPostData();
		String date = stampedDate(body);
		// Japanese item names arrive percent-encoded in Shift_JIS, while ASCII letters stay as
		// they are.
		assertTrue(body.toString(), body.toString().contains("&free_csv=csv&dtl_rowno[]=1&dtl_rowno[]=2"
				+ "&dtl_item_name[]=%95%69A&dtl_item_name[]=%95%69B&dtl_free3[]=x&request_date=" + date + "&limit_second=600"));
		// The stamped date goes before limit_second in the hash text, the same order as in the
		// body.
		assertEquals("M000csv1品Ax2品B" + date + "600KEY", request.toString());
		assertEquals(hex(request.toString()), request.getSpsHashcode());
	}

	@Test
	public void historyTrimsTheHashedFieldsAndMemberDoesNot() {
		SbpsHistoryRequest history = new SbpsHistoryRequest();
		history.setMerchantId(" M");
		history.setSpsHashKey("KEY ");
		String date = stampedDate(history.getPostData());
		// For history, the leading space of the merchant id and the trailing space of the key are
		// both dropped before hashing.
		assertEquals(hex("M" + date + "KEY"), history.getSpsHashcode());

		SbpsMemberRequest member = new SbpsMemberRequest();
		member.setProcessType("11");
		member.setMerchantId("M");
		member.setSpsHashKey("KEY ");
		StringBuffer body = member.getPostData();
		date = stampedDate(body);
		// A member body starts with process_type, then merchant_id.
		assertTrue(body.toString(), body.toString().startsWith("process_type=11&merchant_id=M&"));
		// The member hash keeps the key's trailing space and puts the process type first.
		assertEquals(hex("11M0" + date + "KEY "), member.getSpsHashcode());
	}

	@Test
	public void webCustomClampsSizesAndFadeTimes() {
		// Sizes are percentages held between 30 and 100, and fade times are milliseconds held
		// between 500 and 9999; a value outside a range snaps to the nearer bound.
		SbpsWebCustom custom = new SbpsWebCustom();
		custom.setRateWidth(10);
		custom.setRateHeight(150);
		custom.setStartTime(100);
		custom.setEndTime(20000);
		assertEquals(30, custom.getRateWidth());
		assertEquals(100, custom.getRateHeight());
		assertEquals(500, custom.getStartTime());
		assertEquals(9999, custom.getEndTime());

		custom.setRateWidth(150);
		custom.setRateHeight(10);
		custom.setStartTime(20000);
		custom.setEndTime(100);
		assertEquals(100, custom.getRateWidth());
		assertEquals(30, custom.getRateHeight());
		assertEquals(9999, custom.getStartTime());
		assertEquals(500, custom.getEndTime());

		// Values inside the ranges, such as 55 and 2000, are kept unchanged.
		custom.setRateWidth(55);
		custom.setEndTime(2000);
		assertEquals(55, custom.getRateWidth());
		assertEquals(2000, custom.getEndTime());
	}
}
