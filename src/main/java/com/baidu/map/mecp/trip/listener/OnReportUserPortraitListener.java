package com.baidu.map.mecp.trip.listener;

/**
 * 用户画像上报回调接口
 *
 */
public interface OnReportUserPortraitListener {
	/**
	 * 上报用户特征，并回调结果
	 * @param code 错误码
	 */
	public void onReportUserPortraitResult(int code ,String packageName);
}
