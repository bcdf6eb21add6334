/*
 * Gathers the request and response constants shared by the object-protocol tasks: eight-character
 * data-item identifier strings, default field values, and small integer codes for baud rate,
 * protocol type, wiring, interval unit, group selection, record-selection method and plan type.
 * The class has no state and no methods. Every member is a compile-time constant, so Java copies
 * its value into each class that references it, and a changed value takes effect only after those
 * classes are recompiled too.
 */
package com.tl.hades.objpro.api.transform;

/**
 * 对表内数据项声明
 * 请求，答复的数据项，以及对应参数在这里都有
 * 此处声明公用属性，各个任务又将其部分引用
 * 不需要改变的原则由各个任务执行人自己负责
 */
public class DataItemClaim {
	// 000 公用
	public static final String COMMON_DEFAULT_PASSWORD = "00000000";
	/**
	 * The default point number is the text "0", not an int, so it belongs with the string defaults
	 * rather than with COMMON_INTEGER_ZERO.
	 */
	public static final String COMMON_DEFAULT_PN = "0";
	public static final String COMMON_DEFAULT_TSA = "";
	public static final int COMMON_INTEGER_ZERO = 0;
	// 001 形如当前XX前X户数据的参数
	public static final int REQUEST_CURVE_5 = 5;
	public static final int REQUEST_CURVE_15 = 15;
	public static final int REQUEST_FREEZE_DAY_1 = 1;
	// 002 自动推送配置
	public static final String COMMON_UNIT_TASK_READ_SINGLE = "60140200";
	/**
	 * The RSD and RCSD variants share their first seven characters and differ only in the last
	 * one, 1 against 0; the meter-archive call identifiers below pair up the same way.
	 */
	public static final String COMMON_UNIT_TASK_READ_SINGLE_RSD = "60150201";
	public static final String COMMON_UNIT_TASK_READ_SINGLE_RCSD = "60150200";
	// 003 对表设置操作
	public static final String COMMON_UNIT_TASK_SETTING_OMD = "60147F00";
	public static final String COMMON_UNIT_TASK__OMD = "60148100";
	// 004 任务配置操作
	public static final String COMMON_TASK_SETTING_OMD = "60127F00";
	public static final String COMMON_TASK_CHECKING_OAD = "60340200";
	// 100 电表档案
	public static final String METER_ARCHIVE_MAIN_DATAITEM = "60008000";
	public static final String METER_ARCHIVE_CLEAR_MAIN_DATAITEM = "60008600";
	public static final String METER_ARCHIVE_MAIN_DATAITEM_CALL = "60000200";
	public static final String METER_ARCHIVE_MAIN_DATAITEM_CALL_RSD = "60010201";
	public static final String METER_ARCHIVE_MAIN_DATAITEM_CALL_RCSD = "60010200";
	public static final String METER_ARCHIVE_PORT_CABLE = "F2010201";
	public static final String METER_ARCHIVE_PORT_CARRY = "F2090201";
	public static final String METER_ARCHIVE_PORT_JiaoCai = "F2080201";
	// 100 电表档案_波特率
	public static final int METER_ARCHIVE_BAUDRATE_300BPS = 0;
	public static final int METER_ARCHIVE_BAUDRATE_600BPS = 1;
	public static final int METER_ARCHIVE_BAUDRATE_1200BPS = 2;
	public static final int METER_ARCHIVE_BAUDRATE_2400BPS = 3;
	public static final int METER_ARCHIVE_BAUDRATE_4800BPS = 4;
	public static final int METER_ARCHIVE_BAUDRATE_7200BPS = 5;
	public static final int METER_ARCHIVE_BAUDRATE_9600BPS = 6;
	public static final int METER_ARCHIVE_BAUDRATE_19200BPS = 7;
	public static final int METER_ARCHIVE_BAUDRATE_38400BPS = 8;
	public static final int METER_ARCHIVE_BAUDRATE_57600BPS = 9;
	public static final int METER_ARCHIVE_BAUDRATE_115200BPS = 10;
	public static final int METER_ARCHIVE_BAUDRATE_ADAPT = 255;
	// 100 电表档案_规约类型
	public static final int METER_ARCHIVE_PROTOCOL_TYPE_UNKNOWN = 0;
	/**
	 * Protocol codes run from 1 to 4 and keep 0 for an unknown protocol, the same zero-for-unknown
	 * rule the wiring codes below follow.
	 */
	public static final int METER_ARCHIVE_PROTOCOL_TYPE_DLT6451997 = 1;
	public static final int METER_ARCHIVE_PROTOCOL_TYPE_DLT6452007 = 2;
	public static final int METER_ARCHIVE_PROTOCOL_TYPE_DLT69845 = 3;
	public static final int METER_ARCHIVE_PROTOCOL_TYPE_CJT1882004 = 4;
	// 100 电表档案_接线方式
	public static final int METER_ARCHIVE_CONNECT_TYPE_UNKNOWN = 0;
	public static final int METER_ARCHIVE_CONNECT_TYPE_MONO = 1;
	public static final int METER_ARCHIVE_CONNECT_TYPE_TRIPPLE = 2;
	public static final int METER_ARCHIVE_CONNECT_TYPE_QUADRO = 3;
	// 300 向召测任务时段控制
	public static final String REQUEST_WITH_ASSIGNMENT_DATAITEM = "60120300";
	// 300 任务配置删除一要素
	public static final String TASK_CONFIG_CLEAR_MAIN_DATAITEM = "60128100";
	// 300 向召测任务时段控制_时间间隔单位
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_SECOND = 0;
	/**
	 * Interval-unit codes run from 0 for seconds up to 5 for years, so a larger code names a
	 * longer unit.
	 */
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_MINUTE = 1;
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_HOUR = 2;
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_DAY = 3;
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_MONTH = 4;
	public static final int REQUEST_WITH_ASSIGNMENT_TIME_UNIT_YEAR = 5;
	// 300 向召测任务时段控制_MS群组
	public static final int REQUEST_WITH_ASSIGNMENT_MS_NONE = 0;
	/**
	 * Codes run 0 to 7: 0 is NONE and 1 is ALLTSA, then TYPE, TSA and PN appear twice in the same
	 * order, first as GROUP codes 2 to 4 and then as DIVI codes 5 to 7.
	 */
	public static final int REQUEST_WITH_ASSIGNMENT_MS_ALLTSA = 1;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_TYPEGROUP = 2;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_TSAGROUP = 3;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_PNGROUP = 4;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_TYPEDIVI = 5;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_TSADIVI = 6;
	public static final int REQUEST_WITH_ASSIGNMENT_MS_PNDIVI = 7;
	// 301 公用内容
	public static final int REQUEST_COMMON_CSD_CHOICE_OAD = 0;
	/**
	 * The CSD choice is a two-way switch, 0 for an OAD entry and 1 for a ROAD entry.
	 */
	public static final int REQUEST_COMMON_CSD_CHOICE_ROAD = 1;
	public static final String REQUEST_COMMON_OAD_FREEZE_DAILY = "50040200";
	public static final String REQUEST_COMMON_OAD_FREEZE_MONTHLY = "50060200";
	public static final String REQUEST_COMMON_OAD_FREEZE_CURVE_MIN = "50020200";
	public static final String REQUEST_COMMON_OAD_FREEZE_CURVE_HOUR = "50030200";
	// 700 对应AmiRequest中的几个固定配置
	public static final String REQUEST_COMMON_OAD_TSA = "202A0200";
	public static final String REQUEST_COMMON_OAD_FREEZE_TIME = "60420200";
	public static final String REQUEST_COMMON_OAD_POSITIVE_POSAMPERE = "00100200";
	public static final String REQUEST_CURVE_OAD_TIME_FLAG = "20210200";
	// 801 终端参数内容
	public static final String TMNL_INIT_CALL = "43000400";
	public static final String TMNL_INIT_DATA_CALL = "43000300";// 数据初始化标识
	public static final String TMNL_CLOCK_CORRECTION_MODE_CALL = "40000300";// 时钟校准模式
	public static final String TMNL_CLOCK_ACCRATE_CORRECTION_PARAM_CALL = "40000400";// 时钟精度校准参数
	public static final String TMNL_RESTART_CALL = "43000100";// 终端冷启动标识
	// 200 计划配置
	public static final int ACTIVE_REPORT_TYPE_0 = 0;
	public static final int ACTIVE_REPORT_TYPE_1 = 1;
	/**
	 * Each RSD_METHORD constant equals its own suffix, 1 through 10, so its value is the method
	 * number itself.
	 */
	public static final int RSD_METHORD_1 = 1;
	public static final int RSD_METHORD_2 = 2;
	public static final int RSD_METHORD_3 = 3;
	public static final int RSD_METHORD_4 = 4;
	public static final int RSD_METHORD_5 = 5;
	public static final int RSD_METHORD_6 = 6;
	public static final int RSD_METHORD_7 = 7;
	public static final int RSD_METHORD_8 = 8;
	public static final int RSD_METHORD_9 = 9;
	public static final int RSD_METHORD_10 = 10;
	/**
	 * Plan-type codes are consecutive from 1 to 5; unlike several other groups here, no code 0 is
	 * defined.
	 */
	public static final int PLAN_TYPE_COMMON_ACQ = 1;
	public static final int PLAN_TYPE_EVENT_ACQ = 2;
	public static final int PLAN_TYPE_TRANSPARENT = 3;
	public static final int PLAN_TYPE_ACTIVE_REPORT = 4;
	public static final int PLAN_TYPE_SCRIPT = 5;
	public static final String TMNL_ACTIVE_REPORT = "601C7F00";
	public static final String TMNL_EVENT_ACQ_ADDER = "60167F00";
	// 201 终端主动上报事件查询内容
	public static final String EVENT_RECORD_NO = "20220200";// 事件序号
	public static final String EVENT_BEGIN_DATE_TIME = "201E0200";// 事件起始时间
	public static final String EVENT_END_DATE_TIME = "20200200";// 事件结束时间
	public static final String EVENT_OCCUR_SOURCE = "20240200";// 事件发生源
}
