package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.RoadTrafficInfo;

import java.util.List;

/**
 * 路况结果监听CallBack，异步方法
 */
public interface OnGetRoadTrafficListener {
    /**
     * 获取路况结果回调，异步方法
     *
     * @param errorCode 错误码,正常返回0
     * @param infoList  道路交通状况对象列表
     */
    void onGetRoadTrafficResult(int errorCode, List<RoadTrafficInfo> infoList);

}
