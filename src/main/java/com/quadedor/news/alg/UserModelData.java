/*
 * Request payload describing the user to the recommender: device id, sensor data, per-action lists
 * of ActionExpoItem, location, preload and display flags, and a Diversion block. sensorData and
 * diversion have no @SerializedName, so they keep their Java names as keys.
 */
package com.quadedor.news.alg;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class UserModelData implements Cloneable {

    // 设备id
    @SerializedName("tid")
    public String clientUserId;

    public String sensorData;

    // 点赞列表
    @SerializedName("li")
    public List<ActionExpoItem> likeItemList;

    // 曝光列表
    @SerializedName("ei")
    public List<ActionExpoItem> expoItemList;

    // 点击列表
    @SerializedName("cli_item")
    public List<ActionExpoItem> clickItemList;

    // 不喜欢列表
    @SerializedName("di")
    public List<ActionExpoItem> dislikeItemList;

    // 举报列表
    @SerializedName("ci")
    public List<ActionExpoItem> complainItemList;

    // 城市
    @SerializedName("loc_c")
    public String city;

    // 省
    @SerializedName("loc_p")
    public String province;

    // 区域
    @SerializedName("loc_a")
    public String area;

    /**
     * Gson omits a Boolean left null unless nulls are serialized, so filter_col is sent only once
     * it is set.
     */
    @SerializedName("filter_col")
    public Boolean filterCol = null;

    /**
     * Holds an AlgVideoRecmdPreloadType int, so cold is 1, hot is 2 and preload is -1.
     */
    @SerializedName("cold_start_preload")
    public int videoRecmdPreloadType = AlgVideoRecmdPreloadType.DEFAULT.value();

    @SerializedName("is_full_screen")
    public String isFullScreen;

    @SerializedName("close_recom")
    public int closeRecommend;

    public Diversion diversion;

    @SerializedName("res_ratio")
    public String resRatio;

    @SerializedName("preload_scene")
    public String preloadScene;

    /**
     * Object.clone copies fields shallowly, so a clone shares its lists and its Diversion with the
     * original, and changing one list changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
