/*
 * Mutable holder for a user's portrait settings: car plate number, commuting tool, home and
 * company names and coordinates, and on-duty and off-duty times. Every value, coordinates and
 * times included, is kept as a plain String. Nothing here parses, validates or formats a value, so
 * the expected format is set by whoever fills and reads the object.
 */
package com.baidu.map.mecp.trip.model;

public class UserPortraitSetting {
	/**
	 * 设置车牌号
	 */
	private String carNum;
	/**
	 * 设置通勤工具
	 */
	private String commutingTool;
	/**
	 * 设置居住地名称
	 */
	private String homeName;
	/**
	 * 设置居住地坐标
	 */
	private String homeCoordinate;
	/**
	 * 设置工作地名称
	 */
	private String companyName;

	/**
	 * 设置工作地坐标
	 */
	private String companyCoordinate;
	/**
	 * 设置上班时间
	 */
	private String onDutyTime;
	/**
	 * 设置下班时间
	 */
	private String offDutyTime;
	/**
	 * Leaves every field null; fill values through the setters before reading them.
	 */
	public UserPortraitSetting() {
	}
	/**
	 * Stores the eight arguments as given, in the order plate, tool, home name, home coordinate,
	 * company name, company coordinate, on-duty time, off-duty time; all are Strings, so a swapped
	 * pair still compiles.
	 */
	public UserPortraitSetting(String carNum, String commutingTool,
			String homeName, String homeCoordinate, String companyName,
			String companyCoordinate, String onDutyTime, String offDutyTime) {
		this.carNum = carNum;
		this.commutingTool = commutingTool;
		this.homeName = homeName;
		this.homeCoordinate = homeCoordinate;
		this.companyName = companyName;
		this.companyCoordinate = companyCoordinate;
		this.onDutyTime = onDutyTime;
		this.offDutyTime = offDutyTime;
	}
	public String getCarNum() {
		return carNum;
	}
	public String getCommutingTool() {
		return commutingTool;
	}
	public String getCompanyCoordinate() {
		return companyCoordinate;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getHomeCoordinate() {
		return homeCoordinate;
	}
	public String getHomeName() {
		return homeName;
	}
	public String getOffDutyTime() {
		return offDutyTime;
	}
	public String getOnDutyTime() {
		return onDutyTime;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public void setCommutingTool(String commutingTool) {
		this.commutingTool = commutingTool;
	}
	public void setCompanyCoordinate(String companyCoordinate) {
		this.companyCoordinate = companyCoordinate;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setHomeCoordinate(String homeCoordinate) {
		this.homeCoordinate = homeCoordinate;
	}
	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}
	public void setOffDutyTime(String offDutyTime) {
		this.offDutyTime = offDutyTime;
	}
	public void setOnDutyTime(String onDutyTime) {
		this.onDutyTime = onDutyTime;
	}

}
