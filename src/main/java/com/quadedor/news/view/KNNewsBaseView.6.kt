package com.quadedor.news.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedCallback
import app.albevan.AlbeVanExposeManager
import app.autoplay.DoubleColumnAutoPlay
import app.common.KNLog
import app.loadmore.LoadMoreFooter
import app.news.report.DelegateHolder
import app.news.report.NewsReportUtils
import app.sync.SyncListener
import news.doublecolumn.tracking.DoubleColumnScrollTrackerManager
import news.feed.FeedItemListener
import app.egl.EglHelper
import adreport.AdReporter
import app.ad.VipcNewsUtils
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.alg.ActionExpoItem
import com.quadedor.news.alg.UserModelData
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNTimeUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.utils.KNVivoIdleHandler
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.dplinks.NewsUriBuilder
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.report.UgcSdkManualOperationSaveData
import com.quadedor.news.report.trace.FrameMetricsListener
import com.quadedor.news.report.trace.SlideFpsTracer
import com.quadedor.news.trackable.TrackableExposeHelper
import com.quadedor.news.trackable.VisibilityListener
import java.lang.ref.WeakReference

/**
 * Feed view built on FrameLayout that implements the feed, network, ad, sync and item callbacks.
 * Most methods return early while the recycler view, adapter or layout manager is still null.
 */
open class KNNewsBaseView<T, S> : FrameLayout, FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider, FeedItemListener {
    protected var mContext: Context? = null
    protected var mApiCallback: NewsViewMarker? = null
    protected var mRefreshHelper: LoadMoreFooter? = null
    protected var mLayoutManager: KNNewsStaggeredGridLayoutManager? = null
    protected var mRecyclerView: RecyclerView? = null
    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected lateinit var mAlbeVanManager: AlbeVanExposeManager
    protected var mIsRefreshing = false
    private var mHasRealData = false
    private val mItemAnimator: NewsItemAnimator
    private var mRequestHelper: LoadTypeController? = null
    private var mHasInit = false
    var mHashCodeKey = 0
    private var mExposeHelper: TrackableExposeHelper? = null
    private val mTempRect: Rect
    protected var mVisibleToUser = false
    private var mVisibilityChangeListener: VisibilityListener? = null
    protected var mNewsAdInsertController: AdStateController? = null
    private val mPreloadSender: OrderedIdSet
    private var mItemExposeHelper: NewsItemBatch? = null
    private var mDynamicBizController: DoubleColumnAutoPlay? = null

    /**
     * Inserts only when the view is initialised, the list is non-empty, the adapter exists and
     * position >= 0. On an empty adapter the list is appended and position is ignored. On a
     * non-empty adapter, position must be below itemCount, so with 5 items position 3 inserts
     * before item 3, while position 5 is only logged.
     */
    fun insertData(
        position: Int,
        list: List<KNNewsBaseViewInfo>?
    ) {
        if (!mHasInit) {
            KNLog.logDebug(
                TAG,
                "insertData return for not init"
            )
            return
        }
        if (KNUtils.isEmpty(list)) {
            KNLog.logDebug(
                TAG,
                "insertData return for data is empty"
            )
            return
        }
        val newsAdapter = mNewsAdapter
        if (newsAdapter == null) {
            KNLog.logDebug(
                TAG,
                "insertData return for data is mWrapper is null"
            )
            return
        }
        if (position < 0) {
            return
        }
        // Item animations are switched on before the insert so the new rows animate in.
        mItemAnimator.setAllEnabled(true)
        val size = newsAdapter.itemCount
        //判断，防止IndexOutOfBounds
        if (size == 0) {
            //没有数据，则插入到最尾部
            newsAdapter.addItems(
                newsAdapter.itemCount,
                list
            )
        } else if (position < size) {
            //在范围内
            newsAdapter.addItems(
                position,
                list
            )
        } else {
            //超出范围
            KNLog.logDebug(
                TAG,
                "insertData error position : $position current size $size"
            )
        }
    }

