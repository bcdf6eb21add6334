/*
 * Carries one terminal's request or result and serialises it to and from a ByteDataBuffer:
 * addresses, task, command and OAD identifiers, flags, loose data values, per-meter MeterData
 * records and a string context map. write emits the fields in a fixed order and read consumes them
 * in the same order, passing the protocol byte written in its place to the inherited
 * setProtocolId. dataList values use the private encodeList/decodeList pair, whose tags 1..8 match
 * MeterData's, and each MeterData serialises itself in turn.
 */
package com.tl.hades.objpro.api.beans;

import com.ls.athena.framework.protocol.base.ByteDataReader;
import com.ls.athena.framework.protocol.base.ByteDataWriter;
import com.ls.pf.base.utils.tools.ByteDataBuffer;
import com.tl.dcxt.protocol.inter.beans.TmnlMessageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端数据对象
 * 
 */
public class TerminalData extends TmnlMessageResult implements Serializable, ByteDataReader, ByteDataWriter {

    private static final long serialVersionUID = -1056888407212635566L;

    /** 终端区域码 */
    private String areaCode;

    /** 终端地址 */
    private String terminalAddr;

    /** 任务ID */
    private String taskId;

    /** 命令类型 */
    private int commandType;

    /** 子命令类型 */
    private int subType = -1;

    /** OAD标识 */
    private String oadSign;

    /** 优先级 */
    private int priority = 0;

    /** 命令标识 */
    private int token;

    /** DAR标识 */
    private int dar = 0;

    /** 是否写入数据库 */
    private boolean isWriteDatabase = true;

    /** 终端抽象成电表属性数据集合 */
    private List<MeterData> meterDataList;

    /** 终端属性数据集合 */
    private List<Object> dataList;

    /** 上下文 */
    private Map<String, String> contextMap;


    public TerminalData() {
    }

    public TerminalData(String areaCode, String terminalAddr) {

        this.areaCode = areaCode;
        this.terminalAddr = terminalAddr;
    }


    public String getAreaCode() {

        return areaCode;
    }

    public void setAreaCode(String areaCode) {

        this.areaCode = areaCode;
    }

    public String getTerminalAddr() {

        return terminalAddr;
    }

    public void setTerminalAddr(String terminalAddr) {

        this.terminalAddr = terminalAddr;
    }

    public String getTaskId() {

        return taskId;
    }

    public void setTaskId(String taskId) {

        this.taskId = taskId;
    }

    public String getOadSign() {

        return oadSign;
    }

    public void setOadSign(String oadSign) {

        this.oadSign = oadSign;
    }

    public List<MeterData> getMeterDataList() {

        return meterDataList;
    }

    public void setMeterDataList(List<MeterData> meterDataList) {

        this.meterDataList = meterDataList;
    }

    public int getToken() {

        return token;
    }

    public void setToken(int token) {

        this.token = token;
    }

    public int getDar() {

        return dar;
    }

    public void setDar(int dar) {

        this.dar = dar;
    }

    public int getCommandType() {

        return commandType;
    }

    public void setCommandType(int commandType) {

        this.commandType = commandType;
    }

    public int getSubType() {

        return subType;
    }

    public void setSubType(int subType) {

        this.subType = subType;
    }

    public int getPriority() {

        return priority;
    }

    public void setPriority(int priority) {

        this.priority = priority;
    }

    public boolean isWriteDatabase() {

        return isWriteDatabase;
    }

    public void setWriteDatabase(boolean isWriteDatabase) {

        this.isWriteDatabase = isWriteDatabase;
    }

    public List<Object> getDataList() {

        return dataList;
    }

    public void setDataList(List<Object> dataList) {

        this.dataList = dataList;
    }

    public Map<String, String> getContextMap() {

        return contextMap;
    }

    public void setContextMap(Map<String, String> contextMap) {

        this.contextMap = contextMap;
    }

    /**
     * Same numeric tags as MeterData, without the Map tag 9.
     */
    private static final byte DATATYPE_STRING = 1;

