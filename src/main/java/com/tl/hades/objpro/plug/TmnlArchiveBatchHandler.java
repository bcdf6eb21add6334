/*
 * Splits a terminal's meter list into packages, sends each one through ObjProApi, and tracks the
 * resulting tokens in the TaskClaim cache so later calls can poll them by batch number. request
 * caches each package token against its meters' addresses, and the batch number against all its
 * tokens joined by "|". getTmnlClearState, getTmnlSendSuccMeters and getRespond read that batch
 * entry and check each token's reply state; the last two rewrite the entry with only the tokens
 * still pending, or with "empty" when none remain. transformReceving60010200 turns one token's
 * terminal reply into flattened per-meter values named from FlatStructureManager. request must run
 * before any polling method for the same batch number.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.beans.DataObject;
import com.tl.hades.objpro.api.beans.FlatStructure;
import com.tl.hades.objpro.api.beans.FlatStructureManager;
import com.tl.hades.objpro.api.beans.MeterData;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.DataObjUp;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

public class TmnlArchiveBatchHandler {
	/**
	 * Meters per package for task "10001"; every other task uses read_ablitity, so each of its
	 * meters is sent in its own package.
	 */
	private static int set_ablitity = 10;
	private static int read_ablitity = 1;
	
	/**
	 * Reply-state codes compared with ObjProApi.getRespondState: 0 means the terminal answered,
	 * and getRespond clears the terminal identity on 1.
	 */
	public static int TMNL_ONLINE = 0;
	public static int TMNL_OFFLINE = 1;
	public static int TMNL_CALL_TIMEOUT = 2;
	
	
	/**
	 * API该方法对外暴露
	 * @param termMess 终端下发信息体
	 * @param batchNo 分批下发包总批次号
	 * @return succ 或 offline
	 * @throws Exception 
	 */
	
	public static  String request(TmnlMessage termMess,String batchNo) throws Exception {
		String flag = "succ";
		System.out.println("================BEGIN===========================");
		List<TmnlMessage> todoList = new ArrayList<TmnlMessage>();
		
		String areaCode = termMess.getTmnlData().getAreaCode();
		String tmnlAddr = termMess.getTmnlData().getTmnlAddr();
		String taskId = termMess.getTmnlTaskId();
		
		int ablitity = read_ablitity; //本轮打包处理能力
		if (taskId.equals("10001")) {//参数设置任务使用设置打包能力
			ablitity = set_ablitity; //本轮打包处理能力
		}
		
		List<MpedData> sourceMpedDataList = termMess.getMpedDataList(); //总原始数据集合
		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append("##本轮需下发" + sourceMpedDataList.size() + "块电表.");
		
		logBuffer.append("每包处理" + ablitity + "块电表,");
		
		// Example: 23 meters with a package size of 10 give 2 full packages (indexes 0-9 and
		// 10-19), and the remainder branch below adds a third with indexes 20-22. With size 1
		// there is never a remainder.
		int fullPackageCount = sourceMpedDataList.size() / ablitity; //正好满包数量
		logBuffer.append("可以满包装" + fullPackageCount + "个");
		
		for (int i = 0; i < fullPackageCount; i++) {
			TmnlMessage fullPack = new TmnlMessage();
			TmnlData tnData = new TmnlData(areaCode,tmnlAddr);
			fullPack.setTmnlData(tnData);
			fullPack.setTmnlTaskId(taskId);
			// Every package shares the incoming message's data object reference.
			fullPack.setDataObj(termMess.getDataObj());
			
			List<MpedData> fullPackDataList = new ArrayList<MpedData>();
			for (int j = i * ablitity; j < (i + 1) * ablitity; j++) {
				MpedData source = sourceMpedDataList.get(j);
				// Each meter is rebuilt rather than reused, so packages hold their own extra lists
				// instead of the source's.
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(source.getMpedId());
				mpedData.setMpedTSA(source.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				List<Object> extraList = new ArrayList<Object>();
				
				//逐级遍历每一个元素
				List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
				int lSize = srcExtraList.size();
				// Each element of the source extra list is cast to a List, so it must be one. The
				// inner list is copied one level deep, and its elements stay shared with the
				// source.
				for(int m = 0; m < lSize; m++){
					//逐级遍历每一项
					List<Object> tList = (List<Object>)srcExtraList.get(m);
					List<Object> toList =new ArrayList<Object>(tList); 
					
					extraList.add(toList);
				}
					
				
				down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				
				fullPackDataList.add(mpedData);
			}
			
			fullPack.setMpedDataList(fullPackDataList);
			
			todoList.add(fullPack);
		}
		// The remaining meters, from fullPackageCount * ablitity to the end, go into one shorter
		// package built the same way.
		if (sourceMpedDataList.size() % ablitity != 0 ) { //半包处理
			logBuffer.append(",非满包1个");
			TmnlMessage hungryPack = new TmnlMessage();
			TmnlData tnData = new TmnlData(areaCode,tmnlAddr);
			hungryPack.setTmnlData(tnData);
			hungryPack.setTmnlTaskId(taskId);
			hungryPack.setDataObj(termMess.getDataObj());
			
			List<MpedData> hungryPackDataList = new ArrayList<MpedData>();
			for (int j = fullPackageCount * ablitity; j < sourceMpedDataList.size(); j++) {
				MpedData source = sourceMpedDataList.get(j);
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(source.getMpedId());
				mpedData.setMpedTSA(source.getMpedTSA());
				
				DataObjDown down = new DataObjDown();
				
				List<Object> extraList = new ArrayList<Object>();
				
				//逐级遍历每一个元素
				List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
				
				
				int lSize = srcExtraList.size();
	
				for(int m = 0; m < lSize; m++){
					//逐级遍历每一项
					List<Object> tList = (List<Object>)srcExtraList.get(m);
					
					List<Object> toList =new ArrayList<Object>(tList); 
					extraList.add(toList);
				}
				
				
				down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
				down.setExtraList(extraList);
				
				mpedData.setDataBusiObj(down);
				
				
				hungryPackDataList.add(mpedData);
			}
			hungryPack.setMpedDataList(hungryPackDataList);
			
			todoList.add(hungryPack);
		}
		System.out.println(logBuffer.toString());
		
		StringBuffer sb = new StringBuffer();
		for (TmnlMessage todo : todoList) {
			todo.setSecurityMode(termMess.getSecurityMode());
			// A null token means the send failed. The loop stops there, so later packages are not
			// sent, and only tokens already collected are cached for the batch.
			String token = ObjProApi.request(todo);
			if (token == null) {
				flag = "offline";
				break;
			}
			// Waits 7 seconds after each successful send before the next package.
			Thread.sleep(7000);
			
			List<String> allMeters = new ArrayList<String>();
			for (MpedData mData : todo.getMpedDataList()) {
				allMeters.add(mData.getMpedTSA());
			}
			// Stripping the brackets gives addresses joined by ", ", e.g. [A, B] becomes "A, B".
			// getTmnlSendSuccMeters reads this string back by token.
			String allMetersStr = allMeters.toString().replaceAll("\\[", "").replaceAll("\\]", "");
			TaskClaim.getInstance().cacheBatchNoWithTokens(token,allMetersStr);
			System.out.println("###Token:" + token + ";Meters:" + allMetersStr + "###");
			
			sb.append(token).append("|");
		}
		
		// No batch entry is written if the first send failed or there were no meters.
		// getTmnlSendSuccMeters and getRespond then take their branch for a missing cache entry.
		if (sb.toString().length() > 0 ) {
			String tokens = sb.toString().substring(0, sb.length() - 1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo,tokens);
		}
		
		System.out.println("================END===========================");
		return flag;
	}
	/**
	 * API该方法对外暴露
	 * @param batchNo 批次号
	 * @return 响应状态
	 */

	
	public static int getTmnlClearState(String batchNo) {
		int state = TMNL_ONLINE;
		// Reads the token list that request cached under batchNo, possibly already trimmed by the
		// polling methods.
		String token = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		
		// The cached value may be several tokens joined by "|": the first state that is not 0 is
		// the batch's state.
		for (String oneToken : token.split("\\|")) {
			state = ObjProApi.getRespondState(oneToken);
			if (state != TMNL_ONLINE) {
				break;
			}
		}
		
		
		return state;
	}
	
	public static String getTmnlSendSuccMeters(String batchNo) throws Exception {
		 
		System.out.println("================BEGIN===========================");
		List<String> metersList = new ArrayList<String>();
		
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		if (tokenLarge == null) {
			System.out.println("##未能从cache中获得Token信息,批次号为：" + batchNo);
			System.out.println("================END===========================");
			return "can't get token from cache";
		}
		System.out.println("##本轮需处理Tokens: " + tokenLarge);
		StringBuffer failure = new StringBuffer();
		// Skips all checks when an earlier call marked the batch done or it holds the literal
		// "null|null". metersList then stays empty.
		if (!tokenLarge.equals("empty") && !tokenLarge.equals("null|null")) {
			String[] tokens = tokenLarge.split("\\|");
			if (tokens.length > 0) {
				for (String token : tokens) {
					int state = ObjProApi.getRespondState(token);
					if (state == TMNL_ONLINE) { //正常回复
						// A token counts as delivered only when the terminal replied and
						// TmnlActionResult reports success. Its meter string is the one request
						// cached under that token.
						boolean isOK = TmnlActionResult.isActionOK(token);
						if (isOK) {
							String meterStr = TaskClaim.getInstance().getCacheTokenByBatchNo(token);
							metersList.add(meterStr);
						}else {
							failure.append(token).append("|");
						}
					}else {
						failure.append(token).append("|");
					}
				}
				// Only failed tokens are written back, so the next call retries just those. If
				// every token succeeded the batch becomes "empty", and a repeat call reports none.
				if (failure.length() > 0) {
					String effStr = failure.toString().substring(0,failure.toString().length() - 1);
					System.out.println("##本轮未处理Tokens: " + effStr);
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, effStr);
				} else {
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				}
			}
		}
		// Each element is already a comma-joined group, so removing the outer brackets gives one
		// flat list, e.g. ["A, B", "C"] becomes "A, B, C".
		String mStr = metersList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
		System.out.println("##本轮成功下发电表：" + mStr);
		System.out.println("================END===========================");
		return mStr;
	}
	
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		TmnlMessageBack result = new TmnlMessageBack();
		List<MpedData> data = new ArrayList<>();
		
		System.out.println("================BEGIN===========================");
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		if (tokenLarge == null) {
			System.out.println("##未能从cache中获得Token信息,批次号为：" + batchNo);
			System.out.println("======.==========END===========================");
			return null;
		}
		System.out.println("##本轮需处理Tokens: " + tokenLarge);
		StringBuffer noRespondTokens = new StringBuffer();
		if (!tokenLarge.equals("empty")) {
			String[] tokens = tokenLarge.split("\\|");
			// Counts tokens not yet handled. It drops only on a successful transform, so it ends
			// equal to the number of tokens appended to noRespondTokens, and exactly one of the
			// two cache writes below runs.
			int failCount = tokens.length;
			for (String token : tokens) {
				int realStatus = ObjProApi.getRespondState(token);
				if (realStatus == TMNL_ONLINE) {
					try {
						// An exception here is printed, and the token is kept for retry.
						TmnlMessageBack back = transformReceving60010200(token);
						if (back != null) {
							System.out.println(back);
							// With several tokens, the identity from the last token that replies
							// is what the result keeps.
							result.setAreaCode(back.getAreaCode());
							result.setTerminalAddr(back.getTerminalAddr());
							List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
							data.addAll(addData);
						}
						failCount -- ;
					} catch (Exception e) {
						e.printStackTrace();
						noRespondTokens.append(token).append("|");
					}
				}else {
					// A later token in the same loop that replies can set the identity again after
					// this clearing.
					if (realStatus == TMNL_OFFLINE) { //终端离线，清空终端信息
						result.setAreaCode(null);
						result.setTerminalAddr(null);
					}
					noRespondTokens.append(token).append("|");
				}
			}
			
			//更新被处理的Tokens，剩余未被处理的需继续请求
			if (noRespondTokens.toString().length() > 0) {
				String newTokens = noRespondTokens.toString().substring(0,noRespondTokens.length() - 1);
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
				System.out.println("##本轮未处理Tokens: " + newTokens);
			}
			
			//全部处理完毕
			if (failCount == 0) {
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				System.out.println("##本轮Token全部处理完毕！");
			}
		}
		System.out.println("================END===========================");
		// For an "empty" batch the result carries no meters and no terminal identity.
		result.setMpedDataList(data);
		return result;
	}
	
	public static TmnlMessageBack transformReceving60010200(String token) throws Exception { 
		TmnlMessageBack tmnlBack = new TmnlMessageBack();
		// The terminal reply is fetched from the TaskClaim cache by token.
		TerminalData termData = TaskClaim.getInstance().getRespond(token);
		tmnlBack.setAreaCode(termData.getAreaCode());
		tmnlBack.setTerminalAddr(termData.getTerminalAddr());
		List<MeterData> meterList = termData.getMeterDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (meterList != null && meterList.size() > 0) {
			// One MpedData is built per data object, so a meter with several data items appears
			// several times with the same address.
			for (MeterData meter : meterList) {
				List<DataObject> dataObjectList = meter.getMeterData();
		        for (DataObject dObject : dataObjectList ) {
		        	String dataItem = dObject.getDataItem();
		        	// The data must be a List. Nested lists are accepted because the brackets are
		        	// stripped below.
		        	List<Object> inObject = (List<Object>) dObject.getData();
		        	String inObjectStr = inObject.toString();
		        	// Nested lists are flattened by stripping every bracket from toString(), e.g.
		        	// [[1, 2], 3] becomes "1, 2, 3", then split on the ", " between values. A value
		        	// that itself contains ", " is split in two.
		        	inObjectStr = inObjectStr.replaceAll("\\[", "");
		        	inObjectStr = inObjectStr.replaceAll("\\]", "");
		        	String[] outStrs = inObjectStr.split(", ");
		        	
		        	MpedData mpedData = new MpedData();
		    		mpedData.setBusiDataId(termData.getOadSign());
		    		mpedData.setMpedTSA(meter.getMeterAddr());
		    		
		    		DataObjUp dataObj = new DataObjUp();
		    		dataObj.setObjectId(mpedData.getBusiDataId());
		    		List<FlatDataObject> flatDatas = new ArrayList<FlatDataObject>();
		    		
		    		// Values are named by position: the i-th value takes its name and format from
		    		// the i-th FlatStructure mapped to dataItem. The mapping therefore needs at
		    		// least as many entries as there are values.
		    		List<FlatStructure> flatDataList = FlatStructureManager.getFlatStructureMapping().get(dataItem);
		    		
		    		System.out.println("flatDataList size:" + flatDataList.size());
		    		// Example: a data item with values [5, 7] and mapping entries (a, b) yields
		    		// a=5 and b=7, each carrying its entry's data format.
		    		for (int dataOrder = 0; dataOrder < outStrs.length; dataOrder++) {
		    			String val = outStrs[dataOrder];
						
						FlatDataObject flatData = new FlatDataObject();
						
						flatData.setDataName(flatDataList.get(dataOrder).getValueItem());
						flatData.setDataFormat(flatDataList.get(dataOrder).getDataFormat());
						flatData.setDataValue(val);
						
						flatDatas.add(flatData);
					}
		    		dataObj.setExtraList(flatDatas);//列表
		    		
		    		mpedData.setDataObj(dataObj);//项
		    		// Every DataObjUp uses the reply's OAD sign both as the meter's business data
		    		// id and as its own object id.
		    		mpedDataList.add(mpedData);
				}
			}
		}
		tmnlBack.setMpedDataList(mpedDataList);
		return tmnlBack;
	}
}
