package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * FastSlideLoadMoreBean 双列 加载更多 上报数据
 */
@Keep
public class FastSlideLoadMoreBean {
    /**
     * 宿主来源
     **/
    @SerializedName("host_entrance")
    public String hostEntrance;
    /**
     * 请求id，一次刷新请求的唯一标识
     **/
    @SerializedName("request_id")
    public String requestId;
    /**
     * 当前列表位置
     **/
    public String currentPos;
    /**
     * 最近一次曝光上报位置
     **/
    public String lastPos;
    /**
     * 当前推荐刷新次数
     **/
    public String refreshCnt;
}
