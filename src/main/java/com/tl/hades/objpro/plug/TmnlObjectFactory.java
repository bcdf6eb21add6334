/*
 * Builds and sends one terminal request per numbered step and blocks until it is answered. Each
 * step chooses a task id, a write-to-database flag and one or more MpedData built by mped. request
 * wraps these with the working terminal held in the static areaCode and tmnlAddr, submits through
 * ObjProApi and waits through ObjMainTest.getResponse. The two fields are read at every request,
 * so a change made by a subclass applies to all later steps.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.EASConst;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.DataItemClaim;
import com.tl.hades.objpro.utils.EventCmdBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自动化测试步骤：每一步都是对工作终端的一次真实请求，等待应答并打印。
 * 终端不在线或无应答时抛出异常。
 */
public class TmnlObjectFactory {

	// 工作终端，未指定时使用默认终端
	protected static String areaCode = "370101";
	protected static String tmnlAddr = "000001";

	// 测试用的十块电表，序号1-10；5、6为698表，其余为645表
	private static final String[] meterNos = { "000000000001", "000000000002", "000000000003", "000000000004",
			"000000000005", "000000000006", "000000000007", "000000000008", "000000000009", "000000000010" };

	/**
	 * Numbers are 1-based: getMeterNo(1) is "000000000001" and getMeterNo(10) is "000000000010",
	 * while 0 or 11 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getMeterNo(int i) {
		return meterNos[i - 1];
	}

	/**
	 * 发送请求并等待应答
	 */
	protected static TmnlMessageBack request(String taskId, boolean writeDB, MpedData... mpeds) throws Exception {
		TmnlMessage tnMess = new TmnlMessage();
		tnMess.setTmnlData(new TmnlData(areaCode, tmnlAddr));
		tnMess.setTmnlTaskId(taskId);
		tnMess.setDataObj("1");
		tnMess.setWriteDB(writeDB);
		// Arrays.asList is fixed-size, so the points are copied into a resizable ArrayList; with
		// no varargs the list is empty.
		tnMess.setMpedDataList(new ArrayList<MpedData>(Arrays.asList(mpeds)));
		String token = ObjProApi.request(tnMess);
		System.out.println("TOKEN===" + token);
		// A null token means the request was not accepted, which this code reports as the terminal
		// being offline.
		if (token == null) {
			throw new Exception("终端不在线");
		}
		TmnlMessageBack back = ObjMainTest.getResponse(token);
		if (back == null) {
			throw new Exception("no result.");
		}
		return back;
	}

	/**
	 * Every argument after busiDataId becomes one element of the extra list, in order. A list
	 * passed here stays one nested element, and passing none leaves the extra list empty, so
	 * mped(..., "43000300", list()) gives [[]] while mped(..., "60000200") gives [].
	 */
	protected static MpedData mped(String mpedId, String tsa, String busiDataId, Object... extras) {
		MpedData mpedData = new MpedData();
		mpedData.setMpedId(mpedId);
		mpedData.setMpedTSA(tsa);
		DataObjDown down = new DataObjDown();
		down.setBusiDataId(busiDataId);
		down.setExtraList(list(extras));
		mpedData.setDataBusiObj(down);
		return mpedData;
	}

	protected static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	// 3）集中器版本信息
	public static TmnlMessageBack Step3_ReadTmnlVersionInfo() throws Exception {
		return request("40009", false, mped("0", "", "43000300", list()));
	}

	// 5）终端主动上报状态字
	public static TmnlMessageBack Step5_ReadAutoReport() throws Exception {
		return request("40007", false, mped("0", "", "43000800", list()));
	}

	// 设置终端时钟
	public static TmnlMessageBack Step6_ChangeTmnlClock(Date date) throws Exception {
		return request("40003", false, mped("0", "", "40000200", list(date)));
	}

	// 读取终端时钟
	public static TmnlMessageBack Step7_ReadNewTmnlClock() throws Exception {
		return request("40005", false, mped("0", "", "40000200", list()));
	}

	// 档案下发：集中器下的载波表
	public static TmnlMessageBack Step10_InstallMeter() throws Exception {
		return installMeters(31, DataItemClaim.METER_ARCHIVE_CONNECT_TYPE_MONO);
	}

	// 档案下发：专变下的485表
	public static TmnlMessageBack Step10_InstallMeterZ() throws Exception {
		return installMeters(1, DataItemClaim.METER_ARCHIVE_CONNECT_TYPE_QUADRO);
	}

	/**
	 * 档案参数依次为：波特率、规约类型、端口、通信密码、费率个数、用户类型、接线方式、额定电压、额定电流、采集器地址、资产号、PT、CT
	 */
	private static TmnlMessageBack installMeters(int port, int connectType) throws Exception {
		MpedData[] mpeds = new MpedData[meterNos.length];
		for (int i = 1; i <= meterNos.length; i++) {
			// Meters 5 and 6 get METER_ARCHIVE_PROTOCOL_TYPE_DLT69845, and the others get
			// METER_ARCHIVE_PROTOCOL_TYPE_DLT6452007.
			int protocol = (i == 5 || i == 6) ? DataItemClaim.METER_ARCHIVE_PROTOCOL_TYPE_DLT69845
					: DataItemClaim.METER_ARCHIVE_PROTOCOL_TYPE_DLT6452007;
			// The thirteen extras follow the order in the method comment: 2400 bps, protocol,
			// port, default password, 4 rates, user type 1, connectType, rated voltage 220, rated
			// current 5, an all-zero collector address, the meter number again as asset number, PT
			// 1 and CT 1. Point ids run from "1" to "10", and all ten go in one request.
			mpeds[i - 1] = mped(String.valueOf(i), getMeterNo(i), "60008000",
					list(DataItemClaim.METER_ARCHIVE_BAUDRATE_2400BPS, protocol, port, DataItemClaim.COMMON_DEFAULT_PASSWORD, 4, 1,
							connectType, 220, 5, "000000000000", getMeterNo(i), 1, 1));
		}
		return request("10001", false, mpeds);
	}

