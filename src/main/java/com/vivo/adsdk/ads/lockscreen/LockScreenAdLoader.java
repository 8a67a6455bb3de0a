/*
 * Loads lock-screen ads for one ad position, checks or downloads their materials, and keeps the
 * ready ones as groups that callers take one at a time. requestAd posts a task that validates
 * state and sends a GET request. The reply is sorted into batches and filtered, and then either
 * each batch's materials are downloaded or only batches whose materials are already cached are
 * kept. Each kept batch is saved to the database and appended to the shared adGroups list on the
 * UI thread. getAd and hasAd choose the highest-priority eligible group, and LockScreenAdInfoImpl
 * exposes one ADModel to the caller for display, exposure, click, dislike and appointment
 * handling.
 */
package com.vivo.adsdk.ads.lockscreen;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.AdInfo;
import com.vivo.adsdk.ads.api.AppointmentInfo;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.unified.nativead.DataProcessUtil;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.marterial.PerformanceMaterialCache;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADDislikeInfo;
import com.vivo.adsdk.common.model.ADIntervalModel;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.AdButtonInfo;
import com.vivo.adsdk.common.model.AdRpkApp;
import com.vivo.adsdk.common.model.AppointmentDetailModel;
import com.vivo.adsdk.common.model.AppointmentModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.request.AdInfoRequest;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.CollectionUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.VivoAdNetHelper;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.common.web.WebViewBean;
import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds on AdInfo and uses its mRequestID, mADModel, mBaseAdSettings, mShowAdInterface and
 * mIsBtnClick fields and its initRequestBaseParams, prepareADMaterials and toAppStore helpers.
 * mADModel is overwritten with the first ad of the most recently handled batch. That value is what
 * reportLoad, reportShow, reportLoadSuccess and addMUuid read, so those reports describe the
 * latest batch rather than a specific group.
 */
public class LockScreenAdLoader extends AdInfo {
    private static final String TAG = "BaseLockScreenAD";
    private Context context;
    private String positionId;
    private LockScreenADListener listener;
    /**
     * Each inner list holds the ads of one batch, in batch order. Lists are appended only inside
     * UI-thread runnables posted by handleSingleAdLoaded and handleAdsLoaded. They are removed by
     * getAd and clearInvalidLockScreenData. Groups are kept non-empty because the priority
     * comparators in getAd and hasAd read element 0 of every group.
     */
    private List<List<LockScreenADInfo>> adGroups = Collections.synchronizedList(new ArrayList<List<LockScreenADInfo>>());
    /**
     * lastGroupImg, sourceAppend and lockStatus are read once from the settings and passed
     * unchanged into every ad request this loader sends.
     */
    private boolean lastGroupImg;
    private String sourceAppend;
    private int lockStatus;
    /**
     * Stays 0 when the position has no config. With 0, filterPlayableAds drops every
     * non-performance ad whose distribution type is not 0.
     */
    private int showType; // 来自广告位配置的变量

    /**
     * Both fields are copied from a request's params only when that key is present, so they keep
     * the value from an earlier request otherwise, or null if never set.
     */
    private String supportNewDislike;
    private String reqType;

    /**
     * Compared case-insensitively against a material's format string, so a format of "PNG" or
     * "Jpg" counts as an image and only "mp4" counts as video.
     */
    private static final String[] IMAGE_SUFFIXES = new String[]{"jpg", "jpeg", "png", "gif", "bmp"};

    private static final String[] VIDEO_SUFFIXES = new String[]{"mp4"};


    /**
     * The request id becomes the parent's mRequestID, which is sent with the ad request and passed
     * to prepareADMaterials. showType is read here once, so a later change to the position config
     * is not seen by this loader.
     */
    public LockScreenAdLoader(final Context context, LockScreenAdSettings adSettings, LockScreenADListener listener, String requestId) {
        super(context, adSettings, listener);
        this.context = context;
        this.positionId = adSettings.getPositionID();
        this.listener = listener;
        this.mRequestID = requestId;
        lastGroupImg = adSettings.getLastGroupImg();
        sourceAppend = adSettings.getSourceAppend();
        lockStatus = adSettings.getLockStatus();
        loadPositionShowType();
    }

    /**
     * Leaves showType at its default 0 when no config exists for the position id.
     */
    private void loadPositionShowType() {
        PositionConfig config = VivoADSdkConfig.getInstance().getPositionConfigFromID(this.positionId);
        if (config != null)
            this.showType = config.getShowType();
    }

    /**
     * Returns at once; all work runs on the ad-info executor. requestParams must be non-null,
     * because the task calls containsKey on it and sends it as extra request parameters.
     * slidePosition is echoed into every load report, and the values 0 and 1 select the
     * cached-only path when not on Wi-Fi.
     */
    public void requestAd(int slidePosition, final Map<String, String> requestParams) {
        ThreadUtils.adInfoExecute(new AdRequestTask(this, slidePosition, requestParams));
    }

