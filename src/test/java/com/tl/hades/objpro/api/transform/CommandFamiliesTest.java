/*
 * Sends one request per command family through ObjProApi to the terminal at TestContext's AREA and
 * ADDR, and requires each to be answered. answered submits the request, expects state 0 at once,
 * and expects as many meters in the direct answer as the request has points; it then fetches the
 * answer object. Some steps also inspect answer contents: a task's plan type, an event plan's OAD
 * sign, and the cache entries that secure-link submissions leave.
 */
package com.tl.hades.objpro.api.transform;

import static com.tl.hades.objpro.TestContext.list;
import static com.tl.hades.objpro.TestContext.message;
import static com.tl.hades.objpro.TestContext.mped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.beans.DataObject;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.plug.ObjProApi;
import com.tl.hades.objpro.plug.TmnlSecurityAppLink;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * One request per command family that the step and batch tests do not already send, each built in
 * the layout its forger method reads.
 */
public class CommandFamiliesTest {

	private static TmnlMessage withOpt(String optType, TmnlMessage tnMess) {
		tnMess.setOptType(optType);
		return tnMess;
	}

	private static MpedData busi(String busiDataId, MpedData mpedData) {
		mpedData.getDataBusiObj().setBusiDataId(busiDataId);
		return mpedData;
	}

	private static String answered(TmnlMessage tnMess) throws Exception {
		String token = ObjProApi.request(tnMess);
		// The task id is the failure message. The state is read once with no polling, so the
		// answer must already be there when request returns.
		assertEquals(tnMess.getTmnlTaskId(), 0, ObjProApi.getRespondState(token));
		TerminalData answer = ObjProApi.getResondDirect(token);
		assertEquals(tnMess.getTmnlTaskId(), tnMess.getMpedDataList().size(), answer.getMeterDataList().size());
		// The returned answer is discarded; the call only has to complete without throwing.
		ObjProApi.getRespond(token);
		return token;
	}

	@Test
	public void everyFamilyIsSubmittedAndAnswered() throws Exception {
		String meter = "000000000001";
		// 0: plans and task configuration
		answered(withOpt("2", message("80001", mped("0", "", list("C12")))));
		answered(withOpt("7", message("80001", mped("0", "", list("B47")))));
		Object planType = null;
		// Reads task 47 and takes field 2 from the entry whose field 0 equals 47. With several
		// such entries the last one wins; with none, planType stays null and the assertion fails.
		for (DataObject plan : ObjProApi.getResondDirect(answered(message("1000114", mped("0", "", list(47))))).getMeterDataList().get(0).getMeterData()) {
			List<Object> fields = (List<Object>) plan.getData();
			planType = fields.get(0).equals(47) ? fields.get(2) : planType;
		}
		assertEquals("a report-event task runs a report plan", 4, planType);
		answered(withOpt("0", message("80002", mped("0", "", list(12), list("R0001")))));
		answered(withOpt("5", message("80004", mped("0", "", list("D0015"), list("T12"), list()))));
		answered(withOpt("7", message("80004", mped("0", "", list("31110200"), list("T13"), list(meter)))));
		String eventPlan = answered(message("80005", mped("0", "", list(1, 0, list("30000200"), 0, 1, 10))));
		assertEquals("60167F00", ObjProApi.getResondDirect(eventPlan).getOadSign());
		answered(message("40013", mped("0", "", list(5))));
		answered(message("40015", busi("60027F00", mped("0", "", 1))));
		// reads: lists, task check, a single archive, event records
		answered(message("40011", mped("0", "")));
		answered(message("80003", mped("0", "", list(5))));
		answered(message("1000111", mped("0", "", list(1))));
		answered(message("E30110600G", mped("0", "", list(1))));
		// calls: real-time, freeze, curve
		answered(message("10002", mped("0", "", list(meter))));
		answered(message("10003", mped("0", "", list(meter), list(new Date()))));
		answered(message("10004", mped("0", "", list(meter), list(new Date(), new Date()))));
		// proxy, ESAM, application link, 645 status
		answered(message("20001", mped("1", meter, "F2090201", list("00100200"), "698", 0)));
		answered(message("99991", mped("0", "")));
		answered(message("99992", mped("0", "", "esam", "sign", "random")));
		answered(message("99995", mped("1", meter, "00000000", list("80008100"), "645", "101")));
		// secure link submits: 698 control, upgrade, link set-up
		for (String token : new String[] { answered(message("20013", mped("1", meter, list("F2050201", 0)))),
				answered(message("9998", mped("0", "", list("V2.0", 1)))), answered(message("9999")) }) {
			// Each token has the form SECUTK$ + AREA + "_" + ADDR + "_" + a suffix, and the cache
			// hash under that token must hold isDone = "true".
			assertTrue(token.startsWith("SECUTK$" + TestContext.AREA + "_" + TestContext.ADDR + "_"));
			assertEquals("true", TestContext.cache().hget(token, "isDone"));
		}
		// The link is also sent directly, with 10 as the first argument, and its token must be in
		// state 0 on the first check.
		String linkToken = TmnlSecurityAppLink.tmnlSecurityAppLinkSend(10, TestContext.AREA, TestContext.ADDR);
		assertEquals(0, ObjProApi.getRespondState(linkToken));
	}
}
