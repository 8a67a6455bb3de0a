/*
 * Prepares ad requests for a news feed and keeps the ads and feed positions tied to them. The
 * constructor fills one reusable KNNewsAdInput with device and scene values, loads the ad config
 * through refreshAdConfig and derives reqType from it. Each updateInsertState call then writes
 * per-request fields onto that same input, reports the request and starts a network call whose
 * ColumnAdLoadCallback holds this helper. reqType decides the offset returned by getInsertPos,
 * while getCycleCount and countBefore scan the adapter's items for large-image entries.
 */
package com.quadedor.news.adbiz;

import android.content.Context;
import android.text.TextUtils;

import com.quadedor.news.ad.input.KNNewsAdInput;
import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.base.ad.KNAdConstants;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.utils.KNQuickAppUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNWebUtils;
import com.quadedor.news.config.NewsConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import adreport.AdReporter;
import app.ad.AdItemUtils;
import app.ad.VipcNewsUtils;
import adtrack.AdTracker;
import kotlin.reflect.AdRequestExtrasUtils;
import app.common.KNLog;

public final class ColumnNewsAdHelper extends AdConfigBase {
    /**
     * Ad view items held for insertion: getCurrentInfo reads the first one, addInfo removes one,
     * getAdCount is the list size and clearAds empties it.
     */
    public final ArrayList adList = new ArrayList();
    public final ArrayList requestedPositions = new ArrayList();
    /**
     * Positions recorded through setRequestPos. isAdPos matches them by boxed-Integer equality, so
     * order and duplicates do not change its answer.
     */
    public final ArrayList adPositions = new ArrayList();
    /**
     * One input object is reused for every request, so a field set by one updateInsertState call
     * stays until a later call overwrites it.
     */
    public final KNNewsAdInput adInput;
    /**
     * hasAds returns the negation of this flag, so while it keeps its initial true the helper
     * reports no ads.
     */
    public boolean ready = true;

    public final IKNNewsAdRequestCallback callback;
    public final NewsFeedAdapter adapter;
    public KNAdConstants.DoubleLineReqType reqType;