    /**
     * Removes every info whose ADId is in invalidIds from all groups. A null invalidIds removes
     * nothing. Infos are removed through iterators, because calling remove on the list while a
     * for-each loop is iterating it would throw.
     */
    public void clearInvalidLockScreenData(List<String> invalidIds) {
        try {
            if (adGroups != null && adGroups.size() > 0) {
                for (List<LockScreenADInfo> group : adGroups) {
                    Iterator<LockScreenADInfo> infoIterator = group.iterator();
                    while (infoIterator.hasNext()) {
                        LockScreenADInfo info = infoIterator.next();
                        if (invalidIds != null && invalidIds.contains(info.getADId())) {
                            infoIterator.remove();
                        }
                    }
                }
                // 移除已经清空的分组
                Iterator<List<LockScreenADInfo>> groupIterator = adGroups.iterator();
                // The second pass drops groups emptied above. This keeps each group non-empty for
                // the get(0) calls in getAd and hasAd.
                while (groupIterator.hasNext()) {
                    if (groupIterator.next().isEmpty()) {
                        groupIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged. Groups already changed stay changed, so the list can
            // be left partly cleaned.
            LogStringUtils.D(e, new StringBuilder("clearInvalidLockScreenData:"), TAG);
        }
    }

    /**
     * Runnable that validates loader state, then builds and submits the ad request. The reply is
     * handled by AdRequestCallback, which reads slidePosition from this task.
     */
    class AdRequestTask implements Runnable {
        final LockScreenAdLoader loader;
        final int slidePosition;
        final Map requestParams;

        public AdRequestTask(LockScreenAdLoader loader, int slidePosition, Map requestParams) {
            this.loader = loader;
            this.slidePosition = slidePosition;
            this.requestParams = requestParams;
        }

        @Override
        public void run() {
            // Reason codes are chosen in order. A null context gives 1 even when the position id
            // is also empty. With a context, an empty id gives 2, and otherwise the SDK error
            // check gives 3. For example, a valid context with an empty id reports reason 2 after
            // reportFail(0).
            if (loader.context == null || TextUtils.isEmpty(loader.positionId) || CommonHelper.isSDKError()) {
                loader.reportFail(0);
                int reason = 1;
                if (loader.context != null) {
                    if (TextUtils.isEmpty(loader.positionId)) {
                        reason = 2;
                    } else {
                        reason = 3;
                    }
                }
                loader.reportLoad(slidePosition, -1, reason);
                VOpenLog.w(TAG, "context is null or positionId is valid");
                return;
            }
            // Stops before any network call when the parent's show interface disables ads. It
            // reports error 11 to the listener and load reason 4.
            if (loader.mShowAdInterface.shouldDisableAd(loader.context)) {
                loader.reportFail(11);
                loader.reportLoad(slidePosition, -1, 4);
                VOpenLog.w(TAG, "network error");
                return;
            }

            // Copied before the request so the loader fields hold this request's values. The casts
            // assume the map's values for these keys are strings.
            if (requestParams.containsKey("supportNewDislike")) {
                loader.supportNewDislike = (String) requestParams.get("supportNewDislike");
            }

            if (requestParams.containsKey("reqType")) {
                loader.reqType = (String) requestParams.get("reqType");
            }

            // Ad type 6 is used both for the parser and for the request URL. The request carries
            // the loader's position, lock settings, request id and the caller's params. submit
            // hands the call to the network layer, and the reply comes back through
            // AdRequestCallback.
            AdInfoRequest.from()
                    .setAdType(6)
                    .setPositionId(loader.positionId)
                    .setLastGroupImg(loader.lastGroupImg)
                    .setSourceAppend(loader.sourceAppend)
                    .setLockStatus(loader.lockStatus)
                    .setAdRequestAppendParamsMap(requestParams)
                    .setBaseParser(new AdParser(6, 1))
                    .setReqId(loader.mRequestID)
                    .requestGet()
                    .setUrl(RequestTaskUtils.getRequestUrl(6))
                    .setRequestCallback(new AdRequestCallback(this))
                    .submit();
        }

        /**
         * Turns the server reply into loaded batches. Each outcome sends exactly one branch's
         * reportLoad here or in the loading helpers it calls.
         */
        class AdRequestCallback implements RequestCallback<List<ADModel>> {
            final AdRequestTask task;

            public AdRequestCallback(AdRequestTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess(List<ADModel> adModels) {
                //可能为[]或null
                if (adModels != null) {
                    // An empty list reports no ad with load reason 7, the same reason as a null
                    // reply.
                    if (adModels.size() == 0) {//没广告
                        VADLog.i(TAG, "Server return adModels size is 0");
                        task.loader.notifyNoAd();
                        task.loader.reportLoad(slidePosition, 0, 7);
                    } else {
                        // Sorting happens in place before filtering, so both loading paths see ads
                        // grouped by group id and ordered inside each group.
                        VADLog.i(TAG, "Get ADModels Info size :" + adModels.size());
                        task.loader.sortAds(adModels);
                        List<ADModel> fitAds = task.loader.filterPlayableAds(adModels);
                        List<ADModel> loadedAds = new ArrayList<>();
                        if (fitAds.size() == 0) {
                            VOpenLog.i(TAG, "no fit AdModes");
                            task.loader.notifyNoAd();
                            task.loader.reportLoad(slidePosition, 0, 8);
                        } else {
                            // On slide position 0 or 1 without Wi-Fi, only batches whose materials
                            // are already cached are kept and no download starts. Every other case
                            // downloads each batch's materials. For example, slidePosition 1 on
                            // mobile data takes loadPreparedAds, while slidePosition 2 always
                            // takes loadAdMaterials.
                            if ((slidePosition == 0 || slidePosition == 1) && !ResponsiveDisplayUtils.isWifiNetwork(task.loader.context)) {
                                loadedAds = task.loader.loadPreparedAds(fitAds, slidePosition);

                            } else {
                                loadedAds = task.loader.loadAdMaterials(fitAds, slidePosition);
                            }

                        }
                        // 调用父类方法准备素材
                        prepareADMaterials(true, adModels, loadedAds, null, task.loader.positionId, mRequestID);
                        //有获取到广告去刷新一下桌面
                        task.loader.refreshDeskTop2();
                    }
                } else {
                    // A null reply reports no ad with reason 7 and still asks for a desktop
                    // refresh.
                    VADLog.i(TAG, "Server return adModels is null");
                    task.loader.notifyNoAd();
                    task.loader.reportLoad(slidePosition, 0, 7);
                    task.loader.refreshDeskTop2();
                }
            }

            @Override
            public void onFailed(int code, long responseCode) {
                // The raw code goes to the listener first. Code 107 then maps to load reason 5,
                // and any other code to 6.
                task.loader.reportFail(code);
                if (code == 107) {
                    task.loader.reportLoad(slidePosition, 0, 5);
                } else {
                    task.loader.reportLoad(slidePosition, 0, 6);
                }
                task.loader.refreshDeskTop2();
            }
        }
    }

    /**
     * Synchronized on the loader, so refresh requests from concurrent callbacks run one at a time.
     * It refreshes only when the SDK says a refresh is needed.
     */
    private synchronized void refreshDeskTop2() {
        if (VivoADSDKImp.getInstance().needRefreshDeskTop()) {
            VivoADSDKImp.getInstance().refreshDeskTop();
        }
    }

    /**
     * Reorders listAds in place. It first applies ADModel's natural ordering, then groups ads by
     * group id in order of first appearance, then sorts each group by getOrder ascending. Example:
     * natural order [A(g1, order 2), B(no group), C(g1, order 1)] gives groups g1=[A, C] and B
     * alone, so the result is [C, A, B].
     */
    private void sortAds(List<ADModel> listAds) {
        Collections.sort(listAds);

        Map<String, List<Integer>> needSortMap = new LinkedHashMap<>();
        for (int i = 0; i < listAds.size(); i++) {
            ADModel ad = listAds.get(i);
            String groupKey;
            if (TextUtils.isEmpty(ad.getAdGroupId())) {
                // An ad without a group id gets a key made of the current time and its index. The
                // index makes each key distinct, so every such ad forms its own one-ad group at
                // its original position.
                groupKey = System.currentTimeMillis() + " " + i;
            } else {
                groupKey = ad.getAdGroupId();
            }

            if (needSortMap.containsKey(groupKey)) {
                List<Integer> list = needSortMap.get(groupKey);
                list.add(i);
            } else {
                List<Integer> list = new ArrayList<>();
                list.add(i);
                needSortMap.put(groupKey, list);
            }
        }

        List<ADModel> result = new ArrayList<>();
        Set<String> set = needSortMap.keySet();
        for (String groupKey : set) {
            List<Integer> needSortIndexs = needSortMap.get(groupKey);
            List<ADModel> needSortAds = new ArrayList<>();
            for (Integer index : needSortIndexs) {
                ADModel ad = listAds.get(index);
                needSortAds.add(ad);

            }
            // Collections.sort is stable, so ads with equal order keep the position the natural
            // ordering gave them.
            Collections.sort(needSortAds, new Comparator<ADModel>() {
                @Override
                public int compare(ADModel o1, ADModel o2) {
                    return (o1.getOrder() - o2.getOrder());
                }
            });
            result.addAll(needSortAds);
        }

        // The list is cleared and refilled rather than replaced, so the caller's reference sees
        // the new order.
        listAds.clear();
        listAds.addAll(result);
    }

    /**
     * Builds a new list and leaves orderAds unchanged. A performance ad is kept only when
     * isMDOfLock is true; validity period and showType are not checked for it. Any other ad needs
     * a valid period and isMDOfLock, and when showType is 0 it also needs distribution type 0.
     */
    private List<ADModel> filterPlayableAds(List<ADModel> orderAds) {
        List<ADModel> fitAds = new ArrayList<>();

        for (ADModel ad : orderAds) {

            if (ad.isPerformanceAd()) {
                if (ad.isMDOfLock()) {
                    fitAds.add(ad);
                }
                continue;
            }

            if (showType == 0 &&
                    ad.getDistributionType() != 0) {
                VOpenLog.d("BaseLockScreenAD", "The ad distribution type is wrong");
                continue;
            }
            if (ad.isWithinValidityPeriod() && ad.isMDOfLock()) {
                fitAds.add(ad);
                continue;
            }
        }
        return fitAds;
    }

    /**
     * @return 现返回全部广告，不区分打底或返回部分广告
     */
    private List<ADModel> loadAdMaterials(List<ADModel> fitAds, final int slidePosition) {

        // Splits consecutive ads into batches that share a non-empty group id and file tag, then
        // submits one material download per batch. Example: [a(g1, tag 5), b(g1, tag 5), c(g1, tag
        // 6), d(no group, tag 5)] gives batches [a, b], [c] and [d]. Ads without a group id always
        // form one-ad batches. Each ad also receives the settings' tracking extra params.
        List<List<ADModel>> orderFitAds = new ArrayList<>();
        List<ADModel> fitAdswithoutORder = new ArrayList<>();

        if (fitAds.size() > 0) {
            List<ADModel> group = new ArrayList<>();
            String preGruopId = fitAds.get(0).getAdGroupId();
            int preTag = fitAds.get(0).getFileTag();
            fitAds.get(0).setTrackingExtParams(mBaseAdSettings.getTrackingExtParams());
            group.add(fitAds.get(0));
            for (int i = 1; i < fitAds.size(); i++) {


                ADModel ad = fitAds.get(i);
                ad.setTrackingExtParams(mBaseAdSettings.getTrackingExtParams());
                if (!TextUtils.isEmpty(preGruopId) && !TextUtils.isEmpty(ad.getAdGroupId()) &&
                        preGruopId.equals(ad.getAdGroupId()) && preTag == ad.getFileTag()) {
                    group.add(ad);
                } else {
                    // The batch is copied before group is cleared, because the stored list must
                    // keep its ads after group is reused for the next batch.
                    orderFitAds.add(new ArrayList<>(group));
                    fitAdswithoutORder.addAll(group);
                    group.clear();
                    group.add(ad);
                    preGruopId = ad.getAdGroupId();
                    preTag = ad.getFileTag();
                }
            }

            //最后一组广告
            if (!group.isEmpty()) {
                orderFitAds.add(new ArrayList<>(group));
                fitAdswithoutORder.addAll(group);
                group.clear();
            }
        }

        // One-element arrays let the anonymous listener, which can only read effectively final
        // locals, change shared counters. count starts at the number of batches, and notifyLoaded
        // records whether onADLoaded has fired.
        final int[] count = {orderFitAds.size()};
        final boolean[] notifyLoaded = {false};
        for (int i = 0; i < orderFitAds.size(); i++) {
            List<ADModel> ads = orderFitAds.get(i);
            ThreadUtils.submitOnExecutor(new RequestTaskUtils.ListADMaterialsRequest(false, ads, new RequestTaskUtils.ListADMaterialsRequestListener() {
                @Override
                public void onFail(List<ADModel> adList, int code) {
                    VADLog.i(TAG, "load ad materials fail:" + code);
                    boolean lastBatch;
                    // Each callback decrements under the lock. A failure reports only when it is
                    // the last batch to finish. For example, with 3 batches where 2 succeed first,
                    // the third failing batch reports the error; if it fails first, nothing is
                    // reported for it.
                    synchronized (count) {
                        lastBatch = --count[0] == 0;
                    }
                    if (lastBatch) {
                        reportFail(code);
                        if (code == 107) {
                            reportLoad(slidePosition, 0, 10);
                        } else {
                            reportLoad(slidePosition, 0, 11);
                        }
                    }
                }

                @Override
                public void onSuccess(List<ADModel> adList) {
                    VOpenLog.i(TAG, "get ad material success");
                    if (adList != null && adList.size() > 0) {
                        for (ADModel ad : adList) {
                            VivoADSDKImp.getInstance().saveADToDB(ad);
                        }
                        // A successful non-empty batch counts as finished here. A success with an
                        // empty list neither decrements nor adds a group.
                        synchronized (count) {
                            count[0]--;
                        }
                        // One ad goes through handleSingleAdLoaded, which also calls tryClearData.
                        // Two or more go through handleAdsLoaded as one group.
                        if (adList.size() == 1) {
                            handleSingleAdLoaded(adList.get(0), slidePosition);
                            VOpenLog.i(TAG, "load multi ads");

                        } else {
                            handleAdsLoaded(adList, slidePosition);
                            VOpenLog.i(TAG, "load single ad");
                        }

                        //避免重复回调onADLoaded
                        boolean firstLoaded;
                        // The flag is read and set in one locked step, so only the first
                        // successful batch calls onADLoaded and reportLoadSuccess, even when
                        // batches finish on different threads.
                        synchronized (notifyLoaded) {
                            firstLoaded = !notifyLoaded[0];
                            notifyLoaded[0] = true;
                        }
                        if (firstLoaded) {
                            try {
                                listener.onADLoaded();
                                reportLoadSuccess(slidePosition);
                            } catch (Exception e) {
                                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
                            }
                            notifyLoaded[0] = true;
                        }
                    }
                }
            }));

        }

        // Returns every fitting ad in batch order as soon as the downloads are submitted, whether
        // or not they succeed later.
        return fitAdswithoutORder;
    }

    /**
     * 拆批加载及预缓数据，预缓的广告才会加入返回用于展示的广告列表
     */
    private List<ADModel> loadPreparedAds(List<ADModel> fitAds, int slidePosition) {
        // Reuses the batching rule of loadAdMaterials, but never downloads. A batch is kept only
        // when none of its ads needs a download, and kept batches are saved, grouped and returned.
        // For example, with batches [a, b] and [c], where only c's material is missing, [a, b] is
        // kept and returned and c is dropped.
        List<ADModel> removePrepare = new ArrayList<>();
        if (fitAds.size() > 0) {
            List<ADModel> group = new ArrayList<>();
            boolean hadPrepared = false;
            String preGruopId = fitAds.get(0).getAdGroupId();
            int preTag = fitAds.get(0).getFileTag();
            group.add(fitAds.get(0));
            for (int i = 1; i < fitAds.size(); i++) {
                ADModel ad = fitAds.get(i);
                if(!TextUtils.isEmpty(preGruopId) && !TextUtils.isEmpty(ad.getAdGroupId()) &&
                        preGruopId.equals(ad.getAdGroupId()) && preTag == ad.getFileTag()){
                    group.add(ad);
                    continue;
                }else{//遇到不同的批次

                    boolean needClearGroup = false;

                    // File tag 47 is checked with the interactive-material test; every other tag
                    // uses the locked-material test with the performance flag. The first ad
                    // needing a download ends the scan for the batch.
                    for(ADModel adIngroup : group){
                        boolean isPerformanceAd = adIngroup.isPerformanceAd();
                        boolean needDown = false;
                        if(adIngroup.getFileTag() == 47){
                            needDown = MaterialDownload.isInteractiveMaterialNeedDownload(adIngroup.getMaterials());
                        } else {
                            needDown = MaterialDownload.isLockedMaterialNeedDownload(adIngroup.getMaterials(), false, isPerformanceAd);
                        }

                        // A performance ad whose materials are ready still fails the check when
                        // its app icon is not in the performance cache. A missing app info tests
                        // an empty URL.
                        if(!needDown && adIngroup.isPerformanceAd()){
                            ADAppInfo adAppInfo = adIngroup.getAppInfo();
                            String url = adAppInfo != null ? adAppInfo.getIconUrl() : "";
                            if(!PerformanceMaterialCache.getInstance().isCached(url)){
                                // 图标尚未缓存，也需要下载
                                needDown = true;
                            }

                        }

                        if(needDown){//一个批次中有一个素材需要下载就不算预缓
                            needClearGroup = true;
                            break;
                        }
                    }

                    // A failed batch is simply dropped. Its list is reused for the next batch,
                    // which is why clearing it here is allowed.
                    if(needClearGroup){
                        group.clear();
                        preGruopId = ad.getAdGroupId();
                        preTag = ad.getFileTag();
                        group.add(ad);
                    } else {
                        for (ADModel current : group) {
                            VivoADSDKImp.getInstance().saveADToDB(current);
                        }
                        if (group.size() == 1) {
                            handleSingleAdLoaded(group.get(0), slidePosition);
                        } else {
                            handleAdsLoaded(group, slidePosition);
                        }
                        removePrepare.addAll(group);
                        // A new list is created instead of clearing, because handleAdsLoaded keeps
                        // the passed list for a later UI-thread runnable. Clearing it would leave
                        // that runnable an empty group.
                        group = new ArrayList<>();
                        preGruopId = ad.getAdGroupId();
                        preTag = ad.getFileTag();
                        group.add(ad);
                        hadPrepared = true;
                    }

                }
            }

            //最后一组广告
            if (!group.isEmpty()) {

                // The final batch gets the same check, since the loop above only checks a batch
                // when the next batch begins.
                boolean pass = true;
                for(ADModel adIngroup : group){

                    boolean isPerformanceAd = adIngroup.isPerformanceAd();
                    boolean needDown = false;
                    if(adIngroup.getFileTag() == 47){
                        needDown = MaterialDownload.isInteractiveMaterialNeedDownload(adIngroup.getMaterials());
                    } else {
                        needDown = MaterialDownload.isLockedMaterialNeedDownload(adIngroup.getMaterials(), false, isPerformanceAd);
                    }

                    if(!needDown && adIngroup.isPerformanceAd()){
                        ADAppInfo adAppInfo = adIngroup.getAppInfo();
                        String url = adAppInfo != null ? adAppInfo.getIconUrl() : "";
                        if(!PerformanceMaterialCache.getInstance().isCached(url)){
                            // 图标尚未缓存，也需要下载
                            needDown = true;
                        }

                    }

                    if(needDown){//一个批次中有一个素材需要下载就不算预缓
                        pass = false;
                        break;//跳出循环，清空
                    }
                }

                if(!pass){//有一个素材需要预缓，就清空
                    group.clear();
                } else {
                    for (ADModel current : group) {
                        VivoADSDKImp.getInstance().saveADToDB(current);
                    }
                    if (group.size() == 1) {
                        handleSingleAdLoaded(group.get(0), slidePosition);
                    } else {
                        handleAdsLoaded(group, slidePosition);
                    }
                    removePrepare.addAll(group);
                    hadPrepared = true;
                }
            }
            // hadPrepared is set when any batch is kept. Then onADLoaded and reportLoadSuccess run
            // once. Otherwise the listener gets no-ad and load reason 9.
            if (hadPrepared) {
                try {
                    listener.onADLoaded();
                    reportLoadSuccess(slidePosition);
                } catch (Exception e) {
                    LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
                }
            } else {
                VOpenLog.i(TAG, "no had prepared materail's ad");
                notifyNoAd();
                reportLoad(slidePosition, 0, 9);
            }
        }
        // Returns only the kept ads. An empty input returns an empty list without calling the
        // listener.
        return removePrepare;
    }

    /**
     * Returns one entry per stored info whose model and ad extension are non-null, holding its ad
     * id, request id and DSP id. Groups are not changed. An empty store or an exception gives what
     * was built so far.
     */
    public List<CacheLockScreenQueryData> getCacheQueryData() {
        List<CacheLockScreenQueryData> cacheQueryDataList = new ArrayList<>();
        try {
            if (adGroups != null && adGroups.size() > 0) {
                for (List<LockScreenADInfo> lockScreenADInfoList : adGroups) {
                    for (LockScreenADInfo lockScreenAdInfo : lockScreenADInfoList) {
                        CacheLockScreenQueryData cacheQueryData = null;
                        if (lockScreenAdInfo != null && lockScreenAdInfo.getAdModel() != null && lockScreenAdInfo.getAdModel().getAdExt() != null) {
                            cacheQueryData = new CacheLockScreenQueryData(lockScreenAdInfo.getADId(), lockScreenAdInfo.getAdModel().getAdExt().getReqId(), lockScreenAdInfo.getAdModel().getDspId());
                            cacheQueryDataList.add(cacheQueryData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogStringUtils.D(e, new StringBuilder("getCacheLockscreenQueryData:"), TAG);
        }
        return cacheQueryDataList;
    }

    /**
     * Sorts groups by the first ad's priority, highest first. At slide position 0 it picks the
     * first group whose first ad has material level 0 or 1; at any other position it picks the top
     * group. Performance ads report level 2, so they are never picked at position 0. With
     * calculateShowCount false, nothing is removed or reported.
     */
    public List<LockScreenADInfo> getAd(int slidePosition, boolean calculateShowCount) {
        // 按优先级从高到低排序
        Collections.sort(adGroups, new Comparator<List<LockScreenADInfo>>() {
            @Override
            public int compare(List<LockScreenADInfo> o1, List<LockScreenADInfo> o2) {
                return o2.get(0).getAdModel().getPriority() - o1.get(0).getAdModel().getPriority();
            }
        });

        List<LockScreenADInfo> infos = null;
        if (adGroups != null && adGroups.size() > 0) {
            for (int i = 0; i < adGroups.size(); i++) {
                infos = adGroups.get(i);
                if (slidePosition == 0) {
                    // slidePosition为0时只取素材等级为0/1的广告
                    if (infos != null && infos.size() > 0) {
                        LockScreenADInfo info = infos.get(0);
                        if (info.getMatateriaLevel() == 0 || info.getMatateriaLevel() == 1) {
                            break;
                        }
                    }
                } else {
                    break;
                }
                // Resets infos so that finishing the loop without a match leaves null rather than
                // the last group tried.
                infos = null;
            }

            // Get reason 2 means groups exist but none fits position 0. Reason 1, below, means the
            // store is empty.
            if ((infos == null || infos.isEmpty()) && calculateShowCount) {
                reportGet(slidePosition, 0, 2, null);
            }
        } else if (calculateShowCount) {
            reportGet(slidePosition, 0, 1, null);
        }

        if (infos != null && infos.size() > 0) {
            if (calculateShowCount) {
                // Taking an ad removes its whole group, so each group is handed out once when show
                // counting is on.
                adGroups.remove(infos);
                reportGet(slidePosition, 1, -1, infos.get(0).getAdModel());
            }
            return infos;
        }
        return null;
    }

    /**
     * Uses the same sort and selection as getAd but removes nothing and sends no report. Calling
     * it still reorders adGroups by priority.
     */
    public boolean hasAd(int slidePosition) {
        // 按优先级从高到低排序
        Collections.sort(adGroups, new Comparator<List<LockScreenADInfo>>() {
            @Override
            public int compare(List<LockScreenADInfo> o1, List<LockScreenADInfo> o2) {
                return o2.get(0).getAdModel().getPriority() - o1.get(0).getAdModel().getPriority();
            }
        });

        List<LockScreenADInfo> infos = null;
        if (adGroups != null && adGroups.size() > 0) {
            for (int i = 0; i < adGroups.size(); i++) {
                infos = adGroups.get(i);
                if (slidePosition == 0) {
                    // slidePosition为0时只取素材等级为0/1的广告
                    if (infos != null && infos.size() > 0) {
                        LockScreenADInfo info = infos.get(0);
                        if (info.getMatateriaLevel() == 0 || info.getMatateriaLevel() == 1) {
                            //如果 有素材等级为0/1的广告，立即break，就能拿到infos
                            break;
                        }
                    }
                } else {
                    // 非0位置直接取第一组
                    break;
                }
                infos = null;
            }
        }

        if (infos == null || infos.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null model or one without materials reports no ad with load reason 8. Otherwise the load
     * is reported and a one-ad group is added on the UI thread. Because the add is posted,
     * adGroups may not contain the group yet when this method returns. tryClearData runs in every
     * case, even when listener is null.
     */
    private void handleSingleAdLoaded(final ADModel adModel, final int slidePosition) {
        if (listener != null) {
            if (adModel == null || adModel.getMaterials().size() == 0) {
                notifyNoAd();
                VOpenLog.d(TAG, "loadAdSuccess, but adModel is null or adModel Material is null");
                reportLoad(slidePosition, 0, 8);
                return;
            } else {
                mADModel = adModel;
                reportLoad(slidePosition, 1, -1);
                ThreadUtils.uiExecute(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LockScreenAdInfoImpl adInfoImpl = new LockScreenAdInfoImpl(adModel);
                        if (adGroups != null) {
                            List<LockScreenADInfo> tmpAddedAds = new ArrayList<LockScreenADInfo>();
                            tmpAddedAds.add(adInfoImpl);
                            adGroups.add(tmpAddedAds);
                        }
                    }
                }));
            }
        }

        VivoADSDKImp.getInstance().tryClearData(context);
    }


    /**
     * Returns without adding anything when listener is null. Otherwise the first model becomes
     * mADModel and the whole list is wrapped into one group on the UI thread. The list is read
     * later by that runnable, so the caller must not change it afterwards.
     */
    private void handleAdsLoaded(final List<ADModel> adModels, final int slidePosition) {
        if (listener == null) {
            return;
        }

        if (adModels == null || adModels.size() == 0) {
            notifyNoAd();
            VOpenLog.d(TAG, "loadAdSuccess, but adModel is null or adModel Material is null");
            reportLoad(slidePosition, 0, 8);
        } else {
            mADModel = adModels.get(0);
            reportLoad(slidePosition, 1, -1);
            ThreadUtils.uiExecute(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    List<LockScreenADInfo> tmpAddedAds = new ArrayList<LockScreenADInfo>();
                    for (ADModel adModel : adModels) {
                        LockScreenAdInfoImpl adInfoImpl = new LockScreenAdInfoImpl(adModel);
                        tmpAddedAds.add(adInfoImpl);
                    }
                    adGroups.add(tmpAddedAds);
                }
            }));
        }
    }

    /**
     * Forwards the error code to the listener. Exceptions thrown by the listener are logged and
     * not propagated, so a faulty callback cannot end the request flow.
     */
    @Override
    public void reportFail(int errorCode) {
        if (listener != null) {
            try {
                listener.onADError(errorCode);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    /**
     * Sends load result reports on a new thread. The reason is included only when result is not 1.
     * Base params come from mADModel, which is the latest loaded batch's first ad or null before
     * any load.
     */
    public void reportLoad(int slidePosition, int result, int error_msg) {
        HashMap<String, String> params = LogStringUtils.m("cfrom", "235");
        params.put("slidePosition", String.valueOf(slidePosition));
        params.put("result", String.valueOf(result));
        if (result != 1) {
            params.put("reason", String.valueOf(error_msg));
        }
        initRequestBaseParams(mADModel, params);
        addMUuid(params);
        ReportUtils.sendNewThreadReporter("https://ads-report.example/lockscreenAdLoad", params);
    }

    /**
     * Same layout as reportLoad, but its base params come from the passed model. getAd passes null
     * on failures and the chosen group's first model on success.
     */
    public void reportGet(int slidePosition, int result, int error_msg, ADModel adInfoModel) {
        HashMap<String, String> params = LogStringUtils.m("cfrom", "236");
        params.put("slidePosition", String.valueOf(slidePosition));
        params.put("result", String.valueOf(result));
        if (result != 1) {
            params.put("reason", String.valueOf(error_msg));
        }
        initRequestBaseParams(adInfoModel, params);
        addMUuid(params);
        ReportUtils.sendNewThreadReporter("https://ads-report.example/lockscreenAdGet", params);
    }

    /**
     * On success it sends the exposure type; on failure it sends the reason. Base params come from
     * mADModel, not from the ad actually shown.
     */
    public void reportShow(int slidePosition, int result, int error_msg, int onceShow) {
        HashMap<String, String> params = LogStringUtils.m("cfrom", "237");
        params.put("slidePosition", String.valueOf(slidePosition));
        params.put("result", String.valueOf(result));
        if (result == 1) {
            params.put("expo_type", "" + onceShow);
        } else {
            params.put("reason", String.valueOf(error_msg));
        }
        initRequestBaseParams(mADModel, params);
        addMUuid(params);
        ReportUtils.sendNewThreadReporter("https://ads-report.example/lockscreenAdShow", params);
    }
    /**
     * Sends the slide position under a different key name than the other reports, after the base
     * params are added.
     */
    public void reportLoadSuccess(int slidePosition) {
        HashMap<String, String> map = LogStringUtils.m("cfrom", "238");
        initRequestBaseParams(mADModel, map);
        map.put("newslideposition", String.valueOf(slidePosition));
        addMUuid(map);
        ReportUtils.sendNewThreadReporter("https://ads-report.example/informAdLoadSuccess", map);
    }
    /**
     * Always sends the same AdError(-1). Listener exceptions are logged.
     */
    private void notifyNoAd() {
        if (listener != null) {
            try {
                listener.onNoAD(new AdError(-1));
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    /**
     * A null suffix returns false because it is passed to equalsIgnoreCase, which never matches
     * null.
     */
    private boolean isImageSuffix(String suffix) {
        for (String s : IMAGE_SUFFIXES) {
            if (s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }


    private boolean isVideoSuffix(String suffix) {
        for (String s : VIDEO_SUFFIXES) {
            if (s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the material V2 uuid only when mADModel is a rank lock-screen ad by file tag and the
     * uuid is non-null.
     */
    private void addMUuid(HashMap params) {
        if (this.mADModel != null) {
            if (ADModel.isRankLockScreenAd(this.mADModel.getFileTag())) {
                if (this.mADModel.getMaterialV2UUid() != null) {
                    params.put("muuid", this.mADModel.getMaterialV2UUid());
                }
            }
        }
    }

    /**
     * Wraps one ADModel for the caller. Every path getter maps a material URL to a local file
     * through the performance cache for performance ads, or through MaterialDownload otherwise.
     * Getters that check adModel for null fall back to "" or 0, while others such as getADId call
     * it directly.
     */
    public class LockScreenAdInfoImpl implements LockScreenADInfo {
        private ADModel adModel;

        public LockScreenAdInfoImpl(ADModel adModel) {
            this.adModel = adModel;
        }

        /**
         * Returns null for a missing model, a null material list, or an index at or beyond the
         * list size.
         */
        private ADMaterial getMaterial(int index) {
            if (adModel != null) {
                ArrayList<ADMaterial> materials = adModel.getMaterials();
                if (materials != null && index < materials.size()) {
                    return materials.get(index);
                }
            }
            return null;
        }

        @Override
        public String getADId() {
            return adModel.getAdUUID();
        }

        public int getOrder() {
            return adModel.getOrder();
        }

        @Override
        public long getADIndexID() {
            return adModel.getADRowID();
        }

        @Override
        public ADModel getAdModel() {
            return adModel;
        }

        @Override
        public String getPositionID() {
            return adModel.getPositionID();
        }

        @Override
        public String getToken() {
            return adModel.getToken();
        }

        /**
         * Reads the first material's UUID, or "" when there is no first material.
         */
        @Override
        public String getMataterialId() {
            String path = "";
            ADMaterial material = getMaterial(0);
            if (material != null) {
                path = material.getMaterialUUID();
            }
            return path;
        }

        @Override
        public String getRankTitle() {
            String title = "";
            if (this.adModel != null && !TextUtils.isEmpty(this.adModel.getLockRankTitle())) {
                title = this.adModel.getLockRankTitle();
            }
            return title;
        }

        @Override
        public String getRankSubTitle() {
            String subtitle = "";
            if (this.adModel != null && !TextUtils.isEmpty(this.adModel.getLockSubTitle())) {
                subtitle = this.adModel.getLockSubTitle();
            }
            return subtitle;
        }

        @Override
        public int getRankType() {
            int ret = 0;
            if (this.adModel != null) {
                ret = this.adModel.getLockRankContentType();
            }
            return ret;
        }

        @Override
        public int getMaterialType() {
            int ret = 0;
            if (this.adModel != null) {
                ret = this.adModel.getFileTag();
            }
            return ret;
        }

        @Override
        public int getFileTag() {
            if (adModel != null) {
                return adModel.getFileTag();
            }
            return 0;
        }

        @Override
        public String getMataterialTitle() {
            String title = "";
            ADMaterial material = getMaterial(0);
            if (material != null) {
                title = material.getMaterialTitle();
            }
            return title;
        }

        @Override
        public String getMataterialSummary() {
            String summary = "";
            ADMaterial material = getMaterial(0);
            if (material != null) {
                summary = material.getMaterialSummary();
            }
            return summary;
        }

        /**
         * Resolves the first material's picture URL to a local path, choosing the cache by whether
         * the ad is a performance ad.
         */
        @Override
        public String getMataterialFilePath() {
            String path = "";
            ADMaterial material = getMaterial(0);
            if (material != null) {
                if (isPerformanceAd()) {
                    path = PerformanceMaterialCache.getInstance().getCachePath(material.getPicUrl());
                }else {
                    path = MaterialDownload.getPath(material.getPicUrl(), false);
                }
            }
            return path;
        }

        @Override
        public int getMataterialSize() {
            int size = 0;
            if (adModel != null) {
                ArrayList<ADMaterial> materials = adModel.getMaterials();
                if (materials != null) {
                    size = materials.size();
                }
            }
            return size;
        }

        /**
         * Returns the material's format, with null turned into "". getPicPath and getVideoPath
         * test this value against the suffix lists.
         */
        @Override
        public String getMataterialFileType(int index) {
            String path = "";
            ADMaterial material = getMaterial(index);
            if (material != null) {
                path = material.getFormat();
                if (path == null) {
                    path = "";
                }
            }
            return path;
        }

        @Override
        public String getMataterialFilePath(int index) {
            String path = "";
            ADMaterial material = getMaterial(index);
            if (material != null) {
                if (isPerformanceAd()) {
                    path = PerformanceMaterialCache.getInstance().getCachePath(material.getPicUrl());
                }else {
                    path = MaterialDownload.getPath(material.getPicUrl(), false);
                }
            }
            return path;
        }

        /**
         * Performance ads always report level 2. Others use the first material's level, or 0 when
         * it is missing. getAd and hasAd at slide position 0 accept only levels 0 and 1.
         */
        @Override
        public int getMatateriaLevel() {
            int materialLevel = 0;
            if (adModel != null) {
                // 性能广告固定返回素材等级2
                if (adModel.isPerformanceAd()) {
                    materialLevel = 2;
                } else {
                    ADMaterial material = getMaterial(0);
                    if (material != null) {
                        materialLevel = material.getMaterialLevel();
                    }
                }
            }
            return materialLevel;
        }

        /**
         * Returns the path of the first material whose format is an image suffix. Later matches
         * are ignored. For example, formats [mp4, png, jpg] return the png material's path, and no
         * match returns "".
         */
        @Override
        public String getPicPath() {
            String path = "";
            int count = getMataterialSize();
            for (int i = 0; i < count; i++) {
                String fileTpye = getMataterialFileType(i);
                if (isImageSuffix(fileTpye)) {
                    if (TextUtils.isEmpty(path)) {
                        path = getMataterialFilePath(i);
                    }
                }
            }
            return path;
        }

        @Override
        public List<ADDislikeInfo> getDislikeInfos() {
            return adModel.getADDislikeInfos();
        }

        @Override
        public String getDislikeUrl() {
            return adModel.getDislikeUrl();
        }

        @Override
        public String getPackageName() {
            if (adModel.getAppInfo() != null) {
                return adModel.getAppInfo().getAppPackage();
            }
            return "";
        }

        /**
         * Builds a new bean on each call. App fields are filled only when app info exists, the
         * material uuid only when a first material exists, and token, ad uuid and position id are
         * always set.
         */
        @Override
        public WebViewBean getWebViewBean() {
            WebViewBean webViewBean = new WebViewBean();
            ADAppInfo adAppInfo = adModel.getAppInfo();
            if (adAppInfo != null) {
                webViewBean.setId("" + adAppInfo.getId());
                webViewBean.setPackageName(adAppInfo.getAppPackage());
                webViewBean.setEncryptParam(adAppInfo.getEncryptParam());
                webViewBean.setThirdParam(adAppInfo.getThirdStParam());
            }

            ADMaterial material = getMaterial(0);
            if (material != null) {
                webViewBean.setMaterialUuid(material.getMaterialUUID());
            }
            webViewBean.setToken(adModel.getToken());
            webViewBean.setAdUuid(adModel.getAdUUID());
            webViewBean.setPositionId(adModel.getPositionID());
            return webViewBean;
        }

        @Override
        public List<ADIntervalModel> getADIntervalModelList() {
            return adModel.getADIntervalList();
        }

        /**
         * Returns an absolute time: the current clock plus the model's expiry value. Two calls
         * therefore give different results. For example, an expiry of 60000 called at time T gives
         * T+60000.
         */
        @Override
        public long getCacheExpires() {
            long time = System.currentTimeMillis();
            return (time + adModel.getCacheExpires());
        }

        @Override
        public String getLinkUrl() {
            return adModel.getLinkUrl();
        }

        @Override
        public ADAppInfo getAdAppInfo() {
            ADAppInfo adAppInfo = null;
            if (adModel != null) {
                adAppInfo = adModel.getAppInfo();
            }
            return adAppInfo;
        }

        @Override
        public String getDeepLink() {
            String url = "";
            if (adModel.getDeepLink() != null) {
                url = adModel.getDeepLink().getUrl();
            }
            return url;
        }

        /**
         * True only when the first flow button has status 0. No buttons or a null list gives
         * false.
         */
        @Override
        public boolean isButtonShow() {
            boolean ret = false;
            if (adModel != null) {
                List<AdButtonInfo> adButtonInfos = adModel.getFlowButtons();
                if (adButtonInfos != null && !adButtonInfos.isEmpty()) {
                    if (adButtonInfos.get(0).getStatus() == 0) {
                        ret = true;
                    }
                }
            }
            return ret;
        }

        /**
         * Returns null when the model has neither app info nor a quick-app. App info supplies the
         * background, using the origin ground picture and falling back to the video ground
         * picture, plus the icon. A quick-app alone supplies only the icon, leaving the background
         * URL "".
         */
        @Override
        public LockscreenPerformanceInfo getLockscreenPerformanceInfo() {
            ADModel model = adModel;
            if (model == null || (model.getAppInfo() == null && model.getRpkApp() == null)) {
                return null;
            }
            final ADAppInfo appInfo = model.getAppInfo();
            final AdRpkApp rpkApp = model.getRpkApp();

            String origGroundUrl = "";
            String origIconUrl = "";
            if (appInfo != null) {
                origGroundUrl = appInfo.getOriginGroundPic();
                if (TextUtils.isEmpty(origGroundUrl)) {
                    origGroundUrl = appInfo.getVideoGroundPic();
                }
                origIconUrl = appInfo.getIconUrl();
            }else if (rpkApp != null) {
                origIconUrl = rpkApp.getIconUrl();
            }
            final String groundUrl = origGroundUrl;
            final String iconUrl = origIconUrl;

            // URLs are fixed now, but cache paths are looked up on every getter call, so a file
            // cached later is found by later calls. Video and picture paths come from the outer
            // wrapper.
            return new LockscreenPerformanceInfo() {
                @Override
                public String getGroundPicPath() {
                    String path = "";
                    path = PerformanceMaterialCache.getInstance().getCachePath(groundUrl);
                    return path;
                }

                @Override
                public String getIconPath() {
                    String path = "";
                    path = PerformanceMaterialCache.getInstance().getCachePath(iconUrl);
                    return path;
                }

                @Override
                public String getVideoPath() {
                    return LockScreenAdInfoImpl.this.getVideoPath();
                }

                @Override
                public String getPicPath() {
                    return LockScreenAdInfoImpl.this.getPicPath();
                }

                @Override
                public String getAdText() {
                    return DataProcessUtil.getAdTagText(model);
                }

                @Override
                public String getTitle() {
                    String title = "";
                    ArrayList<ADMaterial> materialList = model.getMaterials();
                    if (materialList != null && !materialList.isEmpty()) {
                        ADMaterial material = materialList.get(0);
                        if (material != null) {
                            title = material.getMaterialTitle();
                        }
                    }
                    return title;
                }

                @Override
                public void releaseAd() {

                }
            };
        }

        /**
         * Each call returns a new view over the current model. Background and button paths use
         * MaterialDownload without the performance-cache choice.
         */
        @Override
        public LockScreenRankInfo getLockScreenRankInfo() {
            return new LockScreenRankInfo() {

                @Override
                public String getBgPicPath() {
                    String path = "";
                    if(adModel != null && !TextUtils.isEmpty(adModel.getLockBgPicUrl())){
                        path = MaterialDownload.getPath(adModel.getLockBgPicUrl(), false);
                    }
                    return path;
                }

                @Override
                public List<RankInfoData> getAllRankInfo() {
                    LinkedList<RankInfoData> results = new LinkedList<RankInfoData>();
                    if(adModel != null) {
                        ArrayList<ADMaterial> materials = adModel.getMaterials();
                        // Creates one entry per material, in material order. Each entry captures
                        // its own material, so a later entry does not change an earlier one.
                        for(int i = 0; i < materials.size(); i++){
                            ADMaterial itAm = materials.get(i);
                            RankInfoData rankInfoData = new RankInfoData() {

                                @Override
                                public String getH5Url() {
                                    String url = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getEntryRankH5Link())) {
                                        url = itAm.getEntryRankH5Link();
                                    }
                                    return url;
                                }

                                @Override
                                public String getDeepLink() {
                                    String url = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getEntryRankDeepLink())) {
                                        url = itAm.getEntryRankDeepLink();
                                    }
                                    return url;
                                }

                                @Override
                                public String getHotIconPath() {
                                    String path = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getEntryHotTextUrl())) {
                                        path = MaterialDownload.getPath(itAm.getEntryHotTextUrl(), false);
                                    }
                                    return path;
                                }

                                @Override
                                public List<String> getIncentiveIconsPathList() {
                                    ArrayList<String> incentivePicUrlsPath = new ArrayList<String>();
                                    if(itAm != null){
                                        List<String> incentiveList = itAm.getIncentiveIconList();
                                        for(String hitem: incentiveList) {
                                            if (!TextUtils.isEmpty(hitem)) {
                                                incentivePicUrlsPath.add(MaterialDownload.getPath(hitem, false));
                                            }
                                        }
                                    }
                                    return incentivePicUrlsPath;
                                }

                                @Override
                                public String getPicPath() {
                                    String path = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getPicUrl())) {
                                        if (LockScreenAdInfoImpl.this.adModel.isPerformanceAd()){
                                            path = PerformanceMaterialCache.getInstance().getCachePath(itAm.getPicUrl());
                                        }else {
                                            path = MaterialDownload.getPath(itAm.getPicUrl(), false);
                                        }
                                    }
                                    return path;
                                }

                                @Override
                                public String getTitle() {
                                    String title = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getMaterialTitle())) {
                                        title = itAm.getMaterialTitle();
                                    }
                                    return title;
                                }

                                @Override
                                public String getSummary() {
                                    String summary = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getMaterialSummary())) {
                                        summary = itAm.getMaterialSummary();
                                    }
                                    return summary;
                                }

                                @Override
                                public String getSummaryTextColor() {
                                    String textColor = "";
                                    if (itAm != null && !TextUtils.isEmpty(itAm.getSightColor())) {
                                        textColor = itAm.getSightColor();
                                    }
                                    return textColor;
                                }

                                @Override
                                public  List<IncentiveTextData> getIncentiveTextDataList(){
                                    ArrayList<IncentiveTextData> lst = new ArrayList<IncentiveTextData>();
                                    if(itAm != null){
                                        List<IncentiveTextDataClass> lstC = itAm.getIncentiveTextDataClasses();
                                        for(int j = 0; j < lstC.size(); j++) {
                                            IncentiveTextDataClass itdc = lstC.get(j);
                                            lst.add(new IncentiveTextData() {
                                                @Override
                                                public String getIncentiveText() {
                                                    String txt = "";
                                                    if(itdc != null && !TextUtils.isEmpty(itdc.incentiveText)) {
                                                        txt = itdc.incentiveText;
                                                    }
                                                    return txt;
                                                }

                                                @Override
                                                public String getIncentiveColor(){
                                                    String color = "";
                                                    if(itdc != null && !TextUtils.isEmpty(itdc.incentiveColor)){
                                                        color = itdc.incentiveColor;
                                                    }
                                                    return color;
                                                }
                                            });
                                        }
                                    }
                                    return lst;
                                }

                                // True unless the summary color is exactly the string "#929292".
                                // The comparison is case-sensitive, and an empty color also
                                // returns true.
                                @Override
                                public boolean isSummaryBackGroundRender() {
                                    String strGardRGB = "#929292";
                                    return !(this.getSummaryTextColor().equals(strGardRGB));
                                }
                            };
                            results.add(rankInfoData);
                        }
                    }
                    return results;
                }

                @Override
                public RankButtonData getButton() {
                    return new RankButtonData() {
                        @Override
                        public String getLogoPath() {
                            String path = "";
                            if(adModel != null && !TextUtils.isEmpty(adModel.getLockButtonFileUrl())){
                                path = MaterialDownload.getPath(adModel.getLockButtonFileUrl(), false);
                            }
                            return path;
                        }

                        @Override
                        public String getTitle() {
                            String title = "";
                            if(adModel != null && !TextUtils.isEmpty(adModel.getLockBtnDesc())){
                                title = adModel.getLockBtnDesc();
                            }
                            return title;
                        }

                        @Override
                        public String getH5Url() {
                            String h5url = "";
                            if(adModel != null && !TextUtils.isEmpty(adModel.getLockButtonH5())){
                                h5url = adModel.getLockButtonH5();
                            }
                            return h5url;
                        }

                        @Override
                        public String getDeepLink() {
                            String deeplink = "";
                            if(adModel != null && !TextUtils.isEmpty(adModel.getLockButtonDeeplink())){
                                deeplink = adModel.getLockButtonDeeplink();
                            }
                            return deeplink;
                        }
                    };
                }
            };
        }

        /**
         * A button click passes source 2 and any other click passes 1. The one-argument overload
         * below always opens in a new task.
         */
        @Override
        public boolean dealRpkQuickLink(boolean isBtn, boolean autoOpenInNewTask) {
            return DeepLinkUtil.dealRpkQuickLink(context, adModel, null, null, false, null, null,
                    isBtn ? 2 : 1, autoOpenInNewTask, null);
        }
        @Override
        public boolean dealRpkQuickLink(boolean isBtn) {
            return DeepLinkUtil.dealRpkQuickLink(context, adModel, null, null, false, null, null,
                    isBtn ? 2 : 1, true, null);
        }


        /**
         * For rank ads only, moves a non-empty clickUrl value to the url key and drops clickUrl. A
         * null or empty clickUrl stays as it is.
         */
        private void addClickUrl(HashMap params) {
            if (this.adModel != null) {
                if (ADModel.isRankLockScreenAd(this.adModel.getFileTag())) {
                    if (params.containsKey("clickUrl")){
                        String url = (String) params.get("clickUrl");
                        if (url!=null && !url.isEmpty()) {
                            params.put("url", url);
                            params.remove("clickUrl");
                        }
                    }
                }
            }
        }

        private void addMUuidParam(HashMap params) {
            if (this.adModel != null) {
                if (ADModel.isRankLockScreenAd(this.adModel.getFileTag())) {
                    if (this.adModel.getMaterialV2UUid() != null) {
                        params.put("muuid", this.adModel.getMaterialV2UUid());
                    }
                }
            }
        }

        /**
         * Maps rank file tags to mType: 55 gives 1, 56 gives 2, 57 gives 5, 58 gives 4, and any
         * other rank tag gives 3. It also adds the rank content type. Non-rank ads get neither
         * key.
         */
        private void addRankParams(HashMap params) {
            if (this.adModel != null) {
                if (ADModel.isRankLockScreenAd(this.adModel.getFileTag())) {
                    String mType = "3";
                    switch (this.adModel.getFileTag()) {
                        case 55:
                            mType = "1";
                            break;
                        case 56:
                            mType = "2";
                            break;
                        case 57:
                            mType = "5";
                            break;
                        case 58:
                            mType = "4";
                        default:
                            break;
                    }
                    params.put("mType", mType);
                    params.put("contentType", Integer.toString(this.adModel.getLockRankContentType()));
                }
            }
        }

        /**
         * Keys written after the content params are appended (expo_type, cfrom, button_show, the
         * base params and the muuid) take precedence over same-named keys in contentParams. The
         * install referrer is added only when non-empty.
         */
        private void reportExposure(int onceShow, int buttonShow, HashMap<String, String> contentParams) {
            if(adModel == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            addRankParams(params); // 添加rank相关信息

            CollectionUtil.appendDatas(params, contentParams);
            params.put("expo_type", "" + onceShow);
            params.put("cfrom", "211");
            params.put("button_show", String.valueOf(buttonShow));

            initRequestBaseParams(adModel, params);
            addMUuidParam(params);
            String re =  adModel.getDecodeInstallReferrer();
            if(!TextUtils.isEmpty(re)){
                params.put("install_referrer", re);
            }
            ReportUtils.sendReporter("https://ads-report.example/show", params);
        }

        /**
         * The order of steps is: mark the exposure in the database, queue the third-party trackers
         * stamped with order and exposure type, send the exposure report, then the loader's show
         * report. An ad without a positive row id, meaning not yet saved to the database, is
         * skipped without any report.
         */
        @Override
        public void reportShowEvent(int onceShow, int slidePosition, int buttonShow, HashMap<String, String> contentParams) {
            VADLog.d(TAG, "LockScreen Ad reportShowEvent");

            if (adModel == null) {
                VADLog.d(TAG, "reportShowEvent not found ADInfo");
                return;
            }

            if (getADIndexID() <= 0) {
                VADLog.d(TAG, "reportShowEvent param is null or adDBIndex less then 0");
                return;
            }
            // DB 步骤
            VivoADSDKImp.getInstance().markEvent(2, adModel.getADRowID());

            // ThirdPart 步骤
            ArrayList<ReporterInfo> infos = adModel.getReporterRequestFromUrlType(2, 0);
            setReporterInfos(infos, onceShow);

            ReportUtils.sendReporterInQueue(infos);

            reportExposure(onceShow, buttonShow, contentParams);

            reportShow(slidePosition, 1, -1, onceShow);
        }

        /**
         * The link URL is written to url before addClickUrl runs. For rank ads, a non-empty
         * clickUrl from contentParams then replaces it. Click area is 2 when the parent flags a
         * button click and 1 otherwise.
         */
        private void reportClick(int onceShow, int clickType, HashMap<String, String> contentParams) {
            if(adModel == null) {
                return;
            }

            HashMap<String, String> params = new HashMap<String, String>();

            addRankParams(params); // 添加rank相关信息

            CollectionUtil.appendDatas(params, contentParams);
            params.put("expo_type", "" + onceShow);
            params.put("cfrom", "212");
            params.put("clickarea", String.valueOf(mIsBtnClick ? 2 : 1));
            params.put("clicktype", String.valueOf(clickType));
            initRequestBaseParams(adModel, params);
            if (!TextUtils.isEmpty(adModel.getLinkUrl())) {
                params.put("url", adModel.getLinkUrl());
            }
            addMUuidParam(params);
            addClickUrl(params);
            String re =  adModel.getDecodeInstallReferrer();
            if(!TextUtils.isEmpty(re)){
                params.put("install_referrer", re);
            }
            ReportUtils.sendReporter("https://ads-report.example/click", params);
        }

        /**
         * Uses the current time as the click-up timestamp for the third-party trackers.
         */
        @Override
        public void reportClickEvent(int onceShow, int clickType, HashMap<String, String> contentParams) {
            reportClickEvent(onceShow, clickType, System.currentTimeMillis(), contentParams);
        }

        /**
         * Follows the same order as the show event with event 3, and marks the model as clicked
         * before the trackers are built. Ads without a positive row id are ignored.
         */
        @Override
        public void reportClickEvent(int onceShow, int clickType, long clickUpTimestamp, HashMap<String, String> contentParams) {
            VADLog.d(TAG, "LockScreen Ad reportClickEvent");

            if (adModel == null) {
                VADLog.d(TAG, "reportClickEvent not found ADInfo");
                return;
            }

            if (getADIndexID() <= 0) {
                VADLog.d(TAG, "reportClickEvent param is null or adDBIndex less then 0");
                return;
            }
            // DB 步骤
            VivoADSDKImp.getInstance().markEvent(3,
                    adModel.getADRowID());
            // 标注已经点击
            ADModelUtil.setClicked(adModel);

            // ThirdPart 步骤
            ArrayList<ReporterInfo> infos = adModel.getReporterRequestFromUrlType(3, 0, clickUpTimestamp);
            setReporterInfos(infos, onceShow);
            ReportUtils.sendReporterInQueue(infos);

            reportClick(onceShow, clickType, contentParams);
        }

        /**
         * Stores the auto-download flag on the parent before opening the store for this model.
         */
        @Override
        public void jumpAppStore(boolean isAutoDown) {
            setIsAutoDown(isAutoDown);
            toAppStore(adModel);
        }


        /**
         * For file tags 31 and 43, only dislike type 1 is sent; other types return at once. A null
         * model throws here, since the tag is read without a check.
         */
        @Override
        public void dislikeAD(final int type, String dislikeReason) {
            final StringBuilder builder = new StringBuilder();
            if(this.adModel.getFileTag() == 31 || this.adModel.getFileTag() == 43){
                if(type != 1){
                    return;
                }
            }

            // With no reason given, builds "id:type" pairs joined by commas. For example, dislike
            // infos (5, 1) and (7, 2) give "5:1,7:2". No infos give an empty string.
            if (TextUtils.isEmpty(dislikeReason)) {
                if (getDislikeInfos() != null) {
                    for (int i = 0; i < getDislikeInfos().size(); i++) {
                        ADDislikeInfo ls = getDislikeInfos().get(i);
                        VADLog.d(TAG, "dislikeAD dislike:" + ls);
                        builder.append(ls.getId());
                        builder.append(":");
                        builder.append(ls.getType());
                        if (i < getDislikeInfos().size() - 1) {
                            builder.append(",");
                        }
                    }
                }
            } else {
                builder.append(dislikeReason);
            }

            VADLog.d(TAG, "dislikeAD dislike ops:" + builder);

            // Sent on the common executor, and any exception is silently dropped, so the caller
            // gets no result for the report.
            ThreadUtils.commonExecute(new Runnable() {
                @Override
                public void run() {
                    try {
                        VivoAdNetHelper helper = new VivoAdNetHelper();
                        String url = getDislikeUrl();
                        helper.sendDislikeReport(context, url, builder.toString(), type, getOrder());
                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * Passes the model to the report SDK's desktop third-party event without any row-id check.
         */
        @Override
        public void reportDeskTopEvent() {
            VADLog.d(TAG, "LockScreen Ad reportDeskTop");
            ReportSDKImp.getInstance().reportDeskTopThirdPartEvent(adModel, null);
        }

        /**
         * Calls the getters, so the printed cache expiry depends on the current time.
         */
        @Override
        public String toString() {
            return "LockScreenADInfo{" +
                    "mADId='" + getADId() + '\'' +
                    ", mPositionID='" + getPositionID() + '\'' +
                    ", mADIndexID=" + getADIndexID() +
                    ", mToken='" + getToken() + '\'' +
                    ", mMataterialId='" + getMataterialId() + '\'' +
                    ", mMataterialTitle='" + getMataterialTitle() + '\'' +
                    ", mMataterialSummary='" + getMataterialSummary() + '\'' +
                    ", mMataterialFilePath='" + getMataterialFilePath() + '\'' +
                    ", mMatateriaLevel=" + getMatateriaLevel() +
                    ", mDislikeInfos=" + getDislikeInfos() +
                    ", mDislikeUrl='" + getDislikeUrl() + '\'' +
                    ", mCacheExpires=" + getCacheExpires() +
                    ", mADIntervalModelList=" + getADIntervalModelList() +
                    ", mLinkUrl: " + getLinkUrl() +
                    ", app_info=" + getAdAppInfo() +
                    ", buttonDelayShow: " + getButtonDelayShow() +
                    ", mDeepLink:" + getDeepLink() +
                    '}';
        }

        /**
         * Performance ads always return true. Others return true only when the current time lies
         * inside some interval, with both bounds included. A null or empty interval list, or no
         * matching interval, returns false. For example, with interval [100, 200] and time 200, it
         * returns true.
         */
        @Override
        public boolean isCanShowAD() {
            if (adModel != null) {
                if (isPerformanceAd()){
                    // 性能广告不校验调度时段
                    return true;
                }
                VADLog.d(TAG, "isCanShowAD, getADIntervalModelList.size:" + (getADIntervalModelList() == null ? "null" : getADIntervalModelList().size()));
                if (getADIntervalModelList() == null || getADIntervalModelList().size() == 0) {
                    VADLog.d(TAG, "isCanShowAD: true");
                } else {
                    long currentTime = System.currentTimeMillis();
                    for (ADIntervalModel adIntervalModel : getADIntervalModelList()) {
                        VADLog.d(TAG, "isCanShowAD: ADIntervalModel: " + adIntervalModel.toString());
                        if (currentTime >= adIntervalModel.getADValidateFrom()
                                && currentTime <= adIntervalModel.getADValidateEnd()) {
                            VADLog.d(TAG, "isCanShowAD: true");
                            return true;
                        }
                    }
                    VADLog.d(TAG, "isCanShowAD: true");
                }
            }
            return false;
        }

        @Override
        public long getButtonDelayShow() {
            long buttonDelayShow = 0L;
            if (this.adModel != null) {
                buttonDelayShow = this.adModel.getButtonDelayShow();
            }
            return buttonDelayShow;
        }

        /**
         * Stamps every tracker with this ad's order and the exposure type before they are queued.
         * A null or empty list is left as it is.
         */
        private void setReporterInfos(ArrayList<ReporterInfo> infos, int onceShow) {
            if (infos != null && infos.size() > 0) {
                for (ReporterInfo info : infos) {
                    info.setOrder(getOrder());
                    info.setLockscrnst(onceShow);
                }
            }
        }

        @Override
        public int getAdStyle() {
            return adModel.getAdStyle();
        }

        /**
         * Returns null without an appointment model. Style 9 with appointment type 3 and app info
         * gives the short form, backed by app info. Otherwise the detail-backed form returns "", 0
         * or null for fields when there is no detail model. Style 9, type 3 without app info falls
         * through to the detail form.
         */
        @Override
        public AppointmentInfo getAppointmentInfo() {
            if (adModel != null) {
                final AppointmentModel appointmentModel = adModel.getAppointmentModel();
                if (appointmentModel != null) {
                    if (adModel.getAdStyle() == 9 && appointmentModel.getType() == 3) {
                        final ADAppInfo appIndo = adModel.getAppInfo();
                        if (appIndo != null) {
                            return new AppointmentInfo() {
                                @Override
                                public int getAppointmentStatus() {
                                    return appointmentModel.getStatus();
                                }

                                @Override
                                public String getAppointmentPackageName() {
                                    return appIndo.getAppointmentPackage();
                                }

                                @Override
                                public int getAppointmentId() {
                                    return appIndo.getAppointmentId();
                                }

                                @Override
                                public int getAppointmentType() {
                                    return appointmentModel.getType();
                                }
                            };
                        }
                    }

                    final AppointmentDetailModel detailModel = appointmentModel.getAppointmentDetailModel();
                    return new AppointmentInfo() {
                        @Override
                        public int getAppointmentType() {
                            return appointmentModel.getType();
                        }

                        @Override
                        public String getAppointmentPackageName() {
                            if (detailModel != null) {
                                return detailModel.getPkgName();
                            }
                            return "";
                        }

                        @Override
                        public int getAppointmentStatus() {
                            return appointmentModel.getStatus();
                        }

                        @Override
                        public String getAppointmentImageUrl() {
                            if (detailModel != null) {
                                return detailModel.getImgUrl();
                            }
                            return "";
                        }

                        @Override
                        public String getAppointmentTitle() {
                            if (detailModel != null) {
                                return detailModel.getTitle();
                            }
                            return "";
                        }

                        @Override
                        public String getAppointmentDescription() {
                            if (detailModel != null) {
                                return detailModel.getDesc();
                            }
                            return "";
                        }

                        @Override
                        public long getAppointmentStartDate() {
                            if (detailModel != null) {
                                return detailModel.getStartDate();
                            }
                            return 0;
                        }

                        @Override
                        public long getAppointmentEndDate() {
                            if (detailModel != null) {
                                return detailModel.getEndDate();
                            }
                            return 0;
                        }

                        @Override
                        public int getAppointmentReminderDate() {
                            if (detailModel != null) {
                                return detailModel.getReminderDate();
                            }
                            return 0;
                        }

                        @Override
                        public String getAppointmentLinkUrl() {
                            if (detailModel != null) {
                                return detailModel.getLinkUrl();
                            }
                            return "";
                        }

                        @Override
                        public ADDeepLink getAppointmentDeeplink() {
                            if (detailModel != null) {
                                return detailModel.getAdDeepLink();
                            }
                            return null;
                        }

                        @Override
                        public void reportAppointment(int type) {
                            ReportSDKImp.getInstance().reportAppointmentThirdPartEvent(type, adModel, null);
                        }
                    };
                }
            }
            return null;
        }

        @Override
        public boolean isPerformanceAd() {
            if (adModel != null) {
                return adModel.isPerformanceAd();
            }
            return false;
        }

        /**
         * True whenever an appointment model exists, whatever its type or status.
         */
        @Override
        public boolean isAppointmentSupport() {
            if (adModel != null) {
                AppointmentModel appointmentModel = adModel.getAppointmentModel();
                if (appointmentModel != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Delegates to the mini-program launcher with this model and an empty extra argument.
         */
        @Override
        public boolean dealWXMiniProgramLaunch() {
            return DeepLinkUtil.dealWxMiniProgram(context, adModel, "", null, null);
        }

        /**
         * Returns the path of the first material with the mp4 format, or "" when none has it.
         */
        @Override
        public String getVideoPath() {
            String path = "";
            int count = getMataterialSize();
            for (int i = 0; i < count; i++) {
                String fileTpye = getMataterialFileType(i);
                if (isVideoSuffix(fileTpye)) {
                    if (TextUtils.isEmpty(path)) {
                        path = getMataterialFilePath(i);
                    }
                }
            }
            return path;
        }

        /**
         * Both zip getters read only the first material and return "" when it is missing.
         */
        @Override
        public String getInteractiveZipName() {
            String name = "";

            ADMaterial material = getMaterial(0);
            if (material != null) {
                name = material.getZipName();
            }
            return name;
        }

        @Override
        public String getInteractiveZipUrl() {
            String path = "";
            ADMaterial material = getMaterial(0);
            if (material != null) {
                path = material.getZipUrl();
            }
            return path;
        }
    }

}
