/*
 * Boots a Spring context from three XML files and fetches the bean named remoteRedisCache as an
 * ICache. It lets EventCmdBuilder.floodCache write into that cache first, then stores a long
 * series of string pairs in it. Each pair maps a numeric task id, held as a string, to a command
 * mask string. Most masks share one layout, where the text before the first dollar sign and the
 * codes inside the first square brackets vary. Ids and masks live in local variables and are
 * written with cache.put, some right after they are declared and the rest in later blocks; nothing
 * is read back.
 */
package com.tl.hades.objpro.utils;

import com.ls.pf.base.api.cache.ICache;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Has no fields and no other members, so all of its work happens in the static main method.
 */
public class CacheCommandArchives {

	/**
	 * 加载Spring上下文，并将各任务id对应的指令Mask写入远程缓存
	 */
	public static void main(String[] args) {
		
		// Each XML name goes through GetFilePath.getFilePath, and the returned string is passed on
		// unchanged to FileSystemXmlApplicationContext, which reads it as a file-system location
		// rather than a classpath resource.
		String processSpringPath = GetFilePath.getFilePath("start-process-spring.xml");
		String redisListenerSpringPath = GetFilePath.getFilePath("start-redis-listener-spring.xml");
        String reqrespSpringPath = GetFilePath.getFilePath("oop-reqresp-spring.xml");
        
        // The constructor loads all three files as one context and refreshes it, so every bean
        // they define is created before getBean runs. A missing file or a bad bean definition
        // throws here, before any cache write.
        ApplicationContext context = new FileSystemXmlApplicationContext(new String[] {processSpringPath,redisListenerSpringPath, reqrespSpringPath });

        // The lookup is by bean name. If no bean has that name, Spring throws. If the bean does
        // not implement ICache, the cast fails with ClassCastException. In both cases main stops
        // before anything is written.
        ICache cache = (ICache) context.getBean("remoteRedisCache");
        // floodCache gets the same cache instance and runs before every put below. For any key
        // that it and this method both write, the put from this method is issued later.
        EventCmdBuilder.floodCache(cache);

		
		//自动搜表
        String autoSearchTmnlArchTaskId = "40015";
		// Task 40015 is stored straight away. The key is the whole id string, so "40015" and a
		// longer id such as "400150" would be two separate entries.
		String autoSearchTmnlArchMask = "0$[60027F00|]_(|)#[0|]*(|)";
		// Each mask declared in the block below is stored further down, after its id is declared.
		// Java needs both locals declared before a put can read them, so those puts cannot move
		// above the id declarations.
		cache.put(autoSearchTmnlArchTaskId, autoSearchTmnlArchMask);
		
		//配置采集任务
		String aquisitTaskSettingMask = "0$[60127F00|]_(|)#[0|]*(|)";
		
		//配置采集方案
		String aquisitTaskSettingUnitMask = "0$[60147F00|]_(|)#[0|]*(|)";
		
		//综合事件方案
		String tmnlAddUpReportMask = "0$[601C7F00|]_(|)#[0|]*(|)";
		
		//配置事件采集方案
		String tmnlAddEventAcqPlanMaks = "0$[60167F00|]_(|)#[0|]*(|)";
		
		//监控采集任务设置
		String aquisitTaskMonitorMask = "44$[60350200|]_(|)#[0|]*(|)";
		
		//方案设置存档
		String archiveSettingMask = "1$[60008000|]_(|)#[0|]*(|)";
				
		//方案删除
		String archiveSettingClearMask = "1$[60008600|]_(|)#[0|]*(|)";
		
		//采集任务清除
		String taskConfigurationClearMask = "1$[60128100|]_(|)#[0|]*(|)";
				
		//采集方案清除
		String commonCollectSchemeClearMask = "1$[60148100|]_(|)#[0|]*(|)";
		
		//当前日/月正向有功电能示值
		String realTimePositivePosAmpMask = "2$[00100200|]_(|)#[0|]*(|)";
		
		//冻结日/月正向有功电能示值
		String freezePositivePosAmpMask = "3$[00100200|]_(|)#[0|]*(|)";
		
		//正向有功电能示值曲线
		String freezePositiveCurveMask = "7$[00100200|]_(|)#[0|]*(|)";
		
		//数据初始化和版本变更记录
		String archiveSettingCallBackMask = "99$[60000200|]_(|)#[0|]*(|)";
		
		//单事件
		String archiveSettingCallBackSingleMask = "999$[60000200|]_(|)#[0|]*(|)";
				
		//实时数据方案召测
		String plainCollSchemeMask = "998$[60140200|]_(|)#[0|]*(|)";
		
		//事件采集方案召测
		String eventCollSchemeMask = "997$[60160200|]_(|)#[0|]*(|)";
				
		//采集任务配置召测
		String renwuCollSchemeMask = "996$[60120200|]_(|)#[0|]*(|)";
		
		//代理召测当前正向
		String proxyCallPositiveMask = "10$[F1000100|]_(|)#[0|]*(|)";
		
		//远程控制步骤一：查询终端主密钥
		String powerControlStepOneMask = "100$[F1000200|F1000400|F1000700|F1000B00]_(|||)#[0|]*(|)";
		
		//远程控制步骤二：查询密钥状态
		String powerControlStepTwoMask = "101$[0|]_(|)#[0|]*(|)";
		
		//远程控制步骤三：获取密钥状态
		String powerControlStepThreeMask = "102$[0|]_(|)#[0|]*(|)";
		
		//透明转发
		String powerControlProxyTranMask = "11$[0|]_(|)#[0|]*(|)";
		
		//事件任务----------------start
		
		//终端初始化
		String tmnlInitMask = "1$[43000400|]_(|)#[0|]*(|)";
		
		//数据初始化
		String tmnlInitDataMask = "1$[43000300|]_(|)#[0|]*(|)";
		
		// 重启
		String tmnlRestartMask = "1$[43000100|]_(|)#[0|]*(|)";
		
		// 时钟设置
		String tmnlClockSetMask = "8$[40000200|]_(|)#[0|]*(|)";
		
		// 允许重要事件主动上报
		String tmnlAllowAutoReportMask = "8$[43000800|]_(|)#[0|]*(|)";
		
		// 读时钟
		String tmnlReadClockTaskMask = "20$[40000200|]_(|)#[0|]*(|)";
		
		// 读采集规则
		String tmnlReadAcqRuleTaskMask = "20$[601E0200|]_(|)#[0|]*(|)";
		
		// 读重要事件主动上报
		String tmnlReadAutoReportStatusMask = "20$[43000800|]_(|)#[0|]*(|)";
		
		// 读31140200事件
		String tmnlReadEvent31140200Mask = "20$[31140200|]_(|)#[0|]*(|)";
		
		// 读版本信息
		String tmnlVersionInfoMask = "20$[43000300|]_(|)#[0|]*(|)";
		
		// 读设备描述及版本信息
		String tmnlDeviceDescVersionInfoMask = "21$[43000200|43000300]_(|)#[0|]*(|)";
		
		// Unlike the other masks, the mask for 9999 has nothing inside its square brackets. Its
		// leading number is the same text as its key.
		String tmnlSecurityAppLink = "9999";
		String tmnlSecurityAppLinkMask = "9999$[|]_(|)#[0|]*(|)";
		cache.put(tmnlSecurityAppLink, tmnlSecurityAppLinkMask);
		
		// Like 9999, task 9998 uses its own id as the mask's leading number, here with the single
		// code F0010700.
		String tmnlUpgrade = "9998";
		String tmnlUpgradeMask = "9998$[F0010700|]_(|)#[0|]*(|)";
		cache.put(tmnlUpgrade, tmnlUpgradeMask);
		
		
		//-----------------698参数指令
		
		//698表记止停电事件参数
		String tmnl698MeterPowerOffTaskId = "20013";
		 // 20013 maps to a mask with leading number 213. Further down, 20011 and 40016 carry the
		 // same bracketed code 80008100 with leading numbers 0 and 1. The leading number is what
		 // tells these three values apart.
		 String tmnl698MeterPowerOffMask = "213$[80008100|]_(|)#[0|]*(|)";
		cache.put(tmnl698MeterPowerOffTaskId, tmnl698MeterPowerOffMask);
		
		//698表记配置指令
		String tmnl6014SetMsTaskId = "40012";
		// 40012 and 40013 use leading number 0, as 40015 does. The three differ only in the
		// bracketed code: 6014C800, 60008300 and 60027F00.
		String tmnl6014SetMsMask = "0$[6014C800|]_(|)#[0|]*(|)";
		cache.put(tmnl6014SetMsTaskId, tmnl6014SetMsMask);
		
		//698表记删除指令
		String tmnl6014DeleteArchById = "40013";
		String tmnl6014DeleteArchMask = "0$[60008300|]_(|)#[0|]*(|)";
		cache.put(tmnl6014DeleteArchById, tmnl6014DeleteArchMask);
		
		// 终端初始化任务id
		String tmnlInitTaskId = "40001";
		// 重启任务id
		String tmnlRestartTaskId = "40002";
		// 时钟设置任务id
		String tmnlClockSetTaskId = "40003";
		// 允许重要事件主动上报任务id
		String tmnlAllowAutoReport = "40004";
		// 读时钟任务id
		String tmnlReadClockTaskId = "40005";
		// 读采集规则任务id
		String tmnlReadAcqRuleTaskId = "40006";
		// 读重要事件主动上报任务id
		String tmnlReadAutoReportStatusTaskId = "40007";
		// 读31140200事件
		String tmnlReadEvent31140200TaskId = "40008";
		// 读版本信息
		String tmnlVersionInfoTaskId= "40009";
		// 读设备描述及版本信息
		String tmnlDeviceDescVersionInfoTaskId= "40011";
		//数据初始化
		String tmnlDataInitTaskId = "40014";
		
		// 跳闸
		String tmnlTripMeterOffTaskId = "40016";
		// 40016 and 40017 carry the same two codes as 20011 and 20012 below, but with leading
		// number 1 instead of 0. Editing one pair's masks does not change the other pair.
		String tmnlTripMeterOffMask = "1$[80008100|]_(|)#[0|]*(|)";
		cache.put(tmnlTripMeterOffTaskId, tmnlTripMeterOffMask);
		
		// 允许合闸
		String tmnlTripMeterOnTaskId = "40017";
		String tmnlTripMeterOnMask = "1$[80008200|]_(|)#[0|]*(|)";
		cache.put(tmnlTripMeterOnTaskId, tmnlTripMeterOnMask);
		
		// These five puts combine masks from the event block above with ids declared just before.
		// They store 40008, 40007, 40006, 40009 and 40011, in that order.
		cache.put(tmnlReadEvent31140200TaskId, tmnlReadEvent31140200Mask);
		cache.put(tmnlReadAutoReportStatusTaskId, tmnlReadAutoReportStatusMask);
		cache.put(tmnlReadAcqRuleTaskId, tmnlReadAcqRuleTaskMask);
		cache.put(tmnlVersionInfoTaskId, tmnlVersionInfoMask);
		// 40011 is the only mask in this group with two codes in its brackets, 43000200 and
		// 43000300. It still has a single bar inside its parentheses.
		cache.put(tmnlDeviceDescVersionInfoTaskId, tmnlDeviceDescVersionInfoMask);
		
		// 配置采集任务id
		String aquisitTaskSettingTaskId = "80001";
		// 配置采集方案id
		String aquisitTaskSettingUnitTaskId = "80002";
		// 监控采集任务设置id
		String aquisitTaskMonitorTaskId = "80003";
		// 综合事件方案id
		String tmnlAddUpReportTaskId = "80004";  
		// 配置事件采集方案id
		String tmnlAddEventAcqPlanTaskId = "80005";
		// action 60127F00
		String action60127F00TaskId = "80006";
		// action 60147F00
		String action60147F00TaskId = "80007";
		// action 60167F00
		String action60167F00TaskId = "80008";
				
		
		
		//-------------------  方案任务 --------
		
		//方案设置
		String archiveSettingTaskId = "10001";
		
		//方案删除
		String archiveSettingClearTaskId = "100091";
		
		//任务配置删除
		String taskConfigurationClearTaskId = "100092";
		//采集方案删除
		String commonCollectSchemeTaskId = "100093";

		
		//当前正向
		String realTimePositivePosAmpTaskId = "10002";
		
		//冻结正向
		String freezePositivePosAmpTaskId = "10003";
		
		//冻结正向曲线
		String freezePositivePosAmpCurveTaskId = "10004";
	
		//5分钟曲线
		String fiveMinCurve2000TaskId = "10005";
		// 10005 reuses code 20000200, which the voltage tasks 50007, 50012 and 50001 also carry.
		// Its leading number is 22 rather than 2, 3 or 7.
		String fiveMinCurve2000Mask = "22$[20000200|]_(|)#[0|]*(|)";
		cache.put(fiveMinCurve2000TaskId, fiveMinCurve2000Mask);
		
		//数据初始化回调
		String archiveSettingCallBackTaskId = "100011";
		
		//单事件回调
		String archiveSettingCallBackSingleTaskId = "1000111";

		//召测实时数据
		String plainCollSchemeTaskId = "1000112";
		
		//召测事件数据
		String eventCollSchemeTaskId = "1000113";
				
		//召测任务信息
		String renwuCollSchemeTaskId = "1000114";
		//代理召测当前正向
		String proxyCallPositiveTaskId = "20001";
		
		//透明转发任务
		String proxyTransferTaskId = "20009";
		
		//验证表透明转发任务
		String proxyTransferVerifyMeterTaskId = "20010";
		
		//电表止停电任务
		String trip698OFFTaskId = "20011";
		// 20011 and 20012 both use leading number 0 and differ only in code: 80008100 for 20011
		// and 80008200 for 20012.
		String trip698OFFMask = "0$[80008100|]_(|)#[0|]*(|)";
		cache.put(trip698OFFTaskId, trip698OFFMask);
		
		//电表送电任务
		String trip698ONNTaskId = "20012";
		String trip698ONNMask = "0$[80008200|]_(|)#[0|]*(|)";
		cache.put(trip698ONNTaskId, trip698ONNMask);
		
		//远程控制步骤1
		String powerControlStepOneTaskId = "99991";
		
		//远程控制步骤2
		String powerControlStepTwoTaskId = "99992";
		
		//远程控制步骤3
		String powerControlStepThreeTaskId = "99993";	
			
		// 99994 and 99995 continue the 9999x ids with leading numbers 104 and 105, after 100 to
		// 102 used by 99991 to 99993. Each has the single code 0 in its brackets.
		String powerControl645 = "99994";
		String powerControl645Mask = "104$[0|]_(|)#[0|]*(|)";
		cache.put(powerControl645, powerControl645Mask);
		
		String powerControl645StatusTaskId = "99995";
		String powerControl645StatusTaskMask = "105$[0|]_(|)#[0|]*(|)";
		cache.put(powerControl645StatusTaskId, powerControl645StatusTaskMask);
		
		//直接召测645数据99996
		String directCall645DataTaskId = "99996";
		// 99996 takes leading number 200 with the same single code 0 as 99992 to 99995.
		String directCall645DataMask = "200$[0|]_(|)#[0|]*(|)";
		cache.put(directCall645DataTaskId, directCall645DataMask);
		
		//实时电压
		String realVoltageTaskId = "50007";
		//---------------start
		//冻结电压
		String freezeVoltageTaskId = "50012";
	
		//电压曲线
		String voltageCurveTaskId = "50001";
		//-----------------end
		
		//实时电流
		String realCurrentTaskId = "50008";
		//--------------start
		//冻结电流
		String freezeCurrentTaskId = "50013";
		
		//电流曲线
		String currentCurveTaskId = "50002";
		//------------end
		
		
		//实时正向
		String realCapacityPositiveTaskId = "50009";
		//------------start
		//冻结正向
		String freezeCapacityPositiveTaskId = "50014";
		
		//正向曲线
		String capacityPositiveCurveTaskId = "50003";
		//------------end
		
		
		//实时反向
		String realCapacityNegativeTaskId = "50010";
		//------------start
		//冻结反向
		String freezeCapacityNegativeTaskId = "50015";
		
		//反向曲线
		String capacityNegativeCurveTaskId = "50004";
		//------------end
		
		
		//实时功率因数
		String realCapacityFactorTaskId = "50011";
		//------------start
		//冻结功率因数
		String freezeCapacityFactorTaskId = "50016";
		
		//功率因数曲线
		String capacityFactorCurveTaskId = "50005";
		//------------end
		
		//实时当前正向有功需量
		String realAquirementCurrentPositiveTaskId = "50017";
		//------------start
		//冻结当前正向有功需量
		String freezeaquirementCurrentPositiveTaskId = "50018";
		
		//当前正向有功需量曲线
		String aquirementCurrentPositiveCurveTaskId = "50006";
		//------------end
		
		
		//------------task------------------------------------------------
		
		
		
		//实时负向
		String realTimeNegativePosAmpTaskId = "30001";
	
		//冻结负向
		String freezeNegativePosAmpTaskId = "30002";
		
		//冻结负向曲线
		String freezeNegativePosAmpCurveTaskId = "30003";
	
		//实时正向+反向
		String realTimePositiveNegaAmpTaskId = "30004";
	
		//冻结正向反向
		String freezePositiveNegaAmpTaskId = "30005";
		
		//冻结正向+反向曲线
		String freezePositiveNegaAmpCurveTaskId = "30006";
		
		//实时负向+反向
		String realTimeNegativeNegaAmpTaskId = "30007";
	
		//冻结负向反向
		String freezeNegativeNegaAmpTaskId = "30008";
		
		//冻结负向+负向曲线
		String freezeNegativeNegaAmpCurveTaskId = "30009";
		
		
		
		//实时当前正向有功最大需量
		String realTimeMaxPosNeedTaskId = "300011";
		
		//冻结当前正向有功最大需量
		String freezeMaxPosNeedTaskId = "300012";
		//冻结当前正向有功最大需量曲线
		String freezeMaxPosNeedCurveTaskId = "300013";
		
		//实时当前反向有功最大需量
		String realTimeMaxNegaNeedTaskId = "300014";
	
		//冻结当前反向有功最大需量
		String freezeMaxNegaNeedTaskId = "300015";
		//冻结当前反向有功最大需量曲线
		String freezeMaxNegaNeedCurveTaskId = "300016";
		
		
		//实时当前正向无功最大需量
		String realMaxPositiveNegaNeedTaskId = "300017";
		
		//冻结当前正向无功最大需量
		String freezeMaxPositiveNegaNeedTaskId = "300018";
		//冻结当前正向无功最大需量曲线
		String freezeMaxPositiveNegaNeedCurveTaskId = "300019";
		
		//实时当前反向无功最大需量
		String realMaxNegativeNegaNeedTaskId = "300020";
	
		//冻结当前反向无功最大需量
		String freezeMaxNegativeNegaNeedTaskId = "300021";
		//冻结当前反向无功最大需量曲线
		String freezeMaxNegativeNegaNeedCurveTaskId = "300022";
		
		
		//00500200 实时/冻结/曲线
		String real00500200TaskId = "300023";
		// From here on, each code gets consecutive ids in the order real, frozen, curve. For
		// 00500200 these are 300023, 300024 and 300025, and the masks built below give them
		// leading numbers 2, 3 and 7.
		String frez00500200TaskId = "300024";
		String curv00500200TaskId = "300025";
		
		//00600200 实时/冻结/曲线
		String real00600200TaskId = "300026";
		String frez00600200TaskId = "300027";
		String curv00600200TaskId = "300028";
		
		//00700200 实时/冻结/曲线
		String real00700200TaskId = "300029";
		String frez00700200TaskId = "300030";
		String curv00700200TaskId = "300031";
		
		//00800200 实时/冻结/曲线
		String real00800200TaskId = "300032";
		String frez00800200TaskId = "300033";
		String curv00800200TaskId = "300034";
		
		//20020200 实时/冻结/曲线
		String real20020200TaskId = "300035";
		String frez20020200TaskId = "300036";
		String curv20020200TaskId = "300037";
		
		//20030200 实时/冻结/曲线
		String real20030200TaskId = "300038";
		String frez20030200TaskId = "300039";
		String curv20030200TaskId = "300040";
		
		//20010400 实时/冻结/曲线
		String real20010400TaskId = "300041";
		String frez20010400TaskId = "300042";
		String curv20010400TaskId = "300043";
		
		//20060200 实时/冻结/曲线
		String real20060200TaskId = "300044";
		String frez20060200TaskId = "300045";
		String curv20060200TaskId = "300046";
		
		//20140200 实时/冻结/曲线
		String real20140200TaskId = "300047";
		String frez20140200TaskId = "300048";
		String curv20140200TaskId = "300049";
		
		//202C0200、202D0200 冻结
		String frez202C0200TaskId = "300050";
		// 202C0200 and 202D0200 each get only a frozen id, 300050 and 300051, so neither has a
		// real or curve entry.
		String frez202D0200TaskId = "300051";
		
				
		//21300201~21330201 冻结，11100201 曲线
		String frez21300201TaskId = "300052";
		// The four 213x0201 codes get frozen ids 300052 to 300055, and 11100201 gets curve id
		// 300056. In this series, these are the only codes whose last two digits are 01 instead of
		// 00.
		String frez21310201TaskId = "300053";
		String frez21320201TaskId = "300054";
		String frez21330201TaskId = "300055";
		String curv11100201TaskId = "300056";
		
		
		// The leading number follows the id's role throughout this series: 2 for real, 3 for
		// frozen, 7 for curve. Earlier single-code tasks follow the same pattern, for example
		// 10002, 10003 and 10004 on code 00100200.
		String real00500200TaskMask = "2$[00500200|]_(|)#[0|]*(|)";
		
		String frez00500200TaskMask = "3$[00500200|]_(|)#[0|]*(|)";
		
		String curv00500200TaskMask = "7$[00500200|]_(|)#[0|]*(|)";
		
		
		String real00600200TaskMask = "2$[00600200|]_(|)#[0|]*(|)";
			
		String frez00600200TaskMask = "3$[00600200|]_(|)#[0|]*(|)";
		
		String curv00600200TaskMask = "7$[00600200|]_(|)#[0|]*(|)";
		
		
		String real00700200TaskMask = "2$[00700200|]_(|)#[0|]*(|)";
			
		String frez00700200TaskMask = "3$[00700200|]_(|)#[0|]*(|)";
			
		String curv00700200TaskMask = "7$[00700200|]_(|)#[0|]*(|)";
		
			
		String real00800200TaskMask = "2$[00800200|]_(|)#[0|]*(|)";
			
		String frez00800200TaskMask = "3$[00800200|]_(|)#[0|]*(|)";
			
		String curv00800200TaskMask = "7$[00800200|]_(|)#[0|]*(|)";
			
		
		String real20020200TaskMask = "2$[20020200|]_(|)#[0|]*(|)";
			
		String frez20020200TaskMask = "3$[20020200|]_(|)#[0|]*(|)";
			
		String curv20020200TaskMask = "7$[20020200|]_(|)#[0|]*(|)";
			
		
		String real20030200TaskMask = "2$[20030200|]_(|)#[0|]*(|)";
			
		String frez20030200TaskMask = "3$[20030200|]_(|)#[0|]*(|)";
			
		String curv20030200TaskMask = "7$[20030200|]_(|)#[0|]*(|)";
			
		
		// 20010400 differs from 20010200, used by 50008, 50013 and 50002, only in its sixth digit,
		// so the two codes reach the cache under different ids.
		String real20010400TaskMask = "2$[20010400|]_(|)#[0|]*(|)";
			
		String frez20010400TaskMask = "3$[20010400|]_(|)#[0|]*(|)";
			
		String curv20010400TaskMask = "7$[20010400|]_(|)#[0|]*(|)";
			
		
		String real20060200TaskMask = "2$[20060200|]_(|)#[0|]*(|)";
			
		String frez20060200TaskMask = "3$[20060200|]_(|)#[0|]*(|)";
			
		String curv20060200TaskMask = "7$[20060200|]_(|)#[0|]*(|)";
			
		
		String real20140200TaskMask = "2$[20140200|]_(|)#[0|]*(|)";
			
		String frez20140200TaskMask = "3$[20140200|]_(|)#[0|]*(|)";
			
		String curv20140200TaskMask = "7$[20140200|]_(|)#[0|]*(|)";
			
			
		// Frozen masks only, leading number 3, matching the two frozen-only ids declared above.
		String frez202C0200TaskMask = "3$[202C0200|]_(|)#[0|]*(|)";
			
		String frez202D0200TaskMask = "3$[202D0200|]_(|)#[0|]*(|)";
			
		
		String frez21300201TaskMask = "3$[21300201|]_(|)#[0|]*(|)";
			
		String frez21310201TaskMask = "3$[21310201|]_(|)#[0|]*(|)";
			
		String frez21320201TaskMask = "3$[21320201|]_(|)#[0|]*(|)";
			
		String frez21330201TaskMask = "3$[21330201|]_(|)#[0|]*(|)";
			
		String curv11100201TaskMask = "7$[11100201|]_(|)#[0|]*(|)";
			
		
		// These puts follow the declaration order, real then frozen then curve for each code. A
		// put moved above its mask declaration would not compile.
		cache.put(real00500200TaskId, real00500200TaskMask);
		cache.put(frez00500200TaskId, frez00500200TaskMask);
		cache.put(curv00500200TaskId, curv00500200TaskMask);
		
		cache.put(real00600200TaskId, real00600200TaskMask);
		cache.put(frez00600200TaskId, frez00600200TaskMask);
		cache.put(curv00600200TaskId, curv00600200TaskMask);
		
		cache.put(real00700200TaskId, real00700200TaskMask);
		cache.put(frez00700200TaskId, frez00700200TaskMask);
		cache.put(curv00700200TaskId, curv00700200TaskMask);
		
		cache.put(real00800200TaskId, real00800200TaskMask);
		cache.put(frez00800200TaskId, frez00800200TaskMask);
		cache.put(curv00800200TaskId, curv00800200TaskMask);
		
		
		cache.put(real20020200TaskId, real20020200TaskMask);
		cache.put(frez20020200TaskId, frez20020200TaskMask);
		cache.put(curv20020200TaskId, curv20020200TaskMask);
		
		
		cache.put(real20030200TaskId, real20030200TaskMask);
		cache.put(frez20030200TaskId, frez20030200TaskMask);
		cache.put(curv20030200TaskId, curv20030200TaskMask);
		
		
		cache.put(real20030200TaskId, real20030200TaskMask);
		cache.put(frez20030200TaskId, frez20030200TaskMask);
		cache.put(curv20030200TaskId, curv20030200TaskMask);
		
		
		cache.put(real20010400TaskId, real20010400TaskMask);
		cache.put(frez20010400TaskId, frez20010400TaskMask);
		cache.put(curv20010400TaskId, curv20010400TaskMask);
		
		
		cache.put(real20060200TaskId, real20060200TaskMask);
		cache.put(frez20060200TaskId, frez20060200TaskMask);
		cache.put(curv20060200TaskId, curv20060200TaskMask);
		
		
		cache.put(real20140200TaskId, real20140200TaskMask);
		cache.put(frez20140200TaskId, frez20140200TaskMask);
		cache.put(curv20140200TaskId, curv20140200TaskMask);
		
		// Stores the two frozen-only entries, 300050 and 300051.
		cache.put(frez202C0200TaskId, frez202C0200TaskMask);
		cache.put(frez202D0200TaskId, frez202D0200TaskMask);
		
				
		// Stores 300052 to 300056. The curve entry for 11100201 comes last, after the four frozen
		// 213x0201 entries.
		cache.put(frez21300201TaskId, frez21300201TaskMask);
		cache.put(frez21310201TaskId, frez21310201TaskMask);
		cache.put(frez21320201TaskId, frez21320201TaskMask);
		cache.put(frez21330201TaskId, frez21330201TaskMask);
		cache.put(curv11100201TaskId, curv11100201TaskMask);
		
		
		
		//--------------------  方案任务  ----------------------
		
		//实时电压
		String realVoltageTaskMask = "2$[20000200|]_(|)#[0|]*(|)";
		//------------start
		//冻结电压
		String freezelVoltageTaskMask = "3$[20000200|]_(|)#[0|]*(|)";
	
		//电压曲线
		String voltageCurveMask = "7$[20000200|]_(|)#[0|]*(|)";
		//-----------------end
		
		//实时电流
		String realCurrentTaskMask = "2$[20010200|]_(|)#[0|]*(|)";
		//--------------start
		//冻结电流
		String freezeCurrentTaskMask = "3$[20010200|]_(|)#[0|]*(|)";
		
		//电流曲线
		String currentCurveMask = "7$[20010200|]_(|)#[0|]*(|)";
		//------------end
		
		
		//实时正向
		String realCapacityPositiveTaskMask = "2$[20040200|]_(|)#[0|]*(|)";
		//------------start
		//冻结正向
		String freezeCapacityPositiveTaskMask = "3$[20040200|]_(|)#[0|]*(|)";
		
		//正向曲线
		String capacityPositiveCurveMask = "7$[20040200|]_(|)#[0|]*(|)";
		//------------end
		
		
		//实时反向
		String realCapacityNegativeTaskMask = "2$[20050200|]_(|)#[0|]*(|)";
		//------------start
		//冻结反向
		String freezeCapacityNegativeTaskMask = "3$[20050200|]_(|)#[0|]*(|)";
		
		//反向曲线
		String capacityNegativeCurveMask = "7$[20050200|]_(|)#[0|]*(|)";
		//------------end
		
		
		//实时功率因数
		String realCapacityFactorTaskMask = "2$[200A0200|]_(|)#[0|]*(|)";
		//------------start
		//冻结功率因数
		String freezeCapacityFactorTaskMask = "3$[200A0200|]_(|)#[0|]*(|)";
		
		//功率因数曲线
		String capacityFactorCurveMask = "7$[200A0200|]_(|)#[0|]*(|)";
		//------------end
		
		//实时当前正向有功需量
		String realAquirementCurrentPositiveMask = "2$[20170200|]_(|)#[0|]*(|)";
		//------------start
		//冻结当前正向有功需量
		String freezeAquirementCurrentPositiveMask = "3$[20170200|]_(|)#[0|]*(|)";
		
		//当前正向有功需量曲线
		String aquirementCurrentPositiveCurveMask = "7$[20170200|]_(|)#[0|]*(|)";
		//------------end
		
		//实时负向
		String realTimeNegativePosAmpMask = "2$[00200200|]_(|)#[0|]*(|)";
	
		//冻结负向
		String freezeNegativePosAmpMask = "3$[00200200|]_(|)#[0|]*(|)";
		
		//冻结负向曲线
		String freezeNegativePosAmpCurveMask = "7$[00200200|]_(|)#[0|]*(|)";
	
		//实时正向+反向
		String realTimePositiveNegaAmpMask = "2$[00300200|]_(|)#[0|]*(|)";
	
		//冻结正向反向
		String freezePositiveNegaAmpMask = "3$[00300200|]_(|)#[0|]*(|)";
		
		//冻结正向+反向曲线
		String freezePositiveNegaAmpCurveMask = "7$[00300200|]_(|)#[0|]*(|)";
		
		//实时负向+反向
		String realTimeNegativeNegaAmpMask = "2$[00400200|]_(|)#[0|]*(|)";
	
		//冻结负向反向
		String freezeNegativeNegaAmpMask = "3$[00400200|]_(|)#[0|]*(|)";
		
		//冻结负向+负向曲线
		String freezeNegativeNegaAmpCurveMask = "7$[00400200|]_(|)#[0|]*(|)";
		
		
		
		//实时当前正向有功最大需量
		String realTimeMaxPosNeedMask = "2$[10100200|]_(|)#[0|]*(|)";
		
		//冻结当前正向有功最大需量
		String freezeMaxPosNeedMask = "3$[10100200|]_(|)#[0|]*(|)";
		//冻结当前正向有功最大需量曲线
		String freezeMaxPosNeedCurveMask = "7$[10100200|]_(|)#[0|]*(|)";
		
		//实时当前反向有功最大需量
		String realTimeMaxNegaNeedMask = "2$[10200200|]_(|)#[0|]*(|)";
	
		//冻结当前反向有功最大需量
		String freezeMaxNegaNeedMask = "3$[10200200|]_(|)#[0|]*(|)";
		//冻结当前反向有功最大需量曲线
		String freezeMaxNegaNeedCurveMask = "7$[10200200|]_(|)#[0|]*(|)";
		
		
		//实时当前正向无功最大需量
		String realMaxPositiveNegaNeedMask = "2$[10300200|]_(|)#[0|]*(|)";
		
		//冻结当前正向无功最大需量
		String freezeMaxPositiveNegaNeedMask = "3$[10300200|]_(|)#[0|]*(|)";
		//冻结当前正向无功最大需量曲线
		String freezeMaxPositiveNegaNeedCurveMask = "7$[10300200|]_(|)#[0|]*(|)";
		
		//实时当前反向无功最大需量
		String realMaxNegativeNegaNeedMask = "2$[10400200|]_(|)#[0|]*(|)";
	
		//冻结当前反向无功最大需量
		String freezeMaxNegativeNegaNeedMask = "3$[10400200|]_(|)#[0|]*(|)";
		//冻结当前反向无功最大需量曲线
		String freezeMaxNegativeNegaNeedCurveMask = "7$[10400200|]_(|)#[0|]*(|)";
		
		
		//事件任务
		cache.put(tmnlInitTaskId, tmnlInitMask);
		
		// 40014 gets code 43000300 with leading number 1. 40009, stored earlier, carries the same
		// code with leading number 20, so the two ids hold different masks.
		cache.put(tmnlDataInitTaskId, tmnlInitDataMask);
		
		cache.put(tmnlRestartTaskId, tmnlRestartMask);
		
		cache.put(tmnlClockSetTaskId, tmnlClockSetMask);
		
		cache.put(tmnlAllowAutoReport, tmnlAllowAutoReportMask);
		
		cache.put(tmnlAddUpReportTaskId, tmnlAddUpReportMask);
		
		cache.put(tmnlAddEventAcqPlanTaskId, tmnlAddEventAcqPlanMaks);
		
		// 80008 stores the mask already written for 80005, so both keys hold identical values. The
		// puts for 80006 and 80007 further down do the same with the masks of 80001 and 80002.
		cache.put(action60167F00TaskId, tmnlAddEventAcqPlanMaks);
		
		
		cache.put(tmnlReadClockTaskId, tmnlReadClockTaskMask);
		
		cache.put(archiveSettingTaskId, archiveSettingMask);
		
		cache.put(realTimePositivePosAmpTaskId, realTimePositivePosAmpMask);
		
		cache.put(freezePositivePosAmpTaskId, freezePositivePosAmpMask);
		
		cache.put(freezePositivePosAmpCurveTaskId, freezePositiveCurveMask);
		
		// Key 100011 is separate from 10001 stored above because keys are compared as whole
		// strings. The masks for 100011 and 1000111 to 1000114 have leading numbers 99, 999, 998,
		// 997 and 996.
		cache.put(archiveSettingCallBackTaskId, archiveSettingCallBackMask);
		
		cache.put(archiveSettingCallBackSingleTaskId, archiveSettingCallBackSingleMask);
		
		cache.put(plainCollSchemeTaskId, plainCollSchemeMask);
		
		cache.put(eventCollSchemeTaskId, eventCollSchemeMask);
		
		cache.put(renwuCollSchemeTaskId, renwuCollSchemeMask);
		
		cache.put(proxyCallPositiveTaskId, proxyCallPositiveMask);
		
		// The mask for 99991 is the only one here with four codes in its brackets and three bars
		// in its parentheses. 99992 and 99993 carry the single code 0 with leading numbers 101 and
		// 102.
		cache.put(powerControlStepOneTaskId, powerControlStepOneMask);
		
		cache.put(powerControlStepTwoTaskId, powerControlStepTwoMask);
		
		cache.put(powerControlStepThreeTaskId, powerControlStepThreeMask);
		
		// 20009 and 20010 both receive the mask with leading number 11, so the two ids hold the
		// same value.
		cache.put(proxyTransferTaskId, powerControlProxyTranMask);
		
		cache.put(proxyTransferVerifyMeterTaskId, powerControlProxyTranMask);
		
		// The 5000x ids are stored in three runs. First the curve ids 50001 to 50006, then the
		// real ids 50007 to 50011 and 50017, then the frozen ids 50012 to 50016 and 50018.
		cache.put(voltageCurveTaskId, voltageCurveMask);
		
		cache.put(currentCurveTaskId, currentCurveMask);
		
		cache.put(capacityPositiveCurveTaskId, capacityPositiveCurveMask);
		
		cache.put(capacityNegativeCurveTaskId, capacityNegativeCurveMask);
		
		cache.put(capacityFactorCurveTaskId, capacityFactorCurveMask);
		
		cache.put(aquirementCurrentPositiveCurveTaskId, aquirementCurrentPositiveCurveMask);
		
		// Each real id takes the mask with leading number 2 on the same code as its curve id. For
		// example, 50007 gets 2 with 20000200, while 50001 gets 7 with the same code.
		cache.put(realVoltageTaskId, realVoltageTaskMask);
		
		cache.put(realCurrentTaskId, realCurrentTaskMask);
		
		cache.put(realCapacityPositiveTaskId, realCapacityPositiveTaskMask);
		
		cache.put(realCapacityNegativeTaskId, realCapacityNegativeTaskMask);
		
		cache.put(realCapacityFactorTaskId, realCapacityFactorTaskMask);
		
		cache.put(realAquirementCurrentPositiveTaskId, realAquirementCurrentPositiveMask);
		
		cache.put(freezeVoltageTaskId, freezelVoltageTaskMask);
		
		cache.put(freezeCurrentTaskId, freezeCurrentTaskMask);
		
		cache.put(freezeCapacityPositiveTaskId, freezeCapacityPositiveTaskMask);
		
		cache.put(freezeCapacityNegativeTaskId, freezeCapacityNegativeTaskMask);
		
		cache.put(freezeCapacityFactorTaskId, freezeCapacityFactorTaskMask);
		
		cache.put(freezeaquirementCurrentPositiveTaskId, freezeAquirementCurrentPositiveMask);
		
		// 30001 to 30009 map to codes 00200200, 00300200 and 00400200, three ids per code with
		// leading numbers 2, 3 and 7 in id order.
		cache.put(realTimeNegativePosAmpTaskId, realTimeNegativePosAmpMask);
		
		cache.put(freezeNegativePosAmpTaskId, freezeNegativePosAmpMask);
		
		cache.put(freezeNegativePosAmpCurveTaskId, freezeNegativePosAmpCurveMask);
		
		cache.put(realTimePositiveNegaAmpTaskId, realTimePositiveNegaAmpMask);
		
		cache.put(freezePositiveNegaAmpTaskId, freezePositiveNegaAmpMask);
		
		cache.put(freezePositiveNegaAmpCurveTaskId, freezePositiveNegaAmpCurveMask);
		
		cache.put(realTimeNegativeNegaAmpTaskId, realTimeNegativeNegaAmpMask);
		
		cache.put(freezeNegativeNegaAmpTaskId, freezeNegativeNegaAmpMask);
		
		cache.put(freezeNegativeNegaAmpCurveTaskId, freezeNegativeNegaAmpCurveMask);
		
		// The 3000xx maximum-demand ids are written as real and frozen pairs first, on codes
		// 10100200 to 10400200. Their curve ids 300013, 300016, 300019 and 300022 follow in a
		// separate run.
		cache.put(realTimeMaxPosNeedTaskId, realTimeMaxPosNeedMask);
		
		cache.put(freezeMaxPosNeedTaskId, freezeMaxPosNeedMask);
		
		cache.put(realTimeMaxNegaNeedTaskId, realTimeMaxNegaNeedMask);
		
		cache.put(freezeMaxNegaNeedTaskId, freezeMaxNegaNeedMask);
		
		cache.put(realMaxPositiveNegaNeedTaskId, realMaxPositiveNegaNeedMask);
		
		cache.put(freezeMaxPositiveNegaNeedTaskId, freezeMaxPositiveNegaNeedMask);
		
		cache.put(realMaxNegativeNegaNeedTaskId, realMaxNegativeNegaNeedMask);
		
		cache.put(freezeMaxNegativeNegaNeedTaskId, freezeMaxNegativeNegaNeedMask);
		
		// The four curve entries all use leading number 7, one for each of the codes 10100200,
		// 10200200, 10300200 and 10400200.
		cache.put(freezeMaxPosNeedCurveTaskId, freezeMaxPosNeedCurveMask);
		
		cache.put(freezeMaxNegaNeedCurveTaskId, freezeMaxNegaNeedCurveMask);
		
		cache.put(freezeMaxPositiveNegaNeedCurveTaskId, freezeMaxPositiveNegaNeedCurveMask);
		
		cache.put(freezeMaxNegativeNegaNeedCurveTaskId, freezeMaxNegativeNegaNeedCurveMask);
		
		// 100091 to 100093 use leading number 1, as 10001 does, with codes 60008600, 60128100 and
		// 60148100.
		cache.put(archiveSettingClearTaskId, archiveSettingClearMask);
		
		cache.put(taskConfigurationClearTaskId, taskConfigurationClearMask);
		
		cache.put(commonCollectSchemeTaskId, commonCollectSchemeClearMask);
		
		// 80001 and 80002 use leading number 0 on codes 60127F00 and 60147F00. 80003, written
		// last, uses 44 on code 60350200.
		cache.put(aquisitTaskSettingTaskId, aquisitTaskSettingMask);
		
		cache.put(action60127F00TaskId, aquisitTaskSettingMask);
		
		cache.put(aquisitTaskSettingUnitTaskId, aquisitTaskSettingUnitMask);
		
		cache.put(action60147F00TaskId, aquisitTaskSettingUnitMask);
		
		// This is the final write. main returns once it completes.
		cache.put(aquisitTaskMonitorTaskId, aquisitTaskMonitorMask);
		
		
	}

}
