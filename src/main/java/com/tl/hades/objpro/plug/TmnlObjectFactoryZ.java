/*
 * Lets the inherited steps be aimed at another terminal, and adds a 698 meter control step that
 * extracts and caches its result.
 */
package com.tl.hades.objpro.plug;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.TaskClaim;

/**
 * 自动化测试步骤（指定终端）：步骤与TmnlObjectFactory相同，另可指定工作终端及698表控制。
 */
public class TmnlObjectFactoryZ extends TmnlObjectFactory {

	/**
	 * Overwrites the static fields that request reads, so every later step of either class goes to
	 * this terminal.
	 */
	public static void setWorkingTmnlInfo(String area, String addr) {
		areaCode = area;
		tmnlAddr = addr;
	}

	/**
	 * 698表控制：80008100跳闸（任务20011），80008200合闸（任务20012），返回控制结果并缓存
	 */
	public static String forgeTmnlMessForPowerControlStepOne(ICache remoteCache, String meterNo, String controlOad) throws Exception {
		// Any OAD other than "80008100" takes task "20012".
		String taskId = "80008100".equals(controlOad) ? "20011" : "20012";
		TmnlMessageBack back = request(taskId, false, mped("0", meterNo, controlOad, "F2050201", 0));
		String result = null;
		// If several flattened values carry the control OAD as their name, the last one over all
		// meters wins. If there are none, null is both cached and returned.
		for (MpedData mpedData : back.getMpedDataList()) {
			for (FlatDataObject flatData : mpedData.getDataList()) {
				if (controlOad.equals(flatData.getDataName())) {
					result = flatData.getDataValue();
				}
			}
		}
		TaskClaim.getInstance().cachePowerControlTokenResult(areaCode, tmnlAddr, meterNo, result);
		return result;
	}
}
