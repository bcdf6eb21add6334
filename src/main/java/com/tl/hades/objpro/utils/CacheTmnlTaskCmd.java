/*
 * Seeds a remote Redis cache with lookup entries that map short request codes to OAD strings. main
 * builds a Spring context from three XML files, takes the ICache bean "remoteRedisCache", and
 * makes two rounds of put calls. The first round maps 42 keys, R0001 to R0014, D0015 to D0028 and
 * C0029 to C0042, with each series onto the same fourteen bare OADs. The second round maps 29 keys
 * formed as "CMDPR" plus a command code; each value is a freeze OAD, an underscore and one of
 * those fourteen OADs. The program only writes to the cache and reads nothing back.
 */
package com.tl.hades.objpro.utils;

import com.ls.pf.base.api.cache.ICache;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Holds no state besides private constants, so other code sees these mappings only through the
 * cache keys that main writes.
 */
public class CacheTmnlTaskCmd {
	
	/**
	 * The fourteen constants from here to OAD_CURRENT_POS_NEED_CURVE are the bare OADs. Each is
	 * stored under one R, one D and one C key, and again after a freeze prefix in the CMDPR round.
	 * Changing one therefore changes five cached values, or six for OAD_VOLTAGE_CURVE.
	 */
	private static final String OAD_POSITIVE_POS_ENERGY = "00100200";
	private static final String OAD_NEGATIVE_POS_ENERGY = "00200200";
	private static final String OAD_POSITIVE_NEG_ENERGY = "00300200";
	private static final String OAD_NEGATIVE_NEG_ENERGY = "00400200";
	/**
	 * These four max-need OADs are stored in the CMDPR round under the six-digit codes 300012 to
	 * 300022, while the energy OADs above use five-digit codes.
	 */
	private static final String OAD_POSITIVE_POS_MAX_NEED = "10100200";
	private static final String OAD_NEGATIVE_POS_MAX_NEED = "10200200";
	private static final String OAD_POSITIVE_NEG_MAX_NEED = "10300200";
	private static final String OAD_NEGATIVE_NEG_MAX_NEED = "10400200";
	/**
	 * The six curve OADs from here down take their CMDPR codes from 50012 to 50018 for day freeze
	 * and from 50001 to 50006 for curve freeze. OAD_VOLTAGE_CURVE is also stored under the extra
	 * code 10005.
	 */
	private static final String OAD_VOLTAGE_CURVE = "20000200";
	private static final String OAD_CURRENT_CURVE = "20010200";
	private static final String OAD_CAPACITY_POS_CURVE = "20040200";
	private static final String OAD_CAPACITY_NEG_CURVE = "20050200";
	private static final String OAD_CAPACITY_FAC_CURVE = "200A0200";
	private static final String OAD_CURRENT_POS_NEED_CURVE = "20170200";

	/**
	 * This is the prefix for day-freeze values in the CMDPR round. The trailing underscore
	 * separates it from the inner OAD, so OAD_DAY_FREEZE + OAD_POSITIVE_POS_ENERGY gives
	 * "50040200_00100200".
	 */
	private static final String OAD_DAY_FREEZE = "50040200_";
	/**
	 * This plays the same role for curve freeze: OAD_CURVE_FREEZE + OAD_VOLTAGE_CURVE gives
	 * "50020200_20000200", the value stored under both CMDPR50001 and CMDPR10005.
	 */
	private static final String OAD_CURVE_FREEZE = "50020200_";
	
	/**
	 * Only the command-code round uses this prefix, which keeps its keys apart from the R, D and C
	 * keys of the first round; code 10003, for example, becomes the key "CMDPR10003".
	 */
	private static final String CMD_PREFIX = "CMDPR";

