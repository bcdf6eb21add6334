/*
 * Static helpers over TaskClaim that turn a request token into a result: getRespondState reports
 * progress, directReceive returns the raw TerminalData, and transformReceiving reshapes it into a
 * TmnlMessageBack holding one MpedData per meter. No state is kept here; every call looks the
 * token up again in the shared cache.
 */
package com.tl.hades.objpro.api.transform;

import com.tl.hades.objpro.api.beans.DataManipulation;
import com.tl.hades.objpro.api.beans.DataObject;
import com.tl.hades.objpro.api.beans.MeterData;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.DataObjUp;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.comm.TaskClaim;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端收到的结果状态，结果等
 * 只是在小上下文中操作的
 */
public class TerminalReceiveTransform {

	/**
	 * 判断可否可以转化read
	 * 有0，1，2三种返回。
	 * @param token
	 * @return 不在缓存中或无状态是1，结束是0，未结束是2
	 */
	public static int getRespondState(String token) {
		return TaskClaim.getInstance().getState(token);
	}

	/**
	 * 用户直接读
	 * @param token
	 * @return
	 * @throws Exception
	 */
	public static TerminalData directReceive(String token) throws Exception {
		TerminalData termData = TaskClaim.getInstance().getRespond(token);
		return termData;
	}

	/**
	 * 转化输出
	 * @param token
	 * @return
	 * @throws Exception
	 */
	public static TmnlMessageBack transformReceiving(String token) throws Exception {
		TmnlMessageBack tmnlBack = new TmnlMessageBack();
		// A response must already be stored: when getRespond finds none it returns null and the
		// next line throws NullPointerException.
		TerminalData termData = TaskClaim.getInstance().getRespond(token);
		tmnlBack.setAreaCode(termData.getAreaCode());
		tmnlBack.setTerminalAddr(termData.getTerminalAddr());
		List<MeterData> meterList = termData.getMeterDataList();
		List<MpedData> mpedDataList = new ArrayList<MpedData>();
		// A null or empty meter list still yields an empty, non-null list in the result.
		if (meterList != null && meterList.size() > 0) {
			for (MeterData meter : meterList) {
				MpedData mpedData = new MpedData();
				// Every meter entry takes the terminal-wide oadSign, and its data object reuses
				// that same value as its object id.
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
}
