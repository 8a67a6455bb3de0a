/*
 * Read-only record of a resident city's region code, Chinese name and weight.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 常住城市信息
 *
 */
public class ResidentCity {
	/*
	 * 行政区域代码
	 */
	private int cityCode;
	/*
	 * 城市中文名称
	 */
	private String cityName;
	/*
	 * 城市权重
	 */
	private int weight;

	/**
	 * The constructor takes weight before name, unlike the field order, so positional callers pass
	 * code, weight, name.
	 */
	public ResidentCity(int cityCode, int weight,String cityName) {
		super();
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.weight = weight;
	}

	public int getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public int getWeight() {
		return weight;
	}
	
	
}
