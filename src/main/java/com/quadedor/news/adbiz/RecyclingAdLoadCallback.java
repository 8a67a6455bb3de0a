/*
 * Handles the response to an ad request without computing insert positions. Failure, missing data
 * or an empty applied list goes through handleLoadFailed and reports status "0" or "2". On success
 * each returned ad is reported with "1". Up to two ads are wrapped as view infos stamped with the
 * current time and added to helper.recycledAds. The callback is then notified and an idle-time
 * report is scheduled. Every path ends by clearing helper.ready.
 */
package com.quadedor.news.adbiz;

import adreport.AdReporter;
import app.common.KNLog;
import app.feedback.RequestParams;
import app.news.report.NewsReportUtils;
import com.quadedor.news.ad.model.KNNewsAdOutput;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.data.VideoRequestUtils;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNVivoIdleHandler;
import com.quadedor.news.config.NewsConfigManager;

import java.util.List;

/**
 * 广告加载回调（V2），广告直接追加到广告列表。
 */
class RecyclingAdLoadCallback implements KNNetCallback<KNNewsAdOutput> {

    final RecyclingNewsAdHelper helper;
    final int adReqPos;
    final int refreshCount;
    final int loadType;

    public RecyclingAdLoadCallback(RecyclingNewsAdHelper helper, int adReqPos, int refreshCount, int loadType) {
        this.helper = helper;
        this.adReqPos = adReqPos;
        this.refreshCount = refreshCount;
        this.loadType = loadType;
    }

    /**
     * Notifies the callback, reports the request only while ready is set, then clears ready.
     */
    private void handleLoadFailed() {
        if (helper.callback != null) {
            helper.callback.onAdsFail();
        }
        if (helper.ready) {
            long reqDuration = System.currentTimeMillis();
            NewsReportUtils.reportRequest(2, reqDuration,
                    NewsConfigManager.getInstance().getWallpaperKey(helper.scene));
        }
        helper.ready = false;
    }

    @Override
    public void onFailure(KNNetException throwable) {
        handleLoadFailed();
        AdReporter.reportAdRequest(helper.adInput.hostEntrance,
                "0",
                helper.adInput.reqId, null);
    }

    @Override
    public void onSuccess(KNNetResponse<KNNewsAdOutput> data) {
        KNLog.logDebug("DoubleColumnAds", "onSuccess adReqPos is " + adReqPos);

        if (data == null || data.data == null) {
            handleLoadFailed();
            AdReporter.reportAdRequest(helper.adInput.hostEntrance,
                    "2", helper.adInput.reqId, null);
            return;
        }

        List<KNVideo> videoList = data.data.videoBOList;
        if (videoList == null) {
            handleLoadFailed();
            AdReporter.reportAdRequest(helper.adInput.hostEntrance,
                    "2", helper.adInput.reqId, null);
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.ugcReqId = helper.adInput.reqId;
        requestParams.hostEntrance = helper.adInput.hostEntrance;
        // The returned list carries the request id and entrance and replaces videoList below. An
        // empty result counts as a failure.
        List<KNVideo> result = VideoRequestUtils.applyRequestInfoToCarousel(videoList, requestParams);
        if (KNUtils.isEmpty(result)) {
            handleLoadFailed();
            AdReporter.reportAdRequest(helper.adInput.hostEntrance,
                    "2", helper.adInput.reqId, null);
            return;
        }

        // 逐条上报返回的广告
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                KNVideo video = result.get(i);
                if (video != null) {
                    AdReporter.reportAdRequest(helper.adInput.hostEntrance,
                            "1", helper.adInput.reqId, video.ad);
                }
            }
        }

        // 最多取前两条广告加入广告列表
        int count = result.size() > 2 ? 2 : result.size();
        for (int index = 0; index < count; index++) {
            KNVideo video = result.get(index);
            if (video != null) {
                KNNewsBaseViewInfo info = new KNNewsBaseViewInfo();
                info.onlineVideo = video;
                video.refreshCount = refreshCount;
                KNAdsItem ad = video.getAd();
                // Ads marked biddingAd 1 get itemType 3. All others, including videos without an
                // ad, get 2.
                if (ad == null || ad.biddingAd != 1) {
                    info.itemType = 2;
                } else {
                    info.itemType = 3;
                }
                info.coverUrl = video.getCoverUrl();
                // postTime records when the ad was received.
                info.postTime = System.currentTimeMillis();
                // The info is added without a duplicate check, unlike adList in the column
                // callback.
                helper.recycledAds.add(info);
            }
        }

        AdConfigBase.setAdWebviewType(result);
        if (helper.callback != null) {
            helper.callback.onAdsSuccess(loadType);
        }
        // The per-ad SDK report is deferred until the main queue is idle.
        KNVivoIdleHandler.addIdleHandler(new AdReportIdleListener(this, result));
        // The request is reported only while ready is set, and ready is always cleared afterwards.
        if (helper.ready) {
            long reqDuration = System.currentTimeMillis();
            NewsReportUtils.reportRequest(2, reqDuration,
                    NewsConfigManager.getInstance().getWallpaperKey(helper.scene));
        }
        helper.ready = false;
    }
}
