/*
 * Runs a real-time read in two phases that share one batch string in TaskClaim. request splits a
 * TmnlMessage into one message per meter, sends each through ObjProApi and caches the joined
 * tokens under a batch number. getRespond later polls each token's state, turns answers into
 * MpedData via getProxyBackData, and rewrites the batch to the still-pending tokens or to "empty".
 * request must run first for a batch number, and repeated getRespond calls drain that batch.
 * transCallMeterDemo chains both for one proxy command built by
 * forgeTmnlMessForDirectRetrive645Data.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.beans.DataManipulation;
import com.tl.hades.objpro.api.beans.DataObject;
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

public class TmnlTransCallHandler {
	public static final String PROTOCOL_645 = "645";

	/**
	 * Used as text when the command code is built: 0x66 is the int 102, so it adds the digits
	 * "102" to the code, not the value 0x66.
	 */
	public static final int POSITIVE_POS_ENERGE = 0x66;

	public static void transCallMeterDemo(int day,String areaCode, String termAddr, String tsa,int securityReadRequestMode) throws Exception{
		// request returns "succ" or null, not a token; null comes only when some meter got no
		// token from ObjProApi, and it is reported here as the terminal being offline.
		String pc1Token = request(forgeTmnlMessForDirectRetrive645Data(day,areaCode, termAddr, tsa,securityReadRequestMode), "4444");
		// Waits three seconds before a single poll of batch "4444"; meters that have not answered
		// by then stay in that batch for a later getRespond.
		Thread.sleep(3000);
		if(pc1Token==null){
			System.out.println(areaCode+termAddr+"  终端不在线");
			return;
		}
		
		TmnlMessageBack back = getRespond("4444");
		System.out.println(back);

	}
	
	/**
	 * Builds a message for one meter with id "-1" and the given TSA; its down object carries the
	 * proxy command items, then the protocol type and the command code.
	 */
	private static  TmnlMessage forgeTmnlMessForDirectRetrive645Data(int step,String areaCode, String termAddr, String tsa,int securityReadRequestMode){
		TmnlMessage tnMess=new TmnlMessage();
		TmnlData tnData=new TmnlData(areaCode,termAddr);
		tnMess.setTmnlData(tnData);
		tnMess.setTmnlTaskId("99996");
		
		tnMess.setDataObj("1");
		List<MpedData> mpedDataList=new ArrayList<MpedData>();
		MpedData mpedData=new MpedData();
		mpedData.setMpedId("-1");
		mpedData.setMpedTSA(tsa);
		DataObjDown down=new DataObjDown();
		
		List<Object> paramList=new ArrayList<Object>();

		/*普通代理*/
		 List<Object> proxyCommand = new ArrayList<Object>();
		 
		 proxyCommand.add("F2090201");
		 
		 List<Object> combList = new ArrayList<Object>();
		 combList.add(3);combList.add(2);combList.add(8);
		 combList.add(1);combList.add(0);
		 proxyCommand.add(combList);
		 proxyCommand.add(120);//明确持续时间
		 proxyCommand.add(100);//第四层参数
		 List<String> oadList = new ArrayList<String>();
		 oadList.add("F1000200");
		 oadList.add("F1000400");
		 oadList.add("F1000700");
		 proxyCommand.add(oadList);
		 // Copies the five command items one by one, so they come first in paramList, ahead of
		 // PROTOCOL_645 and the code.
		 for(Object res:proxyCommand){
			 paramList.add(res);
		 }
 
		paramList.add(PROTOCOL_645);//转发规约类型  //transCallCommType
		// This is string concatenation, then a parse. Step 1 gives "1021" and so 1021; step 15
		// gives 10215. A negative step leaves a '-' inside the text, and parseInt throws
		// NumberFormatException.
		paramList.add(Integer.parseInt(POSITIVE_POS_ENERGE+String.valueOf(step)));//transCallCommCode
		
		down.setExtraList(paramList);
		
		mpedData.setDataBusiObj(down);
		mpedDataList.add(mpedData);
		
		tnMess.setMpedDataList(mpedDataList);
		tnMess.setSecurityMode(securityReadRequestMode);
		return tnMess;
	}

	private static TmnlMessageBack getProxyBackData(String token) throws Exception{
		/*0.TmnlBackData Separate*/
		TmnlMessageBack tmnlBack = new TmnlMessageBack();
		
		// A null from TaskClaim means there is no response for this token, and null is returned.
		TerminalData termData = TaskClaim.getInstance().getRespond(token);
		
		if(termData==null)return null;
		// The usable TerminalData is nested as the data of the first object of the first meter. If
		// either list is empty, get(0) throws; getRespond catches that and keeps the token
		// pending.
		termData=(TerminalData) termData.getMeterDataList().get(0).getMeterData().get(0).getData();
		tmnlBack.setAreaCode(termData.getAreaCode());
		tmnlBack.setTerminalAddr(termData.getTerminalAddr());
		List<MeterData> meterList = termData.getMeterDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		if (meterList != null && meterList.size() > 0) {
			for (MeterData meter : meterList) {
				MpedData mpedData = new MpedData();
				// Every meter gets the terminal's OAD sign as its business id, and that id is
				// reused as the object id of its up data.
				mpedData.setBusiDataId(termData.getOadSign());
				mpedData.setMpedTSA(meter.getMeterAddr());
				DataObjUp dataObj = new DataObjUp();
				List<DataObject> dataObjectList = meter.getMeterData();
				dataObj.setObjectId(mpedData.getBusiDataId());
				List<FlatDataObject> flatDatas = DataManipulation.translateData(dataObjectList);
				dataObj.setExtraList(flatDatas);
				
				mpedData.setDataObj(dataObj);
				mpedDataList.add(mpedData);
			}

		}
		tmnlBack.setMpedDataList(mpedDataList);
		return tmnlBack;
	}
	

	/**
	 * Sends one message per meter, each copying the source's terminal, task, data object and
	 * security mode. It then caches the tokens joined by "|" under batchNo. With no meters nothing
	 * is sent and the cache is left as it was; an offline terminal returns null.
	 */
	public static String request(TmnlMessage termMess,String batchNo)throws Exception {
			System.out.println("================REALTIME REQ BEGIN===========================");

			List<TmnlMessage> todoList = new ArrayList<TmnlMessage>();
			/*1. Separate Data In Package*/			
			String areaCode = termMess.getTmnlData().getAreaCode();
			String tmnlAddr = termMess.getTmnlData().getTmnlAddr();
			String taskId = termMess.getTmnlTaskId();
			List<MpedData> sourceMpedDataList = termMess.getMpedDataList();
			
			System.out.println(batchNo+"##本轮需召测"+sourceMpedDataList.size()+"块电表");
			
			// One message per meter; each holds a one-element list with the same MpedData object
			// as the source.
			int fullPackageCount = sourceMpedDataList.size();
			for(int i=0;i<fullPackageCount;i++){
				TmnlMessage fullPack = new TmnlMessage();
				TmnlData tnData=new TmnlData(areaCode,tmnlAddr);
				fullPack.setTmnlData(tnData);
				fullPack.setTmnlTaskId(taskId);
				fullPack.setDataObj(termMess.getDataObj());
				
				List<MpedData> fullPackDataList = new ArrayList<MpedData>();
				MpedData source = sourceMpedDataList.get(i);
				fullPackDataList.add(source);
				fullPack.setMpedDataList(fullPackDataList);
				fullPack.setSecurityMode(termMess.getSecurityMode());
				todoList.add(fullPack);
			}
		
			StringBuffer sb = new StringBuffer();
			for (TmnlMessage todo : todoList) {
				
				String token = ObjProApi.request(todo);
				// An offline terminal gives no token, and null is returned at once.
				if(token==null){
					// Tokens already sent for earlier meters are not cached under batchNo in this
					// case.
					return null;
				}
				Thread.sleep(1000);
				sb.append(token).append("|");
				System.out.println("##TOKEN_REALTIME:"+token);
			}
			
			// Drops the trailing "|", so tokens a and b give "a|b|" and then "a|b".
			if(sb.toString().length()>0){
				String tokens = sb.toString().substring(0,sb.length()-1);
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);
			}
			String flag = "succ";

			System.out.println("================REALTIME REQ END===========================");
			
		return flag;
	}
	
	/**
	 * size of returnValues = the meters which responded <br> 
	 * <b>INSTRUCTION: </b><br>
	 * can get null value from getProxyBackData(token)<br>
	 * TERMINAL may be NOT ONLINE or no respond.
	 * @param  batchNo
	 * @return TmnlMessageBack
	 * */
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		System.out.println("================REALTIME GETRES BEGIN===========================");
		TmnlMessageBack result = new TmnlMessageBack();
		List<MpedData> data = new ArrayList<MpedData>();

		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("##本轮需处理Tokens: "+tokenLarge+"##");
		StringBuffer noRespondTokens = new StringBuffer();
		// "empty" is the marker written below once all tokens are handled. When the batch holds
		// it, nothing is polled and an empty list is returned.
		if(!tokenLarge.equals("empty")){
			
			String tokens[] = tokenLarge.split("\\|");
			// Counts the tokens not yet handled. It drops for each online token whose data was
			// read, even when that data was null. For "a|b|c" with a read, b offline and c
			// throwing, it ends at 1 and the batch becomes "b|c".
			int failCount = tokens.length;
			for(String token:tokens){
				int realStatus = ObjProApi.getRespondState(token);
				if (realStatus == ObjProBatchApi.TMNL_ONLINE) {
					/*1. Get TmnlFullPackBackData*/	
					try {
						TmnlMessageBack back = getProxyBackData(token);
						if (back != null) {
							// The area code and address come from the last response read, so with
							// several responses the earlier values are overwritten.
							result.setAreaCode(back.getAreaCode());
							result.setTerminalAddr(back.getTerminalAddr());
							List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
							data.addAll(addData);
						}
						--failCount;
					} catch (Exception e) {
						// TERMINAL No Respond
						e.printStackTrace();
						noRespondTokens.append(token).append("|");
					}
				}else{
					noRespondTokens.append(token).append("|");
					
				}
			}
			// Rewrites the batch with only the pending tokens, so the next call polls just those.
			// Answered tokens whose data could not be read stay pending too.
			if(noRespondTokens.toString().length()>0){
				String newTokens = noRespondTokens.toString().substring(0,noRespondTokens.length()-1);
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);
				System.out.println("##本轮未处理Tokens: "+newTokens+"##");
			}
			// This is zero only when every token was read; noRespondTokens is then empty, and this
			// is the only cache write.
			if(failCount==0){
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				System.out.println("##本轮Token全部处理完毕##");
			}
		}
		System.out.println("================REALTIME GETRES END===========================");
		result.setMpedDataList(data);
		return result;
	}
	
}
