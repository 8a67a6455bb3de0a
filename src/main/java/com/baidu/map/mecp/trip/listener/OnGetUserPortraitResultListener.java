package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.UserPortrait;

/**
 * 用户画像回调接口
 *
 */
public interface OnGetUserPortraitResultListener {
	/**
	 * 获取用户特征，并回调结果
	 * @param state 错误码
	 * @param userPortrait 用户画像对象
	 */
	public void onGetGetUserPortraitResult(int state, UserPortrait userPortrait);
}
