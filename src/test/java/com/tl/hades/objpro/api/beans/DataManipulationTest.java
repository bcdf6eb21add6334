/*
 * Checks DataManipulation against the mapping file on the test classpath. The tests cover naming
 * by position and by OAD fallback, date formatting, recursion into proxy answers and null input.
 * They also check how a reply prints a point that has no data.
 */
package com.tl.hades.objpro.api.beans;

import static com.tl.hades.objpro.TestContext.dataObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DataManipulationTest {

    private static String text(List<FlatDataObject> flat) {
        StringBuilder sb = new StringBuilder();
        for (FlatDataObject data : flat) {
            sb.append(data.getDataName()).append('=').append(data.getDataValue()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void namesEachValueByTheMappingOrByItsOad() throws Exception {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 08:30:00");
        List<DataObject> answer = Arrays.asList(dataObject("40000200", 0), dataObject("60127F00", 0),
                dataObject("60000200", Arrays.asList(1, "000000000001", Arrays.asList(3, 2))),
                dataObject("40000200", Arrays.asList(date, 5)));
        List<FlatDataObject> flat = DataManipulation.translateData(answer);
        // By this expectation, the mapping gives 40000200 one name and 60000200 at least four,
        // while 60127F00 has none. The second 40000200 object shows a date formatted and the leaf
        // past the mapping named by its OAD.
        assertEquals("日期时间=0;60127F00=0;配置序号=1;通信地址=000000000001;波特率=3;规约类型=2;"
                + "日期时间=2026-12-17 08:30:00;40000200=5;", text(flat));
        // Index 3 is the 通信地址 leaf of the 60000200 object.
        assertEquals("TSA", flat.get(3).getDataFormat());
    }

    @Test
    public void proxyAnswerIsFlattenedThroughItsMetersAndNullGivesNothing() {
        MeterData proxied = new MeterData();
        proxied.setMeterData(Arrays.asList(dataObject("43000800", 1)));
        TerminalData nested = new TerminalData("201609", "221008");
        nested.setMeterDataList(new ArrayList<MeterData>(Arrays.asList(proxied)));
        // The outer object's empty OAD never becomes a name, since only the meter's own 43000800
        // object produces output.
        assertEquals("允许主动上报=1;", text(DataManipulation.translateData(Arrays.asList(dataObject("", nested)))));
        assertTrue(DataManipulation.translateData(null).isEmpty());
    }

    @Test
    public void replyPrintsAPointThatHasNoData() {
        MpedData point = new MpedData();
        point.setMpedTSA("000000000001");
        TmnlMessageBack back = new TmnlMessageBack();
        back.setMpedDataList(Arrays.asList(point));
        assertTrue(back.toString().contains("TSA::000000000001\r\n===="));
    }
}
