/*
 * Report payload carrying the host entrance and an int slide_area code for the area the user
 * operated in.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class UgcSdkDoubleColumnSlideAreaReportBean {
    /**
     * 宿主来源
     */
    @SerializedName("host_entrance")
    public String hostEntrance;
    /**
     * 用户操作区域
     */
    @SerializedName("slide_area")
    public int slideArea;
}
