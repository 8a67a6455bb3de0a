package com.quadedor.news.ad.input;

import androidx.annotation.Keep;
/**
 * 资讯广告传递参数
 */
@Keep
public class KNAdTransNewsInput {

    // 当前广告请求唯一标识
    public String reqId;

    // 宿主入口
    public String hostEntrance;

    // 是否需要请求广告
    public int needRequestAd;

    // 是否需要混排
    public int needAdMix;

    // 混排广告物料请求
    public String exportAdMaterialRequest;
}
