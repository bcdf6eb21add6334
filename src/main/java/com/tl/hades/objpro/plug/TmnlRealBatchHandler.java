/*
 * Splits a terminal's meter collection message into packages, sends them, and tracks the returned
 * tokens in the TaskClaim cache under the batch number. request must run first, since it stores
 * the tokens joined by "|" under batchNo. getTmnlStatus then polls the state of the first cached
 * token. getRespond gathers meter data from finished tokens, writes the unfinished ones back and
 * marks the batch "empty" once none remain; both readers treat "empty" as nothing to process. All
 * methods are static and share only that cache entry and the state constants.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName:TmnlRealBatchHandler <br/>
 * 透传整理
 * <ul>
 * <li>1.判断终端状态</li>
 * <li>2.请求式报文对象</li>
 * <li>3.获得响应并处理</li>
 * </ul>
 * 
 */
public class TmnlRealBatchHandler {
	
	/**
	 * Number of meters merged into one package; request uses it for both the full-package count
	 * and the remainder pack.
	 */
	private static int ablitity=1;
	// 在线
	public static int TMNL_ONLINE = 0;
	// 离线
	public static int TMNL_OFFLINE = 1;
	// 呼测超时
	public static int TMNL_CALL_TIMEOUT = 2;		
	/**
	 * getTmnlStatus:获取终端在线状态
	 * batchNo:批次号
	 */
	public static int getTmnlStatus(String batchNo) throws Exception {
		// Stays TMNL_ONLINE when the cache holds "empty", so a batch whose tokens were all
		// collected reports online.
		int result = TMNL_ONLINE;
		// 缓存tokens大串
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		if (tokenLarge==null) {
			System.out.println("##未能从cache中获得Token信息,批次号为："+batchNo);
			// -1 marks a batch with no cache entry, distinct from the three state constants.
			return -1;
		}
		System.out.println("##本轮需处理Tokens: "+tokenLarge);
		// 逐个取小串
		if(!tokenLarge.equals("empty")){
			String[] tokens=tokenLarge.split("\\|");
			if(tokens.length>0){
				
				// 根据返回的token获得终端状态
				String token = tokens[0];
				// Only the first token is polled; the other tokens of the batch do not affect the
				// result.
				if(token!=null){
					int seconds = 1;
					// Polls once per second and leaves only by returning on online, offline or the
					// 30th timeout reading, or by an exception; with seconds starting at 1, a
					// steady timeout returns after 29 sleeps.
					while (true) {
						result = ObjProApi.getRespondState(token);
						if (result == TMNL_ONLINE) {
							System.out.println("终端在线");
							System.out.println("================END===========================");
							return result;
						} else if (result == TMNL_OFFLINE) {
							System.out.println("终端掉线");
							System.out.println("================END===========================");
							return result;
						} else if (result == TMNL_CALL_TIMEOUT) {
							if (seconds == 30) {
								System.out.println("召测超时");
								System.out.println("================END===========================");
								return result;
							}
						}
						seconds++;
						// 休眠一秒
						Thread.sleep(1000);
					}				
				}else{
					result=TMNL_OFFLINE;
					System.out.println("终端不在线");
				}
			}
		}
		
		System.out.println("================END===========================");
	
		return result;
	}
	
