/*
 * Reads back from the shared remote cache what is stored for an asynchronous terminal request: the
 * progress flag in the FIN field of the token hash written by TaskSubmit, the terminal response in
 * a hash keyed RTNOP$ plus the token, batch token lists, security feedback, the online flag and
 * padded meter addresses. One instance is registered by the first constructor call and reached
 * through getInstance, which throws until then. Key prefixes and field names here must match those
 * of the writers exactly.
 */
package com.tl.hades.objpro.comm;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.TmnlData;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 任务获取，点读角色，不会开天辟地·
 */
public class TaskClaim {

	private static Logger logger = Logger.getLogger(TaskClaim.class);

	// 远程缓存_远程缓存
	private ICache remoteCache;
	// 获取状态的代码
	private static final int GET_STATE_FAIL = 1;
	private static final int GET_STATE_SUCCESS = 0;
	private static final int GET_STATE_HOLDING = 2;

	private static final String RESPOND_CACHE_HASH_KEY_DISPOSED = "FIN";
	// 获取批次请求
	private static final String RESPOND_CACHE_HASH_KEY_BATCH_TOKEN = "BATCH#";
	// 分布式缓存中用来向上反馈内容的
	private static final String RESPOND_CACHE_RTN_PRIFEX = "RTNOP$";
	private static final String RESPOND_CACHE_RTN_INNER_PRIFEX = "RTOP#";
	// 控制用
	private static TaskClaim taskClaim = null;

	// 是否在线
	// 全线统一常量
	private static final String ONLINE_STATUS_PREFIX = "SOP$";
	private static final String ONLINE_STATUS_PARAMNAME = "ON";

	// 本类通用缓存
	private static final String COMMON_CACHE_NAME_FIX = "#";

	/**
	 * 不用注入，直接用缓存指针
	 * @param remoteCache
	 */
	public TaskClaim(ICache remoteCache) {
		if (taskClaim != null) {
			logger.info("TaskClaim function already initiated");
			return;
		}
		this.remoteCache = remoteCache;
		taskClaim = this;
	}

	/**
	 * 单例函数
	 * @return
	 */
	public static TaskClaim getInstance() {
		if (taskClaim == null) {
			logger.error("TaskClaim function not initiated...");
			throw new RuntimeException("\u7cfb\u7edf\u672a\u521d\u59cb\u5316\u5b8c\u6bd5\u6216\u8005\u521d\u59cb\u5316\u5931\u8d25");
		}
		return taskClaim;
	}

	/**
	 * 查询某个异步任务的状态
	 * @param token
	 */
	public int getState(String token) {
		// 此处只读
		if (!remoteCache.containsKey(token)) {
			// A token that was never stored, or is no longer in the cache, reports 1, the same as
			// a hash without FIN.
			return GET_STATE_FAIL;
		}
		Object obj = remoteCache.hget(token, RESPOND_CACHE_HASH_KEY_DISPOSED);
		if (obj == null) {
			return GET_STATE_FAIL;
		}
		// FIN must hold an Integer or the cast throws ClassCastException. TaskSubmit stores 0 at
		// submit time, which reads as 2 (holding); only 1 reads as finished, 0.
		int finish = ((Integer) obj).intValue();
		if (finish == 1) {
			return GET_STATE_SUCCESS;
		} else {
			return GET_STATE_HOLDING;
		}
	}

	/**
	 * 直接取出终端回应内容
	 * @返回
	 */
	public TerminalData getRespond(String token) {
		// 分布式缓存
		// RTNOP${@token}     AreaCode_TmnlAddr_TOKEN
		String respondKey = new StringBuilder(RESPOND_CACHE_RTN_PRIFEX).append(token).toString();
		// The field name uses only the first two "_" parts of the token: token "3301_1234_7" reads
		// hash "RTNOP$3301_1234_7", field "RTOP#3301_1234". A token with fewer than two parts
		// throws ArrayIndexOutOfBoundsException.
		String respondInnerKey = new StringBuilder(RESPOND_CACHE_RTN_INNER_PRIFEX).append(token.split("_")[0]).append("_").append(token.split("_")[1]).toString();
		// 取哈希
		Map response = remoteCache.hgetAll(respondKey);
		if (response != null && response.size() > 0) {
			return (TerminalData) response.get(respondInnerKey);
		}
		return null;
	}

