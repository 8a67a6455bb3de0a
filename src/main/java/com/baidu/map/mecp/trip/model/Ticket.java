/*
 * Holds one travel ticket: status, type, order date and time, start and end names and times, and
 * flight or train details such as flight number, train number, carriage and seat. Apart from
 * status, which has a setter, every field is set once by the twelve-argument constructor. The
 * empty constructor leaves every string null and status 0.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 车票信息实体类
 *
 */
public class Ticket {
	/*
	 * 车票状态码 0关闭状态，1为打开状态
	 */
	private int status;
	/*
	 * 列表：紧急，预约，火车，飞机，
	 */
	private String type;
	/*
	 * 订单日期
	 */
	private String month;
	/*
	 * 订单时间
	 */
	private String day;
	/*
	 * 起点时间
	 */
	private String sTime;
	/*
	 * 终点时间
	 */
	private String eTime;
	/*
	 * 起点名称
	 */
	private String sName;
	/*
	 * 终点名称
	 */
	private String eName;

	/*
	 * 飞机航班号
	 */
	private String flightno;
	/*
	 * 火车车次
	 */
	private String trainNumber;
	/*
	 * 火车车厢号
	 */
	private String trainCarriage;
	/*
	 * 火车座位号
	 */
	private String trainSeat;

	/**
	 * Takes twelve parameters in a fixed order: status, type, month, day, start and end times,
	 * start and end names, flight number, train number, carriage, seat. All except status are
	 * strings, so swapped arguments still compile.
	 */
	public Ticket(int status, String type, String month, String day,
			String sTime, String eTime, String sName, String eName,
			String flightno, String trainNumber, String trainCarriage,
			String trainSeat) {
		super();
		this.status = status;
		this.type = type;
		this.month = month;
		this.day = day;
		this.sTime = sTime;
		this.eTime = eTime;
		this.sName = sName;
		this.eName = eName;
		this.flightno = flightno;
		this.trainNumber = trainNumber;
		this.trainCarriage = trainCarriage;
		this.trainSeat = trainSeat;
	}

	public String getDay() {
		return day;
	}

	public String getFlightno() {
		return flightno;
	}

	public String getMonth() {
		return month;
	}

	public int getStatus() {
		return status;
	}

	public String getTrainCarriage() {
		return trainCarriage;
	}

	public String getTrainNumber() {
		return trainNumber;
	}

	public String getTrainSeat() {
		return trainSeat;
	}

	public String getType() {
		return type;
	}

	public String geteName() {
		return eName;
	}

	public String geteTime() {
		return eTime;
	}

	public String getsName() {
		return sName;
	}

	public String getsTime() {
		return sTime;
	}

	/**
	 * The only field that can change after construction, for example setting 0 to mark the ticket
	 * closed, per the field comment.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public Ticket() {
	}

}