	/**
	 * request:请求式发送
	 * 1.拆分采集项
	 * 2.发送采集报文
	 * 
	 * @param termMess
	 * 完整的报文对象，一个报文对象对应的终端应该是当前在线的
	 * 
	 */
	public static String request(TmnlMessage termMess,String batchNo) throws Exception {
		String flag="succ";
		System.out.println("================REALTIME REQ BEGIN===========================");
		List<TmnlMessage> todoList=new ArrayList<TmnlMessage>();
		String areaCode=termMess.getTmnlData().getAreaCode();
		String tmnlAddr=termMess.getTmnlData().getTmnlAddr();
		String taskId=termMess.getTmnlTaskId();
		// 源电表数据集合
		List<MpedData> sourceMpedDataList=termMess.getMpedDataList();
		System.out.println(batchNo+"##本轮需召测"+sourceMpedDataList.size()+"块电表");
		// fullPackageCount is integer division. With ablitity 2 and 5 meters it is 2, giving packs
		// of meters 0-1 and 2-3, and the remainder branch packs meter 4. With the current value 1,
		// each meter gets its own pack and the remainder branch never runs.
		System.out.println("##每包处理"+ablitity+"块电表##");
		//构建报文
		//可以完整打包的包数
		int fullPackageCount=sourceMpedDataList.size()/ablitity;
		
		// 1.1逐个打包
		for (int i = 0; i < fullPackageCount; i++) {
			//构建新报文
			TmnlMessage fullPack=new TmnlMessage();
			TmnlData tnData=new TmnlData(areaCode, tmnlAddr);
			fullPack.setTmnlData(tnData);
			fullPack.setTmnlTaskId(taskId);
			fullPack.setDataObj(termMess.getDataObj());
			
			List<MpedData> fullPackDataList=new ArrayList<>();
			MpedData mpedData=new MpedData();
			DataObjDown down=new DataObjDown();
			List<Object> extra = new ArrayList<>();
			// 本包内所有电表的采集项合并到一个列表
			for (int j = i*ablitity; j <(i+1)*ablitity ; j++) {
				MpedData source= sourceMpedDataList.get(j);
				List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
				// Each source meter's extra list holds lists, and their elements are flattened
				// into one list for the whole pack.
				for (Object obj : srcExtraList) {
					@SuppressWarnings("unchecked")
					List<Object> oList = (List<Object>) obj;
					for (Object o : oList) {
						extra.add(o);
					}
					
				}
			}
			// The flattened list becomes the single entry of the new extra list, so one MpedData
			// carries every item of the pack.
			List<Object> extraList = new ArrayList<>();
			extraList.add(extra);
			down.setExtraList(extraList);
			mpedData.setDataBusiObj(down);
			fullPackDataList.add(mpedData);
			fullPack.setMpedDataList(fullPackDataList);
			fullPack.setSecurityMode(termMess.getSecurityMode());
			todoList.add(fullPack);
			
		}
		//最后一个满不了一块表的打包
		if(sourceMpedDataList.size()%ablitity!=0){
			//构建新报文
			TmnlMessage hungryPack=new TmnlMessage();
			TmnlData tnData=new TmnlData(areaCode, tmnlAddr);
			hungryPack.setTmnlData(tnData);
			hungryPack.setTmnlTaskId(taskId);
			hungryPack.setDataObj(termMess.getDataObj());
			
			List<MpedData> hungryPackDataList=new ArrayList<>();
			MpedData mpedData=new MpedData();
			DataObjDown down=new DataObjDown();
			List<Object> extra = new ArrayList<>();
			// Picks up the meters past the last full pack and flattens them the same way.
			for (int j = fullPackageCount*ablitity; j <sourceMpedDataList.size() ; j++) {
				MpedData source= sourceMpedDataList.get(j);
				List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
				for (Object obj : srcExtraList) {
					@SuppressWarnings("unchecked")
					List<Object> oList = (List<Object>) obj;
					for (Object o : oList) {
						extra.add(o);
					}
				}
								
			}
			List<Object> extraList = new ArrayList<>();
			extraList.add(extra);
			down.setExtraList(extraList);
			mpedData.setDataBusiObj(down);
			hungryPackDataList.add(mpedData);
			hungryPack.setMpedDataList(hungryPackDataList);
			hungryPack.setSecurityMode(termMess.getSecurityMode());	
			todoList.add(hungryPack);
		}
		
		//2发起发送
		StringBuffer sb=new StringBuffer();
		// Packages go out in order, with a one-second pause after each accepted send; tokens
		// returned before a null one are still cached.
		for (TmnlMessage todo : todoList) {
			String token=ObjProApi.request(todo);
			// A null token is reported as "offline" and stops the remaining sends.
			if(token == null){
				flag = "offline";
				break;
			}
			Thread.sleep(1000);
			sb.append(token).append("|");
			System.out.println("##TOKEN_REALTIME:"+token);
		}
		//3拼接的tokens写入cache
		if(sb.toString().length()>0){
			// Drops the trailing "|", so "t1|t2|" becomes "t1|t2". If no send returned a token,
			// the cache entry for batchNo is left untouched.
			String tokens=sb.toString().substring(0,sb.length()-1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);		
		}	
		System.out.println("================REALTIME REQ END===========================");
		return flag;
	}
	

	
	/**
	 * getRespond:获取响应
	 * batchNo
	 */
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		System.out.println("================REALTIME GETRES BEGIN===========================");
		TmnlMessageBack result=new TmnlMessageBack();		
		List<MpedData> data=new ArrayList<MpedData>();
		// 缓存tokens大串
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("##本轮需处理Tokens: "+tokenLarge+"##");
		// A null or "empty" entry skips collection and returns an empty meter list with no area
		// code or address set.
		StringBuffer noRespondTokens = new StringBuffer();
		//1.收集已完成
		if (tokenLarge != null && !tokenLarge.equals("empty")) {			
			// failCount starts at the token count and drops once per fetched token; zero after the
			// loop means every token finished in this call.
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
							// one wins.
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
				// Unfinished tokens replace the batch's cache entry, so the next call polls only
				// these.
				String newTokens = noRespondTokens.toString().substring(0, noRespondTokens.length() - 1);
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
				System.out.println("##本轮未处理Tokens: "+ newTokens + "##");
			}

			// 本轮全部处理完毕，设置cache本轮已执行
			if (failCount == 0) {
				// getTmnlStatus and this method check for this "empty" marker to skip the batch.
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				System.out.println("##本轮Token全部处理完毕##");
			}
		}
		
		System.out.println("================REALTIME GETRES END===========================");
		result.setMpedDataList(data);
		return result;
	}

}
