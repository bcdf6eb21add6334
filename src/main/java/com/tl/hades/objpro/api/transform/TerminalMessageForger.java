/*
 * Turns an incoming terminal message into an encoded downlink request and returns the encoder's
 * token string. requestCommand maps the message's task id to a code and then to a CommandStructure
 * through the CommandTranslator singleton. It switches on the command type, and for task-setting
 * commands also on the task id, to pick one builder. Most builders copy the terminal's area code
 * and address into a fresh TmnlMessage and rebuild its MpedData list, with each DataObjDown extra
 * list holding nested positional parameters. Many also copy the data object and security mode,
 * then call one TerminalSendTransform encoder. Several builders read fixed positions of the input
 * lists, and some place inner input lists into the output by reference.
 */
package com.tl.hades.objpro.api.transform;

import com.tl.hades.objpro.api.interbeans.CommandStructure;
import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.comm.CommandTranslator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static builders and declares no fields, so each call depends only on its arguments
 * and on what CommandTranslator and TerminalSendTransform return.
 */
public class TerminalMessageForger {
	
	/**
	 * Returns whatever the chosen builder returns. It gives null when the command type matches no
	 * case, when a task-setting command carries a task id outside the listed ones, or when the
	 * builder itself returns null. Exceptions from the translator or from any builder are thrown
	 * to the caller unchanged.
	 */
	public static String requestCommand(TmnlMessage termMess) throws Exception{
		
		// Stays null unless one of the branches below assigns it, which is how unmatched commands
		// produce a null result.
		String token = null;
		String taskId = termMess.getTmnlTaskId();
		// The task id goes through two lookups on the same singleton, first to a code string and
		// then to a structure. The command type and the main OAD lists read by every builder come
		// from that structure.
		String command = CommandTranslator.getInstance().getCodeString(taskId);
		CommandStructure commandStructure = CommandTranslator.getInstance().translateStructures(command);
		
		
		// The outer switch uses the structure's type constants. The raw task id string is compared
		// only inside the task-setting case.
		switch (commandStructure.getCommandType()) {
		case CommandStructure.COMMAND_TASK_SET:
			
			// Task-setting commands are split again by exact string match on the task id. Ids
			// 20011 and 20012 share one builder, and an id matching none of these leaves token
			// null.
			if (taskId.equals("80001")) {
				token = tmnlAddUnitPlan(termMess, commandStructure);
			}else if (taskId.equals("80002")) {
				token = tmnlAddCommonACQPlan(termMess, commandStructure);
			}else if (taskId.equals("80004")) {
				token = tmnlAddActiveReportPlan(termMess, commandStructure); 
			}else if (taskId.equals("80005")) {
				token = tmnlAddEventAcqPlan(termMess, commandStructure);
			}else if (taskId.equals("40012")) {
				token = tmnlUpdate6014Ms(termMess, commandStructure);
			}else if (taskId.equals("40013")) {
				token = tmnlDeleteArchById(termMess, commandStructure);
			}else if(taskId.equals("80006")){
				token = tmnlAddDefaultUnitPlan(termMess, commandStructure);
			}else if(taskId.equals("80007")){
				token = tmnlAddDefaultCommonACQPlan(termMess, commandStructure);
			}else if(taskId.equals("80008")){
				token = tmnlAddDefaultEventAcqPlan(termMess, commandStructure);
			}else if(taskId.equals("40015")){
				token = autoSearchArch(termMess, commandStructure);
			}else if(taskId.equals("20011")||taskId.equals("20012")){
				token = trip698MeterOff(termMess, commandStructure);
			}
			
			break;
		// Parameter setting reads its target identifier from the first main OAD inside
		// tmnlArchiveSettings, not from the task id.
		case CommandStructure.COMMAND_PARAM_SET:
			token = tmnlArchiveSettings(termMess, commandStructure);
			break; 
		case CommandStructure.COMMAND_CALL_REALTIME:
			token = callRealtime(termMess, commandStructure);
			break;	
		case CommandStructure.COMMAND_CALL_FREEZE:
			// The third argument is the call type. Here 1 selects the (3, 1) interval and the
			// first record id inside callFreeze. The monthly case below passes 2, which gets a (0,
			// 0) interval and another record id.
			token = callFreeze(termMess, commandStructure, 1);
			break;	
		case CommandStructure.COMMAND_CALL_FREEZE_MONTH:
			token = callFreeze(termMess, commandStructure, 2);
			break;	
		case CommandStructure.COMMAND_CALL_FREEZE_CURVE:
			// Curve reads use type 3 here. The five-minute curve case further down calls the same
			// method with type 4, which differs only in its interval pair.
			token = callFreezeCurve(termMess, commandStructure, 3);
			break;
		case CommandStructure.COMMAND_TMNL_PARAM_SET:
			token = callTmnlParamSet(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_EVENT_PARAM_GET:
			token = callEventParamGet(termMess, commandStructure);
			break;
		// Proxy list and proxy transfer, and the two tripper cases further down, all go to
		// proxyCall. That method copies each meter's extra list as given and uses one proxy
		// encoder.
		case CommandStructure.COMMAND_PROXY_CALL_LIST:
			token = proxyCall(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_PROXY_TRANSFER:
			token = proxyCall(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_GET_CLOCK_DATE_TIME:
			token = callReadTmnlClockDateTime(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_GET_REQUEST_LIST:
			token = callGetRequestRecordList(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_GET_5_MIN_CURVE:
			token = callFreezeCurve(termMess, commandStructure, 4);
			break;
		case CommandStructure.COMMAND_ASSIGNMENT_TASK_CHECK:
			token = callAssignmentTask(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_CALL_PARAM_SET:
			token = callArchiveBack(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_TRIPPER_GETESAM:
			token = tripperEsam(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_TRIPPER_APPCONN:
			token = tripperRest(termMess, commandStructure);
			break;	
		case CommandStructure.COMMAND_TRIPPER_CAMMAND:
			token = proxyCall(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_TRIPPER_VERIFY:
			token = proxyCall(termMess, commandStructure);
			break;
		// The three 645 cases use separate builders. They build identical records and differ only
		// in which encoder they call.
		case CommandStructure.COMMAND_645_TRIPPER_CAMMAND:
			token = proxyCall645(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_645_TRIPPER_STATUS:
			token = proxyCall645Status(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_645_DIRECT_CALL_DATA:
			token = proxyCall645DirectData(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_POWER_CONTROL_698_METER:
			token = tmnlPowerControl698Meter(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_CALL_READ_RENWU_COLL_SCHEME_SINGLE:
			token = call6012CollSchemeBackSingle(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_CALL_READ_EVENT_COLL_SCHEME_SINGLE:
			token = callEVENTCollSchemeBackSingle(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_CALL_READ_PLAIN_COLL_SCHEME_SINGLE:
			token = callPlainCollSchemeBackSingle(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_CALL_PARAM_SET_SINGLE:
			token = callArchiveBackSingle(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_TMNL_UPGRADE_VERSION:
			token = tmnlUpgradeVersion(termMess, commandStructure);
			break;
		case CommandStructure.COMMAND_TMNL_SECURITY_APP_LINK:
			token = securityAppConnectionSetUp(termMess, commandStructure);
			break;
		// Unknown command types fall through with token still null, so the caller gets null rather
		// than an exception.
		default:
			break;
		}
	
		return token;
	}
	
	/**
	 * Builds a message that holds only the terminal's area code and address. It sets no task id,
	 * meter list, data object or security mode, and encodes it as a security application link
	 * request. The command structure is not read.
	 */
	public static String securityAppConnectionSetUp(TmnlMessage termMess,
			CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		
		
		String token = TerminalSendTransform.transformTermInfoSecurityApplink(tnMess);
		
		return token;
	}
	/**
	 * Keeps each meter's id and TSA. For each meter it copies the elements of the first inner list
	 * of its extra list into a new flat list, tagged with the first main OAD. Entries after index
	 * 0 of the input extra list are ignored. A meter whose extra list is empty throws
	 * IndexOutOfBoundsException at get(0). A null inner list yields an empty output list, and with
	 * no input meters the encoder gets an empty list.
	 */
	public static String tmnlUpgradeVersion(TmnlMessage termMess,
			CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		
		// The first main OAD becomes the task id, and below it also becomes each meter's business
		// data id. An empty main OAD list throws here before any meter is read.
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
	
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0){
			for (MpedData mpedOri : originalMpedList){
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				
				List<Object> extraList = new ArrayList<Object>(); 
				
				// Unchecked cast, so element 0 must itself be a List or null. Any other type
				// throws ClassCastException.
				List<Object> extraListOri = (List<Object>)downOri.getExtraList().get(0);
				if(extraListOri != null && extraListOri.size() > 0){
					for (Object obj : extraListOri){
						extraList.add(obj);
					}
				}
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		
		String token = TerminalSendTransform.transformTermInfoUpgradeVerion(tnMess);
		
		return token;
	}
	
	/**
	 * Copies meters in the same way as tmnlUpgradeVersion and hands the result to the 698 meter
	 * power-control encoder. Each output list is a shallow copy of input inner list 0. For
	 * example, an input extra list [[a, b], [c]] gives [a, b], and [c] is dropped.
	 */
	public static String tmnlPowerControl698Meter(TmnlMessage termMess,
			CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
	
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0){
			for (MpedData mpedOri : originalMpedList){
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				
				List<Object> extraList = new ArrayList<Object>(); 
				
				// Only index 0 is read. A meter whose data object is null throws
				// NullPointerException at downOri before this cast.
				List<Object> extraListOri = (List<Object>)downOri.getExtraList().get(0);
				if(extraListOri != null && extraListOri.size() > 0){
					for (Object obj : extraListOri){
						extraList.add(obj);
					}
				}
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		
		String token = TerminalSendTransform.transformTermPowerControl698Meter(tnMess);
		
		return token;
	}
	
	/**
	 * Picks the report-plan layout from the operation type: "5" builds the indicating variant and
	 * "7" the event variant. Any other value returns null, so requestCommand returns null too. A
	 * null operation type throws NullPointerException at the first equals.
	 */
	public static String tmnlAddActiveReportPlan(TmnlMessage termMess, CommandStructure command)  throws Exception {
		if (termMess.getOptType().equals("5")) {
			return tmnlAddActiveReportPlan_Indicating_Type(termMess, command);
		} else if (termMess.getOptType().equals("7")) {
			return tmnlAddActiveReportPlan_Event_Type(termMess, command);
		}else{
			return null;
		}
	}
	
	/**
	 * Builds one record per input meter under business id "601C7F00". Each record's extra list
	 * holds, in order: task id, channel array, timeout pair, 30, 1, a fixed identifier, an RCSD of
	 * two OAD columns plus one ROAD, and an RSD. The RSD holds method 7, a ten-year window, an
	 * interval pair and a meter set. The letter in the OAD mask chooses the ROAD's record id and
	 * the interval. The mask itself is translated through CommandTranslator into the OAD read
	 * inside the ROAD.
	 */
	private static String tmnlAddActiveReportPlan_Indicating_Type(TmnlMessage termMess, CommandStructure command)
			throws Exception {
		// Element 0 of the parameter-number list is parsed as an index into each meter's extra
		// list. For example, "0" selects the first inner list, and a non-numeric entry throws
		// NumberFormatException.
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());
		
		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				// Input meter ids and TSAs are not kept. Every record gets id "0" and TSA
				// "assignment", and the meters to act on come only from the TSA list at extra list
				// index 2.
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("601C7F00");
				List<Object> extraList = null; 

				// Stays null when the mask contains neither D nor C. In that case the ROAD below
				// carries null as its record id and rsd_ti stays empty.
				String recordData_rcsd = null;
				List<Object> rsd_ti = new ArrayList<Object>();
				List<Object> extraListOri = (List<Object>) downOri
						.getExtraList().get(
								Integer.valueOf(mainOadParamList.get(0)));
				String oadMask = String.valueOf(extraListOri.get(0));
				// D is tested before C, so a mask containing both letters takes the D branch with
				// interval (1, 10). A mask with only C gets (1, 15).
				if(oadMask.indexOf("D")>=0) {
					recordData_rcsd = "50040200";
					rsd_ti.add(Integer.valueOf(1));
					rsd_ti.add(Integer.valueOf(10));
				} else if(oadMask.indexOf("C")>=0) {
					recordData_rcsd = "50020200";
					rsd_ti.add(Integer.valueOf(1));
					rsd_ti.add(Integer.valueOf(15));
					
				}
				// The whole mask string is looked up, not the record id chosen above. The
				// translated code is the single column inside the ROAD.
				String oad = CommandTranslator.getInstance().getCodeString(oadMask);
				
				extraList = new ArrayList<Object>();
				 
				List<Object> itemList = (List<Object>) downOri
						.getExtraList().get(1);
				// Index 1 of the input extra list carries the task mask. Its first character is
				// dropped and the rest is parsed, so a mask such as "T7" gives task id 7. A mask
				// whose remainder is not a number throws NumberFormatException, and an empty mask
				// throws StringIndexOutOfBoundsException.
				String idMask =  String.valueOf(itemList.get(0));
				int taskId = Integer.parseInt(idMask.substring(1));
				extraList.add(Integer.valueOf(taskId));
				List<Object> channelArray = new ArrayList<Object>();
				List<Object> channel = new ArrayList<Object>();
				// The channel array always has exactly one entry: a one-element list holding a
				// fixed identifier.
				channel.add("45100200");
				channelArray.add(channel);
				
				extraList.add(channelArray);
				
				
				// 超时与重试次数
				List<Object> respTimeOut = new ArrayList<Object>();
				// The timeout pair is always (1, 100). It is followed by the bare integers 30 and
				// 1, so these occupy positions 2, 3 and 4 of the record.
				respTimeOut.add(Integer.valueOf(1));
				respTimeOut.add(Integer.valueOf(100));
				
				extraList.add(respTimeOut);
				
				extraList.add(Integer.valueOf(30));
				
				extraList.add(Integer.valueOf(1));
	
				// Position 5 is a fixed identifier in this variant. The event variant puts the
				// caller's OAD string here instead.
				extraList.add("60120300");
				
				
				// RCSD columns come in order: freeze-time column, address column, then the ROAD.
				// Each plain column is a two-element list of a CSD choice tag and its identifier.
				List<Object> rdRCSD = new ArrayList<Object>();
				
				
				List<Object> csdFreezeTimeList = new ArrayList<Object>();
				csdFreezeTimeList.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD));
				csdFreezeTimeList.add("60420200");
				
				rdRCSD.add(csdFreezeTimeList);
				
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD));
				csdListAddr.add("202A0200");
				
				rdRCSD.add(csdListAddr);
				
				
				
				List<Object> rdRCSD_ROAD = new ArrayList<Object>();
				
				// A ROAD column is the ROAD choice tag followed by [record id, [translated OAD]].
				// That gives a single nested column with the record id from the mask letter.
				rdRCSD_ROAD.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_ROAD));
				
				List<Object> roadList = new ArrayList<Object>();
				
				roadList.add(recordData_rcsd);
				
				List<Object> road_ordArry = new ArrayList<Object>();
				
				road_ordArry.add(oad);
				
						
				roadList.add(road_ordArry);
							
				rdRCSD_ROAD.add(roadList);
				
				
				
				rdRCSD.add(rdRCSD_ROAD);
				
				extraList.add(rdRCSD);
				
				
				List<Object> rdRSD = new ArrayList<Object>();
				
				// The RSD list has five elements in fixed order: method tag, start, end, interval
				// pair and meter set.
				rdRSD.add(Integer.valueOf(DataItemClaim.RSD_METHORD_7));
				
				// 转化日期格式 yyyy-MM-dd HH:mm:ss
				String todayForZero = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); 
				Date todayZero = null;
				try {
					// Formatting today's date with "yyyy-MM-dd" and parsing it back with "
					// 00:00:00" gives local midnight today in the default time zone. If the parse
					// threw, todayZero would stay null and cal.setTime below would throw
					// NullPointerException.
					todayZero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayForZero+" 00:00:00");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				rdRSD.add(todayZero);
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(todayZero);
				// Adding 120 months to midnight today puts the end of the window ten years later,
				// at midnight.
				cal.add(Calendar.MONTH, 120);
				rdRSD.add(cal.getTime());
				
	
				
				// rsd_ti is the interval pair chosen from the mask letter above. It is empty if
				// neither letter matched.
				rdRSD.add(rsd_ti);
					// tsa条件补充
					List<Object> tsaList = (List<Object>) downOri.getExtraList().get(2);
									
					List<Object> msList = new ArrayList<Object>();
					// An empty list at extra list index 2 selects all meters with an empty address
					// list. A non-empty list is passed by reference as a TSA group, and so is
					// null, because the null check only guards the empty-list branch.
					if(tsaList!=null&&tsaList.size()==0){
						msList.add(Integer.valueOf(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA));
						msList.add(new ArrayList<Object>());
					}else{
						msList.add(Integer.valueOf(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP));
						msList.add(tsaList);
					}
										
					rdRSD.add(msList);
				 
					
				// The RSD is the last element, which makes eight elements in each record.
				extraList.add(rdRSD);

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		
		// Apart from the terminal address, task id and data object, the security mode is the only
		// value carried over from the input message.
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		
		return token;
	}
	
	/**
	 * Uses the same record shape and fixed fields as the indicating variant, with three
	 * differences. The interval pair is always (1, 15). Position 5 holds the caller's OAD string
	 * from the indexed input list instead of a fixed identifier. The RCSD lists three plain OAD
	 * columns and no ROAD. The task id still comes from the first element of input inner list 1,
	 * with its first character dropped.
	 */
	private static String tmnlAddActiveReportPlan_Event_Type(TmnlMessage termMess, CommandStructure command)
			throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());
		
		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("601C7F00");
				List<Object> extraList = null; 

			
				// The interval does not depend on the input, unlike the indicating variant where
				// the mask letter picks it.
				List<Object> rsd_ti = new ArrayList<Object>();
				rsd_ti.add(Integer.valueOf(1));
				rsd_ti.add(Integer.valueOf(15));
				List<Object> extraListOri = (List<Object>) downOri
						.getExtraList().get(
								Integer.valueOf(mainOadParamList.get(0)));
				// The OAD string is used as given and is not translated through CommandTranslator,
				// unlike the indicating variant's mask.
				String oad = String.valueOf(extraListOri.get(0));
				
				extraList = new ArrayList<Object>();
				 
				List<Object> itemList = (List<Object>) downOri
						.getExtraList().get(1);
				String idMask =  String.valueOf(itemList.get(0));
				int taskId = Integer.parseInt(idMask.substring(1));
				extraList.add(Integer.valueOf(taskId));
				List<Object> channelArray = new ArrayList<Object>();
				List<Object> channel = new ArrayList<Object>();
				channel.add("45100200");
				channelArray.add(channel);
				
				extraList.add(channelArray);
				
				
				// 超时与重试次数
				List<Object> respTimeOut = new ArrayList<Object>();
				respTimeOut.add(Integer.valueOf(1));
				respTimeOut.add(Integer.valueOf(100));
				
				extraList.add(respTimeOut);
				
				extraList.add(Integer.valueOf(30));
				
				extraList.add(Integer.valueOf(1));
	
				extraList.add(oad);
				
				
				// Three OAD columns in fixed order, with no ROAD column.
				List<Object> rdRCSD = new ArrayList<Object>();
				
				
				List<Object> csdFreezeTimeList = new ArrayList<Object>();
				csdFreezeTimeList.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD));
				csdFreezeTimeList.add("20220200");
				
				rdRCSD.add(csdFreezeTimeList);
				
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD));
				csdListAddr.add("201E0200");
				
				rdRCSD.add(csdListAddr);
				
				

				List<Object> csdListValCommand = new ArrayList<Object>();
				csdListValCommand.add(Integer.valueOf(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD));
				csdListValCommand.add("20200200");
				
				
				rdRCSD.add(csdListValCommand);

				
				extraList.add(rdRCSD);
				
				
				
				
				List<Object> rdRSD = new ArrayList<Object>();
				
				rdRSD.add(Integer.valueOf(DataItemClaim.RSD_METHORD_7));
				
				// 转化日期格式 yyyy-MM-dd HH:mm:ss
				String todayForZero = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); 
				Date todayZero = null;
				try {
					// Uses the same midnight-today start and 120-month end as the indicating
					// variant, and the same null outcome if parsing failed.
					todayZero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayForZero+" 00:00:00");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				rdRSD.add(todayZero);
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(todayZero);
				cal.add(Calendar.MONTH, 120);
				rdRSD.add(cal.getTime());
				
	
				
				rdRSD.add(rsd_ti);
					// tsa条件补充
					List<Object> tsaList = (List<Object>) downOri.getExtraList().get(2);
									
					List<Object> msList = new ArrayList<Object>();
					// An empty input list selects all meters. Any other value, including null, is
					// placed by reference as the TSA group.
					if(tsaList!=null&&tsaList.size()==0){
						msList.add(Integer.valueOf(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA));
						msList.add(new ArrayList<Object>());
					}else{
						msList.add(Integer.valueOf(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP));
						msList.add(tsaList);
					}
										
					rdRSD.add(msList);
				 
					
				extraList.add(rdRSD);

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		
		return token;
	}
	
	/**
	 * Passes the caller's message to the setting encoder unchanged. The command structure is not
	 * used.
	 */
	private static String autoSearchArch(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(termMess);
		
		return token;
	}
	
	/**
	 * Pass-through like autoSearchArch: the input message goes to the setting encoder as it is,
	 * for both task ids routed here.
	 */
	private static String trip698MeterOff(TmnlMessage termMess, CommandStructure command) throws Exception {

		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(termMess);
		
		return token;
	}
	
	/**
	 * Pass-through: the default event plan is encoded straight from the input message, with no
	 * rebuilding of meters or parameters.
	 */
	private static String tmnlAddDefaultEventAcqPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(termMess);
		return token;
	}
	
	/**
	 * Builds one plan record per input meter under business id "60167F00", with id "0" and TSA
	 * "assignment". It reads the indexed input list, whose first six elements are plan id,
	 * acquisition type, content list, a time value, report flag and store depth. The output has
	 * six elements: plan id, type, a content map, an empty meter array, report flag and store
	 * depth. Numbers are parsed from their string form, so "3" and Integer 3 both work, while
	 * non-numeric values throw NumberFormatException.
	 */
	private static String tmnlAddEventAcqPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());
		
		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60167F00");
				List<Object> extraListOri = (List<Object>) downOri
							.getExtraList().get(
									Integer.valueOf(mainOadParamList.get(0)));
				
				List<Object> extraList = new ArrayList<Object>();
				
				// Values go through String.valueOf before parsing, so a Long 5 or a String "5"
				// both yield Integer 5.
				int plan_id = Integer.parseInt(String.valueOf(extraListOri.get(0)));
				extraList.add(Integer.valueOf(plan_id));
				
				int acq_type = Integer.parseInt(String.valueOf(extraListOri.get(1)));
				extraList.add(Integer.valueOf(acq_type));
				
				// Element 2 must be a List or null. It is only iterated for types 0 and 2, where
				// null would throw NullPointerException.
				List<Object> acq_cont = (List<Object>)extraListOri.get(2);
				
				Map<Integer, Object> acCont = new HashMap<Integer, Object>();
				// The content map ends up with at most one key. Type 1 maps key 0 to 0, and types
				// 0 and 2 map key 1 to the string built below. Any other type leaves the map
				// empty.
				if(acq_type==1){
					acCont.put(0, 0);
				}else if(acq_type==0||acq_type==2){
					StringBuffer strBuffer = new StringBuffer();
					for(Object obj : acq_cont){
						// 补充OAD
						List<Object> road = new ArrayList<Object>();
						road.add(String.valueOf(obj));
					
						// Each content element becomes "X#20220200-201E0200-20200200$", with the
						// separator kept after the last entry. Elements A and B give
						// "A#20220200-201E0200-20200200$B#20220200-201E0200-20200200$". An empty
						// content list gives an empty string.
						strBuffer.append(String.valueOf(obj)).append("#")
							.append("20220200").append("-").append("201E0200").append("-").append("20200200").append("$");
					}
					acCont.put(1, strBuffer.toString());
				}
						
				extraList.add(acCont);
				
				int time_cond = Integer.parseInt(String.valueOf(extraListOri.get(3)));
				
				// The meter array slot is always an empty list, whatever the input carries.
				List<Object> msArray = new ArrayList<Object>();
				extraList.add(msArray);
				
				int report_flag = Integer.parseInt(String.valueOf(extraListOri.get(4)));
				extraList.add(Integer.valueOf(report_flag));
				
				// Store depth closes the record. An input list shorter than six elements throws
				// IndexOutOfBoundsException at the first missing index.
				int store_depth = Integer.parseInt(String.valueOf(extraListOri.get(5)));
				extraList.add(Integer.valueOf(store_depth));
				

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		return token;
	}
	
	/**
	 * Keeps each meter's id and TSA and builds a two-element list. The first element is the first
	 * element of input inner list 0, and the second is input inner list 1 itself. Both the task id
	 * and the business id are the first main OAD.
	 */
	private static String tmnlUpdate6014Ms(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				// Both inner lists are required. A meter whose extra list has fewer than two
				// entries throws IndexOutOfBoundsException.
				List<Object> extraListOri1 = (List<Object>) downOri.getExtraList().get(0);
				List<Object> extraListOri2 = (List<Object>) downOri.getExtraList().get(1);
				
				List<Object> extraList = new ArrayList<Object>();
				
				extraList.add(extraListOri1.get(0));
				
				// Input inner list 1 goes in by reference, not as a copy, so the output shares it
				// with the input message.
				extraList.add(extraListOri2);

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		return token;
	}
	
	/**
	 * Keeps each meter's id and TSA and sends only the first element of input inner list 0, under
	 * the first main OAD. An empty inner list throws IndexOutOfBoundsException, and extra elements
	 * are ignored.
	 */
	private static String tmnlDeleteArchById(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());
		
		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				List<Object> extraListOri1 = (List<Object>) downOri.getExtraList().get(0);
				
				List<Object> extraList = new ArrayList<Object>();
				
				extraList.add(extraListOri1.get(0));

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		
		return token;
	}
	
