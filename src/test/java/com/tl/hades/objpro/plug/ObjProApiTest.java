/*
 * Exercises ObjProApi's single-token path: request submits a message and returns a token of the
 * form area_addr_seq, and getRespond, getRespondState and getResondDirect read the answer stored
 * for that token. A set followed by a read shows that the value written is what a later read
 * returns. The class also checks token numbering under concurrent draws, and what offline
 * terminals and unknown task ids give.
 */
package com.tl.hades.objpro.plug;

import static com.tl.hades.objpro.TestContext.list;
import static com.tl.hades.objpro.TestContext.message;
import static com.tl.hades.objpro.TestContext.mped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.comm.TaskSubmit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ObjProApiTest {

	@Test
	public void clockSetIsAnsweredThenReadBack() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-04 05:06:07");
		String setToken = ObjProApi.request(message("40003", mped("0", "", list(date))));
		// State 0 for an answered token; an unknown token gives 1.
		assertEquals(0, ObjProApi.getRespondState(setToken));
		// A set answers each item with its result code, and 0 is success, which is what isActionOK
		// reports as true here.
		assertEquals("0", TestContext.values(ObjProApi.getRespond(setToken)).get("日期时间"));
		assertTrue(TmnlActionResult.isActionOK(setToken));

		// Task 40005 reads the clock back; getRespond gives it as yyyy-MM-dd HH:mm:ss text.
		String readToken = ObjProApi.request(message("40005", mped("0", "", list())));
		assertEquals("2026-03-04 05:06:07", TestContext.values(ObjProApi.getRespond(readToken)).get("日期时间"));
		// getResondDirect gives the raw TerminalData instead: the Date object itself, under OAD
		// 40000200 with selector 1.
		TerminalData direct = ObjProApi.getResondDirect(readToken);
		assertEquals("40000200#selector1", direct.getOadSign());
		assertEquals(Arrays.asList(date), direct.getMeterDataList().get(0).getMeterData().get(0).getData());
		assertTrue(ObjProApi.checkTmnlStatus(new TmnlData(TestContext.AREA, TestContext.ADDR)));
	}

	@Test
	public void offlineTerminalGivesNoTokenAndUnknownTokenFails() throws Exception {
		TmnlMessage offline = message("40005", mped("0", "", list()));
		offline.setTmnlData(new TmnlData("999999", "000009"));
		// An offline terminal gives a null token instead of an exception.
		assertNull(ObjProApi.request(offline));
		assertFalse(ObjProApi.checkTmnlStatus(offline.getTmnlData()));
		assertEquals(1, ObjProApi.getRespondState("999999_000009_1"));
		assertNull(ObjProApi.getResondDirect("999999_000009_1"));
	}

	@Test
	public void readOfAnUndefinedObjectIsNotAnOkAction() throws Exception {
		String token = ObjProApi.request(message("40009", mped("0", "", list())));
		// A read of an object no set has defined answers 6, and isActionOK is false for it.
		assertEquals("6", TestContext.values(ObjProApi.getRespond(token)).get("43000300"));
		assertFalse(TmnlActionResult.isActionOK(token));
	}

	@Test
	public void concurrentRequestsForOneTerminalDrawDistinctTokens() throws Exception {
		TestContext.cache();
		// Four threads draw fifteen sequence numbers each for one terminal, and all sixty values
		// must differ.
		Set<Integer> seqs = Collections.synchronizedSet(new HashSet<Integer>());
		List<Thread> threads = new ArrayList<Thread>();
		for (int t = 0; t < 4; t++) {
			threads.add(new Thread(() -> {
				for (int i = 0; i < 15; i++) {
					seqs.add(TaskSubmit.getInstance().getTokenId("370101", "000777"));
				}
			}));
		}
		for (Thread thread : threads) {
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(60, seqs.size());
		// The checks on 61 and then 1 hold only if this terminal's counter starts unused: the draw
		// after sixty gives 61, and the next gives 1 again.
		assertEquals(61, TaskSubmit.getInstance().getTokenId("370101", "000777"));
		assertEquals(1, TaskSubmit.getInstance().getTokenId("370101", "000777"));
	}

	@Test(expected = NumberFormatException.class)
	public void taskIdOutsideTheDictionaryThrows() throws Exception {
		// Unlike getCodeString, which returns the text null, request fails with
		// NumberFormatException for a task id outside the dictionary.
		ObjProApi.request(message("no-such-task", mped("0", "", list())));
	}
}
