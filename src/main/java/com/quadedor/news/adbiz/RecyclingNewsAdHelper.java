/*
 * Prepares ad requests for a news feed and keeps a time-limited pool of ad items. Setup matches
 * the column helper: one reusable KNNewsAdInput is filled once, the ad config is loaded and
 * reqType is derived from it. Each updateInsertState call writes per-request fields, reports the
 * request and starts a network call with a RecyclingAdLoadCallback holding this helper. Bound
 * items that were never reported and are younger than the pool's valid time enter a priority queue
 * through onAdItemBind, and clearAds drops expired ones; getCurrentInfo peeks at that queue and
 * addInfo removes from it.
 */
package com.quadedor.news.adbiz;

import android.content.Context;
import android.text.TextUtils;

import com.quadedor.news.ad.config.KNAdConfigMapOutput;
import com.quadedor.news.ad.input.KNNewsAdInput;
import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.base.ad.KNAdConstants;
import com.quadedor.news.base.ad.KNAdItemHelper;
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
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.UUID;

import adreport.AdReporter;
import app.ad.AdItemUtils;
import app.ad.AdTagCache;
import app.ad.VipcNewsUtils;
import adtrack.AdTracker;
import kotlin.reflect.AdRequestExtrasUtils;
import app.common.KNLog;
import app.tasks.SortComparator;

public final class RecyclingNewsAdHelper extends AdConfigBase {
    /**
     * The queue is ordered by SortComparator(1) and 5 is only its initial capacity, not a limit.
     * peek returns the comparator's least element, but iteration, as in getAdCount and clearAds,
     * follows no sorted order.
     */
    public final PriorityQueue recycledAds = new PriorityQueue(5, new SortComparator(1));
    public final ArrayList requestedPositions = new ArrayList();
    /**
     * Positions recorded through setRequestPos and matched by isAdPos.
     */
    public final ArrayList adPositions = new ArrayList();
    /**
     * One input object is shared by every request, so per-request fields persist until the next
     * updateInsertState call overwrites them.
     */
    public final KNNewsAdInput adInput;
    /**
     * hasAds returns the negation of this flag.
     */
    public boolean ready = true;

    public final IKNNewsAdRequestCallback callback;
    public final NewsFeedAdapter adapter;
    public KNAdConstants.DoubleLineReqType reqType;

    public RecyclingNewsAdHelper(IKNNewsAdRequestCallback callback, int scene, Context context,
            NewsFeedAdapter newsFeedAdapter) {
        this.adInput = new KNNewsAdInput();
        // TYPE_2 is both the starting type and the fallback that computeReqType returns when there
        // is no config or no pair matches.
        this.reqType = KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2;
        this.callback = callback;
        this.adapter = newsFeedAdapter;
        this.scene = scene;
        this.adInput.ua = KNWebUtils.getUserAgent();
        try {
            // A Throwable here is logged and leaves appstoreSecurityCode unset, so construction
            // continues.
            this.adInput.appstoreSecurityCode = VipcNewsUtils.getSecureValue(context);
        } catch (Throwable throwable) {
            KNLog.logThrowable(throwable);
        }
        // This must come before computeReqType at the end of the constructor, because that method
        // reads adConfigOutput.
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
        // A null or empty key gives ""; the double-column key is mapped to a fixed name, and any
        // other key is prefixed with "scene_".
        input.extScene = KNStringUtils.isNullOrEmpty(wallpaperKey) ? "" :
                wallpaperKey.equals("hiboard_double_column") ?
                        "scene_hiboard_find_double" : "scene_" + wallpaperKey;
        this.adInput.fromId = KNSystemUtils.getAppPackageName();
        this.reqType = computeReqType();
    }

