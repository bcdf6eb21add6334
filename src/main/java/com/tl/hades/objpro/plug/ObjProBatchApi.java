/*
 * Splits one multi-point request into several terminal messages, sends them and tracks their
 * tokens under a batch number in the TaskClaim cache. request sends packages of ablitity points
 * each and caches the tokens joined by "|". getTmnlStatus polls the state of the first cached
 * token. getRespond reads replies for online tokens and writes back only the tokens still pending,
 * or "empty" once all have answered. The cached string is the only shared state; with nothing
 * cached for a batch, getTmnlStatus reports offline and getRespond returns no data.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.api.transform.TerminalMessageForger;
import com.tl.hades.objpro.api.transform.TerminalReceiveTransform;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

public class ObjProBatchApi {
	
	/**
	 * Number of points packed into one message; with 1, each point goes out as its own message
	 * with its own token.
	 */
	private static int ablitity = 1;//终端组包能力
	
	public static int TMNL_ONLINE = 0;//在线	
	public static int TMNL_OFFLINE = 1;//掉线
	public static int TMNL_CALL_TIMEOUT = 2;//召侧超时
	/**=========================================
	 * 功能：根据批次号查询终端状态，召测超时最多等待30秒
	 ===============================================*/
	public static int getTmnlStatus(String batchNo) throws Exception{
		int result = TMNL_ONLINE;
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("^^^^^^^^^^^^Read Archive largeToken: " + "^^^^^^^^^^^^^^^^^^^^^^" + tokenLarge);
		if(tokenLarge == null){
			// No token was cached: the terminal was offline when the batch was sent.
			result = TMNL_OFFLINE;
			System.out.println("终端不在线");
		}else if(!tokenLarge.equals("empty")){
			// Reached only when the cache holds tokens; a cached "empty" skips polling and returns
			// the initial TMNL_ONLINE. Only the first token is polled, so later packages do not
			// affect the result.
			String[] tokens = tokenLarge.split("\\|");
			if(tokens.length > 0){
				String token = tokens[0];
				if(token != null){					
					// Online or offline ends the loop at once. A call timeout is retried once a
					// second up to the 30th poll, so 30 timeouts mean 30 polls, 29 sleeps of one
					// second and a TMNL_CALL_TIMEOUT result.
					int seconds = 1;
					while(true){
						result = ObjProApi.getRespondState(token);
						if(result == TMNL_ONLINE){
							System.out.println("终端在线");
							break;
						}else if(result == TMNL_OFFLINE){						
							System.out.println("终端掉线");
							break;
						}else if(result == TMNL_CALL_TIMEOUT){
							if(seconds == 30){
								System.out.println("召测超时");
								break;
							}
						}						
						seconds ++;
						Thread.sleep(1000);
					}
				}else{
					result = TMNL_OFFLINE;
					System.out.println("终端不在线");
				}
			}
			
		}
		System.out.println("%%%%%%%%%%%%%%%%% status:" + result);
		return result;
	}
	/**=========================================
	 * 功能：支持ms分发
	 ===============================================*/
	public static String request(TmnlMessage termMess,String batchNo) throws Exception{
		// The return value is "succ", or "offline" when the terminal gave no token.
		String flag = "succ";
		
		System.out.println("^^^^^^^^^^^^REQUEST BGEIN" + "^^^^^^^^^^^^^^^^^^^^^^");
		//下发
		List<TmnlMessage> todoList = new ArrayList<TmnlMessage>();
		String areaCode = termMess.getTmnlData().getAreaCode();
		String tmnlAddr = termMess.getTmnlData().getTmnlAddr();
		String taskId = termMess.getTmnlTaskId();
		List<MpedData> sourceMpedDataList = termMess.getMpedDataList();		
		//分包
		System.out.println("^^^^^^^^^^^^REQUEST package ablitity:" + ablitity + "^^^^^^^^^^^^^^^^^^^^^^");
		// Integer division gives the full packages and the remainder fills one extra package. For
		// example, 5 points with ablitity 2 give indexes 0-1 and 2-3 plus a last package with
		// index 4. An empty point list sends and caches nothing and returns "succ".
		int fullPackageCount = sourceMpedDataList.size() / ablitity;
		System.out.println("^^^^^^^^^^^^REQUEST full package count:" + fullPackageCount + "^^^^^^^^^^^^^^^^^^^^^^");
		for(int i = 0 ; i < fullPackageCount ; i ++){						
			TmnlMessage fullPack = new TmnlMessage();
			
			TmnlData tnData = new TmnlData(areaCode,tmnlAddr);
			fullPack.setTmnlData(tnData);
			fullPack.setTmnlTaskId(taskId);
			fullPack.setDataObj("1");//这里根据遥测遥信抄表区分
			
			List<MpedData> fullPackDataList = new ArrayList<MpedData>();
			for(int j = i * ablitity ; j < (i + 1) * ablitity ; j ++){
				MpedData source = sourceMpedDataList.get(j);
				// Each copy gets id "0" and an empty TSA; only the source's data item id and extra
				// list carry over.
				MpedData mpedData = new MpedData();
		        mpedData.setMpedId("0");
		        mpedData.setMpedTSA("");
		        DataObjDown down = new DataObjDown();
		        List<Object> extraList = new ArrayList<Object>();
		        List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
		        int lSize = srcExtraList.size();
		        for( int m = 0 ; m < lSize; m ++){
		        	// Every source extra-list entry must itself be a List, or the cast throws
		        	// ClassCastException. Each is copied one level deep, so its elements stay
		        	// shared with the source.
		        	List<Object> tList = (List<Object>)srcExtraList.get(m);
		        	List<Object> toList = new ArrayList<Object>(tList);
		        	extraList.add(toList);
		        }
		        down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
		        down.setExtraList(extraList);
		        mpedData.setDataBusiObj(down);
		        fullPackDataList.add(mpedData);
			}
			
			
	        fullPack.setMpedDataList(fullPackDataList);
	        //------添加到待办列表
	        todoList.add(fullPack);
		}
		//剩余不足包数
		if(sourceMpedDataList.size() % ablitity != 0 )//有剩余情况
		{
			TmnlMessage hungryPack = new TmnlMessage();
			
			TmnlData tnData = new TmnlData(areaCode,tmnlAddr);
			hungryPack.setTmnlData(tnData);
			hungryPack.setTmnlTaskId(taskId);
			hungryPack.setDataObj("1");//这里根据遥测遥信抄表区分
			
			List<MpedData> hungryPackDataList = new ArrayList<MpedData>();
			for(int j = fullPackageCount * ablitity ; j < sourceMpedDataList.size() ; j ++){
				MpedData source = sourceMpedDataList.get(j);
				MpedData mpedData = new MpedData();
		        mpedData.setMpedId("0");
		        mpedData.setMpedTSA("");
		        DataObjDown down = new DataObjDown();
		        List<Object> extraList = new ArrayList<Object>();
		        List<Object> srcExtraList = source.getDataBusiObj().getExtraList();
		        int lSize = srcExtraList.size();
		        for( int m = 0 ; m < lSize; m ++){
		        	List<Object> tList = (List<Object>)srcExtraList.get(m);
		        	List<Object> toList = new ArrayList<Object>(tList);
		        	extraList.add(toList);
		        }
		        down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
		        down.setExtraList(extraList);
		        mpedData.setDataBusiObj(down);
		        hungryPackDataList.add(mpedData);
			}
	        hungryPack.setMpedDataList(hungryPackDataList);
	        //------添加到待办列表
	        todoList.add(hungryPack);
		}			
		StringBuffer sb = new StringBuffer();
		for(TmnlMessage todo : todoList){
			// Messages go out in order; tokens from sends that succeeded before a null token are
			// still cached.
			String token = TerminalMessageForger.requestCommand(todo);
			// A null token is reported as "offline" and stops the remaining sends.
			if(token == null){
				flag = "offline";
				break;
			}
			sb.append(token).append("|");
			System.out.println("^^^^^^^^^^^^REQUEST TOKEN:" + token);
		}
		if(sb.toString().length() > 0){
			// The trailing "|" is cut off, so tokens a, b, c are cached as "a|b|c"; if the first
			// send fails, the cache is not written.
			String tokens = sb.toString().substring(0,sb.length() - 1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);
		}

		
		System.out.println("^^^^^^^^^^^^REQUEST END" + "^^^^^^^^^^^^^^^^^^^^^^");
		return flag;
	}
	/**=========================================
	 * 功能：根据批次号获取已返回的数据，未返回的token留在缓存中
	 ===============================================*/
	public static TmnlMessageBack getRespond(String batchNo) throws Exception{
		//终端请求返回对象
        TmnlMessageBack result = new TmnlMessageBack();        
        // Replies from all answered tokens are merged into this list. Area code and terminal
        // address are overwritten by each reply, so the last one read wins. With a null or "empty"
        // cache the result has no points and no address.
        List<MpedData> data = new ArrayList<MpedData>();
        
        System.out.println("^^^^^^^^^^^^GET RESPOND BEGIN " + "^^^^^^^^^^^^^^^^^^^^^^");
        //从缓存中取出结果
        String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
        System.out.println("^^^^^^^^^^^^GET RESPOND largeToken: " + "^^^^^^^^^^^^^^^^^^^^^^" + tokenLarge);
        //分割,获取已有数据包
        StringBuffer noRespondTokens = new StringBuffer();        
        if(tokenLarge != null && !tokenLarge.equals("empty")){//有数据待获取
        	String[] tokens = tokenLarge.split("\\|");
        	// failCount drops once for each token that was online and whose read did not throw,
        	// even when its reply was null.
        	int failCount = tokens.length;
            for (String token : tokens) {
            	int realStatus = ObjProApi.getRespondState(token);
            	System.out.println("^^^^^^^^^^^^GET RESPOND STATE: " + realStatus + " by token:" + token);
            	if(realStatus == TMNL_ONLINE){//有数据
            		try{
            			TmnlMessageBack back = TerminalReceiveTransform.transformReceiving(token);
            			if(back != null){
            				System.out.println("^^^^^^^^^^^^GET RESPOND back: " + back);
            				result.setAreaCode(back.getAreaCode());
            				result.setTerminalAddr( back.getTerminalAddr());
            				List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
            				data.addAll(addData);
            			}    			
            			failCount --;//减掉已成功数
            		}catch(Exception e){
            			e.printStackTrace();
            			// A read that throws keeps its token for the next call instead of failing
            			// the whole batch.
            			noRespondTokens.append(token).append("|");
            		}
            	}else{//代表状态为终端停电或终端暂不在线,则标注到cache,下次继续请求该包
            		noRespondTokens.append(token).append("|");
            		System.out.println("^^^^^^^^^^^^GET RESPOND fail to get data this turn");
            	}
            }
            //部分请求成功，未成功部分存入缓存,等待下一次请求
            if(noRespondTokens.toString().length() > 0){
            	// The pending tokens replace the cached value; e.g. for "a|b|c" with only b not
            	// online, the data of a and c is returned and the cache becomes "b".
            	String newTokens = noRespondTokens.toString().substring(0,noRespondTokens.length() - 1);
            	TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
            	System.out.println("^^^^^^^^^^^^GET RESPOND left tokens:" + newTokens);
            }
            //全部成功
            if(failCount == 0){
            	// Once every token has answered, the cache is set to "empty" instead of being
            	// cleared; both this method and getTmnlStatus read that as nothing left to fetch.
            	TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
            	System.out.println("^^^^^^^^^^^^GET RESPOND SUCC TO GET ALL DATA");
            }
        }else{//代表上次已成功获取到全部数据
        	System.out.println("^^^^^^^^^^^^GET RESPOND CACHE IS EMPTY,NO NEED TO GET DATA");
        }
        
        result.setMpedDataList(data);
        return result;
	}
}
