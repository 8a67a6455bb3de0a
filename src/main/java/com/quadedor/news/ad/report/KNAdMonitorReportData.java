/*
 * A Gson-mapped record reporting how one ad request turned out. Each field is a string serialized
 * under the JSON name in its annotation. responseType takes one of the three codes declared at the
 * end: "1" succeeded with data, "2" succeeded with no data, "0" failed.
 */
package com.quadedor.news.ad.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * Keep preserves the field names and annotations that Gson reads by reflection, so shrinking can't
 * strip or rename them.
 */
@Keep
public class KNAdMonitorReportData {
    /**
     * 广告返回情况，详见下面解释
     */
    @SerializedName("response_type")
    public String responseType;

    /**
     * 鉴权TOKEN
     */
    @SerializedName("token")
    public String token;

    /**
     * 场景
     */
    @SerializedName("host_entrance")
    public String hostEntrance;

    /**
     * 广告位ID
     */
    @SerializedName("advertise_positionid_id")
    public String adPositionId;

    /**
     * 广告位 uuid
     */
    @SerializedName("positionid")
    public String adUuid;

    /**
     * 唯一标示
     */
    @SerializedName("reqid")
    public String reqId;

    /**
     * 是否是客户端主动请求广告
     */
    @SerializedName("is_client_request")
    public String isClientRequestAd;

    /**
     * 文件标志位
     */
    @SerializedName("file_flag")
    public String fileFlag;

    /**
     * 是否双列
     */
    @SerializedName("is_double_column")
    public String isDoubleColumn;

    /**
     * 是否为原生广告
     */
    @SerializedName("is_native_business")
    public String isNativeAd;

    /**
     * 广告样式
     */
    @SerializedName("adStyle")
    public String adStyle;

    /**
     * 请求成功，有数据
     */
    public static final String AD_RESPONSE_SUCCEED_DATA = "1";

    /**
     * 请求成功，无数据
     */
    public static final String AD_RESPONSE_SUCCEED_NO_DATA = "2";

    /**
     * 请求失败
     */
    public static final String AD_RESPONSE_FAILED = "0";
}
