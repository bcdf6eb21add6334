/*
 * Gathers shared constants in groups: string routing flags for the dictionaries, two priority
 * levels, integer APDU service types, security link request types, sub-operation types, and custom
 * step and operation numbers for the 645 and 698 flows. Values repeat across groups. For example,
 * 99 is both a 645 step and a power-control connection request, and 7 is both Action-Request and
 * the proxy transfer sub-type. A value therefore has meaning only together with the field it is
 * compared to.
 */
package com.tl.hades.objpro.api.interbeans;

/**
 * EAS统一常量封装
 */
public class EASConst {
	
	//词库路由
	public static final String OBJ_FLAG_TMNL = "1"; //终端词库
	/**
	 * The routing flags are strings, so they are compared with equals rather than ==.
	 */
	public static final String OBJ_FLAG_MPED = "2"; //测量点词库
	public static final String OBJ_FLAG_TOTAL = "3"; //总加组词库
	public static final String OBJ_FLAG_DIRECT_SIMU = "4"; //模拟词库-直召
	public static final String OBJ_FLAG_TURNS = "5"; //模拟词库-中继
	public static final String OBJ_FLAG_TASK = "6"; //模拟词库-任务

	//优先级
	public static final int PRIORITY_HIGH = 1; //高优先级
	public static final int PRIORITY_LOW = 0; //低优先级
	
	
	//报文服务类型 ADPU
	public static final int ACTION_REQUIRE_COMMAND_FLAG = 7; //Action-Request

	public static final int SET_REQUIRE_COMMAND_FLAG = 6; //Set-Request

	/**
	 * Service types 5, 6, 7 and 9 hold the same codes as the string constants ADPU_GET_REQUEST
	 * through ADPU_PROXY_REQUEST in TmnlMessage, one in int form and one in string form.
	 */
	public static final int GET_REQUIRE_COMMAND_FLAG = 5; //Get-Request

	public static final int PROXY_REQUIRE_COMMAND_FLAG = 9; //Proxy-Request

	/************************安全应用层链接消息请求报文类型 10-13*************************************/
	public static final int SECURITY_REQUIRE_COMMAND_PLAINTEXT_SID_MAC = 10;//安全应用层链接消息 明文-SID-MAC
	public static final int SECURITY_REQUIRE_COMMAND_PLAINTEXT_RN = 11;//安全应用层链接消息 明文 RN
	public static final int SECURITY_REQUIRE_COMMAND_PLAINTEXT_RN_MAC = 12;//安全应用层链接消息 明文-RN-MAC
	public static final int SECURITY_REQUIRE_COMMAND_PLAINTEXT_SID = 13;//安全应用层链接消息 明文-SID
	
	/************************安全应用层链接消息请求报文类型 20-23**********************************/
	public static final int SECURITY_REQUIRE_COMMAND_CIPHERTEXT_SID_MAC = 20;
	/**
	 * Each ciphertext code is its plaintext counterpart plus 10, in the same suffix order; for
	 * example, PLAINTEXT_RN 11 pairs with CIPHERTEXT_RN 21.
	 */
	public static final int SECURITY_REQUIRE_COMMAND_CIPHERTEXT_RN = 21;
	public static final int SECURITY_REQUIRE_COMMAND_CIPHERTEXT_RN_MAC = 22;
	public static final int SECURITY_REQUIRE_COMMAND_CIPHERTEXT_SID = 23;
	
	/************************用电控制应用连接消息请求报文类型  99*************************************/
	public static final int POWERCONTROL_APPCONN_REQUIRE_COMMAND_FLAG = 99; //用电控制应用连接消息请求 
	
	
	//报文服务子操作类型 GetRequest-SetRequest(1，2)
	public static final int ACTION_REQUIRE_SUB_FLAG_NORMAL = 1; //GetRequestNormal， SetRequestNormal，ActionRequestNormal

	/**
	 * Sub-types 1 and 2 are shared by Get, Set and Action requests, while 3 is defined only for
	 * Get, so a sub-type is read together with its service type.
	 */
	public static final int ACTION_REQUIRE_SUB_FLAG_NORMAL_LIST = 2; //GetRequestNormalList， SetRequestNormalList，ActionRequestNormalList
	
	public static final int GET_REQUIRE_SUB_FLAG_RECORD = 3; //GetRequestRecord 


	//报文服务子操作类型 ProxyRequest
	public static final int PROXY_REQUIRE_SUB_FLAG_TRAN = 7; //ProxyTransCommandRequest

	//97645协议特殊抽象流程步骤 自定义独立编号
	public static final int STEP_645_AUTHENTICATION = 99; //97645协议密码验证
	public static final int STEP_645_POWER_CONTROL = 100; //97645协议功控命令	
	public static final int STEP_645_TRIP_STATUS = 101; //97645协议跳闸
	public static final int STEP_645_DIRECT_CALL_REAL_POSITIVE_POS_ENERGE = 10200; //97645协议直召当前正有功总电能

	//698协议功控特殊抽象流程步骤 自定义独立编号
	public static final int STEP_698_POWER_CONTROL_OFF = 881; //698协议功控命令(解除报警)
	public static final int STEP_698_POWER_CONTROL_ONN = 882; //698协议功控命令(触发报警)	
	
	//698协议功控相关规约数据操作类型
	public static final int OPERATION_TYPE_698_POWER_CONTROL_STATUS = 883; //获取698功控回路状态
}
