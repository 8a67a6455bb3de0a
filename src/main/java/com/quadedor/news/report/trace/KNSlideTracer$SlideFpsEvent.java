/*
 * Gson-mapped payload for one slide frame-rate report, filled by SlideFpsTracer.stopTracing with
 * every value as a string. fps has no SerializedName, so by default it is written under its field
 * name. The int constructor only delegates to the private no-arg one.
 */
package com.quadedor.news.report.trace;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * 分入口主题滑动帧率上报
 */
@Keep
class KNSlideTracer$SlideFpsEvent {

    /**
     * 需要滑动的目标帧率
     */
    public String fps;

    /**
     * 滑动过程的总采样数
     */
    @SerializedName("fps_all")
    public String fpsAll;

    /**
     * 滑动过程的丢帧采样数
     */
    @SerializedName("fps_drop")
    public String fpsDrop;

    /**
     * 滑动过程的丢帧率（%）
     */
    @SerializedName("per_drop")
    public String perDrop;

    /**
     * 滑动过程耗时（毫秒）
     */
    @SerializedName("slide_cost")
    public String slideCost;

    /**
     * 页面入口
     */
    @SerializedName("slide_scene")
    public String slideScene;

    public KNSlideTracer$SlideFpsEvent(int i) {
        this();
    }

    private KNSlideTracer$SlideFpsEvent() {
    }
}
