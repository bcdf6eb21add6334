package standin;

import com.ls.athena.core.MessageContext;
import com.ls.athena.core.MessageProcessor;
import com.ls.pf.base.api.cache.ICache;
import com.ls.pf.base.utils.tools.ByteDataBuffer;
import com.tl.hades.objpro.api.beans.DataObject;
import com.tl.hades.objpro.api.beans.MeterData;
import com.tl.hades.objpro.api.beans.TerminalData;
import com.tl.hades.objpro.api.interbeans.EASConst;
import com.tl.hades.objpro.api.interbeans.TmnlData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the front-end processor and the terminals and meters behind it, which are
 * not rebuilt here. At start it marks the terminals of its setting online. Each submitted
 * TerminalData is carried over the wire format and answered at once, as the terminal would: a get
 * (type 5) answers each OAD with the records remembered for it, or DAR 6 where none is; a proxy
 * (type 9) answers with the nested TerminalData of the proxied meter; anything else answers DAR 0
 * and is remembered: a set (type 6) replaces the OAD's records, an action adds one record to its
 * object's attribute 2. No protocol frames, no timing, no database.
 */
public class FrontEndStandIn implements MessageProcessor<TerminalData> {

	private static final String RECORD_PREFIX = "STANDIN$";

	private static final int DAR_SUCCESS = 0;

	private static final int DAR_OBJECT_UNDEFINED = 6;

	private ICache cache;

	// area/addr of each online terminal
	private List<String> onlineTerminals = new ArrayList<String>();

	public void setCache(ICache cache) {
		this.cache = cache;
	}

	public void setOnlineTerminals(List<String> onlineTerminals) {
		this.onlineTerminals = onlineTerminals;
	}

	public void start() {
		for (String terminal : onlineTerminals) {
			String[] parts = terminal.split("/");
			TmnlData tmnl = new TmnlData(parts[0], parts[1]);
			Map<String, Object> status = new HashMap<String, Object>();
			status.put("ON", 1);
			cache.hmput("SOP$" + tmnl.getAreaCode() + "#" + tmnl.getTmnlAddr(), status);
		}
	}

	@Override
	public void process(MessageContext<TerminalData> context) throws Exception {
		ByteDataBuffer out = new ByteDataBuffer();
		context.getContent().write(out);
		TerminalData request = new TerminalData();
		request.read(new ByteDataBuffer(out.toByteArray()));

		String token = request.getAreaCode() + "_" + request.getTerminalAddr() + "_" + request.getToken();
		Map<String, Object> state = new HashMap<String, Object>();
		state.put("FIN", 1);
		if ("false".equals(cache.hget("SECUTK$" + token, "isDone"))) {
			token = "SECUTK$" + token;
			state.put("isDone", "true");
		}
		Map<String, Object> respond = new HashMap<String, Object>();
		respond.put("RTOP#" + token.substring(0, token.lastIndexOf('_')), answer(request));
		cache.hmput("RTNOP$" + token, respond, 600);
		cache.hmput(token, state);
	}

	private TerminalData answer(TerminalData request) {
		TerminalData answer = new TerminalData(request.getAreaCode(), request.getTerminalAddr());
		answer.setOadSign(request.getOadSign());
		answer.setCommandType(request.getCommandType());
		List<MeterData> meters = new ArrayList<MeterData>();
		for (MeterData asked : request.getMeterDataList()) {
			List<DataObject> data = new ArrayList<DataObject>();
			if (request.getCommandType() == EASConst.PROXY_REQUIRE_COMMAND_FLAG) {
				TerminalData proxied = new TerminalData(request.getAreaCode(), request.getTerminalAddr());
				proxied.setOadSign(request.getOadSign());
				List<MeterData> proxiedMeters = new ArrayList<MeterData>();
				proxiedMeters.add(meter(asked.getMeterAddr(), read(request, asked)));
				proxied.setMeterDataList(proxiedMeters);
				data.add(dataObject(request.getOadSign(), proxied));
			} else if (request.getCommandType() == EASConst.GET_REQUIRE_COMMAND_FLAG) {
				data = read(request, asked);
			} else if (asked.getOadMask() != null) {
				for (String oad : asked.getOadMask()) {
					remember(request, asked, oad);
					data.add(dataObject(oad, DAR_SUCCESS));
				}
			}
			meters.add(meter(asked.getMeterAddr(), data));
		}
		answer.setMeterDataList(meters);
		return answer;
	}

	private List<DataObject> read(TerminalData request, MeterData asked) {
		List<DataObject> data = new ArrayList<DataObject>();
		if (asked.getOadMask() == null) {
			return data;
		}
		for (String oad : asked.getOadMask()) {
			List<Object> records = (List<Object>) cache.get(recordKey(request, oad));
			if (records == null || records.isEmpty()) {
				data.add(dataObject(oad, DAR_OBJECT_UNDEFINED));
			} else {
				for (Object record : records) {
					data.add(dataObject(oad, record));
				}
			}
		}
		return data;
	}

	private void remember(TerminalData request, MeterData asked, String oad) {
		Object params = asked.getParamSetting() == null ? null : asked.getParamSetting().get(oad);
		ArrayList<Object> record = params == null ? new ArrayList<Object>() : new ArrayList<Object>((List<Object>) params);
		if (request.getCommandType() == EASConst.SET_REQUIRE_COMMAND_FLAG) {
			ArrayList<Object> records = new ArrayList<Object>();
			records.add(record);
			cache.put(recordKey(request, oad), records);
		} else {
			String key = recordKey(request, oad.substring(0, 4) + "0200");
			ArrayList<Object> records = (ArrayList<Object>) cache.get(key);
			if (records == null) {
				records = new ArrayList<Object>();
			}
			records.add(record);
			cache.put(key, records);
		}
	}

	private static String recordKey(TerminalData request, String oad) {
		return RECORD_PREFIX + request.getAreaCode() + "#" + request.getTerminalAddr() + "#" + oad;
	}

	private static MeterData meter(String meterAddr, List<DataObject> data) {
		MeterData meter = new MeterData();
		meter.setMeterAddr(meterAddr);
		meter.setMeterData(data);
		return meter;
	}

	private static DataObject dataObject(String dataItem, Object data) {
		DataObject dataObject = new DataObject();
		dataObject.setDataItem(dataItem);
		dataObject.setData(data);
		return dataObject;
	}
}
