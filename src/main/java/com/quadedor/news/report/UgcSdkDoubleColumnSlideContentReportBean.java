/*
 * Report payload for fast-sliding articles on the detail page, carrying the host entrance and a
 * full-screen flag.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * UgcSdkDoubleColumnSlideContentReportBean  UGC SDK 详情页快滑文章上报
 */
@Keep
public class UgcSdkDoubleColumnSlideContentReportBean {
    /**
     * 宿主来源
     */
    @SerializedName("host_entrance")
    public String hostEntrance;
    /**
     * Sent as an int under is_hiboard_full, and reads 0 when never set.
     */
    @SerializedName("is_hiboard_full")
    public int isHiboardFull;
}
