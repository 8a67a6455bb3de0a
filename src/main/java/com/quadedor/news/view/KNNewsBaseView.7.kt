package com.quadedor.news.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.albevan.AlbeVanExposeManager
import app.autoplay.DoubleColumnAutoPlay
import app.fallback.ViewCache
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.net.KNNetException
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.report.trace.SlideFpsTracer
import com.quadedor.news.trackable.TrackableExposeHelper
import com.quadedor.news.trackable.TrackableExposeTask
import com.vivo.adsdk.ads.api.download.AppDownloadMgr
import com.vivo.weather.utils.PreferenceUtils
import torsafen.UgcSdkHelper
import app.feed.FeedCallback
import news.feed.FeedItemListener
import holder.WeakHolderRegistry
import norbelia.NewsApiCallbackImpl
import app.like.sync.LikeCacheHolder
import app.like.sync.MultiTypeHolder
import app.common.KNLog
import app.lifecycle.LifecycleOwnerImpl
import app.loadmore.LoadMoreFooter
import app.sensor.HttpClient
import app.news.report.DelegateHolder
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.sync.SyncConstants
import app.sync.SyncListener
import news.doublecolumn.tracking.DoubleColumnScrollTrackerManager
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

/**
 * Feed view that shows first-load, refresh and load-more results through a ConcatAdapter of news
 * items and a load-more footer. It also releases shared registries keyed by mHashCodeKey when
 * destroyed.
 */