	/**
	 * args is ignored. The three configuration files must be found by GetFilePath and the cache
	 * bean must be created, or main throws before or during the puts.
	 */
	public static void main(String[] args) {
		// Resolves each configuration file name to a path for the file-system based context below.
		String path1 = GetFilePath.getFilePath("start-process-spring.xml");
		String path2 = GetFilePath.getFilePath("start-redis-listener-spring.xml");
		String path3 = GetFilePath.getFilePath("oop-reqresp-spring.xml");

		// All three files load into one context, so the bean fetched on the next line may be
		// defined in any of them; the context is built only to obtain that bean.
		ApplicationContext context = new FileSystemXmlApplicationContext(new String[]{path1,path2,path3});
		// getBean by name throws if no bean is named "remoteRedisCache", and the cast throws if
		// that bean is not an ICache.
		ICache cache=(ICache)context.getBean("remoteRedisCache");
		
		//实时-正向有功
		String realTime_positive_pos_energy = "R0001";
		//实时-反向有功
		String realTime_negative_pos_energy = "R0002";
		//实时-正向无功
		String realTime_positive_neg_energy = "R0003";
		//实时-反向无功
		String realTime_negative_neg_energy = "R0004";
		//实时-正向有功最大需量
		String realTime_positive_pos_maxNeed = "R0005";
		//实时-反向有功最大需量
		String realTime_negative_pos_maxNeed = "R0006";
		//实时-正向无功最大需量
		String realTime_positive_neg_maxNeed = "R0007";
		//实时-反向无功最大需量
		String realTime_negative_neg_maxNeed = "R0008";
		//实时-电压曲线
		String realTime_voltage = "R0009";
		//实时-电流曲线
		String realTime_current = "R0010";
		//实时-有功功率曲线
		String realTime_capacity_pos = "R0011";
		//实时-无功功率曲线
		String realTime_capacity_neg = "R0012";
		//实时-功率因数曲线
		String realTime_capacity_fac = "R0013";
		//实时-电流需量曲线
		String realTime_current_pos_need = "R0014";
		
		//日冻结-正向有功
		String dayFreeze_positive_pos_energy = "D0015";
		//日冻结-反向有功
		String dayFreeze_negative_pos_energy = "D0016";
		//日冻结-正向无功
		String dayFreeze_positive_neg_energy = "D0017";
		//日冻结-反向无功
		String dayFreeze_negative_neg_energy = "D0018";
		//日冻结-正向有功最大需量
		String dayFreeze_positive_pos_maxNeed = "D0019";
		//日冻结-反向有功最大需量
		String dayFreeze_negative_pos_maxNeed = "D0020";
		//日冻结-正向无功最大需量
		String dayFreeze_positive_neg_maxNeed = "D0021";
		//日冻结-反向无功最大需量
		String dayFreeze_negative_neg_maxNeed = "D0022";
		//日冻结-电压曲线
		String dayFreeze_voltage = "D0023";
		//日冻结-电流曲线
		String dayFreeze_current = "D0024";
		//日冻结-有功功率曲线
		String dayFreeze_capacity_pos = "D0025";
		//日冻结-无功功率曲线
		String dayFreeze_capacity_neg = "D0026";
		//日冻结-功率因数曲线
		String dayFreeze_capacity_fac = "D0027";
		//日冻结-电流需量曲线
		String dayFreeze_current_pos_need = "D0028";
		
		//曲线冻结-正向有功
		String curveFreeze_positive_pos_energy = "C0029";
		//曲线冻结-反向有功
		String curveFreeze_negative_pos_energy = "C0030";
		//曲线冻结-正向无功
		String curveFreeze_positive_neg_energy = "C0031";
		//曲线冻结-反向无功
		String curveFreeze_negative_neg_energy = "C0032";
		//曲线冻结-正向有功最大需量
		String curveFreeze_positive_pos_maxNeed = "C0033";
		//曲线冻结-反向有功最大需量
		String curveFreeze_negative_pos_maxNeed = "C0034";
		//曲线冻结-正向无功最大需量
		String curveFreeze_positive_neg_maxNeed = "C0035";
		//曲线冻结-反向无功最大需量
		String curveFreeze_negative_neg_maxNeed = "C0036";
		//曲线冻结-电压曲线
		String curveFreeze_voltage = "C0037";
		//曲线冻结-电流曲线
		String curveFreeze_current = "C0038";
		//曲线冻结-有功功率曲线
		String curveFreeze_capacity_pos = "C0039";
		//曲线冻结-无功功率曲线
		String curveFreeze_capacity_neg = "C0040";
		//曲线冻结-功率因数曲线
		String curveFreeze_capacity_fac = "C0041";
		//曲线冻结-电流需量曲线
		String curveFreeze_current_pos_need = "C0042";		
			
		//实时-正向有功
		cache.put(realTime_positive_pos_energy,OAD_POSITIVE_POS_ENERGY);
		//实时-反向有功
		cache.put(realTime_negative_pos_energy,OAD_NEGATIVE_POS_ENERGY);
		//实时-正向无功
		cache.put(realTime_positive_neg_energy,OAD_POSITIVE_NEG_ENERGY);
		//实时-反向无功
		cache.put(realTime_negative_neg_energy,OAD_NEGATIVE_NEG_ENERGY);
		//实时-正向有功最大需量
		cache.put(realTime_positive_pos_maxNeed,OAD_POSITIVE_POS_MAX_NEED);
		//实时-反向有功最大需量
		cache.put(realTime_negative_pos_maxNeed,OAD_NEGATIVE_POS_MAX_NEED);
		//实时-正向无功最大需量
		cache.put(realTime_positive_neg_maxNeed,OAD_POSITIVE_NEG_MAX_NEED);
		//实时-反向无功最大需量
		cache.put(realTime_negative_neg_maxNeed,OAD_NEGATIVE_NEG_MAX_NEED);
		//实时-电压曲线
		cache.put(realTime_voltage,OAD_VOLTAGE_CURVE);
		//实时-电流曲线
		cache.put(realTime_current,OAD_CURRENT_CURVE);
		//实时-有功功率曲线
		cache.put(realTime_capacity_pos,OAD_CAPACITY_POS_CURVE);
		//实时-无功功率曲线
		cache.put(realTime_capacity_neg,OAD_CAPACITY_NEG_CURVE);
		//实时-功率因数曲线
		cache.put(realTime_capacity_fac,OAD_CAPACITY_FAC_CURVE);
		//实时-电流需量曲线
		cache.put(realTime_current_pos_need,OAD_CURRENT_POS_NEED_CURVE);
		//日冻结-正向有功
		cache.put(dayFreeze_positive_pos_energy,OAD_POSITIVE_POS_ENERGY);
		//日冻结-反向有功
		cache.put(dayFreeze_negative_pos_energy,OAD_NEGATIVE_POS_ENERGY);
		//日冻结-正向无功
		cache.put(dayFreeze_positive_neg_energy,OAD_POSITIVE_NEG_ENERGY);
		//日冻结-反向无功
		cache.put(dayFreeze_negative_neg_energy,OAD_NEGATIVE_NEG_ENERGY);
		//日冻结-正向有功最大需量
		cache.put(dayFreeze_positive_pos_maxNeed,OAD_POSITIVE_POS_MAX_NEED);
		//日冻结-反向有功最大需量
		cache.put(dayFreeze_negative_pos_maxNeed,OAD_NEGATIVE_POS_MAX_NEED);
		//日冻结-正向无功最大需量
		cache.put(dayFreeze_positive_neg_maxNeed,OAD_POSITIVE_NEG_MAX_NEED);
		//日冻结-反向无功最大需量
		cache.put(dayFreeze_negative_neg_maxNeed,OAD_NEGATIVE_NEG_MAX_NEED);
		//日冻结-电压曲线
		cache.put(dayFreeze_voltage,OAD_VOLTAGE_CURVE);
		//日冻结-电流曲线
		cache.put(dayFreeze_current,OAD_CURRENT_CURVE);
		//日冻结-有功功率曲线
		cache.put(dayFreeze_capacity_pos,OAD_CAPACITY_POS_CURVE);
		//日冻结-无功功率曲线
		cache.put(dayFreeze_capacity_neg,OAD_CAPACITY_NEG_CURVE);
		//日冻结-功率因数曲线
		cache.put(dayFreeze_capacity_fac,OAD_CAPACITY_FAC_CURVE);
		//日冻结-电流需量曲线
		cache.put(dayFreeze_current_pos_need,OAD_CURRENT_POS_NEED_CURVE);
		//曲线冻结-正向有功
		cache.put(curveFreeze_positive_pos_energy,OAD_POSITIVE_POS_ENERGY);
		//曲线冻结-反向有功
		cache.put(curveFreeze_negative_pos_energy,OAD_NEGATIVE_POS_ENERGY);
		//曲线冻结-正向无功
		cache.put(curveFreeze_positive_neg_energy,OAD_POSITIVE_NEG_ENERGY);
		//曲线冻结-反向无功
		cache.put(curveFreeze_negative_neg_energy,OAD_NEGATIVE_NEG_ENERGY);
		//曲线冻结-正向有功最大需量
		cache.put(curveFreeze_positive_pos_maxNeed,OAD_POSITIVE_POS_MAX_NEED);
		//曲线冻结-反向有功最大需量
		cache.put(curveFreeze_negative_pos_maxNeed,OAD_NEGATIVE_POS_MAX_NEED);
		//曲线冻结-正向无功最大需量
		cache.put(curveFreeze_positive_neg_maxNeed,OAD_POSITIVE_NEG_MAX_NEED);
		//曲线冻结-反向无功最大需量
		cache.put(curveFreeze_negative_neg_maxNeed,OAD_NEGATIVE_NEG_MAX_NEED);
		//曲线冻结-电压曲线
		cache.put(curveFreeze_voltage,OAD_VOLTAGE_CURVE);
		//曲线冻结-电流曲线
		cache.put(curveFreeze_current,OAD_CURRENT_CURVE);
		//曲线冻结-有功功率曲线
		cache.put(curveFreeze_capacity_pos,OAD_CAPACITY_POS_CURVE);
		//曲线冻结-无功功率曲线
		cache.put(curveFreeze_capacity_neg,OAD_CAPACITY_NEG_CURVE);
		//曲线冻结-功率因数曲线
		cache.put(curveFreeze_capacity_fac,OAD_CAPACITY_FAC_CURVE);
		//曲线冻结-电流需量曲线
		cache.put(curveFreeze_current_pos_need,OAD_CURRENT_POS_NEED_CURVE);
		
		//日冻结-正向有功
		String cmd_dayFreeze_positive_pos_energy = "10003";
		//日冻结-反向有功
		String cmd_dayFreeze_negative_pos_energy = "30002";
		//日冻结-正向无功
		String cmd_dayFreeze_positive_neg_energy = "30005";
		//日冻结-反向无功
		String cmd_dayFreeze_negative_neg_energy = "30008";
		//日冻结-正向有功最大需量
		String cmd_dayFreeze_positive_pos_maxNeed = "300012";
		//日冻结-反向有功最大需量
		String cmd_dayFreeze_negative_pos_maxNeed = "300015";
		//日冻结-正向无功最大需量
		String cmd_dayFreeze_positive_neg_maxNeed = "300018";
		//日冻结-反向无功最大需量
		String cmd_dayFreeze_negative_neg_maxNeed = "300021";
		//日冻结-电压曲线
		String cmd_dayFreeze_voltage = "50012";
		//日冻结-电流曲线
		String cmd_dayFreeze_current = "50013";
		//日冻结-有功功率曲线
		String cmd_dayFreeze_capacity_pos = "50014";
		//日冻结-无功功率曲线
		String cmd_dayFreeze_capacity_neg = "50015";
		//日冻结-功率因数曲线
		String cmd_dayFreeze_capacity_fac = "50016";
		//日冻结-电流需量曲线
		String cmd_dayFreeze_current_pos_need = "50018";
			
		//曲线冻结-正向有功
		String cmd_curveFreeze_positive_pos_energy = "10004";
		//曲线冻结-反向有功
		String cmd_curveFreeze_negative_pos_energy = "30003";
		//曲线冻结-正向无功
		String cmd_curveFreeze_positive_neg_energy = "30006";
		//曲线冻结-反向无功
		String cmd_curveFreeze_negative_neg_energy = "30009";
		//曲线冻结-正向有功最大需量
		String cmd_curveFreeze_positive_pos_maxNeed = "300013";
		//曲线冻结-反向有功最大需量
		String cmd_curveFreeze_negative_pos_maxNeed = "300016";
		//曲线冻结-正向无功最大需量
		String cmd_curveFreeze_positive_neg_maxNeed = "300019";
		//曲线冻结-反向无功最大需量
		String cmd_curveFreeze_negative_neg_maxNeed = "300022";
		//曲线冻结-电压曲线
		String cmd_curveFreeze_voltage = "50001";
		//曲线冻结-电流曲线
		String cmd_curveFreeze_current = "50002";
		//曲线冻结-有功功率曲线
		String cmd_curveFreeze_capacity_pos = "50003";
		//曲线冻结-无功功率曲线
		String cmd_curveFreeze_capacity_neg = "50004";
		//曲线冻结-功率因数曲线
		String cmd_curveFreeze_capacity_fac = "50005";
		//曲线冻结-电流需量曲线
		String cmd_curveFreeze_current_pos_need = "50006";
			
		// Declared apart from the two code series above and placed in the CMDPR round between day
		// and curve freeze; it maps to the same value as cmd_curveFreeze_voltage. In this round
		// each key is CMD_PREFIX plus a code and each value is a freeze prefix plus an OAD, so
		// CMDPR300012 gets "50040200_10100200".
		String cmd_5min_curve_voltage = "10005";	
		//日冻结-正向有功
		cache.put(CMD_PREFIX+cmd_dayFreeze_positive_pos_energy,OAD_DAY_FREEZE+OAD_POSITIVE_POS_ENERGY);
		//日冻结-反向有功
		cache.put(CMD_PREFIX+cmd_dayFreeze_negative_pos_energy,OAD_DAY_FREEZE+OAD_NEGATIVE_POS_ENERGY);
		//日冻结-正向无功
		cache.put(CMD_PREFIX+cmd_dayFreeze_positive_neg_energy,OAD_DAY_FREEZE+OAD_POSITIVE_NEG_ENERGY);
		//日冻结-反向无功
		cache.put(CMD_PREFIX+cmd_dayFreeze_negative_neg_energy,OAD_DAY_FREEZE+OAD_NEGATIVE_NEG_ENERGY);
		//日冻结-正向有功最大需量
		cache.put(CMD_PREFIX+cmd_dayFreeze_positive_pos_maxNeed,OAD_DAY_FREEZE+OAD_POSITIVE_POS_MAX_NEED);
		//日冻结-反向有功最大需量
		cache.put(CMD_PREFIX+cmd_dayFreeze_negative_pos_maxNeed,OAD_DAY_FREEZE+OAD_NEGATIVE_POS_MAX_NEED);
		//日冻结-正向无功最大需量
		cache.put(CMD_PREFIX+cmd_dayFreeze_positive_neg_maxNeed,OAD_DAY_FREEZE+OAD_POSITIVE_NEG_MAX_NEED);
		//日冻结-反向无功最大需量
		cache.put(CMD_PREFIX+cmd_dayFreeze_negative_neg_maxNeed,OAD_DAY_FREEZE+OAD_NEGATIVE_NEG_MAX_NEED);
		//日冻结-电压曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_voltage,OAD_DAY_FREEZE+OAD_VOLTAGE_CURVE);
		//日冻结-电流曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_current,OAD_DAY_FREEZE+OAD_CURRENT_CURVE);
		//日冻结-有功功率曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_capacity_pos,OAD_DAY_FREEZE+OAD_CAPACITY_POS_CURVE);
		//日冻结-无功功率曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_capacity_neg,OAD_DAY_FREEZE+OAD_CAPACITY_NEG_CURVE);
		//日冻结-功率因数曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_capacity_fac,OAD_DAY_FREEZE+OAD_CAPACITY_FAC_CURVE);
		//日冻结-电流需量曲线
		cache.put(CMD_PREFIX+cmd_dayFreeze_current_pos_need,OAD_DAY_FREEZE+OAD_CURRENT_POS_NEED_CURVE);
		//5min电压曲线冻结
		cache.put(CMD_PREFIX+cmd_5min_curve_voltage,OAD_CURVE_FREEZE+OAD_VOLTAGE_CURVE);
		//曲线冻结-正向有功
		cache.put(CMD_PREFIX+cmd_curveFreeze_positive_pos_energy,OAD_CURVE_FREEZE+OAD_POSITIVE_POS_ENERGY);
		//曲线冻结-反向有功
		cache.put(CMD_PREFIX+cmd_curveFreeze_negative_pos_energy,OAD_CURVE_FREEZE+OAD_NEGATIVE_POS_ENERGY);
		//曲线冻结-正向无功
		cache.put(CMD_PREFIX+cmd_curveFreeze_positive_neg_energy,OAD_CURVE_FREEZE+OAD_POSITIVE_NEG_ENERGY);
		//曲线冻结-反向无功
		cache.put(CMD_PREFIX+cmd_curveFreeze_negative_neg_energy,OAD_CURVE_FREEZE+OAD_NEGATIVE_NEG_ENERGY);
		//曲线冻结-正向有功最大需量
		cache.put(CMD_PREFIX+cmd_curveFreeze_positive_pos_maxNeed,OAD_CURVE_FREEZE+OAD_POSITIVE_POS_MAX_NEED);
		//曲线冻结-反向有功最大需量
		cache.put(CMD_PREFIX+cmd_curveFreeze_negative_pos_maxNeed,OAD_CURVE_FREEZE+OAD_NEGATIVE_POS_MAX_NEED);
		//曲线冻结-正向无功最大需量
		cache.put(CMD_PREFIX+cmd_curveFreeze_positive_neg_maxNeed,OAD_CURVE_FREEZE+OAD_POSITIVE_NEG_MAX_NEED);
		//曲线冻结-反向无功最大需量
		cache.put(CMD_PREFIX+cmd_curveFreeze_negative_neg_maxNeed,OAD_CURVE_FREEZE+OAD_NEGATIVE_NEG_MAX_NEED);
		//曲线冻结-电压曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_voltage,OAD_CURVE_FREEZE+OAD_VOLTAGE_CURVE);
		//曲线冻结-电流曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_current,OAD_CURVE_FREEZE+OAD_CURRENT_CURVE);
		//曲线冻结-有功功率曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_capacity_pos,OAD_CURVE_FREEZE+OAD_CAPACITY_POS_CURVE);
		//曲线冻结-无功功率曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_capacity_neg,OAD_CURVE_FREEZE+OAD_CAPACITY_NEG_CURVE);
		//曲线冻结-功率因数曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_capacity_fac,OAD_CURVE_FREEZE+OAD_CAPACITY_FAC_CURVE);
		//曲线冻结-电流需量曲线
		cache.put(CMD_PREFIX+cmd_curveFreeze_current_pos_need,OAD_CURVE_FREEZE+OAD_CURRENT_POS_NEED_CURVE);
			
	}


	
}
