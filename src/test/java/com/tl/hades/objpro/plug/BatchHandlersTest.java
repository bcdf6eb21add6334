/*
 * Drives each batch handler through request and then collection. request sends a message's meters
 * under one batch number, and TaskClaim keeps that batch's tokens in the cache as one '|'-joined
 * string. The status, success-list and respond getters read that batch. A getRespond that collects
 * answers removes their tokens, so the token list then reads "empty" and a second collection
 * returns nothing. Batch numbers differ in every test because batches live in the shared cache,
 * and the pair 999999/000009 is answered as an offline terminal.
 */
package com.tl.hades.objpro.plug;

import static com.tl.hades.objpro.TestContext.list;
import static com.tl.hades.objpro.TestContext.message;
import static com.tl.hades.objpro.TestContext.mped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class BatchHandlersTest {

	/**
	 * Twelve-digit meter address used as the first meter of the real-time batches.
	 */
	private static final String METER = "000000000001";

	@BeforeClass
	public static void start() {
		TestContext.cache();
	}

	/**
	 * Token list of a batch as TaskClaim caches it: tokens joined by '|', or the text empty once
	 * all are collected.
	 */
	private static String batch(String batchNo) {
		return TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
	}

	/**
	 * A task 10002 message with one mped per meter, so the batch gets one token per meter.
	 */
	private static TmnlMessage realTime(String meter1, String meter2) {
		return message("10002", mped("0", "", list(meter1)), mped("0", "", list(meter2)));
	}

	@Test
	public void packetedRequestIsAnsweredAndTheBatchEmptied() throws Exception {
		// Two meters give two tokens in B3; the first getRespond returns both answers and leaves
		// the batch reading empty, so the second returns none.
		ObjProBatchApi.request(realTime(METER, "000000000002"), "B3");
		assertEquals(2, batch("B3").split("\\|").length);
		assertEquals(ObjProBatchApi.TMNL_ONLINE, ObjProBatchApi.getTmnlStatus("B3"));
		assertEquals(2, ObjProBatchApi.getRespond("B3").getMpedDataList().size());
		assertEquals("empty", batch("B3"));
		assertTrue(ObjProBatchApi.getRespond("B3").getMpedDataList().isEmpty());

		// The same message with an offline terminal: request returns the text offline instead of
		// tokens, and the batch reports TMNL_OFFLINE with no answers.
		TmnlMessage offline = realTime(METER, "000000000002");
		offline.setTmnlData(new TmnlData("999999", "000009"));
		assertEquals("offline", ObjProBatchApi.request(offline, "B3o"));
		assertEquals(ObjProBatchApi.TMNL_OFFLINE, ObjProBatchApi.getTmnlStatus("B3o"));
		assertTrue(ObjProBatchApi.getRespond("B3o").getMpedDataList().isEmpty());
	}

	@Test
	public void tokenNotYetAnsweredStaysInItsBatch() throws Exception {
		// Batch B3p is built by hand from one answered token and two tokens that cannot be
		// collected yet.
		String answered = ObjProApi.request(message("10002", mped("0", "", list(METER))));
		String pending = TestContext.AREA + "_" + TestContext.ADDR + "_99";
		Map<String, Object> state = new HashMap<String, Object>();
		// FIN 0 marks a token whose terminal has not finished.
		state.put("FIN", 0);
		TestContext.cache().hmput(pending, state, 60);
		// finished, but its answer is not stored yet
		String unreadable = TestContext.AREA + "_" + TestContext.ADDR + "_98";
		// FIN 1 but no stored answer: getRespond finds nothing to read, so this token must stay
		// too.
		Map<String, Object> finished = new HashMap<String, Object>();
		finished.put("FIN", 1);
		TestContext.cache().hmput(unreadable, finished, 60);
		TaskClaim.getInstance().cacheBatchNoWithTokens("B3p", answered + "|" + pending + "|" + unreadable);
		// Only the answered token is collected and removed; the other two stay, in their order.
		assertEquals(1, ObjProBatchApi.getRespond("B3p").getMpedDataList().size());
		assertEquals(pending + "|" + unreadable, batch("B3p"));
	}

	@Test
	public void activeReportPlansReportTheirTasks() throws Exception {
		// Task 80002 plans: each mped carries a plan number and a task code, and the success list
		// reports the plan numbers.
		TmnlMessage plans = message("80002", mped("0", "", list(12), list("R0001")), mped("0", "", list(13), list("D0015")));
		TmnlActiveReportHandler.request(plans, "B5");
		// Plan numbers are joined with ", " in mped order; once the list has been read, the batch
		// reads empty.
		assertEquals("12, 13", TmnlActiveReportHandler.getTmnlSendSuccTask("B5"));
		assertEquals("empty", batch("B5"));
		// A second run under another batch number collects the set answers; 60147F00 reads 0, the
		// success result.
		TmnlActiveReportHandler.request(plans, "B5r");
		TmnlMessageBack back = TmnlActiveReportHandler.getRespond("B5r");
		assertEquals("0", TestContext.values(back).get("60147F00"));
		assertEquals(0, TmnlActiveReportHandler.actionClear(message("40013", mped("0", "", list(5)))));
		// An unknown batch gives an empty success list and an empty answer rather than an
		// exception.
		assertEquals("", TmnlActiveReportHandler.getTmnlSendSuccTask("no-such-batch"));
		assertTrue(TmnlActiveReportHandler.getRespond("no-such-batch").getMpedDataList().isEmpty());
	}

	@Test
	public void archivesAreSetReportedAndReadBackFieldByField() throws Exception {
		// Task 10001 archives: each mped has a meter number, its twelve-digit address and a
		// thirteen-field archive list, and the address is what the success list reports.
		TmnlMessage archives = message("10001",
				mped("11", "000000000011", list(3, 3, 1, "00000000", 4, 1, 3, 220, 5, "000000000000", "A11", 1, 1)),
				mped("12", "000000000012", list(3, 2, 31, "00000000", 4, 1, 1, 220, 5, "000000000000", "A12", 1, 1)));
		assertEquals("succ", TmnlArchiveBatchHandler.request(archives, "B6"));
		assertEquals(0, TmnlArchiveBatchHandler.getTmnlClearState("B6"));
		// The success list is handed out only once: the second read is empty.
		assertEquals("000000000011, 000000000012", TmnlArchiveBatchHandler.getTmnlSendSuccMeters("B6"));
		assertEquals("", TmnlArchiveBatchHandler.getTmnlSendSuccMeters("B6"));

		// Task 1000111 reads the archives back by meter number, 11 and 12.
		TmnlArchiveBatchHandler.request(message("1000111", mped("0", "", list(11)), mped("0", "", list(12))), "B6r");
		assertEquals(0, TmnlArchiveBatchHandler.getTmnlClearState("B6r"));
		TmnlMessageBack back = TmnlArchiveBatchHandler.getRespond("B6r");
		MpedData first = back.getMpedDataList().get(0);
		// Each answer carries the OAD and selector that read it, 60000200 with selector 1.
		assertEquals("60000200#selector1", first.getBusiDataId());
		assertTrue(back.toString().contains("通信地址:: 000000000011;\r\n波特率:: 3;\r\n规约类型:: 3;\r\n端口:: F2010201;"));
		assertEquals("empty", batch("B6r"));
	}

	@Test
	public void curveBatchesAreSlicedAndCollected() throws Exception {
		TmnlMessage curve = message("50001", mped("0", "1234", list("1234"), list(new Date())));
		curve.setWriteDB(true);
		TmnlCurveBatchHandler.request(curve, "B7");
		// One meter's curve request comes back as six answers, one per slice.
		assertEquals(6, TmnlCurveBatchHandler.getDirectRespond("B7").getMpedDataList().size());
		// The request caches the meter under OOP_ATM#area_addr_ plus its address padded to twelve
		// digits, so 1234 becomes 000000001234.
		assertEquals("1234", TestContext.cache().get("OOP_ATM#" + TestContext.AREA + "_" + TestContext.ADDR + "_000000001234"));
		// getDirectRespond leaves the tokens in place; each token has its column selection cached
		// under CSEL#token, and the first holds 50020200_20000200.
		String firstToken = batch("B7").split("\\|")[0];
		assertEquals("50020200_20000200", TestContext.cache().get("CSEL#" + firstToken));
		// getRespond then collects the same six answers and empties the batch.
		assertEquals(6, TmnlCurveBatchHandler.getRespond("B7").getMpedDataList().size());
		assertEquals("empty", batch("B7"));

		// The five-minute curve handler gives twelve answers for one meter, both direct and
		// collected.
		TmnlCurve5MinBatchHandler.request(message("10005", mped("0", METER, list(METER), list(new Date()))), "B8");
		assertEquals(12, TmnlCurve5MinBatchHandler.getDirectRespond("B8").getMpedDataList().size());
		assertEquals(12, TmnlCurve5MinBatchHandler.getRespond("B8").getMpedDataList().size());

		assertTrue(TmnlCurveBatchHandler.getRespond("no-such-batch").getMpedDataList().isEmpty());
		assertNotNull(CurveIndexParser.getInstance());
	}

	@Test
	public void realTimeBatchReportsStatusAndAnswers() throws Exception {
		// TmnlRealBatchHandler has its own status constants; an unknown batch gives -1.
		TmnlRealBatchHandler.request(realTime(METER, "000000000002"), "B9");
		assertEquals(TmnlRealBatchHandler.TMNL_ONLINE, TmnlRealBatchHandler.getTmnlStatus("B9"));
		assertEquals(2, TmnlRealBatchHandler.getRespond("B9").getMpedDataList().size());
		assertEquals(-1, TmnlRealBatchHandler.getTmnlStatus("no-such-batch"));
	}

	@Test
	public void taskBatchReportsTheTasksSent() throws Exception {
		// Task 80001 sends task codes; the success list joins them with ", ".
		TmnlMessage tasks = message("80001", mped("0", "", list("C12")), mped("0", "", list("D13")));
		assertEquals("succ", TmnlTaskBatchHandler.request(tasks, "B10"));
		assertEquals("C12, D13", TmnlTaskBatchHandler.getTmnlSendSuccTask("B10"));
		TmnlTaskBatchHandler.request(tasks, "B10r");
		assertEquals("0", TestContext.values(TmnlTaskBatchHandler.getRespond("B10r")).get("60127F00"));
		assertEquals(0, TmnlTaskBatchHandler.actionClear(message("40013", mped("0", "", list(6)))));
		TmnlMessage offline = message("80001", mped("0", "", list("C12")));
		offline.setTmnlData(new TmnlData("999999", "000009"));
		assertEquals("offline", TmnlTaskBatchHandler.request(offline, "B10o"));
	}

	@Test
	public void transparentCallsAnswerThroughTheProxiedMeter() throws Exception {
		// Task 99996 is a transparent call through meter METER, reading F1000200 and F1000400 over
		// port F2090201 with the text 645.
		TmnlMessage call = message("99996",
				mped("-1", METER, "F2090201", list(3, 2, 8, 1, 0), 120, 100, list("F1000200", "F1000400"), "645", 1023));
		TmnlTransCallHandler.request(call, "B11");
		TmnlMessageBack back = TmnlTransCallHandler.getRespond("B11");
		assertEquals(METER, back.getMpedDataList().get(0).getMpedTSA());
		// The answer is filed under the proxied meter's address, and each asked OAD answers 6
		// because nothing was ever set for it.
		assertTrue(back.toString().contains("F1000200:: 6;\r\nF1000400:: 6;"));
		assertEquals("empty", batch("B11"));
	}
}
