package com.tl.hades.objpro.plug;

import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.transform.TerminalSendTransform;

/**
 * 
 * ClassName: TmnlSecurityAppLink <br/>
 * Function: 生成安全认证报文. <br/>
 * 
 */
public class TmnlSecurityAppLink {
	/**
	 * tmnlSecurityAppLinkSend:构建安全认证报文
	 * 
	 * @param securStep
	 *            请求认证方案
	 * @param areaCode
	 *            终端所在区域融合编码
	 * @param tmnlAddr
	 *            终端地址
	 * @return 报文字符串形式
	 */
	public static String tmnlSecurityAppLinkSend(int securStep, String areaCode, String tmnlAddr) throws Exception {
		// Builds the message object, then serializes it to the frame string that is returned.
		return TerminalSendTransform.transformTermInfoSecurityApplinkFormal(tmnlSecurityAppLink(securStep, areaCode,
				tmnlAddr));
	}

	/**
	 * tmnlSecurityAppLink:构建安全认证报文的对象.
	 * 
	 * @param securStep
	 *            请求认证方案
	 * @param areaCode
	 *            终端所在区域融合编码
	 * @param tmnlAddr
	 *            终端地址
	 * @return 报文对象
	 */
	private static TmnlMessage tmnlSecurityAppLink(int securStep, String areaCode, String tmnlAddr) {
		// 工单对象
		TmnlMessage tnMess = new TmnlMessage();
		// 工单包含终端数据对象
		TmnlData tnData = new TmnlData(areaCode, tmnlAddr);
		// 4.设置终端工单数据对象
		tnMess.setTmnlData(tnData);
		// 设置固定任务号
		tnMess.setTmnlTaskId("9999");
		// 5.设置任务的数据对象
		tnMess.setDataObj("1");
		// 6.设置是认证方式
		tnMess.setSecurityMode(securStep);

		// Task id "9999" and data object "1" are fixed. Only securStep, area code and terminal
		// address vary between calls.
		return tnMess;
	}
}
