/*
 * Runs the project's programs and step sequences as a user would. Dictionary seeding is checked
 * through the cache, and the other programs through the text that TestContext.printed captures. A
 * run passes when its output holds no failure word and its tokens name the terminal it worked on.
 */
package com.tl.hades.objpro.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.utils.CacheCommandArchives;
import com.tl.hades.objpro.utils.CacheTmnlTaskCmd;

import org.junit.Test;

/**
 * Each program from its main (AutoTestZ through its steps, without its 20-minute wait).
 */
public class ProgramsTest {

	@Test
	public void dictionariesAreSeeded() throws Exception {
		ICache cache = TestContext.cache();
		// CacheCommandArchives.main fills the task-id-to-mask dictionary, and empty pieces stay in
		// the stored masks, as in [60008000|].
		CacheCommandArchives.main(null);
		assertEquals("1$[60008000|]_(|)#[0|]*(|)", cache.get("10001"));
		assertEquals("9$[30000500|]_(|)#[0|]*(|)", cache.get("E30000500G"));
		// CacheTmnlTaskCmd.main fills task-code entries such as R0001, plus the CMDP-prefixed
		// entries.
		CacheTmnlTaskCmd.main(null);
		assertEquals("00100200", cache.get("R0001"));
		assertEquals("50020200_00100200", cache.get("CMDPR10004"));
	}

	@Test
	public void curveCallPrintsItsAnswer() throws Exception {
		TestContext.cache();
		// The output lists TOKEN, TERMADDR, TSA, DATAITEM and each OAD with its value; the 6 shows
		// that the OAD read had no record.
		String printed = TestContext.printed(() -> ObjMainTestExtendOne.main(null));
		assertTrue(printed.contains("TOKEN===201609_221008_"));
		assertTrue(printed.contains("TERMADDR===201609221008\nTSA===\nDATAITEM===60120300#selector7\n60120300===6"));
	}

	@Test
	public void autoTestReadsTheArchives() throws Exception {
		TestContext.cache();
		// Meters are installed first so that the archive reads of AutoTest find records.
		TmnlObjectFactory.Step10_InstallMeter();
		assertTrue(TestContext.printed(() -> AutoTest.main(null)).contains("TOKEN===370101_000001_"));
		String printed = TestContext.printed(() -> {
			AutoTest.setup_JiZhongQi();
			AutoTest.setClass7To10MS();
			AutoTest.actionMeterOff(null);
		});
		// The failure word must not appear, and the assertion message is the whole output, so a
		// failing run shows its output.
		assertFalse(printed, printed.contains("失败"));
	}

	@Test
	public void autoTestZStepsRunOnItsTerminal() throws Exception {
		ICache cache = TestContext.cache();
		// AutoTestZ works on the working terminal of TmnlObjectFactoryZ, so it is switched to
		// 000170/200048 and put back in finally, because other tests expect the TestContext
		// terminal.
		TmnlObjectFactoryZ.setWorkingTmnlInfo("000170", "200048");
		try {
			String printed = TestContext.printed(() -> {
				AutoTestZ.setup_Zhuanbian();
				AutoTestZ.directCallData();
				AutoTestZ.actionMeterONN(cache);
				AutoTestZ.actionMeterOff(cache);
			});
			assertFalse(printed, printed.contains("失败"));
			assertTrue(printed.contains("TOKEN===000170_200048_"));
			assertTrue(printed.contains("==Action Result:0"));
		} finally {
			TmnlObjectFactoryZ.setWorkingTmnlInfo(TestContext.AREA, TestContext.ADDR);
		}
	}
}
