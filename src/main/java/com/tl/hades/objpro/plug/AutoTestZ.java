/*
 * Drives a fixed end-to-end test against one terminal and its meters: it loads three Spring XML
 * configurations, fixes the working terminal, then runs setup reads, direct meter reads, a switch
 * command and a delayed round of data collection into the database. Every device step is a static
 * call on TmnlObjectFactoryZ, which keeps the terminal chosen by setWorkingTmnlInfo. Meters are
 * picked by index through getMeterNo, and indexes 5 and 6 go through the "698" path while the
 * others use "645". Almost every step sits in its own try block, so a failure prints a line and
 * the sequence goes on.
 */
package com.tl.hades.objpro.plug;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.utils.GetFilePath;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * 自动化测试对象，这里已经指定电表地址。
 */
public class AutoTestZ {

	/**
	 * Runs in a set order: build the Spring context, choose the terminal, run setup_Zhuanbian,
	 * read meters directly, send the closing command, then wait and collect stored task data.
	 * setup_JiZhongQi, setClass7To10MS and actionMeterOff are not called from here.
	 */
	public static void main(String args[]) {
		/**
		 * Part 0:上下文初始化 Part 0.1:Redis
		 */
		String path1 = GetFilePath.getFilePath("start-process-spring.xml");
		String path2 = GetFilePath.getFilePath("start-redis-listener-spring.xml");
		String path3 = GetFilePath.getFilePath("oop-reqresp-spring.xml");
		// The context must exist before the "remoteRedisCache" bean is fetched below; all three
		// XML files are loaded into one context.
		ApplicationContext context = new FileSystemXmlApplicationContext(new String[] { path1, path2, path3 });
		/**
		 * Part 1:配置终端
		 */
		TmnlObjectFactoryZ.setWorkingTmnlInfo("000170", "200048");

		/**
		 * Part 3:设置和接口档案测试
		 */
		setup_Zhuanbian();
		/**
		 * Part 4:测试抄读
		 */
		directCallData();

		/**
		 * Part 5:测试控制
		 */
		// Step 1.获取RedisCache
		ICache remoteCache = (ICache) context.getBean("remoteRedisCache");
		// The cache is used only by the "698" branch, which passes it to
		// forgeTmnlMessForPowerControlStepOne.
		actionMeterONN(remoteCache);
		/**
		 * Part 6:设置任务，定时存储到数据库
		 */
		callDataWithSaveDB();
	}