	/**
	 * Pass-through: the default common acquisition plan is encoded straight from the input
	 * message.
	 */
	private static String tmnlAddDefaultCommonACQPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(termMess);
		return token;
	}
	
	/**
	 * Builds one acquisition record per input meter under business id "60147F00", with id "0" and
	 * TSA "assignment". For operation types "0", "1" and "2" the record holds task id, a count, a
	 * type code, a content map, a column list, the meter set and a final code. Other types get no
	 * type code and an empty map, which moves every later field forward. The operation type is
	 * read once before the loop.
	 */
	private static String tmnlAddCommonACQPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());
		
		String taskType = termMess.getOptType();

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60147F00");
				List<Object> extraListOri = (List<Object>) downOri
							.getExtraList().get(
									Integer.valueOf(mainOadParamList.get(0)));
				
				// Input inner list 0 holds the task id as its first element, parsed from its
				// string form. Inner list 1 holds the masks that are translated below.
				List<Object> taskIdList = (List<Object>) downOri.getExtraList().get(0); 
				List<Object> oadMaskList = (List<Object>) downOri.getExtraList().get(1); 
				
				int taskId = Integer.parseInt(taskIdList.get(0).toString());
				List<Object> extraList = new ArrayList<Object>();
				extraList.add(Integer.valueOf(taskId));
				// Second field is 256 for type "2" and 31 for type "1". It is 1 for type "0" and
				// for any other type. With input meters present, a null operation type throws
				// NullPointerException here.
				if(taskType.equals("2")) {
					extraList.add(Integer.valueOf(256));
				}else if(taskType.equals("1")){
					extraList.add(Integer.valueOf(31));
				}else{
					extraList.add(Integer.valueOf(1));
				}
				
				// Type code is 0, 2 or 3 for types "0", "1" and "2". No element is added for any
				// other type.
				if(taskType.equals("0")) {
					extraList.add(Integer.valueOf(0));
				}else if(taskType.equals("1")){
					extraList.add(Integer.valueOf(2));
				}else if(taskType.equals("2")){
					extraList.add(Integer.valueOf(3));
				}
				// ACQ_CONT
				Map<Integer,Object> acCont = new HashMap<Integer, Object>();
				// Types "0" and "1" map key 0 to 0, and type "2" maps key 84 to the string "1,15".
				// Other types leave the map empty.
				if(taskType.equals("0")) {
					acCont.put(0, 0);
				} else if(taskType.equals("1")){
					acCont.put(0, 0);
				}else if(taskType.equals("2")){
					acCont.put(84, "1,15");		
				}
				
				extraList.add(acCont);
				
				List<Object> oadBatchList = new ArrayList<Object>();
				List<Object> oadList = new ArrayList<Object>();
	 			
				List<Object> roadList = new ArrayList<Object>();
				
				// The column list begins with 0 for type "0", which takes plain OADs. It begins
				// with 1 for every other type, which takes a record column.
				if(taskType.equals("0")) {
					  roadList.add(Integer.valueOf(0)); 
				  }else{
					 roadList.add(Integer.valueOf(1));  
				  }
				
				// The record id is "50040200" for type "1" and "50020200" for type "2". For other
				// types besides "0", the record content has no id, so its first element is the
				// column list.
				List<Object> roadContentList = new ArrayList<Object>();
				if(taskType.equals("1")){
					roadContentList.add("50040200");
				}else if(taskType.equals("2")){
					roadContentList.add("50020200");
				}
				
				List<Object> innerRoadList = new ArrayList<Object>();
				if(taskType.equals("2")){
					// For type "2" one fixed column goes ahead of the translated masks.
					innerRoadList.add("20210200"); //添加时标
					
				}
				
				// Each mask is translated through CommandTranslator in input order. A null mask
				// element throws NullPointerException at toString.
				for(Object obj : oadMaskList){
					String translatedOad = CommandTranslator.getInstance().getCodeString(obj.toString());
					
					innerRoadList.add(translatedOad);
					
				}
				
				roadContentList.add(innerRoadList);
				
				// The column list takes one of two shapes. Type "0" gives [0, [oad1, oad2, ...]].
				// Any other type gives [1, [recordId, [oads...]]]. For example, type "1" with
				// masks m1 and m2 gives [1, ["50040200", [t(m1), t(m2)]]].
				if(taskType.equals("0")) {
					List<Object> bareOadList = new ArrayList<Object>();
					for(Object obj : oadMaskList){
						String translatedOad = CommandTranslator.getInstance().getCodeString(obj.toString());
						
						bareOadList.add(translatedOad);
						
					}
					roadList.add(bareOadList);
				} else {
					roadList.add(roadContentList);
				}
				
				
				
				oadList.add(roadList);
				
				oadBatchList.add(oadList);
				
				extraList.add(roadList);
				
				// Exactly three input inner lists means index 2 is a meter set, which is copied
				// into a new list. With any other count the meter slot holds null. A null at index
				// 2 throws NullPointerException in the copy constructor.
				int msElementLength = downOri.getExtraList().size();
						
				if(msElementLength==3){
					// tsa条件补充
					List<Object> msDataOrigial = (List<Object>) downOri.getExtraList().get(2);
					List<Object> msData = new ArrayList<Object>(msDataOrigial);
					extraList.add(msData);
				}else{
					extraList.add(null);
				}
				
				// Final field is 1 for type "0" and 3 for type "1". It is 6 for type "2" and for
				// every other type.
				if(taskType.equals("0")) {
					extraList.add(Integer.valueOf(1));
				}else if(taskType.equals("1")){
					extraList.add(Integer.valueOf(3));
				}else {
					extraList.add(Integer.valueOf(6));
				}

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		
		
		
		tnMess.setMpedDataList(mpedDataList);
		
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		return token;
	}
	
	/**
	 * Builds one task record per input meter under business id "60127F00", with id "0" and TSA
	 * "assignment". In order the record holds: task id, interval pair, a type code, the task id
	 * again, a start and end ten years apart, and a (0, 0) pair. Then come the integers 2 (1 for
	 * type "1"), 1, 0, 0 and 3, and a one-entry time-range array. The operation type picks the
	 * interval, and for type "0" so does a user type.
	 */
	private static String tmnlAddUnitPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());

		String taskType = termMess.getOptType();

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("assignment");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60127F00");
				List<Object> extraListOri = (List<Object>) downOri
							.getExtraList().get(
									Integer.valueOf(mainOadParamList.get(0)));
				
				// The indexed inner list holds a task mask whose first character is dropped before
				// parsing. A mask like "T12" gives task id 12.
				String oadMask = String.valueOf(extraListOri.get(0));
				int taskId = Integer.parseInt(oadMask.substring(1));
				List<Object> extraList = new ArrayList<Object>();
				extraList.add(Integer.valueOf(taskId));
				
				List<Object> tiList = new ArrayList<Object>();
				// Interval pairs by type: "1" and "6" give (3, 1), and "2" gives (1, 15). "3"
				// gives (1, 5), "4" gives (1, 10), and "5" and "7" give (1, 2). Type "0" depends
				// on the user type below. Any other type leaves the pair empty.
				if(taskType.equals("0")) {
					
					// The user type is read only when the input has exactly two inner lists. With
					// one inner list, or three, type "0" falls back to (3, 1).
					if(downOri.getExtraList().size()==2){
						List<Object> userTypeList = (List<Object>) downOri
							.getExtraList().get(1);
					
						String userType = String.valueOf(userTypeList.get(0));
						// String comparison, so the user type must be the two-character form. An
						// Integer 1 becomes "1", fails all three tests and gets (3, 1) instead of
						// (1, 15).
						if(userType.equals("01")||userType.equals("02")||userType.equals("06")) {
							tiList.add(Integer.valueOf(1));
							tiList.add(Integer.valueOf(15));
						} else {
							tiList.add(Integer.valueOf(3));
							tiList.add(Integer.valueOf(1));
						}
					}else{
						tiList.add(Integer.valueOf(3));
						tiList.add(Integer.valueOf(1));
					}
				  	
				  } else if(taskType.equals("1")){
					tiList.add(Integer.valueOf(3));
					tiList.add(Integer.valueOf(1));
				  } else if(taskType.equals("2")){
					tiList.add(Integer.valueOf(1));
					tiList.add(Integer.valueOf(15));
				  } else if(taskType.equals("5")||taskType.equals("7")){
					tiList.add(Integer.valueOf(1));
					tiList.add(Integer.valueOf(2));
				  } else if(taskType.equals("4")){
					tiList.add(Integer.valueOf(1));
					tiList.add(Integer.valueOf(10));
				  } else if(taskType.equals("6")){
					tiList.add(Integer.valueOf(3));
					tiList.add(Integer.valueOf(1));
				  } else if(taskType.equals("3")){
					tiList.add(Integer.valueOf(1));
					tiList.add(Integer.valueOf(5));
				  }
				
				extraList.add(tiList);
				
				// Types "0", "1" and "2" share 1, types "3" to "6" map to 2 to 5, and type "7" shares
				// 4 with type "5". Unlisted types add nothing here, which moves every later field
				// forward one position.
				if (taskType.equals("0")||taskType.equals("1")||taskType.equals("2")) {
					extraList.add(Integer.valueOf(1));
				} else if (taskType.equals("3")) {
					extraList.add(Integer.valueOf(2));					
				} else if (taskType.equals("4")) {
					extraList.add(Integer.valueOf(3));					
				} else if (taskType.equals("5")||taskType.equals("7")) {
					extraList.add(Integer.valueOf(4));					
				} else if (taskType.equals("6")) {
					extraList.add(Integer.valueOf(5));					
				} 
				
				// The task id appears a second time, right after the type code.
				extraList.add(Integer.valueOf(taskId));
				
				String todayForZero = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); 
				
				todayForZero = "2018-01-01";
				Date todayZero = null;
				try {
					todayZero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(todayForZero+" 00:00:00");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				
				// The start is midnight of the fixed day set just above, not of today. The end
				// below is 120 months after that start.
				extraList.add(todayZero);
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(todayZero);
				cal.add(Calendar.MONTH, 120);
				extraList.add(cal.getTime());
				
				// tiList is reassigned to a fresh (0, 0) pair. The interval pair added earlier
				// keeps its own list and is not changed.
				tiList = new ArrayList<Object>();
				tiList.add(0);
				tiList.add(0);
				extraList.add(tiList);
				
				
				// 2 for every type except "1", which gets 1. The fixed integers 1, 0, 0 and 3
				// follow in that order.
				if(taskType.equals("1")) {
					extraList.add(1); 
				} else {
					extraList.add(2); 
				}
				extraList.add(1);
				
				extraList.add(0);
				extraList.add(0);
				extraList.add(Integer.valueOf(3));
				
				List<Object> timeArray = new ArrayList<Object>();
				// The loop runs exactly once and adds a single range [0, 0, 23, 59] to the array.
				for (int i=0;i<1;i++){
					List<Object> subTimeArr = new ArrayList<Object>();
					subTimeArr.add(0);
					subTimeArr.add(0);
					subTimeArr.add(23);
					subTimeArr.add(59);
					timeArray.add(subTimeArr);
				}
				
				
				
				extraList.add(timeArray);

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		
		tnMess.setSecurityMode(termMess.getSecurityMode());
		
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		return token;
	}	
	
	private static String tmnlAddDefaultUnitPlan(TmnlMessage termMess, CommandStructure command) throws Exception {
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(termMess);
		return token;
	}
	
	/**
	 * Builds per-meter archive or parameter records. The first main OAD becomes the task id and
	 * business id when it is one of six listed values; otherwise "60008000" is used. Each meter
	 * keeps its id and TSA. When its indexed input list is non-empty, the output starts with the
	 * meter id and a zero-padded TSA, then copies input elements 0 to 12, mapping elements 2 and
	 * 6. An empty or null indexed list gives an empty output list.
	 */
	private static String tmnlArchiveSettings(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		// Compares against six identifiers and stores the matching one. Any other non-null value
		// falls back to "60008000".
		if (command.getMainOadList().get(0).equals("60008600")) {
			tnMess.setTmnlTaskId("60008600");
		} else if (command.getMainOadList().get(0).equals("60148100")) {
			tnMess.setTmnlTaskId("60148100");
		} else if (command.getMainOadList().get(0).equals("60128100")) {
			tnMess.setTmnlTaskId("60128100");
		} else if (command.getMainOadList().get(0).equals("43000400")) {
			tnMess.setTmnlTaskId("43000400");
		} else if (command.getMainOadList().get(0).equals("43000100")) {
			tnMess.setTmnlTaskId("43000100");
		} else if (command.getMainOadList().get(0).equals("43000300")) {
			tnMess.setTmnlTaskId("43000300");
		} else {
			tnMess.setTmnlTaskId("60008000");
		}

		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
			
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				// The same mapping is repeated for each meter's business id, so it always equals
				// the task id set above.
				if (command.getMainOadList().get(0).equals("60008600")) {
					down.setBusiDataId("60008600");
				} else if (command.getMainOadList().get(0).equals("60148100")) {
					down.setBusiDataId("60148100");
				} else if (command.getMainOadList().get(0).equals("60128100")) {
					down.setBusiDataId("60128100");
				} else if (command.getMainOadList().get(0).equals("43000400")) {
					down.setBusiDataId("43000400");
				} else if (command.getMainOadList().get(0).equals("43000100")) {
					down.setBusiDataId("43000100");
				} else if (command.getMainOadList().get(0).equals("43000300")) {
					down.setBusiDataId("43000300");
				} else {
					down.setBusiDataId("60008000");
				}

				List<Object> extraListOri = (List<Object>) downOri
						.getExtraList().get(
								Integer.valueOf(mainOadParamList.get(0)));

				// 公共参数
				List<Object> extraList = new ArrayList<Object>();
				// Once the list is non-empty, all indexes 0 to 12 are read. A list with fewer than
				// 13 elements throws IndexOutOfBoundsException.
				if (extraListOri != null && extraListOri.size() > 0) {
					extraList.add(mpedData.getMpedId());
					if(mpedData.getMpedTSA().length() < 12){
			        	// A 7-character TSA "1234567" takes substring(0, 5) of the zero string,
			        	// "00000", giving "000001234567". TSAs of 12 or more characters pass
			        	// through unchanged, and a null TSA throws at length().
			        	String paddedTsa = "000000000000".substring(0, 12 - mpedData.getMpedTSA().length());
			        	paddedTsa += mpedData.getMpedTSA();
			        	extraList.add(paddedTsa);
			        } else {
			        	extraList.add(mpedData.getMpedTSA());
			        }
					extraList.add(extraListOri.get(0));
					extraList.add(extraListOri.get(1));

					// Element 2 is mapped: 1 becomes "F2010201", 31 becomes "F2090201" and 29
					// becomes "F2080201". Any other value adds nothing, which moves every later
					// field forward one position.
					if (Integer.valueOf(String.valueOf(extraListOri.get(2))).intValue() == 1) {
						extraList.add("F2010201");
					} else if (Integer.valueOf(String.valueOf(extraListOri.get(2))).intValue() == 31) {
						extraList.add("F2090201");
					} else if (Integer.valueOf(String.valueOf(extraListOri.get(2))).intValue() == 29) {
						extraList.add("F2080201");
					}
					// 公共参数
					extraList.add(extraListOri.get(3));
					extraList.add(extraListOri.get(4));
					extraList.add(extraListOri.get(5));
					// Element 6 is stored as an Integer when it is 1, 2 or 3, so the string "2"
					// becomes Integer 2. Other values are dropped, which shifts the remaining
					// fields the same way.
					if (Integer.valueOf(String.valueOf(extraListOri.get(6))).intValue() == 1) {
						extraList.add(Integer.valueOf(1));
					} else if (Integer.valueOf(String.valueOf(extraListOri.get(6))).intValue() == 2) {
						extraList.add(Integer.valueOf(2));
					} else if (Integer.valueOf(String.valueOf(extraListOri.get(6))).intValue() == 3) {
						extraList.add(Integer.valueOf(3));
					}
					extraList.add(extraListOri.get(7));
					extraList.add(extraListOri.get(8));
					extraList.add(extraListOri.get(9));
					extraList.add(extraListOri.get(10));
					extraList.add(extraListOri.get(11));
					extraList.add(extraListOri.get(12));
				}

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardSettingAssign(tnMess);
		return token;
	}
	
	/**
	 * Builds one request record from the first input meter only, however many meters were given.
	 * The record holds a selector list [fixed OAD, [17, first element of that meter's inner list
	 * 0]], followed by null. It is encoded by the parameter-calling encoder with flag true. With
	 * no input meters the list is empty and no input element is read.
	 */
	public static String callAssignmentTask(TmnlMessage termMess, CommandStructure command) throws Exception {

		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
	
		tnMess.setTmnlTaskId("60340200");
		
		tnMess.setDataObj(termMess.getDataObj());
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60340200");
				
				List<Object> extraList = new ArrayList<Object>();
				List<Object> rsdList = new ArrayList<Object>();
				// OAD
				rsdList.add("60350201");
				
				DataObjDown dodOri = originalMpedList.get(0).getDataBusiObj();
				List<Object> rsdInnerList = new ArrayList<Object>();
				rsdInnerList.add(Integer.valueOf(17));
				
				// Selector value: the first element of inner list 0 of the first meter. A missing
				// inner list or element throws IndexOutOfBoundsException.
				rsdInnerList.add(((List<Object>)dodOri.getExtraList().get(0)).get(0));
				
				rsdList.add(rsdInnerList);
				
				extraList.add(rsdList);
				
				List<Object> rcsdList = new ArrayList<Object>();
				
				List<Object> rcsdListContainer = new ArrayList<Object>();
				rcsdListContainer.add(rcsdList);
				
				extraList.add(null);
				
				down.setExtraList(extraList);
				
				
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);

			}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoParamSetDownwardCalling(tnMess, true);
		
		return token;
	}
	
	/**
	 * Creates one record per input meter, each with id "0", empty TSA, business id "60000200" and
	 * an empty parameter list. Input extra lists are never read, only the number of meters
	 * matters.
	 */
	public static String callArchiveBack(TmnlMessage termMess, CommandStructure command) throws Exception {

		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("60000200");
		
		tnMess.setDataObj(termMess.getDataObj());
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (int i = 0 ; i< originalMpedList.size();i++) {
	
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60000200");
				
				List<Object> extraList = new ArrayList<Object>();
						
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);

			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoParamSetDownwardCalling(tnMess, true);
		
		return token;
	}
	
	/**
	 * Builds a single selector request from the first input meter. The selector is [fixed OAD,
	 * [18, first element of inner list 0]], followed by a one-column RCSD. It differs from the
	 * three sibling single-read builders in its identifiers and in selector tag 18 instead of 17.
	 */
	public static String callArchiveBackSingle(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId("60000200");
		tnMess.setDataObj(termMess.getDataObj());
		
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60000200");
				
				List<Object> extraList = new ArrayList<Object>();
				List<Object> rsdList = new ArrayList<Object>();
				// OAD
				rsdList.add("60010201");
				
				DataObjDown dodOri = originalMpedList.get(0).getDataBusiObj();
				
				List<Object> rsdInnerList = new ArrayList<Object>();
				// Selector tag 18 here, where the other three single-read builders use 17.
				rsdInnerList.add(18);
				
				rsdInnerList.add(((List<Object>)dodOri.getExtraList().get(0)).get(0));
				
				rsdList.add(rsdInnerList);
				
				extraList.add(rsdList);
				
				// RCSD
				List<Object> rcsdList = new ArrayList<Object>();
				// The RCSD container holds one CSD: the OAD choice tag and one column identifier.
				rcsdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				rcsdList.add("60010200");
				
				List<Object> rcsdListContainer = new ArrayList<Object>();
				rcsdListContainer.add(rcsdList);
				
				extraList.add(rcsdListContainer);
				
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);

		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoParamSetDownwardCalling(tnMess, true);
		
		return token;
	}
	
	/**
	 * Same layout as callArchiveBackSingle, with selector tag 17 and identifiers "60140200",
	 * "60150201" and "60150200". Only the first input meter is read.
	 */
	public static String callPlainCollSchemeBackSingle(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId("60140200");
		tnMess.setDataObj(termMess.getDataObj());
		
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60140200");
				
				List<Object> extraList = new ArrayList<Object>();
				List<Object> rsdList = new ArrayList<Object>();
				// OAD
				rsdList.add("60150201");
				
				DataObjDown dodOri = originalMpedList.get(0).getDataBusiObj();
				
				List<Object> rsdInnerList = new ArrayList<Object>();
				// Tag 17 followed by the first element of the first meter's inner list 0.
				rsdInnerList.add(17);
				
				rsdInnerList.add(((List<Object>)dodOri.getExtraList().get(0)).get(0));
				
				rsdList.add(rsdInnerList);
				
				extraList.add(rsdList);
				
				// RCSD
				List<Object> rcsdList = new ArrayList<Object>();
				rcsdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				rcsdList.add("60150200");
				
				List<Object> rcsdListContainer = new ArrayList<Object>();
				rcsdListContainer.add(rcsdList);
				
				extraList.add(rcsdListContainer);
				
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			
}
tnMess.setMpedDataList(mpedDataList);
tnMess.setSecurityMode(termMess.getSecurityMode());
String token = TerminalSendTransform
	.transformTermInfoParamSetDownwardCalling(tnMess, true);