    // also drops recycled ads older than the cache pool's valid time (six hours by default)
    @Override
    public final void clearAds() {
        // The position lists are emptied, but pooled ads still within the time limit stay in the
        // queue.
        this.adPositions.clear();
        this.requestedPositions.clear();
        // Removal goes through the iterator, because removing from the queue directly inside this
        // loop would make the fail-fast iterator throw ConcurrentModificationException.
        Iterator it = this.recycledAds.iterator();
        while (it.hasNext()) {
            KNNewsBaseViewInfo info = (KNNewsBaseViewInfo) it.next();
            long age = System.currentTimeMillis() - info.postTime;
            KNAdConfigMapOutput configMap = AdTagCache.tagCache.configMapOutput;
            // Example: an adCachePoolValidTime of 1800 (seconds) sets the limit to 1,800,000 ms,
            // which is 30 minutes. A value of 0 or a null config map keeps the default.
            long validTime = 21600000L;
            if (configMap != null) {
                long adCachePoolValidTime = configMap.adCachePoolValidTime;
                if (adCachePoolValidTime != 0L) {
                    validTime = 1000L * adCachePoolValidTime;
                }
            }
            // The check is strictly greater, so an ad exactly at the limit survives here, though
            // onAdItemBind, which needs an age below the limit, would not have pooled it.
            if (age > validTime) {
                it.remove();
            }
        }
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
    public final void onAdItemBind(KNNewsBaseViewInfo info) {
        // Items already reported are never pooled.
        if (info.hasAdReported) {
            return;
        }
        // This uses the same limit rule as clearAds. For an item that passes the age check,
        // onlineVideo must be non-null, because the debug message reads its ad.
        long age = System.currentTimeMillis() - info.postTime;
        KNAdConfigMapOutput configMap = AdTagCache.tagCache.configMapOutput;
        long validTime = 21600000L;
        if (configMap != null) {
            long adCachePoolValidTime = configMap.adCachePoolValidTime;
            if (adCachePoolValidTime != 0L) {
                validTime = adCachePoolValidTime * 1000L;
            }
        }
        if (age < validTime) {
            KNLog.logDebug("KNNewsAdHelperV2", "recycleAd ad is valid:" +
                    KNAdItemHelper.getAdUniqueKey(info.onlineVideo.ad));
            // Flagging the item keeps it out of getAdCount. The queue accepts duplicates, so
            // binding the same unreported item twice pools it twice.
            info.fromRecycledAd = true;
            this.recycledAds.add(info);
        }
    }

    @Override
    public final int getAdCount() {
        // Counts only pooled items whose fromRecycledAd is false; items pooled by onAdItemBind are
        // flagged true and so are never counted.
        int count = 0;
        for (KNNewsBaseViewInfo info : (PriorityQueue<KNNewsBaseViewInfo>) this.recycledAds) {
            if (!info.fromRecycledAd) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final boolean isAdPos(int pos) {
        return this.adPositions.contains(Integer.valueOf(pos));
    }

    @Override
    public final void updateInsertState(int adScene, int adReqPos, int refreshCount, int callbackParam,
            boolean useAllAdPositions) {
        KNLog.logDebug("KNNewsAdHelperV2", "loadColumnAd adReqPos is " + adReqPos + " refreshCount is " + refreshCount + " " +
                "useAllAdPositions is " + useAllAdPositions);
        // A fresh random id per call, shared by the report and the network request below.
        this.adInput.reqId = UUID.randomUUID().toString();
        this.adInput.adScene = adScene;
        // A refreshCount of 0 becomes 1 for both refreshCount and loadTime; other values pass
        // through unchanged.
        this.adInput.refreshCount = refreshCount == 0 ? 1 : refreshCount;
        this.adInput.loadTime = refreshCount != 0 ? refreshCount : 1;
        // For ids "A" and "B": an empty first id gives the second, an empty second gives "A", and
        // equal ids give one copy. Distinct ids give "A,B" only when useAllAdPositions is true,
        // and "A" otherwise.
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
        // The lookup id is firstAdId unless it is null, and secondAdId otherwise. A thirdToken is
        // URL-encoded into biddingJson, and a failure is only logged.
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
        // The request is reported before the network call, using the same reqId and positionId.
        AdReporter.reportRequest(this.adInput.hostEntrance, this.adInput.reqId,
                this.adInput.positionId);
        // The callback carries this helper and the request's position, count and callbackParam
        // back to the response handling.
        KNEasyNet.startRequest(this.adMaterialUrlConfig, this.adInput, new RecyclingAdLoadCallback(this,
                adReqPos, refreshCount, callbackParam));
    }

    @Override
    public final int getCycleCount() {
        if (this.adapter != null) {
            List items = this.adapter.items;
            if (!KNUtils.isEmpty(items)) {
                // Returns the index of the last large-image item, or 0 when there is none, the
                // adapter is null or the list is empty. Example: large items at 1 and 3 of four
                // give 3.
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
        // TYPE_1 and TYPE_3 give 1, TYPE_2 and TYPE_4 give 2, and any other type returns
        // defaultPos.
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
        // Returns the queue head by SortComparator(1) without removing it, or null when the queue
        // is empty.
        return (KNNewsBaseViewInfo) this.recycledAds.peek();
    }

    @Override
    public final KNAdConstants.DoubleLineReqType getReqType() {
        return this.reqType;
    }

    @Override
    public final void addInfo(KNNewsBaseViewInfo info) {
        // Removes one element equal to info, if it is present.
        this.recycledAds.remove(info);
    }

    @Override
    public final int countBefore(int position) {
        int largeImageCount = 0;
        if (this.adapter != null) {
            List items = this.adapter.items;
            if (!KNUtils.isEmpty(items)) {
                int found = 0;
                // Only indices strictly after position are counted. Example: large images at 2 and
                // 5, position 2 and one unflagged pooled item give 1 + 1 = 2.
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
        // Without a config the type falls back to TYPE_2 rather than the default. Otherwise only
        // the exact pairs below match, so a count of 1 with exposure 1 gives TYPE_3.
        if (this.adConfigOutput == null) {
            return KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2;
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
                                        KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2;
    }

    @Override
    public final void reset() {
        // The result of refreshAdConfig is not stored here; reqType is recomputed from the current
        // adConfigOutput.
        refreshAdConfig();
        this.reqType = computeReqType();
    }
}
