/*
 * Writes TerminalData to a ByteDataBuffer and reads it back through roundTrip, checking that every
 * field and nested value survives. The nested structures reach each branch of the encoders: a
 * meter's parameter lists, its enter-parameter maps, and DataObjects that hold either a plain
 * value or another TerminalData. The last test checks which values the encoders refuse.
 */
package com.tl.hades.objpro.api.beans;

import static com.tl.hades.objpro.TestContext.dataObject;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ls.pf.base.utils.tools.ByteDataBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WireFormatTest {

    private static TerminalData roundTrip(TerminalData sent) throws Exception {
        ByteDataBuffer out = new ByteDataBuffer();
        sent.write(out);
        TerminalData received = new TerminalData();
        received.read(new ByteDataBuffer(out.toByteArray()));
        return received;
    }

    @Test
    public void terminalMeterAndDataObjectsReadBackWhatWasWritten() throws Exception {
        Date now = new Date();
        Map<Integer, Object> acCont = new HashMap<Integer, Object>();
        // A Map with Integer keys is accepted inside a parameter list, unlike in TerminalData's
        // own data list.
        acCont.put(84, "1,15");
        acCont.put(0, 7);
        TerminalData nested = new TerminalData("201609", "221008");
        nested.setMeterDataList(new ArrayList<MeterData>(Arrays.asList(new MeterData())));

        MeterData meter = new MeterData();
        meter.setMeterAddr("000000000001");
        meter.setMeterIndex(3);
        meter.setOadMask(Arrays.asList("60000200", "40000200"));
        Map<String, List<Object>> params = new HashMap<String, List<Object>>();
        // The list spans Integer, a nested list holding a Long, an Integer-keyed map, null, Date,
        // Double and byte[], and each must come back with its type.
        params.put("60147F00", Arrays.asList(1, Arrays.asList("a", 2L), acCont, null, now, 2.5, new byte[] { 9, 8 }));
        meter.setParamSetting(params);
        Map<String, Object> enter = new HashMap<String, Object>();
        enter.put("q", 5);
        Map<String, Map<String, Object>> enterParams = new HashMap<String, Map<String, Object>>();
        enterParams.put("p", enter);
        meter.setEnterParams(enterParams);
        meter.setMeterData(Arrays.asList(dataObject("40000200", Arrays.asList(now, "x")), dataObject("F2000200", nested)));

        TerminalData sent = new TerminalData("201609", "221008");
        sent.setCommandType(7);
        sent.setOadSign("60147F00");
        sent.setToken(61);
        sent.setWriteDatabase(false);
        sent.setDataList(Arrays.asList("desc", 4, null));
        Map<String, String> context = new HashMap<String, String>();
        context.put("k", "v");
        sent.setContextMap(context);
        sent.setMeterDataList(Arrays.asList(meter));

        TerminalData got = roundTrip(sent);
        assertEquals("201609", got.getAreaCode());
        assertEquals("221008", got.getTerminalAddr());
        // The test never sets these three, so they check the values a fresh TerminalData carries
        // through the round trip: task id "0", protocol id 9 and sub type 255.
        assertEquals("0", got.getTaskId());
        assertEquals(9, got.getProtocolId());
        assertEquals(7, got.getCommandType());
        assertEquals(255, got.getSubType());
        assertEquals("60147F00", got.getOadSign());
        assertEquals(61, got.getToken());
        assertFalse(got.isWriteDatabase());
        assertEquals(Arrays.asList("desc", 4, null), got.getDataList());
        assertEquals(context, got.getContextMap());

        MeterData gotMeter = got.getMeterDataList().get(0);
        assertEquals("000000000001", gotMeter.getMeterAddr());
        assertEquals(3, gotMeter.getMeterIndex());
        assertEquals(Arrays.asList("60000200", "40000200"), gotMeter.getOadMask());
        assertEquals(enterParams, gotMeter.getEnterParams());
        List<Object> gotParams = gotMeter.getParamSetting().get("60147F00");
        // Inside List.equals a byte[] compares by identity, so the first six elements are compared
        // as a list and the array separately by content.
        assertEquals(Arrays.asList(1, Arrays.asList("a", 2L), acCont, null, now, 2.5), gotParams.subList(0, 6));
        assertArrayEquals(new byte[] { 9, 8 }, (byte[]) gotParams.get(6));
        assertEquals(Arrays.asList(now, "x"), gotMeter.getMeterData().get(0).getData());
        // The second DataObject held a TerminalData, so it takes the DATATYPE_TERMINAL branch and
        // comes back as one, with its meter.
        TerminalData gotNested = (TerminalData) gotMeter.getMeterData().get(1).getData();
        assertEquals("F2000200", gotMeter.getMeterData().get(1).getDataItem());
        assertEquals("221008", gotNested.getTerminalAddr());
        assertEquals(1, gotNested.getMeterDataList().size());
    }

    @Test
    public void mapEntriesReadBackWithoutShiftingLaterValues() throws Exception {
        Map<Object, Object> acCont = new HashMap<Object, Object>();
        acCont.put(1, null);
        acCont.put("not an Integer key", 5);
        acCont.put(2, "x");
        MeterData meter = new MeterData();
        meter.setMeterAddr("000000000001");
        Map<String, List<Object>> params = new HashMap<String, List<Object>>();
        params.put("60147F00", Arrays.asList(acCont, "after"));
        meter.setParamSetting(params);
        TerminalData sent = new TerminalData("201609", "221008");
        sent.setMeterDataList(Arrays.asList(meter));

        // The remove runs before roundTrip is called, so what is written and compared is 1 to null
        // and 2 to "x", followed by "after". The check is that the null-valued entry does not
        // shift the value that follows the map.
        acCont.remove("not an Integer key");
        assertEquals(Arrays.asList(acCont, "after"), roundTrip(sent).getMeterDataList().get(0).getParamSetting().get("60147F00"));
    }

    @Test
    public void unsupportedValuesStopTheWrite() throws Exception {
        TerminalData withMap = new TerminalData("201609", "221008");
        // Each of the three writes must throw RuntimeException: a Map in TerminalData's data list,
        // a Boolean as a DataObject value, and a Long as a map value. A Long inside a list, by
        // contrast, round-trips in the first test.
        withMap.setDataList(Arrays.asList((Object) new HashMap<String, String>()));
        try {
            withMap.write(new ByteDataBuffer());
            fail("a Map has no tag in TerminalData's list");
        } catch (RuntimeException expected) {
        }
        try {
            dataObject("43000800", Boolean.TRUE).write(new ByteDataBuffer());
            fail("a Boolean has no tag");
        } catch (RuntimeException expected) {
        }
        Map<Integer, Object> longValue = new HashMap<Integer, Object>();
        longValue.put(1, 2L);
        try {
            MeterData.encodeList(Arrays.asList((Object) longValue), new ByteDataBuffer());
            fail("a Long map value has no tag");
        } catch (RuntimeException expected) {
        }
    }
}
