package com.baidu.map.mecp.trip.listener;

/**
 * Callback for indoor map POI queries, carrying two int codes: state and type.
 */
public interface OnGetIndoorMapPoiListener {
	/**
	 * 获取室内地图POI状态id，并回调结果
	 * @param state 室内状态查询结果
	 */
	  public void onGetIndoorMapPoiResult(int state, int type);
	   
}
