/*
 * Starts asynchronous terminal requests: taskSubmit checks the terminal's online flag, draws a
 * sequence number, stores a token hash with WD and FIN fields, caches the first data-list entry
 * under a chain-selector key, then hands the TerminalData to the MessageProcessor at priority 4
 * and returns the token that TaskClaim later reads. taskSubmitSecuLink takes the same path without
 * the online check, under a SECUTK$ token whose hash holds isDone. Both draw from one per-terminal
 * counter in getTokenId. The single instance comes from the first constructor call, and
 * getInstance throws until then.
 */
package com.tl.hades.objpro.comm;

import com.ls.athena.core.MessageContext;
import com.ls.athena.core.MessageProcessor;
import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.api.beans.TerminalData;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 收到请求后，先放在缓存中，跟着有两种选择，直接返还，还是进一步返回.
 */
public class TaskSubmit {

	private static Logger logger = Logger.getLogger(TaskSubmit.class);

	// 终端选择器前缀
	public static final String PREFIX_CHAIN_SELECTOR = "CSEL#";

	// 全线统一常量
	private static final String ONLINE_STATUS_PREFIX = "SOP$";
	/**
	 * The SOP$ prefix and ON field must equal the copies in TaskClaim so that both classes read
	 * the same online flag.
	 */
	private static final String ONLINE_STATUS_PARAMNAME = "ON";

	// 远程缓存中序列前缀
	private static final String TOKEN_SEQ_PREFIX = "SEQOP$";
	// 远程缓存中必须内容
	// 处理完毕的标识
	private static final String REQUEST_CACHE_HASH_KEY_DISPOSED = "FIN";
	/**
	 * FIN starts at 0, which TaskClaim.getState reports as 2, still holding, until the value
	 * becomes 1.
	 */
	private static final int REQUEST_CACHE_DISPOSED_INIT = 0;
	// 是否要将数据写入数据库
	private static final String REQUEST_CACHE_HASH_KEY_WRITEDATABASE = "WD";
	// 本类通用缓存
	private static final String COMMON_CACHE_NAME_FIX = "#";
	/**
	 * Token parts are joined with "_", which TaskClaim.getRespond splits on to rebuild the
	 * response field name.
	 */
	private static final String COMMON_CACHE_NAME_LINK = "_";

	// 默认超时时间
	private static final int DEFAULT_TIMEOUT = 120;
	// 默认优先级
	private static final int DEFAULT_PRIORITY = 4;

	private static final String SECUTOKEN_PREFIX = "SECUTK$";
	private static final String SECUDEFAULTMAP_KEY = "isDone";
	private static final String SECUDEFAULTMAP_VALUE = "false";

	// 分布式处理消息发送插件
	@SuppressWarnings({
			"rawtypes", "unchecked"
	})
	private MessageProcessor taskSubmitProcessor;
	// 远程缓存_远程缓存
	private ICache remoteCache;
	// 控制用
	private static TaskSubmit taskSubmit = null;

	/**
	 * 引入其他两个组件
	 * @param taskSubmitProcessor
	 * @param remoteCache
	 */
	@SuppressWarnings("rawtypes")
	public TaskSubmit(MessageProcessor taskSubmitProcessor, ICache remoteCache) {
		// Only the first construction registers; a later one logs and returns with its fields
		// unset.
		if (taskSubmit != null) {
			logger.info("TaskSubmit function already initiated");
			return;
		}
		this.taskSubmitProcessor = taskSubmitProcessor;
		this.remoteCache = remoteCache;
		taskSubmit = this;
	}

	/**
	 * 单例函数
	 * @return
	 */
	public static TaskSubmit getInstance() {
		if (taskSubmit == null) {
			logger.error("TaskSubmit function not initiated...");
			throw new RuntimeException("\u7cfb\u7edf\u672a\u521d\u59cb\u5316\u5b8c\u6bd5\u6216\u8005\u521d\u59cb\u5316\u5931\u8d25");
		}
		return taskSubmit;
	}

	/**
	 * 安全连接发送
	 * @param termData
	 * @throws Exception
	 */
	public String taskSubmitSecuLink(TerminalData termData) throws Exception {
		String areaCode = termData.getAreaCode();
		String termAddr = termData.getTerminalAddr();
		int seq = getTokenId(areaCode, termAddr);
		termData.setToken(seq);
		// Example: area 3301, address 1234 and sequence 7 give "SECUTK$3301_1234_7"; unlike
		// taskSubmit, the hash is stored without the 600 argument, and isDone is the string
		// "false".
		String overallToken = new StringBuilder(SECUTOKEN_PREFIX).append(areaCode).append(COMMON_CACHE_NAME_LINK).append(termAddr).append(COMMON_CACHE_NAME_LINK).append(seq).toString();
		Map taskCacheContent = new HashMap();
		taskCacheContent.put(SECUDEFAULTMAP_KEY, SECUDEFAULTMAP_VALUE);
		remoteCache.hmput(overallToken, taskCacheContent);
		MessageContext taskContext = new MessageContext();
		taskContext.setPriority(DEFAULT_PRIORITY);
		taskContext.setContent(termData);
		// The cache entry is written before the message is handed on, so it exists by the time
		// processing starts.
		taskSubmitProcessor.process(taskContext);
		return overallToken;
	}

