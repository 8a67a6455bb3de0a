/*
 * Flags and strings describing a page-view reason and the first request's state. No field has
 * @SerializedName, so the JSON keys are the field names, booleans default to false and strings to
 * null.
 */
package com.quadedor.news.report;

import androidx.annotation.Keep;
/**
 * PV原因bean
 */
@Keep
public class UgcSdkPvReasonBean {
    public String pvReason;
    /**
     * 首刷结果是否可用
     */
    public boolean firstResultEnable;
    /**
     * 首次请求失败原因
     */
    public String firstReqFailedReason;
    /**
     * 当前item是否已展示过
     */
    public boolean itemExposed;
    /**
     * magazine 是否开启了优化V3
     */
    public boolean magazineOptV3Enable;
    /**
     * 是否完全进入Slide页面了
     */
    public boolean fullIntoSlidePage;
    /**
     * 当前item的状态
     */
    public String currentItemState;

    /**
     * 网络返回是否为0
     */
    public boolean netResponseZero;
}
