package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficFeedInfo;

import java.util.List;

/**
 * 路线规划结果监听,异步方法
 */
public interface OnGetRouteResultListener {

    /**
     * 获取路线规划结果回调，异步方法
     *
     * @param errorCode      错误码,正常返回0
     * @param endTime   到达时间,时间戳,正常返回0
     */
    void onGetRealTimeBusResult(int errorCode, int endTime);

    /**
     * 路况上报结果回调，异步方法
     *
     * @param errorCode 错误码,正常返回0
     * @param list      路线上报返回的交通事件实时通知结果
     */
    void onGetTrafficFeedsResult(int errorCode, List<TrafficFeedInfo> list);

    /**
     * 公交预测结果回调，异步方法
     *
     * @param errorCode 错误码,正常返回0
     * @param endTime   到达时间,时间戳,正常返回0
     */
    void onRealTimeBusArrivalResult(int errorCode,int endTime);
}
