/*
 * Named batch of exposure report items, serialized with a name key and a value key that holds the
 * item list.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.base.report.KNNewsExposeRealReportItem;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNExposeSdkReportBean {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public List<KNNewsExposeRealReportItem> value;

}
