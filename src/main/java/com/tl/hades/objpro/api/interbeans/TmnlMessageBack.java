/*
 * Carries a front-end reply, a terminal's area code and address plus its measurement points, and
 * renders them as a text block with one line per data item.
 */
package com.tl.hades.objpro.api.interbeans;

import java.util.List;

/**
 * 对前置接口的出参封装
 */
public class TmnlMessageBack {
	private String areaCode;//行政区划码
	private String terminalAddr;//终端地址
	private List<MpedData> mpedDataList;//测量点列表
	
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getTerminalAddr() {
		return terminalAddr;
	}
	public void setTerminalAddr(String terminalAddr) {
		this.terminalAddr = terminalAddr;
	}
	public List<MpedData> getMpedDataList() {
		return mpedDataList;
	}
	public void setMpedDataList(List<MpedData> mpedDataList) {
		this.mpedDataList = mpedDataList;
	}
	
	/**
	 * Printing changes state: getMpedTSA shortens a stored 14-character TSA to 12. A point without
	 * dataObj prints no data lines.
	 */
	@Override
	public String toString(){
		StringBuffer sb  = new StringBuffer();
		// Null fields concatenate as the text "null", so a reply that was never filled in prints
		// TERMINAL==null_null.
		String terminal = areaCode+"_"+terminalAddr;
		sb.append("TERMINAL=="+terminal).append("\r\n");
		// With a null or empty list, the output is the terminal line followed by one separator
		// line; otherwise each point is framed by two separator lines.
		if(this.mpedDataList != null && this.mpedDataList.size() > 0){
			
			for(MpedData mpedData:this.mpedDataList){
				String tsa = mpedData.getMpedTSA();
				sb.append("====================================").append("\r\n");
				sb.append("TSA::"+tsa).append("\r\n");
				List<FlatDataObject> dataList = mpedData.getDataList();
				if(dataList != null && dataList.size() > 0){
					for(FlatDataObject data:dataList){
						// Each item prints as name:: value; followed by CRLF, and a null name or
						// value shows as null.
						String dataStr = data.getDataName()+":: "+data.getDataValue();
						sb.append(dataStr).append(";\r\n");
					}
				}
				sb.append("====================================").append("\r\n");
			}
		}else{
			sb.append("====================================").append("\r\n");
		}
		return sb.toString();
	}
}
