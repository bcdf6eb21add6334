/*
 * Builds lists of TmnlMessage objects addressed to one terminal (area code plus address), each
 * carrying DataObjDown payloads whose positional extra lists are derived from hard-coded strings
 * held in public static lists. Each public builder passes one of two task lists (jiZhongQi or
 * zhuanBian) and a batch size to a private builder. That builder cuts the list into equal
 * consecutive slices and makes one message per slice, with one MpedData per task string. Each task
 * string is split on "_" and its fields become the payload, tagged with a fixed business data id.
 * The static initializers fill these lists when the class loads, and every call reads them
 * directly, so any change to them changes what later calls produce.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmnlDefaultTaskHandler {

	/**
	 * Task strings for build6012Package, in the form id_unit_period_schemeType_schemeNo_priority,
	 * where unit, scheme type and priority are Chinese labels that the builder maps to digits.
	 * This list has 44 entries sent 11 per message, giving 4 messages. The zhuanBian list has 8
	 * entries sent as one message of 8.
	 */
	public static final ArrayList<String> jiZhongQi6012Tasks = new ArrayList<String>();
	public static final ArrayList<String> zhuanBian6012Tasks = new ArrayList<String>();
	
	static{
		zhuanBian6012Tasks.add("1_分_15_普通采集方案_1_首要");
		zhuanBian6012Tasks.add("2_日_1_普通采集方案_2_必要");
		zhuanBian6012Tasks.add("3_月_1_普通采集方案_3_需要");
		zhuanBian6012Tasks.add("4_分_15_普通采集方案_4_需要");
		zhuanBian6012Tasks.add("41_分_5_普通采集方案_41_首要");
		zhuanBian6012Tasks.add("42_分_15_事件采集方案_1_首要");
		zhuanBian6012Tasks.add("43_日_1_事件采集方案_2_必要");
		zhuanBian6012Tasks.add("44_月_1_普通采集方案_3_需要");
		
		jiZhongQi6012Tasks.add("1_分_15_普通采集方案_1_首要");
		jiZhongQi6012Tasks.add("2_日_1_普通采集方案_2_首要");
		jiZhongQi6012Tasks.add("3_月_1_普通采集方案_3_首要");
		jiZhongQi6012Tasks.add("4_分_15_普通采集方案_4_首要");
		jiZhongQi6012Tasks.add("5_分_15_普通采集方案_5_首要");
		jiZhongQi6012Tasks.add("6_日_1_普通采集方案_6_首要");
		jiZhongQi6012Tasks.add("7_月_1_普通采集方案_7_首要");
		jiZhongQi6012Tasks.add("8_分_15_普通采集方案_8_首要");
		jiZhongQi6012Tasks.add("9_日_1_普通采集方案_9_需要");
		jiZhongQi6012Tasks.add("10_日_1_普通采集方案_10_首要");
		jiZhongQi6012Tasks.add("11_月_1_普通采集方案_11_可能");
		jiZhongQi6012Tasks.add("12_时_1_普通采集方案_12_必要");
		jiZhongQi6012Tasks.add("13_日_1_普通采集方案_13_需要");
		jiZhongQi6012Tasks.add("14_日_1_普通采集方案_14_首要");
		jiZhongQi6012Tasks.add("15_月_1_普通采集方案_15_可能");
		jiZhongQi6012Tasks.add("16_时_1_普通采集方案_16_必要");
		jiZhongQi6012Tasks.add("17_日_1_普通采集方案_17_需要");
		jiZhongQi6012Tasks.add("18_日_1_普通采集方案_18_首要");
		jiZhongQi6012Tasks.add("19_月_1_普通采集方案_19_可能");
		jiZhongQi6012Tasks.add("20_时_1_普通采集方案_20_必要");
		jiZhongQi6012Tasks.add("21_分_15_普通采集方案_21_需要");
		jiZhongQi6012Tasks.add("22_日_1_普通采集方案_22_首要");
		jiZhongQi6012Tasks.add("23_月_1_普通采集方案_23_可能");
		jiZhongQi6012Tasks.add("24_分_15_普通采集方案_24_必要");
		jiZhongQi6012Tasks.add("25_分_15_普通采集方案_25_需要");
		jiZhongQi6012Tasks.add("26_日_1_普通采集方案_26_首要");
		jiZhongQi6012Tasks.add("27_月_1_普通采集方案_27_可能");
		jiZhongQi6012Tasks.add("28_分_15_普通采集方案_28_必要");
		jiZhongQi6012Tasks.add("29_分_15_普通采集方案_29_需要");
		jiZhongQi6012Tasks.add("30_日_1_普通采集方案_30_首要");
		jiZhongQi6012Tasks.add("31_月_1_普通采集方案_31_可能");
		jiZhongQi6012Tasks.add("32_分_15_普通采集方案_32_必要");
		jiZhongQi6012Tasks.add("33_分_15_普通采集方案_33_需要");
		jiZhongQi6012Tasks.add("34_日_1_普通采集方案_34_首要");
		jiZhongQi6012Tasks.add("35_月_1_普通采集方案_35_可能");
		jiZhongQi6012Tasks.add("36_分_15_普通采集方案_36_必要");
		jiZhongQi6012Tasks.add("37_分_15_普通采集方案_37_需要");
		jiZhongQi6012Tasks.add("38_日_1_普通采集方案_38_首要");
		jiZhongQi6012Tasks.add("39_月_1_普通采集方案_39_可能");
		jiZhongQi6012Tasks.add("40_分_15_普通采集方案_40_必要");
		jiZhongQi6012Tasks.add("41_分_5_普通采集方案_41_首要");
		jiZhongQi6012Tasks.add("42_分_60_事件采集方案_1_首要");
		jiZhongQi6012Tasks.add("43_日_1_事件采集方案_2_必要");
		jiZhongQi6012Tasks.add("44_月_1_事件采集方案_3_需要");
		
	}
	
	/**
	 * Both dates are parsed with the pattern yyyy-MM-dd for every 6012 task, so any new value must
	 * keep that format or ParseException leaves the builder.
	 */
	public static final String taskDefaultBeginDate = "2018-01-01";
	public static final String taskDefaultEndDate = "2099-01-01";
	
	/**
	 * Strings for build6014Package. The fields are: scheme number, two integers copied as-is, a
	 * member-set start (negative, zero or first index of a run of ten), a type selector, then any
	 * number of identifiers kept as strings. jiZhongQi has 18 entries sent 3 per message, giving 6
	 * messages. zhuanBian has 5 entries sent together.
	 */
	public static final ArrayList<String> jiZhongQi6014Tasks = new ArrayList<String>();
	public static final ArrayList<String> zhuanBian6014Tasks = new ArrayList<String>();
	static{
		
		jiZhongQi6014Tasks.add("1_1_0_1_1_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20000200_20010200_20020200_20030200_20010400_20040200_20050200_20060200_200A0200_20140200_40000200");
		jiZhongQi6014Tasks.add("2_31_2_1_3_20210200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20040200_20050200_202C0200_202D0200_21300201_21310201_21320201_21330201");
		jiZhongQi6014Tasks.add("3_12_2_1_7_20210200_00000200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_20310200_10100200_10200200_10300200_10400200_21300202_21310202_21320202_21330202");
		jiZhongQi6014Tasks.add("4_2976_3_1_6_20210200_00100201_00200201_00300200_00400200_00500201_00600201_00700201_00800201_20170200_20180200_20000200_20010200_20010400_20040200_20050200_200A0200_11100201");
		jiZhongQi6014Tasks.add("5_1_0_11_1_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20000200_20010200_20020200_20030200_20010400_20040200_20050200_20060200_200A0200_20140200_40000200");
		jiZhongQi6014Tasks.add("6_31_2_11_3_20210200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20040200_20050200_202C0200_202D0200_21300201_21310201_21320201_21330201");
		jiZhongQi6014Tasks.add("7_12_2_11_7_20210200_00000200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_20310200_10100200_10200200_10300200_10400200_21300202_21310202_21320202_21330202");
		jiZhongQi6014Tasks.add("8_2976_3_11_6_20210200_00100201_00200201_00300200_00400200_00500201_00600201_00700201_00800201_20170200_20180200_20000200_20010200_20010400_20040200_20050200_200A0200_11100201");
		jiZhongQi6014Tasks.add("9_1_0_21_1_00100200_00200200");
		jiZhongQi6014Tasks.add("10_31_2_21_3_20210200_00100200_00200200_00300200_00400200");
		jiZhongQi6014Tasks.add("13_1_0_31_1_00100200_00200200");
		jiZhongQi6014Tasks.add("14_31_2_31_3_20210200_00100200_00200200");
		jiZhongQi6014Tasks.add("17_1_0_41_1_00100200_00200200");
		jiZhongQi6014Tasks.add("18_31_2_41_3_20210200_00100200_00200200");
		jiZhongQi6014Tasks.add("21_1_0_51_1_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20000200_20010200_20020200_20030200_20010400_20040200_20050200_20060200_200A0200_20140200_40000200");
		jiZhongQi6014Tasks.add("22_31_2_51_3_20210200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20040200_20050200_202C0200_202D0200_21300201_21310201_21320201_21330201");
		jiZhongQi6014Tasks.add("23_12_2_51_7_20210200_00000200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_20310200_10100200_10200200_10300200_10400200_21300202_21310202_21320202_21330202");
		jiZhongQi6014Tasks.add("24_2976_3_51_6_20210200_00100201_00200201_00300200_00400200_00500201_00600201_00700201_00800201_20170200_20180200_20000200_20010200_20010400_20040200_20050200_200A0200_11100201");
		
		zhuanBian6014Tasks.add("1_1_0_-1_1_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20000200_20010200_20020200_20030200_20010400_20040200_20050200_20060200_200A0200_20140200_40000200");
		zhuanBian6014Tasks.add("2_31_2_-1_3_20210200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_10100200_10200200_10300200_10400200_20040200_20050200_202C0200_202D0200_21300201_21310201_21320201_21330201");
		zhuanBian6014Tasks.add("3_12_2_-1_7_20210200_00000200_00100200_00200200_00300200_00400200_00500200_00600200_00700200_00800200_20310200_10100200_10200200_10300200_10400200_21300202_21310202_21320202_21330202");
		zhuanBian6014Tasks.add("4_2976_3_-1_6_20210200_00100201_00200201_00300200_00400200_00500201_00600201_00700201_00800201_20170200_20180200_20000200_20010200_20010400_20040200_20050200_200A0200_11100201");
		zhuanBian6014Tasks.add("41_2888_3_0_6_20210200_20000200");
	}
	
	/**
	 * Strings for build6016Package: an integer scheme number, one "_", then a single string
	 * containing no "_", so splitting gives exactly two fields. jiZhongQi has 3 entries and
	 * zhuanBian 2, and each list forms a single message.
	 */
	public static final ArrayList<String> jiZhongQi6016Tasks =new ArrayList<String>();
	public static final ArrayList<String> zhuanBian6016Tasks =new ArrayList<String>();
	static{
		jiZhongQi6016Tasks.add("1_30050700#201E0200-20200200-20002200-20012200$30050800#201E0200-20200200-20002200-20012200$30050900#201E0200-20200200-20002200-20012200$300D0200#201E0200-20200200-20012200$301B0200#201E0200-20200200-00102201-00108201$302A0200#201E0200-00102201$30110200#201E0200-20200200");
		jiZhongQi6016Tasks.add("2_30000700#201E0200-20200200-20002200-20012200$30000800#201E0200-20200200-20002200-20012200$30000900#201E0200-20200200-20002200-20012200$30010700#201E0200-20200200-20002200-20012200$30010800#201E0200-20200200-20002200-20012200$30010900#201E0200-20200200-20002200-20012200$30020700#201E0200-20200200-20002200-20012200$30020800#201E0200-20200200-20002200-20012200$30020900#201E0200-20200200-20002200-20012200$30030700#201E0200-20200200-20002200-20012200$30030800#201E0200-20200200-20002200-20012200$30030900#201E0200-20200200-20002200-20012200$30040700#201E0200-20200200-20002200-20012200$30040800#201E0200-20200200-20002200-20012200$30040900#201E0200-20200200-20002200-20012200$30070700#201E0200-20200200-00102201-00108201$30070800#201E0200-20200200-00102201-00108201$30070900#201E0200-20200200-00102201-00108201$302B0200#201E0200-20200200-00102201-00108201$301C0200#201E0200-20200200-00102201-00108201$301D0200#201E0200-20200200-20266200$302C0200#201E0200-20200200-00102201-00108201$30130200#201E0200-20200200-00102201-00202201");
		jiZhongQi6016Tasks.add("3_300F0200#201E0200-20200200-00102201-00108201$30160200#201E0200-20200200-40002200-40008200$302C0200#201E0200-20200200-00102201-00108201");
		
		zhuanBian6016Tasks.add("1_30000700#201E0200-20200200-20002200-20012200$30000800#201E0200-20200200-20002200-20012200$30000900#201E0200-20200200-20002200-20012200$30010700#201E0200-20200200-20002200-20012200$30010800#201E0200-20200200-20002200-20012200$30010900#201E0200-20200200-20002200-20012200$30020700#201E0200-20200200-20002200-20012200$30020800#201E0200-20200200-20002200-20012200$30020900#201E0200-20200200-20002200-20012200$30030700#201E0200-20200200-20002200-20012200$30030800#201E0200-20200200-20002200-20012200$30030900#201E0200-20200200-20002200-20012200$30040700#201E0200-20200200-20002200-20012200$30040800#201E0200-20200200-20002200-20012200$30040900#201E0200-20200200-20002200-20012200$30050700#201E0200-20200200-20002200-20012200$30050800#201E0200-20200200-20002200-20012200$30050900#201E0200-20200200-20002200-20012200$300D0200#201E0200-20200200-20012200$302B0200#201E0200-20200200-00102201-00108201$301B0200#201E0200-20200200-00102201-00108201$302A0200#201E0200-20200200-00102201$30110200#201E0200-20200200$30130200#201E0200-20200200-00102201-00202201");
		zhuanBian6016Tasks.add("2_30070700#201E0200-20200200-00102201-00108201$30070800#201E0200-20200200-00102201-00108201$30070900#201E0200-20200200-00102201-00108201$300F0200#201E0200-20200200-00102201-00108201$30160200#201E0200-20200200-40002200-40008200$302C0200#201E0200-20200200-00102201-00108201$301C0200#201E0200-20200200-00102201-00108201$300D0200#201E0200-20200200-20012200$302C0200#201E0200-20200200-00102201-00108201");
	}
	
	/**
	 * "#"-separated entries of the form id_a_b read by buildEventPackage. There are 30 entries,
	 * and each produces two messages, so that builder returns 60. The id is concatenated as text,
	 * while a and b are parsed as ints.
	 */
	public static final String tmnlEventTasks="3100_1_1#3101_1_1#3104_1_1#3105_1_1#3106_1_1#3107_0_0#3108_0_0#3109_1_1#310A_0_0#310B_1_1#310C_0_0#310D_1_1#310E_1_1#310F_1_1#3110_0_0#3111_1_1#3112_0_0#3114_1_1#3115_0_0#3116_0_0#3117_0_0#3118_0_0#3119_1_1#311A_0_0#311B_0_0#311C_1_1#3200_0_0#3201_0_0#3202_0_0#3203_0_0";
	
	/**
	 * Makes bigCycle = tasks.size()/perPackage slices of exactly perPackage consecutive entries,
	 * one message each. Entries left over after the integer division are not packaged, and a
	 * perPackage of 0 throws ArithmeticException. Example: 44 tasks at 11 per package give the
	 * slices [0,11), [11,22), [22,33) and [33,44).
	 */
	private static List<TmnlMessage> build6012Package(String areaCode,String tmnlAddr,int securityWriteRequestMode,ArrayList<String> tasks,int perPackage) throws Exception{
		//终端对象集合
		List<TmnlMessage> packTmnlMsg = new ArrayList<TmnlMessage>();
		//打包的次数
		int bigCycle=tasks.size()/perPackage;
		for(int m=0;m<bigCycle;m++){
			int start=perPackage*m;
			int end=perPackage*(m+1);
			// subList is a view backed by the shared static list, so that list must not be
			// structurally changed while this loop runs.
			List<String> todoTasks=tasks.subList(start, end);
			//终端对象
			TmnlMessage tnMess=new TmnlMessage();
			//终端地址
			TmnlData tnData=new TmnlData(areaCode,tmnlAddr);
			tnMess.setTmnlData(tnData);
			//终端任务编号
			tnMess.setTmnlTaskId("80006");
			tnMess.setDataObj("1");
			
			List<MpedData> mpedDataList=new ArrayList<MpedData>();
			
			//设置添加数组的数据
			tnMess.setSecurityMode(securityWriteRequestMode);
			
			// Each task string becomes one MpedData with one DataObjDown whose extra list holds
			// the parsed fields.
			for(String todo : todoTasks){
				// 1_分_1_普通采集方案_2_必要
				String unitsCoded = todo.replace("秒","0").replace("分","1").replace("时","2").replace("日","3").replace("月","4").replace("年","5");
				// Labels are replaced by digit codes in three passes (unit, scheme type, priority)
				// so that every field parses as an integer; for example "43_日_1_事件采集方案_2_必要"
				// becomes "43_3_1_2_2_2". A label missing from these tables stays as text, and
				// Integer.parseInt below then throws NumberFormatException.
				String schemesCoded = unitsCoded.replace("普通采集方案","1").replace("事件采集方案","2").replace("透明方案","3").replace("上报方案","4").replace("脚本方案","5");
				String allCoded = schemesCoded.replace("首要","1").replace("必要","2").replace("需要","3").replace("可能","4");
				// After the split: [0] task id, [1] unit code, [2] period, [3] scheme type code,
				// [4] scheme number, [5] priority code.
				String[] datas = allCoded.split("_");
				//每条任务信息一个消息体节点
				MpedData mpedData=new MpedData();
				// mpedId "0" and TSA "assignment" are fixed for every task entry here, unlike the
				// event messages, which use "-1" and "".
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				DataObjDown down=new DataObjDown();
				down.setBusiDataId("60127F00");
				// Values are identified only by their position in extraList, which carries no
				// keys, so the order of the adds below has to be kept.
				List<Object> extraList=new ArrayList<Object>();
				extraList.add(Integer.parseInt(datas[0]));  	//任务编号

				List<Object> tiList=new ArrayList<Object>();
				// Unit and period are nested together as one element, for example [1, 15] for
				// "1_分_15_...".
				tiList.add(Integer.parseInt(datas[1])); 	//周期单位
				tiList.add(Integer.parseInt(datas[2]));//周期
				extraList.add(tiList);

				extraList.add(Integer.parseInt(datas[3]));	//方案类型
				extraList.add(Integer.parseInt(datas[4])); 	//方案编号
				//任务开始和结束时间
				
				extraList.add(new SimpleDateFormat("yyyy-MM-dd").parse(taskDefaultBeginDate));
				extraList.add(new SimpleDateFormat("yyyy-MM-dd").parse(taskDefaultEndDate));
				
				// The delay pair is [1, 10] for task ids 43 and 44 and [0, 0] otherwise. The
				// choice follows the id, not the scheme type field, so jiZhongQi task 42 (an event
				// scheme) gets [0, 0] while zhuanBian task 44 (an ordinary scheme) gets [1, 10].
				ArrayList<Object> delayTi = new ArrayList<Object>();
				//试事件采集方案
				if(Integer.parseInt(datas[0]) == 43 ||  Integer.parseInt(datas[0]) == 44){
					delayTi.add(1);
					delayTi.add(10);
				} else{
					delayTi.add(0);
					delayTi.add(0);
				}
				extraList.add(delayTi); 	//延时单元
				// Priority code from the third replace pass: 1 to 4.
				extraList.add(Integer.parseInt(datas[5]));	//采集优先级

				// Fixed trailing values, identical for every task.
				extraList.add(1); 			//状态
				extraList.add(0); 		    //采集等级
				extraList.add(0);	        //任务来源
				
				extraList.add(3);			//当前时段表类型

				// Holds exactly one time-period entry, since the loop body runs once.
				List<Object> timeArray = new ArrayList<Object>();
				for(int i=0; i<1; i++){   //当前支持一个时段表
					List<Object> subTimeArr = new ArrayList<Object>();
					
					//试事件采集方案
					if(Integer.parseInt(datas[0]) == 43 ||  Integer.parseInt(datas[0]) == 44){
						// The entry becomes [first, 0, 23, 59], where first is 4 for task ids 43
						// and 44 and 0 for every other id.
						subTimeArr.add(4);
					} else{
						subTimeArr.add(0);
					}
					subTimeArr.add(0); 	//起始分
					subTimeArr.add(23);	//结束时
					subTimeArr.add(59); 	//结束分
					timeArray.add(subTimeArr);		

				}
				extraList.add(timeArray);

				down.setExtraList(extraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			tnMess.setMpedDataList(mpedDataList);
			packTmnlMsg.add(tnMess);
		}
		return packTmnlMsg;
	}
	
	/**
	 * 8 entries at 8 per message give a single message.
	 */
	public static List<TmnlMessage> buildZhuanBian6012Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6012Package(areaCode,tmnlAddr,securityWriteRequestMode,zhuanBian6012Tasks,8);
	}
	
	/**
	 * 44 entries at 11 per message give 4 messages with no remainder.
	 */
	public static List<TmnlMessage> buildJiZhongQi6012Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6012Package(areaCode,tmnlAddr,securityWriteRequestMode,jiZhongQi6012Tasks,11);
	}
	
	/**
	 * 构造6014包
	 */
	private static List<TmnlMessage> build6014Package(String areaCode,String tmnlAddr,int securityWriteRequestMode,ArrayList<String> tasks,int perPackage) throws Exception{
		//终端对象集合
		List<TmnlMessage> packTmnlMsg = new ArrayList<TmnlMessage>();
		//打包的次数
		int bigCycle=tasks.size()/perPackage;
		// Same slicing as build6012Package: only full slices of perPackage entries are sent, and
		// each message carries task id "80007".
		for(int m=0;m<bigCycle;m++){
			int start=perPackage*m;
			int end=perPackage*(m+1);
			List<String> todoTasks=tasks.subList(start, end);
			//终端对象
			TmnlMessage tnMess=new TmnlMessage();
			//终端地址
			TmnlData tnData=new TmnlData(areaCode,tmnlAddr);
			tnMess.setTmnlData(tnData);
			//终端任务编号
			tnMess.setTmnlTaskId("80007");
			tnMess.setDataObj("1");
			
			List<MpedData> mpedDataList=new ArrayList<MpedData>();
			
			//设置添加数组的数据
			tnMess.setSecurityMode(securityWriteRequestMode);
			
			for(String todo : todoTasks){
				// No label mapping is needed here, because the leading fields are already numeric
				// and the trailing identifiers stay as strings.
				String[] datas = todo.split("_");
				
				//每条任务信息一个消息体节点
				MpedData mpedData=new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				DataObjDown down=new DataObjDown();
				
				down.setBusiDataId("60147F00");
				List<Object> extraList=new ArrayList<Object>();
				// extraList order: scheme number, datas[1], datas[2], content map, column spec,
				// member set, datas[4].
				extraList.add(Integer.parseInt(datas[0]));  			//方案编号
				
				extraList.add(Integer.parseInt(datas[1]));
				extraList.add(Integer.parseInt(datas[2]));
				
				// The map depends on datas[2]. A value of 0 or 2 gives {0:0}. A value of 3 gives
				// key 84 with "1,5" when datas[3] is 0 and "1,15" otherwise; for example
				// "41_2888_3_0_6_..." gives "1,5" and "4_2976_3_-1_6_..." gives "1,15". Any other
				// value leaves the map empty.
				Map<Integer, Object> acCont = new HashMap<Integer,Object>();
				
				if(Integer.parseInt(datas[2]) == 0 || Integer.parseInt(datas[2]) == 2){
					acCont.put(0, 0);
				}
				else if(Integer.parseInt(datas[2]) == 3){
					//acCont数组的数据
					if(Integer.parseInt(datas[3]) == 0){
						acCont.put(84, "1,5");
					}else{
						acCont.put(84, "1,15");
					}
				}
				extraList.add(acCont);									//采集内容
				
				//采集配置表
				List<Object> oadBatchList = new ArrayList<Object>();
				List<Object> oadList = new ArrayList<Object>();
				List<Object> roadList = new ArrayList<Object>();
				// roadList starts with 0 when datas[4] is 1 and with 1 otherwise; its second
				// element is added further down.
				if(Integer.parseInt(datas[4]) == 1){
					roadList.add(0);
				}else{
					roadList.add(1);
				}
				
				// For types 3, 6 and 7 a fixed leading identifier precedes the nested identifier
				// list, while other non-1 types get the nested list alone.
				List<Object> roadContentList = new ArrayList<Object>();
				if(Integer.parseInt(datas[4]) == 3){
					roadContentList.add("50040200");
				}else if(Integer.parseInt(datas[4]) == 6){
					roadContentList.add("50020200");
				}else if(Integer.parseInt(datas[4]) == 7){
					roadContentList.add("50060200");
				}
				List<Object> innerRoadList = new ArrayList<Object>();
				int len = datas.length;
				// Identifiers from index 5 onward are copied in order, so an entry with only five
				// fields yields an empty list.
				for(int i=5;i<len;i++){
					innerRoadList.add(datas[i]); 
				}
				roadContentList.add(innerRoadList);
				
				// Type 1 gets a flat list of the identifiers. For example
				// "9_1_0_21_1_00100200_00200200" gives [0, ["00100200", "00200200"]], while
				// "41_2888_3_0_6_20210200_20000200" gives [1, ["50020200", ["20210200",
				// "20000200"]]].
				if(Integer.parseInt(datas[4]) == 1){
					List<Object> bareOadList = new ArrayList<>();
					for(int i=5;i<len;i++){
						bareOadList.add(datas[i]); 
					}
					roadList.add(bareOadList);
				}else{
					roadList.add(roadContentList);
				}
				oadList.add(roadList);
				oadBatchList.add(oadList);
				extraList.add(roadList);
				
				// datas[3] selects the member set. A negative value gives [1], 0 gives [4, 1], and
				// a positive n gives [2, n, n+1, ..., n+9] with always ten numbers. The jiZhongQi
				// starts 1, 11, 21, 31, 41 and 51 therefore cover consecutive blocks, for example
				// 21 giving [2, 21..30].
				int msStart = Integer.parseInt(datas[3]);
				List<Object> msData = new ArrayList<Object>();
				if (msStart < 0) {
					// 无电能表
					msData.add(1);//固定写1
				} else if (msStart == 0) {
					// 全部有效电能表
					msData.add(4);//固定写4
					msData.add(1); // 终端自动分组
				} else if (msStart > 0){
					// 电能表列表(目前只支援10个)
					msData.add(2);//固定写2
					for(int i=0; i<10; i++){
						msData.add(msStart+i); // 序号
					}
				}
				extraList.add(msData);	//电表集合
				
				// datas[4] appears again as the last element, after the member set.
				extraList.add(Integer.parseInt(datas[4]));
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			tnMess.setMpedDataList(mpedDataList);
			tnMess.setSecurityMode(securityWriteRequestMode);
			packTmnlMsg.add(tnMess);
		}
		return packTmnlMsg;
	}
	
	/**
	 * 5 entries at 5 per message give one message.
	 */
	public static List<TmnlMessage> buildZhuanBian6014Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6014Package(areaCode,tmnlAddr, securityWriteRequestMode, zhuanBian6014Tasks,5);
	}
	
	/**
	 * 18 entries at 3 per message give 6 messages.
	 */
	public static List<TmnlMessage> buildJiZhongQi6014Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6014Package(areaCode,tmnlAddr, securityWriteRequestMode, jiZhongQi6014Tasks,3);
	}

	/**
	 * 构造6016包
	 */
	private static List<TmnlMessage> build6016Package(String areaCode,String tmnlAddr,int securityWriteRequestMode,ArrayList<String> tasks,int perPackage) throws Exception{
		//终端对象集合
		List<TmnlMessage> packTmnlMsg = new ArrayList<TmnlMessage>();
		//打包的次数
		int bigCycle=tasks.size()/perPackage;
		// Same slicing rule as the other builders, and each message carries task id "80008".
		for(int m=0;m<bigCycle;m++){
			int start=perPackage*m;
			int end=perPackage*(m+1);
			List<String> todoTasks=tasks.subList(start, end);
			//终端对象
			TmnlMessage tnMess=new TmnlMessage();
			//终端地址
			TmnlData tnData=new TmnlData(areaCode,tmnlAddr);
			tnMess.setTmnlData(tnData);
			//终端任务编号
			tnMess.setTmnlTaskId("80008");
			tnMess.setDataObj("1");
			
			List<MpedData> mpedDataList=new ArrayList<MpedData>();
			
			//设置添加数组的数据
			tnMess.setSecurityMode(securityWriteRequestMode);
			
			for(String todo : todoTasks){
				// The split yields [0] scheme number and [1] the whole remaining string, because
				// that string holds no "_"; any further fields would be ignored.
				String[] datas = todo.split("_");
				//每条任务信息一个消息体节点
				MpedData mpedData=new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				DataObjDown down=new DataObjDown();
				down.setBusiDataId("60167F00");
				List<Object> extraList=new ArrayList<Object>();
				
				// 采集方案编号
				extraList.add(Integer.parseInt(datas[0]));
				// 触发命令标识
				extraList.add(2);
				// 触发参数
				Map<Integer, Object> acCont = new HashMap<Integer,Object>();
				// The remaining string is stored under key 1 as-is, without being parsed.
				acCont.put(1, datas[1]);
				extraList.add(acCont);
				
				List<Object> msArray = new ArrayList<Object>();
				msArray.add(1);
				extraList.add(msArray);
				extraList.add(1);
				
				// The last element is 50, 30 or 100 for scheme numbers 1, 2 or 3. Any other number
				// adds nothing, which leaves the list one element shorter.
				if(Integer.parseInt(datas[0]) == 1){
					extraList.add(50);
				}else if(Integer.parseInt(datas[0]) == 2){
					extraList.add(30);
				}else if(Integer.parseInt(datas[0]) == 3){
					extraList.add(100);
				}
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			tnMess.setMpedDataList(mpedDataList);
			packTmnlMsg.add(tnMess);
		
		}
		
		return packTmnlMsg;
	}
	
	/**
	 * 3 entries at 3 per message give one message.
	 */
	public static List<TmnlMessage> buildJiZhongQi6016Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6016Package(areaCode,tmnlAddr,securityWriteRequestMode,jiZhongQi6016Tasks,3);
	}
	
	/**
	 * 2 entries at 2 per message give one message.
	 */
	public static List<TmnlMessage> buildZhuanBian6016Package(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{
		return build6016Package(areaCode,tmnlAddr,securityWriteRequestMode,zhuanBian6016Tasks,2);
	}

	/**
	 * No slicing happens here. For each "#" entry two single-payload messages are added in order:
	 * the first with id datas[0]+"0800" carrying [datas[1]], the second with id datas[0]+"0900"
	 * carrying [datas[2]]. For example "3107_0_0" gives "31070800" with [0], then "31070900" with
	 * [0].
	 */
	public static List<TmnlMessage> buildEventPackage(String areaCode,String tmnlAddr,int securityWriteRequestMode) throws Exception{

		//终端对象集合
		List<TmnlMessage> packTmnlMsg = new ArrayList<TmnlMessage>();
		String[] tasks = tmnlEventTasks.split("#");
		//打包的次数
		int bigCycle=tasks.length;
		// bigCycle counts event entries, not batches.
		for(int m=0;m<bigCycle;m++){
			
			String[] datas = tasks[m].split("_");
			
			//上报
			//终端对象
			TmnlMessage tnMess=new TmnlMessage();
			//终端地址
			TmnlData tnData=new TmnlData(areaCode,tmnlAddr);
			tnMess.setTmnlData(tnData);
			//终端任务编号
			tnMess.setTmnlTaskId(datas[0]+"0800");
			tnMess.setDataObj("1");
			
			List<MpedData> mpedDataList=new ArrayList<MpedData>();
			
			MpedData mpedData=new MpedData();
			// mpedId "-1" and an empty TSA, unlike "0" and "assignment" in the task builders.
			mpedData.setMpedId("-1");
			mpedData.setMpedTSA("");
			DataObjDown down=new DataObjDown();
			// The task id and the business data id are the same string.
			down.setBusiDataId(datas[0]+"0800");
			
			//设置添加数组的数据
			List<Object> extraListMain=new ArrayList<Object>();
			extraListMain.add(Integer.parseInt(datas[1]));
			
			down.setExtraList(extraListMain);
			
			mpedData.setDataBusiObj(down);
			mpedDataList.add(mpedData);

			tnMess.setMpedDataList(mpedDataList);

			tnMess.setSecurityMode(securityWriteRequestMode);

			packTmnlMsg.add(tnMess);
			
			//终端对象
			TmnlMessage tnMess1=new TmnlMessage();
			//终端地址
			TmnlData tnData1=new TmnlData(areaCode,tmnlAddr);
			tnMess1.setTmnlData(tnData1);
			//终端任务编号
			tnMess1.setTmnlTaskId(datas[0]+"0900");
			tnMess1.setDataObj("1");
			
			List<MpedData> mpedDataList1=new ArrayList<MpedData>();
			
			MpedData mpedData1=new MpedData();
			mpedData1.setMpedId("-1");
			mpedData1.setMpedTSA("");
			DataObjDown down1=new DataObjDown();
			down1.setBusiDataId(datas[0]+"0900");
			
			//设置添加数组的数据
			List<Object> extraListMain1=new ArrayList<Object>();
			List<Object> extraList1=new ArrayList<Object>();
			extraList1.add(Integer.parseInt(datas[2]));
			extraListMain1.add(extraList1);
			
			// The second payload is the flat list [datas[2]].
			down1.setExtraList(extraList1);
			
			mpedData1.setDataBusiObj(down1);
			mpedDataList1.add(mpedData1);

			tnMess1.setMpedDataList(mpedDataList1);

			tnMess1.setSecurityMode(securityWriteRequestMode);

			packTmnlMsg.add(tnMess1);
			
		}
		
		return packTmnlMsg;
		
	}
	
}
