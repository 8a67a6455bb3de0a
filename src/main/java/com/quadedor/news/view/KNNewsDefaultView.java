/*
 * Builds the request input for a double-column news feed, then filters and annotates what the
 * server returns, and reports ad and load-more events. Each call to getCurrentInput raises
 * mInput.refreshCount and replaces the request id stored under key 1303 in EglHelper's shared
 * SparseArray. It then fills the routing, user-model, exclusion, ad and carousel fields, calls
 * handleExportAdRequest and handleSearchRequest, and returns a clone. handlerPreSuccess turns the
 * response videos into view infos, gives non-ad videos the first ad's ext as ctrInfo, and ends
 * with handleRequestAd. Several steps run only when refreshCount is 1, and resetInput sets it back
 * to 0.
 */
package com.quadedor.news.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdItemUtils;
import app.ad.AdTagCache;
import app.ad.VipcNewsUtils;
import adbase.AppUiUtils;
import adreport.AdReporter;
import adtrack.AdTracker;
import app.egl.EglHelper;
import app.albevan.AlbeVanExposeManager;
import app.common.KNBaseManager;
import app.common.KNLog;
import app.fallback.ViewCache;
import app.feedback.RequestParams;
import app.norbelia.LifeMainFragment;
import app.norbelia.NewsCardListener;
import pager.StringHelper;
import app.news.report.ExposeRecord;
import app.news.report.NewsReportUtils;
import app.news.report.ReportSender;
import app.news.report.ReportTask;
import app.sensor.HttpClient;
import com.quadedor.news.base.manager.KNSensorManager$KxkSensorDataBean;
import com.quadedor.news.ad.config.KNAdConfigOutput;
import com.quadedor.news.ad.config.KNAdMixExportAdConfig;
import com.quadedor.news.ad.input.KNAdMixMaterialRequest;
import com.quadedor.news.ad.input.KNAdTransNewsInput;
import com.quadedor.news.ad.report.KNAdMonitorReportData;
import com.quadedor.news.adapter.LoadMoreAdapter;
import com.quadedor.news.adbiz.BaseAdHelper;
import com.quadedor.news.alg.ActionExpoItem;
import com.quadedor.news.alg.Diversion;
import com.quadedor.news.alg.UserModelData;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.CarouselCard;
import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.data.VideoRequestUtils;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNActivityUtils;
import com.quadedor.news.base.utils.KNEncodeUtil;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNQuickAppUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNTimeUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.quadedor.news.net.KNNewsInput;
import com.quadedor.news.net.KNNewsOutput;
import com.quadedor.news.preload.AtomLandNotifySender;
import com.quadedor.news.report.FastSlideLoadMoreBean;
import com.quadedor.news.report.UgcSdkManualOperationSaveData;
import com.quadedor.news.utils.KNNewsDuplicateDataManager;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import vivo.util.VLog;

/**
 * 双列新闻默认界面。
 */
public class KNNewsDefaultView extends KNNewsBaseView<KNNewsOutput, KNNewsInput> {

    /**
     * 最多执行去重的次数。
     */
    public static final int DUPLICATE_COUNT = 3;

    /**
     * 位置信息个数：省、市、区。
     */
    public static final int LOCATION_SIZE = 3;

    /**
     * Raised only by getDuplicateRemovalResult, and only after the config and ad checks pass.
     * Nothing in this class lowers it, so filtering runs for at most DUPLICATE_COUNT calls per
     * instance.
     */
    private int mDuplicateCount;

    /**
     * Created lazily on the first filtering call. Its cache map keeps every id seen across calls,
     * so an item already shown on an earlier page is also dropped from later pages.
     */
    private KNNewsDuplicateDataManager mDuplicateManager;

    public KNNewsDefaultView(Context context) {
        super(context);
        // Each constructor ends with initInput after super, so an instance always has an mInput
        // and a registered receiver before any request is built.
        initInput();
    }

