/*
 * Carries one upstream result: an object identifier and a list of flattened data items, each null
 * until its setter runs.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

/**
 * 上行数据
 */
public class DataObjUp {
	private String objectId;
	private List<FlatDataObject> extraList;
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public List<FlatDataObject> getExtraList() {
		return extraList;
	}
	public void setExtraList(List<FlatDataObject> extraList) {
		this.extraList = extraList;
	}

}