	/**
	 * 缓存批次号和tokens,以后用来统计
	 */
	public void cacheBatchNoWithTokens(String batchNo, String tokens) {
		// A second call with the same batch number replaces the stored list; the third argument is
		// 180 here, against 600 for task entries and padded addresses.
		remoteCache.put(new StringBuilder(RESPOND_CACHE_HASH_KEY_BATCH_TOKEN).append(batchNo).toString(), tokens, 180);
	}

	/**
	 * 根据批次号取得缓存token
	 * @param batchNo
	 * @return
	 */
	public String getCacheTokenByBatchNo(String batchNo) {
		String token = (String) remoteCache.get(new StringBuilder(RESPOND_CACHE_HASH_KEY_BATCH_TOKEN).append(batchNo).toString());
		return token;
	}

	/**
	 * 取回终端安全回传
	 * @param areaCode
	 * @param tmnlAddr
	 * @return
	 */
	public String getSecurityFeedBack(String areaCode, String tmnlAddr) {
		// Area code and terminal address are joined with no separator, so the key must be built
		// the same way wherever this entry is written.
		String resultKey = new StringBuilder("SECU$").append(areaCode).append(tmnlAddr).toString();
		String feedBack = (String) remoteCache.get(resultKey);
		return feedBack;
	}

	/**
	 * 为了方便处理，缓存原始地址1234，返回左补0的12位标准地址000000001234
	 * OOP_ATM#AreaCode_TmnlAddr_000000001234
	 * @param areaCode
	 * @param tmnlAddr
	 * @param meterOriAddr
	 * @return
	 */
	public String cacheOrigialAddrThenReturnFullAddr(String areaCode, String tmnlAddr, String meterOriAddr) {
		String retAddr = meterOriAddr;
		// Only a non-empty address shorter than 12 characters is padded and cached; null, empty or
		// longer input comes back unchanged with nothing stored. Example: "1234" gains 8 zeros to
		// become "000000001234", and "OOP_ATM#area_addr_000000001234" maps back to "1234".
		if (meterOriAddr != null && !meterOriAddr.equals("") && meterOriAddr.length() < 12) {
			String len12Addr = new StringBuilder("000000000000".substring(0, 12 - meterOriAddr.length())).append(meterOriAddr).toString();
			String cacheKey = new StringBuilder("OOP_ATM#").append(areaCode).append("_").append(tmnlAddr).append("_").append(len12Addr).toString();
			remoteCache.put(cacheKey, meterOriAddr, 600);
			retAddr = len12Addr;
		}
		return retAddr;
	}

	/**
	 * 缓存费控结果
	 * @param areaCode
	 * @param tmnlAddr
	 * @param meterAddr
	 * @param result
	 */
	public void cachePowerControlTokenResult(String areaCode, String tmnlAddr, String meterAddr, String result) {
		// The key has the same area_addr_x shape as a task token, and a null area code becomes the
		// text "null" through String.valueOf.
		String token = new StringBuilder(String.valueOf(areaCode)).append("_").append(tmnlAddr).append("_").append(meterAddr).toString();
		remoteCache.put(token, result, 600);
	}

	/**
	 * 取回原始缓存
	 * @return
	 */
	public ICache getCache() {
		return remoteCache;
	}

	/**
	 * 终端是否在线
	 * @param termData
	 * @return
	 */
	public boolean isTmnlOnline(TmnlData termData) {
		// Reads the same SOP$area#addr flag and ON field that TaskSubmit.taskSubmit checks; a
		// missing flag, a zero value or any exception, such as a null termData or a non-Integer
		// value, gives false.
		try {
			String areaCode = termData.getAreaCode();
			String termAddr = termData.getTmnlAddr();
			String onlineStatKey = new StringBuilder(ONLINE_STATUS_PREFIX).append(areaCode).append(COMMON_CACHE_NAME_FIX).append(termAddr).toString();
			Object onlineStat = remoteCache.hget(onlineStatKey, ONLINE_STATUS_PARAMNAME);
			if (onlineStat == null) {
				return false;
			}
			int active = ((Integer) onlineStat).intValue();
			if (active != 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}
}