    public KNNewsDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInput();
    }

    public KNNewsDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInput();
    }

    /**
     * 构造一条普通算法上报的数据
     *
     * @param video 视频项
     */
    @Override
    public void addAlgClickData(KNVideo video) {
        // A null video is ignored and nothing is queued.
        if (video != null) {
            ActionExpoItem actionExpoItem = new ActionExpoItem();
            actionExpoItem.reqId = video.ugcReqId;
            actionExpoItem.sceneId = String.valueOf(video.scen);
            actionExpoItem.itemId = video.videoId;
            // Plain videos are always sent with type 0, while the news-info overload derives the
            // type through mapVideoType.
            actionExpoItem.videoType = 0;
            actionExpoItem.timestamp = String.valueOf(System.currentTimeMillis());
            // The item goes into the process-wide EglHelper singleton, so clicks from every view
            // share one collection.
            EglHelper.getInstance().addClickItem(actionExpoItem);
        }
    }

    /**
     * 构造一条新闻上报的数据
     *
     * @param newsBaseViewInfo 视频base信息
     */
    @Override
    public void addAlgClickData(KNNewsBaseViewInfo newsBaseViewInfo) {
        if (newsBaseViewInfo != null) {
            ActionExpoItem actionExpoItem = new ActionExpoItem();
            KNVideo onlineVideo = newsBaseViewInfo.onlineVideo;
            // Without an onlineVideo, reqId and sceneId keep the defaults of a new ActionExpoItem,
            // but itemId, type and timestamp are still filled.
            if (onlineVideo != null) {
                actionExpoItem.reqId = onlineVideo.ugcReqId;
                actionExpoItem.sceneId = String.valueOf(onlineVideo.scen);
            }
            actionExpoItem.itemId = NewsReportUtils.getInfoVideoId(newsBaseViewInfo);
            actionExpoItem.videoType = ResponsiveDisplayUtils.mapVideoType(newsBaseViewInfo);
            actionExpoItem.timestamp = String.valueOf(System.currentTimeMillis());
            EglHelper.getInstance().addClickItem(actionExpoItem);
        }
    }

    @Override
    public void autoScrollBack() {
        // Hides the view only when magazine opt V3 is on and this view's wallpaper key is
        // "magazine_double_column_recommend". Every other case returns without effect.
        if (!StrategyConfigHolder.DEFAULT.isMagazineOptV3Enabled()) {
            return;
        }
        if (!"magazine_double_column_recommend".equals(
                NewsConfigManager.getInstance().getWallpaperKey(mHashCodeKey))) {
            return;
        }
        setKNViewVisible(false);
    }

    /**
     * 过滤列表中已出现过的重复项。
     *
     * @param resultList 将要添加的项。
     */
    @Override
    public List<KNNewsBaseViewInfo> getDuplicateRemovalResult(List<KNNewsBaseViewInfo> resultList) {
        // When removal is disabled the list comes back untouched, and the call does not count
        // toward mDuplicateCount.
        if (!NewsConfigManager.getInstance().getConfig(mHashCodeKey).duplicateRemovalEnabled) {
            return resultList;
        }

        // 有广告样式时无需去重。
        KNAdConfigOutput knAdConfigOutput =
                AdTagCache.tagCache.getAdConfig(getCurrentHostEntrance());
        // When the ad controller will insert ads for the current entrance, the list is returned as
        // is, also without counting the call.
        if (knAdConfigOutput != null && mNewsAdInsertController != null
                && mNewsAdInsertController.shouldShowAd(knAdConfigOutput)) {
            return resultList;
        }

        // The counter rises before the check, so calls 1, 2 and 3 filter. From the fourth counted
        // call on, input is returned unfiltered: the count reaches 4, and 4 > 3.
        mDuplicateCount++;
        if (mDuplicateCount > DUPLICATE_COUNT) {
            KNLog.logDebug("KNNewsBaseView", "getDuplicateRemovalResult return for mDuplicateCount > DUPLICATE_COUNT");
            return resultList;
        }
        if (mDuplicateManager == null) {
            mDuplicateManager = new KNNewsDuplicateDataManager();
        }
        KNNewsDuplicateDataManager duplicateManager = mDuplicateManager;
        // A null or empty list is returned unchanged, so null stays null.
        if (!KNUtils.isEmpty(resultList)) {
            ArrayList<KNNewsBaseViewInfo> filteredList = new ArrayList<>();
            for (KNNewsBaseViewInfo info : resultList) {
                // Null entries and entries with itemType -1 are left out of the result, not kept
                // unfiltered.
                if (info == null || info.itemType == -1) {
                    continue;
                }
                // Items are keyed by their report id. When two items share an id, the first one
                // seen in this call or any earlier call wins.
                String itemId = NewsReportUtils.getInfoVideoId(info);
                Map<String, String> idMap = duplicateManager.cache;
                if (idMap.containsKey(itemId)) {
                    continue;
                }
                // The id is recorded before the item is added, so a duplicate later in the same
                // list is dropped too.
                idMap.put(itemId, itemId);
                filteredList.add(info);
            }
            resultList = filteredList;
        }
        return resultList;
    }

    private String getOutSideHostEntrance() {
        // Example: "hiboard_double_column" becomes "hiboard_double_column_outside". The result is
        // sent as serverHostEntrance.
        return StringHelper.concatTwo(getCurrentHostEntrance(), "_outside");
    }

    private void handleRequestAd(List<KNVideo> videoList) {
        // An empty list returns before any report, so neither the "1" nor the "2" outcome is sent.
        if (KNUtils.isEmpty(videoList)) {
            return;
        }

        boolean succeed = false;
        for (KNVideo knVideo : videoList) {
            if (knVideo == null) {
                continue;
            }
            // A top-level ad video sends one "1" report with its own ad.
            if (knVideo.isAdsType() && knVideo.ad != null) {
                succeed = true;
                AdReporter.report(
                        VipcNewsUtils.toAdTransNewsInput(mInput),
                        "1", knVideo.ad);
            }

            // The carousel is checked as well, so one video can produce both a top-level report
            // and carousel reports.
            CarouselCard carouselCard = knVideo.carouselCard;
            if (carouselCard != null && !KNUtils.isEmpty(carouselCard.carouselInfoList)) {
                for (CarouselInfoBO info : knVideo.carouselCard.carouselInfoList) {
                    // Only carousel entries of type 4 whose videoBO carries an ad count. Each one
                    // also goes to the immersive reporter as its ad JSON.
                    if (info != null && info.type == 4) {
                        if (info.videoBO != null && info.videoBO.ad != null) {
                            succeed = true;
                            AdReporter.report(VipcNewsUtils.
                                            toAdTransNewsInput(mInput),
                                    "1", info.videoBO.ad);
                            // 上报广告请求成功数据
                            ImmersiveDataReportUtil.receiveAdResponse(KNJsonUtils.encode(info.videoBO.ad), null);
                        }
                    }
                }
            }
        }

        // When no ad was found in the whole list, a single "2" report with a null ad is sent.
        if (!succeed) {
            AdReporter.report(
                    VipcNewsUtils.toAdTransNewsInput(mInput),
                    "2", null);
        }
    }

    /**
     * Puts the search key into input.query. On the first refresh only, it asks EglHelper to
     * generate the id that handlerPreSuccess later reads back with getDeviceId for the same query.
     */
    private void handleSearchRequest(KNNewsInput input) {
        if (input == null) {
            return;
        }
        String uuid = getSearchKey();
        // With no search key, neither query nor the generated id is set.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        input.query = uuid;

        // Reads mInput.refreshCount, not input's. getCurrentInput passes mInput itself, so they
        // match.
        if (mInput.refreshCount != 1) {
            return;
        }
        EglHelper.getInstance().generateDeviceId(uuid);
    }

    /**
     * Starts refreshCount at 0 so that the first getCurrentInput call produces 1.
     */
    private void initInput() {
        mInput = new KNNewsInput();
        mInput.videoType = 0;
        mInput.sessionId = EglHelper.getInstance().getSessionId();
        mInput.refreshCount = 0;
        // 1303：请求 id 的缓存键
        EglHelper algDataManager = EglHelper.getInstance();
        // Reuses the request id already stored under key 1303 when one exists. Otherwise a new
        // UUID is stored there, so later readers of that key see the same id.
        String reqId = ((SparseArray<String>) algDataManager.mGlTextureViewWeakRef).get(1303);
        if (TextUtils.isEmpty(reqId)) {
            reqId = UUID.randomUUID().toString();
            ((SparseArray<String>) algDataManager.mGlTextureViewWeakRef).put(1303, reqId);
        }
        mInput.reqId = reqId;
        mInput.refreshType = 3;

        // Runs once per instance from the constructors. onDestroy is the matching unregister.
        registerLogReceiver();
    }

    @Override
    public List<KNNewsBaseViewInfo> getUgcSdkDoubleColumnInfoList(KNNewsOutput newsOutput) {
        // A null output yields a new empty list, never null.
        if (newsOutput == null) {
            return new ArrayList<>();
        }
        // The server return time is updated before the list is read, so callers get entries
        // carrying that time.
        newsOutput.updateOnlineVideoServerReturnTime();

        return newsOutput.getUgcSdkDoubleColumnInfoList();
    }

    @Override
    public void saveLastFirstLoadCache(KNNewsOutput output) {
        // Does nothing when isNewsSupported is true for this view's key, or when output is null.
        if (VipcNewsUtils.isNewsSupported(mHashCodeKey)) {
            return;
        }
        AtomLandNotifySender notifySender = AtomLandNotifySender.getInstance();
        // The entrance is read on the calling thread. The task on the task thread then works with
        // that captured value, the output and the notify sender.
        String currentHostEntrance = getCurrentHostEntrance();
        if (output != null) {
            KNThreadUtils.getTaskThread().execute(
                    new androidx.emoji2.text.TripleArgTaskDispatcher(3, notifySender, output, currentHostEntrance));
        }
    }

    /**
     * Created once per instance and reused. onDestroy sets it back to null after unregistering.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @SuppressLint({"WrongConstant", "UnspecifiedRegisterReceiverFlag"})
    private void registerLogReceiver() {
        // Without a context, neither the receiver nor its registration is created.
        if (mContext == null) {
            return;
        }
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 3);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.vivo.bbklog.action.CHANGED");
        // From API 33 the overload that takes a flag is used, and the receiver is registered as
        // exported. Older levels use the two-argument overload, which has no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 请求参数的获取。
     */
    @Override
    public KNNewsInput getCurrentInput() {
        // The increment comes first, so the first call after initInput or resetInput works with
        // refreshCount 1. The later first-screen checks depend on that.
        mInput.refreshCount++;
        // 每次请求生成新的请求 id
        ((SparseArray<String>) EglHelper.getInstance().mGlTextureViewWeakRef).put(1303, UUID.randomUUID().toString());
        EglHelper reqIdHolder = EglHelper.getInstance();
        String reqId = ((SparseArray<String>) reqIdHolder.mGlTextureViewWeakRef).get(1303);
        if (TextUtils.isEmpty(reqId)) {
            reqId = UUID.randomUUID().toString();
            ((SparseArray<String>) reqIdHolder.mGlTextureViewWeakRef).put(1303, reqId);
        }
        mInput.reqId = reqId;
        NewsConfigManager.getInstance().getConfig(hashCode());
        NewsConfigManager.getInstance().getConfig(hashCode());
        // The first-enter video and article type are cleared on every request.
        mInput.firstEnterVideoId = null;
        mInput.enterArticleType = 0;
        String hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(hashCode());

        // The default is 33, kept for null, empty or unlisted keys. The weather prefix is tested
        // before the switch, so any "weather_double_column_..." key gives 54. Example:
        // "globalsearch_information_tab" gives 80.
        Integer recType = 33;
        if (!TextUtils.isEmpty(hostEntrance)) {
            if (hostEntrance.startsWith("weather_double_column_")) {
                recType = 54;
            } else {
                switch (hostEntrance) {
                    case "globalsearch_double_column":
                        recType = 44;
                        break;
                    case "globalsearch_information_tab":
                        recType = 80;
                        break;
                    case "hiboard_double_column":
                        recType = 48;
                        break;
                    case "picture_text_dps_double_column":
                        recType = 74;
                        break;
                    case "magazine_slide_rec_tab_double_column":
                        recType = 56;
                        break;
                    case "magazine_double_column_recommend":
                        recType = 32;
                        break;
                    default:
                        break;
                }
            }
        }
        mInput.recType = recType;

        // Weather keys get the key plus "_ugc_ref", for example "weather_double_column_a" becomes
        // "weather_double_column_a_ugc_ref". "magazine_double_column_recommend" has a recType of
        // 32 but falls to default here, so its referral is null.
        String ugcReferral = null;
        if (!TextUtils.isEmpty(hostEntrance)) {
            if (hostEntrance.startsWith("weather_double_column_")) {
                ugcReferral = hostEntrance.concat("_ugc_ref");
            } else {
                switch (hostEntrance) {
                    case "globalsearch_double_column":
                        ugcReferral = "m_global_search_recommend";
                        break;
                    case "globalsearch_information_tab":
                        ugcReferral = "m_global_search_information_tab";
                        break;
                    case "hiboard_double_column":
                        ugcReferral = "find_double_recommend";
                        break;
                    case "picture_text_dps_double_column":
                        ugcReferral = "picture_text_double_recommend";
                        break;
                    case "magazine_slide_rec_tab_double_column":
                        ugcReferral = "m_slide_rec_tab_double_column";
                        break;
                    default:
                        ugcReferral = null;
                        break;
                }
            }
        }
        mInput.ugcReferral = ugcReferral;
        mInput.requestTime = String.valueOf(System.currentTimeMillis());

        int refreshCount = mInput.refreshCount;
        int mHashCodeKey = this.mHashCodeKey;
        // query is null at this point, so this block runs only when diversionEnabled is on for
        // this view's config. Its single item is that null query.
        String query = null;
        if (KNStringUtils.isNullOrEmpty(query) && !NewsConfigManager.getInstance()
                .getConfig(mHashCodeKey).diversionEnabled) {
        } else {
            Diversion diversion = new Diversion();
            ArrayList<String> items = new ArrayList<>();
            items.add(query);
            // divMode is "7" for magazine recommend, "9" for the slide tab, "0" for any weather
            // key, and "8" otherwise. rc carries the current refresh count.
            if (TextUtils.equals(hostEntrance, "magazine_double_column_recommend")) {
                diversion.divMode = "7";
            } else if (TextUtils.equals(hostEntrance, "magazine_slide_rec_tab_double_column")) {
                diversion.divMode = "9";
            } else if (hostEntrance != null
                    && hostEntrance.startsWith("weather_double_column_")) {
                diversion.divMode = "0";
            } else {
                diversion.divMode = "8";
            }
            diversion.items = items;
            diversion.rc = refreshCount;
            // The shared user model is created further down this method, so when it does not exist
            // yet, the diversion is not stored on this call.
            UserModelData userModelData = (UserModelData) EglHelper.getInstance().mEglDisplay;
            if (userModelData != null) {
                userModelData.diversion = diversion;
            }
        }

        // 省，市，区。
        if (mApiCallback != null) {
            // Arrays.asList over three values always has size 3, so the check passes whenever the
            // callback is set. Individual names may still be null.
            List<String> list = Arrays.asList(LifeMainFragment.adminNameZh,
                    LifeMainFragment.parentNameZh, ((NewsCardListener) mApiCallback).owner.areaNameZh);
            if (!KNUtils.isEmpty(list) && list.size() == LOCATION_SIZE) {
                UserModelData locationUserModel = (UserModelData) EglHelper.getInstance().mEglDisplay;
                // Like the diversion, the location is only written when the shared user model
                // already exists.
                if (locationUserModel != null) {
                    locationUserModel.province = list.get(0);
                    locationUserModel.city = list.get(1);
                    locationUserModel.area = list.get(2);
                }
            }
        }

        EglHelper algDataManager = EglHelper.getInstance();
        // From here on, the shared user model is guaranteed to exist.
        if (algDataManager.mEglDisplay == null) {
            algDataManager.mEglDisplay = new UserModelData();
        }
        UserModelData userModel = (UserModelData) algDataManager.mEglDisplay;
        HttpClient sensorManager = HttpClient.getInstance();
        String sensorData;
        // When the sensor flag is off, sensorData is null. An empty JSON gives an empty string.
        // Otherwise it is the Base64 of the JSON bytes in the platform default charset.
        if (!sensorManager.flag) {
            sensorData = null;
        } else {
            KNLog.logDebug("KxkSensorManager",
                    "getSensorDataBean KxkSensorDataBean： " + sensorManager.dataBean);
            String sensorJson = KNJsonUtils.encode(sensorManager.dataBean);
            sensorData = KNStringUtils.isNullOrEmpty(sensorJson)
                    ? "" : KNEncodeUtil.base64Encode2String(sensorJson.getBytes());
        }
        userModel.sensorData = sensorData;
        ((UserModelData) algDataManager.mEglDisplay).isFullScreen = AppUiUtils.isUiModeOne() ? "1" : "0";
        String userModelJson;
        try {
            // A clone of the model is encoded. If cloning or encoding throws, the live model is
            // encoded instead, so mobilUserModel is still filled.
            userModelJson = KNJsonUtils.encode((UserModelData) ((UserModelData) algDataManager.mEglDisplay).clone());
        } catch (Exception e) {
            if (KNLog.enabled) {
                VLog.i("KNAlgDataManger", KNStringUtils.format("getUserModelData exception ：",
                        new Object[]{e.getMessage()}));
            }
            userModelJson = KNJsonUtils.encode(algDataManager.mEglDisplay);
        }
        mInput.mobilUserModel = userModelJson;
        mInput.hostEntrance = hostEntrance;
        mInput.serverHostEntrance = getOutSideHostEntrance();

        // 排除的运营位 id，以逗号拼接
        ExcludeOperateManager excludeOperateManager = ExcludeOperateManager.getInstance();
        String excludeOperateIds = null;
        try {
            // The exclusion config is loaded from preferences only while the manager has none
            // cached. Once decoded, it stays on the singleton for later requests.
            if (excludeOperateManager.excludeConfig == null) {
                String idsJson = KNSpUtils.getLibSpString("kxk_sdk_exclude_operate_ids_key", "");
                if (!KNStringUtils.isNullOrEmpty(idsJson)) {
                    excludeOperateManager.excludeConfig = KNJsonUtils.decode(idsJson, ExposeRecord.class);
                }
            }
            if (excludeOperateManager.excludeConfig != null) {
                ArrayList<String> ids = excludeOperateManager.excludeConfig.contentIds;
                if (!KNUtils.isEmpty(ids)) {
                    boolean sameDay = true;
                    // When no save time exists in memory or in preferences, now is stored and the
                    // day counts as the same day. Otherwise a save time from another day takes the
                    // daily branch.
                    if (excludeOperateManager.lastSaveTime == 0L
                            && (excludeOperateManager.lastSaveTime =
                            KNSpUtils.getLibSpLong("kxk_sdk_exclude_operate_ids_time_key", 0L)) == 0L) {
                        KNSpUtils.putLibSpLong("kxk_sdk_exclude_operate_ids_time_key",
                                excludeOperateManager.lastSaveTime = System.currentTimeMillis());
                    } else if (!KNTimeUtils.isSameDay(excludeOperateManager.lastSaveTime,
                            System.currentTimeMillis())) {
                        // Daily branch: the save data is loaded lazily, a new save time is stored,
                        // and each id whose first matching record is still under its show cap is
                        // removed. Example: max 5 and total 2 removes the id, while max 3 and
                        // total 3 keeps it. Ids with no record stay.
                        sameDay = false;
                        if (excludeOperateManager.saveData == null) {
                            String saveDataJson = KNSpUtils.getLibSpString("kxk_sdk_operate_save_data_key", "");
                            if (KNStringUtils.isNullOrEmpty(saveDataJson)) {
                                excludeOperateManager.saveData = new UgcSdkManualOperationSaveData();
                            } else {
                                excludeOperateManager.saveData = KNJsonUtils.decode(saveDataJson,
                                        UgcSdkManualOperationSaveData.class);
                            }
                        }
                        if (excludeOperateManager.saveData != null) {
                            KNSpUtils.putLibSpLong("kxk_sdk_exclude_operate_ids_time_key",
                                    excludeOperateManager.lastSaveTime = System.currentTimeMillis());
                            List<UgcSdkManualOperationSaveData.ManualOperationData> lastManualOperationList =
                                    excludeOperateManager.saveData.getLastManualOperationList();
                            if (!KNUtils.isEmpty(lastManualOperationList)) {
                                // The iterator removes from the cached config's own list, so
                                // removed ids stay gone for later requests in memory.
                                Iterator<String> iterator = ids.iterator();
                                while (iterator.hasNext()) {
                                    String posId = iterator.next();
                                    if (!KNStringUtils.isNullOrEmpty(posId)) {
                                        for (UgcSdkManualOperationSaveData.ManualOperationData data
                                                : lastManualOperationList) {
                                            if (data != null && TextUtils.equals(posId, data.posId)) {
                                                if (data.operateMaxShowCount > data.totalShowCount) {
                                                    iterator.remove();
                                                    break;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Joins the remaining ids with commas, for example ["a","b"]
                                // becomes "a,b". When nothing remains, or the operation list was
                                // empty, excludeOperateIds stays null on this call.
                                StringBuilder builder = new StringBuilder();
                                int size = ids.size();
                                if (size > 0) {
                                    builder.append(ids.get(0));
                                    for (int i = 1; i < size; i++) {
                                        builder.append(",");
                                        builder.append(ids.get(i));
                                    }
                                    // The deferred task is queued only when at least one id
                                    // remains after filtering.
                                    KNThreadUtils.getTaskThread().execute(
                                            new NewsDeferredTask(excludeOperateManager, 0));
                                    excludeOperateIds = builder.toString();
                                }
                            }
                        }
                    }
                    // Same-day requests send the cached ids joined unchanged.
                    if (sameDay) {
                        StringBuilder builder = new StringBuilder();
                        int size = ids.size();
                        if (size > 0) {
                            builder.append(ids.get(0));
                            for (int i = 1; i < size; i++) {
                                builder.append(",");
                                builder.append(ids.get(i));
                            }
                            excludeOperateIds = builder.toString();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged. excludeOperateIds keeps whatever it held before the
            // throw.
            KNLog.logThrowable(e);
        }
        mInput.excludeOperateIds = excludeOperateIds;

        int requestNum;
        // The first screen uses the strategy's first content number and later screens the second.
        // Without a strategy the value is 0.
        if (mInput.refreshCount == 1) { // 双列第一屏
            if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                requestNum = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.discoveryFirstContentNum;
            } else {
                requestNum = 0;
            }
        } else {
            // 第二屏
            if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                requestNum = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.discoverySecondContentNum;
            } else {
                requestNum = 0;
            }
        }
        // A value of 0 or below leaves requestNum null instead of sending a count.
        if (requestNum > 0) {
            mInput.requestNum = requestNum;
        } else {
            mInput.requestNum = null;
        }

        // The ad fields are filled first, then the search query, then loginMode: 2 when
        // isNewsSupported is true for this key, 1 otherwise.
        handleExportAdRequest(mInput);
        handleSearchRequest(mInput);
        mInput.loginMode = VipcNewsUtils.isNewsSupported(mHashCodeKey) ? 2 : 1;

        // The carousel is requested only on the first screen, when the switch value is above 0,
        // when the page id contains "51", and when today's exposures are below the limit. Example:
        // limit 3 with 2 exposures today sends the location, while 3 exposures sends 0.
        if (mInput.refreshCount == 1) {
            int authCardLoc;
            // 轮播卡关闭，不请求自动轮播轮播卡
            if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                authCardLoc = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselCardLoc;
            } else {
                authCardLoc = KNSpUtils.getLibSpInt("kn_auto_card_switch", 0);
            }
            if (authCardLoc > 0) {
                String currentPageId = KNBaseManager.getInstance().getPageId();
                if (!KNStringUtils.isNullOrEmpty(currentPageId) && currentPageId.contains("51")) {
                    int exposeLimit;
                    if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                        exposeLimit = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselCardShowMaxCount;
                    } else {
                        exposeLimit = KNSpUtils.getLibSpInt("kn_config_auto_card_expose_limit", 3);
                    }
                    int lastExposeCount = KNSpUtils.getLibSpInt("auto_card_expose_count", 0);
                    long lastExposeTime = KNSpUtils.getLibSpLong("auto_card_expose_time", 0L);
                    // 曝光时间戳不是今天，重置曝光次数
                    if (lastExposeTime <= 0 || !KNTimeUtils.isToday(lastExposeTime)) {
                        AlbeVanExposeManager.updateAlbeVanExpose(0, 0L);
                        lastExposeCount = 0;
                    }
                    KNLog.logDebug("KNNewsBaseView", "exposeLimit:" + exposeLimit + " lastExposeCount:" + lastExposeCount);
                    // 达到当日曝光上限则不请求轮播卡
                    if (lastExposeCount >= exposeLimit) {
                        mInput.carouselCardLoc = 0;
                    } else {
                        if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                            authCardLoc = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselCardLoc;
                        } else {
                            authCardLoc = KNSpUtils.getLibSpInt("kn_auto_card_switch", 0);
                        }
                        mInput.carouselCardLoc = authCardLoc;
                    }
                } else {
                    mInput.carouselCardLoc = 0;
                }
            } else {
                // 轮播卡开关关闭则不请求轮播卡
                mInput.carouselCardLoc = 0;
            }

        } else {
            // 上拉加载更多不请求轮播卡
            mInput.carouselCardLoc = 0;
        }

        // mInput.clone() is returned rather than mInput itself, because mInput is the object the
        // next call mutates.
        return mInput.clone();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getRefreshCount() {
        // Never below 1: a null input, or a count of 0 before the first request, both report 1.
        if (mInput == null) {
            return 1;
        }
        return Math.max(mInput.refreshCount, 1);
    }

    @Override
    public void onItemExpose(View itemView, int itemPosition, KNNewsBaseViewInfo viewInfo) {

    }

    @Override
    public void onNoDataChange(int changeType) {
        // Type 1 is a refresh that succeeded with no data: the refreshing flag clears and result 0
        // is shown. Any other type is treated as load-more.
        if (changeType == 1) {
            mIsRefreshing = false;
            // 此场景刷新成功，只是无数据
            mIsRefreshSucceed = true;
            if (mRefreshHelper != null) {
                mRefreshHelper.showRefreshResult(0);
            }
        } else {
            LoadMoreAdapter adapter = mLoadMoreAdapter;
            // The load-more state becomes 3 only when the adapter already has items. postValue
            // hands it to observers on the main thread.
            if (!KNUtils.isEmpty(adapter.items)) {
                adapter.loadMoreState.state = 3;
                adapter.loadStateLiveData.postValue(adapter.loadMoreState);
            }
        }
        // The cached view for this key is fetched in both branches.
        ViewCache.getCachedView(mHashCodeKey);
    }

    /**
     * Fills needRequestAd, needAdMix, the carousel ad fields and the two JSON ad requests on
     * input. A null input is ignored.
     */
    public void handleExportAdRequest(KNNewsInput input) {
        if (input == null) {
            return;
        }
        KNAdMixMaterialRequest requestAdMixMaterialRequest = new KNAdMixMaterialRequest();
        requestAdMixMaterialRequest.fromId = KNSystemUtils.getAppPackageName();

        BaseAdHelper baseAdHelper = (BaseAdHelper) mNewsAdInsertController;

        // Without an insert controller, only fromId is set, and that near-empty request is still
        // encoded at the end.
        if (baseAdHelper != null) {
            // Ad material is requested only when the helper decides ads are shown for its config.
            if (baseAdHelper.shouldShowAd(baseAdHelper.config)) {
                requestAdMixMaterialRequest.callAdInfo = 1;
                requestAdMixMaterialRequest.adConfig =
                        baseAdHelper.config.doubleColumnMixArray;

                // needRequestAd is 0 when isNewsSupported is true for the helper's key, 1
                // otherwise. onPreRequest reports only when it is 1.
                input.needRequestAd =
                        VipcNewsUtils.isNewsSupported(baseAdHelper.configKey) ? 0 : 1;
                input.needAdMix =
                        baseAdHelper.config.mixArraySwitch;

                requestAdMixMaterialRequest.quickAppPVersion = KNQuickAppUtils.getPlatformVersionCode();
                requestAdMixMaterialRequest.quickAppPVersionName = KNQuickAppUtils.getPlatformVersionName();
                requestAdMixMaterialRequest.parameterJson =
                        kotlin.reflect.AdRequestExtrasUtils.extrasJson();
                requestAdMixMaterialRequest.oStatus = 1;
                requestAdMixMaterialRequest.lastRecommendVideoInfoList =
                        VipcNewsUtils.lastRecommendVideoInfos;
                requestAdMixMaterialRequest.normalAds =
                        VipcNewsUtils.adPositions;
                NewsConfigManager.getInstance().getConfig(baseAdHelper.configKey);
                requestAdMixMaterialRequest.cpid = null;
                requestAdMixMaterialRequest.lockStatus =
                        AdItemUtils.isUgcUnlocked() ? 1 : 0;
                NewsConfigManager.getInstance().getConfig(baseAdHelper.configKey);
                requestAdMixMaterialRequest.sessionId = null;
                NewsConfigManager.getInstance().getConfig(baseAdHelper.configKey);
                requestAdMixMaterialRequest.wpId = null;
                requestAdMixMaterialRequest.isOStatusMediaOpen = 1;
                requestAdMixMaterialRequest.gameCenterVersion = 0;
                requestAdMixMaterialRequest.topIndex =
                        baseAdHelper.config.mixTopIndex;
                requestAdMixMaterialRequest.adInterval =
                        baseAdHelper.config.mixAdInterval;
                requestAdMixMaterialRequest.lastExposureVideos = BaseAdHelper.getExposedAdInfos();
                // A failure to read the security code is only logged. The request is still built
                // without that field.
                try {
                    requestAdMixMaterialRequest.appstoreSecurityCode =
                            VipcNewsUtils.getSecureValue(
                                    AppUiUtils.getAppContext());
                } catch (Throwable th) {
                    KNLog.logThrowable(th);
                }

                // 加入广告聚合数据
                if (StrategyConfigHolder.DEFAULT.isSupportAggregateAd()) {
                    KNAdConfigOutput adConfig = baseAdHelper.config;
                    if (adConfig != null) {
                        KNAdMixExportAdConfig knAdMixExportAdConfig = adConfig.doubleColumnMixArray;
                        if (knAdMixExportAdConfig != null) {
                            List<List<KNAdMixExportAdConfig.PositionsBean>> normalAdPositions =
                                    knAdMixExportAdConfig.positions;
                            if (KNUtils.isEmpty(normalAdPositions)) {
                                KNLog.logError("KNBaseNewsAdInsertController",
                                        "setRequestBiddingJson normalAdPositions is empty！ ");
                            } else {
                                List<KNAdMixExportAdConfig.PositionsBean> adPositionList =
                                        normalAdPositions.get(0);
                                if (KNUtils.isEmpty(adPositionList)) {
                                    KNLog.logError("KNBaseNewsAdInsertController",
                                            "setRequestBiddingJson adPositionList is empty！ ");
                                } else {
                                    KNAdMixExportAdConfig.PositionsBean positionsBean =
                                            adPositionList.get(0);
                                    if (positionsBean == null) {
                                        KNLog.logError("KNBaseNewsAdInsertController",
                                                "setRequestBiddingJson positionsBean is empty！ ");
                                    } else {
                                        HashMap<String, String> dataMap =
                                                AdTracker.getTokenMap(positionsBean.positionId);
                                        if (dataMap.containsKey("thirdToken")) {
                                            String thirdToken = dataMap.get("thirdToken");
                                            try {
                                                requestAdMixMaterialRequest.biddingJson = URLEncoder.
                                                        encode(thirdToken, "UTF-8");
                                            } catch (Exception e) {
                                                KNLog.logThrowable(e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The carousel ad request is independent of shouldShowAd. It needs only a controller
            // and both carousel locations above 0.
            BaseAdHelper baseAdHelper2 = (BaseAdHelper) mNewsAdInsertController;
            int carouselAdCardLoc;
            if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                carouselAdCardLoc = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselAdCardLoc;
            } else {
                carouselAdCardLoc = KNSpUtils.getLibSpInt("kn_auto_card_carousel_ad_card_loc", 0);
            }
            int carouselCardLoc;
            if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                carouselCardLoc = StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselCardLoc;
            } else {
                carouselCardLoc = KNSpUtils.getLibSpInt("kn_auto_card_switch", 0);
            }
            // Both values come from the strategy, or from preferences when there is no strategy.
            // Either one at 0 skips the whole carousel ad request.
            if (carouselCardLoc > 0 && carouselAdCardLoc > 0) {
                KNAdMixMaterialRequest requestAdMixMaterialNormalRequest = new KNAdMixMaterialRequest();
                requestAdMixMaterialNormalRequest.fromId = KNSystemUtils.getAppPackageName();
                input.carouselAdCardLoc = carouselAdCardLoc;
                if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null) {
                    input.carouselAdCardPositionId =
                            StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.carouselAdCardPositionId;
                } else {
                    input.carouselAdCardPositionId = KNSpUtils.getLibSpString(
                            "kn_auto_card_carousel_ad_card_position_id", null);
                }
                requestAdMixMaterialNormalRequest.quickAppPVersion = KNQuickAppUtils.getPlatformVersionCode();
                requestAdMixMaterialNormalRequest.quickAppPVersionName =
                        KNQuickAppUtils.getPlatformVersionName();
                requestAdMixMaterialNormalRequest.parameterJson =
                        kotlin.reflect.AdRequestExtrasUtils.extrasJson();
                requestAdMixMaterialNormalRequest.oStatus = 1;
                requestAdMixMaterialNormalRequest.lastRecommendVideoInfoList =
                        VipcNewsUtils.lastRecommendVideoInfos;
                requestAdMixMaterialNormalRequest.normalAds =
                        VipcNewsUtils.adPositions;

                NewsConfigManager.getInstance().getConfig(baseAdHelper2.configKey);
                requestAdMixMaterialNormalRequest.cpid = null;
                requestAdMixMaterialNormalRequest.lockStatus =
                        AdItemUtils.isUgcUnlocked() ? 1 : 0;
                NewsConfigManager.getInstance().getConfig(baseAdHelper2.configKey);
                requestAdMixMaterialNormalRequest.sessionId = null;
                NewsConfigManager.getInstance().getConfig(baseAdHelper2.configKey);
                requestAdMixMaterialNormalRequest.wpId = null;
                requestAdMixMaterialNormalRequest.isOStatusMediaOpen = 1;
                requestAdMixMaterialNormalRequest.gameCenterVersion = 0;
                requestAdMixMaterialNormalRequest.lastExposureVideos =
                        BaseAdHelper.getExposedAdInfos();
                try {
                    requestAdMixMaterialNormalRequest.appstoreSecurityCode =
                            VipcNewsUtils.getSecureValue(AppUiUtils.getAppContext());
                } catch (Throwable th) {
                    KNLog.logThrowable(th);
                }
                // This request carries no adConfig, topIndex or interval, unlike the main request.
                input.exportAdMaterialRequestNormal =
                        KNJsonUtils.encode(requestAdMixMaterialNormalRequest);
            }
        }

        // Always overwritten, so each call replaces the previous request JSON.
        input.exportAdMaterialRequest = KNJsonUtils.encode(requestAdMixMaterialRequest);
    }

    @Override
    public void handlePreSuccessData(Object data, int changeType) {

    }

    @Override
    public void handlerPreSuccess(KNNetResponse<KNNewsOutput> knResponse) {
        // The base class handles the response first. A null response or null data then sends the
        // "2" ad outcome and stops.
        super.handlerPreSuccess(knResponse);
        String ctrInfo = null;
        if (knResponse == null) {
            AdReporter.report(
                    VipcNewsUtils.toAdTransNewsInput(mInput),
                    "2", null);
            return;
        }
        KNNewsOutput newsOutput = knResponse.data;
        if (newsOutput == null) {
            AdReporter.report(
                    VipcNewsUtils.toAdTransNewsInput(mInput),
                    "2", null);
            return;
        }
        // Called only after the response proved to hold data.
        initContentView();

        // Ids and timing come from mInput as the latest getCurrentInput left it, next to the
        // response's own trace and url.
        RequestParams requestParams = new RequestParams();
        requestParams.realReqId = knResponse.realReqId;
        if (mInput != null) {
            requestParams.ugcReqId = mInput.reqId;
            requestParams.refreshCount = mInput.refreshCount;
            requestParams.requestTime = mInput.requestTime;
        }
        requestParams.serverTraceId = knResponse.serverTraceId;
        requestParams.reqUrl = knResponse.url;
        requestParams.preType = 4;
        requestParams.doubleLineRecommendV2 = newsOutput.doubleLineRecommendV2;

        requestParams.ugcSessionId = EglHelper.getInstance().getSessionId();
        requestParams.hostEntrance = getCurrentHostEntrance();

        // The search word is paired with the id that handleSearchRequest generated for the same
        // query on the first refresh.
        String query = getSearchKey();
        if (!TextUtils.isEmpty(query)) {
            requestParams.searchWord = query;
            requestParams.searchRequestId =
                    EglHelper.getInstance().getDeviceId(query);
        }

        // The videos get the request info applied, and the returned list is used for all later
        // steps.
        List<KNVideo> validVideoList =
                (List<KNVideo>) VideoRequestUtils.
                        applyRequestInfoToCarousel(
                                newsOutput.videos, requestParams);

        String hostEntrance = NewsConfigManager.getInstance()
                .getWallpaperKey(mHashCodeKey);
        KNAdConfigOutput config =
                AdTagCache.tagCache.getAdConfig(hostEntrance);
        List<KNNewsBaseViewInfo> infoList =
                com.bumptech.glide.FloatAccessorUtils.convertVideosToViewInfos(validVideoList);
        // Videos are sorted into interleaved groups only when ads are shown for this view's
        // wallpaper key.
        if (mNewsAdInsertController != null &&
                config != null && mNewsAdInsertController.shouldShowAd(config)) {
            // 双列刷新时 分类穿插
            VipcNewsUtils.classifyRecommendVideos(infoList);
        }

        // The output's info list is replaced only by a non-empty conversion, so an empty result
        // keeps the old list.
        if (infoList != null && infoList.size() > 0) {
            knResponse.data.setUgcSdkDoubleColumnInfoList(infoList);
        }

        // The search stops at the first ad carrying an ext. A non-empty ctrInfo therefore implies
        // an ad was found and isAdVideo is true.
        if (!KNUtils.isEmpty(validVideoList)) {
            boolean isAdVideo = false;
            for (KNVideo knVideo : validVideoList) {
                isAdVideo = knVideo.isAdsType();
                if (isAdVideo) {
                    if (knVideo.getAd() != null && knVideo.getAd().ext != null) {
                        ctrInfo = KNJsonUtils.encode(knVideo.getAd().ext);
                        break;
                    }
                }
            }
            if (isAdVideo && !TextUtils.isEmpty(ctrInfo)) {
                // Non-ad videos get the first ad's ext, and ads get their own. Example: [news,
                // adA, news, adB] gives both news items extA and adB extB.
                for (KNVideo knVideo : validVideoList) {
                    if (knVideo.isUgcNativeAd || knVideo.isAdsType()) {
                        KNAdsItem knAdsItem = knVideo.getAd();
                        if (knAdsItem != null && knAdsItem.ext != null) {
                            knVideo.ctrInfo = KNJsonUtils.encode(knAdsItem.ext);
                        }
                    } else {
                        knVideo.ctrInfo = ctrInfo;
                    }
                }
            }
        }
        // Sends the ad outcome after ctrInfo is set.
        handleRequestAd(validVideoList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a second onDestroy does not
        // unregister again.
        if (mBroadcastReceiver != null) {
            KNActivityUtils.unregisterReceiver(mContext, mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onFirstCacheAutoRefresh() {
        // Refreshes from cache only when the config allows it. Otherwise the first cached screen
        // stays as loaded.
        if (NewsConfigManager.getInstance().getConfig(mHashCodeKey).cacheAutoRefreshEnabled) {
            refreshDataByCache(true, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch points are recorded only when the strategy's sensor interval is above 0. They go
        // into the shared sensor bean that getCurrentInput encodes.
        if (StrategyConfigHolder.DEFAULT.config != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy != null && StrategyConfigHolder.DEFAULT.config.magazineGrayTestStrategy.sensorRequestInterval > 0) {
            // Raw screen coordinates are stored. A move also overwrites the up point, so during a
            // drag it holds the latest position.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                float[] lastTouchDownPoint = new float[]{ev.getRawX(), ev.getRawY()};
                ((KNSensorManager$KxkSensorDataBean) HttpClient.getInstance().dataBean).lastTouchDownPoint = lastTouchDownPoint;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                float[] lastTouchUpPoint = new float[]{ev.getRawX(), ev.getRawY()};
                ((KNSensorManager$KxkSensorDataBean) HttpClient.getInstance().dataBean).lastTouchUpPoint = lastTouchUpPoint;
            }
        }
        // Always defers to the base class, so recording never changes which view gets the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onIntoDoubleColumnPage() {
        onCalExpose();
    }

    /**
     * 发送请求之前
     */
    @Override
    public void onPreRequest() {
        // Reads the ad fields that handleExportAdRequest wrote into mInput, and returns unless
        // needRequestAd is 1.
        KNAdTransNewsInput knAdTransNewsInput =
                VipcNewsUtils.toAdTransNewsInput(mInput);
        if (knAdTransNewsInput.needRequestAd != 1) {
            return;
        }

        String adBid = knAdTransNewsInput.exportAdMaterialRequest;
        if (!KNStringUtils.isNullOrEmpty(adBid)) {
            KNAdMonitorReportData popWindowReportData = new KNAdMonitorReportData();
            popWindowReportData.reqId = knAdTransNewsInput.reqId;
            popWindowReportData.hostEntrance = knAdTransNewsInput.hostEntrance;
            String adPositionId = null;
            if (!KNStringUtils.isNullOrEmpty(adBid)) {
                try {
                    // The positions are taken from the decoded request as JSON. A decode failure
                    // leaves adPositionId null, and the report is still sent.
                    KNAdMixMaterialRequest requestAdMixMaterialRequest =
                            KNJsonUtils.decode(adBid, KNAdMixMaterialRequest.class);
                    if (requestAdMixMaterialRequest != null &&
                            requestAdMixMaterialRequest.adConfig != null) {
                        adPositionId =
                                KNJsonUtils.encode(requestAdMixMaterialRequest.adConfig.positions);
                    }
                } catch (Exception e) {
                    KNLog.logThrowable(e);
                }
            }
            popWindowReportData.adPositionId = adPositionId;
            // 是否客户端拉取三方广告，0：不是
            popWindowReportData.isClientRequestAd = "0";
            // 是否是双列流
            popWindowReportData.isDoubleColumn = "1";
            ReportSender.reportEventAsync(
                    popWindowReportData, "00097|203");
        }
    }

    /**
     * 加载更多请求时上报
     *
     * @param targetIndex 目标位置
     */
    @Override
    public void onReportLoadMoreRequested(int targetIndex) {
        // A missing input reports an empty request id. The refresh count is at least 1.
        String reqId = mInput == null ? "" : mInput.reqId;
        int refreshCount = getRefreshCount();
        String from = getCurrentHostEntrance();

        FastSlideLoadMoreBean bean = new FastSlideLoadMoreBean();
        bean.requestId = reqId;
        bean.refreshCnt = String.valueOf(refreshCount);
        bean.lastPos = String.valueOf(targetIndex);
        bean.hostEntrance = from;
        ReportTask reportTask = new ReportTask(bean, 1, "00311|203");
        KNThreadUtils.runInAsyncThread(reportTask);
    }

    @Override
    public void onSaveCache() {
        // Only fetches this view's config. Nothing is written here.
        NewsConfigManager.getInstance().getConfig(mHashCodeKey);
    }

    @Override
    public void onSuccessData(Object data) {

    }

    /**
     * 埋点上报：加载更多动画显示时
     */
    @Override
    public void reportLoadMoreAnimShow() {
        String reqId = mInput == null ? "" : mInput.reqId;
        // The last adapter index is reported, so an empty adapter gives -1.
        int currentPos = mNewsAdapter.getItemCount() - 1;
        int refreshCount = getRefreshCount();
        String hostEntrance = getCurrentHostEntrance();

        FastSlideLoadMoreBean bean = new FastSlideLoadMoreBean();
        bean.requestId = reqId;
        bean.refreshCnt = String.valueOf(refreshCount);
        bean.currentPos = String.valueOf(currentPos);
        bean.hostEntrance = hostEntrance;
        ReportTask reportTask = new ReportTask(bean, 1, "00310|203");
        KNThreadUtils.runInAsyncThread(reportTask);

    }

    @Override
    public void resetInput() {
        if (mInput != null) {
            // The next getCurrentInput counts 1 again, which re-enables the first-screen request
            // number, the carousel and search id generation.
            mInput.refreshCount = 0;
        }
    }

    @Override
    public void resetServerRequestAds() {
        if (mInput != null) {
            // Clearing this makes onPreRequest skip its report until handleExportAdRequest runs
            // again.
            mInput.exportAdMaterialRequest = null;
        }
        // The three shared lists are replaced with new empty ones while holding the lock on
        // VipcNewsUtils.class.
        synchronized (VipcNewsUtils.class) {
            VipcNewsUtils.lastRecommendVideoInfos = new ArrayList<>();
            VipcNewsUtils.adPositions = new ArrayList<>();
            VipcNewsUtils.ugcAdPositions = new ArrayList<>();
        }
    }
}
