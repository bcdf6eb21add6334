/*
 * Shares one Spring context among tests. The first cache() call empties the local Redis database,
 * starts the context from three XML files found on the classpath and runs the two
 * dictionary-seeding mains; later calls only look up the cache bean. message and mped build
 * requests for the fixed AREA and ADDR, and values and printed read results back.
 */
package com.tl.hades.objpro;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.api.beans.DataObject;
import com.tl.hades.objpro.api.interbeans.DataObjDown;
import com.tl.hades.objpro.api.interbeans.FlatDataObject;
import com.tl.hades.objpro.api.interbeans.MpedData;
import com.tl.hades.objpro.api.interbeans.TmnlData;
import com.tl.hades.objpro.api.interbeans.TmnlMessage;
import com.tl.hades.objpro.api.interbeans.TmnlMessageBack;
import com.tl.hades.objpro.utils.CacheCommandArchives;
import com.tl.hades.objpro.utils.CacheTmnlTaskCmd;
import com.tl.hades.objpro.utils.GetFilePath;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import redis.clients.jedis.Jedis;

/**
 * Test helper: one shipped context against a freshly emptied Redis, with both dictionaries seeded.
 */
public class TestContext {

	public static final String AREA = "370101";
	public static final String ADDR = "000001";

	private static ApplicationContext context;

	public static synchronized ICache cache() {
		if (context == null) {
			try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
				// Flushing comes before the seeding mains, since flushing afterwards would wipe
				// the dictionaries they write. It happens once per JVM because context is set
				// right after.
				jedis.flushDB();
			}
			context = new FileSystemXmlApplicationContext(GetFilePath.getFilePath("start-process-spring.xml"),
					GetFilePath.getFilePath("start-redis-listener-spring.xml"), GetFilePath.getFilePath("oop-reqresp-spring.xml"));
			CacheCommandArchives.main(null);
			CacheTmnlTaskCmd.main(null);
		}
		return (ICache) context.getBean("remoteRedisCache");
	}

	public static TmnlMessage message(String taskId, MpedData... mpeds) {
		// Called for its side effect, so a test that only builds messages still gets the context
		// and the seeded cache before sending.
		cache();
		TmnlMessage tnMess = new TmnlMessage();
		tnMess.setTmnlData(new TmnlData(AREA, ADDR));
		tnMess.setTmnlTaskId(taskId);
		tnMess.setDataObj("1");
		tnMess.setMpedDataList(new ArrayList<MpedData>(Arrays.asList(mpeds)));
		return tnMess;
	}

	public static MpedData mped(String mpedId, String tsa, Object... extras) {
		MpedData mpedData = new MpedData();
		mpedData.setMpedId(mpedId);
		mpedData.setMpedTSA(tsa);
		DataObjDown down = new DataObjDown();
		// busiDataId is always empty here; CommandFamiliesTest sets it afterwards where a step
		// needs one.
		down.setBusiDataId("");
		down.setExtraList(list(extras));
		mpedData.setDataBusiObj(down);
		return mpedData;
	}

	public static DataObject dataObject(String dataItem, Object data) {
		DataObject dataObject = new DataObject();
		dataObject.setDataItem(dataItem);
		dataObject.setData(data);
		return dataObject;
	}

	public static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	/** data name to value over all meters of an answer, the last value of a name winning */
	public static Map<String, String> values(TmnlMessageBack back) {
		Map<String, String> values = new HashMap<String, String>();
		for (MpedData mpedData : back.getMpedDataList()) {
			for (FlatDataObject flatData : mpedData.getDataList()) {
				// Values are trimmed, and when two meters report the same name only the later
				// meter's value is kept.
				values.put(flatData.getDataName(), flatData.getDataValue().trim());
			}
		}
		return values;
	}

	/** what the action printed on System.out */
	public static String printed(ThrowingRunnable action) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// The finally restores System.out even if the action throws. In that case the
			// exception propagates, and the captured text is neither echoed nor returned.
			action.run();
		} finally {
			System.setOut(original);
		}
		String text = out.toString("UTF-8");
		// Echoes the captured text to the real stream so it still shows in the test log.
		original.print(text);
		return text;
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
