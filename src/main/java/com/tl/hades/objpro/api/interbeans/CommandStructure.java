/*
 * Describes one command to build: an integer type code taken from the constants here, plus lists
 * of main and secondary OAD strings and their parameter numbers. The object only holds values.
 * Setters store the caller's references as given and getters return them unchanged, so nothing is
 * validated or copied. Type codes fall into separate blocks (0–11, 20–22, 44, 99, 100–105, 200,
 * 213, 996–999, 9998–9999), and every constant here has a distinct value.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

public class CommandStructure {
	/**
	 * Defaults to 0, the same value as COMMAND_TASK_SET, so an instance whose type was never set
	 * reads as a task-set command.
	 */
	private int CommandType;
	
	/**
	 * All four lists stay null until their setters run, so a reader gets null rather than an empty
	 * list.
	 */
	private List<String> mainOadList; //主OAD列表
	private List<String> subOadList;  //次OAD列表
	private List<String> mainOadParamNoList; //主OAD参数列表 
	private List<String> subOadParamNoList;  //次OAD参数列表

	public static final int COMMAND_TMNL_SECURITY_APP_LINK = 9999; //安全应用层链接请求 9999
	public static final int COMMAND_TMNL_UPGRADE_VERSION = 9998; //终端升级 9998

	public static final int COMMAND_TASK_SET = 0; //任务设置 0
	public static final int COMMAND_PARAM_SET = 1; //参数下发  1
	public static final int COMMAND_CALL_REALTIME = 2; //数据召实时数据 2
	public static final int COMMAND_CALL_FREEZE = 3; //数据召冻结数据 3
	public static final int COMMAND_ASSIGNMENT = 4; //数据抄表 4 以任务OBIS为准
	public static final int COMMAND_ASSIGNMENT_UNIT = 5; //档案初始化 5 以任务OBIS为准
	public static final int COMMAND_ASSIGNMENT_TASK_CHECK = 44; //任务校对 44 以任务OBIS为准

	public static final int COMMAND_CALL_FREEZE_MONTH = 6; //数据召月冻结数据 6

	public static final int COMMAND_CALL_FREEZE_CURVE = 7; //日冻结所有曲线转储 7 
	public static final int COMMAND_TMNL_PARAM_SET = 8; //终端信息设置 8
	public static final int COMMAND_EVENT_PARAM_GET = 9; //事件参数下载 9
	
	public static final int COMMAND_GET_CLOCK_DATE_TIME = 20; //时钟读取 
	public static final int COMMAND_GET_REQUEST_LIST = 21; //RequestList
	public static final int COMMAND_GET_5_MIN_CURVE = 22; //5min 曲线召读
	
	/**
	 * This 99 and the 99 values in EASConst are separate code spaces, so a command type should be
	 * compared only against the constants in this class.
	 */
	public static final int COMMAND_CALL_PARAM_SET = 99; //终端350050 测量点参数下载 
	public static final int COMMAND_CALL_PARAM_SET_SINGLE = 999; //终端350050 单个测量点参数下载
	public static final int COMMAND_CALL_READ_PLAIN_COLL_SCHEME_SINGLE = 998; //单个测量点的普通采集方案参数召测
	public static final int COMMAND_CALL_READ_EVENT_COLL_SCHEME_SINGLE = 997; //单个测量点的事件采集方案参数召测	
	public static final int COMMAND_CALL_READ_RENWU_COLL_SCHEME_SINGLE = 996; //单个测量点的任务采集方案参数召测		
	
	public static final int COMMAND_PROXY_CALL_LIST = 10; //代理列表 10
	public static final int COMMAND_PROXY_TRANSFER = 11; //代理转发 11 

	public static final int COMMAND_TRIPPER_GETESAM = 100; //取ESAM序列号 100
	public static final int COMMAND_TRIPPER_APPCONN = 101; //应用连接 101
	public static final int COMMAND_TRIPPER_CAMMAND = 102; //命令执行 102
	public static final int COMMAND_TRIPPER_VERIFY = 103; //密码验证 103
	public static final int COMMAND_645_TRIPPER_CAMMAND = 104; //645命令执行 104
	public static final int COMMAND_645_TRIPPER_STATUS = 105; //645状态改变 105
	
	public static final int COMMAND_645_DIRECT_CALL_DATA = 200; //直召抄表数据 200
	
	public static final int COMMAND_POWER_CONTROL_698_METER = 213; //698功控

	public CommandStructure(){
	}
	public int getCommandType() {
		return CommandType;
	}
	/**
	 * The parameter differs from the field only by letter case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setCommandType(int commandType) {
		CommandType = commandType;
	}
	public List<String> getMainOadList() {
		return mainOadList;
	}
	/**
	 * Stores the reference, not a copy: changes the caller later makes to this list show through
	 * getMainOadList.
	 */
	public void setMainOadList(List<String> mainOadList) {
		this.mainOadList = mainOadList;
	}
	public List<String> getSubOadList() {
		return subOadList;
	}
	public void setSubOadList(List<String> subOadList) {
		this.subOadList = subOadList;
	}
	public List<String> getMainOadParamNoList() {
		return mainOadParamNoList;
	}
	public void setMainOadParamNoList(List<String> mainOadParamNoList) {
		this.mainOadParamNoList = mainOadParamNoList;
	}
	public List<String> getSubOadParamNoList() {
		return subOadParamNoList;
	}
	public void setSubOadParamNoList(List<String> subOadParamNoList) {
		this.subOadParamNoList = subOadParamNoList;
	}

}
