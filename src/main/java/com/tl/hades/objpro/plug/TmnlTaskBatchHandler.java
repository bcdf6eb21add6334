/*
 * Sends one task message per meter to a terminal and tracks the outcome through the TaskClaim
 * cache. request splits the message and picks each package's operation type from letters in its
 * item lists. After sending, it caches each token's OAD string under the token itself and all
 * tokens joined by "|" under batchNo. getTmnlSendSuccTask and getRespond then read that batch
 * entry and act on tokens whose state equals TMNL_ONLINE. They write the unfinished tokens back
 * and store "empty" when none remain. actionClear sends a single command and reads its state once,
 * without touching the cache.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.TerminalMessageForger;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName:TmnlTaskBatchHandler <br/>
 * 透传整理
 * <ul>
 * <li>1.判断终端状态</li>
 * <li>2.请求式报文对象</li>
 * <li>3.获得响应并处理</li>
 * </ul>
 * 
 */
public class TmnlTaskBatchHandler {	
	
	// 实时
	public static final String TYPE_REAL_TIME="0";
	// 日冻结
	public static final String TYPE_DAY_FREEZE="1";
	// 日曲线
	public static final String TYPE_DAY_CURVE="2";
	// 事件采集
	public static final String TYPE_EVETNT_ACQ="3";
	// 透明
	public static final String TYPE_TRANSPARENT="4";
	// 上报冻结
	public static final String TYPE_REPORT_FREEZE="5";
	// 脚本
	public static final String TYPE_SCRIPT="6";
	// 上报事件
	public static final String TYPE_REPORT_EVETN="7";


	// 在线
	public static int TMNL_ONLINE = 0;
	// 离线
	public static int TMNL_OFFLINE = 1;
	// 呼测超时
	public static int TMNL_CALL_TIMEOUT = 2;		

			
	/**
	 * 获取终端发送成功的任务
	 * 
	 * @param batchNo
	 * @return 成功下发的数据项，逗号分隔
	 * @throws Exception
	 */
	public static String getTmnlSendSuccTask(String batchNo) throws Exception {
		System.out.println("================TmnlTaskBatchHandler getTmnlSendSuccTask BEGIN===========================");
		List<String> oadList=new ArrayList<String>();
		// 缓存tokens大串
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("##本轮需处理Tokens: "+tokenLarge);
		// 逐个取小串
		StringBuffer failure = new StringBuffer();
		// A batch stored as the literal "null|null" is skipped, as are a missing or "empty" one;
		// anything else is split on "|".
		if (tokenLarge != null && !tokenLarge.equals("empty")&&!tokenLarge.equals("null|null")) {
			String[] tokens = tokenLarge.split("\\|");
			if (tokens.length > 0) {	
				//小串处理
				for (String token : tokens) {		
					int state = ObjProApi.getRespondState(token);
					// A token counts as sent only when its state is TMNL_ONLINE and
					// TmnlActionResult.isActionOK agrees; every other token goes to failure for a
					// later call.
					if (state == TMNL_ONLINE) {
						// 判断是否已经下发完毕.成功写入成功批次
						boolean isOK = TmnlActionResult.isActionOK(token);						
						if (isOK) {
							// 从token取oad
							String oadStr = TaskClaim.getInstance().getCacheTokenByBatchNo(token);
							oadList.add(oadStr);
						} else {
							failure.append(token).append("|");
						}
					} else {
						failure.append(token).append("|");
					}
				}
				
				// Failed tokens replace the batch entry; otherwise the batch is marked "empty" so
				// later calls skip it.
				if (failure.length() > 0) {
					String effStr = failure.toString().substring(0, failure.toString().length() - 1);
					System.out.println("##本轮未处理Tokens: " + effStr);
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, effStr);
				} else {					
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				}
			}
		}
		
