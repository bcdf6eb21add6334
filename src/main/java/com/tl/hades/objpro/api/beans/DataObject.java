/*
 * Holds one OAD and its value and writes or reads them as bytes. The layout is the OAD string, a
 * one-byte tag, then either a nested TerminalData's own encoding or the value wrapped in a
 * one-element list and encoded by MeterData's list encoder. read must consume the fields in the
 * same order that write produced them.
 */
package com.tl.hades.objpro.api.beans;

import com.ls.athena.framework.protocol.base.ByteDataReader;
import com.ls.athena.framework.protocol.base.ByteDataWriter;
import com.ls.pf.base.utils.tools.ByteDataBuffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据对象：OAD及其数据
 * 
 */
public class DataObject implements Serializable, ByteDataReader, ByteDataWriter {

    private static final long serialVersionUID = 3052378468128542215L;

    /** 数据对象的值，按MeterData的标签编码 */
    private static final byte DATATYPE_VALUE = 0;

    /** 代理应答中嵌套的终端数据 */
    private static final byte DATATYPE_TERMINAL = 1;

    /** OAD标识 */
    private String dataItem;

    /** 数据 */
    private Object data;

    public String getDataItem() {

        return dataItem;
    }

    public void setDataItem(String dataItem) {

        this.dataItem = dataItem;
    }

    public Object getData() {

        return data;
    }

    public void setData(Object data) {

        this.data = data;
    }

    @Override
    public void write(ByteDataBuffer buf) throws Exception {

        buf.writeVarString(this.dataItem);
        if (this.data instanceof TerminalData) {
            buf.writeInt8(DATATYPE_TERMINAL);
            ((TerminalData) this.data).write(buf);
        } else {
            // 值放入单元素列表，沿用MeterData的类型标签
            buf.writeInt8(DATATYPE_VALUE);
            List<Object> valueList = new ArrayList<Object>();
            valueList.add(this.data);
            // A type the list encoder has no tag for makes the write throw. Because of the
            // wrapping, a List value is kept whole as the single element.
            MeterData.encodeList(valueList, buf);
        }
    }

    @Override
    public void read(ByteDataBuffer buf) throws Exception {

        this.dataItem = buf.readVarString();
        // Any tag other than DATATYPE_TERMINAL is read as a wrapped value.
        if (buf.readInt8() == DATATYPE_TERMINAL) {
            TerminalData termData = new TerminalData();
            termData.read(buf);
            this.data = termData;
        } else {
            List<Object> valueList = new ArrayList<Object>();
            MeterData.decodeList(valueList, buf);
            // The single element written is taken back, so a List value returns with the same list
            // shape.
            this.data = valueList.get(0);
        }
    }
}
