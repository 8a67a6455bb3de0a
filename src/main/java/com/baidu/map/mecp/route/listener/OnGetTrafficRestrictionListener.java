package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;

import java.util.List;

/**
 * 限行路段结果监听，异步方法
 */
public interface OnGetTrafficRestrictionListener {
    /**
     * 获取限行路段结果进行回调，异步方法
     *
     * @param errorCode 错误码
     * @param startPointViolantionRule 起终点是否存在限行
     * @param routeRestrictionInfoList 路线限行路段信息列表
     */
    void onGetTrafficRestrictionResult(int errorCode, List<TrafficRestrictionInfo> startPointViolantionRule, List<TrafficRestrictionInfo>routeRestrictionInfoList);
}