    private static final byte DATATYPE_DATE = 2;

    private static final byte DATATYPE_DOUBLE = 3;

    private static final byte DATATYPE_LONG = 4;

    private static final byte DATATYPE_INTEGER = 5;

    private static final byte DATATYPE_LIST = 6;

    private static final byte DATATYPE_NULL = 7;

    private static final byte DATATYPE_BYTE = 8;

    /**
     * Field order here is the wire format read depends on: area code, terminal address, task id,
     * protocol byte, command, sub type, OAD, priority, token, dar, database flag, data list, meter
     * list, context.
     */
    @Override
    public void write(ByteDataBuffer buf) throws Exception {

        buf.writeVarString(this.areaCode);
        buf.writeVarString(this.terminalAddr);
        // A null task id is sent as "0", so read yields "0" rather than null.
        if (this.taskId == null) { // 任务ID
            buf.writeVarString("0");
        } else {
            buf.writeVarString(this.taskId);
        }

        // A fixed protocol id of 9 is written in every frame; read hands this byte to
        // setProtocolId.
        buf.writeInt8((byte) 9); // 规约ID
        buf.writeInt8((byte) this.commandType); // 命令标识
        buf.writeInt8((byte) this.subType);
        buf.writeVarString(this.oadSign); // OAD标识

        buf.writeInt8((byte) this.priority); // 优先级
        // token and dar each keep only their low eight bits, and read masks them back to 0..255.
        buf.writeInt8((byte) this.token);
        buf.writeInt8((byte) this.dar);

        buf.writeInt8((byte) (this.isWriteDatabase ? 1 : 0));

        if (this.dataList != null && this.dataList.size() > 0) {
            // encodeList writes its own leading count byte, so a non-empty list and the zero byte
            // in the else branch share the same layout.
            this.encodeList(this.dataList, buf);
        } else {
            buf.writeInt8((byte) 0);
        }

        if (this.meterDataList != null && this.meterDataList.size() > 0) {
            // Count byte, then each MeterData written in list order.
            buf.writeInt8((byte) this.meterDataList.size());
            for (MeterData meterData : this.meterDataList) {
                meterData.write(buf);
            }
        } else {
            buf.writeInt8((byte) 0);
        }

        if (this.contextMap != null && this.contextMap.size() > 0) { // 上下文
            // Count byte, then each key followed by its value as strings.
            buf.writeInt8((byte) this.contextMap.size());

            for (Map.Entry<String, String> entry : this.contextMap.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                buf.writeVarString(mapKey);
                buf.writeVarString(mapValue);
            }
        } else {
            buf.writeInt8((byte) 0);
        }
    }

    /**
     * Always replaces dataList and meterDataList with new lists, which stay empty when their
     * counts are zero, so neither is null after a read.
     */
    @Override
    public void read(ByteDataBuffer buf) throws Exception {

        this.areaCode = buf.readVarString();
        this.terminalAddr = buf.readVarString();
        this.taskId = buf.readVarString();

        this.setProtocolId(buf.readInt8() & 0xFF);

        this.commandType = buf.readInt8() & 0xFF;
        this.subType = buf.readInt8() & 0xFF;
        this.oadSign = buf.readVarString();

        this.priority = buf.readInt8() & 0xFF;
        this.token = buf.readInt8() & 0xFF;
        this.dar = buf.readInt8() & 0xFF;

        // Only a byte equal to 1 gives true; any other value gives false.
        this.isWriteDatabase = (buf.readInt8() & 0xFF) == 1;

        // 读取数据
        this.dataList = new ArrayList<Object>();
        // The count is read here because this decodeList takes the count as a parameter instead of
        // reading it.
        int listsize = buf.readInt8() & 0xFF;
        if (listsize > 0) {
            this.decodeList(this.dataList, buf, listsize);
        }

        // 读取电表数据列表
        this.meterDataList = new ArrayList<MeterData>();

        int meterDataListLen = buf.readInt8() & 0xFF;
        if (meterDataListLen > 0) {
            for (int i = 0; i < meterDataListLen; i++) {
                MeterData meterData = new MeterData();
                meterData.read(buf);
                this.meterDataList.add(meterData);
            }
        }

        // 读取上下文
        int mapSize = buf.readInt8() & 0xFF;
        // contextMap is created only when it is missing, so an existing map keeps its entries and
        // receives the decoded ones; with count 0 a null map stays null.
        if (mapSize > 0 && this.contextMap == null) {
            this.contextMap = new HashMap<>();
        }
        for (int i = 0; i < mapSize; i++) {
            // Java evaluates arguments left to right, so the key string is read before the value
            // string, matching write.
            this.contextMap.put(buf.readVarString(), buf.readVarString());
        }
    }