open class KNNewsBaseView<T, S> @JvmOverloads constructor(protected var mContext: Context) : FrameLayout(mContext),
    FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider,
    FeedItemListener {

    protected var mApiCallback: NewsViewMarker? = null
    private var mHasRealData = false
    private var mDynamicBizController: DoubleColumnAutoPlay? = null
    protected var mRecyclerView: RecyclerView? = null
    protected var mHasMore = false
    protected var mIsRefreshing = false
    protected var mIsRefreshSucceed = false
    protected lateinit var mPvReasonBean: UgcSdkPvReasonBean
    protected lateinit var mNewsAdapter: NewsFeedAdapter
    private lateinit var mItemAnimator: NewsItemAnimator
    private var mRequestHelper: LoadTypeController? = null
    private var mPreDataList: MutableList<KNNewsBaseViewInfo>? = null
    protected var mLoadMoreAdapter: LoadMoreAdapter? = null
    protected var mConcatAdapter: ConcatAdapter? = null
    protected var mNewsAdInsertController: AdStateController? = null
    protected var mRefreshHelper: LoadMoreFooter? = null
    var mHashCodeKey = 0
    private var mNeedPreLazyNotify = false
    private var mPreLazyData: MutableList<KNNewsBaseViewInfo>? = null
    private var mNeedNotify = false
    private var mLifecycleOwner: LifecycleOwnerImpl? = null
    protected var mAlbeVanManager: AlbeVanExposeManager? = null
    private var mExposeHelper: TrackableExposeHelper? = null

    override fun onDataChanged(output: T, type: Int, isHot: Boolean, showRefreshAd: Boolean) {
        // The content view is built first. If the concat adapter still does not exist afterwards,
        // the result is dropped.
        initContentView()
        if (mConcatAdapter == null) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for mWrapper is null")
            return
        }
        // A null result is handled like an empty one: the no-data state is shown and the refresh
        // ad is handled.
        if (output == null) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for output is null")
            onNoDataChange(type)
            handleRefreshAd(type)
            return
        }
        if (mApiCallback != null) {
            // This cast assumes mApiCallback is a NewsApiCallbackImpl. Any other implementation
            // throws ClassCastException here.
            val page = (mApiCallback as NewsApiCallbackImpl).page
            PreferenceUtils.putLong(System.currentTimeMillis(), "life_lastTime_")
            page.lastLifeTime = System.currentTimeMillis()
        }
        val feedInfoList: MutableList<KNNewsBaseViewInfo> =
            getUgcSdkDoubleColumnInfoList(output)
        if (KNUtils.isEmpty(feedInfoList)) {
            KNLog.logDebug(
                "KNNewsBaseView",
                "onDataChanged return for ugcSdkDoubleColumnInfoList is null"
            )
            onNoDataChange(type)
            handleRefreshAd(type)
            return
        }
        var list: MutableList<KNNewsBaseViewInfo> = feedInfoList
        // Duplicate removal runs only for hot results. Other results are used as they came.
        if (isHot) {
            list = getDuplicateRemovalResult(feedInfoList)
        }
        if (KNUtils.isEmpty(list)) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for getDuplicateRemovalResult is null")
            // If the page is empty after duplicate removal and fake data is on screen, the error
            // page replaces it. Otherwise the normal empty-result path runs.
            if (isFakeData()) {
                showNetErrorPage()
            } else {
                onNoDataChange(type)
                handleRefreshAd(type)
            }
            // A refresh that ends empty still reports a result count of 0, so the refresh
            // indicator closes.
            if (type == 1 && mRefreshHelper != null) {
                mRefreshHelper!!.showRefreshResult(0)
            }
            return
        }
        showContent()
        // Real data with no pull-to-refresh in progress is always appended as type 2, whatever
        // type the caller passed. Only fake data or an active refresh keeps type 0 (first load) or
        // type 1 (refresh).
        var tempType = type
        if (!isFakeData() && !mIsRefreshing) {
            tempType = 2
        }
        // The result is cached only for a first load or a refresh that shows a refresh ad.
        if (showRefreshAd && (tempType == 0 || tempType == 1)) {
            saveLastFirstLoadCache(output)
        }
        KNLog.logDebug("KNNewsBaseView", "onDataChanged type $tempType")
        if (tempType == 0) {
            val timeMillis = System.currentTimeMillis()
            NewsReportUtils.reportDoubleColumnRequest(
                2,
                getCurrentHostEntrance(),
                NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                timeMillis
            )
            // While lazy notify is pending (mNeedPreLazyNotify set, mNeedNotify not yet set), the
            // first page is stored in mPreLazyData instead of being shown. The exposure and
            // load-more steps under the second type-0 branch are skipped under the same condition.
            if (mNeedPreLazyNotify && !mNeedNotify) {
                mPreLazyData = list
            } else {
                mPreDataList = list
                handlePreData()
            }
            // The task is queued on the list's message queue, so it runs after this method
            // returns.
            mRecyclerView!!.post(NewsBaseViewTask(this, 3))
        } else if (tempType == 2) {
            mHasRealData = true
            mItemAnimator.setAllEnabled(true)
            // A leading item of itemType -1 is removed before the new page is appended. Only then
            // is the load-more footer shown, and only when mHasMore is set and caching is enabled
            // in the config, or the config is missing (missing counts as enabled).
            val `object` = mNewsAdapter.getItem(0) as KNNewsBaseViewInfo?
            if (`object` != null && `object`.itemType == -1) {
                val items = mNewsAdapter.items
                if (items != null) {
                    items.removeAt(0)
                    mNewsAdapter.notifyItemRangeRemoved(0, 1)
                }
                val config = NewsConfigManager.getInstance()
                    .getConfig(mHashCodeKey)
                val showLoadMore: Boolean =
                    if (config == null) {
                        true
                    } else {
                        config.isCacheEnabled
                    }
                if (mLoadMoreAdapter != null) {
                    mLoadMoreAdapter!!.setVisible(showLoadMore && mHasMore)
                }
            }
            // The new page is appended at the current end of the list.
            mNewsAdapter.addItems(mNewsAdapter.itemCount, list)
            if (mNewsAdInsertController != null) {
                mNewsAdInsertController!!.setLoading(true)
            }
        } else if (tempType == 1) {
            mHasRealData = true
            val strategyConfigHolder = StrategyConfigHolder.DEFAULT
            val fallbackConfig = strategyConfigHolder.fallbackConfig
            if (fallbackConfig != null) {
                // On refresh, a fallback strategy config, when present, replaces the active one.
                strategyConfigHolder.config = fallbackConfig
            }
            mIsRefreshing = false
            mPreDataList = list
            handlePreData()
            if (mRefreshHelper != null) {
                mRefreshHelper!!.showRefreshResult(list.size)
            }
            mIsRefreshSucceed = true
            if (mDynamicBizController != null) {
                // This only runs when mDynamicBizController exists, and it waits 200 ms.
                postDelayed(NewsBaseViewTask(this, 4), 200L)
            }
            mRecyclerView!!.post(NewsBaseViewTask(this, 5))
        }
        // For every result except refresh, the footer is reset to state 0, hidden, with empty
        // text. This only happens when the load-more adapter holds items.
        if (tempType != 1) {
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                loadMoreState.state = 0
                loadMoreState.isVisible = false
                loadMoreState.text = ""
                loadMoreAdapter.loadStateLiveData
                    .notifyStateChanged(loadMoreState)
            }
        }
        if (tempType == 0) {
            if (!mNeedPreLazyNotify || mNeedNotify) {
                onCalExpose()
                onKNNewsListLoadMore(1, true)
                val timeMillis2 = System.currentTimeMillis()
                NewsReportUtils.reportDoubleColumnRequest(
                    3,
                    getCurrentHostEntrance(),
                    NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                    timeMillis2
                )
            }
        } else if (tempType == 1) {
            onCalExpose()
        }
        // Early returns skip this report. Only results that reach content display are reported
        // here.
        ReportSender.manualReport()
    }

    open fun onDestroy() {
        KNLog.logDebug("KNNewsBaseView", "onDestroy")
        // The shared client's timer is cancelled here, when this view is destroyed.
        val timer = HttpClient.getInstance().extra as Timer?
        if (timer != null) {
            timer.cancel()
        }
        val config2: NewsConfigManager = NewsConfigManager.getInstance()
        config2.configMap.remove(mHashCodeKey)
        if (mRecyclerView != null) {
            mRecyclerView!!.clearAnimation()
            mRecyclerView!!.clearOnScrollListeners()
        }
        if (mRequestHelper != null) {
            mRequestHelper!!.callback = null
            mRequestHelper!!.resultCallback = null
            KNThreadUtils.getMainHandler().removeCallbacks(null)
            KNThreadUtils.getMainHandler().removeCallbacks(null)
        }
        if (mRefreshHelper != null) {
            mRefreshHelper!!.handler.removeCallbacks(mRefreshHelper!!.hideRunnable)
        }
        mHasMore = true
        mNeedNotify = false
        if (!KNUtils.isEmpty(mPreLazyData)) {
            mPreLazyData!!.clear()
        }
        if (mNewsAdInsertController != null) {
            mNewsAdInsertController!!.setEnabled(false)
        }
        resetInput()
        val ugcSdkHelper = UgcSdkHelper.getInstance()
        try {
            KNLog.logInfo("UgcSdkDownloadManager", "removeDownloadListener")
            AppDownloadMgr.getInstance().removeDownloadListener(
                "kn_ad_download_load_tag_listener",
                ugcSdkHelper.downloadHandler as Handler?
            )
        } catch (e: Exception) {
            KNLog.logThrowable(e)
        }
        val delegateHolder = DelegateHolder.getInstance()
        // The key is "1" followed by mHashCodeKey. For key 42 this gives "142". Matching uses
        // contains, not startsWith, so any delegate key holding "142" anywhere is removed.
        val keyPrefix = "1" + mHashCodeKey
        try {
            if (!KNStringUtils.isNullOrEmpty(keyPrefix)) {
                val delegateMap = delegateHolder.delegateMap as ConcurrentHashMap<*, *>?
                if (delegateMap != null) {
                    // Removing through the iterator of a ConcurrentHashMap view is allowed and
                    // does not throw if other threads change the map meanwhile.
                    val iterator = delegateMap.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (entry != null && (entry.key as String).contains(keyPrefix)) {
                            iterator.remove()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            KNLog.logThrowable(e)
        }
        val currentHolder = LikeCacheHolder.getInstance().holder as MultiTypeHolder?
        val holders = WeakHolderRegistry.holders
        // Only the first registration equal to the current like holder is removed. The loop breaks
        // right after holders.remove, so the iterator is never advanced past that change.
        val holderIterator = holders.iterator()
        while (holderIterator.hasNext()) {
            val reference = holderIterator.next() as WeakReference<*>
            val registered = reference.get() as MultiTypeHolder?
            if (registered != null && registered == currentHolder) {
                holders.remove(reference)
                break
            }
        }
        if (mLifecycleOwner != null) {
            val lifecycleRegistry = mLifecycleOwner!!.lifecycleRegistry
            if (lifecycleRegistry != null) {
                // Moving the owned lifecycle to DESTROYED lets observers bound to it stop.
                lifecycleRegistry.h(Lifecycle.State.DESTROYED)
            }
        }
        val listeners = SyncConstants.defaultInstance.listeners
        if (listeners != null) {
            // Unregistering stops sync callbacks reaching a destroyed view.
            listeners.remove(this)
        }
        if (mAlbeVanManager != null) {
            val albeVanHelper = mAlbeVanManager!!.albeVanHelper
            if (albeVanHelper != null) {
                albeVanHelper.release("clearView")
            }
            // The helper is released and then cleared, so it is never released twice.
            mAlbeVanManager!!.albeVanHelper = null
        }
        ViewCache.viewMap.remove(mHashCodeKey)
        stopCheckVisibleTask()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view is marked invisible on detach only when the duration option is enabled.
        if (StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
            setKNViewVisible(false)
        }
        if (mExposeHelper != null) {
            val helper = mExposeHelper!!
            KNLog.logDebug("TrackableExposeHelper", "[onDetachedFromWindow]")
            try {
                helper.stopExpose()
                // started is cleared before posting, so a second detach does not post the task
                // again.
                if (helper.started && TrackableExposeHelper.isExposeEnabled()) {
                    helper.started = false
                    helper.handler.post(TrackableExposeTask(helper, 1))
                }
                val lifecycleOwner = helper.lifecycleOwner
                val lifecycleObserver = helper.lifecycleObserver
                if (lifecycleOwner != null && lifecycleObserver != null) {
                    lifecycleOwner.lifecycle.c(lifecycleObserver)
                }
            } catch (e: Throwable) {
                KNLog.logThrowable(e)
            }
        }
        if (mContext is Activity) {
            val slideTracer = SlideFpsTracer.getInstance()
            val activity = mContext as Activity?
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    val hashCode = activity.hashCode()
                    // Frame listeners are stored under the activity's hashCode. The same key is
                    // used to remove the stored listener below.
                    val listener =
                        slideTracer.listenerArray.get(hashCode) as Window.OnFrameMetricsAvailableListener?
                    if (listener != null) {
                        window.removeOnFrameMetricsAvailableListener(listener)
                        val activityRef = slideTracer.activityRef
                        if (activityRef != null) {
                            activityRef.clear()
                        }
                        slideTracer.listenerArray.remove(hashCode)
                        // frameData is cleared while holding its own lock, the object the tracer
                        // shares.
                        synchronized(slideTracer.frameData) {
                            slideTracer.frameData.clear()
                        }
                        KNLog.logDebugFormat("KNSlideTracer", "unRegisterActivity -> %s", activity)
                    }
                }
            }
        }
        // This drops entries that point to this view and entries whose referent was already
        // collected. Entries for other live views are kept.
        val iterator = DoubleColumnScrollTrackerManager.getInstance().views.iterator()
        while (iterator.hasNext()) {
            val x = (iterator.next() as WeakReference<*>).get() as KNNewsBaseView<*, *>?
            if (x != null && x != this) {
                continue
            }
            iterator.remove()
        }
    }

    fun onFail(type: Int) {
        initContentView()
        if (mConcatAdapter == null) {
            KNLog.logDebugFormat(
                "KNNewsBaseView",
                "onFail return for mWrapper is null , type: ",
                type
            )
            return
        }
        if (type == 0) {
            mRequestHelper!!.notifyLoading(
                type,
                false
            )
            KNLog.logDebug("KNNewsBaseView", "onFail preload data")
            val helper = mRequestHelper!!
            NewsConfigManager.getInstance().getConfig(helper.configId)
            NewsConfigManager.getInstance().getConfig(mHashCodeKey)
            val timeMillis = System.currentTimeMillis()
            NewsReportUtils.reportDoubleColumnRequest(
                2,
                getCurrentHostEntrance(),
                NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                timeMillis
            )
            showNetErrorPage()
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                loadMoreState.state = 0
                loadMoreState.isVisible = false
                loadMoreState.text = ""
                loadMoreAdapter.loadStateLiveData.notifyStateChanged(loadMoreState)
            }
            val timeMillis2 = System.currentTimeMillis()
            NewsReportUtils.reportDoubleColumnRequest(
                3,
                getCurrentHostEntrance(),
                NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                timeMillis2
            )
        } else if (type == 2) {
            KNLog.logDebug("KNNewsBaseView", "onFail load more data")
            mRequestHelper!!.notifyLoading(
                type,
                false
            )
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                // State 2 is set on the footer for load-more failures and for any other type.
                loadMoreState.state = 2
                loadMoreAdapter.loadStateLiveData.notifyStateChanged(loadMoreState)
            }
        } else if (type == 1) {
            mIsRefreshing = false
            if (mRefreshHelper != null) {
                // -1 tells the refresh footer that the refresh failed.
                mRefreshHelper!!.showRefreshResult(-1)
            }
            // The flag is set on the failure path too, as on the success path.
            mIsRefreshSucceed = true
        } else {
            KNLog.logDebug("KNNewsBaseView", "onFail type $type")
            mRequestHelper!!.notifyLoading(type, false)
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                loadMoreState.state = 2
                loadMoreAdapter.loadStateLiveData.notifyStateChanged(loadMoreState)
            }
        }
        // After a failure, the view is hidden if its activity is not in the foreground.
        if (mContext is Activity && !isActivityForeground()) {
            setKNViewVisible(false)
        }
    }

    override fun onFailure(exception: KNNetException) {
        var type: Int = 0
        val loadTypeController: LoadTypeController? = mRequestHelper
        if (loadTypeController != null) {
            // With no request controller the type stays 0, and the failure is handled as a
            // first-load failure.
            type = loadTypeController.correctedType
            loadTypeController.notifyLoading(type, false)
        }
        KNLog.logDebug("KNNewsBaseView", "onFail type: $type,exception: $exception")
        if (type == 0) {
            mPvReasonBean.firstResultEnable = true
            // The reason joins message and code, e.g. message "timeout" with code 504 gives
            // "timeout code :504".
            mPvReasonBean.firstReqFailedReason =
                exception.errorMsg + " code :" + exception.errorCode
        }
        onFail(type)
    }

    override fun onFinishTemporaryDetach() {
        // Exposure tracking restarts when a temporary detach ends.
        super.onFinishTemporaryDetach()
        if (mExposeHelper != null) {
            KNLog.logDebug("TrackableExposeHelper", "[onFinishTemporaryDetach]")
            mExposeHelper!!.startExpose()
        }
    }

    override fun onFirstCacheAutoRefresh() {}
}
