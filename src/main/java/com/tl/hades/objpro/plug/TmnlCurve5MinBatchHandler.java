/*
 * Splits one terminal's curve read request into one sub-request per meter per two-hour window,
 * sends them one by one, and caches the returned tokens as one "|"-joined string under the batch
 * number. Two readers consume that cache. getDirectRespond checks each token once. getRespond
 * loops: it re-reads the cache on each pass, collects results for tokens whose state is
 * TMNL_ONLINE, and writes back only the pending tokens, or "empty" once none remain. request must
 * therefore run first for a batch number; until then getDirectRespond returns null and getRespond
 * returns an empty result.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.CommandTranslator;
import com.tl.hades.objpro.comm.TaskClaim;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TmnlCurve5MinBatchHandler {

	/**
	 * Window start times, each with a leading space so it can be appended straight to a
	 * "yyyy-MM-dd" string. Index j pairs with the same index in endtimeSlice, so both lists must
	 * keep equal length and order.
	 */
	private static List<String> timeSlice = new ArrayList<String>();
	/**
	 * Each end time is one second before the next start, so the twelve windows cover 00:00:00 to
	 * 23:59:59 without overlap.
	 */
	private static List<String> endtimeSlice = new ArrayList<String>();

	static {
		timeSlice.add(" 00:00:00");
		timeSlice.add(" 02:00:00");
		timeSlice.add(" 04:00:00");
		timeSlice.add(" 06:00:00");
		timeSlice.add(" 08:00:00");
		timeSlice.add(" 10:00:00");
		timeSlice.add(" 12:00:00");
		timeSlice.add(" 14:00:00");
		timeSlice.add(" 16:00:00");
		timeSlice.add(" 18:00:00");
		timeSlice.add(" 20:00:00");
		timeSlice.add(" 22:00:00");
		endtimeSlice.add(" 01:59:59");
		endtimeSlice.add(" 03:59:59");
		endtimeSlice.add(" 05:59:59");
		endtimeSlice.add(" 07:59:59");
		endtimeSlice.add(" 09:59:59");
		endtimeSlice.add(" 11:59:59");
		endtimeSlice.add(" 13:59:59");
		endtimeSlice.add(" 15:59:59");
		endtimeSlice.add(" 17:59:59");
		endtimeSlice.add(" 19:59:59");
		endtimeSlice.add(" 21:59:59");
		endtimeSlice.add(" 23:59:59");
	}

	/**
	 * Builds meterCount × timeSlice.size() sub-messages before sending any of them, then returns
	 * "succ", or "offline" if a send yields no token. For example, 3 meters give 36 sub-requests,
	 * and at least 72 seconds of the 2-second pauses.
	 */
	public static String request(TmnlMessage termMess, String batchNo) throws Exception {

		String flag = "succ";
		System.out.println("================TmnlCurveBatchHandler Request BEGIN===========================");

		List<TmnlMessage> todoList = new ArrayList<TmnlMessage>();
		String areaCode = termMess.getTmnlData().getAreaCode();
		String tmnlAddr = termMess.getTmnlData().getTmnlAddr();
		String taskId = termMess.getTmnlTaskId();

		List<MpedData> sourceMpedDataList = termMess.getMpedDataList();

		// The slice count sets how many sub-requests each meter gets.
		int loopCount = timeSlice.size();

		int meterCount = sourceMpedDataList.size();
		for (int i = 0; i < meterCount; i++) {

			MpedData source = sourceMpedDataList.get(i);

			// 对一天 24小时数据 进行进一步切割 以两小时为单位！
			// 24小时 -》 12个子请求
			for (int j = 0; j < loopCount; j++) {
				TmnlMessage partMsg = new TmnlMessage();
				TmnlData tnData = new TmnlData(areaCode, tmnlAddr);
				partMsg.setTmnlData(tnData);
				partMsg.setTmnlTaskId(taskId);
				// Only when the source message is flagged for DB writing does the terminal
				// description carry the code string looked up by "CMDPR" plus the task id.
				if(termMess.isWriteDB()){
					String fullOAD =  CommandTranslator.getInstance().getCodeString("CMDPR" + taskId);
					tnData.setTmnlDesc(fullOAD);
				}
				
				partMsg.setDataObj(termMess.getDataObj());
				List<MpedData> partMsgDataList = new ArrayList<MpedData>();
				MpedData mpedData = new MpedData();
				mpedData.setMpedId(source.getMpedId());

				// Left-pads the TSA with zeros to 12 characters, so "12345" becomes
				// "000000012345". A null TSA, or one of 12 or more characters, is passed through
				// unchanged.
				if (source.getMpedTSA() != null && source.getMpedTSA().length() < 12) {
					String paddedTsa = "000000000000".substring(0, 12 - source.getMpedTSA().length()) + source.getMpedTSA();
					mpedData.setMpedTSA(paddedTsa);
				} else {
					mpedData.setMpedTSA(source.getMpedTSA());
				}

				DataObjDown down = new DataObjDown();
				List<Object> extraList = new ArrayList<Object>();
				// The source must carry a data business object with an extra list, since neither
				// is null-checked.
				List<Object> srcExtraList = source.getDataBusiObj().getExtraList();

				int lSize = srcExtraList.size();
				// Only a two-element extra list (meter list, then date list) is rebuilt. Any other
				// size leaves the sub-request with an empty extra list but still carries the
				// busiDataId.
				if (lSize == 2) {

					List<Object> meterList = (List<Object>) srcExtraList.get(0);
					// Meter entries are copied unchanged into a new list, so each sub-request
					// holds its own list.
					List<Object> newMeterList = new ArrayList<Object>();
					for (Object obj : meterList) {
						newMeterList.add(obj);
					}

					extraList.add(newMeterList);
					// 对 时间 片段进行加工处理
					List<Object> dateList = (List<Object>) srcExtraList.get(1);
					Date freezeDay = (Date) dateList.get(0);

					// Only the calendar day of the first date is kept; its time of day is replaced
					// by the slice. For j = 3 the window is that day 06:00:00 to 07:59:59.
					String freezeDayStr = new SimpleDateFormat("yyyy-MM-dd").format(freezeDay);

					Date theDateBegin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(freezeDayStr + timeSlice.get(j));
					Date theDateEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(freezeDayStr + endtimeSlice.get(j));

					List<Object> newDateList = new ArrayList<Object>();
					newDateList.add(theDateBegin);
					newDateList.add(theDateEnd);
					// 增加日期
					extraList.add(newDateList);
				}

				down.setBusiDataId(source.getDataBusiObj().getBusiDataId());
				down.setExtraList(extraList);
				mpedData.setDataBusiObj(down);
				partMsgDataList.add(mpedData);
				partMsg.setMpedDataList(partMsgDataList);

				// 传递安全认证/密码验证参数信息
				partMsg.setSecurityMode(termMess.getSecurityMode());

				todoList.add(partMsg);
			}
		}

		StringBuffer sb = new StringBuffer();
		// Sends go in build order: meter by meter, and within a meter, window by window.
		for (TmnlMessage todo : todoList) {
			String token = ObjProApi.request(todo);
			// A null token is reported as "offline" and stops the remaining sends.
			if (token == null) {
				flag = "offline";
				break;
			}
			// Waits 2 seconds after each successful send before the next one.
			Thread.sleep(2000);
			sb.append(token).append("|");
			// The window is logged only for sub-requests that got a date list.
			if (todo.getMpedDataList().get(0).getDataBusiObj().getExtraList().size() == 2) {
				System.out.println("##TOKEN:" + token + "_-_-_==" + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format((Date) ((List<Object>) todo.getMpedDataList().get(0).getDataBusiObj().getExtraList().get(1)).get(0)) + "__"
						+ ((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format((Date) ((List<Object>) todo.getMpedDataList().get(0).getDataBusiObj().getExtraList().get(1)).get(1))));
			}
		}
		// 缓存下发的Token
		if (sb.toString().length() > 0) {
			// Drops the trailing "|", so "a|b|" becomes "a|b". If the very first send returns
			// null, nothing is cached here for this batch.
			String tokens = sb.toString().substring(0, sb.length() - 1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, tokens);
		}
		System.out.println("================TmnlCurveBatchHandler Request END===========================");
		return flag;
	}

	/**
	 * One pass over the cached tokens with no waiting and no cache update. Tokens that are not
	 * ready are skipped and are not kept for later.
	 */
	public static TmnlMessageBack getDirectRespond(String batchNo) throws Exception {
		System.out.println("================BATCH_CURVE::TmnlMessageBack getDirectRespond BEGIN===========================");
		TmnlMessageBack result = new TmnlMessageBack();
		List<MpedData> data = new ArrayList<MpedData>();

		// 获取缓存Token清单
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		// A null cache entry means request has not stored tokens yet; this returns null, unlike
		// getRespond, which returns an empty result.
		if (tokenLarge == null) {
			System.out.println("##任务下发未完成...");
			// 下发未完成
			return null;
		}
		// 需要处理的Tokens
		System.out.println("##本轮需处理Tokens: " + tokenLarge + "##");
		// The "|" is escaped because split takes a regex. After getRespond has finished, the cache
		// holds "empty", which splits into a single token with that text.
		String[] tokens = tokenLarge.split("\\|");
		System.out.println("TodoSize: " + tokens.length); 
		for (String token : tokens) {
			int realStatus = ObjProApi.getRespondState(token);
			System.out.println(realStatus);
			// Area code and terminal address in the result come from the last non-null response
			// read.
			if (realStatus == ObjProBatchApi.TMNL_ONLINE) {
				TmnlMessageBack back = ObjProApi.getRespond(token);
				if (back != null) {
					result.setAreaCode(back.getAreaCode());
					result.setTerminalAddr(back.getTerminalAddr());
					List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
					data.addAll(addData);
					System.out.println("##Direct Batch Curve MpedData SIZE==" + data.size());
				}
			}
		}
		System.out.println("================BATCH_CURVE::TmnlMessageBack getDirectRespond END===========================");
		result.setMpedDataList(data);
		return result;
	}

	/**
	 * Polls the batch's tokens until all have answered or the try budget runs out. It returns
	 * whatever was collected, so the result can be partial.
	 */
	public static TmnlMessageBack getRespond(String batchNo) throws Exception {
		System.out.println("================BEGIN===========================");
		TmnlMessageBack result = new TmnlMessageBack();
		List<MpedData> data = new ArrayList<MpedData>();

		// 获取缓存Token清单
		String tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);
		System.out.println("##本轮需处理Tokens: " + tokenLarge);
		// An unknown batch gives an empty data list rather than null.
		if (tokenLarge == null) {
			result.setMpedDataList(data);
			return result;
		}
		/** 从待处理列表中判定需要进行处理 */
		int estimateSize = tokenLarge.length() / 17 + 1;
		int tryCount = 5 * estimateSize;

		// The "empty" test uses the value read on the previous pass.
		while (!tokenLarge.equals("empty") && tryCount > 0) {
			System.out.println("@@@@@@@" + tryCount);
			// 重新更新！
			tokenLarge = TaskClaim.getInstance().getCacheTokenByBatchNo(batchNo);

			StringBuffer noRespondTokens = new StringBuffer();
			// Sleeps before every pass, including the first, giving terminals time to answer.
			Thread.sleep(4000);
			tryCount--;
			String[] tokens = tokenLarge.split("\\|");
			for (String token : tokens) {
				int realStatus = ObjProApi.getRespondState(token);

				if (realStatus == ObjProBatchApi.TMNL_ONLINE) {
					try {
						TmnlMessageBack back = ObjProApi.getRespond(token);
						if (back != null) {
							result.setAreaCode(back.getAreaCode());
							result.setTerminalAddr(back.getTerminalAddr());
							List<MpedData> addData = new ArrayList<MpedData>(back.getMpedDataList());
							data.addAll(addData);
							System.out.println("##Batch Curve MpedData SIZE==" + addData.size());
						}
					} catch (Exception e) {
						// A failed fetch keeps the token pending, so it is retried on the next
						// pass.
						e.printStackTrace();
						noRespondTokens.append(token).append("|");
					}
				} else {
					// 未结果
					noRespondTokens.append(token).append("|");
				}
			}

			// 清空待处理列表
			if (noRespondTokens.toString().length() <= 0) {
				// Once every token has answered, "empty" is stored so that later calls skip the
				// loop at once.
				TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, "empty");
				System.out.println("##本轮Token全部处理完毕##");
				break;
			}
			// Only pending tokens are written back; from "a|b|c" with b answered, the cache
			// becomes "a|c".
			String newTokens = noRespondTokens.toString().substring(0, noRespondTokens.length() - 1);
			TaskClaim.getInstance().cacheBatchNoWithTokens(batchNo, newTokens);

			System.out.println("##本轮未处理Tokens: " + newTokens + "##");
		}
		System.out.println("===========================CURVE_BATCH_END===========================");
		// Data is accumulated across all passes.
		result.setMpedDataList(data);
		return result;
	}
}
