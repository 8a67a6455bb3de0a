package com.quadedor.news.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.h0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import com.quadedor.news.ad.report.KNAdReportExposureBean
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.ColumnNewsAdHelper
import com.quadedor.news.adbiz.DoubleColumnAdInsertController
import com.quadedor.news.adbiz.DoubleColumnAdInsertControllerV2
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.adbiz.NewsAdHelper
import com.quadedor.news.adbiz.RecyclingNewsAdHelper
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.unlock.UgcSdkUnlockInfo
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.view.KNLoadMoreView
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.config.NewsDisplayConfig
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil
import account.AccountStateManager
import adbase.AppUiUtils
import adreport.AdReporter
import torsafen.DownloadLifeListenerManager
import torsafen.DownloadListenerHolder
import torsafen.UgcSdkHelper
import app.autoplay.DoubleColumnAutoPlay
import app.common.KNBaseManager
import app.common.KNLog
import app.feed.FeedCallback
import news.feed.FeedItemListener
import app.like.sync.LikeCacheHolder
import app.like.sync.MultiTypeHolder
import app.loadmore.LoadMoreFooter
import newsmode.NewsModeUtils
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.news.report.ReportTask
import sensor.KxkSensorManager
import app.sensor.ScheduledTask
import app.sync.SyncConstants
import app.sync.SyncListener
import news.view.cache.ViewHolderManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

