/*
 * Carries the live state of a trip: a numeric status with its text, plus flight details. These are
 * airline, planned and actual departure and arrival times, terminals, airports, check-in counter,
 * boarding gate, baggage carousel and boarding state. Every field is set by the fifteen-argument
 * constructor and read through getters. Only status has a setter, and the empty constructor leaves
 * status 0 and all strings null.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 出行类车票和车辆实时状态
 *
 */
public class TripState {
	/*
	 * 车辆状态码 100为导航 200为接车中 300上车
	 */
	private int status;
	/*
	 * 车辆状态
	 */
	private String tripState;
	/*
	 * 航空公司
	 */
	private String flightCompany;
	/*
	 * 出发计划时间
	 */
	private String flightDeptimePlanDate;
	/*
	 * 到达计划时间
	 */
	private String flightArrtimePlanDate;
	/*
	 * 出发实际时间
	 */
	private String flightDeptimeDate;
	/*
	 * 到达实际时间
	 */
	private String flightArrtimeDate;
	/*
	 * 出发具体航站楼
	 */
	private String flightHTerminal;
	/*
	 * 到达具体航站楼
	 */
	private String flightTerminal;
	/*
	 * 出发机场
	 */
	private String flightDepAirport;
	/*
	 * 到达机场
	 */
	private String flightArrAirport;
	/*
	 * 值机柜台
	 */
	private String checkinTable;
	/*
	 * 登机口
	 */
	private String boardGate;

	/*
	 * 行李转盘
	 */
	private String baggageID;
	/*
	 * 登机状态
	 */
	private String boardState;

	/**
	 * Takes fifteen parameters in declaration order, fourteen of them strings, so swapped
	 * arguments still compile. Callers must match positions carefully: flightHTerminal is the
	 * departure terminal and flightTerminal the arrival terminal, per the field comments.
	 */
	public TripState(int status, String tripState, String flightCompany,
			String flightDeptimePlanDate, String flightArrtimePlanDate,
			String flightDeptimeDate, String flightArrtimeDate,
			String flightHTerminal, String flightTerminal,
			String flightDepAirport, String flightArrAirport,
			String checkinTable, String boardGate, String baggageID,
			String boardState) {
		super();
		// The only int field. Against the codes listed in its field comment (100, 200, 300), the 0
		// left by the empty constructor matches none of them.
		this.status = status;
		this.tripState = tripState;
		this.flightCompany = flightCompany;
		this.flightDeptimePlanDate = flightDeptimePlanDate;
		this.flightArrtimePlanDate = flightArrtimePlanDate;
		this.flightDeptimeDate = flightDeptimeDate;
		this.flightArrtimeDate = flightArrtimeDate;
		this.flightHTerminal = flightHTerminal;
		this.flightTerminal = flightTerminal;
		this.flightDepAirport = flightDepAirport;
		this.flightArrAirport = flightArrAirport;
		this.checkinTable = checkinTable;
		this.boardGate = boardGate;
		this.baggageID = baggageID;
		this.boardState = boardState;
	}

	public String getBaggageID() {
		return baggageID;
	}

	public String getBoardGate() {
		return boardGate;
	}

	public String getBoardState() {
		return boardState;
	}

	public String getCheckinTable() {
		return checkinTable;
	}

	public String getFlightArrAirport() {
		return flightArrAirport;
	}

	public String getFlightArrtimeDate() {
		return flightArrtimeDate;
	}

	public String getFlightArrtimePlanDate() {
		return flightArrtimePlanDate;
	}

	public String getFlightCompany() {
		return flightCompany;
	}

	public String getFlightDepAirport() {
		return flightDepAirport;
	}

	public String getFlightDeptimeDate() {
		return flightDeptimeDate;
	}

	public String getFlightDeptimePlanDate() {
		return flightDeptimePlanDate;
	}

	public String getFlightHTerminal() {
		return flightHTerminal;
	}

	public String getFlightTerminal() {
		return flightTerminal;
	}

	public int getStatus() {
		return status;
	}

	public String getTripState() {
		return tripState;
	}

	/**
	 * Lets the status change, for example from 200 to 300, without rebuilding the other fourteen
	 * fields.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public TripState() {
	}
}
