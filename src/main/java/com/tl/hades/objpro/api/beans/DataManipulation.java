/*
 * Turns decoded answer objects into a flat list with one named string per value. For each
 * DataObject, flatten collects its leaf values depth-first, and the position of each leaf picks a
 * name and format from the list FlatStructureManager holds for the object's OAD. A TerminalData
 * leaf is not emitted itself: translateData recurses into the data of each of its meters, so proxy
 * answers come out in the same flat form.
 */
package com.tl.hades.objpro.api.beans;

import com.tl.hades.objpro.api.interbeans.FlatDataObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据对象平铺：每个值一项，名称取自FlatStructureManager的映射
 */
public class DataManipulation {

    /**
     * 嵌套列表按顺序展开；映射中没有名称的值以OAD本身命名；代理应答中嵌套的终端数据逐表展开。
     */
    public static List<FlatDataObject> translateData(List<DataObject> dataObjectList) {

        List<FlatDataObject> flatDatas = new ArrayList<FlatDataObject>();
        if (dataObjectList == null) {
            return flatDatas;
        }
        for (DataObject dataObject : dataObjectList) {
            List<Object> values = new ArrayList<Object>();
            flatten(dataObject.getData(), values);
            // May be null when the OAD has no mapping; then every value falls back to the OAD as
            // its name and gets no format.
            List<FlatStructure> structures = FlatStructureManager.getFlatStructureMapping().get(dataObject.getDataItem());
            // The index counts every leaf, a TerminalData included. For example, [1,
            // "000000000001", [3, 2]] flattens to four leaves that take mapping entries 0 to 3.
            for (int i = 0; i < values.size(); i++) {
                Object value = values.get(i);
                if (value instanceof TerminalData) {
                    for (MeterData meter : ((TerminalData) value).getMeterDataList()) {
                        flatDatas.addAll(translateData(meter.getMeterData()));
                    }
                    continue;
                }
                FlatDataObject flatData = new FlatDataObject();
                // Past the end of the mapping the value is named by its OAD. For example, if
                // 40000200 maps only one name, the 5 in [date, 5] is named "40000200".
                if (structures != null && i < structures.size()) {
                    flatData.setDataName(structures.get(i).getValueItem());
                    flatData.setDataFormat(structures.get(i).getDataFormat());
                } else {
                    flatData.setDataName(dataObject.getDataItem());
                }
                if (value instanceof Date) {
                    flatData.setDataValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value));
                } else {
                    // A null leaf becomes the text "null".
                    flatData.setDataValue(String.valueOf(value));
                }
                flatDatas.add(flatData);
            }
        }
        return flatDatas;
    }

    /**
     * Recursion is depth-first, so nested list order is kept; any non-List object, null and Map
     * included, is one leaf.
     */
    private static void flatten(Object data, List<Object> values) {

        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                flatten(item, values);
            }
        } else {
            values.add(data);
        }
    }
}