	/**
	 * @Description: 设置集中器的模块种类(测试周期二十九块表)
	 */
	public static void setup_JiZhongQi() {
		// 3）集中器版本信息
		try {
			// Each step has its own try block, so a failed version read still lets the report,
			// install and clock steps run.
			TmnlObjectFactoryZ.Step3_ReadTmnlVersionInfo();
		} catch (Exception ex) {
			System.out.println("==召测版本失败");
		}
		// 5）终端主动上报状态字
		try {
			TmnlObjectFactoryZ.Step5_ReadAutoReport();
		} catch (Exception e) {
			System.out.println("==召测主动上报标志位失败");
		}
		// 档案下发
		try {
			TmnlObjectFactoryZ.Step10_InstallMeter();
		} catch (Exception e) {
			System.out.println("==档案下发失败");
		}
		// 档案召测
		try {
			TmnlObjectFactoryZ.Step11_ExampleMeter();
		} catch (Exception ex) {
			System.out.println("==档案召测失败");
		}
		// 7）集中器时钟
		try {
			// The terminal clock is set to the local time at this moment and then read back by the
			// next call.
			TmnlObjectFactoryZ.Step6_ChangeTmnlClock(new Date());
		} catch (Exception e) {
			System.out.println("==设置终端时间失败");
		}
		try {
			TmnlObjectFactoryZ.Step7_ReadNewTmnlClock();
		} catch (Exception e) {
			System.out.println("==读取终端时间失败");
		}
		/**
		 * 二．参数核对
		 */
		// 4）抄读日冻结类数据任务信息
		for (int count = 9; count < 45; count++) {
			// 不需要设置的一些项
			if (count == 11 || count == 12 || count == 15 || count == 16 || count == 19 || count == 20) {
				// count runs from 9 to 44, and skipping the six listed values leaves 30 reads of
				// 6012 tasks.
				continue;
			}
			try {
				TmnlObjectFactoryZ.Step21_Read6012CollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6012失败:" + count);
			}
		}
		// 5）抄读实时类数据任务信息
		for (int count = 9; count < 42; count++) {
			// 不需要设置的一些项
			if (count == 11 || count == 12 || count == 15 || count == 16 || count == 19 || count == 20) {
				// With an upper bound of 42, the same skips leave 27 reads of 6014 tasks.
				continue;
			}
			try {
				TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6014失败:" + count);
			}
		}

		// 6）事件采集方案
		for (int count = 1; count < 4; count++) {
			try {
				// Reads event tasks 1, 2 and 3.
				TmnlObjectFactoryZ.Step23_ReadEventCollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6016失败:" + count);
			}
		}
		// 7）终端事件标志位
		try {
			TmnlObjectFactoryZ.loopReadTmnlEventTag();
		} catch (Exception e) {
			System.out.println("==终端事件标志位失败");
		}
		/**
		 * 设置采集方案25-28并回读
		 */
		try {
			// One list is shared by all four calls: "3" followed by the number of meter 5. Because
			// one try covers all four, an exception on 26 skips 27 and 28, but the read-back below
			// still runs.
			ArrayList<String> args = new ArrayList<String>();// 设置采集方案
			args.add("3");
			args.add(TmnlObjectFactoryZ.getMeterNo(5));
			TmnlObjectFactoryZ.Step25_Set6014Ms(25, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(26, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(27, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(28, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Reads back 25 to 28 in one try; a failure stops the remaining reads, and the message
			// names 25 whatever number failed.
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(25);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(26);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(27);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(28);
		} catch (Exception e) {
			System.out.println("==读取6014失败:25");
		}
		/**
		 * 设置采集方案29-32并回读
		 */
		try {
			ArrayList<String> args = new ArrayList<String>();// 设置采集方案
			args.add("3");
			// Same pattern as the 25-28 block, using meter 3 for tasks 29 to 32.
			args.add(TmnlObjectFactoryZ.getMeterNo(3));
			TmnlObjectFactoryZ.Step25_Set6014Ms(29, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(30, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(31, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(32, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(29);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(30);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(31);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(32);
		} catch (Exception e) {
			System.out.println("==读取6014失败:29");
		}

		/**
		 * 设置采集方案33-36并回读
		 */
		try {
			ArrayList<String> args = new ArrayList<String>();// 设置采集方案
			args.add("3");
			// Meter 7 is used for tasks 33 to 36.
			args.add(TmnlObjectFactoryZ.getMeterNo(7));
			TmnlObjectFactoryZ.Step25_Set6014Ms(33, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(34, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(35, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(36, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(33);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(34);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(35);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(36);
		} catch (Exception e) {
			System.out.println("==读取6014失败:29");
		}
		/**
		 * 设置采集方案37-40并回读
		 */
		try {
			ArrayList<String> args = new ArrayList<String>();// 设置采集方案
			args.add("3");
			// Meter 4 is used for tasks 37 to 40.
			args.add(TmnlObjectFactoryZ.getMeterNo(4));
			TmnlObjectFactoryZ.Step25_Set6014Ms(37, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(38, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(39, args);
			TmnlObjectFactoryZ.Step25_Set6014Ms(40, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(37);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(38);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(39);
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(40);
		} catch (Exception e) {
			System.out.println("==读取6014失败:29");
		}

	}

	/**
	 * @Description: 设置集中器的模块种类(测试周期非二十九块表)
	 */
	public static void setup_Zhuanbian() {
		// 3）集中器版本信息
		try {
			// Same steps as setup_JiZhongQi, but it reads a smaller task set, sets no 6014 tasks,
			// and installs the meter archive only after the task and event reads.
			TmnlObjectFactoryZ.Step3_ReadTmnlVersionInfo();
		} catch (Exception ex) {
			System.out.println("==召测版本失败");
		}
		// 5）终端主动上报状态字
		try {
			TmnlObjectFactoryZ.Step5_ReadAutoReport();
		} catch (Exception e) {
			System.out.println("==召测主动上报标志位失败");
		}
		// 7）集中器时钟
		{
			try {
				TmnlObjectFactoryZ.Step6_ChangeTmnlClock(new Date());
			} catch (Exception e) {
				System.out.println("==设置终端时间失败");
			}
			try {
				TmnlObjectFactoryZ.Step7_ReadNewTmnlClock();
			} catch (Exception e) {
				System.out.println("==读取终端时间失败");
			}
		}
		/**
		 * Step_A任务部分和Step_B终端事件标志位
		 */
		// 4）抄读日冻结类数据任务信息
		for (int count = 1; count < 5; count++) {
			try {
				// Reads 6012 tasks 1 to 4 here and 41 to 44 in the next loop, eight in all.
				TmnlObjectFactoryZ.Step21_Read6012CollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6012失败:" + count);
			}
		}
		for (int count = 41; count < 45; count++) {
			try {
				TmnlObjectFactoryZ.Step21_Read6012CollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6012失败:" + count);
			}
		}
		// 5）抄读实时类数据任务信息
		for (int count = 1; count < 5; count++) {
			try {
				TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6014失败:" + count);
			}
		}
		try {
			// Only task 41 is read here, and a failure prints a stack trace rather than a message.
			TmnlObjectFactoryZ.Step22_ReadAllPlainCollTask(41);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 6）事件采集方案
		for (int count = 1; count < 4; count++) {
			try {
				TmnlObjectFactoryZ.Step23_ReadEventCollTask(count);
			} catch (Exception e) {
				System.out.println("==读取6016失败:" + count);
			}
		}
		// 7）终端事件标志位
		try {
			TmnlObjectFactoryZ.loopReadTmnlEventTag();
		} catch (Exception e) {
			System.out.println("==终端事件标志位失败");
		}
		/**
		 * Step_2---档案部分
		 */
		// Step_2.2 档案下发
		try {
			TmnlObjectFactoryZ.Step10_InstallMeter();
		} catch (Exception e) {
			System.out.println("==档案下发失败");
		}
		// Step_2.3档案召测
		try {
			// Reading the archive back comes right after it is installed, so what was just sent
			// can be checked.
			TmnlObjectFactoryZ.Step11_ExampleMeter();
		} catch (Exception ex) {
			System.out.println("==档案召测失败");
		}
	}

	/**
	 * @Description: 通过渠道设置采集方案7(级)-10(秒)
	 */
	public static void setClass7To10MS() {
		/*-----测试周期为25-28的用户对象---单项-----*/
		try {
			int start = 25;
			int end = 28;
			for (int i = start; i <= end; i++) {
				// A new list is built on each pass, so tasks 25 to 28 each get "3" plus meter 5's
				// number.
				ArrayList<String> args = new ArrayList<String>();// 设置采集方案
				args.add("3");
				args.add(TmnlObjectFactoryZ.getMeterNo(5));
				TmnlObjectFactoryZ.Step25_Set6014Ms(i, args);
			}
		} catch (Exception e) {
			System.out.println("==设置低压光伏并网关口（单项）失败");
		}
		/*-----测试周期为33-36的用户对象---单项-----*/
		try {
			int start = 33;
			int end = 36;
			for (int i = start; i <= end; i++) {
				ArrayList<String> args = new ArrayList<String>();// 设置采集方案
				args.add("3");
				// Here the list holds three entries: "3" and the numbers of meters 6 and 8.
				args.add(TmnlObjectFactoryZ.getMeterNo(6));
				args.add(TmnlObjectFactoryZ.getMeterNo(8));
				TmnlObjectFactoryZ.Step25_Set6014Ms(i, args);
			}
		} catch (Exception e) {
			System.out.println("==设置重点用户（单项）失败");
		}
	}

	/**
	 * @Description: 通过渠道进行控制动作(跳闸)
	 */
	public static void actionMeterOff(ICache remoteCache) {
		/**
		 * 控制命令直接--散表（脉冲）80008100
		 */
		String protocal = "645";
		// Walks meter indexes 2 to 10; protocal is reset to "645" on every pass so that only 5 and
		// 6 take the "698" branch.
		for (int i = 2; i < 11; i++) {
			protocal = "645";
			if (i == 5 || i == 6) {
				protocal = "698";
			}
			if (protocal.equals("645")) {
				try {
					TmnlObjectFactoryZ.Step27_TestSwitchOFF_645(TmnlObjectFactoryZ.getMeterNo(i));
				} catch (Exception e) {
					System.out.println("==645跳闸失败：" + i);
				}
			} else if (protocal.equals("698")) {
				try {
					// For the "698" meters the command string "80008100" and the cache go to
					// forgeTmnlMessForPowerControlStepOne, and its returned string is printed.
					String result = TmnlObjectFactoryZ.forgeTmnlMessForPowerControlStepOne(remoteCache,
							TmnlObjectFactoryZ.getMeterNo(i), "80008100");
					System.out.println("==Action Result:" + result);
				} catch (Exception e) {
					System.out.println("==698跳闸失败：" + TmnlObjectFactoryZ.getMeterNo(i));
				}
			}

		}

	}

	/**
	 * @Description: 通过渠道进行控制动作合闸
	 */
	public static void actionMeterONN(ICache remoteCache) {

		/**
		 * 控制命令直接--散表（脉冲）80008200
		 */
		String protocal = "645";
		// Mirrors actionMeterOff over the same meters; only the "645" call and the command string
		// "80008200" differ.
		for (int i = 2; i < 11; i++) {
			protocal = "645";
			if (i == 5 || i == 6) {
				protocal = "698";
			}
			if (protocal.equals("645")) {
				try {
					TmnlObjectFactoryZ.Step29_TestSwitchON(TmnlObjectFactoryZ.getMeterNo(i));
				} catch (Exception e) {
					System.out.println("==645合闸失败：" + i);
				}
			} else if (protocal.equals("698")) {
				try {
					String result = TmnlObjectFactoryZ.forgeTmnlMessForPowerControlStepOne(remoteCache,
							TmnlObjectFactoryZ.getMeterNo(i), "80008200");
					System.out.println("==Action Result:" + result);
				} catch (Exception e) {
					System.out.println("==698合闸失败：" + TmnlObjectFactoryZ.getMeterNo(i));
				}
			}

		}
	}

	/**
	 * @Description: 直接抄读数据
	 */
	public static void directCallData() {
		String protocal = "645";
		// Reads meters 2 to 10 directly; 5 and 6 pass "698" and the rest pass "645", each with the
		// fixed value 10200.
		for (int i = 2; i < 11; i++) {
			protocal = "645";
			if (i == 5 || i == 6 || i == 1) {
				protocal = "698";
			}
			try {
				TmnlObjectFactoryZ.Step26_DirectRetrive645Data(10200, TmnlObjectFactoryZ.getMeterNo(i), protocal);
			} catch (Exception e) {
				System.out.println("==直抄召测失败:" + TmnlObjectFactoryZ.getMeterNo(i));
			}
		}

	}

	/**
	 * @Description: 事先设置好的任务，定时存储到数据库
	 */
	public static void callDataWithSaveDB() {
		/**
		 * 等待20分钟
		 */
		try {
			// Waits 1,200,000 ms (20 × 60 × 1000), i.e. 20 minutes; an interruption is swallowed
			// and collection starts at once.
			Thread.sleep(1200000);
		} catch (Exception e) {
		}
		/**
		 * 采集数据，写入数据库--实时类
		 */
		ArrayList<String> additional_task_id_list = new ArrayList<String>();
		// Each task id is called separately, so a failure on "10002" still lets "30001" run.
		additional_task_id_list.add("10002");
		additional_task_id_list.add("30001");
		for (String str : additional_task_id_list) {
			try {
				TmnlObjectFactoryZ.Step34_CallRealData(str);
			} catch (Exception e) {
				System.out.println("==实时类数据召测失败:" + str);
			}
		}
		/**
		 * 采集数据，写入数据库--日冻结类
		 */
		ArrayList<String> additional_task_id_list_day = new ArrayList<String>();
		// Day-freeze collection uses its own id list, "10003" and "30002".
		additional_task_id_list_day.add("10003");
		additional_task_id_list_day.add("30002");
		for (String str : additional_task_id_list_day) {
			try {
				TmnlObjectFactoryZ.Step36_CallDayFreezeDataAndWriteDB(str);
			} catch (Exception e) {
				System.out.println("==日冻结类数据召测失败:" + str);
			}
		}
		/**
		 * 采集数据，写入数据库--曲线类
		 */
		ArrayList<String> additional_task_id_list_curve = new ArrayList<String>();
		additional_task_id_list_curve.add("10004");
		for (String str : additional_task_id_list_curve) {
			try {
				TmnlObjectFactoryZ.Step38_CallDayCurveDataWriteDB(str);
			} catch (Exception e) {
				System.out.println("==曲线类数据召测失败:" + str);
			}
		}
		try {
			// The five-minute curve collection takes no task id and runs last.
			TmnlObjectFactoryZ.Step38_CallDay5MinsCurveDataWriteDB();
		} catch (Exception e) {
			System.out.println("==交采类数据召测失败");
		}
	}

	/**
	 * Empty body; calling it has no effect.
	 */
	public static void reset() {
	}

}