    /**
     * 是否是假数据
     */
    val isFakeData: Boolean
        get() {
            // Once real data has arrived this is always false. A missing adapter or an empty item
            // list counts as fake.
            if (mHasRealData) {
                return false
            }
            val newsAdapter = mNewsAdapter
            if (newsAdapter == null) {
                return true
            }
            val list = newsAdapter.items as List<KNNewsBaseViewInfo?>?
            if (list == null || KNUtils.isEmpty(list)) {
                return true
            }
            // Only the first non-null item whose type is not 6 decides. [null, type 6, type -1] is
            // fake, [type 2, type -1] is not, and a list of only nulls and type 6 is not fake.
            var fake = false
            //取第一个非空且类型不为6的数据判断
            for (info in list) {
                if (info == null) {
                    continue
                }
                if (info.itemType == 6) {
                    continue
                }
                if (info.itemType == -1) {
                    fake = true
                }
                break
            }
            return fake
        }

    val isRefreshing: Boolean
        get() {
            val requestHelper = mRequestHelper
            val result: Boolean
            if (requestHelper != null) {
                // Only an exact Boolean.TRUE at key 1 counts as refreshing. Any throwable from the
                // lookup gives false, and mIsRefreshing is used only when there is no request
                // helper.
                result = try {
                    java.lang.Boolean.TRUE == requestHelper.loadingStates.get(1)
                } catch (throwable: Throwable) {
                    KNLog.logThrowable(throwable)
                    false
                }
            } else {
                result = mIsRefreshing
            }
            KNLog.logDebug(
                TAG,
                "isRefreshing result:$result mIsRefreshing $mIsRefreshing"
            )
            return result
        }

    open fun isShowingTopRefreshView(): Boolean {
        val loadMoreView = mRefreshHelper?.loadMoreView
        // INVISIBLE and GONE both count as not showing.
        return loadMoreView != null && loadMoreView.visibility == View.VISIBLE
    }

    //======================NetErrorPage===========================
    fun notifyNetErrorPageVisibleChange(visible: Int) {
        KNLog.logDebug(TAG, "notifyNetErrorPageVisibleChange visible $visible")
        // getRefreshCount runs only when an API callback is set. The visible value is only logged.
        if (mApiCallback != null) {
            getRefreshCount()
        }
    }

    //======================================================
    //============IKNNewsAdRequestCallback===================
    override fun onAdsFail() {
        val adInsertController = mNewsAdInsertController
        //广告请求失败，此时允许开启上划
        if (adInsertController != null && !adInsertController.isVisible()) {
            NewsReportUtils.reportRequest(
                3,
                System.currentTimeMillis(),
                getCurrentHostEntrance()
            )
            adInsertController.setEnabled(true)
        }
    }

