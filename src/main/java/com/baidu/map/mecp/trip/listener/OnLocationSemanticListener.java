package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LocationSemantic;

import java.util.List;

/**
 * 位置语义化和最近公交站回调接口
 *
 */
public interface OnLocationSemanticListener {
	/**
	 * 智能语义化接口回调，并回调结果
	 * @param locationSemantics  智能语义化集合
	 */
	public void onGetLocationSemanticResult(
			List<LocationSemantic> locationSemantics);

	/**
	 * 获取最近公交站/地铁口，并回调结果
	 * @param state 查询结果状态
	 * @param busStation  最近的公交站/地铁口
	 */
	public void onGetNearestBusStationResult(int state,
			BusStation busStation);
}
