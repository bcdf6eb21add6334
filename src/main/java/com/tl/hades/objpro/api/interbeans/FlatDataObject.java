/*
 * One flattened value as DataManipulation produces it: a name from the mapping or the OAD, the
 * value as text, and a format that is set only when the mapping names the value.
 */
package com.tl.hades.objpro.api.interbeans;

/**
 * 平铺后的数据项
 */
public class FlatDataObject {
	private String dataName;
	private String dataValue;
	private String dataFormat;
	public String getDataName() {
		return dataName;
	}
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}
	public String getDataValue() {
		return dataValue;
	}
	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}
	public String getDataFormat() {
		return dataFormat;
	}
	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}

}
