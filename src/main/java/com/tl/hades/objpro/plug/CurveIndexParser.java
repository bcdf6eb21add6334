/*
 * Holds a static table mapping "HH:mm" times at 15-minute steps to curve indexes 1 to 96, filled
 * once when the single instance is built during class loading. An index equals hour × 4 + minute /
 * 15 + 1, so "10:15" gives 10 × 4 + 1 + 1 = 42 and "23:45" gives 96. Only those 96 strings are
 * keys; any other time, or a time written in a different form, has no entry.
 */
package com.tl.hades.objpro.plug;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 曲线类数据时标转成索引号
 */
public class CurveIndexParser {
	/**
	 * Each key is zero-padded and uses a colon, so "9:00" or "09:00:00" will not match "09:00".
	 */
	private static Map<String, Integer> time2IndexMap = new HashMap<String, Integer>();
	/**
	 * This field must stay below time2IndexMap: static fields initialise in source order, and the
	 * constructor writes into the map, so it would still be null if this line came first.
	 */
	private static CurveIndexParser _instance = new CurveIndexParser();

	/**
	 * The table is static and filled here, once, when the class creates its single instance.
	 */
	private CurveIndexParser() {
		time2IndexMap.put("00:00", 1);
		time2IndexMap.put("00:15", 2);
		time2IndexMap.put("00:30", 3);
		time2IndexMap.put("00:45", 4);
		time2IndexMap.put("01:00", 5);
		time2IndexMap.put("01:15", 6);
		time2IndexMap.put("01:30", 7);
		time2IndexMap.put("01:45", 8);
		time2IndexMap.put("02:00", 9);
		time2IndexMap.put("02:15", 10);
		time2IndexMap.put("02:30", 11);
		time2IndexMap.put("02:45", 12);
		time2IndexMap.put("03:00", 13);
		time2IndexMap.put("03:15", 14);
		time2IndexMap.put("03:30", 15);
		time2IndexMap.put("03:45", 16);
		time2IndexMap.put("04:00", 17);
		time2IndexMap.put("04:15", 18);
		time2IndexMap.put("04:30", 19);
		time2IndexMap.put("04:45", 20);
		time2IndexMap.put("05:00", 21);
		time2IndexMap.put("05:15", 22);
		time2IndexMap.put("05:30", 23);
		time2IndexMap.put("05:45", 24);
		time2IndexMap.put("06:00", 25);
		time2IndexMap.put("06:15", 26);
		time2IndexMap.put("06:30", 27);
		time2IndexMap.put("06:45", 28);
		time2IndexMap.put("07:00", 29);
		time2IndexMap.put("07:15", 30);
		time2IndexMap.put("07:30", 31);
		time2IndexMap.put("07:45", 32);
		time2IndexMap.put("08:00", 33);
		time2IndexMap.put("08:15", 34);
		time2IndexMap.put("08:30", 35);
		time2IndexMap.put("08:45", 36);
		time2IndexMap.put("09:00", 37);
		time2IndexMap.put("09:15", 38);
		time2IndexMap.put("09:30", 39);
		time2IndexMap.put("09:45", 40);
		time2IndexMap.put("10:00", 41);
		time2IndexMap.put("10:15", 42);
		time2IndexMap.put("10:30", 43);
		time2IndexMap.put("10:45", 44);
		time2IndexMap.put("11:00", 45);
		time2IndexMap.put("11:15", 46);
		time2IndexMap.put("11:30", 47);
		time2IndexMap.put("11:45", 48);
		time2IndexMap.put("12:00", 49);
		time2IndexMap.put("12:15", 50);
		time2IndexMap.put("12:30", 51);
		time2IndexMap.put("12:45", 52);
		time2IndexMap.put("13:00", 53);
		time2IndexMap.put("13:15", 54);
		time2IndexMap.put("13:30", 55);
		time2IndexMap.put("13:45", 56);
		time2IndexMap.put("14:00", 57);
		time2IndexMap.put("14:15", 58);
		time2IndexMap.put("14:30", 59);
		time2IndexMap.put("14:45", 60);
		time2IndexMap.put("15:00", 61);
		time2IndexMap.put("15:15", 62);
		time2IndexMap.put("15:30", 63);
		time2IndexMap.put("15:45", 64);
		time2IndexMap.put("16:00", 65);
		time2IndexMap.put("16:15", 66);
		time2IndexMap.put("16:30", 67);
		time2IndexMap.put("16:45", 68);
		time2IndexMap.put("17:00", 69);
		time2IndexMap.put("17:15", 70);
		time2IndexMap.put("17:30", 71);
		time2IndexMap.put("17:45", 72);
		time2IndexMap.put("18:00", 73);
		time2IndexMap.put("18:15", 74);
		time2IndexMap.put("18:30", 75);
		time2IndexMap.put("18:45", 76);
		time2IndexMap.put("19:00", 77);
		time2IndexMap.put("19:15", 78);
		time2IndexMap.put("19:30", 79);
		time2IndexMap.put("19:45", 80);
		time2IndexMap.put("20:00", 81);
		time2IndexMap.put("20:15", 82);
		time2IndexMap.put("20:30", 83);
		time2IndexMap.put("20:45", 84);
		time2IndexMap.put("21:00", 85);
		time2IndexMap.put("21:15", 86);
		time2IndexMap.put("21:30", 87);
		time2IndexMap.put("21:45", 88);
		time2IndexMap.put("22:00", 89);
		time2IndexMap.put("22:15", 90);
		time2IndexMap.put("22:30", 91);
		time2IndexMap.put("22:45", 92);
		time2IndexMap.put("23:00", 93);
		time2IndexMap.put("23:15", 94);
		time2IndexMap.put("23:30", 95);
		time2IndexMap.put("23:45", 96);
	}

	/**
	 * Returns the instance created at class load, by which point the table already holds all 96
	 * entries.
	 */
	public static CurveIndexParser getInstance() {
		return _instance;
	}
}