		//组织应答字符串		
		String mStr=oadList.toString().replaceAll("\\[","").replaceAll("\\]", "");
		System.out.println("##本轮成功下发数据项："+mStr);
		System.out.println("================TmnlTaskBatchHandler getTmnlSendSuccTask END===========================");
		return mStr;
	}
	
	
	
	/**
	 * request:请求式发送
	 * 1.判断类型
	 * 2.分批发送采集报文
	 * 
	 * @param termMess
	 * 完整的报文对象，一个报文对象对应的终端应该是当前在线的
	 * 
	 */
	public static String request(TmnlMessage termMess,String batchNo) throws Exception {
		String flag="succ";
		System.out.println("================TmnlTaskBatchHandler request BEGIN===========================");
		List<TmnlMessage> todoList=new ArrayList<TmnlMessage>();
		String areaCode=termMess.getTmnlData().getAreaCode();
		String tmnlAddr=termMess.getTmnlData().getTmnlAddr();
		String taskId=termMess.getTmnlTaskId();
		
		// 源数据集合
		List<MpedData> sourceMpedDataList=termMess.getMpedDataList();
				
		// One package per source meter, carrying over the meter's id, TSA and business data id
		// along with the terminal, task id, data object and operation type.
		for (int mm = 0; mm < sourceMpedDataList.size(); mm++) {
			//构建新报文
			TmnlMessage fullPack = new TmnlMessage();
			TmnlData tnData = new TmnlData(areaCode, tmnlAddr);
			fullPack.setTmnlData(tnData);
			fullPack.setTmnlTaskId(taskId);
			fullPack.setDataObj(termMess.getDataObj());
			fullPack.setOptType(termMess.getOptType());
			
			List<MpedData> fullPackDataList=new ArrayList<MpedData>();
			MpedData source = sourceMpedDataList.get(mm);
			MpedData mpedData=new MpedData();
			mpedData.setMpedId(source.getMpedId());
			mpedData.setMpedTSA(source.getMpedTSA());
			
			DataObjDown down=new DataObjDown();
			List<Object> extraList = new ArrayList<Object>();					
			
			List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
			
			int lSize=srcExtraList.size();
            // Each inner list is copied into a new ArrayList, so changes to the package's lists do
            // not reach the source meter's lists, though the elements are shared.
            for(int m=0; m<lSize; m++){
                @SuppressWarnings("unchecked")
				List<Object> tList = (List<Object>) srcExtraList.get(m);
                List<Object> toList = new ArrayList<Object>(tList);
                extraList.add(toList);
            }
			
			
			down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
			down.setExtraList(extraList);
			mpedData.setDataBusiObj(down);
			fullPackDataList.add(mpedData);
			fullPack.setMpedDataList(fullPackDataList);
			
			// The first letter found in the upper-cased list text decides the type, checked in the
			// order A, B, R, D, C, E, T, S. Text containing both "d" and "c" gets the day-freeze
			// type because D is checked first. With none of these letters, the type copied from
			// termMess stays.
			String extraStr=extraList.toString();
			//设定OPTTYPE(上报冻结/上报事件)
			//1.先固定冻结事件
			if (extraStr.toUpperCase().indexOf("A") >= 0) {
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_REPORT_FREEZE);
			}else if(extraStr.toUpperCase().indexOf("B")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_REPORT_EVETN);
			}else if(extraStr.toUpperCase().indexOf("R")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_REAL_TIME);
			}else if(extraStr.toUpperCase().indexOf("D")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_DAY_FREEZE);
			}else if(extraStr.toUpperCase().indexOf("C")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_DAY_CURVE);
			}else if(extraStr.toUpperCase().indexOf("E")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_EVETNT_ACQ);
			}else if(extraStr.toUpperCase().indexOf("T")>=0){
				fullPack.setOptType(TmnlTaskBatchHandler.TYPE_TRANSPARENT);
			}else if(extraStr.toUpperCase().indexOf("S")>=0){
			    fullPack.setOptType(TmnlTaskBatchHandler.TYPE_SCRIPT);
			}
			
			//设定OPTTYPE(上报冻结/上报事件) End
			todoList.add(fullPack);
		}
		System.out.println("##TASKSET:request本轮需下发"+todoList.size()+"个任务");
		
		//2.拆分完的报文发起发送
		StringBuffer sb=new StringBuffer();
		for (TmnlMessage todo : todoList) {
			// Every package takes the source message's security mode just before it is sent.
			todo.setSecurityMode(termMess.getSecurityMode());
			// A null token marks the result "offline" and stops sending; tokens already returned
			// are still cached below.
			String token=ObjProApi.request(todo);
			if(token==null){
				flag="offline";
				break;
			}
			// Three-second pause after each accepted send.
			Thread.sleep(3000);
			
			// 拼OAD形式
			// 每个采集项只拼一个（一般一次召测一个采集项）
			List<String> allOad = new ArrayList<String>();			
			for(MpedData mData : todo.getMpedDataList()){
				
				@SuppressWarnings("unchecked")
				List<Object> lObj = (List<Object>) mData.getDataBusiObj().getExtraList().get(0);					
				allOad.add(String.valueOf(lObj.get(0)));
				
			}
			// The token-to-OAD cache entry written next is what lets getTmnlSendSuccTask report
			// which items were sent.
			String allOadStr = allOad.toString().replaceAll("\\[", "").replaceAll("\\]", "");
			
			// 3.tmnl token缓存建立.格式：tmnltoken=====oad1,oad2.........
			TaskClaim.getInstance().cacheBatchNoWithTokens(token, allOadStr);
			
			// 4.bacthToken添加
			sb.append(token).append("|");	
		}
		
		//3拼接的tokens写入cache
		if(sb.toString().length()>0){
			// Trailing "|" removed, so "t1|t2|" becomes "t1|t2"; if no token was returned, the
			// batch entry is left as it was.
			String tokens=sb.toString().substring(0,sb.length()-1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);	
			System.out.println("##本轮下发Tokens: "+tokens);
		}	
		
		System.out.println("================TmnlTaskBatchHandler request END===========================");
		return flag;
	}
	
	/**
	 * actionClear: CLEAR
	 * 
	 * @param termMess
	 * 
	 * @return 响应状态，异常时为-1
	 */
	public static int actionClear(TmnlMessage termMess) {
		int result=-1;
		try {
			String token=TerminalMessageForger.requestCommand(termMess);
			// Waits one second after sending, then reads the state once; an exception from
			// sending, sleeping or reading leaves the result at -1.
			Thread.sleep(1000);
			result= ObjProApi.getRespondState(token);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * getRespond:获取响应
	 * batchNo
	 */
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		System.out.println("================TmnlTaskBatchHandler getRespond BEGIN===========================");
		TmnlMessageBack result=new TmnlMessageBack();		
		List<MpedData> data=new ArrayList<MpedData>();
		// 缓存tokens大串
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("##本轮需处理Tokens: "+tokenLarge);
		// A null or "empty" entry skips collection and returns an empty meter list with no area
		// code or address.
		StringBuffer noRespondTokens = new StringBuffer();
		//1.收集已完成
		if (tokenLarge != null && !tokenLarge.equals("empty")) {			
			// failCount starts at the token count and drops once per fetched token; zero after the
			// loop means the batch can be marked "empty".
			String[] tokens = tokenLarge.split("\\|");
			//未处理完毕
			int failCount = tokens.length;
			// 逐个小串处理
			for (String token : tokens) {
				// 获得当前TOKEN状态,根据状态读取对应数据
				int realStatus = ObjProApi.getRespondState(token);

				// 已处理完毕
				if (realStatus == TMNL_ONLINE) {
					// Counted as done once fetched, so a fetch that throws keeps the token in the
					// cache.
					try {
						TmnlMessageBack back = ObjProApi.getRespond(token);
						if (back != null) {
							// Each non-null response overwrites area code and address, so the last
							// fetched token's values are returned.
							result.setAreaCode(back.getAreaCode());
							result.setTerminalAddr(back.getTerminalAddr());

							List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
							data.addAll(addData);
						}
						failCount--;
					} catch (Exception e) {
						e.printStackTrace();
						noRespondTokens.append(token).append("|");
					}
					
				} else {
					// 仍然未处理完毕,写入cache
					noRespondTokens.append(token).append("|");
				}
			}

			// 2.cache更新
			// 有未完成的token写入cache
			if (noRespondTokens.toString().length() > 0) {
				String newTokens = noRespondTokens.toString().substring(0, noRespondTokens.length() - 1);
				// The batch entry is narrowed to the unfinished tokens for the next call.
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
				System.out.println("##本轮未处理Tokens: "+ newTokens );
			}

			// 本轮全部处理完毕，设置cache本轮已执行
			if (failCount == 0) {
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				System.out.println("##本轮Token全部处理完毕##");
			}
		}
		
		System.out.println("================TmnlTaskBatchHandler getRespond END===========================");
		result.setMpedDataList(data);
		return result;
	}
	
	
}
