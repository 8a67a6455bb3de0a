/*
 * Handles the response to a double-column ad request made at adReqPos. Failure, missing data or an
 * empty applied list goes through handleLoadFailed and reports status "0" or "2". On success each
 * returned ad is reported with "1". Up to two ads become view infos whose insert position comes
 * from adReqPos and the helper's config, and these are added to helper.adList. The helper's
 * callback is then notified and an idle-time report is scheduled. Every path ends by clearing
 * helper.ready.
 */
package com.quadedor.news.adbiz;

import androidx.fragment.app.LogStringUtils;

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
 * 双列广告加载回调：上报请求结果，并计算广告插入位置。
 */
class ColumnAdLoadCallback implements KNNetCallback<KNNewsAdOutput> {

    final ColumnNewsAdHelper helper;
    final int adReqPos;
    final int refreshCount;
    final int loadType;

    public ColumnAdLoadCallback(ColumnNewsAdHelper helper, int adReqPos, int refreshCount, int loadType) {
        this.helper = helper;
        this.adReqPos = adReqPos;
        this.refreshCount = refreshCount;
        this.loadType = loadType;
    }

    /**
     * Notifies the callback and reports the request only while ready is set. It then clears ready,
     * so another result reports again only after ready is set anew.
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
        // Request id and entrance are applied to the videos. From here on the returned list is
        // used, not videoList.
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

        // 最多取前两条广告，计算插入位置后加入广告列表
        int count = result.size() > 2 ? 2 : result.size();
        for (int index = 0; index < count; index++) {
            KNVideo video = result.get(index);
            if (video != null) {
                KNNewsBaseViewInfo info = new KNNewsBaseViewInfo();
                info.onlineVideo = video;
                video.refreshCount = refreshCount;
                KNAdsItem ad = video.getAd();
                // Videos with no ad or a non-bidding ad get itemType 2. Ads with biddingAd 1 get
                // itemType 3.
                if (ad == null || ad.biddingAd != 1) {
                    info.itemType = 2;
                } else {
                    info.itemType = 3;
                }
                info.coverUrl = video.getCoverUrl();
                // Without an ad config, adInsertPos is not set here.
                if (helper.adConfigOutput != null) {
                    // A request at 0 puts its two ads in the first and second slots.
                    if (adReqPos == 0) {
                        if (index == 0) {
                            info.adInsertPos = helper.firstAdPosition;
                        } else if (index == 1) {
                            info.adInsertPos = helper.secondAdPosition;
                        }
                    } else if (adReqPos == helper.firstAdPosition) {
                        // The first ad takes the second slot only when neither adPositions nor
                        // adList has it. Otherwise ads follow the second slot in steps of
                        // adInterval+1: interval 4, slot 8, index 1 gives 2*5+8=18.
                        if (index == 0 && !helper.adPositions.contains(helper.secondAdPosition)
                                && !helper.adList.contains(info)) {
                            info.adInsertPos = helper.secondAdPosition;
                        } else {
                            info.adInsertPos = (index + 1) * (helper.adConfigOutput.adInterval + 1) + helper.secondAdPosition;
                        }
                    } else {
                        // The position builds on how many ads lie before adReqPos. With two
                        // before, interval 4 and adReqPos 20, the result is 3*5+20=35. Index is
                        // unused here, so both ads of this response get the same position.
                        info.adInsertPos = (helper.countBefore(adReqPos) + 1) * (helper.adConfigOutput.adInterval + 1) + adReqPos;
                    }
                    KNLog.logDebug("DoubleColumnAds",
                            LogStringUtils.l("handleAdsInsertPos adReqPos is ", adReqPos, " cycleCount is ", index,
                                    " result.adInsertPos is ").append(info.adInsertPos).toString());
                }
                // An info already in adList is not added twice.
                if (!helper.adList.contains(info)) {
                    helper.adList.add(info);
                }
            }
        }

        AdConfigBase.setAdWebviewType(result);
        if (helper.callback != null) {
            helper.callback.onAdsSuccess(loadType);
        }
        // The per-ad SDK report is deferred until the main queue is idle.
        KNVivoIdleHandler.addIdleHandler(new AdReportIdleHandler(this, result));
        if (helper.ready) {
            long reqDuration = System.currentTimeMillis();
            NewsReportUtils.reportRequest(2, reqDuration,
                    NewsConfigManager.getInstance().getWallpaperKey(helper.scene));
        }
        helper.ready = false;
    }
}