    /**
     * 编码
     * 
     * @param list
     * @param buf
     * @throws Exception
     */
    private void encodeList(List list, ByteDataBuffer buf) throws Exception {

        // Count byte, then a tag and payload per element, the same layout as MeterData.encodeList
        // without the Map case.
        buf.writeInt8((byte) list.size());

        for (Object obj : list) {
            if (obj instanceof List) {
                buf.writeInt8(DATATYPE_LIST);
                // A nested list writes its own count byte, which decodeList reads before
                // recursing.
                this.encodeList((List) obj, buf);
            } else if (obj instanceof String) {
                buf.writeInt8(DATATYPE_STRING);
                buf.writeVarString((String) obj);
            } else if (obj instanceof Date) {
                buf.writeInt8(DATATYPE_DATE);
                buf.writeInt64(((Date) obj).getTime());
            } else if (obj instanceof Double) {
                buf.writeInt8(DATATYPE_DOUBLE);
                buf.writeDouble((Double) obj);
            } else if (obj instanceof Long) {
                buf.writeInt8(DATATYPE_LONG);
                buf.writeInt64((Long) obj);
            } else if (obj instanceof Integer) {
                buf.writeInt8(DATATYPE_INTEGER);
                // List Integers take four bytes here.
                buf.writeInt32((Integer) obj);
            } else if (obj == null) {
                buf.writeInt8(DATATYPE_NULL);
            } else if (obj instanceof byte[]) {
                byte[] b = (byte[]) obj;
                buf.writeInt8(DATATYPE_BYTE);
                buf.writeInt16(b.length);
                buf.writeBytes(b);
            } else {
                throw new RuntimeException(new StringBuilder("Data type undefined.")
                        .append(obj.getClass().getSimpleName()).toString());
            }
        }
    }

    /**
     * 解码
     * 
     * @param list
     * @param buf
     * @throws Exception
     */
    private void decodeList(List list, ByteDataBuffer buf, int listsize) throws Exception {

        // Reads exactly listsize tagged elements; the caller has already consumed the count byte.
        for (int i = 0; i < listsize; i++) {
            byte type = buf.readInt8();
            if (DATATYPE_LIST == type) {
                List listTmp = new ArrayList();
                // Nested lists carry their own count byte, read here before recursing.
                int innerListSize = buf.readInt8() & 0xFF;
                this.decodeList(listTmp, buf, innerListSize);
                list.add(listTmp);
            } else if (DATATYPE_STRING == type) {
                list.add(buf.readVarString());
            } else if (DATATYPE_DATE == type) {
                list.add(new Date(buf.readInt64()));
            } else if (DATATYPE_DOUBLE == type) {
                list.add(buf.readDouble());
            } else if (DATATYPE_LONG == type) {
                list.add(buf.readInt64());
            } else if (DATATYPE_INTEGER == type) {
                list.add(buf.readInt32());
            } else if (DATATYPE_NULL == type) {
                list.add(null);
            } else if (DATATYPE_BYTE == type) {
                int len = buf.readInt16();
                byte[] data = new byte[len];
                buf.readBytes(data);
                list.add(data);
            } else {
                // An unknown tag stops decoding, since its payload length cannot be known.
                throw new RuntimeException("cannot find the specified object class.");
            }
        }
    }
}