return token;
	}
	
	/**
	 * Same layout as callArchiveBackSingle, with selector tag 17 and identifiers "60120200",
	 * "60130201" and "60130200". Only the first input meter is read.
	 */
	public static String call6012CollSchemeBackSingle(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId("60120200");
		tnMess.setDataObj(termMess.getDataObj());
		
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60120200");
				
				List<Object> extraList = new ArrayList<Object>();
				List<Object> rsdList = new ArrayList<Object>();
				// OAD
				rsdList.add("60130201");
				
				DataObjDown dodOri = originalMpedList.get(0).getDataBusiObj();
				
				List<Object> rsdInnerList = new ArrayList<Object>();
				// Tag 17 followed by the first element of the first meter's inner list 0.
				rsdInnerList.add(17);
				
				rsdInnerList.add(((List<Object>)dodOri.getExtraList().get(0)).get(0));
				
				rsdList.add(rsdInnerList);
				
				extraList.add(rsdList);
				
				// RCSD
				List<Object> rcsdList = new ArrayList<Object>();
				rcsdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				rcsdList.add("60130200");
				
				List<Object> rcsdListContainer = new ArrayList<Object>();
				rcsdListContainer.add(rcsdList);
				
				extraList.add(rcsdListContainer);
				
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			
}
tnMess.setMpedDataList(mpedDataList);
tnMess.setSecurityMode(termMess.getSecurityMode());
String token = TerminalSendTransform
	.transformTermInfoParamSetDownwardCalling(tnMess, true);

