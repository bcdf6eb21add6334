/*
 * Holds one meter's address, index, data objects, OAD list, grouped entry parameters and parameter
 * settings, and serialises them to and from a ByteDataBuffer. write emits the fields in a fixed
 * order, with a one-byte count before each collection, and read consumes them in exactly that
 * order, so the two methods must change together. Loose values inside lists and maps go through
 * the static encodeList/decodeList pair, which put a DATATYPE tag before every element. DataObject
 * elements serialise themselves through their own write and read.
 */
package com.tl.hades.objpro.api.beans;

import com.ls.athena.framework.protocol.base.ByteDataReader;
import com.ls.athena.framework.protocol.base.ByteDataWriter;
import com.ls.pf.base.utils.tools.ByteDataBuffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 电表属性信息
 * 
 */
public class MeterData implements Serializable, ByteDataReader, ByteDataWriter {

    private static final long serialVersionUID = 7516429834741699118L;

    /** 电表地址 */
    private String meterAddr = "";

    /** 电表逻辑地址 */
    private int meterIndex = -1;

    /** 电表数据对象 */
    private List<DataObject> meterData;

    /** OAD标识 */
    private List<String> oadMask;

    /** 进站参数 */
    private Map<String, Map<String, Object>> enterParams;

    /** 参数设置 */
    private Map<String, List<Object>> paramSetting;

    public String getMeterAddr() {

        return meterAddr;
    }

    public void setMeterAddr(String meterAddr) {

        this.meterAddr = meterAddr;
    }

    public int getMeterIndex() {

        return meterIndex;
    }

    public void setMeterIndex(int meterIndex) {

        this.meterIndex = meterIndex;
    }

    public List<DataObject> getMeterData() {

        return meterData;
    }

    public void setMeterData(List<DataObject> meterData) {

        this.meterData = meterData;
    }

    public Map<String, Map<String, Object>> getEnterParams() {

        return enterParams;
    }

    public void setEnterParams(Map<String, Map<String, Object>> enterParams) {

        this.enterParams = enterParams;
    }

    public List<String> getOadMask() {

        return oadMask;
    }

    public void setOadMask(List<String> oadMask) {

        this.oadMask = oadMask;
    }

    public Map<String, List<Object>> getParamSetting() {

        return paramSetting;
    }

    public void setParamSetting(Map<String, List<Object>> paramSetting) {

        this.paramSetting = paramSetting;
    }


    /**
     * Type tags that encodeList writes before each element and decodeList matches; values 1..8
     * equal the tags in TerminalData, and tag 9 exists only here.
     */
    private static final int DATATYPE_STRING = 1;

    private static final int DATATYPE_DATE = 2;

    private static final int DATATYPE_DOUBLE = 3;

    private static final int DATATYPE_LONG = 4;

    private static final int DATATYPE_INTEGER = 5;

    private static final int DATATYPE_LIST = 6;

    private static final int DATATYPE_NULL = 7;

    private static final int DATATYPE_BYTE = 8;

    /**
     * Tag for a Map element, whose entries carry their own inner type tags.
     */
    private static final int DATATYPE_MAP = 9;