	// 档案召测
	public static TmnlMessageBack Step11_ExampleMeter() throws Exception {
		return request("100011", false, mped("0", "", "60000200"));
	}

	// 按任务号召测采集任务6012
	public static TmnlMessageBack Step21_Read6012CollTask(int taskNo) throws Exception {
		return request("1000114", false, mped("0", "", "60120200", list(taskNo)));
	}

	// 按方案号召测普通采集方案6014
	public static TmnlMessageBack Step22_ReadAllPlainCollTask(int schemeNo) throws Exception {
		return request("1000112", false, mped("0", "", "60140200", list(schemeNo)));
	}

	// 按方案号召测事件采集方案6016
	public static TmnlMessageBack Step23_ReadEventCollTask(int schemeNo) throws Exception {
		return request("1000113", false, mped("0", "", "60160200", list(schemeNo)));
	}

	// 终端事件标志位：依次读取EventCmdBuilder的E<OAD>G
	public static void loopReadTmnlEventTag() throws Exception {
		for (String property : EventCmdBuilder.getEventProperties()) {
			// The task id wraps the OAD, so a property "30110600" gives task "E30110600G". Answers
			// are discarded, and the first failing request throws and ends the loop.
			request("E" + property + "G", false, mped("0", "", property, list(1)));
		}
	}

	// 设置普通采集方案的电表集合
	public static TmnlMessageBack Step25_Set6014Ms(int schemeNo, List<String> ms) throws Exception {
		// The extras are two lists: [schemeNo] and a copy of the meter numbers.
		return request("40012", false, mped("0", "", "6014C800", list(schemeNo), new ArrayList<Object>(ms)));
	}

	// 直抄一块表的数据
	public static TmnlMessageBack Step26_DirectRetrive645Data(int code, String meterNo, String protocol) throws Exception {
		// Here busiDataId is empty and the OAD travels as the first extra. It is followed by a
		// list of five integers, 120, 100, an OAD list, the protocol and the code.
		return request("99996", false, mped("0", meterNo, "", "F2090201", list(3, 2, 8, 1, 0), 120, 100,
				list(DataItemClaim.REQUEST_COMMON_OAD_POSITIVE_POSAMPERE), protocol, code));
	}

	// 645表跳闸
	public static TmnlMessageBack Step27_TestSwitchOFF_645(String meterNo) throws Exception {
		return switch645(meterNo, "1A", "80008100");
	}

	// 645表允许合闸
	public static TmnlMessageBack Step29_TestSwitchON(String meterNo) throws Exception {
		return switch645(meterNo, "1B", "80008200");
	}

	private static TmnlMessageBack switch645(String meterNo, String controlCode, String controlOad) throws Exception {
		// The extras, in order, are the default password, the 645 control code, the control OAD in
		// a list, "645" and the power-control step constant. Step27 passes "1A" with "80008100",
		// and Step29 passes "1B" with "80008200".
		return request("99994", false, mped("0", meterNo, "", DataItemClaim.COMMON_DEFAULT_PASSWORD, controlCode,
				list(controlOad), "645", EASConst.STEP_645_POWER_CONTROL));
	}

	// 召测实时数据
	public static TmnlMessageBack Step34_CallRealData(String taskId) throws Exception {
		// The extra list holds one element: the list of all ten meter numbers.
		return request(taskId, false, mped("0", "", "", allMeters()));
	}

	// 召测日冻结数据并写库
	public static TmnlMessageBack Step36_CallDayFreezeDataAndWriteDB(String taskId) throws Exception {
		return request(taskId, true, mped("0", "", "", allMeters(), list(yesterday(" 00:00:00"))));
	}

	// 召测日曲线数据并写库
	public static TmnlMessageBack Step38_CallDayCurveDataWriteDB(String taskId) throws Exception {
		// The range runs from yesterday 00:00:00 to yesterday 23:59:59; both Dates sit in a single
		// list after the meter list.
		return request(taskId, true, mped("0", "", "", allMeters(), list(yesterday(" 00:00:00"), yesterday(" 23:59:59"))));
	}

	// 召测5分钟曲线数据并写库
	public static TmnlMessageBack Step38_CallDay5MinsCurveDataWriteDB() throws Exception {
		return Step38_CallDayCurveDataWriteDB("10005");
	}

	private static List<Object> allMeters() {
		// The cast spreads the array into ten elements; without it, the array would be passed as a
		// single element.
		return list((Object[]) meterNos);
	}

	private static Date yesterday(String time) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		// Only the date part of yesterday is kept. The time argument must start with a space to
		// match the parse pattern, and format and parse both use the default time zone.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + time);
	}
}