    public ColumnNewsAdHelper(IKNNewsAdRequestCallback callback, int scene, Context context,
            NewsFeedAdapter newsFeedAdapter) {
        this.adInput = new KNNewsAdInput();
        this.reqType = KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT;
        this.callback = callback;
        this.adapter = newsFeedAdapter;
        this.scene = scene;
        this.adInput.ua = KNWebUtils.getUserAgent();
        // Any Throwable from reading the security value is logged and leaves appstoreSecurityCode
        // unset, so construction still completes.
        try {
            this.adInput.appstoreSecurityCode = VipcNewsUtils.getSecureValue(context);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
        // This must run before computeReqType at the end of the constructor, because that method
        // reads adConfigOutput; updateInsertState reads it too.
        this.adConfigOutput = refreshAdConfig();
        NewsConfigManager.getInstance().getConfig(scene);
        this.adInput.cpid = null;
        this.adInput.isOStatusMediaOpen = 1;
        this.adInput.quickAppPVersion = KNQuickAppUtils.getPlatformVersionCode();
        this.adInput.quickAppPVersionName = KNQuickAppUtils.getPlatformVersionName();
        this.adInput.gameCenterVersion = 0;
        NewsConfigManager.getInstance().getConfig(scene);
        this.adInput.sessionId = null;
        NewsConfigManager.getInstance().getConfig(scene);
        this.adInput.wpId = null;
        KNNewsAdInput input = this.adInput;
        String wallpaperKey = NewsConfigManager.getInstance().getWallpaperKey(this.scene);
        // Examples: a null or empty key gives "", "hiboard_double_column" gives
        // "scene_hiboard_find_double", and a key "news" gives "scene_news".
        input.extScene = KNStringUtils.isNullOrEmpty(wallpaperKey) ? "" :
                wallpaperKey.equals("hiboard_double_column") ?
                        "scene_hiboard_find_double" : "scene_" + wallpaperKey;
        this.adInput.fromId = KNSystemUtils.getAppPackageName();
        this.reqType = computeReqType();
    }

    @Override
    public final void clearAds() {
        this.adPositions.clear();
        this.adList.clear();
        this.requestedPositions.clear();
    }

    @Override
    public final boolean hasAds() {
        return !this.ready;
    }

    @Override
    public final void setRequestPos(int pos) {
        this.adPositions.add(Integer.valueOf(pos));
    }

    @Override
    public final void setRefreshCount(int pos) {
        this.requestedPositions.add(Integer.valueOf(pos));
    }

    @Override
    public final int getAdCount() {
        return this.adList.size();
    }

    @Override
    public final boolean isAdPos(int pos) {
        return this.adPositions.contains(Integer.valueOf(pos));
    }

    @Override
    public final void updateInsertState(int adScene, int adReqPos, int refreshCount, int callbackParam,
            boolean useAllAdPositions) {
        KNLog.logDebug("KNNewsAdHelper", "loadColumnAd adReqPos is " + adReqPos + " refreshCount is " + refreshCount + " " +
                "useAllAdPositions is " + useAllAdPositions);
        // A fresh random id is made on each call and shared by the request report and the network
        // request below.
        this.adInput.reqId = UUID.randomUUID().toString();
        this.adInput.adScene = adScene;
        // A refreshCount of 0 becomes 1 for both refreshCount and loadTime; any other value,
        // negatives included, passes through unchanged.
        this.adInput.refreshCount = refreshCount == 0 ? 1 : refreshCount;
        this.adInput.loadTime = refreshCount != 0 ? refreshCount : 1;
        // positionId rules, for firstAdId "A" and secondAdId "B": an empty first id gives the
        // second as it is, an empty second gives "A", and equal ids give one copy. Distinct ids
        // give "A,B" only when useAllAdPositions is true, and "A" otherwise.
        if (this.adConfigOutput == null) {
            this.adInput.positionId = null;
        } else {
            if (TextUtils.isEmpty(this.adConfigOutput.firstAdId)) {
                this.adInput.positionId = this.adConfigOutput.secondAdId;
            } else if (TextUtils.isEmpty(this.adConfigOutput.secondAdId)) {
                this.adInput.positionId = this.adConfigOutput.firstAdId;
            } else if (TextUtils.equals(this.adConfigOutput.firstAdId,
                    this.adConfigOutput.secondAdId)) {
                this.adInput.positionId = this.adConfigOutput.firstAdId;
            } else if (useAllAdPositions) {
                this.adInput.positionId =
                        this.adConfigOutput.firstAdId + "," + this.adConfigOutput.secondAdId;
            } else {
                this.adInput.positionId = this.adConfigOutput.firstAdId;
            }
        }
        this.adInput.lockStatus = AdItemUtils.isUgcUnlocked() ? 1 : 0;
        this.adInput.hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(this.scene);
        this.adInput.quickAppPVersion = KNQuickAppUtils.getPlatformVersionCode();
        this.adInput.parameterJson = AdRequestExtrasUtils.extrasJson();
        // With aggregate ads supported, the lookup id is firstAdId unless it is null (an empty
        // firstAdId is still used), and secondAdId otherwise. A thirdToken entry is URL-encoded as
        // UTF-8 into biddingJson; an encoding failure is only logged and leaves biddingJson as it
        // was.
        if (StrategyConfigHolder.DEFAULT.isSupportAggregateAd()) {
            String adId = this.adConfigOutput != null ? (this.adConfigOutput.firstAdId == null ?
                    this.adConfigOutput.secondAdId : this.adConfigOutput.firstAdId) : null;
            HashMap adParams = AdTracker.getAdParams(adId);
            if (adParams.containsKey("thirdToken")) {
                String thirdToken = (String) adParams.get("thirdToken");
                try {
                    this.adInput.biddingJson = URLEncoder.encode(thirdToken, "UTF-8");
                } catch (Exception e) {
                    KNLog.logThrowable(e);
                }
            }
        }
        // The request is reported before it starts, with the same host entrance, reqId and
        // positionId that it carries.
        AdReporter.reportRequest(this.adInput.hostEntrance, this.adInput.reqId,
                this.adInput.positionId);
        // The callback receives this helper plus adReqPos, refreshCount and callbackParam, so the
        // response can be matched to the request that made it.
        KNEasyNet.startRequest(this.adMaterialUrlConfig, this.adInput,
                new ColumnAdLoadCallback(this, adReqPos, refreshCount, callbackParam));
    }

    /**
     * Returns the index of the last large-image item, scanning from the end. It returns 0 when the
     * adapter is null, the list is empty or nothing matches, and that is the same value as a match
     * at index 0. Example: large items at 1 and 3 of four give 3.
     */
    @Override
    public final int getCycleCount() {
        if (this.adapter != null) {
            List items = this.adapter.items;
            if (!KNUtils.isEmpty(items)) {
                for (int index = items.size() - 1; index >= 0; index--) {
                    if (items.get(index) != null &&
                            AdItemUtils.isLargeImageType(((KNNewsBaseViewInfo) items.get(index)).itemType)) {
                        return index;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    @Override
    public final int getInsertPos(int defaultPos) {
        // TYPE_1 and TYPE_3 insert at 1 and TYPE_2 and TYPE_4 at 2; any other type, such as the
        // default, falls back to defaultPos.
        switch (reqType) {
            case REQUEST_DOUBLE_AD_TYPE_1:
            case REQUEST_DOUBLE_AD_TYPE_3:
                return 1;
            case REQUEST_DOUBLE_AD_TYPE_2:
            case REQUEST_DOUBLE_AD_TYPE_4:
                return 2;
            default:
                return defaultPos;
        }
    }

    @Override
    public final KNNewsBaseViewInfo getCurrentInfo() {
        // Reads the first held ad without removing it, or returns null when the list is empty.
        if (this.adList.size() == 0) {
            return null;
        }
        return (KNNewsBaseViewInfo) this.adList.get(0);
    }

    @Override
    public final KNAdConstants.DoubleLineReqType getReqType() {
        return this.reqType;
    }

    @Override
    public final void addInfo(KNNewsBaseViewInfo info) {
        // Removes the first element equal to info; an item that is not present leaves the list
        // unchanged.
        this.adList.remove(info);
    }

    @Override
    public final int countBefore(int position) {
        // Counts large-image items at indices strictly after position, then adds the held ad
        // count. Example: six items with large images at 2 and 5, position 2 and two held ads give
        // 1 + 2 = 3.
        int largeImageCount = 0;
        if (this.adapter != null) {
            List items = this.adapter.items;
            if (!KNUtils.isEmpty(items)) {
                int found = 0;
                for (int index = items.size() - 1; index > position; index--) {
                    if (items.get(index) != null &&
                            AdItemUtils.isLargeImageType(((KNNewsBaseViewInfo) items.get(index)).itemType)) {
                        found++;
                    }
                }
                largeImageCount = found;
            }
        }
        return largeImageCount + getAdCount();
    }

    // maps the ad count before a request and the cover exposure setting to a request type
    public final KNAdConstants.DoubleLineReqType computeReqType() {
        // Without a config the default type is used. Otherwise only the four exact pairs below
        // match: count 2 with exposure 1 gives TYPE_4, while a count of 3 or an exposure of 50
        // falls through to the default.
        if (this.adConfigOutput == null) {
            return KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT;
        }
        int adNumberBeforeReq = this.adConfigOutput.adNumberBeforeReq;
        return adNumberBeforeReq == 1 && this.adConfigOutput.coverExposureParam == 100 ?
                KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_1 :
                adNumberBeforeReq == 2 && this.adConfigOutput.coverExposureParam == 100 ?
                        KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2 :
                        adNumberBeforeReq == 1 && this.adConfigOutput.coverExposureParam == 1 ?
                                KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_3 :
                                adNumberBeforeReq == 2 && this.adConfigOutput.coverExposureParam == 1 ?
                                        KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4 :
                                        KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT;
    }

    @Override
    public final void reset() {
        // The result of refreshAdConfig is not stored here; reqType is then recomputed from
        // whatever adConfigOutput currently holds.
        refreshAdConfig();
        this.reqType = computeReqType();
    }
}
