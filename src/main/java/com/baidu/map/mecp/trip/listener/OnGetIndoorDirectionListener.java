package com.baidu.map.mecp.trip.listener;

/**
 * Callback for indoor route queries, carrying two int codes: state and type.
 */
public interface OnGetIndoorDirectionListener {
	/**
	 * 获取室内行路线状态id，并回调结果
	 * @param state 室内状态查询结果
	 */
	  public void onGetIndoorDirectionResult(int state, int type);
	   
}