return token;
	}
	
	/**
	 * Same layout as callArchiveBackSingle, with selector tag 17 and identifiers "60160200",
	 * "60170201" and "60170200". Only the first input meter is read.
	 */
	public static String callEVENTCollSchemeBackSingle(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId("60160200");
		tnMess.setDataObj(termMess.getDataObj());
		
		
		
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60160200");
				
				List<Object> extraList = new ArrayList<Object>();
				List<Object> rsdList = new ArrayList<Object>();
				// OAD
				rsdList.add("60170201");
				
				DataObjDown dodOri = originalMpedList.get(0).getDataBusiObj();
				
				List<Object> rsdInnerList = new ArrayList<Object>();
				// Tag 17 followed by the first element of the first meter's inner list 0.
				rsdInnerList.add(17);
				
				rsdInnerList.add(((List<Object>)dodOri.getExtraList().get(0)).get(0));
				
				rsdList.add(rsdInnerList);
				
				extraList.add(rsdList);
				
				// RCSD
				List<Object> rcsdList = new ArrayList<Object>();
				rcsdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				rcsdList.add("60170200");
				
				List<Object> rcsdListContainer = new ArrayList<Object>();
				rcsdListContainer.add(rcsdList);
				
				extraList.add(rcsdListContainer);
				
				
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			
}
tnMess.setMpedDataList(mpedDataList);
tnMess.setSecurityMode(termMess.getSecurityMode());
String token = TerminalSendTransform
	.transformTermInfoParamSetDownwardCalling(tnMess, true);

