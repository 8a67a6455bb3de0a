/*
 * Holds current, origin and destination coordinates for a taxi query in public nullable Double
 * fields. They are set through chained calls that each return this, and any point not set stays
 * null.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 
 * 出租车选项类：当前位置、起点、终点
 *
 */
public class TaxiInfoOption {
	public Double currentLat;
	public Double currentLon;
	public Double oriLat;
	public Double oriLon;
	public Double destLat;
	public Double destLon;

	public TaxiInfoOption currentLoc(Double lat, Double lon) {
		currentLat = lat;
		currentLon = lon;
		return this;
	}

	public TaxiInfoOption from(Double lat, Double lon) {
		oriLat = lat;
		oriLon = lon;
		return this;
	}

	public TaxiInfoOption to(Double lat, Double lon) {
		destLat = lat;
		destLon = lon;
		return this;
	}
}
