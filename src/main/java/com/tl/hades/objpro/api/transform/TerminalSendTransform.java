/*
 * Turns a downward TmnlMessage into a TerminalData request and submits it through the TaskSubmit
 * singleton, returning the string the submit call gives back. Every public method starts the same
 * way: it reads the area code and terminal address from the message's terminal data and builds a
 * high-priority TerminalData. Each method then fills its own mix of command type, sub type, OAD
 * sign and dar, where dar is either one of the fixed codes below or the message's security mode.
 * Most methods also walk the message's MpedData list and turn each entry into a MeterData whose
 * mask and parameters come from the entry's data object. The proxy builders also pop step,
 * protocol and DI entries off the tail of each extra list and gather protocol and step pairs into
 * the terminal's data list; the methods are static and hold no state beyond the constants.
 */
package com.tl.hades.objpro.api.transform;

import com.tl.hades.objpro.api.beans.MeterData;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.EASConst;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.comm.TaskSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类的主要作用是将下行的{@link TmnlMessage}转换为{@link TerminalData}并提交任务</br>
 * </br>
 *
 */
public class TerminalSendTransform
{
    public TerminalSendTransform()
    {
    }
    
    /**
     * Suffixes appended to the terminal task id to form the OAD sign. "#selector1" is shared by
     * the parameter-set builder and the selector-1 query, and "#selector7" is used by
     * non-real-time calling. Real-time calling appends the literal "#selector10" rather than a
     * constant.
     */
    private static final String METHOD_SELECTOR_COMMON_PARAM = "#selector1";
    private static final String METHOD_SELECTOR_COMMON = "#selector7";
    
    /**
     * Appended only by the method-9 record request, so a task id "T5" becomes the OAD sign
     * "T5#selector9".
     */
    private static final String METHOD_SELECTOR_9 = "#selector9";
    
    
    /**
     * Fixed dar codes. 11 is written by both key-application builders, 12 by the upgrade builder
     * and 13 by the 698 meter power-control builder. 99 is never written to dar; the APP
     * connection builder passes it as the command type. Every other builder overwrites dar with
     * the message's security mode.
     */
    private static final int DAR_FOR_SECURITY_APPLINK = 11;
    private static final int DAR_FOR_UPGRADE_VERSION = 12;
    private static final int DAR_POWER_CONTROL_698_METER = 13;
    private static final int DAR_FOR_SECURITY_ACT = 99;
    
    private static final String SECUTOKEN_PREFIX = "SECUTK$";
    
