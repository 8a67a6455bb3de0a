package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.TaxiInfo;

/**
 * 获取打车信息回调接口
 * 
 *
 */

public interface OnGetTaxiInfoListener {
	/**
	 * 获取打车信息，并回调结果
	 * @param error 错误码，成功时为0。
	 * @param taxiInfo 打车信息
	 */
	public void onGetTaxiInfoResult(int error,  TaxiInfo taxiInfo);
}
