/*
 * Bundles one request to the front end: the task id, the normalized terminal identity, the data
 * identifier and operation type, an ordering number, and the measurement points involved.
 * securityMode defaults to 0 and writeDB defaults to false. The string APDU constants hold the
 * same codes as the integer service types in EASConst.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

/**
 * 对前置接口的入参封装
 */
public class TmnlMessage {

	private String tmnlTaskId;//任务标记id,EAS返回的数据对应
	private TmnlData tmnlData;//终端身份信息
	private String dataObj;//终端操作数据标识
	private String optType;//操作类型
	/**
	 * Stays 0 until setTokenNum is called.
	 */
	private int tokenNum;//采集顺序标记
	private List<MpedData> mpedDataList;//测量点/回路/总加组
	
	/**
	 * The setter stores any int unchanged; only 0 and 1 have a meaning given here.
	 */
	private int securityMode=0;//0:明文;1:密文
	/**
	 * Only setWriteDB and isWriteDB touch this flag; what it changes depends on the code that
	 * reads it.
	 */
	private boolean writeDB = false;
	

	
	//PROXY-REQUEST服务召测上来的多个676699任务数据,此list中存在myTmnlList中一项,这里方便做融合处理.
	//EAS会产生一个与myTmnlList中一项相同地址的伪TM占位.
	private List<Object> tmnlTemp;
	
	public static final String ADPU_GET_REQUEST = "5";
	public static final String ADPU_SET_REQUEST = "6";	
	public static final String ADPU_ACTION_REQUEST = "7";
	public static final String ADPU_PROXY_REQUEST = "9";

	public int getSecurityMode() {
		return securityMode;
	}

	public void setSecurityMode(int securityMode) {
		this.securityMode = securityMode;
	}

	public String getTmnlTaskId() {
		return tmnlTaskId;
	}
	public void setTmnlTaskId(String tmnlTaskId) {
		this.tmnlTaskId = tmnlTaskId;
	}
	public TmnlData getTmnlData() {
		return tmnlData;
	}
	public void setTmnlData(TmnlData tmnlData) {
		this.tmnlData = tmnlData;
	}
	public List<MpedData> getMpedDataList() {
		return mpedDataList;
	}
	public void setMpedDataList(List<MpedData> mpedDataList) {
		this.mpedDataList = mpedDataList;
	}
	public String getOptType() {
		return optType;
	}
	public void setOptType(String optType) {
		this.optType = optType;
	}
	public int getTokenNum() {
		return tokenNum;
	}
	public void setTokenNum(int tokenNum) {
		this.tokenNum = tokenNum;
	}
	public void setWriteDB(boolean b) {
		this.writeDB = b;
		
	}
	public boolean isWriteDB() {
		return this.writeDB;		
	}
	public String getDataObj() {
		return dataObj;
	}
	public void setDataObj(String dataObj) {
		this.dataObj = dataObj;
	}
	public List<Object> getTmnlTemp() {
		return tmnlTemp;
	}
	public void setTmnlTemp(List<Object> tmnlTemp) {
		this.tmnlTemp = tmnlTemp;
	}	
}
