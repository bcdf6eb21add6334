/*
 * Holds one measurement point's identity together with the data exchanged for it: the upstream
 * result as a DataObjUp and the downstream computed data as a DataObjDown.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

/**
 * 测量点数据
 */
public class MpedData {
	private String busiDataId; //业务主键,为规约流程标记使用,唯一值
	private String mpedId;//测量点编号
	private String mpedTSA;//测量点TSA
	
	private DataObjUp dataObj;  //上行规约流程返回数据
	private DataObjDown dataBusiObj; //下行规约流程计算数据
	
	public String getBusiDataId() {
		return busiDataId;
	}
	public void setBusiDataId(String busiDataId) {
		this.busiDataId = busiDataId;
	}
	public String getMpedId() {
		return mpedId;
	}
	public void setMpedId(String mpedId) {
		this.mpedId = mpedId;
	}
	//14位TSA去掉前两位,保留12位地址
	public String getMpedTSA() {
		// The trimmed value is written back to the field, so the first call changes stored state
		// and every later call, including toString output, sees 12 characters; a null value or a
		// value of any other length is returned unchanged.
		if(this.mpedTSA != null && this.mpedTSA.length() == 14){
			this.mpedTSA = this.mpedTSA.substring(2, 14);
		}
		return mpedTSA;
	}
	public void setMpedTSA(String mpedTSA) {
		this.mpedTSA = mpedTSA;
	}
	public DataObjUp getDataObj() {
		return dataObj;
	}
	public void setDataObj(DataObjUp dataObj) {
		this.dataObj = dataObj;
	}
	public DataObjDown getDataBusiObj() {
		return dataBusiObj;
	}
	public void setDataBusiObj(DataObjDown dataBusiObj) {
		this.dataBusiObj = dataBusiObj;
	}

	/**
	 * Returns null when dataObj or its list was never set.
	 */
	public List<FlatDataObject> getDataList () {
		return this.dataObj == null ? null : this.dataObj.getExtraList();		
	}
}
