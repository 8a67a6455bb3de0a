/*
 * Gathers the parameters for requesting mixed ad material: scene and device state, app and
 * platform versions, session browsing totals, bidding and extra JSON strings, and lists of
 * previously recommended and exposed videos. Many fields are boxed Integer or Long, so an unset
 * value stays null rather than 0, while the primitive int fields default to 0. The constructor
 * sets several flags to 1, so these start enabled unless the caller overrides them.
 */
package com.quadedor.news.ad.input;

import com.quadedor.news.ad.config.KNAdMixExportAdConfig;
import com.quadedor.news.base.utils.KNWebUtils;

import androidx.annotation.Keep;
import java.util.List;

/**
 * 请求混排广告物料的参数
 */
@Keep
public class KNAdMixMaterialRequest {

    public String appstoreSecurityCode;

    /**
     * 广告场景
     */
    public Integer adScene;

    /**
     * 是否支持自动上滑
     */
    public Integer autoSlideUp;

    /**
     * 锁屏状态
     */
    public Integer lockStatus;

    /**
     * 快应用平台版本号
     */
    public Integer quickAppPVersion;

    public String appId;

    public Integer supportPlayable;

    /**
     * 游戏中心版本
     */
    public Integer gameCenterVersion;

    /**
     * 入口类型
     */
    public Integer enterDetailPageType;

    public String cpid;

    public String location;

    public KNAdMixExportAdConfig adConfig;

    public Integer sessionBrowserLongTotal;

    public Integer sessionBrowserShortTotal;

    public Long sessionBrowserTimeTotal;

    public String sessionId;

    public int topIndex;

    /**
     * 快应用平台版本名
     */
    public String quickAppPVersionName;

    public String wpId;

    public int adInterval;

    /**
     * 是否支持挂件广告
     */
    public Integer supportPendantAd;

    /**
     * 是否支持新负反馈
     */
    public Integer supportNewDislike;

    /**
     * 屏幕分辨率
     */
    public String resolution;

    public String fromId;

    public int pushScene;

    public int isOStatusMediaOpen;

    public Integer pushLevel;

    public int oStatus;

    public String sourceAppend;

    public String ua;

    /**
     * 竞价信息
     */
    public String biddingJson;

    public String parameterJson;

    public List<Integer> normalAds;

    public String originalFeedsFrom;

    public  Integer recommendType;

    /**
     * Both video lists stay null until the caller assigns them.
     */
    public List<KNAdLastRecommendVideoInfo> lastRecommendVideoInfoList;

    public Integer callAdInfo;

    public String manufacturer;

    public List<KNAdLastExposureVideoInfo> lastExposureVideos;

    public int dldStyle;

    public KNAdMixMaterialRequest() {
        isOStatusMediaOpen = 1;
        oStatus = 1;
        // Read once when the request is built; the field keeps that value afterwards.
        ua = KNWebUtils.getUserAgent();
        supportNewDislike = 1;
        supportPendantAd = 1;
    }
}
