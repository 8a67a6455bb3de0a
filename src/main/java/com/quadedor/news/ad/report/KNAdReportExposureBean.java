/*
 * A Gson-mapped exposure report for an ad that was shown, carrying ids, scene, slot, position,
 * session and int flags under the JSON keys in the annotations.
 */
package com.quadedor.news.ad.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class KNAdReportExposureBean {
    /*
      *鉴权Token*/
    @SerializedName("token")
    public String token;

    @SerializedName("materialids_id")
    public String materialId;

    @SerializedName("advertise_id")
    public String advertiseId;

    @SerializedName("host_entrance")
    public String hostEntrance;

    @SerializedName("expose_type")
    public int exposeType;

    @SerializedName("advertise_positionid_id")
    public String advertisePositionId;

    @SerializedName("content_position")
    public String position;

    @SerializedName("ad_session_id")
    public String adSessionId;

    /**
     * Sent under the advertising_hot_spots key, whatever the Java name says.
     */
    @SerializedName("advertising_hot_spots")
    public int clickType;

    @SerializedName("ad_type")
    public int adType;

    /**
     * Serialized as has_coupon; the key comes from the annotation, not the field name.
     */
    @SerializedName("has_coupon")
    public int haseCoupon;

    @SerializedName("adStyle")
    public int adStyle;

    /**
     * Has no SerializedName, so Gson uses the field name fileFlag as its JSON key.
     */
    public int fileFlag;
}
