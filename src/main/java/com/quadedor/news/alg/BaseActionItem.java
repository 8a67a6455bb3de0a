/*
 * Common ids shared by action records such as ActionExpoItem, each written under a short Gson key.
 * timestamp is held as a String, not a number.
 */
package com.quadedor.news.alg;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class BaseActionItem {

    //视频id
    @SerializedName("item")
    public String itemId;
    //请求id
    @SerializedName("req")
    public String reqId;
    //场景id
    @SerializedName("scen")
    public String sceneId;
    //会话id
    @SerializedName("sess")
    public String sessionId;

    @SerializedName("ts")
    public String timestamp;
    //当前正在播放视频的traceId
    @SerializedName("tra")
    public String traceId;
}
