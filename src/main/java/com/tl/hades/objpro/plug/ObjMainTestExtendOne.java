/*
 * Sends one read request to a terminal from the command line and prints the reply, and also builds
 * two kinds of task-setting messages. main loads a Spring context from three XML files and sends
 * the message built by forgeTmnlMessCallCurve through ObjProApi.request. It then waits for the
 * reply with the inherited getResponse and prints every returned point with its name/value pairs.
 * Each setting method fills a TmnlMessage holding one MpedData, whose DataObjDown carries a
 * positional extraList, and hands it to
 * TerminalSendTransform.transformTermInfoDownwardSettingAssign. The builders share no state; each
 * call creates fresh objects.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.TerminalSendTransform;
import com.tl.hades.objpro.utils.GetFilePath;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class ObjMainTestExtendOne extends ObjMainTest{

    public static void main(String[] args) {

        String pathOne = GetFilePath.getFilePath("start-process-spring.xml");
        String pathTwo = GetFilePath.getFilePath("start-redis-listener-spring.xml");
        String pathThree = GetFilePath.getFilePath("oop-reqresp-spring.xml");
        //完成环境
        ApplicationContext context = new FileSystemXmlApplicationContext(new String[]{pathOne,pathTwo,pathThree});
        System.out.println("INITIAL=== "+context.getDisplayName());
        try {

            //发送控制报文
            String token = ObjProApi.request(forgeTmnlMessCallCurve());
            System.out.println("TOKEN===" + token);
            // A null token is taken to mean the terminal is offline, so main stops without waiting
            // for any reply.
            if(token == null) {
                System.out.println("终端不在线");
                return;
            }
            //获取返回
            TmnlMessageBack res = getResponse(token);
            // getResponse is not defined here, so it is inherited; a null reply ends the run after
            // a message.
            if(res == null){
                System.out.println("no result.");
                return;
            }
            List<MpedData> mdList = res.getMpedDataList();
            if(mdList != null && mdList.size() > 0){
                System.out.println("*******************************");
                // Area code and terminal address are joined with no separator, e.g. 201609 and
                // 221008 print as 201609221008.
                System.out.println("TERMADDR===" + res.getAreaCode() + res.getTerminalAddr());
                for(MpedData md : mdList){
                    System.out.println("TSA===" + md.getMpedTSA());
                    System.out.println("DATAITEM===" + md.getBusiDataId());
                    List<FlatDataObject> fdoList = md.getDataList();
                    // A point whose data list is null or empty prints only its TSA and data item.
                    if(fdoList != null && fdoList.size() >0){
                        for(int i = 0 ; i < fdoList.size(); i ++){
                            System.out.println(fdoList.get(i).getDataName() + "===" + fdoList.get(i).getDataValue());
                        }
                    }
                }
                System.out.println("*******************************");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**=========================================
     * 功能：下发任务配置单元
     ===============================================*/
    public static void tmnlAssignmentSettings(Map<String,String> params) throws Exception{
        // params must hold areaCode, termAddr, taskId and taskType; a missing taskType throws
        // NullPointerException at the equals call below. The extraList entries carry no keys, so
        // their order alone identifies them; inserting or removing one shifts every later entry.
        TmnlMessage tnMess = new TmnlMessage();
        //终端信息
        TmnlData tnData = new TmnlData(params.get("areaCode"),params.get("termAddr"));
        tnMess.setTmnlData(tnData);
        //ms信息
        tnMess.setTmnlTaskId("80001");
        tnMess.setDataObj("1");
        List<MpedData> mpedDataList = new ArrayList<MpedData>();
        MpedData mpedData = new MpedData();
        mpedData.setMpedId("0");
        mpedData.setMpedTSA("assignment");
        //报文
        DataObjDown down = new DataObjDown();
        down.setBusiDataId("60127F00");
        List<Object> extraList = new ArrayList<Object>();
        //任务号
        extraList.add(params.get("taskId"));
        //采集方式
        List<Object> tiList = new ArrayList<Object>();
        // taskType "1" yields the pair [1, 5]; every other value yields [1, 15].
        if(params.get("taskType").equals("1")){
            tiList.add(1);
            tiList.add(5);
        }else{
            tiList.add(1);
            tiList.add(15);
        }
        extraList.add(tiList);
        // 采集状态
        extraList.add(1);
        // 执行频率
        extraList.add(params.get("taskId"));
        // 起始时间
        String todayForZero = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Date todayZero = null;
        try {
            // Formatting today as a date and parsing it back with a zero time gives today's
            // midnight in the default time zone.
            todayZero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayForZero + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        extraList.add(todayZero);
        // 结束时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(todayZero);
        // The end time is the start midnight plus 120 months, so a task starting today at 00:00:00
        // ends ten years later at 00:00:00.
        cal.add(Calendar.MONTH, 120);
        extraList.add(cal.getTime());
        // 数据间隔
        tiList = new ArrayList<Object>();
        // tiList is reassigned to a new list first, so the collection pair already added above is
        // not altered by these two values.
        tiList.add(0);
        tiList.add(0);
        extraList.add(tiList);
        // 最大采集点数
        extraList.add(1);
        // 通信优先级
        extraList.add(1);
        // 采集延时上限
        extraList.add(0);
        // cjmode
        extraList.add(0);
        // recordMin
        extraList.add(3);
        // recordInterval
        List<Object> timeArray = new ArrayList<Object>();
        // The loop runs once and adds a single window [0, 0, 23, 59]; raising the bound would add
        // identical copies.
        for( int i = 0; i < 1; i ++ ){
            List<Object> subTimeArr = new ArrayList<Object>();
            subTimeArr.add(0);
            subTimeArr.add(0);
            subTimeArr.add(23);
            subTimeArr.add(59);
            timeArray.add(subTimeArr);
        }
        extraList.add(timeArray);

        down.setExtraList(extraList);
        //报文放入mpedData内
        mpedData.setDataBusiObj(down);
        //ms放入mpedDataList
        mpedDataList.add(mpedData);
        tnMess.setMpedDataList(mpedDataList);

        TerminalSendTransform.transformTermInfoDownwardSettingAssign(tnMess);
    }

    public static void tmnlCommonAssignmentFreeze(Map<String,String> params) throws Exception{
        // Builds a setting like tmnlAssignmentSettings, but with task id 80002 and a nested
        // associated-OAD structure. Only taskType "1" and "2" are handled. For any other value the
        // mode entry is not added, so later entries move up one position, the acd map stays empty
        // and the content list lacks its main OAD.
        TmnlMessage tnMess = new TmnlMessage();
        //终端信息
        TmnlData tnData = new TmnlData(params.get("areaCode"),params.get("termAddr"));
        tnMess.setTmnlData(tnData);
        //ms信息
        tnMess.setTmnlTaskId("80002");
        tnMess.setDataObj("1");
        List<MpedData> mpedDataList = new ArrayList<MpedData>();
        MpedData mpedData = new MpedData();
        mpedData.setMpedId("0");
        mpedData.setMpedTSA("assignment");
        //报文
        DataObjDown down = new DataObjDown();
        down.setBusiDataId("60147F00");
        List<Object> extraList = new ArrayList<Object>();
        //任务id
        extraList.add(params.get("taskId"));
        //曲线命令：1
        extraList.add(1);
        //判断是否为小分钟
        if(params.get("taskType").equals("1")){//如果是小分钟
            extraList.add(2);//2 小时和分钟采集
        }else if(params.get("taskType").equals("2")){//如果是曲线
            extraList.add(1);//1 前n条采集
        }
        //acd
        Map<Integer,Object> acCont = new HashMap<Integer,Object>();
        // taskType "1" puts 0 -> 0 in the map and "2" puts 17 -> 96, so each handled type adds
        // exactly one entry.
        if(params.get("taskType").equals("1")){//如果是小分钟
            acCont.put(0,0);
        }else if(params.get("taskType").equals("2")){//如果是曲线
            acCont.put(17,96);
        }
        extraList.add(acCont);
        // 关联OAD采集
        List<Object> oadBatchList = new ArrayList<Object>();
        // The nesting is oadBatchList = [oadList], oadList = [roadList], roadList = [1, [mainOAD,
        // [innerRoad]]]. So taskType "2" with innerRoad X gives [[[1, ["50020200", [X]]]]].
        List<Object> oadList = new ArrayList<Object>();
        //list,每个mainlist只有一个list
        List<Object> roadList = new ArrayList<Object>();
        // 外部OAD
        roadList.add(1);
        // 列内容，内部mainOAD与关联OAD集合
        List<Object> roadContentList = new ArrayList<Object>();
        //回路RS485_1的 主报文 OAD 50040200 小分钟， 若为曲线，则主OAD为50020200
        if(params.get("taskType").equals("1")){//如果是小分钟
            roadContentList.add("50040200");
        }else if(params.get("taskType").equals("2")){//如果是曲线
            roadContentList.add("50020200");
        }
        //回路RS485_1(1)-回路RS485_3 子回路OAD
        List<Object> innerRoadList = new ArrayList<Object>();
        //子报文OAD由参数innerRoad传入
        innerRoadList.add(params.get("innerRoad"));
        // innerRoad is stored as given; if params lacks it, the inner list holds a single null.
        roadContentList.add(innerRoadList);
        roadList.add(roadContentList);
        oadList.add(roadList);
        oadBatchList.add(oadList);
        //将关联OAD采集放入extraList
        extraList.add(oadBatchList);
        //无关联群组
        extraList.add(null);
        // recordMin
        extraList.add(6);
        // The null entry marks that there is no associated group; recordMin here is 6, against 3
        // in tmnlAssignmentSettings.
        down.setExtraList(extraList);
        //报文放入mpedData内
        mpedData.setDataBusiObj(down);
        //ms放入mpedDataList
        mpedDataList.add(mpedData);
        tnMess.setMpedDataList(mpedDataList);

        TerminalSendTransform.transformTermInfoDownwardSettingAssign(tnMess);
    }

    /**
     * 功能描述 招测曲线数据
     */
    public static TmnlMessage forgeTmnlMessCallCurve() {
        //终端请求返回对象
        TmnlMessage tnMess = new TmnlMessage();

        //终端信息（区域码，终端地址）
        TmnlData tnData = new TmnlData("201609", "221008");

        // Area code and terminal address are fixed, so this message always targets the same
        // terminal.
        tnMess.setTmnlData(tnData);

        tnMess.setTmnlTaskId("50001");
        tnMess.setDataObj("1");
        List<MpedData> mpedDataList = new ArrayList<MpedData>();
        MpedData mpedData = new MpedData();
        mpedData.setMpedId("0");
        // The same address string is the point TSA and the only entry of the address list below,
        // so both must change together.
        mpedData.setMpedTSA("016020114087");
        DataObjDown down = new DataObjDown();
        List<Object> extraList = new ArrayList<Object>();
        //地址
        List<Object> msList = new ArrayList<Object>();
        msList.add("016020114087");
        extraList.add(msList);
        //dataDate
        List<Object> dateList = new ArrayList<Object>();

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Adding 0 days leaves the date unchanged, so start and end are both about now; with -1
        // instead, the window would run from one day ago to now.
        cal.add(Calendar.DATE, 0);
        Date dataDate = cal.getTime();
        dateList.add(dataDate);
        //曲线召测需起止时间，结束于当前时间
        dateList.add(new Date());
        extraList.add(dateList);
        down.setExtraList(extraList);

        //报文放入mpedData内
        mpedData.setDataBusiObj(down);
        //ms放入mpedDataList
        mpedDataList.add(mpedData);
        tnMess.setMpedDataList(mpedDataList);

        // The message is only built; the caller sends it, as main does through ObjProApi.request.
        return tnMess;
    }
}
