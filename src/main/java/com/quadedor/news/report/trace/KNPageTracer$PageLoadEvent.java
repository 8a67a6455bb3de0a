/*
 * Gson-mapped page-load report payload holding a scene code and a load time in ms, both as
 * strings; the int constructor only delegates to the private one.
 */
package com.quadedor.news.report.trace;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
class KNPageTracer$PageLoadEvent {

    /**
     * 页面入口
     */
    @SerializedName("page_scene")
    public String pageScene;

    /**
     * 页面加载耗时（毫秒）
     */
    @SerializedName("page_cost")
    public String pageCost;

    public KNPageTracer$PageLoadEvent(int i) {
        this();
    }

    private KNPageTracer$PageLoadEvent() {
    }
}
