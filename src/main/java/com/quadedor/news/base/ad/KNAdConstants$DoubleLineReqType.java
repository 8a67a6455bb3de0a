package com.quadedor.news.base.ad;

/**
 * 广告相关常量及枚举
 */
public enum KNAdConstants$DoubleLineReqType {
    /**
     * 双列广告请求
     */
    REQUEST_DOUBLE_AD_DEFAULT,
    /**
     * Declaration order fixes ordinal(), so add new constants at the end.
     */
    REQUEST_DOUBLE_AD_TYPE_1,
    REQUEST_DOUBLE_AD_TYPE_2,
    REQUEST_DOUBLE_AD_TYPE_3,
    REQUEST_DOUBLE_AD_TYPE_4
}
