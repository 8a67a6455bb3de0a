package com.quadedor.news.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.autoplay.AutoPlayUtils
import app.autoplay.DoubleColumnAutoPlay
import app.common.KNLog
import app.feed.FeedCallback
import app.fallback.ViewCache
import app.like.sync.LikeSyncTask
import app.like.sync.MultiTypeHolder
import app.lifecycle.LifecycleOwnerImpl
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.sync.SyncListener
import app.ui.actions.ActionRunnable
import app.unlock.UnlockManager
import adbase.AbConfigFetcher
import adbase.AppUiUtils
import news.feed.FeedItemListener
import com.quadedor.news.ad.net.AdConfigFetcher
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView
import com.quadedor.news.base.config.KNStrategyConfigOutput
import com.quadedor.news.base.config.LoadConfigTask
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.utils.KNViewUtils
import com.quadedor.news.config.KNNewsConfigLoadManager
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.dplinks.NewsSupportManager
import com.quadedor.news.dplinks.WarmUpTask
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.trackable.TrackableExposeHelper
import com.quadedor.news.trackable.VisibilityListener
import com.vivo.expose.root.ExposeRecyclerView

open class KNNewsBaseView<T : Any, S : Any> @JvmOverloads constructor(protected var mContext: Context)
    : FrameLayout(mContext), FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider, FeedItemListener {

    protected var mRecyclerView: RecyclerView? = null

    protected var mNewsAdapter: NewsFeedAdapter? = null

    protected var mNewsAdInsertController: AdStateController? = null
    protected var mApiCallback: NewsViewMarker? = null

    private var mHasInit: Boolean = false
    private var mNeedNotify: Boolean = false

    protected var mVisibleToUser: Boolean = false

    private var mExposeCount: Int = 0

    private var mStartExposeTime: Long = 0

    var mHashCodeKey : Int = 0

    private var mExposeHelper: TrackableExposeHelper? = null

    private var mItemExposeHelper: NewsItemBatch? = null

    private var mRequestHelper: LoadTypeController? = null

    private var mNeedPreLazyNotify: Boolean = false

    private var mDynamicBizController: DoubleColumnAutoPlay? = null

    private var mLifecycleOwner: LifecycleOwnerImpl? = null

    private val mItemAnimator: NewsItemAnimator by lazy {
        NewsItemAnimator()
    }

    protected var mPvReasonBean : UgcSdkPvReasonBean? = null

    private lateinit var mPreloadSender: OrderedIdSet

    open fun setDataAndNotify(data: List<KNNewsBaseViewInfo>?) {
        mNewsAdapter?.let {
            // The animator is enabled and the ad controller told before the new items are set;
            // preload ids are cleared after.
            mItemAnimator.setAllEnabled(true)
            mNewsAdInsertController?.onScrolled()
            mNewsAdapter?.setItems(data)
            mPreloadSender.ids.clear()
        }
    }

    fun setHasMore(hasMore: Boolean) {
        // Posted to the main thread, so it may be called from any thread and takes effect later.
        KNThreadUtils.getMainThread().execute(ActionRunnable(1, this, hasMore))
    }

    fun setApiCallback(callback: NewsViewMarker?) {
        mApiCallback = callback
        // The callback is stored under the key's value at call time; changing mHashCodeKey later
        // leaves it under the old key.
        ViewCache.callbackMap.put(mHashCodeKey, callback)
    }

    fun setUgcSdkDoubleColumnJsSdkListener(listener: KNAdAutoPlayAdJsSdkListener?) {
        mDynamicBizController?.jsSdkListener = listener
    }

    fun preDataLazyNotify() {
        // Clears the pending lazy flag and marks that a notify is needed.
        mNeedPreLazyNotify = false
        mNeedNotify = true
    }

    override fun reportLoadMoreAnimShow() {}

    override fun resetServerRequestAds() {}

    override fun saveLastFirstLoadCache(data: Any) {}

    /*
      * 加载预置数据，未使用缓存数据时通知广告插入控制器刷新
     */
    override fun requestPreData() {
        KNLog.logError(TAG, "requestPreData")
        // Preset data is loaded only while the view holds fake data. Without a request helper the
        // ad controller is never refreshed.
        if (!isFakeData) {
            KNLog.logError(TAG, "requestPreData return for not fake data")
            return
        }
        loadPreData()
        if (mNewsAdInsertController != null) {
            val requestHelper = mRequestHelper
            if (requestHelper != null) {
                KNLog.logInfo("KNNewsRequestHelper", "isUseCache is useCache data： " + requestHelper.hasPending)
                if (!requestHelper.hasPending) {
                    KNLog.logInfo(TAG, "requestPreData no useCache data")
                    mNewsAdInsertController?.onRefresh()
                }
            }
        }
    }


    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        mExposeHelper?.let {
            KNLog.logDebug("TrackableExposeHelper", "[onWindowVisibilityChanged] isVisible=${visibility == VISIBLE}")
            // Exposure tracking is switched off whenever the window is not visible, then rechecked
            // at once.
            it.enabled = visibility == VISIBLE
            it.checkVisibility()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mExposeHelper?.let {
            // Handled only when duration checking is on and the helper has no lifecycle owner.
            // Gaining focus marks the host as top package and restarts polling; losing focus only
            // rechecks visibility.
            if (TrackableExposeHelper.isDurationCheckEnabled() && it.lifecycleOwner == null) {
                if (hasWindowFocus) {
                    it.inTopPackage = true
                    it.stopPolling()
                    it.startPolling()
                    it.topPackageName = TrackableExposeHelper.getTopPackageName()
                }
                it.checkVisibility()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mExposeHelper?.let {
            KNLog.logDebug("TrackableExposeHelper", "[onVisibilityChanged] visibility=$visibility")
            it.checkVisibility()
        }
    }

    fun setVisibilityChangeListener(listener: VisibilityListener?) {
        mExposeHelper?.visibilityListener = listener
    }


    fun onViewScrollStateChanged(view: View, scrollState: Int) {
        // Any throwable is logged and swallowed so scroll callbacks never propagate an error.
        try {
            if (!KNViewUtils.isVisible(this)) {
                return
            }
            val shownRatio = KNViewUtils.getShownRatio(this)
            KNLog.logDebug(TAG, "onViewScrollStateChanged:, shownRatio=$shownRatio--scrollState==$scrollState--isAttachedToWindow=$isAttachedToWindow")
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // While dragging, the shown ratio must be strictly above 1 to count as visible,
                // while idle auto-play only needs it above 0.
                if (shownRatio > 1 && isAttachedToWindow) {
                    setKNViewVisible(true)
                } else {
                    setKNViewVisible(false)
                }
            } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (shownRatio > 0) {
                    mDynamicBizController?.tryAutoPlay()
                }
            }
            // This gate sits after the drag and idle handling, so only the detach check below
            // depends on knFixExposeSwitch being 1.
            val grayTestStrategy = StrategyConfigHolder.DEFAULT.config
            val magazineGrayTestStrategy: KNStrategyConfigOutput.MagazineGrayTestStrategy? = grayTestStrategy?.magazineGrayTestStrategy
            if (null != grayTestStrategy && null != magazineGrayTestStrategy) {
                if (1 != magazineGrayTestStrategy.knFixExposeSwitch) {
                    return
                }
            } else if (1 != KNSpUtils.getLibSpInt("knFixExposeSwitch", 0)) {
                return
            }
            if (!isAttachedToWindow) {
                setKNViewVisible(false);
            }
        } catch (throwable: Throwable) {
            KNLog.logThrowable(throwable)
        }
    }

    fun onViewScroll(view: View, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        try {
            val grayTestStrategy = StrategyConfigHolder.DEFAULT.config
            val magazineGrayTestStrategy: KNStrategyConfigOutput.MagazineGrayTestStrategy? = grayTestStrategy?.magazineGrayTestStrategy
            // Here the same gate comes first, so with the switch off scrolling never changes
            // visibility.
            if (null != grayTestStrategy && null != magazineGrayTestStrategy) {
                if (1 != magazineGrayTestStrategy.knFixExposeSwitch) {
                    return
                }
            } else if (1 != KNSpUtils.getLibSpInt("knFixExposeSwitch", 0)) {
                return
            }


            if (!KNViewUtils.isVisible(this)) {
                return
            }
            val shownRatio = KNViewUtils.getShownRatio(this)
            KNLog.logDebug(TAG, "onViewScroll called with: , firstVisibleItem = [$firstVisibleItem], visibleItemCount = [$visibleItemCount], totalItemCount = [$totalItemCount], shownRatio = [$shownRatio]")
            if (shownRatio > 0 && isAttachedToWindow) {
                setKNViewVisible(true)
            } else {
                setKNViewVisible(false)
            }
        } catch (throwable: Throwable) {
            KNLog.logThrowable(throwable)
        }
    }

    override fun resetInput() {}

    fun setKNViewVisible(viewVisible: Boolean): Boolean {
        // Before init every call is ignored and reports no change.
        if (!mHasInit) {
            KNLog.logDebug(TAG, "setKNViewVisible return for not init, viewVisible : $viewVisible")
            return false;
        }
        if (KNLog.enabled) {
            KNLog.logDebug(TAG, "setKNViewVisible $viewVisible mVisibleToUser $mVisibleToUser KNHostViewTypeUtils.isFullScreenType() ${AppUiUtils.isUiModeOne()} mStartExposeTime $mStartExposeTime HostEntrance:${getCurrentHostEntrance()}")
        }
        var change = false;
        // While the hosting activity is not in the foreground, a request to show is turned into a
        // hide, and false is returned even if that hide changed state.
        if (mContext is Activity) {
            val isActivityForeground: Boolean = isActivityForeground()
            if (!isActivityForeground) {
                if (viewVisible) {
                    setKNViewVisible(false)
                    return false;
                }
            }
        }
        // Runs on each call with true, even when already visible; likewise a call with false
        // always saves the cache.
        if (viewVisible) {
            onCalExpose()
            KNNewsConfigLoadManager.loadConfig(getCurrentHostEntrance())
            val supportManager = NewsSupportManager.getInstance()
            KNThreadUtils.runInAsyncThread(WarmUpTask(supportManager, System.currentTimeMillis()))
            KNThreadUtils.getTaskThread().execute(LikeSyncTask(MultiTypeHolder.getInstance(), 0))
        } else {
            onSaveCache()
        }

        // Only a real change of visibility gets past here, so exposure counts, lifecycle moves and
        // leave reports happen once per transition; the work above runs on every call, repeated
        // ones included.
        if (mVisibleToUser xor viewVisible) {
            change = true;
            mVisibleToUser = viewVisible
            handleViewVisibleChange(viewVisible)
            calAlbeVanPlayByVisible(viewVisible)
            run {
                val autoPlay = mDynamicBizController ?: return@run
                autoPlay.autoPlayEnabled = !viewVisible
                if (AutoPlayUtils.canAutoPlay(autoPlay.playerEntity, mHashCodeKey)) {
                    autoPlay.onVisibilityChanged(viewVisible)
                }
            }
            if (viewVisible) {
                // Moves one state at a time, STARTED then RESUMED on show and STARTED then CREATED
                // on hide, so observers see start and resume, or pause and stop, in order.
                mLifecycleOwner?.run {
                    registry?.setCurrentState(Lifecycle.State.STARTED)
                    registry?.setCurrentState(Lifecycle.State.RESUMED)
                }
                // Counts show transitions for this view, so the first exposure is reported as 1,
                // the second as 2.
                mExposeCount++

                NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                NewsReportUtils.reportExpose(mExposeCount,
                        getCurrentHostEntrance(),
                        NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                        NewsConfigManager.getInstance().getFallbackString(mHashCodeKey),
                        getSearchKey())
                KNLog.logDebug(TAG, "setKNViewVisible=onPageReportDoubleColumn visible is true")

                // The start time is kept only in UI mode one; the leave report below needs both
                // that mode and a recorded start.
                if (AppUiUtils.isUiModeOne()) {
                    mStartExposeTime = System.currentTimeMillis()
                }
                mPvReasonBean!!.fullIntoSlidePage = true;
                mRecyclerView?.run {
                    if (this is ExposeRecyclerView) {
                        g()
                    }
                }
                UnlockManager.getInstance()
                KNLog.logDebug("UnlockManager", "setIsUnlockViewShowing isUnlockViewShowing = false")
                KNThreadUtils.getTaskThread().execute(LoadConfigTask(0))
                AbConfigFetcher.config?.let { it.requestCommonConfigIfDue() }
                AdConfigFetcher.refreshIfStale()
                ReportSender.manualReport();
                // The second config task runs 200 ms later on the main handler, after the first
                // has been queued on the task thread.
                KNThreadUtils.getMainHandler().postDelayed(LoadConfigTask(1), 200);
            } else {
                mItemExposeHelper?.run {
                    var innerMagazineExposeSwitch = 0;
                    // The strategy config wins when it and its magazine strategy are both present;
                    // otherwise the stored value is used, with 0 (off) by default.
                    val strategyConfig = StrategyConfigHolder.DEFAULT.config
                    val magazineGrayTestStrategy: KNStrategyConfigOutput.MagazineGrayTestStrategy? = strategyConfig?.magazineGrayTestStrategy
                    if (strategyConfig != null && magazineGrayTestStrategy != null) {
                        innerMagazineExposeSwitch = magazineGrayTestStrategy.exposeReportRepeatEnable
                    } else {
                        innerMagazineExposeSwitch = KNSpUtils.getLibSpInt("expose_report_repeat_enable", 0)
                    }
                    // With the switch at 1, hiding clears the reported flags so the same items are
                    // reported again on the next exposure.
                    if (innerMagazineExposeSwitch == 1 && !KNUtils.isEmpty(items)) {
                        (items as List<KNNewsBaseViewInfo?>).forEach { item ->
                            item?.run {
                                hasReported = false
                                halfScreenReported = false
                                floatScreenReported = false
                            }
                        }
                    }
                }
                mLifecycleOwner?.run {
                    registry?.setCurrentState(Lifecycle.State.STARTED)
                    registry?.setCurrentState(Lifecycle.State.CREATED)
                }

                if (mStartExposeTime > 0 && AppUiUtils.isUiModeOne()) {
                    // Seconds between show and hide, e.g. shown at 10000 ms and hidden at 12500 ms
                    // gives 2.5. The start is reset to 0 so a later hide without a new show
                    // reports nothing.
                    val leaveTime = ((System.currentTimeMillis() - mStartExposeTime) / 1000f).toDouble()
                    mStartExposeTime = 0
                    // Fake data always counts as zero items.
                    val currentCount: Int = if (!isFakeData) mNewsAdapter!!.itemCount else 0
                    calPvReason(currentCount)
                    onReportNewsLeave(leaveTime, currentCount)
                    KNLog.logDebug(TAG, "setKNViewVisible=onPageReportDoubleColumn visible is false-->$leaveTime")
                }
                mRecyclerView?.run {
                    if (this is ExposeRecyclerView) {
                        f()
                    }
                }

                stopCheckVisibleTask()
            }
        }
        return change

    }

    open fun onUpdateJsSdkPlayStatus(isPlaying: Boolean) {
        mDynamicBizController?.run {
            // Only a report that the JS SDK has started playing stops the auto-play player.
            if (!isPlaying) {
                return@run
            }
            val itemView = playerEntity?.itemView ?: return@run
            // The playing item view is cast to KNBaseDoubleColumnItemView.
            val playHelper = (itemView as KNBaseDoubleColumnItemView).autoPlayHelper ?: return@run
            val controlView = playHelper.playControlView as KNPlayerAutoPlayBasePlayControlView?
            // 自动播放的播放器仍在使用时，停止并释放它
            if (controlView != null && controlView.playerView?.isReleased() == false) {
                itemView.pauseAutoPlay()
                itemView.releasePlayer(true)
            }
        }
    }

    open fun onUpdateWallpaperTranslation(wallPaperXOffset: Float) {
        // Only an offset of exactly 0 puts auto-play in the same state as hiding the view: enabled
        // flag on and onVisibilityChanged(false).
        if (wallPaperXOffset == 0f) {
            mDynamicBizController?.run {
                autoPlayEnabled = true
                if (AutoPlayUtils.canAutoPlay(playerEntity, mHashCodeKey)) {
                    onVisibilityChanged(false)
                }
            }
        }
    }

    companion object {
        private val TAG = "KNNewsBaseView"
    }
}
