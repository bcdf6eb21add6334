/*
 * Calls the numbered Step methods of TmnlObjectFactory and TmnlObjectFactoryZ one at a time,
 * usually pairing a set or action with the read that checks it. Answers are checked either as the
 * text of TmnlMessageBack, where each item prints as name:: value; followed by CRLF, or through
 * TestContext.values.
 */
package com.tl.hades.objpro.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class StepFactoryTest {

	@BeforeClass
	public static void start() {
		TestContext.cache();
	}

	@Test
	public void clockSetThenReadGivesTheDateSet() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2025-11-12 13:14:15");
		// The set answers the date-time item with 0, and the read that follows gives back the date
		// set, as yyyy-MM-dd HH:mm:ss text.
		assertTrue(TmnlObjectFactory.Step6_ChangeTmnlClock(date).toString().contains("日期时间:: 0;"));
		assertEquals("2025-11-12 13:14:15", TestContext.values(TmnlObjectFactory.Step7_ReadNewTmnlClock()).get("日期时间"));
	}

	@Test
	public void archiveInstallThenReadGivesTheInstalledFields() throws Exception {
		// Step10_InstallMeterZ writes the archives that Step11 reads; the example meter has
		// address 000000000006, baud 3, protocol 3 and port F2010201.
		TmnlObjectFactory.Step10_InstallMeterZ();
		String archives = TmnlObjectFactory.Step11_ExampleMeter().toString();
		assertTrue(archives.contains("通信地址:: 000000000006;\r\n波特率:: 3;\r\n规约类型:: 3;\r\n端口:: F2010201;"));
		assertTrue(archives.contains("接线方式:: 3;"));
	}

	@Test
	public void schemeMeterSetIsAnswered() throws Exception {
		// Scheme 26 is set with the string 3 and meter 5's number, which getMeterNo pads to twelve
		// digits, so reading the plain schemes back shows 26, 3 and 000000000005 in that order.
		TmnlObjectFactory.Step25_Set6014Ms(26, Arrays.asList("3", TmnlObjectFactory.getMeterNo(5)));
		assertTrue(TmnlObjectFactory.Step22_ReadAllPlainCollTask(26).toString()
				.contains("60140200:: 26;\r\n60140200:: 3;\r\n60140200:: 000000000005;"));
	}

	@Test
	public void controlAndCallStepsAreAnswered() throws Exception {
		// The first power-control step answers 0 and caches that result under area_addr_meter.
		assertEquals("0", TmnlObjectFactoryZ.forgeTmnlMessForPowerControlStepOne(TestContext.cache(), "000000000005", "80008100"));
		assertEquals("0", TestContext.cache().get(TestContext.AREA + "_" + TestContext.ADDR + "_000000000005"));
		// The proxied 645 switch-off answers 6 for 80008100, the result for an object that is not
		// defined.
		Map<String, String> proxied = TestContext.values(TmnlObjectFactory.Step27_TestSwitchOFF_645("000000000002"));
		assertEquals("6", proxied.get("80008100"));
		// The real-data call reads OAD 60120300 with selector 10, and the five-minute curve reads
		// it with selector 7.
		assertEquals("60120300#selector10",
				TmnlObjectFactory.Step34_CallRealData("10002").getMpedDataList().get(0).getBusiDataId());
		assertEquals("60120300#selector7",
				TmnlObjectFactory.Step38_CallDay5MinsCurveDataWriteDB().getMpedDataList().get(0).getBusiDataId());
	}

	@Test
	public void offlineTerminalMakesAStepThrow() throws Exception {
		// With an offline working terminal the step throws with the not-online message; finally
		// puts the shared working terminal back for later tests.
		TmnlObjectFactoryZ.setWorkingTmnlInfo("999999", "000009");
		try {
			TmnlObjectFactoryZ.Step3_ReadTmnlVersionInfo();
			fail("an offline terminal must make the step throw");
		} catch (Exception expected) {
			assertEquals("终端不在线", expected.getMessage());
		} finally {
			TmnlObjectFactoryZ.setWorkingTmnlInfo(TestContext.AREA, TestContext.ADDR);
		}
	}
}
