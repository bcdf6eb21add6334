/*
 * Runs a scripted sequence of terminal and meter operations, all through static step methods of
 * TmnlObjectFactory. main builds a Spring context from three XML files and then calls a single
 * step; the other static methods group longer sequences of steps for a caller to run. Nearly every
 * step sits in its own try/catch, so a failure prints a message or stack trace and the sequence
 * goes on with the next step. The class holds no fields, so any state shared between steps lives
 * outside this file.
 */
package com.tl.hades.objpro.plug;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.utils.GetFilePath;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Holds only static methods and has no instance state.
 */
public class AutoTest {
    public static void main(String[] args) throws Exception {
        // GetFilePath turns each bare file name into a path string, and that path is handed to the
        // file-system based context below.
        String springXml1 = GetFilePath.getFilePath("start-process-spring.xml");
        String springXml2 = GetFilePath.getFilePath("start-redis-listener-spring.xml");
        String springXml3 = GetFilePath.getFilePath("oop-reqresp-spring.xml");
        // Creating the context with config locations loads and refreshes it, so its beans exist
        // before the step on the next line runs. The reference is not kept, because the context is
        // built only for its side effects.
        new FileSystemXmlApplicationContext(springXml1,springXml2,springXml3);
        TmnlObjectFactory.Step11_ExampleMeter();
    }
    /**
     * Sets the terminal up in a fixed order: read the version, read the auto-report flag, install
     * meter records, read them back, set the clock and read it back, then initialise the
     * collection tasks. Each call has its own try, so one failed step does not stop the later
     * ones.
     */
    public static void setup_JiZhongQi() {
        try {
            TmnlObjectFactory.Step3_ReadTmnlVersionInfo();
        } catch (Exception ex){
            System.out.println("==召测版本失败");
        }
        try {
            TmnlObjectFactory.Step5_ReadAutoReport();
        } catch (Exception e) {
            System.out.println("==召测主动上报标志位失败");
        }
        try {
            TmnlObjectFactory.Step10_InstallMeter();
        } catch (Exception e){
            System.out.println("==档案下发失败");
        }
        try {
            TmnlObjectFactory.Step11_ExampleMeter();
        } catch (Exception ex) {
            System.out.println("==档案召测失败");
        }
        try {
            // The clock is set from this JVM's current time at the moment of the call.
            TmnlObjectFactory.Step6_ChangeTmnlClock(new Date());
        } catch (Exception e) {
            System.out.println("==设置终端时间失败");
        }
        try {
            // Reads the clock back, so it has to run after Step6 to show the value just written.
            TmnlObjectFactory.Step7_ReadNewTmnlClock();
        } catch (Exception e) {
            System.out.println("==读取终端时间失败");
        }
        //采集任务初始化
        for (int i = 9; i < 45; i++) {
            // The loop covers 9 to 44, which is 36 values; skipping these six leaves 30 calls to
            // Step21.
            if (i == 11 || i == 12 || i == 15 || i == 16 || i == 19 || i == 20) {
                continue;
            }
            try {
                TmnlObjectFactory.Step21_Read6012CollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6012失败:" + i);
            }
        }
        // This loop stops at 41, so it covers 9 to 41; after the same six skips that leaves 27
        // calls to Step22.
        for (int i = 9; i < 42; i++) {
            if (i == 11 || i == 12 || i == 15 || i == 16 || i == 19 || i == 20) {
                continue;
            }
            try {
                TmnlObjectFactory.Step22_ReadAllPlainCollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6014失败:" + i);
            }
        }
        // Runs Step23 for i = 1, 2 and 3.
        for (int i = 1; i < 4; i++) {
            try {
                TmnlObjectFactory.Step23_ReadEventCollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6016失败:" + i);
            }
        }
        try {
            TmnlObjectFactory.loopReadTmnlEventTag();
        } catch (Exception e) {
            System.out.println("==终端事件标志位失败");
        }
        try {
            // The list holds "3" followed by the meter number from getMeterNo(5), and the same
            // list is passed to tasks 25 to 28. All four calls share one try, so if task 26
            // throws, tasks 27 and 28 are not set.
            ArrayList<String> cls7 = new ArrayList<>();
            cls7.add("3");
            cls7.add(TmnlObjectFactory.getMeterNo(5));
            TmnlObjectFactory.Step25_Set6014Ms(25, cls7);
            TmnlObjectFactory.Step25_Set6014Ms(26, cls7);
            TmnlObjectFactory.Step25_Set6014Ms(27, cls7);
            TmnlObjectFactory.Step25_Set6014Ms(28, cls7);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //低压光伏并网关口（单项）
        try {
            // Reads back the tasks set just above. The catch prints 25 whichever of the four reads
            // failed, and it skips the reads left after the failing one.
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(25);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(26);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(27);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(28);
        } catch (Exception e) {
            System.out.println("==读取6014失败:25");
        }

        try {
            // Same pattern for tasks 29 to 32, this time with the meter from getMeterNo(3).
            ArrayList<String> cls8 = new ArrayList<>();
            cls8.add("3");
            cls8.add(TmnlObjectFactory.getMeterNo(3));
            TmnlObjectFactory.Step25_Set6014Ms(29, cls8);
            TmnlObjectFactory.Step25_Set6014Ms(30, cls8);
            TmnlObjectFactory.Step25_Set6014Ms(31, cls8);
            TmnlObjectFactory.Step25_Set6014Ms(32, cls8);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        try {
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(29);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(30);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(31);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(32);
        } catch (Exception e) {
            System.out.println("==读取6014失败:29");
        }
        try {
            // Tasks 33 to 36 use the meter from getMeterNo(7).
            ArrayList<String> cls9 = new ArrayList<>();
            cls9.add("3");
            cls9.add(TmnlObjectFactory.getMeterNo(7));
            TmnlObjectFactory.Step25_Set6014Ms(33, cls9);
            TmnlObjectFactory.Step25_Set6014Ms(34, cls9);
            TmnlObjectFactory.Step25_Set6014Ms(35, cls9);
            TmnlObjectFactory.Step25_Set6014Ms(36, cls9);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(33);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(34);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(35);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(36);
        } catch (Exception e) {
            System.out.println("==读取6014失败:33");
        }
        try {
            // Tasks 37 to 40 use the meter from getMeterNo(4), and their read-back follows.
            ArrayList<String> cls10 = new ArrayList<>();
            cls10.add("3");
            cls10.add(TmnlObjectFactory.getMeterNo(4));
            TmnlObjectFactory.Step25_Set6014Ms(37, cls10);
            TmnlObjectFactory.Step25_Set6014Ms(38, cls10);
            TmnlObjectFactory.Step25_Set6014Ms(39, cls10);
            TmnlObjectFactory.Step25_Set6014Ms(40, cls10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(37);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(38);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(39);
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(40);
        } catch (Exception e) {
            System.out.println("==读取6014失败:37");
        }
    }

    /**
     * Unlike setup_JiZhongQi, this sets and reads the clock before the task reads, and it installs
     * the meter records last, through Step10_InstallMeterZ, followed by Step11.
     */
    public static void setup_Zhuanbian() {
        try {
            TmnlObjectFactory.Step3_ReadTmnlVersionInfo();
        } catch (Exception ex){
            System.out.println("==召测版本失败");
        }
        try {
            TmnlObjectFactory.Step5_ReadAutoReport();
        } catch (Exception e) {
            System.out.println("==召测主动上报标志位失败");
        }
        try {
            TmnlObjectFactory.Step6_ChangeTmnlClock(new Date());
        } catch (Exception e) {
            System.out.println("==设置终端时间失败");
        }
        try {
            TmnlObjectFactory.Step7_ReadNewTmnlClock();
        } catch (Exception e) {
            System.out.println("==读取终端时间失败");
        }
        // Reads 6012 tasks 1 to 4 here and 41 to 44 in the next loop, so 8 calls in all.
        for (int i = 1; i < 5; i++) {
            try {
                TmnlObjectFactory.Step21_Read6012CollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6012失败:" + i);
            }
        }
        for (int i = 41; i < 45; i++) {
            try {
                TmnlObjectFactory.Step21_Read6012CollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6012失败:" + i);
            }
        }
        for (int i = 1; i < 5; i++) {
            try {
                TmnlObjectFactory.Step22_ReadAllPlainCollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6014失败:" + i);
            }
        }
        // Task 41 is read by itself, and a failure prints a stack trace instead of a short
        // message.
        try {
            TmnlObjectFactory.Step22_ReadAllPlainCollTask(41);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 1; i < 4; i++) {
            try {
                TmnlObjectFactory.Step23_ReadEventCollTask(i);
            } catch (Exception e) {
                System.out.println("==读取6016失败:" + i);
            }
        }
        try {
            TmnlObjectFactory.loopReadTmnlEventTag();
        } catch (Exception e) {
            System.out.println("==终端事件标志位失败");
        }
        try {

            TmnlObjectFactory.Step10_InstallMeterZ();
        } catch (Exception e) {
            System.out.println("==档案下发失败");
        }
        try {
            TmnlObjectFactory.Step11_ExampleMeter();
        } catch (Exception ex) {
            System.out.println("==档案召测失败");
        }
    }
    /**
     * Sets tasks 25 to 28 and 33 to 36 again, building a fresh list on each pass. Each range is
     * wrapped in one try, so a throw at i = 34 skips 35 and 36. The second range passes two
     * meters, from getMeterNo(6) and getMeterNo(8), not the single getMeterNo(7) meter used in
     * setup_JiZhongQi.
     */
    public static void setClass7To10MS(){
        try {
            int start = 25;
            int end = 28;
            for (int i = start; i <= end; i++) {
                ArrayList<String> cls7 = new ArrayList<>();
                cls7.add("3");
                cls7.add(TmnlObjectFactory.getMeterNo(5));
                TmnlObjectFactory.Step25_Set6014Ms(i, cls7);
            }
        } catch (Exception e) {
            System.out.println("==设置低压光伏并网关口（单项）失败");
        }
        try {
            int start = 33;
            int end = 36;
            for (int i = start; i <= end; i++) {
                ArrayList<String> cls9 = new ArrayList<>();
                cls9.add("3");
                cls9.add(TmnlObjectFactory.getMeterNo(6));
                cls9.add(TmnlObjectFactory.getMeterNo(8));
                TmnlObjectFactory.Step25_Set6014Ms(i, cls9);
            }
        } catch (Exception e) {
            System.out.println("==设置重点用户（单项）失败");
        }
    }
    /**
     * Walks i from 2 to 10. Indices 5 and 6 are marked "698" and get no call, while the other
     * seven indices go to Step27_TestSwitchOFF_645 with the meter number for that index.
     */
    public static void actionMeterOff(ICache cache) {
        for (int i = 2; i < 11; i++) {
            String protocal = "645";
            if (i == 5 || i == 6) {
                protocal = "698";
            }
            if (protocal.equals("645")) {
                try {
                    TmnlObjectFactory.Step27_TestSwitchOFF_645(TmnlObjectFactory.getMeterNo(i));
                } catch (Exception e) {
                    System.out.println("==645跳闸失败：" + i);
                }
            } else if (protocal.equals("698")) {

            }
        }
    }
    public static void actionMeterONN(ICache cache){
    }
    /**
     * Direct-reads the meters for i = 2 to 10 with the fixed first argument 10200. Indices 5 and 6
     * are sent as "698" and all the others as "645".
     */
    public static void directCallData() {
        for (int i = 2; i < 11; i++) {
            String protocal = "645";
            if (i == 5 || i == 6 || i == 1) {
                protocal = "698";
            }
            try {
                TmnlObjectFactory.Step26_DirectRetrive645Data(10200, TmnlObjectFactory.getMeterNo(i), protocal);
            } catch (Exception e) {
                // The meter number is fetched again here only to build the failure message.
                System.out.println("==直抄召测失败:" + TmnlObjectFactory.getMeterNo(i));
            }
        }
    }
    /**
     * Waits first, then calls real-time, day-freeze, curve and five-minute curve data in that
     * order, and each task string gets its own try.
     */
    public static void callDataWithSaveDB(){
        try {
            // 1*60*20*1000 = 1,200,000 ms, which is 20 minutes. If the sleep is interrupted, the
            // exception is swallowed and the calls start at once.
            Thread.sleep(1*60*20*1000l);
        } catch (Exception e){

        }
        ArrayList<String> realTasks = new ArrayList<>();
        realTasks.add("10002");
        realTasks.add("30001");
        for (String str : realTasks) {
            try {
                // Step34 is called for "10002" and then for "30001".
                TmnlObjectFactory.Step34_CallRealData(str);
            } catch (Exception e) {
                System.out.println("==实时类数据召测失败:" + str);
            }
        }
        ArrayList<String> frezeTasks = new ArrayList<>();
        frezeTasks.add("10003");
        frezeTasks.add("30002");
        for (String str : frezeTasks) {
            try {
                // The day-freeze calls, for "10003" and then "30002", are made through the method
                // named as writing to the database.
                TmnlObjectFactory.Step36_CallDayFreezeDataAndWriteDB(str);
            } catch (Exception e) {
                System.out.println("==日冻结类数据召测失败:" + str);
            }
        }
        ArrayList<String> cuve15Tasks = new ArrayList<>();
        cuve15Tasks.add("10004");
        for (String str : cuve15Tasks) {
            try {
                // Only "10004" is in the curve list, so Step38 runs once.
                TmnlObjectFactory.Step38_CallDayCurveDataWriteDB(str);
            } catch (Exception e) {
                System.out.println("==曲线类数据召测失败:" + str);
            }
        }
        try {
            // Runs last and takes no task argument. Its failure message is separate from the curve
            // message above.
            TmnlObjectFactory.Step38_CallDay5MinsCurveDataWriteDB();
        } catch (Exception e) {
            System.out.println("==交采类数据召测失败");
        }
    }
    public static void reset(){
    }
}