	/**
	 * 提交任务前，询问缓存终端是否在线，不在线返回null
	 * @param termData
	 */
	public String taskSubmit(TerminalData termData) throws Exception {
		String areaCode = termData.getAreaCode();
		String termAddr = termData.getTerminalAddr();
		String onlineStatKey = new StringBuilder(ONLINE_STATUS_PREFIX).append(areaCode).append(COMMON_CACHE_NAME_FIX).append(termAddr).toString();
		Object onlineStat = remoteCache.hget(onlineStatKey, ONLINE_STATUS_PARAMNAME);
		// A missing flag or a value of 0 returns null before any sequence is drawn or anything is
		// cached; a non-Integer value throws ClassCastException to the caller.
		if (onlineStat == null) {
			// 没有在线信息
			logger.info(new StringBuilder(String.valueOf(areaCode)).append(COMMON_CACHE_NAME_LINK).append(termAddr).append(":\u6b64\u7ec8\u7aef\u6ca1\u6709\u5728\u7ebf\u4fe1\u606f").toString());
			return null;
		} else {
			int active = ((Integer) onlineStat).intValue();
			if (active == 0) {
				// 不在线
				logger.info(new StringBuilder(String.valueOf(areaCode)).append(COMMON_CACHE_NAME_LINK).append(termAddr).append(":\u6b64\u7ec8\u7aef\u4e0d\u5728\u7ebf").toString());
				return null;
			}
		}
		int tokenSeq = getTokenId(areaCode, termAddr);
		termData.setToken(tokenSeq);
		// With the same example numbers this gives "3301_1234_7", which TaskClaim.getRespond reads
		// from hash "RTNOP$3301_1234_7".
		String token = new StringBuilder(String.valueOf(areaCode)).append(COMMON_CACHE_NAME_LINK).append(termAddr).append(COMMON_CACHE_NAME_LINK).append(tokenSeq).toString();
		// 缓存处理
		Map taskCacheContent = new HashMap();
		taskCacheContent.put(REQUEST_CACHE_HASH_KEY_WRITEDATABASE, termData.isWriteDatabase());
		taskCacheContent.put(REQUEST_CACHE_HASH_KEY_DISPOSED, REQUEST_CACHE_DISPOSED_INIT);
		remoteCache.hmput(token, taskCacheContent, 600);

		// Only the first data-list entry is cached, and it must be a String or the cast throws
		// ClassCastException.
		if (termData.getDataList() != null && termData.getDataList().size() > 0) {
			String cSelKey = new StringBuilder(PREFIX_CHAIN_SELECTOR).append(token).toString();
			String cSelContent = (String) termData.getDataList().get(0);
			remoteCache.put(cSelKey, cSelContent, 600);
		}

		// 其余通过分布式管理
		MessageContext taskContext = new MessageContext();
		taskContext.setPriority(DEFAULT_PRIORITY);
		taskContext.setContent(termData);
		taskSubmitProcessor.process(taskContext);
		return token;
	}

	/**
	 * 从远程缓存中获取任务ID，超过60后从1重新开始
	 * @param areaCode
	 * @param termAddr
	 * @return
	 */
	public int getTokenId(String areaCode, String termAddr) {
		// The key SEQOP$area#addr is a counter that the cache raises in one step, so concurrent
		// callers never draw the same value. It has no expiry argument.
		String tokenSeqKey = new StringBuilder(TaskSubmit.TOKEN_SEQ_PREFIX).append(areaCode).append(COMMON_CACHE_NAME_FIX).append(termAddr).toString();
		// The counter is shared by taskSubmit and taskSubmitSecuLink, so both kinds of token for
		// one terminal take turns in a single sequence; after 61 draws a token string recurs, and
		// hmput writes into any hash still held under it.
		long rawToken = remoteCache.incr(tokenSeqKey);
		// Values run from 1 to 61 and then wrap: the 61st draw gives 61, and the 62nd gives 1.
		int tokenSeq = (int) ((rawToken - 1) % 61) + 1;
		return tokenSeq;
	}
}
