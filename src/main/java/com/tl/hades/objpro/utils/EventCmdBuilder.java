/*
 * Keeps a fixed list of 36 event OADs and writes two cache entries for each one, keyed "E"+OAD+"S"
 * and "E"+OAD+"G". The two values share one template and differ only in their leading 8 or 9.
 */
package com.tl.hades.objpro.utils;

import com.ls.pf.base.api.cache.ICache;

import java.util.ArrayList;
import java.util.List;

public class EventCmdBuilder {
	// 事件OAD列表
	public static List<String> getEventProperties() {
		// A new list is built on every call, so a caller may change it without affecting later
		// calls.
		List<String> properties = new ArrayList<String>();
		properties.add("30000500");
		properties.add("30000D00");
		properties.add("30010500");
		properties.add("30020500");
		properties.add("30030500");
		properties.add("30040500");
		properties.add("30050500");
		properties.add("30060500");
		properties.add("30070500");
		properties.add("30080500");
		properties.add("30090600");
		properties.add("300A0600");
		properties.add("300B0600");
		properties.add("300C0600");
		properties.add("300E0600");
		properties.add("300F0600");
		properties.add("30100600");
		properties.add("30110600");
		properties.add("301D0600");
		properties.add("301E0600");
		properties.add("302D0600");
		properties.add("302E0600");
		properties.add("302F0600");
		properties.add("30300600");
		properties.add("31050600");
		properties.add("31060600");
		properties.add("31070600");
		properties.add("31080600");
		properties.add("310B0600");
		properties.add("310C0600");
		properties.add("310D0600");
		properties.add("310E0600");
		properties.add("310F0600");
		properties.add("31100600");
		properties.add("311A0600");
		properties.add("311C0600");
		return properties;
	}

	public static void floodCache(ICache cache) {
		List<String> properties = getEventProperties();
		for(String property:properties){
			// For "30000500" the keys are "E30000500S" and "E30000500G", and the first value is
			// "8$[30000500|]_(|)#[0|]*(|)".
			cache.put("E"+property+"S", "8$["+property+"|"+"]_"+"(|"+")#"+"[0|"+"]"+"*"+"(|"+")");
			cache.put("E"+property+"G", "9$["+property+"|"+"]_"+"(|"+")#"+"[0|"+"]"+"*"+"(|"+")");
		}
	}
}
