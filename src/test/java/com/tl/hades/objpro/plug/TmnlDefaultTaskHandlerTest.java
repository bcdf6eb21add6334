/*
 * Checks the packages TmnlDefaultTaskHandler builds for the default task tables, and that sending
 * them is answered and can be read back. Each build method takes an area, an address and an index
 * and returns a list of TmnlMessage packages, and the counts asserted here fix how many packages
 * each table splits into.
 */
package com.tl.hades.objpro.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tl.hades.objpro.TestContext;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TmnlDefaultTaskHandlerTest {

	private static final String AREA = TestContext.AREA;
	private static final String ADDR = TestContext.ADDR;

	@Test
	public void buildsFullBatchesOfEachTable() throws Exception {
		// The JiZhongQi 6012 table splits into four packages, the fourth holding eleven entries.
		List<TmnlMessage> jiZhongQi6012 = TmnlDefaultTaskHandler.buildJiZhongQi6012Package(AREA, ADDR, 0);
		assertEquals(4, jiZhongQi6012.size());
		assertEquals(11, jiZhongQi6012.get(3).getMpedDataList().size());
		assertEquals(6, TmnlDefaultTaskHandler.buildJiZhongQi6014Package(AREA, ADDR, 0).size());
		assertEquals(1, TmnlDefaultTaskHandler.buildJiZhongQi6016Package(AREA, ADDR, 0).size());

		List<TmnlMessage> events = TmnlDefaultTaskHandler.buildEventPackage(AREA, ADDR, 0);
		// Sixty event packages; the twelfth carries task id 31070900.
		assertEquals(60, events.size());
		assertEquals("31070900", events.get(11).getTmnlTaskId());

		// "41_2888_3_0_6_20210200_20000200": curve content, all meters, record type 6
		List<Object> scheme41 = TmnlDefaultTaskHandler.buildZhuanBian6014Package(AREA, ADDR, 1).get(0).getMpedDataList()
				.get(4).getDataBusiObj().getExtraList();
		// The content map holds key 84 with the text 1,5.
		Map<Integer, Object> acCont = new HashMap<Integer, Object>();
		acCont.put(84, "1,5");
		// The column OADs at the end of the scheme string become the inner list under 50020200,
		// and the 6 of the string comes last.
		assertEquals(Arrays.asList(41, 2888, 3, acCont,
				Arrays.asList(1, Arrays.asList("50020200", Arrays.asList("20210200", "20000200"))), Arrays.asList(4, 1), 6),
				scheme41);
	}

	@Test
	public void sentPackagesAreAnsweredAndReadBack() throws Exception {
		TestContext.cache();
		// Every package of the ZhuanBian 6012 and 6016 tables must be answered with 0 before the
		// tables are read back.
		for (TmnlMessage pack : TmnlDefaultTaskHandler.buildZhuanBian6012Package(AREA, ADDR, 0)) {
			assertTrue(TmnlActionResult.isActionOK(ObjProApi.request(pack)));
		}
		for (TmnlMessage pack : TmnlDefaultTaskHandler.buildZhuanBian6016Package(AREA, ADDR, 0)) {
			assertTrue(TmnlActionResult.isActionOK(ObjProApi.request(pack)));
		}
		// Reading scheme 41 back shows its number, and event scheme 2 comes back as a map whose
		// entry 1 begins with 30070700#.
		assertTrue(TmnlObjectFactory.Step21_Read6012CollTask(41).toString().contains("60120200:: 41;"));
		assertTrue(TmnlObjectFactory.Step23_ReadEventCollTask(2).toString().contains("60160200:: {1=30070700#"));
	}
}
