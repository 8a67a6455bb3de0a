/*
 * Pairs an administrative region code with a licence-plate tail number for plate-based
 * restrictions. It is a mutable bean, built by its two-argument constructor or by the empty
 * constructor followed by setters.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 车牌尾号城市实体类
 *
 */
public class LimitCarnoInfo {
	/*
	 * 车牌尾号限行的行政区域代码
	 */
	private int cityId;
	/*
	 * 车牌尾号
	 */
	private String tailNum;

	public LimitCarnoInfo(int cityId, String tailNum) {
		super();
		this.cityId = cityId;
		this.tailNum = tailNum;
	}
	
	

	public int getCityId() {
		return cityId;
	}

	public String getTailNum() {
		return tailNum;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setTailNum(String tailNum) {
		this.tailNum = tailNum;
	}



	public LimitCarnoInfo() {
	}


}
