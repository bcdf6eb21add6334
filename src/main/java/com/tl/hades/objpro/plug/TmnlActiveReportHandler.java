/*
 * Sends batched requests to a terminal and collects the answers, using the TaskClaim cache as
 * shared state keyed both by batch number and by token. request splits a message into one message
 * per measurement point and sends each one. It caches each token's data item ids, then caches the
 * batch number against the tokens joined with "|". getTmnlSendSuccTask and getRespond later read
 * that batch entry and poll each token's state. They then rewrite the entry with only the tokens
 * still pending, or with "empty" when none remain, so request must run first for a batch.
 * actionClear sends one command and never touches the cache.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.TerminalMessageForger;
import com.tl.hades.objpro.api.transform.TerminalReceiveTransform;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

public class TmnlActiveReportHandler {
	
	/**
	 * 查询所有任务中发送成功的任务并把处理过的任务删除，只剩没处理的任务
	 * */
	public static String getTmnlSendSuccTask(String batchNo) throws Exception {
		List<String> oadList = new ArrayList<String>();
		
		//拿到本任务涉及的token
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("^^^^^^^^^^^^Read Archive largeToken: ^^^^^^^^^^^^^^^^^^^^^^"+tokenLarge);
		StringBuffer failure = new StringBuffer();
		if(tokenLarge != null&&!tokenLarge.equals("empty")&&!tokenLarge.equals("null|null")){
			String[] tokens = tokenLarge.split("\\|");
			if(tokens.length > 0){
				for(String token : tokens){
					int state = ObjProApi.getRespondState(token);
					if (state == ObjProBatchApi.TMNL_ONLINE) {
						System.out.println("&&&&&&&&&&&&&&&&&& token:"+token);
						// The token is itself a cache key here, holding the data item string that
						// request stored under it.
						String oadStr = TaskClaim.getInstance().getCacheTokenByBatchNo(token);
						System.out.println("&&&&& send succ oad: "+oadStr);
						oadList.add(oadStr);
					}else {
						failure.append(token).append("|");
					}
				}
				
				if (failure.length() > 0) {
					// Drops the trailing "|" left by the append loop.
					String effStr = failure.toString().substring(0, failure.toString().length()-1);
					System.out.println("^^^^No feedback data by token >"+effStr);
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo,effStr);
				}
				else {
					TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo,"empty");
				}
			}
		}
		
		// List.toString gives "[a, b]", so removing the brackets yields items separated by a comma
		// and a space.
		String mStr = oadList.toString().replaceAll("\\[", "").replaceAll("\\]", "");
		System.out.println("@@Todo list: "+oadList.toString());
		System.out.println("@@done list :"+mStr);
		return mStr;//去掉[]符号
	}

	/**
	 * 请求本次需要发送召测的所有任务
	 * */
	public static String request(TmnlMessage termMess,String batchNo) throws Exception{
		
		String flag = "succ";
		System.out.println("^^^^^^^^^^^^REQUEST BGEIN^^^^^^^^^^^^^^^^^^^^^^");
		List<TmnlMessage> todoList = new ArrayList<TmnlMessage>();//要下发的总任务
		String areaCode = termMess.getTmnlData().getAreaCode();
		String tmnlAddr = termMess.getTmnlData().getTmnlAddr();
		String taskId = termMess.getTmnlTaskId();
		List<MpedData> sourceMpedDataList = termMess.getMpedDataList();
		
		// Each measurement point gets its own message, carrying the source's terminal data, task
		// id, data object and option type.
		for(int mm=0;mm<sourceMpedDataList.size();mm++ ){
			TmnlMessage fullPack = new TmnlMessage();
			TmnlData tnData = new TmnlData(areaCode, tmnlAddr);
			fullPack.setTmnlData(tnData);
			fullPack.setTmnlTaskId(taskId);
			fullPack.setDataObj(termMess.getDataObj());
			fullPack.setOptType(termMess.getOptType());
			List<MpedData> fullPackDataList = new ArrayList<MpedData>();
			
			MpedData source = sourceMpedDataList.get(mm);
			MpedData mpedData = new MpedData();
			mpedData.setMpedId(source.getMpedId());
			mpedData.setMpedTSA(source.getMpedTSA());
			DataObjDown down = new DataObjDown();
			List<Object> extraList = new ArrayList<Object>();
			List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
			int lSize = srcExtraList.size();
			for(int m=0;m<lSize;m++){
				 // Each extra-list entry must be a List, otherwise the cast throws. The copy is
				 // shallow, so the new message holds its own outer lists but shares their
				 // elements.
				 List<Object> tList = (List<Object>) srcExtraList.get(m);
				 List<Object> toList = new ArrayList<Object>(tList);
				 extraList.add(toList);
			}
			down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
			down.setExtraList(extraList);
			mpedData.setDataBusiObj(down);
			fullPackDataList.add(mpedData);
			fullPack.setMpedDataList(fullPackDataList);
			String extraStr = extraList.toString();
			// The option type is overridden by the first of "R", "D" or "C" found anywhere in the
			// upper-cased extra-list text, checked in that order. Text holding both "D" and "C"
			// gives "1". With none of the three, the type copied from termMess stays.
			if(extraStr.toUpperCase().indexOf("R")>=0){
				fullPack.setOptType("0");
			}else if(extraStr.toUpperCase().indexOf("D")>=0){
				fullPack.setOptType("1");
			}else if (extraStr.toUpperCase().indexOf("C")>=0) {
				fullPack.setOptType("2");
			}
			
			todoList.add(fullPack);

		}
		System.out.println("@@@@ Bacth task count:"+todoList.size());
		StringBuffer sb = new StringBuffer();
		for (TmnlMessage todo : todoList) {
			todo.setSecurityMode(termMess.getSecurityMode());//设置安全数据模式
			String token = ObjProApi.request(todo);
			// A null token is reported as "offline" and stops the remaining sends.
			if(token == null){
				flag = "offline";
				break;
			}
			// Waits one second after each successful send before recording it and sending the
			// next.
			Thread.sleep(1000);
			List<String> allOad = new ArrayList<String>();
			for (MpedData mData : todo.getMpedDataList()) {
				// Only the first element of each point's first extra-list entry is recorded as its
				// data item.
				List<Object> lObj =  (List<Object>) mData.getDataBusiObj().getExtraList().get(0);
				allOad.add(String.valueOf(lObj.get(0)));
			}
			String allOadStr = allOad.toString().replaceAll("\\[", "").replaceAll("\\]", "");
			// Stores token to data items; getTmnlSendSuccTask reads this entry back by token.
			TaskClaim.getInstance().cacheBatchNoWithTokens(token, allOadStr);
			System.out.println("@@@dataItem:"+allOadStr+"    Token:"+token);
			sb.append(token).append("|");
		}
		// Tokens sent before a null token are still cached for the batch. If the first send fails,
		// the batch entry is left as it was.
		if (sb.toString().length() > 0) {
			String tokens = sb.toString().substring(0, sb.length() - 1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);
		}
		
		System.out.println("^^^^^^^^^^^^REQUEST END^^^^^^^^^^^^^^^^^^^^^^");
		return flag;
	}
	
	/**
	 * 下发命令并返回其应答状态，失败时返回-1
	 * */
	public static int actionClear(TmnlMessage termMess){
		
		// Stays -1 if requestCommand, the sleep or the state lookup throws.
		int result=-1;
		try {
			String token = TerminalMessageForger.requestCommand(termMess);
			Thread.sleep(1000);
			result = ObjProApi.getRespondState(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取本批次缓存token对应的所有应答数据
	 * */
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		
		TmnlMessageBack result = new TmnlMessageBack();
		List<MpedData> data = new ArrayList<MpedData>();

		System.out.println("^^^^^^^^^^^^GET RESPOND BEGIN ^^^^^^^^^^^^^^^^^^^^^^");
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);//拿到本任务涉及的token
		System.out.println("^^^^^^^^^^^^GET RESPOND largeToken: ^^^^^^^^^^^^^^^^^^^^^^"+tokenLarge);
		StringBuffer noRespondTokens = new StringBuffer();
		if (tokenLarge != null && !tokenLarge.equals("empty")) {
			
			String[] tokens = tokenLarge.split("\\|");
			// Counts down once per answered token, so reaching zero means every token was answered
			// this call.
			int failCount = tokens.length;
			
			for (String token : tokens) {
				
				int realStatus = ObjProApi.getRespondState(token);
				System.out.println("^^^^^^^^^^^^GET RESPOND STATE: "+realStatus+" by token:"+token);
				
				if (realStatus == ObjProBatchApi.TMNL_ONLINE) {
					// A token is counted as answered once its data is transformed, so a
					// transform exception keeps the token for the next call.
					try {
					TmnlMessageBack back = TerminalReceiveTransform.transformReceiving(token);
						if(back!=null){
							System.out.println("^^^^^^^^^^^^GET RESPOND back: "+back);
							//调试打印
							List<MpedData> mdList = back.getMpedDataList();
							if(mdList!=null && mdList.size()>0) {
								System.out.println("*******************************");
								System.out.println("TERMADDR==="+back.getAreaCode()+back.getTerminalAddr());
								for(MpedData md:mdList){
									System.out.println("TSA==="+md.getMpedTSA());
									System.out.println("DATAITEM==="+md.getBusiDataId());
									List<FlatDataObject> fdoList = md.getDataList();
									if(fdoList!=null&&fdoList.size()>0){
										for(int i=0;i<fdoList.size();i++){
											System.out.println(fdoList.get(i).getDataName()+"==="+fdoList.get(i).getDataValue());
										}
									}
								}
								System.out.println("*******************************");
							}
							//结束打印
							result.setAreaCode(back.getAreaCode());
							result.setTerminalAddr(back.getTerminalAddr());
							List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
							data.addAll(addData);
						}
						// A null answer still counts as answered, so its token is not retried.
						failCount--;
					} catch (Exception e) {
						e.printStackTrace();
						noRespondTokens.append(token).append("|");
					}
				}else {
					//失败的token要重新收集，下个周期接着获取
					noRespondTokens.append(token).append("|");
					System.out.println("^^^^^^^^^^^^GET RESPOND fail to get data this turn");
				}
			}
			
			// Tokens that were offline or failed to transform replace the batch entry, to be
			// polled again on the next call.
			if (noRespondTokens.toString().length() > 0) {
				String newTokens = noRespondTokens.toString().substring(0, noRespondTokens.length()-1);
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
			    System.out.println("^^^^^^^^^^^^GET RESPOND left tokens:"+newTokens);
			}
			// This and the branch above are exclusive: any pending token keeps failCount above
			// zero, and none pending means every token counted down.
			if(failCount==0){
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
			    System.out.println("^^^^^^^^^^^^GET RESPOND SUCC TO GET ALL DATA");
			}
		}else {
			System.out.println("^^^^^^^^^^^^GET RESPOND CACHE IS EMPTY,NO NEED TO GET DATA");
		}
		
		// The list is empty when the cache entry was empty or no token answered.
		result.setMpedDataList(data);
		
		return result;
	}
}
