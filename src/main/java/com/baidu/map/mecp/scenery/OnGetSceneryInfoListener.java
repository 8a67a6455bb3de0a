package com.baidu.map.mecp.scenery;

import com.baidu.map.mecp.scenery.model.CityInfo;

/**
 * 美景AR数据获取Callback接口，异步方法
 */
public interface OnGetSceneryInfoListener {

    /**
     * 获取AR美景实体类回调，异步方法
     *
     * @param errorCode 错误码，正常返回0
     * @param pois      美景数据
     */
    void onGetSceneryInfo(int errorCode, SceneryPoi pois);

    /**
     * 获取城市信息回调，异步方法
     *
     * @param errorCode    错误码
     * @param cityInfo 城市信息数据
     */
    void onGetCityInfo(int errorCode, CityInfo cityInfo);

}
