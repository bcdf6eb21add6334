/*
 * Decides whether a terminal action succeeded by fetching the response stored under a token and
 * checking it against a fixed list of accepted data names. getActionResult flattens the extra data
 * objects of every measurement point into one name-to-value map. isActionOK then looks up each
 * accepted name in that map and compares its value with the success code. A failed response fetch
 * or a null response counts as not OK.
 */
package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmnlActionResult {

	/**
	 * Accepted result names, which the static block below fills once at class load; isActionOK
	 * scans them in insertion order.
	 */
	private static List<String> actionSupport = new ArrayList<String>();
	/**
	 * Success code; values are compared as strings, so "0" matches but "00" does not.
	 */
	private static String DAR_OK = "0";

	static {
		actionSupport.add("日期时间");
		actionSupport.add("允许主动上报");
		actionSupport.add("60007F00");
		actionSupport.add("60008000");
		actionSupport.add("60127F00");
		actionSupport.add("60147F00");
		actionSupport.add("60167F00");
		actionSupport.add("60187F00");
		actionSupport.add("601C7F00");
		actionSupport.add("6014C800");
		actionSupport.add("31000800");
		actionSupport.add("31000900");
		actionSupport.add("31010800");
		actionSupport.add("31010900");
		actionSupport.add("31040800");
		actionSupport.add("31040900");
		actionSupport.add("31050800");
		actionSupport.add("31050900");
		actionSupport.add("31060800");
		actionSupport.add("31060900");
		actionSupport.add("31070800");
		actionSupport.add("31070900");
		actionSupport.add("31080800");
		actionSupport.add("31080900");
		actionSupport.add("31090800");
		actionSupport.add("31090900");
		actionSupport.add("310A0800");
		actionSupport.add("310A0900");
		actionSupport.add("310B0800");
		actionSupport.add("310B0900");
		actionSupport.add("310C0800");
		actionSupport.add("310C0900");
		actionSupport.add("310D0800");
		actionSupport.add("310D0900");
		actionSupport.add("310E0800");
		actionSupport.add("310E0900");
		actionSupport.add("310F0800");
		actionSupport.add("310F0900");
		actionSupport.add("31100800");
		actionSupport.add("31100900");
		actionSupport.add("31110800");
		actionSupport.add("31110900");
		actionSupport.add("31120800");
		actionSupport.add("31120900");
		actionSupport.add("31140800");
		actionSupport.add("31140900");
		actionSupport.add("31150800");
		actionSupport.add("31150900");
		actionSupport.add("31160800");
		actionSupport.add("31160900");
		actionSupport.add("31170800");
		actionSupport.add("31170900");
		actionSupport.add("31180800");
		actionSupport.add("31180900");
		actionSupport.add("31190800");
		actionSupport.add("31190900");
		actionSupport.add("311A0800");
		actionSupport.add("311A0900");
		actionSupport.add("311B0800");
		actionSupport.add("311B0900");
		actionSupport.add("311C0800");
		actionSupport.add("311C0900");
		actionSupport.add("32000800");
		actionSupport.add("32000900");
		actionSupport.add("32010800");
		actionSupport.add("32010900");
		actionSupport.add("32020800");
		actionSupport.add("32020900");
		actionSupport.add("32030800");
		actionSupport.add("32030900");

	}

	/**
	 * Hands out the shared static list itself, so a caller adding to it changes what isActionOK
	 * accepts.
	 */
	private static List<String> getSupportAction() {
		return actionSupport;
	}

	/**
	 * True when at least one accepted name carries the success code, even if other accepted names
	 * carry failures. For example, a map of {"60007F00":"0", "31000800":"3"} returns true. An
	 * exception from getRespond is printed and gives false.
	 */
	public static boolean isActionOK(String token) {
		TmnlMessageBack backMessage = null;
		try {
			backMessage = ObjProApi.getRespond(token);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		boolean isOK = false;
		Map<String, String> res = getActionResult(backMessage);
		if (res != null) {
			// There is no early exit, but isOK can only change from false to true.
			for (String supporter : actionSupport) {
				if (res.get(supporter) != null) {
					if (res.get(supporter).equals(DAR_OK)) {
						isOK = true;
					}
				}
			}
		}

		return isOK;
	}

	/**
	 * Returns null for a null response and an empty map when the response has no measurement point
	 * list. Names repeated across points or objects keep the last value put, because HashMap.put
	 * overwrites.
	 */
	private static Map<String, String> getActionResult(
			TmnlMessageBack backMessage) {
		Map<String, String> actionResult = new HashMap<String, String>();
		if (backMessage == null) {
			return null;
		}
		List<MpedData> mpedData = backMessage.getMpedDataList();
		if (mpedData != null) {
			for (MpedData data : mpedData) {
				List<FlatDataObject> flatData = data.getDataObj()
						.getExtraList();
				if (flatData != null) {
					for (FlatDataObject fData : flatData) {
						actionResult.put(fData.getDataName(), fData.getDataValue());
					}
				}
			}
		}else {
			return actionResult;
		}
		return actionResult;
	}
	
}
