/*
 * Holds one city's administrative region code, Chinese name and introduction text as a mutable
 * value object, filled either by the three-argument constructor or by the no-argument constructor
 * followed by the setters.
 */
package com.baidu.map.mecp.scenery.model;

/**
 * 
 * 定命定景城市信息类
 *
 */
public class CityInfo {

	/*
	 * 行政区域代码
	 */
	private int cityId;
	/*
	 * 城市中文名称
	 */
	private String cityName;
	/*
	 * 城市简介
	 */
	private String cityInstruction;
	
	public CityInfo(int cityId, String cityName, String cityInstruction) {
		super();
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityInstruction = cityInstruction;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Reads the cityInstruction field. The getter and setter pair is named without the city
	 * prefix.
	 */
	public String getInstruction() {
		return cityInstruction;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setInstruction(String cityInstruction) {
		this.cityInstruction = cityInstruction;
	}
	
	public CityInfo() {}
	
}