return token;
	}
	
	/**
	 * Builds one real-time read per input meter in the form [1, meter set, RCSD], encoded with
	 * flag true. The RCSD lists an address column, a time column, then one OAD column per main OAD
	 * in order. Each record has id "0" and empty TSA.
	 */
	public static String callRealtime(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadList = command.getMainOadList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("60120300");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60120300");
				
				List<Object> extraList = new ArrayList<Object>();
			
				// The leading 1 is the same in every record and does not depend on the input.
				extraList.add(Integer.valueOf(1));
				
				List<Object> msListOri = (List<Object>)downOri.getExtraList().get(0);
				
				// An empty inner list 0 selects all meters. Any other value, including null, is
				// placed by reference as the TSA group.
				if(msListOri!=null&&msListOri.size()==0){
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA);
					msList.add(new ArrayList<Object>());
					extraList.add(msList);
				}else{				
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP);
					msList.add(msListOri);
					extraList.add(msList);
				}
				
				//----------------------------------- 调用协议中的RCSD ---------------------------------------------------------------
				
				List<Object> rcsdList = new ArrayList<Object>();
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdListAddr.add("202A0200");
				rcsdList.add(csdListAddr);
				
				List<Object> csdListTime = new ArrayList<Object>();
				csdListTime.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdListTime.add("60420200");
				rcsdList.add(csdListTime);
				
				
				// With three main OADs the RCSD has five columns. A null or empty list leaves only
				// the two fixed ones.
				if(mainOadList != null&&mainOadList.size() > 0){
					for(String mainOad : mainOadList){
						List<Object> csdListValCommand = new ArrayList<Object>();
						csdListValCommand.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
						csdListValCommand.add(mainOad);
						
						rcsdList.add(csdListValCommand);
					}
					
				}
			
				
				extraList.add(rcsdList);
				
				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardCalling(tnMess, true);
		return token;
	}
	
	/**
	 * Builds a frozen-data read per meter covering one whole day, encoded with flag false. The day
	 * comes from the first element of input inner list 1, which must be a java.util.Date, and is
	 * cut to 00:00:00 and 23:59:59 in the default time zone. The record is [start, end, interval
	 * pair, meter set, RCSD]. The RCSD holds a freeze-time column, an address column and one ROAD
	 * column.
	 */
	public static String callFreeze(TmnlMessage termMess, CommandStructure command, int callType) throws Exception {
		List<String> mainOadList = command.getMainOadList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		// The terminal description is copied along with the area code and address.
		tnData.setTmnlDesc(termMess.getTmnlData().getTmnlDesc());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("60120300");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60120300");
				
				//--------------------------------- 控制命令  包含时间 ---------------------------------------------
				List<Object> extraListOri = downOri.getExtraList();
				
				List<Object> extraList = new ArrayList<Object>();
				
				// Throws ClassCastException if the element is not a Date, and
				// IndexOutOfBoundsException if inner list 1 is empty.
				Date dataDate = (Date)((List<Object>)extraListOri.get(1)).get(0);
				
				String theDateForZero = new SimpleDateFormat("yyyy-MM-dd").format(dataDate);
				
				// A data date at 14:30 on some day becomes a start of 00:00:00 and an end of
				// 23:59:59 on that same day. The time of day in the input is discarded.
				Date theDateZero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(theDateForZero+" 00:00:00");
				Date theDateEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(theDateForZero+" 23:59:59");
				
				extraList.add(theDateZero);
				
				if(theDateForZero.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))){
					
					extraList.add(theDateEnd);
				} else {
					
					extraList.add(theDateEnd);
					
				}
				
				// 执行间隔
				
				List<Object> rcsdTiList = new ArrayList<Object>();
				
				// Interval by call type: 3 gives (1, 15) and 1 gives (3, 1). Anything else,
				// including the monthly type 2, gives (0, 0).
				if(callType==3){
					rcsdTiList.add(1);
					rcsdTiList.add(15);
					extraList.add(rcsdTiList);
				} else if(callType==1){
					rcsdTiList.add(3);
					rcsdTiList.add(1);
					extraList.add(rcsdTiList);
				} else {
					rcsdTiList.add(0);
					rcsdTiList.add(0);
					extraList.add(rcsdTiList);
				}

				
				// tsa 条件补充
				List<Object> msListOri = (List<Object>)downOri.getExtraList().get(0);
				// An empty inner list 0 selects all meters. Anything else, including null, becomes
				// the TSA group by reference.
				if(msListOri!=null&&msListOri.size()==0){
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA);
					msList.add(new ArrayList<Object>());
					extraList.add(msList);
				}else{
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP);
					msList.add(msListOri);
					extraList.add(msList);
				}
				
				//----------------------------------- 调用协议中的RCSD ---------------------------------------------------------------
				
				List<Object> rcsdList = new ArrayList<Object>();
				List<Object> csdFreezeTimeList = new ArrayList<Object>();
				csdFreezeTimeList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdFreezeTimeList.add("60420200");
				
				rcsdList.add(csdFreezeTimeList);
				
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdListAddr.add("202A0200");
				rcsdList.add(csdListAddr);
				
				// 调用方法选择
				List<Object> csdListValCommand = new ArrayList<Object>();
				csdListValCommand.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_ROAD);
				
				List<Object> roadList = new ArrayList<Object>();
				
				// Record id by call type. For a type outside 1 to 3 the ROAD list starts directly
				// with the main OAD list.
				if(callType == 1) {
					roadList.add("50040200");
				} else if (callType == 2){
					roadList.add("50060200");
				} else if (callType == 3) {
					roadList.add("50020200");
				}
			
				// The whole main OAD list is placed by reference as the ROAD's column list. Every
				// meter's record therefore shares the same list object.
				roadList.add(mainOadList);
						
				csdListValCommand.add(roadList);
				
				rcsdList.add(csdListValCommand);
				extraList.add(rcsdList);
				
				
				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardCalling(tnMess, false);
		return token;
	}
	
	/**
	 * Same shape as callRealtime, [1, meter set, RCSD], encoded with flag true. The difference is
	 * that the RCSD starts with only the address column before one OAD column per main OAD.
	 */
	public static String call5MinCurve(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadList = command.getMainOadList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("60120300");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60120300");
				
				List<Object> extraList = new ArrayList<Object>();
			
				// Fixed leading 1, as in callRealtime.
				extraList.add(Integer.valueOf(1));
				
				List<Object> msListOri = (List<Object>)downOri.getExtraList().get(0);
				
				if(msListOri!=null&&msListOri.size()==0){
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA);
					msList.add(new ArrayList<Object>());
					extraList.add(msList);
				}else{				
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP);
					msList.add(msListOri);
					extraList.add(msList);
				}
				
				//----------------------------------- 调用协议中的RCSD ---------------------------------------------------------------
				
				List<Object> rcsdList = new ArrayList<Object>();
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdListAddr.add("202A0200");
				rcsdList.add(csdListAddr);
				
				
				// With two main OADs the RCSD has three columns. With none it has only the address
				// column.
				if(mainOadList != null && mainOadList.size() > 0){
					for(String mainOad : mainOadList){
						List<Object> csdListValCommand = new ArrayList<Object>();
						csdListValCommand.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
						csdListValCommand.add(mainOad);
						
						rcsdList.add(csdListValCommand);
							
					}
					
				}
				
				extraList.add(rcsdList);
				
				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardCalling(tnMess, true);
		return token;
	}
	
	/**
	 * Works like callFreeze, except that start and end are taken unchanged from input inner list
	 * 1, elements 0 and 1, both of which must be Dates. Call type 4 adds the five-minute interval
	 * (1, 5) and uses the same record id as type 3.
	 */
	public static String callFreezeCurve(TmnlMessage termMess, CommandStructure command, int callType) throws Exception {
		List<String> mainOadList = command.getMainOadList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnData.setTmnlDesc(termMess.getTmnlData().getTmnlDesc());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("60120300");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("60120300");
				
				//--------------------------------- 控制命令  包含时间 ---------------------------------------------
				List<Object> extraListOri = downOri.getExtraList();
				
				List<Object> extraList = new ArrayList<Object>();
				
				// No truncation to day boundaries here, so the caller's exact times are sent.
				// Fewer than two elements throws IndexOutOfBoundsException.
				Date theBeginDate = (Date)((List<Object>)extraListOri.get(1)).get(0);
				Date theEndDate = (Date)((List<Object>)extraListOri.get(1)).get(1);
				
				
				extraList.add(theBeginDate);
				extraList.add(theEndDate);
				
				// 执行间隔
				
				List<Object> rcsdTiList = new ArrayList<Object>();
				
				// Interval by call type: 3 gives (1, 15), 1 gives (3, 1) and 4 gives (1, 5). Any
				// other type gives (0, 0).
				if(callType==3){
					rcsdTiList.add(1);
					rcsdTiList.add(15);
					extraList.add(rcsdTiList);
				} else if(callType==1){
					rcsdTiList.add(3);
					rcsdTiList.add(1);
					extraList.add(rcsdTiList);
				} else if(callType==4){
					rcsdTiList.add(1);
					rcsdTiList.add(5);
					extraList.add(rcsdTiList);
				} else {
					rcsdTiList.add(0);
					rcsdTiList.add(0);
					extraList.add(rcsdTiList);
				}

				
				List<Object> msListOri = (List<Object>)downOri.getExtraList().get(0);
				
				
				if(msListOri!=null&&msListOri.size()==0){
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_ALLTSA);
					msList.add(new ArrayList<Object>());
					extraList.add(msList);
				}else{				
					List<Object> msList = new ArrayList<Object>();
					msList.add(DataItemClaim.REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP);
					msList.add(msListOri);
					extraList.add(msList);
				}
				
				//----------------------------------- 调用协议中的RCSD ---------------------------------------------------------------
				
				List<Object> rcsdList = new ArrayList<Object>();
				List<Object> csdFreezeTimeList = new ArrayList<Object>();
				csdFreezeTimeList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdFreezeTimeList.add("60420200");
				
				rcsdList.add(csdFreezeTimeList);
				
				List<Object> csdListAddr = new ArrayList<Object>();
				csdListAddr.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdListAddr.add("202A0200");
				rcsdList.add(csdListAddr);
				
				// 调用方法选择
				List<Object> csdListValCommand = new ArrayList<Object>();
				csdListValCommand.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_ROAD);
				
				List<Object> roadList = new ArrayList<Object>();
				
				if(callType == 1) {
					roadList.add("50040200");
				} else if (callType == 2){
					roadList.add("50060200");
				} else if (callType == 3) {
					roadList.add("50020200");
				} else if (callType == 4) {
					// Type 4 uses the same record id as type 3. The two differ only in the
					// interval pair chosen above.
					roadList.add("50020200");
				}
			
				roadList.add(mainOadList);
				
				csdListValCommand.add(roadList);
				
				rcsdList.add(csdListValCommand);
				extraList.add(rcsdList);
				
				
				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardCalling(tnMess, false);
		return token;
	}
	
	/**
	 * Keeps each meter's id and TSA and copies the top-level elements of its extra list into a new
	 * list. Any inner lists stay shared with the input. Task id and business id are empty strings.
	 * A meter with a null or empty extra list gets an empty list.
	 */
	public static String proxyCall(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				List<Object> extraList = downOri.getExtraList();
				
				List<Object> downExtraList = new ArrayList<Object>();
				
				// This if has no braces, so it guards only the for loop that follows.
				if(extraList!=null&&extraList.size()>0)
				for(Object oad : extraList){
					downExtraList.add(oad);
				}
				down.setExtraList(downExtraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoProxyTransCalling(tnMess);
		return token;
	}
	
	/**
	 * Copies meters exactly as proxyCall does. Only the encoder differs.
	 */
	public static String proxyCall645(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				List<Object> extraList = downOri.getExtraList();
				
				List<Object> downExtraList = new ArrayList<Object>();
				
				if(extraList!=null&&extraList.size()>0)
				for(Object oad : extraList){
					downExtraList.add(oad);
				}
				down.setExtraList(downExtraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoProxyTransCalling645(tnMess);
		return token;
	}
	
	/**
	 * Copies meters exactly as proxyCall does. Only the encoder differs.
	 */
	public static String proxyCall645Status(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				List<Object> extraList = downOri.getExtraList();
				
				List<Object> downExtraList = new ArrayList<Object>();
				
				if(extraList!=null&&extraList.size()>0)
				for(Object oad : extraList){
					downExtraList.add(oad);
				}
				down.setExtraList(downExtraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoProxyTransCalling645Status(tnMess);
		return token;
	}
	
	/**
	 * Copies meters exactly as proxyCall does. Only the encoder differs.
	 */
	public static String proxyCall645DirectData(TmnlMessage termMess, CommandStructure command) throws Exception {
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId("");
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				down.setBusiDataId("");
				
				DataObjDown downOri = mpedOri.getDataBusiObj();
				List<Object> extraList = downOri.getExtraList();
				
				List<Object> downExtraList = new ArrayList<Object>();
				
				if(extraList!=null&&extraList.size()>0)
				for(Object oad : extraList){
					downExtraList.add(oad);
				}
				down.setExtraList(downExtraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoProxyTransCalling645DirectData(tnMess);
		return token;
	}
	
	
	
	/**
	 * Puts the first four main OADs, in order, into one record per input meter. Each record has id
	 * "0", empty TSA and no business id, and the encoder is called with flag true. Fewer than four
	 * main OADs throws IndexOutOfBoundsException before anything else is built. The security mode
	 * is not copied.
	 */
	public static String read645Protocol(TmnlMessage termMess, CommandStructure command) throws Exception {
	
		List<String> mainOadList = command.getMainOadList();
		
		// The four values are read once and then repeated in every record.
		String esamParamTwo = mainOadList.get(0);
		String esamParamFour = mainOadList.get(1);
		String esamParamSeven = mainOadList.get(2);
		String esamParamTwelve = mainOadList.get(3);
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for(int i =0;i<originalMpedList.size();i++){
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				
				
				List<Object> extraList = new ArrayList<Object>();
					
				extraList.add(esamParamTwo);
				extraList.add(esamParamFour);
				extraList.add(esamParamSeven);
				extraList.add(esamParamTwelve);
					
				down.setExtraList(extraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			
		}
		
		tnMess.setMpedDataList(mpedDataList);
		String token = TerminalSendTransform.transformTermInfoDownCallNormalList(tnMess,true);
		return token;
	}
	
	/**
	 * Builds the same records as read645Protocol, but copies the security mode and calls the same
	 * encoder with flag false.
	 */
	public static String tripperEsam(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		List<String> mainOadList = command.getMainOadList();
		
		String esamParamTwo = mainOadList.get(0);
		String esamParamFour = mainOadList.get(1);
		String esamParamSeven = mainOadList.get(2);
		String esamParamTwelve = mainOadList.get(3);
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for(int i =0;i<originalMpedList.size();i++){
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				
				
				List<Object> extraList = new ArrayList<Object>();
					
				extraList.add(esamParamTwo);
				extraList.add(esamParamFour);
				extraList.add(esamParamSeven);
				extraList.add(esamParamTwelve);
					
				down.setExtraList(extraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoDownCallNormalList(tnMess,false);
		return token;
	}
	
	/**
	 * Builds one record per input meter with id "0", empty TSA and no business id. Each record
	 * takes the meter's own extra list.
	 */
	public static String tripperRest(TmnlMessage termMess, CommandStructure command) throws Exception {
		
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		
	
		// 表
		tnMess.setDataObj(termMess.getDataObj());
		// 实体类  tsa 数据
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for(int i =0;i<originalMpedList.size();i++){
				MpedData mpedData = new MpedData();
				mpedData.setMpedId("0");
				mpedData.setMpedTSA("");
				
				DataObjDown down = new DataObjDown();
				
				
				// The list object is shared with the input, not copied, so the output and input
				// refer to the same list.
				List<Object> extraList = originalMpedList.get(i).getDataBusiObj().getExtraList();
					
				down.setExtraList(extraList);
				mpedData.setDataBusiObj(down);
				mpedDataList.add(mpedData);
			}
			
		}
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform.transformTermInfoAppConn(tnMess);
		return token;
	}
	
	/**
	 * Keeps each meter's id and TSA and copies the elements of the inner list chosen by the first
	 * parameter number. Task id and business id are the first main OAD. The result is encoded as a
	 * normal set request.
	 */
	private static String callTmnlParamSet(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList(); // OAD及其参数位置
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);

		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());

				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				
				List<Object> extraList = new ArrayList<Object>();

				List<Object> extraListOri = (List<Object>) downOri
						.getExtraList().get(
								Integer.valueOf(mainOadParamList.get(0)));
				
				// A null or empty selected inner list gives an empty parameter list instead of an
				// exception.
				if(extraListOri != null && extraListOri.size() > 0){
				for (Object obj : extraListOri) {
					
					extraList.add(obj);

				}
				}

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownwardSetRequestNormal(tnMess);

		return token;
	}

	/**
	 * Copies meters the same way as callTmnlParamSet. It also carries the terminal description and
	 * the write-to-database flag, and uses the record-selector-1 query encoder.
	 */
	private static String callReadTmnlClockDateTime(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnData.setTmnlDesc(termMess.getTmnlData().getTmnlDesc());
		// The write-to-database flag is copied here. Most other builders in this class leave it
		// unset.
		tnMess.setWriteDB(termMess.isWriteDB());
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));
		
		
		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());

				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				List<Object> extraList = new ArrayList<Object>();

				List<Object> extraListOri = (List<Object>) downOri
						.getExtraList().get(Integer.valueOf(mainOadParamList.get(0)));
				
				if(extraListOri != null && extraListOri.size() > 0){
					for (Object obj : extraListOri) {
						extraList.add(obj);
					}
				}

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.queryByGetRequestRecordInSelector1(tnMess);

		return token;
	}
	
	
	/**
	 * Each meter's parameter list is a fresh copy of the main OAD list. The meter's own input
	 * extra list is not read, so every record gets the same identifiers.
	 */
	private static String callGetRequestRecordList(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadList = command.getMainOadList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));

		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());

				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				List<Object> extraList = new ArrayList<Object>();

				

				// A null or empty main OAD list would leave each record's list empty. The task id
				// lookup above would already have thrown on an empty list, though.
				if(mainOadList != null && mainOadList.size() > 0){
					for (Object obj : mainOadList) {
						extraList.add(obj);
					}
				}

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoDownCallGetNormalList(tnMess);

		return token;
	}
	
	
	/**
	 * Copies the indexed inner list and appends an RCSD of four OAD columns in fixed order. It is
	 * encoded by the method-9 record request encoder.
	 */
	private static String callEventParamGet(TmnlMessage termMess, CommandStructure command) throws Exception {
		List<String> mainOadParamList = command.getMainOadParamNoList();
		TmnlMessage tnMess = new TmnlMessage(); // 终端
		TmnlData tnData = new TmnlData(termMess.getTmnlData().getAreaCode(),
				termMess.getTmnlData().getTmnlAddr());
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId(command.getMainOadList().get(0));

		tnMess.setDataObj(termMess.getDataObj());

		// 下行明细---------------------------------------------
		List<MpedData> originalMpedList = termMess.getMpedDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (originalMpedList != null && originalMpedList.size() > 0) {
			for (MpedData mpedOri : originalMpedList) {
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(mpedOri.getMpedId());
				mpedData.setMpedTSA(mpedOri.getMpedTSA());

				DataObjDown downOri = mpedOri.getDataBusiObj();
				DataObjDown down = new DataObjDown();
				down.setBusiDataId(tnMess.getTmnlTaskId());
				List<Object> extraListOri = (List<Object>) downOri
				.getExtraList().get(Integer.valueOf(mainOadParamList.get(0)));

				List<Object> extraList = new ArrayList<Object>();
				
				if(extraListOri != null && extraListOri.size() > 0){
					for (Object obj : extraListOri) {
						extraList.add(obj);
					}
				}
				
				// The four columns are appended as one extra element after the copied parameters.
				// If the input list had three elements, the RCSD becomes the fourth.
				List<Object> rcsdList = new ArrayList<Object>();
				List<Object> csdList = new ArrayList<Object>();
				csdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdList.add("20220200");
				rcsdList.add(csdList);
				
				
				csdList = new ArrayList<Object>();
				csdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdList.add("201E0200");
				rcsdList.add(csdList);
				
				csdList = new ArrayList<Object>();
				csdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdList.add("20200200");
				rcsdList.add(csdList);
				
				csdList = new ArrayList<Object>();
				csdList.add(DataItemClaim.REQUEST_COMMON_CSD_CHOICE_OAD);
				csdList.add("20240200");
				rcsdList.add(csdList);
				
				extraList.add(rcsdList);

				down.setExtraList(extraList);

				mpedData.setDataBusiObj(down);

				mpedDataList.add(mpedData);
			}
		}
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(termMess.getSecurityMode());
		String token = TerminalSendTransform
				.transformTermInfoGetRequestRecordUseMethord9Calling(tnMess);

		return token;
	}
	
}