    /**
     * 终端密钥申请
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoSecurityApplink(TmnlMessage tnMess)
            throws Exception
    {
        // A null getTmnlData() makes this first read throw a NullPointerException before anything
        // is built; the same holds for every builder in this class.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        // Only the terminal identity, high priority and dar 11 are filled. No command type, sub
        // type, OAD sign or meter list is set before submission.
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setDar(DAR_FOR_SECURITY_APPLINK);
        
        // This builder uses the taskSubmitSecuLink entry point instead of the generic taskSubmit,
        // and the string it returns is passed back unchanged.
        String overallToken = TaskSubmit.getInstance().taskSubmitSecuLink(termData);
        
        return overallToken;
        
    }
    
    /**
     * 698表拉闸合闸控底层制接口
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermPowerControl698Meter(TmnlMessage tnMess)
            throws Exception
            {
        // Builds exactly the same per-meter list as the upgrade builder below and also submits
        // through taskSubmitSecuLink. Within this class, only dar 13 versus 12 separates the two
        // requests, since neither sets a command type or sub type.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setDar(DAR_POWER_CONTROL_698_METER);
        
        // A null or empty MpedData list skips the loop, so the request is still submitted, with an
        // empty meter list.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                // Integer.valueOf parses the meter id as a decimal int. A null or non-numeric id
                // such as "A1" throws NumberFormatException, which leaves the method before the
                // submit call, so nothing is sent for any meter of the message.
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                // A meter whose data object is null makes the next line throw
                // NullPointerException.
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                // The mask holds exactly one entry, the business data id. The same id is the key
                // of the parameter map built below.
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
                List<Object> mainList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // The parameter map stays empty when the extra list is null or empty. For example,
                // id "A" with extras [5] gives {"A": [5]}, while id "A" with extras [] gives {}
                // but still keeps the mask ["A"].
                if(mainList != null && mainList.size() > 0)
                {
                    paramMap.put(oadSign, mainList);
                }                
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        // The returned string comes straight from taskSubmitSecuLink; failures inside it propagate
        // as the declared Exception.
        String overallToken = TaskSubmit.getInstance().taskSubmitSecuLink(termData);
        
        return overallToken;
        
        
            }
    
    /**
     * 终端升级版本提供接口
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoUpgradeVerion(TmnlMessage tnMess)
            throws Exception
            {
        // Same structure as the power-control builder, but with dar 12 marking the upgrade
        // request.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setDar(DAR_FOR_UPGRADE_VERSION);
        
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
                List<Object> mainList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // As in the power-control builder, null or empty extras leave this meter's
                // parameter map empty.
                if(mainList != null && mainList.size() > 0)
                {
                    paramMap.put(oadSign, mainList);
                }                
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        // Submitted through taskSubmitSecuLink, like the other two fixed-dar requests built above.
        String overallToken = TaskSubmit.getInstance().taskSubmitSecuLink(termData);
        
        return overallToken;
        
        
            }
    
    /**
     * 终端密钥申请(新规范接口)
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoSecurityApplinkFormal(
            TmnlMessage tnMess)
            throws Exception
            {
        // Sets dar 11 like transformTermInfoSecurityApplink, but also copies the security mode
        // into the sub type. It submits through the generic taskSubmit rather than
        // taskSubmitSecuLink. No meter data is attached.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setDar(DAR_FOR_SECURITY_APPLINK);
        termData.setSubType(tnMess.getSecurityMode());
        
        
        // Because no meter list is set here, the request carries only the terminal identity,
        // priority, dar and sub type.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
        
            }
    
    /**
     * 一般消息请求设置
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoDownwardSetRequestNormal(
            TmnlMessage tnMess)
            throws Exception
            {
        // Marks the request as a SET command with the normal sub type. The OAD sign is the bare
        // task id with no selector suffix, which sets it apart from the GET builders that append
        // one.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setCommandType(EASConst.SET_REQUIRE_COMMAND_FLAG);
        termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL);
        // The task id is used as-is, so a null task id is passed on as null.
        termData.setOadSign(tnMess.getTmnlTaskId());
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        // For each meter, the business data id becomes both the single mask entry and the
        // parameter-map key. Extras are stored only when they are non-empty.
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
                List<Object> mainList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                if(mainList != null && mainList.size() > 0)
                {
                    paramMap.put(oadSign, mainList);
                }                
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        // Unlike the three fixed-dar builders, this and all later builders submit through
        // taskSubmit.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
        
            }
    
    /**
     * 设置项分配
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoDownwardSettingAssign(TmnlMessage tnMess)
            throws Exception
            {
        // Identical to the SET builder above except for the command type, which is
        // ACTION_REQUIRE_COMMAND_FLAG. Sub type, OAD sign, dar and the per-meter layout are the
        // same.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setCommandType(EASConst.ACTION_REQUIRE_COMMAND_FLAG);
        termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL);
        termData.setOadSign(tnMess.getTmnlTaskId());
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
                List<Object> mainList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // Same empty-extras rule as the SET builder: a null or empty list leaves the
                // parameter map with no entry.
                if(mainList != null && mainList.size() > 0)
                {
                    paramMap.put(oadSign, mainList);
                }                 
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
        
            }
    
    /**
     * 代理批量请求And召测交互方式 方式9
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoGetRequestRecordUseMethord9Calling(
            TmnlMessage tnMess)
            throws Exception
            {
            // A GET request with the record sub type. Dar carries the security mode, and the OAD
            // sign is the task id plus the selector-9 suffix.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.GET_REQUIRE_SUB_FLAG_RECORD);
        
        //注意该处使用自定义后缀，做上一个来区分
        termData.setOadSign(tnMess.getTmnlTaskId() +METHOD_SELECTOR_9 );
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Each meter gets the same mask and parameter-map layout as in the SET builders. The one
        // difference is in how the extras are stored, described below.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
               List<Object> mainList = downwardData.getExtraList();
               
               Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
               
               // Unlike the SET and ACTION builders, the extras are put into the map even when
               // null or empty. Every meter therefore has an entry keyed by its business data id,
               // and that entry may map to null or to [].
               paramMap.put(oadSign, mainList);
               
               meterData.setParamSetting(paramMap);
               
               meterDataList.add(meterData);
            }
        }
        
        // Any exception from parsing ids or reading data objects in the loop stops the method
        // before this call is reached.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            
            }
    
    /**
     * 召测接口，实时与非实时使用不同的后缀
     * 
     * @param tnMess
     * @param isRealTime
     * @return
     * @throws Exception
     */
    public static String transformTermInfoDownwardCalling(TmnlMessage tnMess, boolean isRealTime)
            throws Exception
            {
        // A GET record request whose only variation is the selector suffix. The terminal
        // description, when present, travels in the data list.
        String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        // 子类型设置为3，使用原型消息
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        termData.setSubType(EASConst.GET_REQUIRE_SUB_FLAG_RECORD);
        
        // The flag chooses only the suffix. Real time turns task id "T5" into "T5#selector10",
        // otherwise into "T5#selector7". Command and sub type are the same in both cases.
        if(isRealTime)
        {
            termData.setOadSign(tnMess.getTmnlTaskId() + "#selector10");
        }
        else
        {
            termData.setOadSign(tnMess.getTmnlTaskId() + METHOD_SELECTOR_COMMON);
        }
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // A non-null terminal description becomes the sole element of the request's data list.
        // With a null description, the data list is never set.
        if(tnMess.getTmnlData().getTmnlDesc() != null)
        {
            List<Object> markerList = new ArrayList<Object>();
            markerList.add(tnMess.getTmnlData().getTmnlDesc());
            termData.setDataList(markerList);
        }
        
        // The per-meter part matches the method-9 builder, including storing extras without an
        // emptiness check.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
               List<Object> mainList = downwardData.getExtraList();
               
               Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
               
               // Stored unconditionally, so a meter without extras maps its business data id to
               // null or an empty list.
               paramMap.put(oadSign, mainList);
               
               meterData.setParamSetting(paramMap);
               
               meterDataList.add(meterData);
            }
        }
        
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            
            }
    
    /**
     * 终端参数设置，采用的方式1指令
     * 
     * @param tnMess
     * @param isSingle
     * @return
     * @throws Exception
     */
    public static String transformTermInfoParamSetDownwardCalling(
            TmnlMessage tnMess, boolean isSingle)
            throws Exception
            {
            // The command type is GET in both branches. isSingle picks the record sub type when
            // true and the normal action sub type when false, and both branches share the
            // "#selector1" suffix on the task id.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        
       
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        if(isSingle)
        {
          termData.setSubType(EASConst.GET_REQUIRE_SUB_FLAG_RECORD);
        }
        else
        {
            termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL);
        }
        //注意该处使用自定义后缀，做上一个来区分
        termData.setOadSign(tnMess.getTmnlTaskId() + METHOD_SELECTOR_COMMON_PARAM );
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Per-meter handling matches the calling builders: a single-id mask, plus a parameter map
        // that always holds an entry for that id.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                // 将数据封装到相应的对象中
               List<Object> mainList = downwardData.getExtraList();
               
               Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
               
               paramMap.put(oadSign, mainList);
               
               meterData.setParamSetting(paramMap);
               
               meterDataList.add(meterData);
            }
        }
        
        // No data list is set here, so only the meter list carries the parameter values.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            
            }
    
    /**
     * 转发645的功能接口Proxy
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoProxyTransCalling645(
            TmnlMessage tnMess)
            throws Exception
            {
            // A proxy transfer request. Command and sub type are the proxy flags, the OAD sign is
            // empty, and dar holds the security mode.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.PROXY_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.PROXY_REQUIRE_SUB_FLAG_TRAN);
        
        termData.setOadSign("");
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Each meter's extra list carries both its proxy payload and the protocol and step values
        // that end up in the terminal's data list.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        String protocol = "";
        int step = 0;
        
        if (dataList != null && dataList.size() > 0)
        {
            // Collects, in meter order, each meter's protocol then step, plus version entries for
            // protocol "999". Two meters with ("P", 1) and ("Q", 2) give ["P", 1, "Q", 2]. It
            // becomes the data list only when the meter list is non-empty.
            List<Object> paramListForTerm = new ArrayList<Object>();
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                // The extra list is consumed from its tail. The last element must be an Integer
                // step, the one before it a String protocol, the one before that a List of DI
                // strings, and for protocol "999" a version list before that. For example [d1, d2,
                // ["DI1"], "P", 3] yields step 3, protocol "P", mask ["DI1"] and payload [d1, d2].
                // A list shorter than three elements makes remove receive a negative index.
                DataObjDown downwardData = data.getDataBusiObj();
                
                // 将数据封装到相应的对象中
                List<Object> paramList = downwardData.getExtraList();
                
                // 需要将Step和PROTOCOL 分离出来。
                step = (Integer)paramList.remove(paramList.size()-1);
                // The step above is cast straight to Integer, so a step held as the String "3"
                // throws ClassCastException. The Status and DirectData variants parse it instead.
                // A null protocol passes this cast, but then the "999" check throws
                // NullPointerException.
                protocol = (String)paramList.remove(paramList.size()-1);
                // Protocol is appended before step, so the data list always pairs them in that
                // order for each meter.
                paramListForTerm.add(protocol);
                paramListForTerm.add(step);
                
                //上面两个为协议，步骤项，因此后面都为DI
                List<String> oads = (List<String>)paramList.remove(paramList.size()-1);
                // The popped DI list is used directly as the OAD mask, so one meter can carry
                // several DIs, unlike the single-id masks of the GET and SET builders.
                meterData.setOadMask(oads);
                
                // 如果协议为999的话，就添加前面的版本号信息
                if(protocol.equals("999"))
                {
                    // For protocol "999", one more list is popped, and its entries follow that
                    // meter's protocol and step in the data list, e.g. ["999", 2, "v1", "v2"]. A
                    // null or empty version list adds nothing, but it has still been removed from
                    // the payload.
                    List<Object> verParamList = (List<Object>)paramList.remove(paramList.size()-1);
                    if(verParamList != null && verParamList.size() > 0)
                    {
                        for(Object verParam : verParamList)
                        {
                            paramListForTerm.add(verParam);
                        }
                    }
                }
                                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // What remains after the tail entries have been removed is stored under the fixed
                // key "proxyTran" rather than an OAD id.
                paramMap.put("proxyTran", paramList);
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
            
            // 设置dataList数据
            termData.setDataList(paramListForTerm);
        }
        
        // An empty meter list skips the data-list assignment, and the request is submitted without
        // one.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            
            }
    
    
    /**
     * 转发645的功能接口Proxy, 该项改为问询类
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoProxyTransCalling645Status(
            TmnlMessage tnMess)
            throws Exception
            {
            // Builds the same proxy request as the 645 builder, with two differences: the step is
            // parsed instead of cast, and there is no protocol-999 branch. A version list left in
            // the extras therefore stays in the "proxyTran" payload.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.PROXY_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.PROXY_REQUIRE_SUB_FLAG_TRAN);
        
        termData.setOadSign("");
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Meters are processed in list order, so the protocol and step pairs in the data list
        // follow the same order as the meter list.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        String protocol = "";
        int step = 0;
        
        if (dataList != null && dataList.size() > 0)
        {
            List<Object> paramListForTerm = new ArrayList<Object>();
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                // 将数据封装到相应的对象中
                List<Object> paramList = downwardData.getExtraList();
                
                // 需要将Step和PROTOCOL 分离出来。
                String val = paramList.remove(paramList.size()-1)+"";
                // The popped value was turned into text first, so both Integer 3 and String "3"
                // parse to 3. A null becomes "null" and, like "3a", throws NumberFormatException.
                step = Integer.parseInt(val);
                // A non-String protocol throws ClassCastException; a null one is accepted and
                // appended as null.
                protocol = (String)paramList.remove(paramList.size()-1);
                paramListForTerm.add(protocol);
                paramListForTerm.add(step);
                
                //上面两个为协议，步骤项，因此后面都为DI
                List<String> oads = (List<String>)paramList.remove(paramList.size()-1);
                // With no protocol-999 branch, the list just popped must be the DI list whatever
                // the protocol is.
                meterData.setOadMask(oads);
                                                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                paramMap.put("proxyTran", paramList);
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
            
            // 设置dataList数据
            termData.setDataList(paramListForTerm);
        }
        
        // The returned string comes from the generic taskSubmit, as in the other proxy builders.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;            
            }
    
    
    
    /**
     * 转发645的功能接口Proxy, 该项改为问询类, 常规类的只要step为0，也可呼叫该功能
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoProxyTransCalling645DirectData(
            TmnlMessage tnMess)
            throws Exception
            {
            // The body matches the Status variant step for step: step is parsed from text, there
            // is no protocol-999 branch, and the payload goes under "proxyTran".
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.PROXY_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.PROXY_REQUIRE_SUB_FLAG_TRAN);
        
        termData.setOadSign("");
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        String protocol = "";
        int step = 0;
        
        if (dataList != null && dataList.size() > 0)
        {
            List<Object> paramListForTerm = new ArrayList<Object>();
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                // 将数据封装到相应的对象中
                List<Object> paramList = downwardData.getExtraList();
                
                // 需要将Step和PROTOCOL 分离出来。
                step = Integer.parseInt(paramList.remove(paramList.size()-1)+"");
                // Step has already been parsed from the text of the last element, so String and
                // Integer steps are both accepted here as well.
                protocol = (String)paramList.remove(paramList.size()-1);
                paramListForTerm.add(protocol);
                paramListForTerm.add(step);
                
                //上面两个为协议，步骤项，因此后面都为DI
                List<String> oads = (List<String>)paramList.remove(paramList.size()-1);
                // As in the Status variant, the third element from the end is taken as the DI mask
                // whatever the protocol.
                meterData.setOadMask(oads);
                                                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                paramMap.put("proxyTran", paramList);
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
            
            // 设置dataList数据
            termData.setDataList(paramListForTerm);
        }
        
        // An empty or null meter list yields a proxy request with no data list and no meters.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;            
            }
    

    /**
     * 转发非645通用的功能接口Proxy
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoProxyTransCalling(
            TmnlMessage tnMess)
            throws Exception
            {
            // The body matches the 645 proxy builder, including the Integer cast of step and the
            // protocol-999 version branch; only the name and documentation mark it for non-645
            // use.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.PROXY_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.PROXY_REQUIRE_SUB_FLAG_TRAN);
        
        termData.setOadSign("");
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Each meter's extras follow the same tail layout as in the 645 builder: payload, optional
        // version list, DI list, protocol, step.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        String protocol = "";
        int step = 0;
        
        if (dataList != null && dataList.size() > 0)
        {
            List<Object> paramListForTerm = new ArrayList<Object>();
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                // 将数据封装到相应的对象中
                List<Object> paramList = downwardData.getExtraList();
                
                // 需要将Step和PROTOCOL 分离出来。
                step = (Integer)paramList.remove(paramList.size()-1);
                protocol = (String)paramList.remove(paramList.size()-1);
                paramListForTerm.add(protocol);
                paramListForTerm.add(step);
                
                //上面两个为协议，步骤项，因此后面都为DI
                List<String> oads = (List<String>)paramList.remove(paramList.size()-1);
                // For a protocol other than "999", any extra list left before the DIs stays in the
                // payload.
                meterData.setOadMask(oads);
                
                // 如果协议为999的话，就添加前面的版本号信息
                if(protocol.equals("999"))
                {
                    List<Object> verParamList = (List<Object>)paramList.remove(paramList.size()-1);
                    if(verParamList != null && verParamList.size() > 0)
                    {
                        for(Object verParam : verParamList)
                        {
                            paramListForTerm.add(verParam);
                        }
                    }
                }
                                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                paramMap.put("proxyTran", paramList);
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
            
            // 设置dataList数据
            termData.setDataList(paramListForTerm);
        }
        
        // The data list set above holds the pairs of every meter, so later meters' values follow
        // earlier ones.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            
            }
    
    

    /**
     * 该处的常规类要求电表都一样，即抄的数据项都一致<br>
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoDownCallGetNormalList(TmnlMessage tnMess)
            throws Exception
            {
            // A GET request with the normal-list sub type. No OAD sign is set here, and the meters
            // get an OAD mask but no parameter map.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        
        termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL_LIST);
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // The documentation requires every meter to request the same items, but this code does not
        // check it; each meter's mask is built on its own.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                List<Object> callList = downwardData.getExtraList();
                
                List<String> oadList = new ArrayList<String>();

                // Each extra must be a String and is copied into the mask in order. ["A", "B"]
                // gives mask ["A", "B"], [1] throws ClassCastException, and null or empty extras
                // give an empty mask.
                if (callList != null && callList.size() > 0)
                {
                    for(Object callOad : callList)
                    {
                        oadList.add((String) callOad);
                    }
                }
                meterData.setOadMask(oadList);
                meterDataList.add(meterData);
            }
        }
        
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            }
    

    /**
     * 该处常规类设置都相同, 招测公用类
     * 
     * @param tnMess
     * @param isTripper - 为true时oadSign为空，否则oadSign为1
     * @return
     * @throws Exception
     */
    public static String transformTermInfoDownCallNormalList(
            TmnlMessage tnMess, boolean isTripper)
            throws Exception
            {
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();        
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL_LIST);
        
        // isTripper true leaves the OAD sign empty and false sets it to "1". Everything else
        // matches transformTermInfoDownCallGetNormalList.
        if(isTripper)
        {
          termData.setOadSign("");
        }
        else
        {
          termData.setOadSign("1");
        }
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                List<Object> callList = downwardData.getExtraList();

                List<String> oadList = new ArrayList<String>();
                // Same String-only copy as the previous builder: the extras are added to the mask
                // in order, and a missing list leaves the mask empty.
                if (callList != null && callList.size() > 0)
                {
                    for(Object callOad : callList)
                    {
                        oadList.add((String) callOad);
                    }
                }
                meterData.setOadMask(oadList);
                meterDataList.add(meterData);
            }
        }
        
        
        // Submitted through taskSubmit; as with the other list builders, no data list is attached.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            }
    
    /**
     * 该处类型为APP专门添加的接口
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String transformTermInfoAppConn(TmnlMessage tnMess)
            throws Exception
            {
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        
        // Command type 99 and sub type -1 are fixed values, not taken from EASConst. The OAD sign
        // is empty and dar carries the security mode.
        termData.setCommandType(DAR_FOR_SECURITY_ACT);
        
        termData.setSubType(-1);
        
        termData.setOadSign("");
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        
        // Each meter contributes only its index, address and an "esams" parameter entry; no OAD
        // mask is set.
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                //构造ESAM以及签名数据
                MeterData meterData = new MeterData();
                String mpedID = data.getMpedId();
                String commAddr = data.getMpedTSA();
                
                meterData.setMeterIndex(Integer.valueOf(mpedID));
                meterData.setMeterAddr(commAddr);
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                // 将数据封装到相应的对象中
                List<Object> callList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // The int literal selects remove(int), so the element at index 1 is dropped rather
                // than an element equal to 1: [e0, e1, e2] becomes [e0, e2]. A list with fewer
                // than two elements throws IndexOutOfBoundsException, and a null list throws
                // NullPointerException.
                callList.remove(1);
                
                // The remaining list is stored under the fixed key "esams", after the element at
                // index 1 has been removed.
                paramMap.put("esams", callList);
                
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            }
    
    
    /**
     * 该处常规类设置都相同
     * 
     * @param tnMess
     * @return
     * @throws Exception
     */
    public static String queryByGetRequestRecordInSelector1(
            TmnlMessage tnMess)
            throws Exception
            {
            // A GET request with the normal action sub type and the task id plus "#selector1" as
            // its OAD sign, the same suffix used by the parameter-set builder.
            String areaCode = tnMess.getTmnlData().getAreaCode();
        String termAddr = tnMess.getTmnlData().getTmnlAddr();
        
        TerminalData termData = new TerminalData(areaCode, termAddr);
        termData.setPriority(EASConst.PRIORITY_HIGH);
        termData.setCommandType(EASConst.GET_REQUIRE_COMMAND_FLAG);
        termData.setSubType(EASConst.ACTION_REQUIRE_SUB_FLAG_NORMAL);
        termData.setOadSign(tnMess.getTmnlTaskId() + METHOD_SELECTOR_COMMON_PARAM);
        
        // 安全标识
        termData.setDar(tnMess.getSecurityMode());
        List<MpedData> dataList = tnMess.getMpedDataList();
        
        List<MeterData> meterDataList = new ArrayList<MeterData>();
        termData.setMeterDataList(meterDataList);
        
        if (dataList != null && dataList.size() > 0)
        {
            for (MpedData data : dataList)
            {
                // Unlike the other builders, no meter index or address is set here and the meter
                // id is never read, so a non-numeric id cannot fail this loop. Only the mask and
                // parameter map are filled.
                MeterData meterData = new MeterData();
                
                DataObjDown downwardData = data.getDataBusiObj();
                
                String oadSign = downwardData.getBusiDataId();
                
                List<String> oadList = new ArrayList<String>();
                oadList.add(oadSign);
                meterData.setOadMask(oadList);
                
                List<Object> mainList = downwardData.getExtraList();
                
                Map<String, List<Object>> paramMap = new HashMap<String, List<Object>>();
                
                // The extras are stored even when null, so every meter has an entry keyed by its
                // business data id.
                paramMap.put(oadSign, mainList);
                meterData.setParamSetting(paramMap);
                
                meterDataList.add(meterData);
            }
        }
        
        // 消息中写数据库的标识
        if (tnMess.isWriteDB())
        {
            // With the write-DB flag set, the terminal description becomes the sole data-list
            // element even when it is null; otherwise no data list is set.
            List tmp = new ArrayList();
            tmp.add(tnMess.getTmnlData().getTmnlDesc());
            termData.setDataList(tmp);
        }
        
        // The data list must be in place before this call, since the request is handed over here
        // and the method returns right after.
        String overallToken = TaskSubmit.getInstance().taskSubmit(termData);
        
        return overallToken;
            }
}
