package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.trip.model.LimitCarnoInfo;

/**
 * 尾号限行结果监听，异步方法
 */
public interface OnGetCityLimitCarnoListener {
    /**
     * 成品尾号限行结果回调，异步方法
     *
     * @param errorCode 错误码
     * @param info      尾号限行结果对象
     */
    void onGetCityLimitCarnoResult(int errorCode, LimitCarnoInfo info);
}
