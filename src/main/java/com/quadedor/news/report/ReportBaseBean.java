/*
 * Report keys alg_id and host_entrance, shared through inheritance by ImageLoadReportBean and
 * KNNewsReportBean.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class ReportBaseBean {
    @SerializedName("alg_id")
    public String algId;
    /**
     * 宿主来源
     **/
    @SerializedName("host_entrance")
    public String hostEntrance;
}
