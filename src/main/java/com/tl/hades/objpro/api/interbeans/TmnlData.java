/*
 * Normalizes a terminal's area code and address at construction; only the description can change
 * afterwards.
 */
package com.tl.hades.objpro.api.interbeans;

/**
 * 终端信息描述
 */
public class TmnlData {
	private String areaCode;//行政区划码
	private String tmnlAddr;//终端地址
	private String tmnlDesc;

	//行政区划码+终端地址左补零至12位,前6位为行政区划码,后6位为终端地址
	public TmnlData(String areaCode,String tmnlAddr){
		this.areaCode = areaCode;
		this.tmnlAddr = tmnlAddr.length()>6 ? tmnlAddr.substring(0, 6):tmnlAddr;
		
		if(this.tmnlAddr.length()<5){
			String fill = "00000";
			fill = fill.substring(0, 5-this.tmnlAddr.length());
			this.tmnlAddr =fill+this.tmnlAddr;
		}
		
		// Example: area "3301" and address "12" pad to "00012" and join to 9 characters. Three
		// zeros are added to give "000330100012", which splits into area "000330" and address
		// "100012". The area code plus the trimmed address must not exceed 12 characters, or
		// substring throws StringIndexOutOfBoundsException.
		String str = this.areaCode+this.tmnlAddr;
		String s = "00000000";
		s = s.substring(0, 12-str.length());
			str = s+str;
		this.areaCode = str.substring(0, 6);
		this.tmnlAddr = str.substring(6, 12);
	}
	
	public static void main(String[] arsg){
		String tmp = "1234566667773";
		String conf = "000000000000";
		tmp = conf.substring(0, 12-tmp.length())+tmp;

	}
	
	public String getAreaCode() {
		return areaCode;
	}
	public String getTmnlAddr() {
		return tmnlAddr;
	}
	public String getTmnlDesc() {
		return tmnlDesc;
	}
	public void setTmnlDesc(String tmnlDesc) {
		this.tmnlDesc = tmnlDesc;
	}


}
