package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;

/**
 * One listener receives both ticket and trip-state results. Status 0 means success for each.
 */
public interface OnGetTripResultListener {
	/**
	 * 获取车票，并回调结果
	 * @param status 0表示获取成功，非0表示获取失败
	 * @param result  返回的车票对象
	 */
	public void onGetTicketResult(int status, Ticket result);
	
	
	/**
	 * 获取机票状态，并回调结果
	 * @param status 0表示获取成功，非0表示获取失败
	 * @param result 返回的机票状态对象
	 */
	public void onGetTripStateResult(int status, TripState result);
}