open class KNNewsBaseView<T, S>(context: Context) : FrameLayout(context), FeedCallback,
    KNNetCallback<T>, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider, FeedItemListener {

    private val TAG = "KNNewsBaseView"

    private var mDynamicBizController: DoubleColumnAutoPlay? = null

    // 预加载数据
    private var mPreDataList: MutableList<KNNewsBaseViewInfo>? = null

    // 当前是否有真实刷新的数据
    private var mHasRealData = false

    private var mExposeCount = 0

    private var mStartExposeTime: Long = 0

    private var mUserEventTime: Long = 0

    @JvmField
    protected var mHasMore = false

    // 当前是否可以见
    @JvmField
    protected var mVisibleToUser = false

    private var mConfigBuilder: NewsDisplayConfig? = null

    protected lateinit var mRecyclerView: RecyclerView

    // item 动画管理类
    private val mItemAnimator = NewsItemAnimator()

    protected var mRefreshHelper: LoadMoreFooter? = null

    private var mRefreshShowScrollDistance = 0

    /**
     * This is the key for this view's entries in NewsConfigManager, such as config, session id and
     * fallback string.
     */
    var mHashCodeKey = 0

    private var mAdSessionId: String? = null

    private val mPreloadSender = OrderedIdSet()

    protected var mPvReasonBean: UgcSdkPvReasonBean? = null

    protected lateinit var mContext: Context

    // 新闻适配器
    @JvmField
    protected var mNewsAdapter: NewsFeedAdapter? = null

    protected var mLoadMoreAdapter: LoadMoreAdapter? = null

    // 上层的Adapter
    @JvmField
    protected var mConcatAdapter: ConcatAdapter? = null

    // 请求数据管理的类
    private var mRequestHelper: LoadTypeController? = null

    // 新闻的广告插入控制类
    @JvmField
    protected var mNewsAdInsertController: AdStateController? = null

    private fun doExposeAction() {
        onCalExpose()
        val hostEntrance = getCurrentHostEntrance()
        NewsReportUtils.reportExpose(
            mExposeCount,
            hostEntrance,
            NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
            NewsConfigManager.getInstance().getFallbackString(mHashCodeKey),
            getSearchKey()
        )
        // In UI mode one with the duration option on, each expose report starts a new timing
        // window: the start time becomes now and any recorded user event is cleared.
        if (AppUiUtils.isUiModeOne() && StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
            KNLog.logDebug(TAG, "reset expose time")
            mStartExposeTime = System.currentTimeMillis()
            mUserEventTime = 0
        }
    }

    /**
     * 处理item曝光
     *
     * @param view 曝光的控件
     * @param pos 位置
     * @param item 数据
     */
    private fun handleExpose(view: View, pos: Int, item: Any?) {
        if (item !is KNNewsBaseViewInfo) {
            return
        }
        val video = item.onlineVideo
        val itemType = item.itemType
        // Items of type -1 and 5 are never reported as exposed.
        if (itemType == -1 || itemType == 5) {
            return
        }
        val isUiModeOne = AppUiUtils.isUiModeOne()
        // Each UI mode keeps its own reported flag, so an item can report once per mode rather
        // than once overall.
        if (item.hasReported && isUiModeOne) {
            return
        }
        val isUiModeTwo = (AppUiUtils.getUiMode() == 2)
        if (item.halfScreenReported && isUiModeTwo) {
            return
        }
        val isUiModeThree = (AppUiUtils.getUiMode() == 3)
        if (item.floatScreenReported && isUiModeThree) {
            return
        }
        // mPvReasonBean must be set before any exposure reaches this point, or this line throws.
        mPvReasonBean!!.itemExposed = true
        if (isUiModeOne) {
            item.hasReported = true
        } else if (isUiModeTwo) {
            item.halfScreenReported = true
        } else {
            item.floatScreenReported = true
        }
        val id = NewsReportUtils.getInfoVideoId(item)
        val typeCode = NewsReportUtils.getReportTypeCode(item)
        var ugcReqId: String? = ""
        var algId: String? = ""
        var hostSource: String? = ""
        var ctrInfo: String? = ""
        var coverId: String? = ""

        val hostEntrance = getCurrentHostEntrance()
        val sessionId = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
        val fallBackString = NewsConfigManager.getInstance().getFallbackString(mHashCodeKey)
        if (video != null) {
            ugcReqId = video.ugcReqId
            hostSource = video.hostSource
            ctrInfo = video.ctrInfo
            algId = video.algId
            coverId = video.coverId
            KNLog.logInfo(TAG, "handleExpose:,>>>" + video.videoId + ">>>0")
        }
        NewsReportUtils.reportClickAndCache(
            id,
            pos,
            typeCode,
            hostEntrance,
            ugcReqId,
            algId,
            sessionId,
            hostSource,
            ctrInfo,
            coverId,
            fallBackString,
            video,
            mAdSessionId,
            ""
        )
        onItemExpose(view, pos, item)
        KNLog.logDebug(TAG, "handleExpose position:$pos")
        val holderManager = ViewHolderManager.getInstance()
        // Type 6 is the loading placeholder that handlePreData inserts, and it gets no view holder
        // task.
        if (item.itemType != 6) {
            KNThreadUtils.getTaskThread()
                .execute(h0_2(holderManager, 3, item))
        }
    }

    /**
     * 分发预加载数据
     */
    private fun handlePreData() {
        if (mConcatAdapter == null) {
            return
        }
        if (KNUtils.isEmpty(mPreDataList)) {
            return
        }
        // The list is copied so the loading placeholder can be added without changing
        // mPreDataList.
        val data: ArrayList<Any> = ArrayList<Any>(mPreDataList!!)
        if (NewsConfigManager.getInstance().shouldShowLoadingItem(mHashCodeKey)) {
            val loadingView = KNNewsBaseViewInfo()
            loadingView.onlineVideo = KNVideo()
            loadingView.itemType = 6
            // The placeholder goes at index 0, ahead of the preloaded items.
            data.add(0, loadingView)
        }
        mItemAnimator.setAllEnabled(true)
        mNewsAdInsertController?.onScrolled()
        if (!KNUtils.isEmpty(AdReporter.pendingReports)) {
            AdReporter.pendingReports.clear()
        }
        mNewsAdapter!!.setItems(data)
        mPreloadSender.ids.clear()
        val config = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
        val isCacheEnable = config?.isCacheEnabled ?: true
        // Load-more needs both cache enabled and mHasMore; cache counts as enabled when no config
        // exists.
        mLoadMoreAdapter?.setLoadMoreEnabled(isCacheEnable && mHasMore)
        // The loading state is cleared only when ads are already loaded or slot 0 is not an ad
        // position.
        if (mNewsAdInsertController != null && (mNewsAdInsertController!!.isAdLoaded || !mNewsAdInsertController!!.isAdPosition(
                0
            ))
        ) {
            mNewsAdInsertController!!.setLoading(false)
        }
        mNewsAdInsertController?.loadAds()
        // Clearing the list means the same preloaded data is dispatched at most once, and
        // mHasRealData then marks the feed as filled.
        mPreDataList = null
        mHasRealData = true
    }

    private fun initAdController() {
        // When isNewsSupported is true, no ad controller is created, so mNewsAdInsertController
        // stays null and every use of it must be null-safe.
        if (NewsModeUtils.isNewsSupported(mHashCodeKey)) {
            KNLog.logDebug(TAG, "initAdController return for child mode")
            return
        }
        val callback = NewsLoadCallback(this, 1)
        // The recycling helper pairs with the V2 controller and the column helper with the
        // original one; isAdCachePoolEnable decides both.
        val helper: NewsAdHelper =
            if (isAdCachePoolEnable()) RecyclingNewsAdHelper(
                this,
                mHashCodeKey,
                mContext,
                mNewsAdapter
            ) else ColumnNewsAdHelper(this, mHashCodeKey, mContext, mNewsAdapter)
        mNewsAdInsertController =
            if (isAdCachePoolEnable()) DoubleColumnAdInsertControllerV2(
                mHashCodeKey,
                callback,
                helper
            ) else DoubleColumnAdInsertController(mHashCodeKey, callback, helper)
    }

    private fun isAdCachePoolEnable(): Boolean {
        val strategyConfig = StrategyConfigHolder.DEFAULT.strategyConfig
        val grayTestStrategy = strategyConfig?.magazineGrayTestStrategy
        // A gray-test strategy, when present, overrides the stored switch; the stored default is 1
        // or 0 depending on m_2.l().
        val adCachePoolSwitch = if (strategyConfig != null && grayTestStrategy != null) {
            grayTestStrategy.adCachePoolSwitch
        } else {
            if (kotlin.jvm.internal.m_2.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
            else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0)
        }
        // Only the exact value 1 enables the pool, and any other value disables it.
        return adCachePoolSwitch == 1
    }

    /**
     * 初始化“推荐视频”文案
     */
    private fun initRecText() {
        val config: NewsDisplayConfig? = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
        // The tip is added only when a config exists and isLoading is set; index 0 places it first
        // in drawing order, beneath later children.
        if (config != null && config.isLoading) {
            val textView = TextView(context)
            textView.setText(R.string.kn_news_related_video_tip_text)
            textView.setTextColor(context.getColor(R.color.kn_sdk_double_column_video_type_title_color))
            textView.textSize =
                KNResourceUtils.dp2pxById(R.dimen.kn_common_dimen_sp_15).toFloat()
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.setMargins(KNResourceUtils.dp2px(24.0f), KNResourceUtils.dp2px(14.0f), 0, 0)
            addView(textView, 0, layoutParams)
        }
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefreshIfNeed() {
        // The footer is created once, and later calls keep the existing one.
        if (mRefreshHelper == null) {
            val knLoadMoreView = LayoutInflater.from(mContext)
                .inflate(R.layout.kn_base_online_video_invalid_load_more_view, this, false)
            addView(knLoadMoreView)
            // If the layout root is not a KNLoadMoreView, no footer is created and mRefreshHelper
            // stays null.
            if (knLoadMoreView is KNLoadMoreView) {
                mRefreshHelper = LoadMoreFooter(knLoadMoreView, mRecyclerView)
                mRefreshShowScrollDistance = mConfigBuilder!!.refreshDistance
                // mConfigBuilder must be non-null here; a paused config with a zero scroll
                // distance shows the refresh button straight away.
                if (mConfigBuilder!!.isPaused && mRefreshShowScrollDistance == 0) {
                    showFabRefresh()
                }
            }
        }
    }

    /**
     * 在子线程线初始资源
     */
    private fun initRunInAsyncThread() {
        KNThreadUtils.runInAsyncThread(NewsBaseViewTask(this, 10))
    }

    private fun isActivityForeground(): Boolean {
        val context = mContext
        // A non-Activity context, or an activity that has no lifecycle, counts as background.
        if (context !is Activity) {
            return false
        }
        if (context !is LifecycleOwner) {
            return false
        }
        val state = context.lifecycle.currentState
        KNLog.logDebug(TAG, "isActivityForeground-->$state")
        // Only RESUMED counts as foreground, so STARTED does not.
        return state.isAtLeast(Lifecycle.State.RESUMED)
    }

    private fun adExposureReport(video: KNVideo, pos: Int) {
        val adJson = KNJsonUtils.encode(video.ad)
        // The report index is refreshCount minus one, clamped at 0: a count of 3 gives 2, and a
        // count of 0 gives 0.
        var refreshIndex = video.refreshCount - 1
        if (refreshIndex < 0) {
            refreshIndex = 0
        }
        val unlockInfo: UgcSdkUnlockInfo? = KNBaseManager.getInstance().unlockInfo
        val noUnlockOptions: String?
        val unLockStatus: Int
        // Without unlock info, isunlock is sent as null and lock_status as "0".
        if (unlockInfo != null) {
            noUnlockOptions = unlockInfo.noUnlockOptions
            unLockStatus = unlockInfo.unLockStatus
        } else {
            noUnlockOptions = null
            unLockStatus = 0
        }
        val ad = video.ad
        val hostEntrance = getCurrentHostEntrance()
        val adSessionId = mAdSessionId
        // The internal exposure bean is sent only for items that carry an ad, while the SDK
        // exposure below is sent either way.
        if (ad != null) {
            val bean = KNAdReportExposureBean()
            bean.hostEntrance = hostEntrance
            bean.advertiseId = ad.adUuid
            bean.advertisePositionId = ad.positionId
            bean.fileFlag = ad.fileFlag
            val materials = ad.materials
            // The material id uses a non-empty materials uuid first and falls back to the ad
            // video's id; it stays unset when neither exists.
            if (materials != null && !TextUtils.isEmpty(materials.uuid)) {
                bean.materialId = ad.materials.uuid
            } else {
                val adVideo = ad.video
                if (adVideo != null) {
                    bean.materialId = adVideo.videoId
                }
            }
            bean.token = ad.token
            bean.exposeType = 0
            bean.haseCoupon = ad.hasCoupon
            bean.adStyle = ad.adStyle
            bean.position = pos.toString()
            bean.adSessionId = adSessionId
            val reportTag = ReportSender.TAG
            KNThreadUtils.runInAsyncThread(ReportTask(bean, 1, "00212|203"))
        }
        val newsExtParam = AdReporter.getNewsExtParam(video)
        val params = androidx.fragment.app.q_2.m("isunlock", noUnlockOptions)
        params.put("lock_status", unLockStatus.toString())
        params.put("news_ext_param", newsExtParam)
        ImmersiveDataReportUtil.adViewExposure(adJson, refreshIndex, pos, params)
        KNLog.logDebug(TAG, "adExposureReport:,>>>>$adJson")
        KNLog.logDebug(
            TAG,
            "adExposureReport:, isAdSdkExposureStrategy--->" + StrategyConfigHolder.DEFAULT.isAdSdkExposureStrategy()
        )
    }

    private fun onContentItemClick(adapter: RecyclerView.ViewHolder, view: View, position: Int) {
        // Every click stamps mUserEventTime, which doExposeAction later resets to 0.
        mUserEventTime = System.currentTimeMillis()
        val info = mNewsAdapter!!.getItem(position) as KNNewsBaseViewInfo?
        if (info != null) {
            onItemViewClick(adapter, position, info)
            // With the duration option on, the view is hidden after a click.
            if (StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
                setKNViewVisible(false)
            }
        }
    }

    private fun onContentResourceChanged(isChanged: Boolean) {
        applyResource(mRecyclerView)
    }

    private fun initInAsyncThreadTask() {
        val downloadHelper = UgcSdkHelper.getInstance()
        val listenerStatus = DownloadLifeListenerManager.status
        downloadHelper.addDownloadListener2(DownloadListenerHolder.manager)

        // 按策略配置的间隔定时请求传感器数据
        val sensorManager = KxkSensorManager.getInstance()
        val strategyConfigManager = StrategyConfigHolder.DEFAULT
        val strategyConfig = strategyConfigManager.strategyConfig
        val grayTestStrategy = strategyConfig?.magazineGrayTestStrategy
        if (strategyConfig != null && grayTestStrategy != null) {
            sensorManager.sensorRequestInterval = grayTestStrategy.sensorRequestInterval
        } else {
            sensorManager.sensorRequestInterval = 0
        }
        KNLog.logDebug("KxkSensorManager", "init mSensorRequestInterval\uff1a " + sensorManager.sensorRequestInterval)
        // Timer.schedule rejects a period of zero or less, so sampling starts only for a positive
        // interval; zero or a negative value turns it off.
        sensorManager.isEnabled = sensorManager.sensorRequestInterval > 0
        // Any earlier timer is cancelled first, so repeated initialisation never leaves two timers
        // running at once.
        val oldTimer = sensorManager.timer as Timer?
        oldTimer?.cancel()
        if (sensorManager.isEnabled) {
            val timer = Timer()
            sensorManager.timer = timer
            // The interval is in seconds and the period in milliseconds, so an interval of 5 runs
            // at 0 ms and then every 5000 ms.
            timer.schedule(ScheduledTask(sensorManager, 0), 0L, 1000L * sensorManager.sensorRequestInterval)
        }

        val requestHelper = LoadTypeController()
        requestHelper.requestMap = ConcurrentHashMap()
        requestHelper.isRequesting = false
        requestHelper.hashCodeKey = mHashCodeKey
        requestHelper.netCallback = this
        requestHelper.adRequestCallback = this
        strategyConfigManager.isMagazineOptV3Enabled()
        // The request helper is stored before the ad controller is built and the first request is
        // made.
        mRequestHelper = requestHelper
        initAdController()
        resetServerRequestAds()
        val isFirstLoad =
            NewsConfigManager.getInstance().getConfig(mHashCodeKey)?.enableFirstLoad ?: true
        KNLog.logDebug(TAG, "test initRunInAsyncThread")
        if (isFirstLoad) {
            requestPreData()
        }
        val currentTime = System.currentTimeMillis()
        NewsReportUtils.reportDoubleColumnRequest(
            0,
            getCurrentHostEntrance(),
            NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
            currentTime
        )
        NewsReportUtils.reportRequest(
            0,
            System.currentTimeMillis(),
            getCurrentHostEntrance()
        )

        val likeCacheHolder = MultiTypeHolder.getInstance().likeCacheHolder as LikeCacheHolder
        // The contains check keeps repeated initialisation from adding a second weak reference to
        // the same holder.
        if (!AccountStateManager.getListeners().contains(likeCacheHolder)) {
            AccountStateManager.listenerRefs.add(WeakReference(likeCacheHolder))
        }

        // 注册到DataSyncManager中
        val dataSyncManager = SyncConstants.dataSyncManager
        val items = dataSyncManager.items
        // This view is registered for sync only once, and nothing is added when the list is null.
        if (items != null && !items.contains(this)) {
            dataSyncManager.items.add(this)
        }
    }

    private fun exposeItem(view: View, pos: Int, item: KNNewsBaseViewInfo) {
        handleExpose(view, pos, item)
    }

    /**
     * 刷新concat Adapter
     */
    private fun refreshConcatAdapter() {
        mConcatAdapter!!.notifyDataSetChanged()
    }

    private fun updateAlbeVanPlay() {
        calAlbeVanPlayByVisible(mVisibleToUser)
    }

    private fun tryDynamicAutoPlay() {
        if (mDynamicBizController != null) {
            mDynamicBizController!!.tryAutoPlay()
        }
    }

    /**
     * 根据可见状态计算卡片自动播放
     */
    private fun calAlbeVanPlayOnDataChanged() {
        calAlbeVanPlayByVisible(mVisibleToUser)
    }

    private fun tryDynamicAutoPlayAfterDelete() {
        if (mDynamicBizController != null) {
            mDynamicBizController!!.tryAutoPlay()
        }
    }

    /**
     * 点击item后的跳转
     *
     * @param item 点击item的数据
     * @param isJumpPaper 为true时跳转Paper页，否则跳转视频页
     */
    private fun dispatchItemClick(item: KNNewsBaseViewInfo?, isJumpPaper: Boolean) {
        if (isJumpPaper) {
            // item must be non-null for either jump target.
            onItemClickJumpPaper(item!!)
        } else {
            onItemClickJumpVideo(null, item!!)
        }
    }

    private fun syncLikeStatusInAdapter(videoId: String?, likeStatus: Int, likeNum: Int) {
        if (mNewsAdapter == null || mNewsAdapter!!.items == null) {
            return
        }
        val data = mNewsAdapter!!.items
        for (i in 0 until data.size) {
            // Every adapter item must be a KNNewsBaseViewInfo, or this cast throws.
            val info = data[i] as KNNewsBaseViewInfo
            val video = info.onlineVideo
            if (video != null && TextUtils.equals(video.videoId, videoId) && info.likeStatus != likeStatus) {
                // Only the first item with this video id and a different like status is updated,
                // and then the loop stops.
                updateLiker(info, likeNum, likeStatus)
                mNewsAdapter!!.notifyItemChanged(i)
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun dispatchItemViewClick(item: KNNewsBaseView<*, *>, info: KNNewsBaseViewInfo?, isJumpPaper: Boolean) {
            item.dispatchItemClick(info, isJumpPaper)
        }

        @JvmStatic
        fun runSetKNViewVisibleAction() {
            setKNViewVisibleLambda()
        }

        @JvmStatic
        fun runFeedBackDeleteAction(item: KNNewsBaseView<*, *>) {
            item.tryDynamicAutoPlayAfterDelete()
        }

        @JvmStatic
        fun runSetHasMoreAction(item: KNNewsBaseView<*, *>, hasMore: Boolean) {
            item.updateHasMore(hasMore)
        }

        @JvmStatic
        fun runStartCheckVisibleTaskAction(item: KNNewsBaseView<*, *>) {
            item.startCheckVisibleTaskLambda()
        }

        @JvmStatic
        fun runDataChangedAction(item: KNNewsBaseView<*, *>) {
            item.calAlbeVanPlayOnDataChanged()
        }

        @JvmStatic
        fun runAdExposureReportAction(item: KNNewsBaseView<*, *>, video: KNVideo, pos: Int) {
            item.adExposureReport(video, pos)
        }
    }

}
