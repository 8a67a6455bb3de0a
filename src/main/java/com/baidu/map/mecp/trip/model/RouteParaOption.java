/*
 * Collects start and end coordinates, place names and a target page for opening a car-rental
 * route. It is built by chained setters that each return this. Coordinates are boxed Doubles, so
 * any point left unset reads back as null. The page defaults to the rent-car main page.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 
 * 租车跳转唤起地图参数
 *
 */
public class RouteParaOption {
	/**
	 * Stays null until startPoint is called, and the same holds for each coordinate and name until
	 * its setter runs.
	 */
	private Double startLat;
	private Double startLon;
	private String startName;
	private Double endLat;
	private Double endLon;
	private String endName;
	private RentCarPage rentCarPage;

	/**
	 * The default keeps getRentCarPage non-null unless rentCarPage(null) is called later.
	 */
	public RouteParaOption() {
		rentCarPage = RentCarPage.rent_car_main;
	}

	/**
	 * Sets both coordinates of the start point together. Passing null for one of them leaves that
	 * coordinate null.
	 */
	public RouteParaOption startPoint(Double lat, Double lon) {
		startLat = lat;
		startLon = lon;
		return this;
	}

	public RouteParaOption startName(String name) {
		startName = name;
		return this;
	}

	public RouteParaOption endPoint(Double lat, Double lon) {
		endLat = lat;
		endLon = lon;
		return this;
	}

	public RouteParaOption endName(String name) {
		endName = name;
		return this;
	}

	/**
	 * 设置跳转按钮方案
	 * @param page 跳转的页面
	 * @return 当前对象，便于链式调用
	 */
	public RouteParaOption rentCarPage(RentCarPage page) {
		rentCarPage = page;
		return this;
	}

	/**
	 * 方案：租车首页/出租车/快车/豪华车
	 *
	 */
	public enum RentCarPage { rent_car_main, rent_car_taxi, rent_car_express, rent_car_vip }

	public Double getEndLat() {
		return endLat;
	}

	public Double getEndLon() {
		return endLon;
	}

	public String getEndName() {
		return endName;
	}

	public RentCarPage getRentCarPage() {
		return rentCarPage;
	}

	public Double getStartLat() {
		return startLat;
	}

	public Double getStartLon() {
		return startLon;
	}

	public String getStartName() {
		return startName;
	}

}