    /**
     * 编码
     * 
     * @param list
     * @param buf
     * @throws Exception
     */
    static void encodeList(List list, ByteDataBuffer buf) throws Exception {

        // Element count as one byte; the reader masks it with 0xFF, so counts 0..255 round trip.
        // Each element then gets a type tag followed by its payload.
        buf.writeInt8((byte) list.size());

        for (Object obj : list) {
            // A nested list recurses and writes its own count byte, so lists nest to any depth.
            if (obj instanceof List) {
                buf.writeInt8((byte) DATATYPE_LIST);
                encodeList((List) obj, buf);
            } else if (obj instanceof String) {
                buf.writeInt8((byte) DATATYPE_STRING);
                buf.writeVarString((String) obj);
            } else if (obj instanceof Date) {
                buf.writeInt8((byte) DATATYPE_DATE);
                // Dates are stored as epoch milliseconds in eight bytes.
                buf.writeInt64(((Date) obj).getTime());
            } else if (obj instanceof Double) {
                buf.writeInt8((byte) DATATYPE_DOUBLE);
                buf.writeDouble((Double) obj);
            } else if (obj instanceof Long) {
                buf.writeInt8((byte) DATATYPE_LONG);
                buf.writeInt64((Long) obj);
            } else if (obj instanceof Integer) {
                buf.writeInt8((byte) DATATYPE_INTEGER);
                buf.writeInt32((Integer) obj);
            } else if (obj == null) {
                // null carries only its tag and no payload; the instanceof checks above are all
                // false for null, so it reaches this branch.
                buf.writeInt8((byte) DATATYPE_NULL);
            } else if (obj instanceof byte[]) {
                byte[] b = (byte[]) obj;
                buf.writeInt8((byte) DATATYPE_BYTE);
                // Byte arrays are prefixed by a two-byte length.
                buf.writeInt16(b.length);
                buf.writeBytes(b);
            } else if (obj instanceof Map) {
                Map<Object, Object> dataMap = (Map<Object, Object>) obj;
                buf.writeInt8((byte) DATATYPE_MAP);
                // Entry count in one byte, written before any entry. Only Integer keys are written,
                // so only they are counted.
                int mapSize = 0;
                for (Object key : dataMap.keySet()) {
                    if (key instanceof Integer) {
                        mapSize++;
                    }
                }
                buf.writeInt8((byte) mapSize);
                Set<Object> dataMapKeys = dataMap.keySet();
                Iterator<Object> keyIt = dataMapKeys.iterator();
                while (keyIt.hasNext()) {
                    Object keyRaw = keyIt.next();
                    if (keyRaw instanceof Integer) {
                        // Each entry is laid out as INTEGER tag, key as one byte, a "_"
                        // placeholder string, then a tagged value. For key 3 with value 7 this
                        // gives tag 5, byte 3, "_", tag 5, byte 7. byteValue keeps only the low
                        // eight bits and the decoder masks with 0xFF, so keys 0..255 round trip.
                        buf.writeInt8((byte) DATATYPE_INTEGER);
                        buf.writeInt8(((Integer) keyRaw).byteValue());

                        // 先统一写"_"，解析使用
                        buf.writeVarString("_");

                        Object dataVal = dataMap.get(keyRaw);
                        if (dataVal instanceof Integer) {
                            buf.writeInt8((byte) DATATYPE_INTEGER);
                            // Integer map values take one byte, unlike Integer list elements,
                            // which take four.
                            buf.writeInt8(((Integer) dataVal).byteValue());
                        } else if (dataVal instanceof String) {
                            buf.writeInt8((byte) DATATYPE_STRING);
                            buf.writeVarString((String) dataVal);
                        } else if (dataVal == null) {
                            buf.writeInt8((byte) DATATYPE_NULL);
                        } else {
                            // Map values other than Integer, String or null throw, with the class
                            // name appended to the message.
                            throw new RuntimeException(new StringBuilder("Data type undefined.")
                                    .append(dataVal.getClass().getSimpleName()).toString());
                        }
                    }
                }
            } else {
                // Any other element type, such as Float or Boolean, throws, with its simple class
                // name appended to the message.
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
    static void decodeList(List list, ByteDataBuffer buf) throws Exception {

        // The loop consumes exactly this many tagged elements, leaving the buffer positioned just
        // after the list.
        int listsize = buf.readInt8() & 0xFF;

        for (int i = 0; i < listsize; i++) {
            byte type = buf.readInt8();
            if (DATATYPE_LIST == type) {
                List listTmp = new ArrayList();
                decodeList(listTmp, buf);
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
            } else if (DATATYPE_MAP == type) {
                // Keys come back as Integer in a new HashMap, so the order in which the encoder
                // wrote them is not kept.
                int mapSize = buf.readInt8() & 0xFF;
                Map<Object, Object> dataMap = new HashMap<Object, Object>();
                for (int mapIndex = 0; mapIndex < mapSize; mapIndex++) {
                    int innerMapType = buf.readInt8() & 0xFF;
                    if (innerMapType == DATATYPE_INTEGER) {
                        int key = buf.readInt8() & 0xFF;
                        // Discards the "_" placeholder that encodeList writes after every key.
                        buf.readVarString();
                        innerMapType = buf.readInt8() & 0xFF;
                        if (innerMapType == DATATYPE_INTEGER) {
                            // Masked, so a value written as 200 (byte -56) reads back as 200.
                            int val = buf.readInt8() & 0xFF;
                            dataMap.put(key, val);
                        } else if (innerMapType == DATATYPE_STRING) {
                            dataMap.put(key, buf.readVarString());
                        } else if (innerMapType == DATATYPE_NULL) {
                            dataMap.put(key, null);
                        }
                    }
                }
                list.add(dataMap);
            } else {
                // An unknown tag stops decoding, since the length of its payload cannot be known.
                throw new RuntimeException("找不到对应的解析对象。");
            }
        }
    }

    /**
     * The section order here is the wire format read follows: address, index, data objects, OAD
     * list, entry parameters, parameter settings. Each section writes a single zero count byte
     * when its collection is null or empty.
     */
    @Override
    public void write(ByteDataBuffer buf) throws Exception {

        buf.writeVarString(this.meterAddr);// 电表地址
        buf.writeInt8((byte) this.meterIndex); // 电表索引

        if (this.meterData != null && this.meterData.size() > 0) { // 电表数据点信息
            buf.writeInt8((byte) this.meterData.size());
            for (DataObject dataObject : this.meterData) {
                dataObject.write(buf);
            }
        } else {
            buf.writeInt8((byte) 0);
        }

        if (this.oadMask != null && this.oadMask.size() > 0) { // OAD标识
            buf.writeInt8((byte) this.oadMask.size());

            // encodeList writes its own count byte as well, so the count appears twice; read uses
            // the first byte only to decide whether a list follows.
            encodeList(this.oadMask, buf);
        } else {
            buf.writeInt8((byte) 0);
        }

        if (this.enterParams != null && this.enterParams.size() > 0) { // 进站参数
            buf.writeInt8((byte) this.enterParams.size());
            Set<String> enterSet = this.enterParams.keySet();
            Iterator<String> enterIt = enterSet.iterator();
            while (enterIt.hasNext()) {
                String key = enterIt.next();
                buf.writeVarString(key);

                Map<String, Object> enterParamsMap = this.enterParams.get(key);
                if (enterParamsMap != null && enterParamsMap.size() > 0) {
                    // Inner entry count, then each inner key followed by its value.
                    buf.writeInt8((byte) enterParamsMap.size());

                    Set<String> enterParamsKeys = enterParamsMap.keySet();
                    Iterator<String> enterParamsKeysIt = enterParamsKeys.iterator();
                    while (enterParamsKeysIt.hasNext()) {
                        String enterParamsKey = enterParamsKeysIt.next();
                        buf.writeVarString(enterParamsKey);

                        // Wrapping the value in a one-element list lets encodeList tag it like any
                        // list element; read unwraps it with get(0).
                        List<Object> paramListTmp = new ArrayList<Object>();
                        paramListTmp.add(enterParamsMap.get(enterParamsKey));
                        encodeList(paramListTmp, buf);
                    }
                } else {
                    // A null or empty inner map becomes count 0 with no entries, and read restores
                    // it as an empty HashMap.
                    buf.writeInt8((byte) 0);
                }
            }
        } else {
            buf.writeInt8((byte) 0);
        }


        if (this.paramSetting != null && this.paramSetting.size() > 0) { // 参数设置
            buf.writeInt8((byte) this.paramSetting.size());

            Set<String> enterSet = this.paramSetting.keySet();
            Iterator<String> enterIt = enterSet.iterator();
            while (enterIt.hasNext()) {
                String key = enterIt.next();
                buf.writeVarString(key);

                List<Object> paramList = this.paramSetting.get(key);
                // A null list is encoded as an empty list, which is a single zero count byte, and
                // reads back as an empty list.
                if (paramList == null) {
                    paramList = new ArrayList<Object>();
                }
                encodeList(paramList, buf);
            }
        } else {
            buf.writeInt8((byte) 0);
        }
    }

    /**
     * Reverses write section by section, masking every count byte with 0xFF. A section with count
     * 0 leaves meterData, oadMask or enterParams as they were, while paramSetting is reset to
     * null.
     */
    @Override
    public void read(ByteDataBuffer buf) throws Exception {

        this.meterAddr = buf.readVarString();
        this.meterIndex = buf.readInt8() & 0xFF;

        int dataObjectListLen = buf.readInt8() & 0xFF;// 读取数据对象集合长度
        if (dataObjectListLen > 0) {
            this.meterData = new ArrayList<DataObject>();
            // 读取数据对象数据
            for (int i = 0; i < dataObjectListLen; i++) {
                DataObject dataObj = new DataObject();
                // Each DataObject consumes its own bytes, so the next one starts where it stopped.
                dataObj.read(buf);
                this.meterData.add(dataObj);
            }
        }

        // 读取OAD标识数据
        int oadMaskLen = buf.readInt8() & 0xFF; // 数据对象集合长度
        // This first count only signals that a list is present; decodeList then reads the list's
        // own count byte.
        if (oadMaskLen > 0) {
            this.oadMask = new ArrayList<String>();
            decodeList(this.oadMask, buf);
        }

        // 读取进站参数
        int enterParamLen = buf.readInt8() & 0xFF;
        if (enterParamLen > 0) {
            this.enterParams = new HashMap<>();
            for (int i = 0; i < enterParamLen; i++) {
                String key = buf.readVarString();
                int innerEnterMapLen = buf.readInt8() & 0xFF;
                if (innerEnterMapLen > 0) {
                    Map<String, Object> innerMap = new HashMap<>();
                    for (int j = 0; j < innerEnterMapLen; j++) {
                        String innerKey = buf.readVarString();
                        List<Object> innerList = new ArrayList<>();
                        decodeList(innerList, buf);
                        // get(0) unwraps the one-element list that write built around each value.
                        innerMap.put(innerKey, innerList.get(0));
                    }
                    this.enterParams.put(key, innerMap);
                } else {
                    this.enterParams.put(key, new HashMap<>());
                }
            }
        }

        // 读取参数设置
        int paramSettingLen = buf.readInt8() & 0xFF;
        if (paramSettingLen > 0) {
            this.paramSetting = new HashMap<>();
            for (int i = 0; i < paramSettingLen; i++) {
                String key = buf.readVarString();
                List<Object> paramList = new ArrayList<>();
                decodeList(paramList, buf);
                this.paramSetting.put(key, paramList);
            }
        } else {
            paramSetting = null;
        }
    }
}
