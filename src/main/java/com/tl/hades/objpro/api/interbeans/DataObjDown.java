/*
 * Request payload for one metering point: a business data id and an ordered list of extra values
 * that the step builders fill from their varargs.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

/**
 * 下行数据
 */
public class DataObjDown {
	private String busiDataId;
	private List<Object> extraList;
	public String getBusiDataId() {
		return busiDataId;
	}
	public void setBusiDataId(String busiDataId) {
		this.busiDataId = busiDataId;
	}
	public List<Object> getExtraList() {
		return extraList;
	}
	public void setExtraList(List<Object> extraList) {
		this.extraList = extraList;
	}

}
