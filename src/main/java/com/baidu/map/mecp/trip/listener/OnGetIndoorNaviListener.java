package com.baidu.map.mecp.trip.listener;

/**
 * Callback for indoor navigation queries, carrying two int codes: state and type.
 */
public interface OnGetIndoorNaviListener {
	/**
	 * 获取室内导航路线状态id，并回调结果
	 * @param state 室内状态查询结果
	 */
	  public void onGetIndoorNaviResult(int state, int type);

}