    override fun onAdsSuccess(count: Int) {
        // Animations are enabled before the controller is marked as loading, so the inserted ads
        // animate.
        mItemAnimator.setAllEnabled(true)
        mNewsAdInsertController?.setLoading(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The expose helper is created once. If creation throws, it stays null and the next attach
        // tries again.
        if (mExposeHelper == null) {
            try {
                // Activity is null when the context is not a FragmentActivity.
                val activity =
                    if (context is FragmentActivity) context as FragmentActivity else null
                NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                mExposeHelper = TrackableExposeHelper(this, activity)
                val listener: VisibilityListener = NewsExposeTracker(this)
                mVisibilityChangeListener = listener
                setVisibilityChangeListener(listener)
            } catch (throwable: Throwable) {
                KNLog.logThrowable(throwable)
            }
        }
        val exposeHelper = mExposeHelper
        if (exposeHelper != null) {
            KNLog.logDebug(
                "TrackableExposeHelper",
                "[onAttachedToWindow]"
            )
            try {
                // Polling is started again on every attach.
                exposeHelper.startPolling()
                val lifecycleOwner = exposeHelper.lifecycleOwner
                val lifecycleObserver = exposeHelper.lifecycleObserver
                // Runs only when both the owner and the observer exist.
                if (lifecycleOwner != null && lifecycleObserver != null) {
                    lifecycleOwner.lifecycle.a(lifecycleObserver)
                }
            } catch (throwable: Throwable) {
                KNLog.logThrowable(throwable)
            }
        }
        //注册滑动帧率监听
        val activityContext = mContext
        if (activityContext is Activity) {
            val tracer = SlideFpsTracer.getInstance()
            val registeredRef = tracer.activityRef
            // Identity check: the same activity is registered only once, even across several
            // views.
            if (registeredRef != null && activityContext === registeredRef.get()) {
                KNLog.logDebugFormat(
                    "KNSlideTracer",
                    "registerActivity return (already register!!!) -> %s",
                    activityContext
                )
            } else {
                val windowManager = activityContext.windowManager
                if (windowManager != null) {
                    val defaultDisplay = windowManager.defaultDisplay
                    if (defaultDisplay != null) {
                        val refreshRate = defaultDisplay.refreshRate
                        tracer.refreshRate = refreshRate
                        // The refresh rate is truncated before comparing, so 119.9 Hz gives 16 ms
                        // and 120 Hz gives 8 ms.
                        tracer.frameIntervalMs = if (refreshRate.toInt() >= 120) 8L else 16L
                        // One frame in nanoseconds: 60 Hz gives about 16,666,667 and 120 Hz gives
                        // about 8,333,333.
                        tracer.frameDurationNanos = 1.0f / refreshRate * 1E09f
                        val window = activityContext.window
                        if (window != null) {
                            val hashCode = activityContext.hashCode()
                            val frameListeners = tracer.frameListeners
                            // Listeners are cached by activity hash code, so registering the same
                            // activity again reuses its listener.
                            var listener =
                                frameListeners.get(hashCode) as Window.OnFrameMetricsAvailableListener?
                            if (listener == null) {
                                listener = FrameMetricsListener(tracer)
                                frameListeners.put(hashCode, listener)
                            }
                            val thread = HandlerThread("slide_tracer")
                            thread.start()
                            // Frame metrics arrive on the new "slide_tracer" thread, not on the
                            // main thread.
                            window.addOnFrameMetricsAvailableListener(listener, Handler(thread.looper))
                            tracer.activityRef?.clear()
                            // The tracer holds the activity only weakly, so it does not keep the
                            // activity alive.
                            tracer.activityRef = WeakReference(activityContext)
                            KNLog.logDebugFormat(
                                "KNSlideTracer",
                                "registerActivity rate: %s, dur: %s -> %s",
                                tracer.refreshRate.toInt(),
                                tracer.frameIntervalMs,
                                activityContext
                            )
                        }
                    }
                }
            }
        }
        val views = DoubleColumnScrollTrackerManager.getInstance()
            .views
        // Adds this view once, matched by identity, and holds it through a weak reference.
        var found = false
        for (o in views) {
            if (o.get() === this) {
                found = true
                break
            }
        }
        if (!found) {
            views.add(WeakReference<Any?>(this))
        }
    }

    fun onCalExpose() {
        val recyclerView = mRecyclerView
        val newsAdapter = mNewsAdapter
        val layoutManager = mLayoutManager
        // Needs the recycler view, adapter and layout manager all set.
        if (recyclerView == null || newsAdapter == null || layoutManager == null) {
            return
        }
        // A backgrounded activity marks the view invisible and skips exposure entirely.
        if (mContext is Activity && !isActivityForeground()) {
            //如果当前是Activity且在后台，则不做 expose，且要设置 外部的状态
            setKNViewVisible(false)
            return
        }
        var headPosition = layoutManager.findFirstVisibleItemPosition()
        var tailPosition = layoutManager.findLastVisibleItemPosition()
        // Clamps to the last adapter index. With 10 items and a last visible position of 11, tail
        // becomes 9.
        if (tailPosition >= newsAdapter.itemCount) {
            tailPosition = newsAdapter.itemCount - 1
        }
        // -1 means the layout manager has no visible item.
        if (headPosition == -1 || tailPosition == -1) {
            return
        }
        //得到rv可见区域
        if (!recyclerView.getLocalVisibleRect(mTempRect)) {
            // false means no part of the recycler view is on screen.
            return
        }
        val visibleInfos: MutableList<KNNewsBaseViewInfo> = ArrayList()
        while (headPosition <= tailPosition) {
            val view = layoutManager.findViewByPosition(headPosition)
            if (view == null) {
                headPosition++
                continue
            }
            // Percent of the item inside the visible rect. With y=900, height=400 and rect
            // 0..1000: (1000-900)/400*100 = 25. A zero-height item gives 0 and is skipped.
            val headPercent = if (view.height != 0) {
                //得到此item的可见率
                (Math.min(
                    view.y + view.height,
                    mTempRect.bottom.toFloat()
                ) - Math.max(view.y, mTempRect.top.toFloat())) / view.height * 100
            } else {
                0f
            }
            if (headPercent > 0) { //此item至少有1的可见区域
                val info = newsAdapter.getItem(
                    headPosition
                ) as KNNewsBaseViewInfo?
                if (info != null) {
                    val helper = mPreloadSender
                    val mode =
                        VipcNewsUtils.getNewsSupportVersion(mHashCodeKey)
                    if (info.onlineVideo != null) {
                        // Each video id is handled once. Only type 8 is preloaded, but any
                        // non-empty id is recorded, so a non-type-8 id is never preloaded later.
                        if (!helper.ids.contains(info.onlineVideo.videoId)) {
                            //包含的不预载
                            if (info.onlineVideo.type == 8) {
                                KNLog.logDebug(
                                    "KNNewsPreloadSender",
                                    "send preload " + info.onlineVideo.videoId
                                )
                                val preloadUri = NewsUriBuilder()
                                    .build(
                                        mode,
                                        info
                                    )
                                    .toString()
                                ResponsiveDisplayUtils.secureStore
                                    .preload(preloadUri)
                            }
                            // Empty ids are not recorded, so they are checked again on every pass.
                            if (!KNStringUtils.isNullOrEmpty(info.onlineVideo.videoId)) {
                                helper.ids.add(info.onlineVideo.videoId)
                            }
                        }
                    }
                    // This block runs once per item, because hasExpose is set after it whatever
                    // the outcome.
                    if (!info.hasExpose) {
                        //kxk SDK Manual Operation
                        val operateManager = ExcludeOperateManager.getInstance()
                        try {
                            val onlineVideo = info.onlineVideo
                            if (info.itemType == 4 && onlineVideo != null) {
                                val operation = onlineVideo.operation
                                val posId = operation?.posId
                                if (operation != null && !KNStringUtils.isNullOrEmpty(posId)) {
                                    //运营数据懒加载
                                    if (operateManager.saveData == null) {
                                        val libSpString = KNSpUtils.getLibSpString(
                                            "kxk_sdk_operate_save_data_key",
                                            ""
                                        )
                                        if (KNStringUtils.isNullOrEmpty(libSpString)) {
                                            operateManager.saveData = UgcSdkManualOperationSaveData()
                                        } else {
                                            operateManager.saveData = KNJsonUtils.decode(
                                                libSpString,
                                                UgcSdkManualOperationSaveData::class.java
                                            )
                                        }
                                    }
                                    val saveData = operateManager.saveData
                                    val lastManualOperationList = saveData?.lastManualOperationList
                                    if (lastManualOperationList != null) {
                                        var data: UgcSdkManualOperationSaveData.ManualOperationData? = null
                                        // Records are matched by posId. The first match wins.
                                        for (item in lastManualOperationList) {
                                            val operationData =
                                                item as UgcSdkManualOperationSaveData.ManualOperationData?
                                            if (operationData != null && TextUtils.equals(operationData.posId, posId)) {
                                                data = operationData
                                                break
                                            }
                                        }
                                        if (data == null) {
                                            //首次展示，新建记录
                                            val newData = UgcSdkManualOperationSaveData.ManualOperationData()
                                            newData.lastShowTime = System.currentTimeMillis()
                                            newData.posId = posId
                                            newData.showCount = 1
                                            newData.totalShowCount = 1
                                            val newOperation = onlineVideo.operation
                                            newData.operateMaxShowCount = newOperation.maxShowCount
                                            newData.operateShowCount = newOperation.maxShowCountEveryDay
                                            operateManager.saveData.saveManualOperationData(newData)
                                            operateManager.checkExclude(info, newData)
                                            operateManager.save()
                                        } else {
                                            // The daily count restarts at 1 when the last show was
                                            // not today. totalShowCount grows on every exposure.
                                            if (KNTimeUtils.isToday(data.lastShowTime)) {
                                                data.showCount++
                                            } else {
                                                data.lastShowTime = System.currentTimeMillis()
                                                data.showCount = 1
                                            }
                                            data.totalShowCount++
                                            operateManager.checkExclude(info, data)
                                            operateManager.save()
                                        }
                                    }
                                }
                            }
                        } catch (throwable: Throwable) {
                            // A failure here is logged and the item is still marked exposed.
                            KNLog.logThrowable(throwable)
                        }
                        info.hasExpose = true
                        info.exposeTime = System.currentTimeMillis()
                        if (!TextUtils.isEmpty(info.coverUrlAppend)) {
                            val reportInfo =
                                DelegateHolder.getInstance().getImageLoadReportInfo(info.coverUrlAppend)
                            if (reportInfo != null) {
                                // hasExpose was set just above, so this records "1".
                                reportInfo.exposeStatus = if (info.hasExpose) "1" else "0"
                                reportInfo.realExposeTime = info.exposeTime
                            }
                        }
                        if (info.itemType == 5) {
                            //曝光表示可用，则增加曝光次数
                            var exposeCount = KNSpUtils.getLibSpInt("auto_card_expose_count", 0)
                            //判断是否当天
                            val albeVanLastDay = KNSpUtils.getLibSpLong("auto_card_expose_time", 0L)
                            // A stored time of 0 or one not from today resets the counter first.
                            // If yesterday ended at 4, today writes 1 with the current time.
                            if (albeVanLastDay <= 0 || !KNTimeUtils.isToday(
                                    albeVanLastDay
                                )
                            ) { //新的一天
                                AlbeVanExposeManager.updateAlbeVanExpose(
                                    0,
                                    0L
                                )
                                exposeCount = 0
                            }
                            AlbeVanExposeManager.updateAlbeVanExpose(
                                exposeCount + 1,
                                System.currentTimeMillis()
                            )
                        }
                    }
                    visibleInfos.add(info)
                    if (info.onlineVideo != null && info.onlineVideo.doubleLineRecommendV2) {
                        // Runs once per item, because hasExposeAlg is set at the end.
                        if (!info.hasExposeAlg) {
                            if (info.onlineVideo != null) {
                                ResponsiveDisplayUtils.fillAlgVideoData(info)
                            }
                            val item: ActionExpoItem? =
                                EglHelper.getInstance().buildClickItem()
                            val userModel =
                                EglHelper.getInstance().userModel as UserModelData?
                            if (userModel != null && userModel.expoItemList != null && item != null) {
                                val expoItemList = userModel.expoItemList
                                // Keeps at most 50 entries. At 50 the oldest is dropped before
                                // adding, so the size stays 50.
                                if (expoItemList.size < 50) {
                                    expoItemList.add(item)
                                } else {
                                    expoItemList.removeAt(0)
                                    expoItemList.add(item)
                                }
                            }
                            info.hasExposeAlg = true
                        }
                    }
                    //给出曝光点位置
                    if (info.onlineVideo != null) {
                        // The absolute adapter position is set before reporting, so the report
                        // carries it.
                        info.onlineVideo.adAbsPosition = headPosition
                        AdReporter.report(
                            info.onlineVideo
                        )
                    }
                    // Copied because headPosition keeps changing before the task runs on the task
                    // thread.
                    val finalHeadPosition = headPosition
                    KNThreadUtils.getTaskThread()
                        .execute(Runnable { runExposeTask(view, finalHeadPosition, info) })
                    //如果非默认版策略，则通知外部处理
                    if (!StrategyConfigHolder.DEFAULT.isAdExposureStrategyDefault()) {
                        adExposureReport(headPosition, info)
                    }
                }
            }
            headPosition++
        }
        val itemExposeHelper = mItemExposeHelper
        if (itemExposeHelper != null) {
            var EXPOSE_REPORT_REPEAT_ENABLE: Int
            //优先取策略配置
            val stgConfig = StrategyConfigHolder.DEFAULT.config
            //可能为null
            val magazineGrayTestStrategy =
                if (stgConfig != null) stgConfig.magazineGrayTestStrategy else null
            // The strategy config wins when present. Otherwise shared preferences are read,
            // defaulting to 0 (off).
            if (stgConfig == null || magazineGrayTestStrategy == null) {
                EXPOSE_REPORT_REPEAT_ENABLE =
                    KNSpUtils.getLibSpInt("expose_report_repeat_enable", 0)
            } else { //有配置，优先取配置
                EXPOSE_REPORT_REPEAT_ENABLE =
                    magazineGrayTestStrategy.exposeReportRepeatEnable
            }
            // Needs the flag set to 1 and at least one visible item. An empty pass leaves the
            // previous visible set untouched.
            if (EXPOSE_REPORT_REPEAT_ENABLE == 1 && !KNUtils.isEmpty(visibleInfos)) {
                if (!KNUtils.isEmpty(itemExposeHelper.visibleItems)) {
                    //迭代visibleItems，把不在本次可见里面的，重置expose，当前可见的保持expose标识
                    for (info in itemExposeHelper.visibleItems) {
                        if (info == null) continue
                        // Items that left the screen get their report flags cleared so they report
                        // again when they return. Items still visible keep their flags.
                        if (!visibleInfos.contains(info)) {
                            info.hasReported = false
                            info.halfScreenReported = false
                            info.floatScreenReported = false
                        }
                    }
                }
                //开关打开，更新可见组数据
                itemExposeHelper.visibleItems = visibleInfos
                //距上次更新超过30秒，空闲时处理
                if (System.currentTimeMillis() - itemExposeHelper.lastUpdateTime >= 30000L) {
                    KNVivoIdleHandler.addIdleHandler(androidx.core.app.f_2(itemExposeHelper, 7))
                }
            }
        }
    }

    /**
     * 收到配置改变，更新StaggeredGridLayoutManager
     */
    @SuppressLint("NotifyDataSetChanged")
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val recyclerView = mRecyclerView
        val layoutManager = mLayoutManager
        if (recyclerView != null && layoutManager != null) {
            val nowSpanCount = layoutManager.r
            //实际span值
            val actSpanCount = getSpanCount()
            // The manager is replaced only when the span count differs from getSpanCount(). Equal
            // values keep the current one.
            if (nowSpanCount != actSpanCount) {
                //重新设置SpanCount，则用此实现
                val newLayoutManager = KNNewsStaggeredGridLayoutManager(
                    actSpanCount,
                    NewsLoadCallback(this, 3),
                    mHashCodeKey
                )
                mLayoutManager = newLayoutManager
                newLayoutManager.setReverseLayout(false)
                recyclerView.layoutManager = newLayoutManager
                // Posted so it runs after the new layout manager is attached.
                recyclerView.post(NewsBaseViewTask(this, 0))
            }
        }
    }

    fun onContainerIdle() {
        KNLog.logDebug(TAG, "onContainerIdle")
        // The auto card check runs whether or not the view is visible. The dynamic controller is
        // told only while visible.
        calAlbeVanPlayByVisible(mVisibleToUser)
        val dynamicBizController = mDynamicBizController
        if (dynamicBizController != null && mVisibleToUser) {
            dynamicBizController.onContainerIdle()
        }
    }

    companion object {
        protected const val TAG = "KNNewsBaseView"
    }
}
