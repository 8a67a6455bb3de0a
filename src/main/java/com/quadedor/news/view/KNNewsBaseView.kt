/*
 * Hosts a two-column feed. init registers the display config under the view's hash key and builds
 * the adapter, initContentView assembles the RecyclerView with a ConcatAdapter of items plus a
 * load-more footer, and initInAsyncThreadTask creates the request and ad controllers and starts
 * the first load. Responses arrive in onSuccess or onFailure, which resolve the load type (0 first
 * page, 1 refresh, 2 more) and route to onDataChanged or onFail. setKNViewVisible flips
 * visibility, moves the private lifecycle, runs onCalExpose for exposure reports and times page
 * stays. onDestroy and onDetachedFromWindow undo the timers, listeners and shared-registry entries
 * set up earlier.
 */
package com.quadedor.news.view

import app.ad.AdTagCache
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.albevan.AlbeVanExposeManager
import app.albevan.AlbeVanViewHolder
import app.autoplay.DoubleColumnAutoPlay
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.BaseAdHelper
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNNetworkUtils
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNToastUtils
import com.quadedor.news.base.utils.KNViewUtils
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.config.NewsDisplayConfig
import com.quadedor.news.net.KNNewsInput
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.trackable.TrackableExposeHelper
import com.quadedor.news.trackable.VisibilityListener
import app.common.KNLog
import app.feed.FeedCallback
import app.news.feedback.FeedbackMenuHelper
import kotlin.jvm.internal.SystemNetworkUtils
import app.lifecycle.LifecycleOwnerImpl
import app.loadmore.LoadMoreFooter
import news.feed.FeedItemListener
import nightmode.NightModeAware
import app.sync.SyncListener
import java.util.UUID
import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ArgumentTaskDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quadedor.news.ad.report.KNAdReportExposureBean
import com.quadedor.news.adbiz.ColumnNewsAdHelper
import com.quadedor.news.adbiz.DoubleColumnAdInsertController
import com.quadedor.news.adbiz.DoubleColumnAdInsertControllerV2
import com.quadedor.news.adbiz.AdConfigBase
import com.quadedor.news.adbiz.RecyclingNewsAdHelper
import com.quadedor.news.base.unlock.UgcSdkUnlockInfo
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.view.KNLoadMoreView
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil
import app.core.AccountManager2
import adbase.AppUiUtils
import adreport.AdReporter
import torsafen.DownloadLifeListenerManager
import torsafen.DownloadListenerHolder
import torsafen.UgcSdkHelper
import app.common.KNBaseManager
import app.like.sync.LikeCacheHolder
import app.like.sync.MultiTypeHolder
import app.common.NightModeListener
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.news.report.ReportTask
import constraint.state.WarmUpManager
import app.sensor.ScheduledTask
import app.sync.SyncConstants
import news.view.cache.ViewHolderManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import app.autoplay.AutoPlayUtils
import com.quadedor.news.alg.ActionExpoItem
import com.quadedor.news.alg.AlgVideoData
import com.quadedor.news.alg.UserModelData
import com.quadedor.news.base.net.KNEasyNet
import com.quadedor.news.base.net.KNUrlConfig
import com.quadedor.news.base.utils.KNRoundCornerUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.data.KNImageBean
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.quadedor.news.net.DataChangedNotifier
import com.quadedor.news.net.KNNewsOutput
import com.quadedor.news.preload.AtomLandNotifySender
import com.quadedor.news.report.KNNewsReportBean
import com.vivo.security.SecuritySignature
import app.egl.EglHelper
import app.feedback.FeedbackItem
import hover.helper.HoverUtils
import app.news.feedback.NewsDetailReportDialog
import pager.StringHelper
import security.VCodeConfig
import app.ad.VipcNewsUtils
import android.net.Uri
import android.widget.ImageView
import ad.viewholder.AdItemInfo
import app.news.feedback.FeedbackTextHelper
import app.sensor.IdentityHolder
import com.quadedor.news.adapter.KNNewsVideoViewHolder
import com.quadedor.news.base.ad.KNAdsItem
import com.quadedor.news.base.data.KNBasic
import com.quadedor.news.base.data.KNCover
import com.quadedor.news.base.data.KNNoteBO
import com.quadedor.news.base.data.KNOxygenDislikeReason
import com.quadedor.news.base.data.KNSearchInfo
import com.quadedor.news.base.data.KNUser
import com.quadedor.news.base.utils.KNSystemUtils
import com.quadedor.news.base.utils.KNTimeUtils
import com.quadedor.news.dplinks.NewsSupportManager
import com.quadedor.news.dplinks.NewsUriBuilder
import com.quadedor.news.report.ReportRequestBean
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.view.MotionEvent
import androidx.recyclerview.widget.ViewTypeCountHolder
import app.ad.AdItemUtils
import app.fallback.ViewCache
import app.common.ConfigObserver
import app.common.NightModeTracker
import interpolator.BezierInterpolator
import news.view.cache.ViewTask
import news.doublecolumn.tracking.DoubleColumnScrollTrackerManager
import app.sensor.Globals
import com.quadedor.news.base.net.KNNetResponse
import com.quadedor.news.base.utils.KNCountFormatUtils
import com.quadedor.news.base.utils.KNOSFontUtils
import com.quadedor.news.base.utils.KNWebUtils
import com.quadedor.news.report.trace.PageLoadTracer
import android.content.res.Configuration
import android.os.Handler
import android.os.HandlerThread
import android.view.Window
import androidx.fragment.app.FragmentActivity
import app.news.report.DelegateHolder
import com.quadedor.news.base.utils.KNVivoIdleHandler
import com.quadedor.news.report.UgcSdkManualOperationSaveData
import com.quadedor.news.report.trace.FrameMetricsListener
import com.quadedor.news.report.trace.SlideFpsTracer
import com.quadedor.news.base.net.KNNetException
import com.quadedor.news.trackable.TrackableExposeTask
import com.vivo.adsdk.ads.api.download.AppDownloadMgr
import com.vivo.weather.utils.PreferenceUtils
import com.quadedor.news.base.config.KNConfigFetcher
import app.sensor.HttpClient
import com.quadedor.news.base.config.StrategyConfigManager
import com.vivo.weather.utils.DcReporter
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils
import app.norbelia.NewsCardListener
import app.like.sync.LikeSyncTask
import app.ui.actions.ActionRunnable
import app.unlock.UnlockManager
import com.quadedor.news.ad.net.AdConfigFetcher
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView
import com.quadedor.news.base.config.KNStrategyConfigOutput
import com.quadedor.news.base.config.LoadConfigTask
import com.quadedor.news.config.KNNewsConfigLoadManager
import com.quadedor.news.dplinks.WarmUpTask
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView
import com.vivo.expose.root.ExposeRecyclerView
import android.animation.ValueAnimator
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.PopupWindow
import androidx.appcompat.widget.LayoutChangeDispatcher
import androidx.appcompat.widget.PopupItemClickListener
import app.news.feedback.AnchorLayoutListener
import app.news.feedback.ConfigChangeCallback
import app.news.feedback.FeedbackTarget
import app.task.AttachStateDispatcher
import app.weather.handler.AnimatorUpdateHandler
import app.weather.handler.FeedbackMenuAdapter
import app.weather.handler.FeedbackItem as FeedbackMenuGroup
import app.weather.handler.FeedbackMenuPopup
import app.weather.handler.OwnerBinding
import app.weather.handler.NamedFlag
import com.quadedor.news.base.utils.KNDragDrops
import com.quadedor.news.base.utils.KNScreenUtils
import com.quadedor.news.feedback.`KNNewsFeedbackMenuHelper$registerHomeReceiver$1` as HomeReceiver
import com.torviria.core.utils.VCollectionUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VStatusBarUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout
import com.torviria.widget.scrollbar.VFastListView
import app.talralin.TalraLinUtils

/**
 * T is the response payload that getUgcSdkDoubleColumnInfoList turns into feed items, and S is the
 * request input, cast to KNNewsInput when a refresh resets its counter. The view is its own
 * network callback, LoadTypeController data listener, ad request callback and sync listener, so
 * those objects call straight back into the methods below rather than through separate adapter
 * objects.
 */
open class KNNewsBaseView<T, S> : FrameLayout, FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback,
        SyncListener, AdSessionProvider, FeedItemListener {
    companion object {

        /**
         * Same value as the 100 ms delays that startCheckVisibleTask and runCheckVisibleTask use
         * while polling for the list to get an on-screen rect.
         */
        const val CHECK_VISIBLE_INTERVAL_MS = 100

        private const val DEBUG = false

        const val EXPOSE_RADIO_ONE = 1.0f

        const val EXPOSE_RADIO_ZERO = 0

        private const val GRID_LAYOUT_FOLD_SIZE = 3

        private const val GRID_LAYOUT_SIZE = 2

        /**
         * Same threshold onShowFeedBack applies to the cover's shown ratio: below 40 the long
         * press opens no feedback menu.
         */
        private const val LONG_CLICK_RADIO = 40

        const val TAG = "KNNewsBaseView"
        /**
         * Runs the paper jump when isJumpPaper is true and the video jump otherwise; info must be
         * non-null, because both branches of dispatchItemClick dereference it with !!.
         */
        @JvmStatic
        fun dispatchItemViewClick(item: KNNewsBaseView<*, *>, info: KNNewsBaseViewInfo?, isJumpPaper: Boolean) {
            item.dispatchItemClick(info, isJumpPaper)
        }

        /**
         * Registers the shared download listener held by DownloadListenerHolder with UgcSdkHelper;
         * initInAsyncThreadTask performs the same registration during start-up.
         */
        @JvmStatic
        fun runSetKNViewVisibleAction() {
            val listenerFlag = DownloadLifeListenerManager.FLAG_NONE
            UgcSdkHelper.getInstance().addDownloadListener2(DownloadListenerHolder.manager)
        }

        /**
         * Asks the auto-play controller to pick a player again after a row has been removed from
         * the list.
         */
        @JvmStatic
        fun runFeedBackDeleteAction(item: KNNewsBaseView<*, *>) {
            item.tryDynamicAutoPlayAfterDelete()
        }

        /**
         * Forwards to runSetHasMoreAction, which writes LiveData with setValue and so must run on
         * the main thread; setHasMore posts an ActionRunnable onto the main thread before a
         * hasMore change.
         */
        @JvmStatic
        fun runSetHasMoreAction(item: KNNewsBaseView<*, *>, hasMore: Boolean) {
            item.runSetHasMoreAction(hasMore)
        }

        @JvmStatic
        fun runStartCheckVisibleTaskAction(item: KNNewsBaseView<*, *>) {
            item.runCheckVisibleTask()
        }

        /**
         * Re-evaluates type-5 card auto-play against the current mVisibleToUser after the list
         * content changes.
         */
        @JvmStatic
        fun runDataChangedAction(item: KNNewsBaseView<*, *>) {
            item.calAlbeVanPlayOnDataChanged()
        }

        /**
         * Sends the two ad exposure reports for one video at adapter position pos: the
         * KNAdReportExposureBean report and the immersive SDK exposure call.
         */
        @JvmStatic
        fun runAdExposureReportAction(item: KNNewsBaseView<*, *>, video: KNVideo, pos: Int) {
            item.adExposureReport(video, pos)
        }
        // Bridges used by the helper task and listener classes to reach private members.
        @JvmStatic
        fun callOnShowFeedBack(view: KNNewsBaseView<*, *>, refreshView: RecyclerView.ViewHolder, fab: Float, event: Float): Boolean {
            return view.onShowFeedBack(refreshView, fab, event)
        }

        @JvmStatic
        fun callRunCheckVisibleTask(view: KNNewsBaseView<*, *>) {
            view.runCheckVisibleTask()
        }

        @JvmStatic
        fun callInitContentViewLambda(view: KNNewsBaseView<*, *>, isRefresh: Boolean) {
            view.initContentView()
        }

        @JvmStatic
        fun callOnContentItemClick(view: KNNewsBaseView<*, *>, holder: RecyclerView.ViewHolder, itemView: View, position: Int) {
            view.onContentItemClick(holder, itemView, position)
        }

        @JvmStatic
        fun loadPreDataOf(view: KNNewsBaseView<*, *>) {
            view.loadPreData()
        }

        @JvmStatic
        fun getConfigBuilder(view: KNNewsBaseView<*, *>): NewsDisplayConfig? = view.mConfigBuilder

        @JvmStatic
        fun getDynamicBizController(view: KNNewsBaseView<*, *>): DoubleColumnAutoPlay? = view.mDynamicBizController

        /**
         * mOriginOffset starts at -1 and only changes through setOriginOffset, so -1 means no
         * caller has stored an offset yet.
         */
        @JvmStatic
        fun getOriginOffset(view: KNNewsBaseView<*, *>): Int = view.mOriginOffset

        @JvmStatic
        fun getRefreshShowScrollDistance(view: KNNewsBaseView<*, *>): Int = view.mRefreshShowScrollDistance

        @JvmStatic
        fun setOriginOffset(view: KNNewsBaseView<*, *>, offset: Int) {
            view.mOriginOffset = offset
        }

        @JvmStatic
        fun setUserEventTime(view: KNNewsBaseView<*, *>, time: Long) {
            view.mUserEventTime = time
        }

        /**
         * mScrollByUser is private and this is the only place in the class that sets it; nothing
         * here resets it to false.
         */
        @JvmStatic
        fun markScrollByUser(view: KNNewsBaseView<*, *>) {
            view.mScrollByUser = true
        }

        @JvmStatic
        fun isScrollByUser(view: KNNewsBaseView<*, *>): Boolean = view.mScrollByUser

        /**
         * An outside refresh counts as user-driven (byUser true) without the loading header,
         * because needShowLoadUp is false; with isAutoRefresh false, a missing network also shows
         * the toast.
         */
        @JvmStatic
        fun callRefreshData(view: KNNewsBaseView<*, *>) {
            view.refreshData(false, false)
        }

        @JvmStatic
        fun callLoadMoreData(view: KNNewsBaseView<*, *>) {
            view.loadMoreData()
        }

        @JvmStatic
        fun callShowFabRefresh(view: KNNewsBaseView<*, *>) {
            view.showFabRefresh()
        }

        @JvmStatic
        fun playAlbeVanVisible(view: KNNewsBaseView<*, *>) {
            view.updateAlbeVanPlay()
        }

        /**
         * Forwards a chosen feedback entry to runShowFeedbackMenuAction, which removes the row,
         * reports it, or opens the detail dialog depending on isAd and isDetail.
         */
        @JvmStatic
        fun showFeedbackMenuOf(view: KNNewsBaseView<*, *>, context: Context?, info: KNNewsBaseViewInfo?, isAd: Boolean,
            position: Int, item: FeedbackItem?, isDetail: Boolean) {
            view.runShowFeedbackMenuAction(context, info, isAd, position, item, isDetail)
        }
    }

    /**
     * Constructor context; jumps start activities from it, and several checks treat it as an
     * Activity only after an is-check, because the view can live in other contexts.
     */
    protected lateinit var mContext: Context

    /**
     * Created in init; the many !! uses below depend on init having run before data, clicks or
     * feedback reach the view.
     */
    @JvmField
    protected var mNewsAdapter: NewsFeedAdapter? = null

    /**
     * Footer adapter placed after the feed items in mConcatAdapter. Its loadStateLiveData carries
     * the state codes set in this class: 0 with visible false after a page, 1 with loading text
     * while fetching more, 2 after a failed page, 3 when hasMore was already false, and 5 after
     * onGlobalResetData.
     */
    protected lateinit var mLoadMoreAdapter: LoadMoreAdapter

    /**
     * Feed adapter followed by the footer adapter; it stays null until initContentView runs, which
     * is why onDataChanged and onFail call initContentView and then use this field as their ready
     * check.
     */
    protected var mConcatAdapter: ConcatAdapter? = null

    @JvmField
    protected var mRecyclerView: RecyclerView? = null

    /**
     * Replaced by onConfigurationChanged when the span count changes, so read it from this field
     * each time instead of keeping an older reference.
     */
    @JvmField
    protected var mLayoutManager: KNNewsStaggeredGridLayoutManager? = null

    /**
     * Refresh header and button helper created by initRefreshIfNeed; it stays null otherwise, so
     * most uses are null-checked.
     */
    @JvmField
    protected var mRefreshHelper: LoadMoreFooter? = null

    /**
     * Set once in init and never cleared in this class; refreshData, refreshDataByCache,
     * loadMoreData, loadPreData, insertData, showFabRefresh and setKNViewVisible all return early
     * until it is true.
     */
    private var mHasInit = false // 已经初始化开始请求

    /**
     * mNeedNotify and mNeedPreLazyNotify together decide what happens to a first page: only
     * mNeedPreLazyNotify true with mNeedNotify false parks it in mPreLazyData instead of showing
     * it.
     */
    private var mNeedNotify = false

    private var mNeedPreLazyNotify = false;

    /**
     * Cleared through onNoDataChange and setHasMore(false); loadMoreData does nothing while it is
     * false, and onDestroy and onGlobalResetData set it back to true.
     */
    protected var mHasMore = true

    private var mOriginOffset = -1

    /**
     * -1 means no position has been measured yet; onKNNewsListLoadMore then reads the last visible
     * position even for scrolls not made by dragging.
     */
    private var mLastVisiblePosition = -1

    /**
     * Set by onRefreshClick when the list was scrolled away from the top, meaning a refresh was
     * requested but not started; onRefreshClick clears it when it refreshes at once.
     */
    @JvmField
    protected var mCanRefreshData = false

    /**
     * Local refresh flag; isRefreshing prefers the request helper's loading state for type 1 and
     * reads this field only while no helper exists.
     */
    @JvmField
    protected var mIsRefreshing = false

    /**
     * False from the start of a refresh until onDataChanged or onFail handles the type-1 result;
     * loadMoreData returns early while it is false.
     */
    @JvmField
    protected var mIsRefreshSucceed = true

    @JvmField
    protected var mInput: S? = null

    @JvmField
    protected var mNewsAdInsertController: AdStateController? = null

    /**
     * Whether the feed counts as on screen; setKNViewVisible changes it only when the requested
     * value differs, and exposure, auto-play and visibility polling all read it.
     */
    protected var mVisibleToUser = false

    private var mScrollByUser = false

    private var mLifecycleOwner: LifecycleOwnerImpl? = null

    /**
     * Per-instance key taken from hashCode(); it indexes NewsConfigManager's config map,
     * ViewCache, the ad and request controllers, and the delegate map entries that onDestroy
     * removes.
     */
    @JvmField
    var mHashCodeKey = 0

    /**
     * Starts as the manager's default config and is replaced by the builder passed to init; the
     * refresh button, margins, decoration and host entrance all read it.
     */
    private var mConfigBuilder: NewsDisplayConfig = NewsConfigManager.defaultConfig

    /**
     * Lets setFirstAdExposureTime() store only the first ad exposure time; later calls are ignored
     * while this stays true.
     */
    @JvmField
    var mHasFirstAdExposureEd = false

    private var mFirstAdExposureTime: Long = 0

    /**
     * Start of the current stay in UI mode one, in ms; 0 means no stay is being timed, which
     * suppresses the leave report in setKNViewVisible and viewTypeChange.
     */
    private var mStartExposeTime: Long = 0

    /**
     * Counts transitions to visible; calPvReason and the pv-reason JSON in leave reports apply
     * only while it is 1, the first exposure since creation or the last global reset.
     */
    private var mExposeCount = 0

    /**
     * Item animator shared by all list changes; onFeedBackDelete turns its animations off before
     * removing a row, and the data paths turn them back on before adding or replacing items.
     */
    private val mItemAnimator = NewsItemAnimator()

    /**
     * Collects why the first page view did or did not expose items: network callbacks mark first
     * results and failures, handleExpose marks exposure, and calPvReason sets the final state and
     * reason that onReportNewsLeave serializes.
     */
    @JvmField
    protected var mPvReasonBean = UgcSdkPvReasonBean()

    /**
     * First-page list waiting for handlePreData; handlePreData clears it once the items are in the
     * adapter.
     */
    private var mPreDataList: List<KNNewsBaseViewInfo>? = null

    /**
     * First page parked while a lazy notify is pending; onDestroy and onGlobalResetData clear it.
     */
    private var mPreLazyData: MutableList<KNNewsBaseViewInfo>? = null

    private var mExposeHelper: TrackableExposeHelper? = null

    private var mRequestHelper: LoadTypeController? = null

    private var mVisibilityChangeListener: VisibilityListener? = null

    /**
     * Video ids already handled for preload in onCalExpose; cleared whenever the adapter's items
     * are replaced, so the new list is considered again.
     */
    private val mPreloadSender = OrderedIdSet()

    /**
     * Time of the last user click in ms, sent with leave reports; doExposeAction resets it to 0
     * when it restarts the stay timer.
     */
    private var mUserEventTime = 0L

    /**
     * Scroll distance copied from the config in initRefreshIfNeed; 0 in paused mode makes the
     * refresh button appear at once.
     */
    private var mRefreshShowScrollDistance = 0

    private var mDynamicBizController: DoubleColumnAutoPlay? = null

    /**
     * Becomes true once a real page reaches the adapter and then short-circuits isFakeData;
     * onGlobalResetData sets it back to false.
     */
    private var mHasRealData = false

    /**
     * Regenerated on every refresh and global reset, so reports from different feed sessions carry
     * different ad session ids.
     */
    private var mAdSessionId = UUID.randomUUID().toString()

    protected var mAlbeVanManager: AlbeVanExposeManager? = null

    /**
     * Holds the items visible at the last exposure pass; with the repeat-exposure switch on, items
     * that leave this set get their report flags cleared.
     */
    private var mItemExposeHelper: NewsItemBatch? = null

    /**
     * Scratch rect reused by every getLocalVisibleRect check, so the scroll and polling paths do
     * not allocate one per call.
     */
    private val mTempRect = Rect()

    /**
     * Copied from the config's hasMore flag in initContentView; only when it is false is the
     * night-mode observer that re-themes the list tree installed.
     */
    private var misNoBackground = false

    /**
     * The strategy value wins when present; otherwise the stored switch is read, defaulting to 1
     * when SystemNetworkUtils.l() is true and 0 otherwise. Only the value 1 enables the mode, and refreshData
     * recomputes it.
     */
    private var mIsCachePoolMode = (StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy?.adCachePoolSwitch
            ?: (if (SystemNetworkUtils.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
            else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0))) == 1

    /**
     * Host callback also stored in ViewCache by setApiCallback; its presence enables click
     * tracking in onItemClick, the life-time stamp in onDataChanged and the banner jump in
     * onTopTitleClick.
     */
    @JvmField
    protected var mApiCallback: NewsViewMarker? = null

    /**
     * Created by the first showFeedbackMenu and then reused, so its receiver, listeners and cached
     * texts persist across menus until runDismissFeedbackMenuAction removes the registrations.
     */
    private var mFeedbackMenuHelper: FeedbackMenuHelper? = null

    /**
     * Polling runnable created by startCheckVisibleTask and nulled by stopCheckVisibleTask;
     * runCheckVisibleTask reposts this same object while the list has no visible rect.
     */
    private var mCheckViewVisibleTask: Runnable? = null

    /**
     * Thread that receives frame-metrics callbacks, started in onAttachedToWindow and quit in
     * onDetachedFromWindow.
     */
    private var mSlideTracerThread: HandlerThread? = null

    /**
     * Each constructor stores the context and takes the instance hash as the key; the key must
     * exist before init registers the config under it and before any controller is built with it.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        mHashCodeKey = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        mHashCodeKey = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        mHashCodeKey = hashCode()
    }

    /**
     * Shorthand for refreshData with byUser true, which passes that flag on to the loading header.
     */
    private fun refreshData(isAutoRefresh: Boolean, needShowLoadUp: Boolean) {
        refreshData(isAutoRefresh, needShowLoadUp, true)
    }

    open fun addAlgClickData(info: KNNewsBaseViewInfo) {}

    /**
     * Shorthand for a cache-triggered refresh flagged as user-driven.
     */
    open fun refreshDataByCache(isAutoRefresh: Boolean) {
        refreshDataByCache(isAutoRefresh, true)
    }

    /**
     * Only the first call stores a time; it also sets the flag, so later calls keep the original
     * value.
     */
    open fun setFirstAdExposureTime() {
        if (!mHasFirstAdExposureEd) {
            setFirstAdExposureTime(System.currentTimeMillis())
            mHasFirstAdExposureEd = true
        }
    }

    /**
     * Starts a type-1 load after guards whose order matters: not initialised or already refreshing
     * returns silently, and no network shows the failed result (-1) plus a toast for manual
     * refreshes. Only after all guards pass are the refresh flags set, so a rejected call leaves
     * every flag untouched.
     */
    private fun refreshData(isAutoRefresh: Boolean, needShowLoadUp: Boolean, byUser: Boolean) {
        KNLog.logDebug(TAG, "refreshData isAutoRefresh $isAutoRefresh " + "needShowLoadUp $needShowLoadUp")
        if (!mHasInit) {
            KNLog.logDebug(TAG, "refreshData not ready")
            return
        }
        if (isRefreshing()) {
            KNLog.logDebug(TAG, "refreshData return for isRefreshing")
            return
        }
        if (!KNNetworkUtils.isConnected()) {
            mRefreshHelper?.showRefreshResult(-1)
            if (!isAutoRefresh) {
                KNToastUtils.show(KNResourceUtils.getString(R.string.kn_news_network_abnormal_check_connections))
            }
            return
        }

        // The loading header appears only for manual refreshes that asked for it; auto refreshes
        // run without it.
        if (!isAutoRefresh && needShowLoadUp) {
            mRefreshHelper?.showLoading(byUser)
        }

        // The flags flip before the request starts, so isRefreshing and loadMoreData see the
        // refresh at once and cannot start a second load or a page.
        mIsRefreshing = true
        mCanRefreshData = false
        mIsRefreshSucceed = false
        (mInput as? KNNewsInput)?.refreshCount = 0
        // With an ad controller present, ad state is reset before the request: the controller may
        // be rebuilt if the cache-pool switch changed, ad positions are reloaded, previous request
        // and display state is cleared, and a new ad session id is issued.
        mNewsAdInsertController?.let {
            //检测广告状态开关是否发生变化，如果变化了则重新初始化对象，对应 StrategyConfig#kn_ad_cache_pool_switch
            if (SystemNetworkUtils.l()) {
                //广告卡池是否开启
                val isAdCachePool = StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy?.adCachePoolSwitch
                        ?: (if (SystemNetworkUtils.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
                        else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0)) == 1
                // A freshly read switch that no longer matches the mode the current controller was
                // built for leads to a new controller, and the stored mode is updated to match.
                if (isAdCachePool != mIsCachePoolMode) {
                    //广告总切换状态不等，则重新初始化广告控制器
                    initAdController()
                    mIsCachePoolMode = isAdCachePool
                    KNLog.logDebug(TAG, "refreshData:, adCachePoolSwitch-mNewsAdInsertController is update")
                }
                AdTagCache.tagCache.refresh()
                //每次刷新都更新广告插位配置
                (it as BaseAdHelper).updateAdPositions()
                KNLog.logDebug(TAG, "refreshData:, AdsConfig is update")
            }
            // 刷新重置请求广告的状态
            it.resetAdState()
            it.release()
            // 刷新重置上次请求和展示的状态
            resetServerRequestAds()
            it.onRefresh()

            // 刷新后生成新的sessionId
            mAdSessionId = UUID.randomUUID().toString()
        }

        // Load type 1 is the refresh; isRefreshing reads the same key from the helper's loading
        // states.
        mRequestHelper?.startLoad(1)
    }

    override fun addAlgClickData(video: KNVideo) {}

    /**
     * Refreshes only when init ran, a config exists and its isRefreshing flag is set. The refresh
     * button is shown before the remaining checks, so it appears even when the refresh is then
     * rejected; a non-auto refresh also needs the helper's autoRefresh.
     */
    open fun refreshDataByCache(isAutoRefresh: Boolean, byUser: Boolean) {
        if (!mHasInit) {
            return
        }
        val autoHeaderRefresh = (NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                ?: return).isRefreshing
        if (!autoHeaderRefresh) {
            return
        }

        KNThreadUtils.runInUIThread { showFabRefresh() }

        // Without a refresh helper there is nothing to drive, so the call ends after showing the
        // button.
        val helper = mRefreshHelper ?: return
        if (!isAutoRefresh && !helper.autoRefresh) { // 自动刷新时不屏蔽
            KNLog.logDebug(TAG, "refreshDataByCache return by isCanRefresh false")
            return
        }
        KNLog.logDebug(TAG, "refreshDataByCache isAutoRefresh $isAutoRefresh")
        refreshData(isAutoRefresh, true, byUser)
    }

    open fun setFirstAdExposureTime(firstAdExposureTime: Long) {
        mFirstAdExposureTime = firstAdExposureTime
    }

    /**
     * Walks the whole view tree depth-first and calls onNightModeChanged on every NightModeAware
     * view, containers before their own children.
     */
    private fun applyResource(container: ViewGroup) {
        val count = container.childCount
        for (i in 0 until count) {
            val child = container.getChildAt(i)
            if (child is ViewGroup) {
                if (child is NightModeAware) {
                    child.onNightModeChanged()
                }
                applyResource(child)
            } else {
                if (child is NightModeAware) {
                    child.onNightModeChanged()
                }
            }
        }
    }

    /**
     * Starts or stops type-5 cards by visibility. With the switch at 0 or below nothing happens.
     * Going invisible stops the remembered card, or every type-5 holder in range when none is
     * remembered. Going visible starts every type-5 holder with a positive shown ratio, then stops
     * the remembered card if it is no longer on screen.
     */
    private fun calAlbeVanPlayByVisible(isVisible: Boolean) {
        mAlbeVanManager?.let {
            val recyclerView: RecyclerView? = mRecyclerView
            val layoutManager = mLayoutManager
            val adapter = mNewsAdapter
            try {
                KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible visible : $isVisible")

                //灰度开关：自动轮播
                val id = StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy
                        ?.carouselCardLoc ?: KNSpUtils.getLibSpInt("kn_auto_card_switch", 0)
                // The strategy value wins over the stored switch, which defaults to 0, so a
                // missing strategy leaves these cards off.
                if (id <= 0) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible return for switch off")
                    return
                }
                if (!isVisible && it.callback != null) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible stopAutoPlay not visible")
                    it.callback!!.stopAutoPlay("stop_play_visible_tag")
                    return
                }

                if (recyclerView == null || layoutManager == null || adapter == null) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible invalid")
                    return
                }
                var from = layoutManager.findFirstVisibleItemPosition()
                var to = layoutManager.findLastVisibleItemPosition()
                // The layout manager counts positions across the whole ConcatAdapter, footer
                // included, so the range is clamped to the feed adapter: 20 feed items with the
                // footer visible at 20 gives to = 19.
                if (to >= adapter.getItemCount()) {
                    to = adapter.getItemCount() - 1
                }
                if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible NO_POSITION")
                    return
                }

                // A list with no on-screen rect starts and stops nothing.
                val rvIsVisible: Boolean = recyclerView.getLocalVisibleRect(it.visibleRect)
                if (!rvIsVisible) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible !rvIsVisible")
                    return
                }

                while (from <= to) {
                    val item = adapter.getItem(from) as KNNewsBaseViewInfo?
                    if (item != null && item.itemType == 5) {
                        val view: View? = layoutManager.findViewByPosition(from)
                        if (view != null) {
                            val holder: RecyclerView.ViewHolder? = recyclerView.getChildViewHolder(view)
                            if (holder is AlbeVanViewHolder) {
                                KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible KNNewsAlbeVanViewHolder,index:$from")
                                if (isVisible) {
                                    val pArr = KNViewUtils.getShownRatio(holder.itemView)
                                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible KNNewsAlbeVanViewHolder,shownRatio:$pArr")
                                    if (pArr > 0) {
                                        // callback always points at the last holder started, so
                                        // the check after the loop tests only that one card.
                                        it.callback = holder
                                        KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible KNNewsAlbeVanViewHolder,startAutoPlay")
                                        holder.startAutoPlay("start_play_visible_tag", true)
                                    }
                                } else {
                                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible KNNewsAlbeVanViewHolder,stopAutoPlay")
                                    holder.stopAutoPlay("stop_play_visible_tag")
                                }
                            }
                        }
                    }
                    from++
                }

                // The remembered card stops when it is detached or its shown ratio has dropped to
                // 0.
                if (it.callback != null) {
                    val preCurrent: View? = it.callback!!.itemView
                    val pArr = if (preCurrent != null && preCurrent.isAttachedToWindow()) KNViewUtils.getShownRatio(preCurrent) else 0f
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible KNNewsAlbeVanViewHolder last item,shownRatio $pArr")
                    if (pArr <= 0) {
                        it.callback!!.stopAutoPlay("stop_play_visible_tag")
                    }
                }
            } catch (t: Throwable) {
                KNLog.logThrowable(t)
            }
        }
    }

    /**
     * 计算曝光结果原因
     */
    private fun calPvReason(effectViewCount: Int) {
        // Runs only on the first exposure. State is 3 when only the placeholder shows with pool
        // value 2 (what showNetErrorPage sets), 1 for fake data, else 2. Reason: success once an
        // item was exposed; after a first response, net_error for state 3, out_screen when items
        // existed, then no-data or no-cache; without one, first_req_not_response. A first response
        // with no items and netResponseZero set gives net_response_no_data.
        if (mExposeCount == 1) {
            val adapter = mNewsAdapter!!
            if (adapter.isPlaceholderOnly() && adapter.sharedViewPool.value == 2) {
                mPvReasonBean.currentItemState = "3"
            } else if (isFakeData()) {
                mPvReasonBean.currentItemState = "1"
            } else {
                mPvReasonBean.currentItemState = "2"
            }
            if (mPvReasonBean.itemExposed) {
                mPvReasonBean.pvReason = "success"
            } else if (mPvReasonBean.firstResultEnable) {
                if (TextUtils.equals(mPvReasonBean.currentItemState, "3")) {
                    mPvReasonBean.pvReason = "net_error"
                } else if (effectViewCount > 0) {
                    mPvReasonBean.pvReason = "out_screen"
                } else if (mPvReasonBean.netResponseZero) {
                    mPvReasonBean.pvReason = "net_response_no_data"
                } else {
                    mPvReasonBean.pvReason = "net_response_no_cache"
                }
            } else {
                mPvReasonBean.pvReason = "first_req_not_response"
            }
        }
    }

    /**
     * Re-runs the exposure pass and sends a page exposure with the current count; in UI mode one
     * with the duration-opt strategy the stay timer restarts and the click time clears, so the
     * next leave report measures from here.
     */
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
        // Placeholders (-1) and type-5 cards are never reported here.
        if (itemType == -1 || itemType == 5) {
            return
        }
        // Each UI mode has its own reported flag, so one item can be reported once per mode: mode
        // one uses hasReported, mode 2 halfScreenReported, and any other mode floatScreenReported.
        val isUiModeOne = AppUiUtils.isUiModeOne()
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
        // Marks that at least one item was exposed; calPvReason reads this as success.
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
        // Loading rows (type 6) are not handed to the view-holder manager.
        if (item.itemType != 6) {
            KNThreadUtils.getTaskThread()
                .execute(ArgumentTaskDispatcher(holderManager, 3, item))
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
        val data: ArrayList<Any> = ArrayList<Any>(mPreDataList!!)
        // With showPrepareView a type-6 loading row is placed at index 0, ahead of the page.
        if (NewsConfigManager.getInstance().getConfig(mHashCodeKey).showPrepareView) {
            val loadingView = KNNewsBaseViewInfo()
            loadingView.onlineVideo = KNVideo()
            loadingView.itemType = 6
            data.add(0, loadingView)
        }
        mItemAnimator.setAllEnabled(true)
        mNewsAdInsertController?.onScrolled()
        // Pending ad reports are dropped before the list is replaced.
        if (!KNUtils.isEmpty(AdReporter.pendingReports)) {
            AdReporter.pendingReports.clear()
        }
        mNewsAdapter!!.setItems(data)
        // Ids reset so onCalExpose considers the new list's items for preload again.
        mPreloadSender.ids.clear()
        val config = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
        val isCacheEnable = config?.isCacheEnabled ?: true
        // Footer paging is on only when the config enables it and more pages exist; a missing
        // config counts as enabled.
        mLoadMoreAdapter?.setLoadMoreEnabled(isCacheEnable && mHasMore)
        // Ad loading is switched off when ads are already loaded or position 0 is not an ad slot;
        // ads are then requested for the new list either way.
        if (mNewsAdInsertController != null && (mNewsAdInsertController!!.isAdLoaded || !mNewsAdInsertController!!.isAdPosition(
                0
            ))
        ) {
            mNewsAdInsertController!!.setLoading(false)
        }
        mNewsAdInsertController?.loadAds()
        // Clearing the pending list makes a repeated call a no-op, and marking real data ends the
        // fake-data state that isFakeData reports.
        mPreDataList = null
        mHasRealData = true
    }

    /**
     * Returns without a controller when VipcNewsUtils.isNewsSupported is true for this key,
     * leaving mNewsAdInsertController null so every ad step guarded by it is skipped. Otherwise
     * the cache-pool switch picks both the helper (recycling or column) and the controller version
     * (V2 or V1), reading the switch once for each.
     */
    private fun initAdController() {
        if (VipcNewsUtils.isNewsSupported(mHashCodeKey)) {
            KNLog.logDebug(TAG, "initAdController return for child mode")
            return
        }
        val callback = NewsLoadCallback(this, 1)
        val helper: AdConfigBase =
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

    /**
     * True only for switch value 1; any other value, including a missing strategy with a stored 0,
     * selects the column helper and V1 controller.
     */
    private fun isAdCachePoolEnable(): Boolean {
        val strategyConfig = StrategyConfigHolder.DEFAULT.config
        val grayTestStrategy = strategyConfig?.magazineGrayTestStrategy
        // A gray-test strategy, when present, overrides the stored switch; the stored default is 1
        // or 0 depending on SystemNetworkUtils.l().
        val adCachePoolSwitch = if (strategyConfig != null && grayTestStrategy != null) {
            grayTestStrategy.adCachePoolSwitch
        } else {
            if (kotlin.jvm.internal.SystemNetworkUtils.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
            else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0)
        }
        return adCachePoolSwitch == 1
    }

    /**
     * 初始化“推荐视频”文案
     */
    private fun initRecText() {
        val config: NewsDisplayConfig? = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
        // Only when the config's isLoading flag is set, a caption is inserted as the first child
        // with 24 dp start and 14 dp top margins.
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
    fun initRefreshIfNeed() {
        // Inflates the load-more view once; the helper is created only if the inflated view is a
        // KNLoadMoreView. In paused mode with a refresh distance of 0 the refresh button is shown
        // at once instead of after scrolling.
        if (mRefreshHelper == null) {
            val knLoadMoreView = LayoutInflater.from(mContext)
                .inflate(R.layout.kn_base_online_video_invalid_load_more_view, this, false)
            addView(knLoadMoreView)
            if (knLoadMoreView is KNLoadMoreView) {
                mRefreshHelper = LoadMoreFooter(knLoadMoreView, mRecyclerView)
                mRefreshShowScrollDistance = mConfigBuilder!!.refreshDistance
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

    /**
     * Only an Activity that is also a LifecycleOwner can count as foreground, and then only at
     * RESUMED or later; every other context returns false.
     */
    private fun isActivityForeground(): Boolean {
        val context = mContext
        if (context !is Activity) {
            return false
        }
        if (context !is LifecycleOwner) {
            return false
        }
        val state = context.lifecycle.currentState
        KNLog.logDebug(TAG, "isActivityForeground-->$state")
        return state.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Sends up to two reports: a KNAdReportExposureBean on an async thread when the video carries
     * an ad, and the immersive SDK exposure, which runs even without one. refreshIndex is
     * refreshCount minus 1 clamped at 0, so refreshCount 3 gives 2 and 0 gives 0.
     */
    private fun adExposureReport(video: KNVideo, pos: Int) {
        val adJson = KNJsonUtils.encode(video.ad)
        var refreshIndex = video.refreshCount - 1
        if (refreshIndex < 0) {
            refreshIndex = 0
        }
        // Unlock state is optional; without it the SDK report gets null options and status 0.
        val unlockInfo: UgcSdkUnlockInfo? = KNBaseManager.getInstance().unlockInfo
        val noUnlockOptions: String?
        val unLockStatus: Int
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
        if (ad != null) {
            val bean = KNAdReportExposureBean()
            bean.hostEntrance = hostEntrance
            bean.advertiseId = ad.adUuid
            bean.advertisePositionId = ad.positionId
            bean.fileFlag = ad.fileFlag
            val materials = ad.materials
            // Material id prefers a non-empty materials uuid and falls back to the ad video's id;
            // with neither it stays unset.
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
            val reportTag = ReportSender.defaultHostEntrance
            KNThreadUtils.runInAsyncThread(ReportTask(bean, 1, "00212|203"))
        }
        val newsExtParam = AdReporter.getNewsExtParam(video)
        val params = androidx.fragment.app.LogStringUtils.m("isunlock", noUnlockOptions)
        params.put("lock_status", unLockStatus.toString())
        params.put("news_ext_param", newsExtParam)
        ImmersiveDataReportUtil.adViewExposure(adJson, refreshIndex, pos, params)
        KNLog.logDebug(TAG, "adExposureReport:,>>>>$adJson")
        KNLog.logDebug(
            TAG,
            "adExposureReport:, isAdSdkExposureStrategy--->" + StrategyConfigHolder.DEFAULT.isAdExposureV2Enabled()
        )
    }

    /**
     * Records the click time, dispatches the click and, with the duration-opt strategy, ends the
     * visible stay at once, so the leave report stops at the click.
     */
    private fun onContentItemClick(adapter: RecyclerView.ViewHolder, view: View, position: Int) {
        mUserEventTime = System.currentTimeMillis()
        val info = mNewsAdapter!!.getItem(position) as KNNewsBaseViewInfo?
        if (info != null) {
            onItemViewClick(adapter, position, info)
            if (StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
                setKNViewVisible(false)
            }
        }
    }

    /**
     * The changed flag is not read; the whole list tree is re-themed on every notification.
     */
    private fun onContentResourceChanged(isChanged: Boolean) {
        applyResource(mRecyclerView!!)
    }

    /**
     * Start-up work: registers the download listener, restarts the sensor timer, builds the
     * request helper with this view as callback and data listener, builds the ad controller, may
     * start the first load, sends request reports, and joins the like and data sync lists.
     * mRequestHelper must be assigned before requestPreData, because loadPreData loads through it.
     */
    fun initInAsyncThreadTask() {
        val downloadHelper = UgcSdkHelper.getInstance()
        val listenerStatus = DownloadListenerHolder.manager
        downloadHelper.addDownloadListener2(DownloadListenerHolder.manager)

        // 按策略配置的间隔定时请求传感器数据
        val sensorManager = HttpClient.getInstance()
        val strategyConfigManager = StrategyConfigHolder.DEFAULT
        val strategyConfig = strategyConfigManager.config
        val grayTestStrategy = strategyConfig?.magazineGrayTestStrategy
        // Interval in seconds from the strategy, 0 without one; the timer runs only for a positive
        // value, so 30 repeats the task every 1000 * 30 = 30000 ms.
        if (strategyConfig != null && grayTestStrategy != null) {
            sensorManager.count = grayTestStrategy.sensorRequestInterval
        } else {
            sensorManager.count = 0
        }
        KNLog.logDebug("KxkSensorManager", "init mSensorRequestInterval\uff1a " + sensorManager.count)
        sensorManager.flag = sensorManager.count > 0
        // Any timer left from an earlier view is cancelled first, so re-initialising never leaves
        // two running. Timer.schedule rejects a period of 0, which the flag check keeps out.
        val oldTimer = sensorManager.extra as Timer?
        oldTimer?.cancel()
        if (sensorManager.flag) {
            val timer = Timer()
            sensorManager.extra = timer
            timer.schedule(ScheduledTask(sensorManager, 0), 0L, 1000L * sensorManager.count)
        }

        val requestHelper = LoadTypeController()
        // Fresh concurrent map of per-type loading flags; isRefreshing reads key 1 from it.
        requestHelper.loadingStates = ConcurrentHashMap<Any, Any>()
        requestHelper.loading = false
        requestHelper.configId = mHashCodeKey
        requestHelper.callback = this
        requestHelper.dataListener = this
        strategyConfigManager.isMagazineOptV3Enabled()
        mRequestHelper = requestHelper
        initAdController()
        resetServerRequestAds()
        // A missing config counts as first load enabled.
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

        val likeCacheHolder = MultiTypeHolder.getInstance().store as LikeCacheHolder
        if (!AccountManager2.getListeners().contains(likeCacheHolder)) {
            AccountManager2.listeners.add(WeakReference(likeCacheHolder))
        }

        // 注册到DataSyncManager中
        val dataSyncManager = SyncConstants.defaultInstance
        val items = dataSyncManager.items
        // The view joins the shared sync list once; onDestroy removes it again.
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
    fun refreshConcatAdapter() {
        // Rebinds items and footer together, with no per-item change animations.
        mConcatAdapter!!.notifyDataSetChanged()
    }

    /**
     * Re-evaluates type-5 cards against the current visibility.
     */
    private fun updateAlbeVanPlay() {
        calAlbeVanPlayByVisible(mVisibleToUser)
    }

    /**
     * Public entry for the auto-play controller's retry; nothing happens before initContentView
     * creates it.
     */
    fun tryDynamicAutoPlay() {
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

    /**
     * Same retry as tryDynamicAutoPlay, reached after a feedback delete.
     */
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
            onItemClickJumpPaper(item!!)
        } else {
            onItemClickJumpVideo(null, item!!)
        }
    }

    /**
     * Rebinds only the first item with this video id whose like status differs; items already in
     * the target status are passed over and the scan continues.
     */
    private fun syncLikeStatusInAdapter(videoId: String?, likeStatus: Int, likeNum: Int) {
        if (mNewsAdapter == null || mNewsAdapter!!.items == null) {
            return
        }
        val data = mNewsAdapter!!.items
        for (i in 0 until data.size) {
            val info = data[i] as KNNewsBaseViewInfo
            val video = info.onlineVideo
            if (video != null && TextUtils.equals(video.videoId, videoId) && info.likeStatus != likeStatus) {
                updateLiker(info, likeNum, likeStatus)
                mNewsAdapter!!.notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * For the first item carrying videoId, the incoming video takes over that item's publish time
     * and dislike data, replaces the item's video, title and cover, and the row is rebound.
     */
    private fun runSyncPlayletEpisodeAction(data: List<*>?, videoId: String, video: KNVideo, adapterPosition: Int, likeStatus: Int) {
        for (i in data!!.indices) {
            val info = data[i] as KNNewsBaseViewInfo
            val videoInfo = info.onlineVideo
            if (videoInfo != null && TextUtils.equals(videoInfo.videoId, videoId)) {
                video.serverPublishTime = videoInfo.serverPublishTime
                val basic = video.basic
                val videoBasic = videoInfo.basic
                if (basic != null && videoBasic != null) {
                    basic.dislike = videoBasic.dislike
                }
                updateUI(info, video)
                updateLiker(info, adapterPosition, likeStatus)
                mNewsAdapter!!.notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * The footer moves to state 3 based on the value held before this call; the new hasMore is
     * stored afterwards.
     */
    private fun runSetHasMoreAction(hasMore: Boolean) {
        if (!mHasMore) {
            val loadMoreAdapter = mLoadMoreAdapter
            if (loadMoreAdapter != null && !KNUtils.isEmpty(loadMoreAdapter.items)) {
                val state = loadMoreAdapter.loadMoreState
                state.state = 3
                loadMoreAdapter.loadStateLiveData.setValue(state)
            }
        }
        mHasMore = hasMore
    }

    /**
     * Handles one feedback choice in three ways: isDetail opens a bottom report dialog; an ad
     * removes the row, requests the ad's dislike URL and reports; other content removes the row,
     * records the reason in the user model and reports.
     */
    private fun runShowFeedbackMenuAction(context: Context?, info: KNNewsBaseViewInfo?, isAd: Boolean, position: Int, item: FeedbackItem?, isDetail: Boolean) {
        if (isDetail) {
            val dialog = NewsDetailReportDialog(context, R.style.KNBottomDialogStyle)
            dialog.mContext = context
            dialog.mViewInfo = info
            dialog.mVideo = if (info == null) null else info.onlineVideo
            val contentView = LayoutInflater.from(context).inflate(R.layout.kn_news_long_detail_layout, null)
            dialog.setContentView(contentView)
            val window = dialog.window
            if (window != null) {
                // The dialog spans the width with start, end and bottom padding from dimensions
                // and sits at the bottom of the screen.
                val paddingStart = KNResourceUtils.getPxByDimen(R.dimen.kn_news_content_detail_dialog_margin_start)
                val paddingBottom = KNResourceUtils.getPxByDimen(R.dimen.kn_news_content_detail_dialog_margin_bottom)
                window.decorView.setPadding(paddingStart, 0, paddingStart, paddingBottom)
                val params = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = params
                window.setGravity(Gravity.BOTTOM)
            }
            dialog.show()
            return
        }
        if (isAd) {
            // Ad dislike needs the network because the dislike URL is requested right away;
            // offline, nothing is removed.
            if (!KNNetworkUtils.isConnected()) {
                KNToastUtils.show(KNResourceUtils.getString(R.string.kn_news_net_error))
                return
            }
            KNToastUtils.show(R.string.kn_ad_string_negative_feedback_toast_tips)
            onFeedBackDelete(position)
            val ad = info!!.onlineVideo?.ad
            if (ad != null) {
                val dislikeUrl = ad.dislikeUrl
                if (dislikeUrl != null) {
                    if (!TextUtils.isEmpty(dislikeUrl) && item != null) {
                        // Template placeholders: __DISLIKE__ becomes id:level and __TS__ the
                        // current ms, so an item with id 3 at level 1 gives 3:1.
                        val finalUrl = dislikeUrl.replace("__DISLIKE__", item.id + ":" + item.level).replace("__TS__", System.currentTimeMillis().toString())
                        KNLog.logDebugFormat("UgcSdkAdFeedbackHelper", "finalUrl", finalUrl)
                        // The signature is computed only under this condition; otherwise an empty
                        // value follows &s= in the request URL.
                        val removeWaveUrl = if (VCodeConfig.vCodeSpecial != null && HoverUtils.debugFlag) {
                            SecuritySignature.getValueForGetRequest(finalUrl)
                        }
                        else {
                            ""
                        }
                        val requestUrl = StringHelper.joinStrings(finalUrl, "&s=", removeWaveUrl)
                        KNLog.logDebugFormat("UgcSdkAdFeedbackHelper", "ad url = ", requestUrl)
                        val art = KNUrlConfig(requestUrl)
                        // Common parameters are stripped before the request is sent, and the
                        // response is not handled.
                        KNEasyNet.startRequest<String?>(art.removeCommonParams().build(), null, null)
                    }
                    else {
                        KNLog.logError("UgcSdkAdFeedbackHelper", "AD dislikeUrl is null !")
                    }
                }
            }
            onReportFeedBackClick(info, null, item!!.keyWord, if (info.onlineVideo != null) info.onlineVideo?.getAlgId() else null, NewsConfigManager.getInstance().getSessionId(mHashCodeKey))
            KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: report ad with item = " + item.item)
        }
        else {
            KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: report news")
            // Prepares the algorithm video data for this item so the exposure item below can be
            // filled from it.
            ResponsiveDisplayUtils.fillAlgVideoData(info)
            val eglHelper = EglHelper.getInstance()
            val expoItemData = eglHelper.mEglSurface as AlgVideoData?
            var itemData: ActionExpoItem? = null
            if (expoItemData != null) {
                itemData = ActionExpoItem()
                EglHelper.fillExposureItem(expoItemData, itemData)
                itemData.duration = 0L.toString()
                itemData.slideType = (eglHelper.mEglSurface as AlgVideoData).slideType.toString()
                itemData.videoType = expoItemData.videoType
                itemData.feedbackType = (-1).toString()
            }
            itemData!!.feedbackType = item!!.id
            if (item.level == 2) {
                val iaiWord = item.iaiWord
                itemData.negKeyword = if (KNStringUtils.isNullOrEmpty(iaiWord)) item.keyWord else iaiWord
            }
            val model = EglHelper.getInstance().mEglDisplay as UserModelData?
            if (model != null) {
                val complainItemList = model.complainItemList
                if (complainItemList != null) {
                    // Complaint history keeps at most 10 entries: at 10 the oldest is removed
                    // before adding, so the size stays 10.
                    if (complainItemList.size < 10) {
                        complainItemList.add(itemData)
                    }
                    else {
                        complainItemList.removeAt(0)
                        complainItemList.add(itemData)
                    }
                }
            }
            onFeedBackDelete(position)
            KNToastUtils.show(KNResourceUtils.getString(R.string.kn_news_feed_back_toast_str))
            // The item's sortOrder goes out as the dislike type, and the video's algorithm id as
            // the reference id.
            val itemId = item.sortOrder.toString()
            val refId = if (info == null) null else if (info.onlineVideo != null) info.onlineVideo!!.getAlgId() else null
            val sessionId = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
            onReportFeedBackClick(info, itemId, item.keyWord, refId, sessionId)
        }
        KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: $item")
    }

    /**
     * Undoes what showFeedbackMenu registered: scrolling back on, the anchor's attach listener,
     * its global-layout listener, the component callbacks and the home receiver, each nulled so
     * the next menu registers afresh.
     */
    private fun runDismissFeedbackMenuAction() {
        setCanScrollVertically(true)
        // Detach the listeners, callbacks and receivers held by the feedback menu helper
        val fbHelper = mFeedbackMenuHelper
        val anchorView = fbHelper!!.anchorView
        if (anchorView != null) {
            val callback = fbHelper.dragCallback
            if (callback != null) {
                anchorView.removeOnAttachStateChangeListener(callback)
                fbHelper.dragCallback = null
            }
            // The global-layout listener is removed only while the anchor is attached; otherwise
            // the field keeps it.
            if (anchorView.isAttachedToWindow) {
                val listener = fbHelper.layoutListener
                if (listener != null) {
                    val observer = anchorView.viewTreeObserver
                    observer?.removeOnGlobalLayoutListener(listener)
                    fbHelper.layoutListener = null
                }
            }
        }
        if (fbHelper.configCallback != null) {
            fbHelper.context.unregisterComponentCallbacks(fbHelper.configCallback)
            fbHelper.configCallback = null
        }
        if (fbHelper.homeReceiver != null) {
            fbHelper.context.unregisterReceiver(fbHelper.homeReceiver)
            fbHelper.homeReceiver = null
        }
    }

    /**
     * Only while visible: auto-play is disabled on the controller and, if it can auto-play, the
     * controller is told the view is visible.
     */
    private fun runResetAutoPlayAction() {
        if (!mVisibleToUser) {
            return
        }
        val controller = mDynamicBizController
        if (controller != null) {
            controller.autoPlayEnabled = false
            if (AutoPlayUtils.canAutoPlay(controller.playerEntity, mHashCodeKey)) {
                mDynamicBizController!!.onVisibilityChanged(true)
            }
        }
    }

    /**
     * Polls until the list has an on-screen rect. While it has none, the stored task is reposted
     * every 100 ms; once it has one, exposure and type-5 play run and a follow-up task is posted
     * 100 ms later. The poll ends when the view is no longer visible to the user or the list is
     * gone.
     */
    private fun runCheckVisibleTask() {
        if (!mVisibleToUser) {
            KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> mVisibleToUser is false")
            return
        }
        val rv = mRecyclerView
        if (rv == null) {
            KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> mRecyclerView is null")
            return
        }
        val rvIsVisible = rv.getLocalVisibleRect(mTempRect)
        if (!rvIsVisible) {
            KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> rvIsVisible is false")
            // Reposts mCheckViewVisibleTask, which startCheckVisibleTask creates.
            KNThreadUtils.getMainHandler().postDelayed(mCheckViewVisibleTask!!, 100)
            return
        }
        KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> begin check")
        onCalExpose()
        calAlbeVanPlayByVisible(true)
        KNThreadUtils.getMainHandler().postDelayed(NewsBaseViewTask(this, 2), 100)
    }

    /**
     * Pages (load type 2) only when initialised, the last refresh finished, more pages exist, the
     * list holds real data and no load is running; a started load switches a non-empty footer to
     * state 1 with loading text.
     */
    private fun loadMoreData() {
        if (!mHasInit) {
            return
        }
        if (!mIsRefreshSucceed) {
            return
        }
        if (!mHasMore) {
            return
        }
        if (isFakeData()) {
            KNLog.logDebug("KNNewsBaseView", "loadMoreData return for fakeData")
            return
        }
        val helper = mRequestHelper ?: return
        val fetching = if (helper.loading) {
            false
        } else {
            helper.startLoad(2)
            true
        }
        KNLog.logDebug("KNNewsBaseView", "loadMoreData result:$fetching")
        if (fetching) {
            val adapter = mLoadMoreAdapter
            if (adapter != null && !KNUtils.isEmpty(adapter.items)) {
                val state = adapter.loadMoreState
                state.state = 1
                state.loadingText = KNResourceUtils.getString(R.string.kn_news_load_more_loading_msg)
                adapter.loadStateLiveData.setValue(state)
            }
        }
    }

    /**
     * First load: when a cached first page is allowed and present, it is delivered as type 0
     * without a network call; otherwise a type-0 request is reported and started. Cache use needs
     * VipcNewsUtils.isNewsSupported false, the config's isRefreshing flag, and either a specific
     * wallpaper key or the first-use-cache switch at 1.
     */
    private fun loadPreData() {
        if (!mHasInit) {
            KNLog.logError("KNNewsBaseView", "loadPreData return for not init")
            return
        }
        KNLog.logError("KNNewsBaseView", "loadPreData mRequestHelper " + mRequestHelper)
        val helper = mRequestHelper
        if (helper != null) {
            var fetching: Boolean = false
            if (!helper.loading) {
                val configId = helper.configId
                // Set once the first screen has been served from the local cache
                var usedCache = false
                if (!VipcNewsUtils.isNewsSupported(configId)) {
                    val configInfo = NewsConfigManager.getInstance().getConfig(configId)
                    if (configInfo != null && configInfo.isRefreshing
                        && (TextUtils.equals(NewsConfigManager.getInstance().getWallpaperKey(configId), "hiboard_double_column")
                            || (StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy?.firstUseCacheSwitch
                                ?: KNSpUtils.getLibSpInt("kn_first_cache_switch", 0)) == 1)
                    ) {
                        val wallpaperKey = NewsConfigManager.getInstance().getWallpaperKey(configId)
                        // The cache key is built from the wallpaper key, so each host entrance
                        // keeps its own cached page.
                        val librarySpString = KNSpUtils.getLibSpString(
                            AtomLandNotifySender.buildLastLoadCacheKey(wallpaperKey), ""
                        )
                        val knNewsOutput: KNNewsOutput? =
                            if (KNStringUtils.isNullOrEmpty(librarySpString)) null else KNJsonUtils.decode(
                                librarySpString, KNNewsOutput::class.java
                            )
                        if (knNewsOutput != null) {
                            // hasPending tells requestPreData that cached data was used, so it
                            // skips the ad controller's onRefresh.
                            helper.hasPending = true
                            // onDataChanged touches views, so off the main thread it is posted
                            // there through DataChangedNotifier.
                            if (KNThreadUtils.isMainThread()) {
                                // isHot true routes the page through getDuplicateRemovalResult;
                                // showRefreshAd false keeps saveLastFirstLoadCache from storing
                                // the cached page again.
                                helper.dataListener?.onDataChanged(knNewsOutput, 0, true, false)
                            } else {
                                KNThreadUtils.getMainThread().execute(DataChangedNotifier(helper, knNewsOutput))
                            }
                            NewsConfigManager.getInstance().getConfig(configId)
                            val hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(configId)
                            val bean = KNNewsReportBean()
                            bean.hostEntrance = hostEntrance.toString()
                            bean.resId = "null"
                            bean.cacheType = 2.toString()
                            bean.useReason = 1.toString()
                            ReportSender.reportEventAsync(bean, "00246|203")
                            helper.dataListener?.onFirstCacheAutoRefresh()
                            usedCache = true
                        }
                    }
                }
                if (!usedCache) {
                    NewsConfigManager.getInstance().getConfig(helper.configId)
                    val currentTimeMillis = System.currentTimeMillis()
                    NewsReportUtils.reportDoubleColumnRequest(
                        1,
                        NewsConfigManager.getInstance().getWallpaperKey(configId),
                        NewsConfigManager.getInstance().getSessionId(configId),
                        currentTimeMillis
                    )
                    helper.startLoad(0)
                    NewsConfigManager.getInstance().getConfig(configId)
                    fetching = true
                }
            }
            KNLog.logError("KNNewsBaseView", "loadPreData result $fetching")
            if (fetching) {
                // This requires mNewsAdapter to be set whenever a first load starts. The loading
                // state is posted: this runs on the SDK's async thread (initInAsyncThreadTask).
                val adapter: NewsFeedAdapter = this.mNewsAdapter!!
                // Pool value 1 is posted here; showNetErrorPage later sets 2 and onGlobalResetData
                // sets 1 again.
                if (adapter.isPlaceholderOnly()) {
                    adapter.sharedViewPool.postValue(1)
                }
            }
        }
    }

    private fun onCanScrollVerticallyChange(enable: Boolean) {
        // No-op: the api callback has no handler for this change.
    }

    /**
     * Removes exactly one row at position, rejecting a negative or out-of-range position and an
     * empty list. Animations are switched off first, then load-more is checked as after a drag
     * with positive dy, and when an auto-play controller exists a task is posted after 1000 ms.
     */
    private fun onFeedBackDelete(position: Int) {
        if (position < 0 || mNewsAdapter == null) {
            return
        }
        val data = mNewsAdapter!!.items
        if (KNUtils.isEmpty(data)) {
            return
        }
        if (position >= data!!.size) {
            return
        }
        // With the animator off the row vanishes without the item animator's effects; later data
        // paths switch it back on.
        mItemAnimator.setAllEnabled(false)
        val adapter = mNewsAdapter!!
        if (adapter.items != null) {
            for (index in position downTo position) {
                adapter.items.removeAt(index)
            }
            adapter.notifyItemRangeRemoved(position, 1)
        }
        // The list is one row shorter now, so paging may be due even without a scroll.
        onKNNewsListLoadMore(1, true)
        if (mDynamicBizController != null) {
            postDelayed(NewsBaseViewTask(this, 1), 1000)
        }
    }

    /**
     * Shared jump tail: adds task flags, attaches the tapped view's on-screen bounds, cover URL
     * and corner radius as image_bean_json when a view is given, starts the activity and overrides
     * the transition.
     */
    @SuppressLint("DiscouragedApi")
    private fun onItemClickJumpBase(intent: Intent, view: View?, info: KNNewsBaseViewInfo?) {
        val activity = HoverUtils.getActivity(mContext)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (!kotlin.jvm.internal.SystemNetworkUtils.l()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        if (view != null) {
            val position = IntArray(2)
            view.getLocationOnScreen(position)
            val width = view.width
            val height = view.height
            val bean = KNImageBean()
            bean.left = position[0]
            bean.top = position[1]
            bean.width = width
            bean.height = height
            bean.url = info!!.coverUrl
            bean.needMask = false
            val roundCornerRadius = KNRoundCornerUtils.getG2LevelRadiusWithPX(NewsConfigManager.getInstance().getConfig(mHashCodeKey).preloadCount)
            // The corner radius is computed in px from the config and sent in dp.
            bean.radio = KNResourceUtils.px2dp(roundCornerRadius.toFloat())
            val args = Bundle()
            val json = KNJsonUtils.encode(bean)
            args.putString("image_bean_json", json)
            intent.putExtras(args)
        }
        mContext.startActivity(intent)
        try {
            // The transition pair comes from the platform's activity_open_enter and
            // activity_open_exit animations when b_4 is 1, else the slide-from-right pair. The
            // cast to Activity throws when the context is not one; the catch logs it after the
            // activity has already started.
            val animId = if (kotlin.jvm.internal.SystemNetworkUtils.b_4 == 1) {
                resources.getIdentifier("activity_open_enter", "anim", "android")
            }
            else {
                R.anim.kn_right_sheet_slide_from_right
            }
            val slideDownAnimId = if (kotlin.jvm.internal.SystemNetworkUtils.b_4 == 1) {
                resources.getIdentifier("activity_open_exit", "anim", "android")
            }
            else {
                R.anim.kn_right_sheet_slide_to_right
            }
            (mContext as Activity).overridePendingTransition(animId, slideDownAnimId)
        }
        catch (e: Throwable) {
            KNLog.logThrowable(e)
        }
    }

    /**
     * Notes (type 10) get a note-page URI in the intent; any other item takes the plain base jump
     * with an intent that carries no data.
     */
    private fun onItemClickJumpNote(view: View, newsBaseViewInfo: KNNewsBaseViewInfo?) {
        newsBaseViewInfo!!.clickTs = System.currentTimeMillis()
        val version = VipcNewsUtils.getNewsSupportVersion(mHashCodeKey)
        val intent = Intent()
        intent.setPackage("com.vivo.hiboard")
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val onlineVideo: KNVideo? = newsBaseViewInfo.onlineVideo
        if (onlineVideo == null || onlineVideo.type != 10) {
            onItemClickJumpBase(intent, view, newsBaseViewInfo)
            return
        }
        // Falls back from the 540p covers to the 720p ones, then to the largest ones
        val noteBO: KNNoteBO? = onlineVideo.noteBO
        val notePictureMap: KNNoteBO.NotePictureMap? = noteBO?.notePictureMap
        var covers: List<KNCover>? = null
        if (notePictureMap != null) {
            covers = notePictureMap.cover540p
            if (KNUtils.isEmpty(covers)) {
                covers = notePictureMap.cover720p
                if (KNUtils.isEmpty(covers)) {
                    covers = notePictureMap.cover10800p
                }
            }
        }
        // Only the first cover of the chosen list is used; without one the URI carries an empty
        // url and sizes of 0.
        val videoCover: KNCover? = if (KNUtils.isEmpty(covers)) null else covers!!.get(0)
        val videoCoverUrl =
            if (videoCover == null) "" else videoCover.url
        val videoCoverWidth =
            if (videoCover == null) 0 else videoCover.width
        val videoCoverHeigth =
            if (videoCover == null) 0 else videoCover.height
        val builder = Uri.Builder().scheme("kxksdkvideo")
            .authority("kxk_note_page_hiboard")
            .appendQueryParameter("videoId", newsBaseViewInfo.onlineVideo.videoId)
            .appendQueryParameter(
                "cover", KNStringUtils.getUrlEncode(
                    videoCoverUrl
                )
            )
            .appendQueryParameter("coverWidth", videoCoverWidth.toString() + "")
            .appendQueryParameter("coverHeight", videoCoverHeigth.toString() + "")
            .appendQueryParameter("jumpScene", newsBaseViewInfo.onlineVideo.hostEntrance)
            .appendQueryParameter(
                "likeStatus",
                newsBaseViewInfo.likeStatus.toString() + ""
            )
            .appendQueryParameter(
                "likeCount",
                newsBaseViewInfo.onlineVideo.likedCount.toString() + ""
            )
            .appendQueryParameter("source", newsBaseViewInfo.onlineVideo.source)
            .appendQueryParameter(
                "videoType",
                newsBaseViewInfo.onlineVideo.videoType.toString() + ""
            )
            .appendQueryParameter("type", newsBaseViewInfo.onlineVideo.type.toString() + "")
            .appendQueryParameter("appPkg", KNSystemUtils.getAppPackageName())
            .appendQueryParameter(
                "appVer",
                KNSystemUtils.getAppVersionCode().toString() + ""
            )
            .appendQueryParameter("ugcReqId", newsBaseViewInfo.onlineVideo.ugcReqId.toString() + "")
            .appendQueryParameter(
                "algId",
                KNStringUtils.getUrlEncode(newsBaseViewInfo.onlineVideo.algId)
            )
            .appendQueryParameter(
                "hostSource",
                newsBaseViewInfo.onlineVideo.hostSource
            )
        val user: KNUser? = newsBaseViewInfo.onlineVideo.user
        builder.appendQueryParameter("upId", if (user != null) user.userId else "")
        builder.appendQueryParameter("clickTs", newsBaseViewInfo.clickTs.toString() + "")
        builder.appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().uuid as String?)
        builder.appendQueryParameter("knMode", version.toString() + "")
        // Shared parameters for the host entrance and this view's key are appended last, after the
        // item fields.
        NewsSupportManager.appendCommonParams(
            builder,
            newsBaseViewInfo.onlineVideo.hostEntrance,
            mHashCodeKey
        )
        val uri = builder.build()
        intent.data = Uri.parse(uri.toString())
        onItemClickJumpBase(intent, view, newsBaseViewInfo)
    }

    /**
     * Builds the paper URI from the item, or without item parameters when it is null, and starts
     * it with the same task-flag rules as onItemClickJumpBase but without bounds extras or a
     * transition override.
     */
    private fun onItemClickJumpPaper(newsBaseViewInfo: KNNewsBaseViewInfo?) {
        val magazineUriBuilder = NewsUriBuilder()
        val version = VipcNewsUtils.getNewsSupportVersion(mHashCodeKey)
        newsBaseViewInfo?.let {
            magazineUriBuilder.fillParams(it, false, version)
        }
        val uri = magazineUriBuilder.build2(version, null)
        val intentMagazine = Intent()
        intentMagazine.data = uri
        intentMagazine.action = Intent.ACTION_VIEW
        intentMagazine.addCategory(Intent.CATEGORY_DEFAULT)
        val activity = HoverUtils.getActivity(mContext)
        if (activity == null) {
            intentMagazine.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (!SystemNetworkUtils.l()) {
            intentMagazine.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        mContext.startActivity(intentMagazine)
    }

    /**
     * Video types 1 and 9 get a detail-page URI with playback metadata, like state and request
     * ids; anything else takes the plain base jump.
     */
    private fun onItemClickJumpVideo(view: View?, newsBaseViewInfo: KNNewsBaseViewInfo?) {
        newsBaseViewInfo!!.clickTs = System.currentTimeMillis()
        val version = VipcNewsUtils.getNewsSupportVersion(mHashCodeKey)
        val intent = Intent()
        intent.setPackage("com.vivo.hiboard")
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val onlineVideo: KNVideo? = newsBaseViewInfo.onlineVideo
        if (onlineVideo == null || (onlineVideo.type != 1 && onlineVideo.type != 9)) {
            onItemClickJumpBase(intent, view, newsBaseViewInfo)
            return
        }
        val hostEntrance = newsBaseViewInfo.onlineVideo.hostEntrance
        val builder = Uri.Builder().scheme("kxksdkvideo")
            .authority("kxk_detail_page_hiboard")
            .appendQueryParameter("videoId", newsBaseViewInfo.onlineVideo.videoId)
            .appendQueryParameter("type", newsBaseViewInfo.onlineVideo.type.toString() + "")
            .appendQueryParameter("videoType", newsBaseViewInfo.onlineVideo.videoType.toString() + "")
            .appendQueryParameter(
                "url", KNStringUtils.getUrlEncode(
                    newsBaseViewInfo.onlineVideo.playUrl
                )
            )
            .appendQueryParameter(
                "cover", KNStringUtils.getUrlEncode(
                    newsBaseViewInfo.onlineVideo.frameCoverUrl
                )
            )
            .appendQueryParameter("timeout", newsBaseViewInfo.onlineVideo.timeout.toString() + "")
            .appendQueryParameter(
                "publishTime",
                newsBaseViewInfo.onlineVideo.serverPublishTime.toString() + ""
            )
            .appendQueryParameter("width", newsBaseViewInfo.onlineVideo.playWidth.toString() + "")
            .appendQueryParameter("height", newsBaseViewInfo.onlineVideo.playHeight.toString() + "")
            .appendQueryParameter("jumpScene", hostEntrance)
            .appendQueryParameter("videoSource", newsBaseViewInfo.onlineVideo.source)
            .appendQueryParameter("bitrate", newsBaseViewInfo.onlineVideo.bitrate.toString() + "")
            .appendQueryParameter("codecType", newsBaseViewInfo.onlineVideo.codecType)
            .appendQueryParameter("title", KNStringUtils.getUrlEncode(newsBaseViewInfo.title))
            .appendQueryParameter(
                "meanVolume",
                KNStringUtils.getUrlEncode(newsBaseViewInfo.onlineVideo.meanVolume)
            )
            .appendQueryParameter(
                "maxVolume",
                KNStringUtils.getUrlEncode(newsBaseViewInfo.onlineVideo.maxVolume)
            )
            .appendQueryParameter(
                "likeStatus",
                newsBaseViewInfo.likeStatus.toString() + ""
            )
            .appendQueryParameter(
                "likeCount",
                newsBaseViewInfo.onlineVideo.likedCount.toString() + ""
            )
            .appendQueryParameter("appPkg", KNSystemUtils.getAppPackageName())
            .appendQueryParameter(
                "play_let_bean",
                KNStringUtils.getUrlEncode(KNJsonUtils.encode(newsBaseViewInfo.onlineVideo.playletDetail))
            )
            .appendQueryParameter(
                "appVer",
                KNSystemUtils.getAppVersionCode().toString() + ""
            )
            .appendQueryParameter("ugcReqId", newsBaseViewInfo.onlineVideo.ugcReqId.toString() + "")
            .appendQueryParameter(
                "algId",
                KNStringUtils.getUrlEncode(newsBaseViewInfo.onlineVideo.algId)
            )
            .appendQueryParameter(
                "hostSource",
                newsBaseViewInfo.onlineVideo.hostSource
            )
        val user: KNUser? = newsBaseViewInfo.onlineVideo.user
        builder.appendQueryParameter("upId", if (user != null) user.userId else "")
        val clientMixAdConfig: String? = null
        builder.appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().uuid as String?)
        builder.appendQueryParameter("clickTs", newsBaseViewInfo.clickTs.toString() + "")
        builder.appendQueryParameter("clientMixAdConfig", KNStringUtils.getUrlEncode(clientMixAdConfig))
        // This flag is the inverse of SystemNetworkUtils.l(), the same test that decides FLAG_ACTIVITY_CLEAR_TASK
        // in onItemClickJumpPaper.
        builder.appendQueryParameter(
            "moveOutHiboard",
            if (SystemNetworkUtils.l()) "0" else "1"
        )
        builder.appendQueryParameter("knMode", version.toString() + "")
        NewsSupportManager.appendCommonParams(builder, hostEntrance, mHashCodeKey)
        val uri = builder.build()
        // The same URL is preloaded through WarmUpManager before the activity starts.
        val jumpUrl = uri.toString()
        (ResponsiveDisplayUtils.secureStore!!.target as WarmUpManager).preload(jumpUrl)
        intent.data = Uri.parse(jumpUrl)
        onItemClickJumpBase(intent, view, newsBaseViewInfo)
    }

    /**
     * Sends one dislike trace with content id, type code, dislike type and tag, host entrance and
     * request ids; search info is added only when the video has a non-empty search word. A null
     * type or session id becomes the text null through toString.
     */
    private fun onReportFeedBackClick(
        itemViewInfo: KNNewsBaseViewInfo?,
        type: String?,
        dislikeTag: String?,
        algId: String?,
        doubleColumnSessionId: String?
    ) {
        val videoId = NewsReportUtils.getInfoVideoId(itemViewInfo)
        val typeCode = NewsReportUtils.getReportTypeCode(itemViewInfo)
        val hostSource: String? = itemViewInfo?.onlineVideo?.hostSource
        val requestId: String? = itemViewInfo?.onlineVideo?.ugcReqId
        val hostEntrance = getCurrentHostEntrance()
        val info: KNVideo? = itemViewInfo?.onlineVideo
        val bean =
            KNNewsReportBean()
        bean.contentId = videoId.toString() + ""
        bean.type = typeCode.toString() + ""
        bean.dislikeType = type.toString() + ""
        bean.dislikeTag = dislikeTag
        bean.hostEntrance = hostEntrance.toString() + ""
        bean.requestId = requestId
        bean.algId = algId
        bean.doubleColumnSessionId = doubleColumnSessionId.toString() + ""
        bean.hostSource = hostSource
        if (info != null) {
            if (info.searchInfo != null && !TextUtils.isEmpty(info.searchInfo.searchWord)) {
                bean.searchInfo = KNJsonUtils.encode(info.searchInfo)
            }
        }
        KNThreadUtils.runInAsyncThread(
            ReportTask(
                bean,
                3,
                "320|005|01|203"
            )
        )
        val reportMap = HashMap<String?, String?>()
        reportMap["content_id"] = videoId.toString() + ""
        reportMap["content_type_magazine"] = typeCode.toString() + ""
        reportMap["dislike_type"] = type.toString() + ""
    }

    /**
     * Builds the leave report. checkDuration comes from the expose tracker: its duration when
     * positive, else now minus its start time in seconds (started 12,500 ms ago gives 12.5), else
     * null. The pv-reason JSON is included only on the first exposure.
     */
    private fun onReportNewsLeave(
        duration: Double,
        leaveItemCount: Int
    ) {
        var checkDuration: String? = null
        if (mVisibilityChangeListener != null) {
            val tracker =
                mVisibilityChangeListener as NewsExposeTracker
            val oldduration = tracker.duration
            if (oldduration > 0.0) {
                checkDuration = oldduration.toString()
            } else if (tracker.startTime > 0L) {
                //自行计算的用在duration值无效的情况
                checkDuration =
                    ((System.currentTimeMillis() - tracker.startTime) / 1000f).toDouble().toString()
            }
        }
        if (KNLog.enabled) {
            KNLog.logDebug(
                "KNNewsBaseView", "[onReportNewsLeave] -- formatUserEventTime=" + KNTimeUtils.formatTimeStamp(mUserEventTime)
                        + " duration: " + duration + ", checkDuration:" + checkDuration
            )
        }
        val hostEntrance = getCurrentHostEntrance()
        val exposeCount: Int = mExposeCount
        val doubleColumnSessionId = NewsConfigManager.getInstance()
            .getSessionId(mHashCodeKey)
        val pvReason: String?
        pvReason = if (mExposeCount == 1) {
            KNJsonUtils.encode(mPvReasonBean)
        } else {
            ""
        }
        val pageFromMagazine = NewsConfigManager.getInstance()
            .getFallbackString(mHashCodeKey)
        val userEventTime: Long = mUserEventTime
        val searchKey: String? = getSearchKey()
        val bean =
            KNNewsReportBean()
        bean.duration = duration.toString() + ""
        bean.hostEntrance = hostEntrance.toString() + ""
        bean.exposeCount = exposeCount.toString() + ""
        bean.leaveItemCount = leaveItemCount.toString() + ""
        bean.doubleColumnSessionId = doubleColumnSessionId.toString() + ""
        bean.damageInfo = pvReason
        bean.pageFromMagazine = pageFromMagazine
        bean.userEventTime = userEventTime
        bean.checkDuration = checkDuration

        // 查询链路专用字段
        if (!TextUtils.isEmpty(searchKey)) {
            // A non-empty search key adds search info whose request id is derived from the key.
            val requestId: String? =
                EglHelper.getInstance().getDeviceId(searchKey)
            val searchInfo = KNSearchInfo()
            searchInfo.searchRequestId = requestId
            searchInfo.searchWord = searchKey
            bean.searchInfo = KNJsonUtils.encode(searchInfo)
        }
        KNThreadUtils.runInAsyncThread(
            ReportTask(
                bean,
                3,
                "320|001|98|203"
            )
        )
    }

    /**
     * Shows the feedback menu for the item bound to the holder; returns whether it was shown.
     */
    private fun onShowFeedBack(
        viewHolder: RecyclerView.ViewHolder,
        x: Float, y: Float
    ): Boolean {
        // Guards in order: the zoomSupported config flag, a bound adapter position, UI mode one,
        // an item with a video, then a cover shown ratio of at least 40; any failed guard returns
        // false and the long press shows nothing.
        if (!mConfigBuilder.zoomSupported) {
            return false
        }
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        if (!AppUiUtils.isUiModeOne()) {
            return false
        }
        val itemViewInfo =
            mNewsAdapter!!.getItem(position) as KNNewsBaseViewInfo?
        if (itemViewInfo == null || itemViewInfo.onlineVideo == null) {
            return false
        }
        var feedBackView: View = viewHolder.itemView
        var boundView: View = viewHolder.itemView
        var isAd = false
        // Ad holders anchor the menu at their feedback view and measure their cover; video holders
        // use the cover and the more-action button; any other holder uses its whole item view for
        // both.
        if (viewHolder is AdItemInfo) {
            val adItemInfo = viewHolder as AdItemInfo
            feedBackView = adItemInfo.feedbackView
            boundView = adItemInfo.coverImage
            isAd = true
        } else if (viewHolder is KNNewsVideoViewHolder) {
            val holder = viewHolder as KNNewsVideoViewHolder
            boundView = holder.coverImage
            feedBackView = holder.moreActionButton
        }
        val percent: Float =
            KNViewUtils.getShownRatio(boundView)
        if (percent < 40) {
            return false
        }
        val helper: FeedbackTextHelper
        // Ads need a non-empty dislike list; content needs at least one of the dislike and report
        // lists; otherwise no menu is shown.
        if (isAd) {
            val dislikes: List<KNAdsItem.Dislikes>? = itemViewInfo.onlineVideo.ad?.dislikes
            if (itemViewInfo.onlineVideo.ad == null || dislikes == null || dislikes.isEmpty()) {
                return false
            }
            helper = FeedbackTextHelper(mContext)
            helper.adFeedbackItems = itemViewInfo.onlineVideo.ad.dislikes
        } else {
            val basic: KNBasic? = itemViewInfo.onlineVideo.basic
            if (basic == null
                || basic.dislike == null
                || basic.dislike.dislikeV2 == null
            ) {
                return false
            }

            val disLikeList: List<KNOxygenDislikeReason?>? = basic.dislike.dislikeV2.disLikeList
            val disLikeOtherList: List<KNOxygenDislikeReason?>? =
                itemViewInfo.onlineVideo.basic.dislike.dislikeV2.disLikeOtherList
            if (disLikeList.isNullOrEmpty() && disLikeOtherList.isNullOrEmpty()) {
                return false
            }
            helper = FeedbackTextHelper(mContext)
            helper.feedbackItems = itemViewInfo.onlineVideo.basic.dislike.dislikeV2.disLikeList
            helper.reportItems = itemViewInfo.onlineVideo.basic.dislike.dislikeV2.disLikeOtherList
        }
        // An image anchor is moved to the touch point before the menu is anchored to it.
        if (feedBackView is ImageView) {
            feedBackView.setX(x)
            feedBackView.setY(y)
        }
        val videoId = NewsReportUtils.getInfoVideoId(itemViewInfo)
        val typeCode = NewsReportUtils.getReportTypeCode(itemViewInfo)
        val hostSource: String? = itemViewInfo.onlineVideo?.hostSource
        var requestId: String? = ""
        requestId = if (itemViewInfo.onlineVideo != null) itemViewInfo.onlineVideo.ugcReqId else ""
        val hostEntrance = getCurrentHostEntrance()

        var algId: String? = ""
        algId = if (itemViewInfo.onlineVideo != null) itemViewInfo.onlineVideo.algId else ""

        val doubleColumnSessionId = NewsConfigManager.getInstance()
            .getSessionId(mHashCodeKey)
        val bean =
            KNNewsReportBean()
        bean.contentId = videoId.toString() + ""
        bean.requestId = "$requestId"
        bean.type = typeCode.toString() + ""
        bean.hostEntrance = hostEntrance.toString() + ""
        bean.algId = algId
        bean.doubleColumnSessionId = doubleColumnSessionId.toString() + ""
        bean.hostSource = hostSource
        // algConcatId nests the request and content ids as JSON inside the same report.
        val algConcatId = ReportRequestBean()
        algConcatId.requestId = bean.requestId
        algConcatId.contentId = bean.contentId
        bean.algConcatId = KNJsonUtils.encode(algConcatId)
        if (itemViewInfo.onlineVideo != null) {
            if (itemViewInfo.onlineVideo.searchInfo != null && !TextUtils.isEmpty(
                    itemViewInfo.onlineVideo.searchInfo.searchWord
                )
            ) {
                bean.searchInfo = KNJsonUtils.encode(itemViewInfo.onlineVideo.searchInfo)
            }
        }
        ReportSender.reportTraceAsync(bean,
            "320|005|02|203"
        )
        // Scrolling stays off while the menu is shown; the menu's dismiss listener turns it back
        // on through runDismissFeedbackMenuAction.
        setCanScrollVertically(false)
        showFeedbackMenu(
            mContext, feedBackView, boundView, isAd, helper,
            position, itemViewInfo
        )
        val reportMap = HashMap<String, String>()
        reportMap["content_id"] = "" + videoId
        reportMap["content_type_magazine"] = "" + typeCode
        return true
    }

    /**
     * Toggles scrolling on the layout manager when one exists; the follow-up hook does nothing.
     */
    private fun setCanScrollVertically(canScroll: Boolean) {
        if (mLayoutManager != null) {
            mLayoutManager!!.scrollEnabled = canScroll
        }
        onCanScrollVerticallyChange(canScroll)
    }

    /**
     * Hides the error page through the host notification and shows the list.
     */
    private fun showContent() {
        notifyNetErrorPageVisibleChange(View.GONE)
        KNViewUtils.setViewVisibility(mRecyclerView, View.VISIBLE)
    }

    @SuppressLint("InflateParams")
    private fun showFabRefresh() {
        // Adds the floating refresh button once, in paused mode after init: sends a show report,
        // inflates the layout unless a kn_news_fab_shadow view exists, sets margins from the
        // config or defaults, tints the icon with the theme colour, scales and fades it in over
        // 300 ms, and wires both views to onRefreshClick. Errors are logged, not thrown.
        try {
            if (mRecyclerView != null && mContext != null) {
                if (!mHasInit) return
                if (mConfigBuilder!!.isPaused) {
                    val channelId = NewsConfigManager.getInstance().getWallpaperKey(mHashCodeKey)
                    val magazineSession = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
                    val channelIdReportV2 = KNNewsReportBean().apply {
                        this.hostEntrance = channelId.toString()
                        this.doubleColumnSessionId = magazineSession.toString()
                    }
                    ReportSender.reportTraceAsync(
                        channelIdReportV2,
                        "320|009|02|203"
                    )
                    // An existing shadow view marks the button as already added; the show report
                    // above has been sent either way.
                    if (findViewById<View>(R.id.kn_news_fab_shadow) != null) return
                    val refreshLayout = LayoutInflater.from(mContext)
                        .inflate(R.layout.kn_news_refresh_layout, null, false)
                    val refreshView = refreshLayout
                    addView(refreshView)
                    val shadowView = refreshLayout.findViewById<View>(R.id.kn_news_fab_shadow)!!
                    val fabParam = shadowView.layoutParams
                    if (fabParam is ViewGroup.MarginLayoutParams) {
                        fabParam.bottomMargin =
                            NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                                ?.let { it.refreshBottom }
                                ?: NewsDisplayConfig.refreshMarginBottom
                        fabParam.marginEnd =
                            NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                                ?.let { it.refreshEnd }
                                ?: NewsDisplayConfig.refreshMarginEnd
                        shadowView.layoutParams = fabParam
                    }
                    shadowView.alpha = 0f
                    val fabView = refreshLayout.findViewById<ImageView>(R.id.kn_news_fab_floating_btn)!!
                    val vectorDrawableCompat = fabView.drawable
                    if (vectorDrawableCompat is VectorDrawable) {
                        vectorDrawableCompat.setTintList(ColorStateList.valueOf(
                            KNOSFontUtils.getOSColor(
                                KNOSFontUtils.getThemeColor(),
                                false
                            )
                        ))
                    }
                    val listenScaleX = ObjectAnimator.ofFloat(shadowView, "scaleX", 0f, 1f)
                    val listenScaleY = ObjectAnimator.ofFloat(shadowView, "scaleY", 0f, 1f)
                    val listenerSet = AnimatorSet().apply {
                        playTogether(listenScaleX, listenScaleY)
                        interpolator = BezierInterpolator(0.25f, 0.1f, 0.25f)
                        duration = 300L
                    }
                    listenerSet.start()
                    val animator = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f)
                    animator.apply {
                        interpolator = BezierInterpolator(0.4f, 0f, 0.6f)
                        duration = 300
                        start()
                    }
                    val clickListener = View.OnClickListener { onRefreshClick(fabView) }
                    shadowView.setOnClickListener(clickListener)
                    fabView.setOnClickListener(clickListener)
                }
            }
        } catch (e: Throwable) {
            KNLog.logThrowable(e)
        }
    }

    /**
     * Pool value 2 is the error state that calPvReason reports as net_error.
     */
    private fun showNetErrorPage() {
        KNLog.logDebug("KNNewsBaseView", "showNetErrorPage")
        notifyNetErrorPageVisibleChange(View.VISIBLE)
        val newsAdapter = mNewsAdapter!!
        if (newsAdapter.isPlaceholderOnly()) {
            newsAdapter.sharedViewPool.setValue(2)
        }
    }

    /**
     * Removing before posting keeps a single pending check however often this runs.
     */
    private fun startCheckVisibleTask() {
        if (mCheckViewVisibleTask == null) {
            mCheckViewVisibleTask = NewsBaseViewTask(this, 9)
        }
        KNThreadUtils.getMainHandler().removeCallbacks(mCheckViewVisibleTask!!)
        KNThreadUtils.getMainHandler().postDelayed(mCheckViewVisibleTask!!, 100L)
    }

    /**
     * Cancels the pending check and drops the task; startCheckVisibleTask creates a new one.
     */
    private fun stopCheckVisibleTask() {
        mCheckViewVisibleTask?.let { KNThreadUtils.getMainHandler().removeCallbacks(it) }
        mCheckViewVisibleTask = null
    }

    /**
     * A negative count is stored as 0 on the video; the like text is formatted from the value as
     * passed.
     */
    private fun updateLiker(info: KNNewsBaseViewInfo, likeCount: Int, likeStatus: Int) {
        info.likeStatus = likeStatus
        info.onlineVideo.setLikedCount(likeCount.coerceAtLeast(0))
        info.likeNum = KNCountFormatUtils.getStringForLikeNum((likeCount))
    }

    /**
     * Takes the playlet title, updates the cover only when it differs, and swaps in the new video.
     */
    private fun updateUI(info: KNNewsBaseViewInfo, onlineVideo: KNVideo) {
        info.title = com.bumptech.glide.FloatAccessorUtils.getPlayletTitle(onlineVideo)
        if (!TextUtils.equals(info.coverUrl, onlineVideo.coverUrl)) {
            info.coverUrl = onlineVideo.coverUrl
        }
        info.onlineVideo = onlineVideo
    }

    /**
     * Reports each ad item once: skips placeholders and items already flagged, sets the flag
     * before checking for a video and ad (so items without an ad are marked too), records the
     * first ad exposure time, and runs the report on the task thread.
     */
    open fun adExposureReport(position: Int, info: Any?) {
        if (info is KNNewsBaseViewInfo) {
            if (info.itemType == -1) {
                return
            }
            if (info.hasAdReported) {
                return
            }
            info.hasAdReported = true
            val video = info.onlineVideo ?: return
            if (video.ad == null) {
                return
            }
            setFirstAdExposureTime()
            KNThreadUtils.getTaskThread().execute(ViewTask(this, video, position, 1))
        }
    }

    /**
     * Reports only under the V2 exposure strategy.
     */
    override fun adExposureReportV2(position: Int, info: Any?) {
        if (StrategyConfigHolder.DEFAULT.isAdExposureV2Enabled()) {
            adExposureReport(position,info)
        }
    }

    open fun autoScrollBack() {
    }

    /**
     * Every touch passes through the scroll tracker before normal dispatch, so it sees gestures
     * the children consume.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DoubleColumnScrollTrackerManager.getInstance().handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getAdSessionId(): String? {
        return this.mAdSessionId
    }

    /**
     * Host entrance is the config's wallpaperRecommendKey, with the manager's wallpaper key for
     * this view as fallback.
     */
    open fun getCurrentHostEntrance(): String? {
        return if (mConfigBuilder != null) {
            mConfigBuilder!!.wallpaperRecommendKey
        } else NewsConfigManager.getInstance().getWallpaperKey(
            mHashCodeKey
        )
    }

    override fun getCurrentInput(): Any? {
        return null
    }

    /**
     * Removes large-image ad types and null entries; null or empty input is returned unchanged.
     */
    open fun getDuplicateADRemovalResult(intputList: List<KNNewsBaseViewInfo>?): List<KNNewsBaseViewInfo>? {
        if (KNUtils.isEmpty(intputList)) {
            return intputList
        }
        val allList: MutableList<KNNewsBaseViewInfo> = ArrayList()
        for (info in intputList!!) {
            if (info != null) {
                val itemType = info.itemType
                if (!AdItemUtils.isLargeImageType(itemType)) {
                    allList.add(info)
                }
            }
        }
        return allList
    }

    open fun getDuplicateRemovalResult(dataList: MutableList<KNNewsBaseViewInfo>?): MutableList<KNNewsBaseViewInfo>? {
        return dataList
    }

    open fun getFirstAdExposureTime(): Long {
        return mFirstAdExposureTime
    }

    open fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }

    open fun getRefreshCount(): Int {
        val supportColumn = 1
        return supportColumn
    }

    /**
     * Empty string when a view is cached for this key, else null; leave and exposure reports add
     * search info only for a non-empty key, so this base version adds none.
     */
    open fun getSearchKey(): String? {
        val searchKey = if (ViewCache.getCachedView(mHashCodeKey) != null) "" else null
        return searchKey
    }

    /**
     * Two columns; onConfigurationChanged rebuilds the layout manager when an override returns a
     * different count.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    open fun getUgcSdkDoubleColumnInfoList(dataList: T?): MutableList<KNNewsBaseViewInfo> {
        return ArrayList()
    }

    open fun handlePreSuccessData(data: Any?, cardType: Int) {
    }

    /**
     * For a refresh (cmd 1) that produced no data: ends the refreshing flag and, in cache-pool
     * mode, puts the ad controller into loading.
     */
    open fun handleRefreshAd(cmd: Int) {
        if (cmd == 1) {
            mIsRefreshing = false
            val mNewsAdInsertController = this.mNewsAdInsertController
            if (mNewsAdInsertController == null) return
            if (mIsCachePoolMode) {
                mNewsAdInsertController.setLoading(true)
            }
        }
    }

    /**
     * When the config's isFooterShown flag is set and the view became visible with real data,
     * polling starts if no positions are laid out yet or the list has no on-screen rect; otherwise
     * nothing is scheduled.
     */
    open fun handleViewVisibleChange(viewVisible: Boolean) {
        if (!NewsConfigManager.getInstance().getConfig(mHashCodeKey)!!.isFooterShown) {
            KNLog.logDebug("KNNewsBaseView", "handleViewVisibleChange ==> needCheckViewVisible is false")
            return
        }
        if (!viewVisible) {
            KNLog.logDebug("KNNewsBaseView", "handleViewVisibleChange ==> viewVisible is false")
            return
        }
        if (isFakeData()) {
            KNLog.logDebug("KNNewsBaseView", "handleViewVisibleChange ==> isFakeData is true")
            return
        }
        if (mRecyclerView != null) {
            val mLayoutManager: KNNewsStaggeredGridLayoutManager? = mLayoutManager
            if (mLayoutManager != null) {
                val start = mLayoutManager.findFirstVisibleItemPosition()
                var end = mLayoutManager.findLastVisibleItemPosition()
                val itemCount = mNewsAdapter!!.itemCount
                var notHasPosition = true
                if (end >= itemCount) {
                    end = mNewsAdapter!!.itemCount - 1
                }
                if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION) {
                    notHasPosition = false
                }
                val rvIsVisible = mRecyclerView!!.getLocalVisibleRect(mTempRect)
                KNLog.logDebug("KNNewsBaseView", "handleViewVisibleChange ==> start=$start end=$end notHasPosition=$notHasPosition rvIsVisible=$rvIsVisible")
                if (notHasPosition || !rvIsVisible) {
                    startCheckVisibleTask()
                }
                return
            }
        }
        KNLog.logDebug("KNNewsBaseView", "handleViewVisibleChange ==> mRecyclerView is null")
    }

    open fun handlerPreSuccess(response: KNNetResponse<T>?) {}

    /**
     * Runs once per view. mHasInit is set first so the async first load passes its guard; then the
     * lifecycle owner starts at CREATED, a given config is registered under the view key, the
     * default host entrance is set, the adapter and exposure batch are built, and the views and
     * async work follow.
     */
    open fun init(builder: NewsDisplayConfig?) {
        if (mHasInit) {
            KNLog.logDebug("KNNewsBaseView", "init return for has init")
            return
        }
        mHasInit = true
        PageLoadTracer.getInstance().apply {
            startTimes.put("double_column_page", System.currentTimeMillis())
        }
        mNeedPreLazyNotify = false
        KNWebUtils.getUserAgent()
        mLifecycleOwner = LifecycleOwnerImpl()
        val registry = mLifecycleOwner!!.registry
        registry?.currentState = Lifecycle.State.CREATED
        KNLog.logDebug("KNNewsBaseView", "init")
        if (builder != null) {
            mConfigBuilder = builder
            mPvReasonBean!!.magazineOptV3Enable =
                StrategyConfigHolder.DEFAULT.isMagazineOptV3Enabled()
            NewsConfigManager.getInstance().configMap.put(mHashCodeKey, builder)
            val sessionHolder = Globals.holder
            KNLog.logDebug("UgcSdkSessionIdManager", "setSessionId: null")
            sessionHolder.next = null
        }
        ReportSender.defaultHostEntrance = mConfigBuilder!!.wallpaperRecommendKey
        val callback = NewsBaseViewCallback(this)
        mNewsAdapter = NewsFeedAdapter(
            callback,
            mHashCodeKey,
            this,
            mLifecycleOwner,
            this
        )
        if (mItemExposeHelper == null) {
            mItemExposeHelper = NewsItemBatch((mNewsAdapter))
        }
        initContentView()
        initRunInAsyncThread()
    }

    /**
     * Builds the list once, returning if it exists, and only on the main thread, reposting itself
     * otherwise; onDataChanged and onFail call it first so data arriving early still finds views.
     */
    open fun initContentView() {
        if (mRecyclerView != null) {
            return
        }
        if (!KNThreadUtils.isMainThread()) {
            KNThreadUtils.getMainThread().execute(NewsBaseViewTask(this, 8))
            return
        }
        mRecyclerView = null
        mRecyclerView = KNNewsExposeRecyclerView(mContext, null)
        mRecyclerView!!.post(NewsDeferredTask(this, 2))
        NewsConfigManager.getInstance().getConfig(mHashCodeKey)
        addView(mRecyclerView)
        val recyclerView: RecyclerView = mRecyclerView!!
        val adapter = mNewsAdapter
        val currentHostEntrance = getCurrentHostEntrance()
        val hashCodeKey = mHashCodeKey
        // The auto-play controller is bound to this list, adapter and key, with the host entrance
        // as its session id.
        val dynamicBizController = DoubleColumnAutoPlay()
        dynamicBizController.list = ArrayList<Any?>()
        dynamicBizController.recyclerView = (recyclerView)
        dynamicBizController.adapter = (adapter)
        dynamicBizController.channelId = (hashCodeKey)
        dynamicBizController.sessionId = (currentHostEntrance)
        mDynamicBizController = dynamicBizController
        mAlbeVanManager = AlbeVanExposeManager()
        val hasMore = NewsConfigManager.getInstance().getConfig(mHashCodeKey)?.hasMore
                ?: false
        misNoBackground = hasMore
        // Night-mode changes re-theme the list tree only when misNoBackground is false.
        if (!misNoBackground) {
            ConfigObserver(this,
                NightModeTracker().apply {
                    listener = NightModeListener { onContentResourceChanged(it) }
                    val configuration = this@KNNewsBaseView.context.resources.configuration
                    // isNightModeActive exists from API 30; older versions read the night bits of
                    // uiMode.
                    isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        configuration.isNightModeActive
                    } else {
                        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                    }
                })
        }
        var topTitle = false
        if (NewsConfigManager.getInstance().isTopTitleAreaEnabled(
                mHashCodeKey
            )
        ) {
            topTitle = true
        }
        mRecyclerView!!.addItemDecoration(StaggeredGridSpacingDecoration(
            mConfigBuilder!!.scaleX,
            mConfigBuilder!!.isLayoutDirty,
            mConfigBuilder!!.maxCacheSize,
            mConfigBuilder!!.prefetchCount,
            topTitle
        )
        )
        mRecyclerView!!.setItemAnimator(mItemAnimator)
        mItemAnimator.setAllEnabled(true)
        // The span count comes from getSpanCount so subclass overrides apply; the callback type 2
        // marks this first layout manager.
        mLayoutManager = KNNewsStaggeredGridLayoutManager(getSpanCount(),
            NewsLoadCallback(this, 2),
            mHashCodeKey
        ).apply { this.reverseLayout = false }
        mRecyclerView!!.layoutManager = mLayoutManager
        mLoadMoreAdapter = LoadMoreAdapter(mHashCodeKey)
        // With isolateViewTypes false each adapter's view type values are used as they are, so the
        // feed and footer share one type space and must not reuse a value for different layouts.
        mConcatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            mNewsAdapter!!,
            mLoadMoreAdapter!!
        )
        mLoadMoreAdapter!!.loadMoreView = NewsLoadCallback(this, 0)
        mRecyclerView!!.adapter = mConcatAdapter
        // Keep at most 15 recycled views of item type 0.
        val scrapViewCleaner = ScrapViewCleaner().apply {
            setMaxRecycledViews(0, 15)
            scrapViewsInUse.put(0, ViewTypeCountHolder(
                0,
                6
            ))
            scrapViewsInUse.put(-1, ViewTypeCountHolder(
                -1,
                1
            ))
        }
        KNThreadUtils.getMainHandler().post(androidx.emoji2.text.TripleArgTaskDispatcher(1, scrapViewCleaner, mRecyclerView, mNewsAdapter))
        mNewsAdapter!!.clickListener = NewsBaseViewCallback(this)
        mNewsAdapter!!.headerView = NewsBaseViewCallback(this)

        mRecyclerView!!.addOnScrollListener(NewsScrollListener(this))
        initRecText()
        if (mConfigBuilder!!.isPaused) {
            initRefreshIfNeed()
        }

        // A second observer on the list itself forwards night-mode changes through a dispatcher.
        ConfigObserver(
            mRecyclerView,
            NightModeTracker().apply {
                listener = androidx.core.app.ListenerCallbackDispatcher(this@KNNewsBaseView, 4)
                val configuration = mRecyclerView!!.context.resources.configuration
                isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    configuration.isNightModeActive
                } else {
                    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }
            })
    }

    /**
     * Inserts only inside the current list: an empty list takes the items at the end, and a
     * position equal to or beyond the size is logged and dropped. With 10 items, position 9
     * inserts before the last row and position 10 is dropped.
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
    fun isFakeData(): Boolean {
            // Real data short-circuits; a missing adapter or empty list counts as fake. The first
            // non-null item that is not a loading row (6) decides: a placeholder (-1) means fake,
            // anything else real, so [loading, placeholder] is fake and [loading, video] is not.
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

    /**
     * With a helper, refreshing is the helper's loading state for type 1, and a read error counts
     * as not refreshing; without one, mIsRefreshing is used.
     */
    fun isRefreshing(): Boolean {
            val requestHelper = mRequestHelper
            val result: Boolean
            if (requestHelper != null) {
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
        return loadMoreView != null && loadMoreView.visibility == View.VISIBLE
    }

    //======================NetErrorPage===========================
    fun notifyNetErrorPageVisibleChange(visible: Int) {
        // The visibility value is only logged; with a host callback getRefreshCount is called.
        KNLog.logDebug(TAG, "notifyNetErrorPageVisibleChange visible $visible")
        if (mApiCallback != null) {
            getRefreshCount()
        }
    }

    //======================================================
    //============IKNNewsAdRequestCallback===================
    override fun onAdsFail() {
        // Only when the ad slot is not visible: a stage-3 request report is sent and the
        // controller is enabled.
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

    /**
     * Ads arrived: animations back on and the controller set to loading.
     */
    override fun onAdsSuccess(count: Int) {
        mItemAnimator.setAllEnabled(true)
        mNewsAdInsertController?.setLoading(true)
    }

    /**
     * Creates, once, the exposure helper with its visibility listener; on every attach starts its
     * polling and lifecycle observer; registers the activity with the slide FPS tracer unless it
     * already is; and adds this view to the scroll tracker list, compared by identity.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mExposeHelper == null) {
            try {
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
                exposeHelper.startPolling()
                val lifecycleOwner = exposeHelper.lifecycleOwner
                val lifecycleObserver = exposeHelper.lifecycleObserver
                if (lifecycleOwner != null && lifecycleObserver != null) {
                    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                }
            } catch (throwable: Throwable) {
                KNLog.logThrowable(throwable)
            }
        }
        //注册滑动帧率监听
        val activityContext = mContext
        if (activityContext is Activity) {
            val tracer = SlideFpsTracer.getInstance()
            val registeredRef = tracer.pageRef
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
                        tracer.targetFps = refreshRate
                        // Frame interval is 8 ms at 120 Hz and above, else 16 ms; refreshPeriod is
                        // the frame time in ns, so 60 Hz gives 1/60 * 1e9, about 16,666,667.
                        tracer.intervalMs = if (refreshRate.toInt() >= 120) 8L else 16L
                        tracer.refreshPeriod = 1.0f / refreshRate * 1E09f
                        val window = activityContext.window
                        if (window != null) {
                            val hashCode = activityContext.hashCode()
                            val frameListeners = tracer.sceneNames
                            // One frame listener per activity hash is created and reused.
                            var listener =
                                frameListeners.get(hashCode) as Window.OnFrameMetricsAvailableListener?
                            if (listener == null) {
                                listener = FrameMetricsListener(tracer)
                                frameListeners.put(hashCode, listener)
                            }
                            // Callbacks arrive on a dedicated thread that onDetachedFromWindow
                            // quits.
                            val thread = HandlerThread("slide_tracer")
                            thread.start()
                            mSlideTracerThread = thread
                            window.addOnFrameMetricsAvailableListener(listener, Handler(thread.looper))
                            tracer.pageRef?.clear()
                            tracer.pageRef = WeakReference(activityContext)
                            KNLog.logDebugFormat(
                                "KNSlideTracer",
                                "registerActivity rate: %s, dur: %s -> %s",
                                tracer.targetFps.toInt(),
                                tracer.intervalMs,
                                activityContext
                            )
                        }
                    }
                }
            }
        }
        val views = DoubleColumnScrollTrackerManager.getInstance()
            .views
        var found = false
        for (o in views) {
            if (o.get() === this) {
                found = true
                break
            }
        }
        if (!found) {
            views.add(WeakReference(this))
        }
    }

    /**
     * Exposure pass over visible rows. It needs the list, adapter and layout manager, a foreground
     * activity (a backgrounded one forces invisible), laid-out positions and an on-screen rect.
     * Each row with any visible part gets preload, first-exposure counters, algorithm exposure,
     * its ad position, a queued item report and, under a non-default strategy, the ad report.
     */
    fun onCalExpose() {
        val recyclerView = mRecyclerView
        val newsAdapter = mNewsAdapter
        val layoutManager = mLayoutManager
        if (recyclerView == null || newsAdapter == null || layoutManager == null) {
            return
        }
        if (mContext is Activity && !isActivityForeground()) {
            //如果当前是Activity且在后台，则不做 expose，且要设置 外部的状态
            setKNViewVisible(false)
            return
        }
        var headPosition = layoutManager.findFirstVisibleItemPosition()
        var tailPosition = layoutManager.findLastVisibleItemPosition()
        if (tailPosition >= newsAdapter.itemCount) {
            // Same clamp as in calAlbeVanPlayByVisible, since the footer shares the position
            // space.
            tailPosition = newsAdapter.itemCount - 1
        }
        if (headPosition == -1 || tailPosition == -1) {
            return
        }
        //得到rv可见区域
        if (!recyclerView.getLocalVisibleRect(mTempRect)) {
            return
        }
        val visibleInfos: MutableList<KNNewsBaseViewInfo> = ArrayList()
        while (headPosition <= tailPosition) {
            val view = layoutManager.findViewByPosition(headPosition)
            if (view == null) {
                headPosition++
                continue
            }
            // Visible percent is the overlap of the row and the visible rect over the row height:
            // a row at y 100 with height 200 against rect 0..250 gives (min(300, 250) - max(100,
            // 0)) / 200 * 100 = 75.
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
                        // Each video id is considered for preload once per list; only type 8 is
                        // sent to WarmUpManager, but every non-empty id is remembered.
                        if (!helper.ids.contains(info.onlineVideo.videoId)) {
                            //包含的不预载
                            if (info.onlineVideo.type == 8) {
                                KNLog.logDebug(
                                    "KNNewsPreloadSender",
                                    "send preload " + info.onlineVideo.videoId
                                )
                                val preloadUri = NewsUriBuilder()
                                    .build2(
                                        mode,
                                        info
                                    )
                                    .toString()
                                (ResponsiveDisplayUtils.secureStore!!.target as WarmUpManager)
                                    .preload(preloadUri)
                            }
                            if (!KNStringUtils.isNullOrEmpty(info.onlineVideo.videoId)) {
                                helper.ids.add(info.onlineVideo.videoId)
                            }
                        }
                    }
                    // First-exposure work runs once per item, guarded by hasExpose, which is set
                    // even when the operation bookkeeping throws.
                    if (!info.hasExpose) {
                        //kxk SDK Manual Operation
                        val operateManager = ExcludeOperateManager.getInstance()
                        try {
                            val onlineVideo = info.onlineVideo
                            // Manual-operation rows (type 4) with a posId count their shows: the
                            // daily count resets when the last show was not today, the total
                            // always rises, then exclusion is checked and the data saved.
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
                                            operateManager.checkAndExclude(info, newData)
                                            operateManager.saveConfigAsync()
                                        } else {
                                            if (KNTimeUtils.isToday(data.lastShowTime)) {
                                                data.showCount++
                                            } else {
                                                data.lastShowTime = System.currentTimeMillis()
                                                data.showCount = 1
                                            }
                                            data.totalShowCount++
                                            operateManager.checkAndExclude(info, data)
                                            operateManager.saveConfigAsync()
                                        }
                                    }
                                }
                            }
                        } catch (throwable: Throwable) {
                            KNLog.logThrowable(throwable)
                        }
                        info.hasExpose = true
                        info.exposeTime = System.currentTimeMillis()
                        if (!TextUtils.isEmpty(info.coverUrlAppend)) {
                            val reportInfo =
                                DelegateHolder.getInstance().getImageLoadReportInfo(info.coverUrlAppend)
                            if (reportInfo != null) {
                                reportInfo.exposeStatus = if (info.hasExpose) "1" else "0"
                                reportInfo.realExposeTime = info.exposeTime
                            }
                        }
                        // Type-5 exposure raises a daily counter in preferences: a missing or
                        // past-day timestamp restarts it at 0 before adding 1, so the first
                        // exposure of a day stores 1.
                        if (info.itemType == 5) {
                            //曝光表示可用，则增加曝光次数
                            var exposeCount = KNSpUtils.getLibSpInt("auto_card_expose_count", 0)
                            //判断是否当天
                            val albeVanLastDay = KNSpUtils.getLibSpLong("auto_card_expose_time", 0L)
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
                    // Algorithm exposure is recorded once per item into a list capped at 50,
                    // dropping the oldest entry when full.
                    if (info.onlineVideo != null && info.onlineVideo.doubleLineRecommendV2) {
                        if (!info.hasExposeAlg) {
                            if (info.onlineVideo != null) {
                                ResponsiveDisplayUtils.fillAlgVideoData(info)
                            }
                            val item: ActionExpoItem? =
                                EglHelper.getInstance().buildClickItem()
                            val userModel =
                                EglHelper.getInstance().mEglDisplay as UserModelData?
                            if (userModel != null && userModel.expoItemList != null && item != null) {
                                val expoItemList = userModel.expoItemList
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
                        info.onlineVideo.adAbsPosition = headPosition
                        AdReporter.report(
                            info.onlineVideo
                        )
                    }
                    val finalHeadPosition = headPosition
                    // The item report runs on the task thread; the position is copied first
                    // because headPosition keeps changing as the loop continues.
                    KNThreadUtils.getTaskThread()
                        .execute(Runnable { exposeItem(view, finalHeadPosition, info) })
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
            if (stgConfig == null || magazineGrayTestStrategy == null) {
                EXPOSE_REPORT_REPEAT_ENABLE =
                    KNSpUtils.getLibSpInt("expose_report_repeat_enable", 0)
            } else { //有配置，优先取配置
                EXPOSE_REPORT_REPEAT_ENABLE =
                    magazineGrayTestStrategy.exposeReportRepeatEnable
            }
            // With the repeat switch at 1, items visible last time but not now lose their report
            // flags, so they report again when they return, and this pass becomes the new
            // baseline; at most every 30 s, counted from the helper's last update time, an idle
            // task is queued.
            if (EXPOSE_REPORT_REPEAT_ENABLE == 1 && !KNUtils.isEmpty(visibleInfos)) {
                if (!KNUtils.isEmpty(itemExposeHelper.items)) {
                    //迭代visibleItems，把不在本次可见里面的，重置expose，当前可见的保持expose标识
                    for (info in itemExposeHelper.items as List<KNNewsBaseViewInfo?>) {
                        if (info == null) continue
                        if (!visibleInfos.contains(info)) {
                            info.hasReported = false
                            info.halfScreenReported = false
                            info.floatScreenReported = false
                        }
                    }
                }
                //开关打开，更新可见组数据
                itemExposeHelper.items = visibleInfos
                //距上次更新超过30秒，空闲时处理
                if (System.currentTimeMillis() - itemExposeHelper.lastUpdateTime >= 30000L) {
                    KNVivoIdleHandler.addIdleHandler(androidx.core.app.ListenerCallbackDispatcher(itemExposeHelper, 7))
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
            val nowSpanCount = layoutManager.spanCount
            //实际span值
            val actSpanCount = getSpanCount()
            // A new layout manager replaces the old one when getSpanCount no longer matches,
            // followed by a posted task.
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
                recyclerView.post(NewsBaseViewTask(this, 0))
            }
        }
    }

    /**
     * Called when the container goes idle: re-evaluates type-5 cards and retries auto-play while
     * visible.
     */
    fun onContainerIdle() {
        KNLog.logDebug(TAG, "onContainerIdle")
        calAlbeVanPlayByVisible(mVisibleToUser)
        val dynamicBizController = mDynamicBizController
        if (dynamicBizController != null && mVisibleToUser) {
            dynamicBizController.tryAutoPlay()
        }
    }

    /**
     * Data entry for types 0 (first page), 1 (refresh) and 2 (more). Null or empty results end in
     * onNoDataChange, or the error page while data is still fake. Type 0 replaces or parks the
     * list, 2 drops a leading placeholder and appends, and 1 replaces the list and shows the
     * refresh result.
     */
    override fun onDataChanged(output: Any?, type: Int, isHot: Boolean, showRefreshAd: Boolean) {
        initContentView()
        if (mConcatAdapter == null) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for mWrapper is null")
            return
        }
        if (output == null) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for output is null")
            onNoDataChange(type)
            handleRefreshAd(type)
            return
        }
        if (mApiCallback != null) {
            // Hosts with a callback get their last-life time stamped on every delivery.
            val page = (mApiCallback as NewsCardListener).owner
            PreferenceUtils.putLong2(System.currentTimeMillis(), "life_lastTime_")
            page.lastLifeTime = System.currentTimeMillis()
        }
        val feedInfoList: MutableList<KNNewsBaseViewInfo> =
            getUgcSdkDoubleColumnInfoList(output as T?)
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
        // Deduplication runs only for hot results; a null result counts as empty.
        if (isHot) {
            list = getDuplicateRemovalResult(feedInfoList) ?: ArrayList()
        }
        if (KNUtils.isEmpty(list)) {
            KNLog.logDebug("KNNewsBaseView", "onDataChanged return for getDuplicateRemovalResult is null")
            if (isFakeData()) {
                showNetErrorPage()
            } else {
                onNoDataChange(type)
                handleRefreshAd(type)
            }
            if (type == 1 && mRefreshHelper != null) {
                mRefreshHelper!!.showRefreshResult(0)
            }
            return
        }
        showContent()
        var tempType = type
        // A non-refresh response over real data is appended: a late type-0 response arriving after
        // real data is shown, with no refresh running, becomes type 2.
        if (!isFakeData() && !mIsRefreshing) {
            tempType = 2
        }
        // Only fresh first or refresh pages are saved as cache; cached deliveries pass
        // showRefreshAd false.
        if (showRefreshAd && (tempType == 0 || tempType == 1)) {
            saveLastFirstLoadCache(output as T)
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
            // The page is parked in mPreLazyData only while a lazy notify is pending and not yet
            // requested.
            if (mNeedPreLazyNotify && !mNeedNotify) {
                mPreLazyData = list
            } else {
                mPreDataList = list
                handlePreData()
            }
            mRecyclerView!!.post(NewsBaseViewTask(this, 3))
        } else if (tempType == 2) {
            mHasRealData = true
            mItemAnimator.setAllEnabled(true)
            // A leading placeholder is removed before appending real items, and footer paging is
            // switched on as in handlePreData.
            val `object` = mNewsAdapter!!.getItem(0) as KNNewsBaseViewInfo?
            if (`object` != null && `object`.itemType == -1) {
                val items = mNewsAdapter!!.items
                if (items != null) {
                    items.removeAt(0)
                    mNewsAdapter!!.notifyItemRangeRemoved(0, 1)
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
                    mLoadMoreAdapter!!.setLoadMoreEnabled(showLoadMore && mHasMore)
                }
            }
            mNewsAdapter!!.addItems(mNewsAdapter!!.itemCount, list)
            if (mNewsAdInsertController != null) {
                mNewsAdInsertController!!.setLoading(true)
            }
        } else if (tempType == 1) {
            mHasRealData = true
            val strategyConfigHolder = StrategyConfigHolder.DEFAULT
            val fallbackConfig = strategyConfigHolder.fallbackConfig
            // A successful refresh promotes the fallback strategy config to the active one.
            if (fallbackConfig != null) {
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
                // Auto-play retries 200 ms after the refresh when a controller exists.
                postDelayed(NewsBaseViewTask(this, 4), 200L)
            }
            mRecyclerView!!.post(NewsBaseViewTask(this, 5))
        }
        // Except after a refresh, a non-empty footer is reset to state 0 and hidden.
        if (tempType != 1) {
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                loadMoreState.state = 0
                loadMoreState.visible = false
                loadMoreState.text = ""
                loadMoreAdapter.loadStateLiveData
                    .setValue(loadMoreState)
            }
        }
        // A shown first page also runs exposure, a load-more check and a stage-3 request report; a
        // refresh runs exposure only.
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
        ReportSender.manualReport()
    }

    /**
     * Teardown: cancels the sensor timer, drops this key's config, clears list listeners, detaches
     * request callbacks, cancels the footer hide task, resets flags and parked data, disables ads,
     * resets input, removes the ad download listener and this key's delegate entries, unregisters
     * the like holder, marks the lifecycle DESTROYED, leaves the sync list, stops type-5 play,
     * drops the ViewCache entry and stops polling.
     */
    open fun onDestroy() {
        KNLog.logDebug("KNNewsBaseView", "onDestroy")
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
            mRequestHelper!!.dataListener = null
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
                ugcSdkHelper.target as Handler?
            )
        } catch (e: Exception) {
            KNLog.logThrowable(e)
        }
        val delegateHolder = DelegateHolder.getInstance()
        // Delegate keys containing "1" followed by the hash are removed; for hash 12345 any key
        // containing 112345 goes, matched by contains.
        val keyPrefix = "1" + mHashCodeKey
        try {
            if (!KNStringUtils.isNullOrEmpty(keyPrefix)) {
                val delegateMap = delegateHolder.target as ConcurrentHashMap<*, *>?
                if (delegateMap != null) {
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
        val currentHolder = MultiTypeHolder.getInstance().store as LikeCacheHolder?
        val holders = AccountManager2.listeners
        val holderIterator = holders.iterator()
        // Only the first weak reference to the current like holder is removed.
        while (holderIterator.hasNext()) {
            val reference = holderIterator.next() as WeakReference<*>
            val registered = reference.get() as LikeCacheHolder?
            if (registered != null && registered == currentHolder) {
                holders.remove(reference)
                break
            }
        }
        if (mLifecycleOwner != null) {
            val lifecycleRegistry = mLifecycleOwner!!.registry
            if (lifecycleRegistry != null) {
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            }
        }
        val listeners = SyncConstants.defaultInstance.items
        if (listeners != null) {
            listeners.remove(this)
        }
        if (mAlbeVanManager != null) {
            val albeVanHelper = mAlbeVanManager!!.callback
            if (albeVanHelper != null) {
                albeVanHelper.stopAutoPlay("clearView")
            }
            mAlbeVanManager!!.callback = null
        }
        ViewCache.viewMap.remove(mHashCodeKey)
        stopCheckVisibleTask()
    }

    /**
     * Ends the visible stay under the duration-opt strategy, stops exposure polling and posts a
     * hidden update when duration checks were running, unregisters the frame listener and clears
     * tracker records, quits the tracer thread, and cleans the scroll tracker list.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
            setKNViewVisible(false)
        }
        if (mExposeHelper != null) {
            val helper = mExposeHelper!!
            KNLog.logDebug("TrackableExposeHelper", "[onDetachedFromWindow]")
            try {
                helper.stopPolling()
                if (helper.visible && TrackableExposeHelper.isDurationCheckEnabled()) {
                    helper.visible = false
                    helper.mainHandler.post(TrackableExposeTask(helper, 1))
                }
                val lifecycleOwner = helper.lifecycleOwner
                val lifecycleObserver = helper.lifecycleObserver
                if (lifecycleOwner != null && lifecycleObserver != null) {
                    lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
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
                    val listener =
                        slideTracer.sceneNames.get(hashCode) as Window.OnFrameMetricsAvailableListener?
                    if (listener != null) {
                        window.removeOnFrameMetricsAvailableListener(listener)
                        val activityRef = slideTracer.pageRef
                        if (activityRef != null) {
                            activityRef.clear()
                        }
                        slideTracer.sceneNames.remove(hashCode)
                        synchronized(slideTracer.fpsRecords) {
                            slideTracer.fpsRecords.clear()
                        }
                        KNLog.logDebugFormat("KNSlideTracer", "unRegisterActivity -> %s", activity)
                    }
                }
            }
        }
        mSlideTracerThread?.quitSafely()
        mSlideTracerThread = null
        val iterator = DoubleColumnScrollTrackerManager.getInstance().views.iterator()
        while (iterator.hasNext()) {
            // References to other live views are kept; this view and cleared references are
            // removed.
            val x = (iterator.next() as WeakReference<*>).get() as KNNewsBaseView<*, *>?
            if (x != null && x != this) {
                continue
            }
            iterator.remove()
        }
    }

    /**
     * Per type: 0 ends loading, reports stages 2 and 3, shows the error page and hides the footer;
     * 2 and unknown types end loading and set footer state 2; 1 ends the refresh, shows the failed
     * result (-1) and lifts the paging block. A backgrounded activity is then marked invisible.
     */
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
                loadMoreState.visible = false
                loadMoreState.text = ""
                loadMoreAdapter.loadStateLiveData.setValue(loadMoreState)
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
                loadMoreState.state = 2
                loadMoreAdapter.loadStateLiveData.setValue(loadMoreState)
            }
        } else if (type == 1) {
            mIsRefreshing = false
            if (mRefreshHelper != null) {
                mRefreshHelper!!.showRefreshResult(-1)
            }
            // mIsRefreshSucceed returns to true even on failure, so loadMoreData is no longer
            // blocked.
            mIsRefreshSucceed = true
        } else {
            KNLog.logDebug("KNNewsBaseView", "onFail type $type")
            mRequestHelper!!.notifyLoading(type, false)
            val loadMoreAdapter = mLoadMoreAdapter!!
            if (!KNUtils.isEmpty(loadMoreAdapter.items)) {
                val loadMoreState = loadMoreAdapter.loadMoreState
                loadMoreState.state = 2
                loadMoreAdapter.loadStateLiveData.setValue(loadMoreState)
            }
        }
        if (mContext is Activity && !isActivityForeground()) {
            setKNViewVisible(false)
        }
    }

    /**
     * The helper's corrected type decides the handling, 0 when no helper exists; a first-load
     * failure is recorded for the pv reason as message plus code.
     */
    override fun onFailure(exception: KNNetException) {
        var type: Int = 0
        val loadTypeController: LoadTypeController? = mRequestHelper
        if (loadTypeController != null) {
            type = loadTypeController.correctedType
            loadTypeController.notifyLoading(type, false)
        }
        KNLog.logDebug("KNNewsBaseView", "onFail type: $type,exception: $exception")
        if (type == 0) {
            mPvReasonBean.firstResultEnable = true
            mPvReasonBean.firstReqFailedReason =
                exception.errorMsg + " code :" + exception.errorCode
        }
        onFail(type)
    }

    /**
     * Polling resumes after a temporary detach such as a list rebind.
     */
    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        if (mExposeHelper != null) {
            KNLog.logDebug("TrackableExposeHelper", "[onFinishTemporaryDetach]")
            mExposeHelper!!.startPolling()
        }
    }

    override fun onFirstCacheAutoRefresh() {}

    /**
     * 重置状态
     *
     */
    fun onGlobalResetData() {
        // Returns the view to its pre-data state: fallback strategy promoted, flags and counters
        // reset, ads rebuilt or reset with a new session id, list scrolled to the top, parked data
        // cleared, items replaced, pool state 1 and footer state 5.
        val global = StrategyConfigHolder.DEFAULT
        val fallback = global.fallbackConfig
        if (fallback != null) {
            global.config = fallback
        }
        resetInput()
        mHasMore = true
        mHasRealData = false
        mExposeCount = 0
        mNeedNotify = false
        KNLog.logDebug(TAG, "onGlobalResetData")
        // clear ad
        if (mNewsAdInsertController != null) {
            val config = global.config
            val mStrategy = config?.magazineGrayTestStrategy

            // The strategy value wins when both config and strategy exist. Otherwise the stored
            // preference is used, and its default (1 or 0) depends on SystemNetworkUtils.l().
            val adCachePoolSwitch = if (config != null && mStrategy != null) {
                mStrategy.adCachePoolSwitch
            } else {
                if (SystemNetworkUtils.l()) {
                    KNSpUtils.getLibSpInt(
                        "kn_ad_cache_pool_switch",
                        1
                    )
                } else {
                    KNSpUtils.getLibSpInt(
                        "kn_ad_cache_pool_switch",
                        0
                    )
                }
            }
            // Same rebuild-on-switch-change rule as in refreshData.
            val isUpdate = adCachePoolSwitch == 1
            if (isUpdate != mIsCachePoolMode) {
                initAdController()
                mIsCachePoolMode = isUpdate
                KNLog.logDebug(
                    TAG,
                    "refreshData:, adCachePoolSwitch-mNewsAdInsertController is update"
                )
            }

            AdTagCache.tagCache.refresh()
            (mNewsAdInsertController as BaseAdHelper).updateAdPositions()
            KNLog.logDebug(TAG, "refreshData:, AdsConfig is update")
            mNewsAdInsertController?.resetAdState()
            mNewsAdInsertController?.release()
            resetServerRequestAds()
            mAdSessionId = UUID.randomUUID().toString()
        }
        mRecyclerView?.let {
            it.clearAnimation()
            it.scrollToPosition(0)
        }
        if (!KNUtils.isEmpty(mPreLazyData)) {
            mPreLazyData?.clear()
        }
        // clear data
        if (mNewsAdapter != null) {
            val infos = ArrayList<KNNewsBaseViewInfo>()
            val newsConf = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
            // With showPrepareView the list becomes a single placeholder (-1); without it the list
            // is empty.
            if (newsConf.showPrepareView) {
                val dynamicPageAll = KNNewsBaseViewInfo()
                dynamicPageAll.itemType = -1
                infos.add(dynamicPageAll)
            }
            mNewsAdapter?.setItems(infos)
            mNewsAdapter?.let {
                if (it.isPlaceholderOnly) {
                    it.sharedViewPool.setValue(1)
                }
            }
        }
        if (mLoadMoreAdapter != null && !KNUtils.isEmpty(mLoadMoreAdapter!!.items)) {
            val viewState = mLoadMoreAdapter!!.loadMoreState
            viewState.state = 5
            mLoadMoreAdapter!!.loadStateLiveData.setValue(viewState)
        }
    }

    /**
     * Starting a search turns auto-play off on the controller and reports visibility true to it;
     * ending one turns auto-play on and reports false.
     */
    fun onGlobalSearchForDoubleVisible(startSearch: Boolean) {
        mDynamicBizController?.let {
            it.autoPlayEnabled = !startSearch
            if (AutoPlayUtils.canAutoPlay(it.playerEntity, mHashCodeKey)) {
                it.onVisibilityChanged(startSearch)
            }
        }

        KNLog.logDebug(TAG, "onGlobalSearchForDoubleVisible:,$startSearch")
    }

    override fun onImgLoadingComplete() {
        mDynamicBizController?.tryAutoPlay()
    }

    override fun onInterceptIntent(intent: Intent?): Intent? {
        return intent
    }

    open fun onIntoDoubleColumnPage() {
        onCalExpose()
        mDynamicBizController?.tryAutoPlay()
    }

    /**
     * Only with a host callback: records the click time, adds click data for the item (or an empty
     * info when missing) and ends the visible stay.
     */
    override fun onItemClick(position: Int) {
        if (mApiCallback != null) {
            mUserEventTime = System.currentTimeMillis()
            val info = mNewsAdapter?.getItem(position) as KNNewsBaseViewInfo? ?: KNNewsBaseViewInfo()
            addAlgClickData(info)
            setKNViewVisible(false)
        }
    }

    open fun onItemExpose(v: View?, position: Int, info: KNNewsBaseViewInfo?) {
    }

    /**
     * Dispatches by video type: 1 and 9 open the video page, 10 the note page (each anchored at
     * the cover view), 8 the paper page, 2 the manual-operation handler; other types only get the
     * click report. Type-5 play stops afterwards.
     */
    fun onItemViewClick(view: RecyclerView.ViewHolder, position: Int, info: KNNewsBaseViewInfo) {
        addAlgClickData(info)
        val video = info.onlineVideo
        val reportVideoId = NewsReportUtils.getInfoVideoId(info)
        val reportType = NewsReportUtils.getReportTypeCode(info)
        val hostEntrance = getCurrentHostEntrance()
        val reportRequestId = video?.ugcReqId
        val algId: String? = if (video == null) "" else video.algId
        val genTraceId: String? = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
        var sdkChange: String? = null
        var candidateType: String? = null
        var application: String? = null
        video?.let {
            // The video's host entrance is overwritten with the current one, so the jump URI
            // carries it.
            it.hostEntrance = hostEntrance
            sdkChange = it.ctrInfo
            candidateType = it.coverId
            application = it.hostSource
        }
        val reportTabId = NewsConfigManager.getInstance().getFallbackString(mHashCodeKey)
        val reportCategory = ""
        when (video?.type) {
            1 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpVideo(imgView!!, info)
            }
            9 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpVideo(imgView!!, info)
            }
            8 -> { // paper card
                onItemClickJumpPaper(info)
            }
            10 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpNote(imgView!!, info)
            }
            2 -> {
                ExcludeOperateManager.getInstance().onDoubleManualOperationClick(
                    mContext, info, this@KNNewsBaseView
                )
            }
        }

        NewsReportUtils.reportClick(
            reportVideoId,
            position,
            reportType,
            hostEntrance,
            0,
            reportRequestId,
            algId,
            genTraceId,
            application,
            sdkChange,
            candidateType,
            reportTabId,
            reportCategory,
            video,
        )
        calAlbeVanPlayByVisible(false)
    }

    /**
     * Triggers paging when scrolling down (dy > 0) within preRequestNum rows of the end: last
     * visible 12, 21 items and the default 8 gives 12 + 8 = 20 >= 20, so loading starts. The last
     * position is re-read on drags or while unset.
     */
    fun onKNNewsListLoadMore(dy: Int, isScrollByDragging: Boolean) {
        if (mRecyclerView == null || mNewsAdapter == null) {
            return
        }
        if (isScrollByDragging || mLastVisiblePosition == -1) {
            mLastVisiblePosition = mLayoutManager!!.findLastVisibleItemPosition()
        }

        val preRequestNum =
            StrategyConfigHolder.DEFAULT.config ?.magazineGrayTestStrategy ?.discoveryPreRequestNum
                ?: 8
        if (dy > 0 && mLastVisiblePosition + preRequestNum >= mNewsAdapter!!.itemCount - 1) {
            loadMoreData()
            onReportLoadMoreRequested(mLastVisiblePosition)
        }
    }

    open fun onNoDataChange(type: Int) {
        setHasMore(false)
    }

    override fun onPreRequest() {}

    /**
     * Background hook: passes the response, then its data and code, to the overridable handlers.
     */
    override fun onPreSuccessInBackground(response: KNNetResponse<T>?) {
        handlerPreSuccess(response)
        response?.let {
            handlePreSuccessData(response.data, response.code)
        }
    }

    /**
     * Ignored without network or when the helper disallows refresh. Reports the click,
     * smooth-scrolls to the top and spins the icon for 500 ms; at offset 0 the refresh starts now
     * with the loading header, otherwise only mCanRefreshData records it.
     */
    fun onRefreshClick(refresh: ImageView?) {
        if (refresh == null) {
            return
        }
        if (KNNetworkUtils.notConnected()) {
            KNToastUtils.show(
                KNResourceUtils.getString(R.string.kn_news_refresh_net_work_no_connect)
            )
            return
        }

        val distance = mRecyclerView?.computeVerticalScrollOffset() ?: 0
        if (!mRefreshHelper!!.autoRefresh) {
            KNLog.logDebug(TAG, "onRefreshClick return by isCanRefresh false")
            return
        }
        val hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(mHashCodeKey)
        val sessionId = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
        val report = KNNewsReportBean()
        report.hostEntrance = "$hostEntrance"
        report.doubleColumnSessionId = "$sessionId"
        ReportSender.reportTraceAsync(report, "320|009|01|203")
        mRecyclerView?.smoothScrollToPosition(0)
        // 刷新按钮动画效果
        val animator = ObjectAnimator.ofFloat(refresh, "rotation", 0f, 360f)
        animator.duration = 500
        animator.interpolator = BezierInterpolator(0.4f, 0f, 0.6f)
        animator.start()
        KNLog.logDebug(TAG, "onRefreshClick offset = $distance")
        if (distance == 0) {
            mCanRefreshData = false
            mRefreshHelper!!.showLoading(true)
            refreshData(false, false)
        } else {
            mCanRefreshData = true
        }
    }

    /**
     * 上滑加载的请求数据
     *
     * @param position 上滑加载到的 item position
     */
    open fun onReportLoadMoreRequested(position: Int) {

    }

    override fun onReportWeatherItemExpose(position: Int, info: KNNewsBaseViewInfo?) {
        if (info == null) {
            return
        }
        // The locals map to report fields as sdkChange to hostSource, candidateType to ctrInfo and
        // application to coverId; ad fields use the ad session id.
        var reportRequestId: String? = ""
        var sdkChange: String? = ""
        var candidateType: String? = ""
        var algId: String? = ""
        var application: String? = ""
        info.onlineVideo?.let {
            reportRequestId = it.ugcReqId
            sdkChange = it.hostSource
            candidateType = it.ctrInfo
            algId = it.algId
            application = it.coverId
        }

        val reportVideoId = NewsReportUtils.getInfoVideoId(info)
        val reportType = NewsReportUtils.getReportTypeCode(info)
        val hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(mHashCodeKey)
        val sessionId = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
        val reportTabId = NewsConfigManager.getInstance().getFallbackString(mHashCodeKey)
        val sContentId = ""
        val requestId = mAdSessionId
        val minDurationReported = 0

        val mBean = KNNewsReportBean()
        mBean.contentId = "$reportVideoId"
        mBean.position = "$position"
        mBean.type = "$reportType"
        mBean.hostEntrance = "$hostEntrance"
        mBean.isHaveDynamicCover = minDurationReported
        mBean.requestId = reportRequestId
        mBean.algId = algId
        mBean.doubleColumnSessionId= "$sessionId"
        mBean.hostSource = sdkChange
        mBean.ctrInfo = candidateType
        mBean.coverId = "$application"
        mBean.pageFromMagazine = reportTabId
        mBean.hotRankContentList = sContentId

        // 广告报表字段补充
        NewsReportUtils.fillAdInfo(mBean, info.onlineVideo, requestId)
        info.onlineVideo?.searchInfo?.let {
            if (!TextUtils.isEmpty(it.searchWord)) {
                mBean.searchInfo = KNJsonUtils.encode(info.onlineVideo.searchInfo)
            }
        }

        ReportSender.reportTraceAsync(mBean, "320|025|02|203")
    }

    open fun onSaveCache() {
    }

    fun onScrollStateIdle() {
        mDynamicBizController?.tryAutoPlay()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        mExposeHelper?.let {
            KNLog.logDebug("TrackableExposeHelper", "[onStartTemporaryDetach]")
            it.checkVisibility()
        }
    }

    /**
     * Order: the render hook sees the data first, loading for the corrected type ends, a
     * first-load result is flagged, and non-null data goes to onDataChanged as a hot page that may
     * be cached; a null body is handled as a failure.
     */
    override fun onSuccess(response: KNNetResponse<T>?) {
        KNLog.logDebug(TAG, "onSuccess")
        response?.let { onSuccessData(response.data) }
        var requestType = 0
        mRequestHelper?.let {
            requestType = it.getCorrectedType()
            it.notifyLoading(requestType, false)
        }
        val data = response?.data
        if (requestType == 0) {
            mPvReasonBean!!.firstResultEnable = true
        }
        data?.let {
            onDataChanged(data, requestType, true, true)
            return
        }
        onFail(requestType)
    }

    /**
     * 接口成功时的渲染回调
     *
     */
    open fun onSuccessData(data: Any?) {}

    /**
     * The adapter update runs on the UI thread.
     */
    override fun onSyncLikeStatus(contentId: String, likeStatus: Int, likeNum: Int) {
        KNThreadUtils.runInUIThread {
            onSyncLikeStatusLambda(contentId, likeNum, likeStatus)
        }
    }

    /**
     * Only original playlets are applied; the episode id is the detail's lastPlayletId when
     * present, else the passed playletId. The item list is taken before posting, and the update
     * runs on that list.
     */
    override fun onSyncPlayletEpisodeChanged(
        playletId: String, playletStatus: Int, index: Int, playletInfo: String, bookShelf: String
    ) {
        val items = mNewsAdapter?.items ?: return
        val key = KNVideo::class.java
        val video = KNJsonUtils.decode(playletInfo, key) ?: return
        if (!video.isOriginPlaylet) {
            return
        }
        val lirId = if (video.playletDetail != null
            && !TextUtils.isEmpty(video.playletDetail.lastPlayletId)) {
            video.playletDetail.lastPlayletId
        } else {
            playletId
        }

        KNThreadUtils.runInUIThread {
            onSyncPlayletEpisodeChangedLambda(items, lirId, video, playletStatus, index)
        }

        KNLog.logDebug(TAG, "[onSyncPlayletEpisodeChanged] end")
    }

    /**
     * Applies a synced like state (heart and count) to the content's item, then rebinds it.
     */
    private fun onSyncLikeStatusLambda(contentId: String, likeNum: Int, likeStatus: Int) {
        syncLikeStatusInAdapter(contentId, likeStatus, likeNum)
    }

    /**
     * Moves every item of the synced playlet to the episode the user reached, then rebinds it.
     */
    private fun onSyncPlayletEpisodeChangedLambda(items: List<*>, lirId: String?, video: KNVideo, playletStatus: Int, index: Int) {
        // Every item whose playlet id matches is updated and rebound, not just the first.
        val playletId = video.playletDetail?.playletId ?: return
        for (i in items.indices) {
            val detail = (items[i] as? KNNewsBaseViewInfo)?.onlineVideo?.playletDetail ?: continue
            if (TextUtils.equals(detail.playletId, playletId)) {
                detail.lastPlayletId = lirId
                detail.episode = index
                detail.status = playletStatus
                mNewsAdapter?.notifyItemChanged(i)
            }
        }
    }

    /**
     * With a host callback and a banner, jumps to the banner target and, for click actions 1 to 3
     * and a card with a context, reports the banner click.
     */
    override fun onTopTitleClick() {
        mApiCallback?.let {
            val currentCard = (it as NewsCardListener).owner
            val banner = currentCard.banner
            if (banner != null) {
                val clickAction: Int = banner.getClickAction()
                WeatherLog.v(
                    "TabFragment",
                    StringHelper.createBuilderWithInt("banner click, clickAction:",
                        clickAction, ", url:").append(banner.getUrl())
                        .append(", h5:").append(banner.getH5Url()).toString()
                )
                WeatherUtils.initBannerJump()
                WeatherUtils.jumpToBanner(currentCard.context, banner.getUrl(),
                    clickAction, banner.getH5Url())
                if (currentCard.context == null) {
                    return
                }
                if (clickAction == 1
                    || clickAction == 2
                    || clickAction == 3) {
                    DcReporter.getInstance()
                    DcReporter.reportBannerClicked(
                        banner.getSource(), banner.getName()
                    )
                }
            }
        }
    }

    /**
     * Only when the adapter exists: replaces items with animations on and resets the preload ids.
     */
    open fun setDataAndNotify(data: List<KNNewsBaseViewInfo>?) {
        mNewsAdapter?.let {
            mItemAnimator.setAllEnabled(true)
            mNewsAdInsertController?.onScrolled()
            mNewsAdapter?.setItems(data)
            mPreloadSender.ids.clear()
        }
    }

    /**
     * The flag change is posted to the main thread.
     */
    fun setHasMore(hasMore: Boolean) {
        KNThreadUtils.getMainThread().execute(ActionRunnable(1, this, hasMore))
    }

    /**
     * Also stores the callback in ViewCache under this key; onDestroy removes it and getSearchKey
     * reads it.
     */
    fun setApiCallback(callback: NewsViewMarker?) {
        mApiCallback = callback
        ViewCache.viewMap.put(mHashCodeKey, callback)
    }

    fun setUgcSdkDoubleColumnJsSdkListener(listener: KNAdAutoPlayAdJsSdkListener?) {
        mDynamicBizController?.jsSdkListener = listener
    }

    /**
     * Clears the lazy wait and requests immediate notify, so the next first page is shown at once.
     */
    fun preDataLazyNotify() {
        mNeedPreLazyNotify = false
        mNeedNotify = true
    }

    open fun reportLoadMoreAnimShow() {}

    open fun resetServerRequestAds() {}

    open fun saveLastFirstLoadCache(data: T) {}

    /*
      * 加载预置数据，未使用缓存数据时通知广告插入控制器刷新
     */
    open fun requestPreData() {
        KNLog.logError(TAG, "requestPreData")
        // Runs only while the list holds fake data; after loadPreData, hasPending tells whether
        // the cache was used, and without it the ad controller refreshes.
        if (!isFakeData()) {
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

    /**
     * Exposure checks are enabled only while the window is VISIBLE.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        mExposeHelper?.let {
            KNLog.logDebug("TrackableExposeHelper", "[onWindowVisibilityChanged] isVisible=${visibility == VISIBLE}")
            it.enabled = visibility == VISIBLE
            it.checkVisibility()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mExposeHelper?.let {
            // Without a lifecycle owner and with duration checks on, gaining focus restarts
            // polling and records the top package before the check.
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

    /**
     * Any visibility change of this view or an ancestor triggers an exposure check.
     */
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

    /**
     * On drag the view counts as visible only with a shown ratio above 1 while attached; on idle
     * with any shown part, auto-play retries. With the expose switch (strategy value, else stored
     * preference, default 0) at 1, a detached view is also forced invisible.
     */
    fun onViewScrollStateChanged(view: View, scrollState: Int) {
        try {
            if (!KNViewUtils.isVisible(this)) {
                return
            }
            val shownRatio = KNViewUtils.getShownRatio(this)
            KNLog.logDebug(TAG, "onViewScrollStateChanged:, shownRatio=$shownRatio--scrollState==$scrollState--isAttachedToWindow=$isAttachedToWindow")
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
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

    /**
     * Only with the expose switch at 1: any shown part while attached makes the view visible,
     * otherwise invisible.
     */
    fun onViewScroll(view: View, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        try {
            val grayTestStrategy = StrategyConfigHolder.DEFAULT.config
            val magazineGrayTestStrategy: KNStrategyConfigOutput.MagazineGrayTestStrategy? = grayTestStrategy?.magazineGrayTestStrategy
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

    open fun resetInput() {}

    /**
     * Returns whether mVisibleToUser changed. A backgrounded activity turns a visible request into
     * an invisible one. Every visible call runs exposure and config, warm-up and like-sync tasks,
     * and every hidden call saves cache; only a real change updates type-5 and auto-play state,
     * the lifecycle, and the exposure count and reports or the leave report.
     */
    fun setKNViewVisible(viewVisible: Boolean): Boolean {
        if (!mHasInit) {
            KNLog.logDebug(TAG, "setKNViewVisible return for not init, viewVisible : $viewVisible")
            return false;
        }
        if (KNLog.enabled) {
            KNLog.logDebug(TAG, "setKNViewVisible $viewVisible mVisibleToUser $mVisibleToUser KNHostViewTypeUtils.isFullScreenType() ${AppUiUtils.isUiModeOne()} mStartExposeTime $mStartExposeTime HostEntrance:${getCurrentHostEntrance()}")
        }
        var change = false;
        if (mContext is Activity) {
            val isActivityForeground: Boolean = isActivityForeground()
            if (!isActivityForeground) {
                if (viewVisible) {
                    setKNViewVisible(false)
                    return false;
                }
            }
        }
        if (viewVisible) {
            onCalExpose()
            KNNewsConfigLoadManager.loadConfig(getCurrentHostEntrance())
            val supportManager = NewsSupportManager.getInstance()
            KNThreadUtils.runInAsyncThread(WarmUpTask(supportManager, System.currentTimeMillis()))
            KNThreadUtils.getTaskThread().execute(LikeSyncTask(MultiTypeHolder.getInstance(), 0))
        } else {
            onSaveCache()
        }

        // xor is true only when the new value differs, so repeated calls with the same value skip
        // the transition work.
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
            // The private lifecycle goes to RESUMED while visible and back to CREATED when hidden.
            if (viewVisible) {
                mLifecycleOwner?.run {
                    registry.currentState = Lifecycle.State.STARTED
                    registry.currentState = (Lifecycle.State.RESUMED)
                }
                // Each change to visible counts one exposure; the first one drives pv-reason
                // reporting.
                mExposeCount++

                NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                NewsReportUtils.reportExpose(mExposeCount,
                        getCurrentHostEntrance(),
                        NewsConfigManager.getInstance().getSessionId(mHashCodeKey),
                        NewsConfigManager.getInstance().getFallbackString(mHashCodeKey),
                        getSearchKey())
                KNLog.logDebug(TAG, "setKNViewVisible=onPageReportDoubleColumn visible is true")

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
                (adbase.WeatherUtils.configSource as KNConfigFetcher?)?.let { it.requestCommonConfigIfDue() }
                AdConfigFetcher.refreshIfStale()
                ReportSender.manualReport();
                KNThreadUtils.getMainHandler().postDelayed(LoadConfigTask(1), 200);
            } else {
                // With the repeat switch on, hiding clears the report flags of every tracked item,
                // so they report again next time.
                mItemExposeHelper?.run {
                    var innerMagazineExposeSwitch = 0;
                    val strategyConfig = StrategyConfigHolder.DEFAULT.config
                    val magazineGrayTestStrategy: KNStrategyConfigOutput.MagazineGrayTestStrategy? = strategyConfig?.magazineGrayTestStrategy
                    if (strategyConfig != null && magazineGrayTestStrategy != null) {
                        innerMagazineExposeSwitch = magazineGrayTestStrategy.exposeReportRepeatEnable
                    } else {
                        innerMagazineExposeSwitch = KNSpUtils.getLibSpInt("expose_report_repeat_enable", 0)
                    }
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
                    registry.currentState = (Lifecycle.State.STARTED)
                    registry.currentState = (Lifecycle.State.CREATED)
                }

                // Stay length in seconds, so 12,500 ms gives 12.5; the timer resets to 0 so one
                // stay is reported once, and the item count is 0 while data is fake.
                if (mStartExposeTime > 0 && AppUiUtils.isUiModeOne()) {
                    val leaveTime = ((System.currentTimeMillis() - mStartExposeTime) / 1000f).toDouble()
                    mStartExposeTime = 0
                    val currentCount: Int = if (!isFakeData()) mNewsAdapter!!.itemCount else 0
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

    /**
     * When the JS SDK player starts, the feed's auto-play player is paused and released if it is
     * still alive; a stop does nothing.
     */
    open fun onUpdateJsSdkPlayStatus(isPlaying: Boolean) {
        mDynamicBizController?.run {
            if (!isPlaying) {
                return@run
            }
            val itemView = playerEntity?.itemView ?: return@run
            val playHelper = (itemView as KNBaseDoubleColumnItemView).playerControl ?: return@run
            val controlView = playHelper.target as KNPlayerAutoPlayBasePlayControlView?
            // 自动播放的播放器仍在使用时，停止并释放它
            if (controlView != null && controlView.playerView?.isReleased() == false) {
                controlView.playerView!!.unitedPlayerView.pause()
                itemView.releasePlayer()
            }
        }
    }

    /**
     * At wallpaper offset 0 the auto-play controller is re-enabled and told it is not visible.
     */
    open fun onUpdateWallpaperTranslation(wallPaperXOffset: Float) {
        if (wallPaperXOffset == 0f) {
            mDynamicBizController?.run {
                autoPlayEnabled = true
                if (AutoPlayUtils.canAutoPlay(playerEntity, mHashCodeKey)) {
                    onVisibilityChanged(false)
                }
            }
        }
    }

    /**
     * 新闻反馈菜单体现
     *
     * @param context context
     * @param anchor  anchor
     * @param view    view
     * @param isAd    isAd
     */
    fun showFeedbackMenu(context: Context, anchor: View, view: View?,
        isAd: Boolean, textHelper: FeedbackTextHelper, index: Int, info: KNNewsBaseViewInfo?) {
        // Builds a fresh popup each time on a reused helper: closes any showing popup, measures
        // the anchor, configures popup, adapter, list and animators, fills two or three groups,
        // then registers the receiver and listeners that runDismissFeedbackMenuAction removes.
        var helper = mFeedbackMenuHelper
        if (helper == null) {
            helper = FeedbackMenuHelper(context)
            mFeedbackMenuHelper = helper
        }
        // The top avoid height defaults to 56 dp plus the status bar, computed on first use and
        // kept in touchX.
        if (helper.touchX == 0) {
            val dp56With = KNResourceUtils.dp2px(56F)
            val statusBarHeight = VStatusBarUtils.getStatusBarHeight(context)
            helper.touchX = dp56With + statusBarHeight
        }
        helper.touchY = 0
        helper.feedbackView = FeedbackMenuConfig(this, context, info, isAd, index)
        helper.anchorView = anchor
        val oldPopup = helper.popup
        if (oldPopup != null && oldPopup.isShowing) {
            helper.dismissPopup()
            helper.popup = null
        }
        // 获取锚点View在屏幕中的坐标
        if (helper.position == null) {
            helper.position = IntArray(2)
        }
        anchor.getLocationOnScreen(helper.position)
        val initX = helper.position!![0]
        val initY = helper.position!![1]
        KNLog.logDebug("NewsFeedbackMenuHelper", "initX = $initX, initY = $initY")

        val popup = FeedbackMenuPopup()
        popup.maxItemWidth = 0
        popup.minWidth = 0
        popup.minOffset = 0
        popup.autoDismiss = true
        popup.baseGravity = Gravity.BOTTOM
        popup.arrowGravity = Gravity.BOTTOM
        popup.arrowMargin = VResUtils.dp2Px(28f)
        popup.paddingOffset = 0
        popup.triangleWidth = 0
        VResUtils.dp2Px(4f)
        popup.triangleMargin = VResUtils.dp2Px(4f)
        popup.customMargin = -1
        popup.popupOrientation = 0
        popup.selectedItem = null
        popup.expanded = false
        popup.expanding = false
        popup.withArrowAnimation = true
        popup.hasSecondItem = false
        popup.isDismissing = false
        popup.layoutPending = false
        popup.systemColorApplied = false
        popup.arrowOffsetRatio = -1.0f
        popup.topAvoidHeight = 0
        popup.bottomAvoidHeight = 0
        popup.extraOffset = 0
        popup.popupHelper = LayoutChangeDispatcher(popup, 3)

        val c = helper.context
        popup.context = c
        popup.setOutsideTouchable(true)
        popup.setFocusable(true)
        val mAttachedView = LayoutInflater.from(c)
            .inflate(com.torviria.widget.feedbackmenu.R.layout.torviria_vfeedback_menu_layout_rom13_5, null)
        popup.attachedView = mAttachedView
        popup.setContentView(mAttachedView)
        if (!FeedbackMenuPopup.isBeforeAndroid13()) {
            popup.setElevation(200f)
        }
        popup.setAnimationStyle(0)
        popup.bottomSafeSpace = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_bottom_safe_space_rom13_5
        )
        val arrowHeightRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_arrow_height_rom13_5
        popup.paddingOffset = VResUtils.getDimensionPixelSize(c, arrowHeightRes)
        popup.triangleWidth = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_arrow_width_rom13_5
        )

        // ===== 适配器变量 =====
        val mAdapter = FeedbackMenuAdapter()
        mAdapter.items = ArrayList<Any?>()
        mAdapter.itemLayoutRes =
            com.torviria.widget.feedbackmenu.R.layout.torviria_vfeedback_menu_item_content_layout_rom13_5
        mAdapter.columnCount = 2
        mAdapter.itemSpacing = 0
        mAdapter.lineSpacing = 0
        mAdapter.selectedPosition = -1
        mAdapter.maxWidth = 0
        mAdapter.minWidth = 0
        mAdapter.context = c
        mAdapter.inflater = LayoutInflater.from(c)

        mAdapter.itemSpacing = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_grid_view_horizontal_spacing_rom13_5
        )
        mAdapter.lineSpacing = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_margin_start_end_rom13_5
        )
        VResUtils.dp2Px(10f)
        VResUtils.getDimensionPixelSize(c, arrowHeightRes)

        mAdapter.rippleStyle = VResUtils.getColor(
            c,
            com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_item_selector_background_rom15_0
        )
        mAdapter.background = VResUtils.getDrawable(
            c,
            com.torviria.widget.feedbackmenu.R.drawable.torviria_vspinner_tick_rom13_0
        )
        mAdapter.textColor = VResUtils.getColor(
            c,
            com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_item_normal_text_color_light_rom15_0
        )
        // Index 0 of the widths feeds the minimum and index 1 the maximum, here and again for the
        // popup.
        val widths = com.bumptech.glide.CommonUtils.getFeedbackMenuItemWidths(c)
        mAdapter.maxWidth = widths[1]
        mAdapter.minWidth = widths[0]
        popup.adapter = mAdapter

        // ===== 布局与列表 =====
        val mWindowLayout = mAttachedView.findViewById<VFeedbackMenuLayout>(
            com.torviria.widget.feedbackmenu.R.id.feedback_menu_layout
        )!!
        popup.menuLayout = mWindowLayout
        mWindowLayout.setLayoutChangeListener(OwnerBinding(popup))
        val mListView = mAttachedView.findViewById<VFastListView>(com.torviria.widget.feedbackmenu.R.id.list_view)!!
        popup.listView = mListView
        mListView.setScrollBarEnabled(true)
        mListView.setScrollBarColor(
            VResUtils.getColor(
                c,
                com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_scrollbar_thumbDrawable_color_rom13_5
            )
        )

        // 填充列表
        mListView.setAdapter(mAdapter)
        mListView.setDividerHeight(0)
        mListView.setDivider(null)
        mListView.setSelector(ColorDrawable(0))
        mListView?.setUseNewCalculationAlgo(false)
        mListView.setForceDarkAllowed(false)

        // 点击监听
        mListView.setOnItemClickListener(PopupItemClickListener(popup, 2))

        // ===== 动画 =====
        val mShowScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        popup.showScaleAnimator = mShowScaleAnimator
        com.vivo.adsdk.ads.splash.LogLineUtils.n(0.25f, 0.1f, 0.25f, 1.0f, mShowScaleAnimator)
        // Show: scale 0 to 1 and expand 0.6 to 1.02 over 200 ms, then settle 1.02 to 1.0 after a
        // 200 ms delay, so the settle starts as the expansion ends.
        mShowScaleAnimator.setDuration(200)

        val mExpandAnimator = ValueAnimator.ofFloat(0.6f, 1.02f)
        popup.expandAnimator = mExpandAnimator
        com.vivo.adsdk.ads.splash.LogLineUtils.n(0.14f, 0.89f, 0.56f, 1.00f, mExpandAnimator)
        mExpandAnimator.setDuration(200)

        val mShowFadeAnimator = ValueAnimator.ofFloat(1.02f, 1.0f)
        popup.showFadeAnimator = mShowFadeAnimator
        com.vivo.adsdk.ads.splash.LogLineUtils.n(0.13f, 0.0f, 0.33f, 1.0f, mShowFadeAnimator)
        mShowFadeAnimator.setDuration(200)
        mShowFadeAnimator.setStartDelay(200)

        // 动画分发
        mExpandAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 0))
        mShowFadeAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 1))
        mShowScaleAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 2))

        // 关闭动画
        val mDismissFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        popup.dismissFadeAnimator = mDismissFadeAnimator
        com.vivo.adsdk.ads.splash.LogLineUtils.n(0.25f, 0.1f, 0.25f, 1.0f, mDismissFadeAnimator)
        // Dismiss: fade to 0 and scale to 0.6, both over 300 ms.
        mDismissFadeAnimator.setDuration(300)

        val mDismissScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.6f)
        popup.dismissScaleAnimator = mDismissScaleAnimator
        com.vivo.adsdk.ads.splash.LogLineUtils.n(0.56f, 0.24f, 0.62f, 1.0f, mDismissScaleAnimator)
        mDismissScaleAnimator.setFloatValues(1.0f, 0.6f)
        mDismissScaleAnimator.setDuration(300)

        mDismissFadeAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 3))
        mDismissScaleAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 4))

        // 箭头动画
        val interpolator =
            PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        val mArrowAnimator = ValueAnimator.ofFloat()
        popup.arrowAnimator = mArrowAnimator
        mArrowAnimator.setDuration(200)
        mArrowAnimator.setInterpolator(interpolator)
        mArrowAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 5))

        val minMaxWidths = com.bumptech.glide.CommonUtils.getFeedbackMenuItemWidths(c)
        popup.maxItemWidth = minMaxWidths[1]
        popup.minWidth = minMaxWidths[0]
        popup.minOffset = VResUtils.getDimensionPixelSize(
            c,
            if (VReflectionUtils.isOverSeas())
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minHeight_vos7_0
            else
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minHeight_rom13_5
        )
        popup.maxVisibleCount = VResUtils.getDimensionNoMetrics(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_maxshowitemcount_rom13_5
        )

        VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5
        )
        popup.arrowGap = VResUtils.getDimensionPixelSize(
            c,
            if (VReflectionUtils.isOverSeas())
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_default_offset_y_vos7_0
            else
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_default_offset_y_rom13_5
        )
        VThemeIconUtils.setSystemColorOS4(c, true, popup)
        popup.systemColorApplied = true

        val configuration: Configuration = c.resources.configuration
        helper.isInnerScreen = KNScreenUtils.isInnerScreenByFoldable(configuration)
        if (helper.isInnerScreen) {
            val content = helper.touchY
            if (content > 0) {
                // 内屏
                popup.fixedWidth = content
                KNLog.logDebug("NewsFeedbackMenuHelper", "foldHiboardContentWidth = $content")
            } else {
                if (helper.popupOffset == 0) {
                    helper.popupOffset = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_8)
                }
                popup.customMargin = helper.popupOffset
            }
            KNLog.logDebug("NewsFeedbackMenuHelper", "It's inner screen fold")
        } else {
            // popupOffset is computed once as the 8 dp dimension and reused as the popup margin.
            if (helper.popupOffset == 0) {
                helper.popupOffset = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_8)
            }
            popup.customMargin = helper.popupOffset
        }

        val groups = ArrayList<FeedbackMenuGroup>()

        // 第一个选项：不喜欢
        val firstFeedbackItem = FeedbackMenuGroup(helper.notInterestedTitle)
        firstFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_unliked
        val children1 = ArrayList<NamedFlag>()
        // dataSource maps each shown label to its FeedbackItem; a repeated label keeps the later
        // item.
        val dataSource = textHelper.cache
        val clearTitle: String? = helper.adShieldTitle
        // Ad first group: level-1 dislikes only, each with sortOrder 0.
        if (isAd) {
            if (TextUtils.isEmpty(helper.shieldHint)) {
                helper.shieldHint = c.getString(R.string.kn_news_duplicate_see)
            }
            if (TextUtils.isEmpty(helper.adReasonLabel)) {
                helper.adReasonLabel = c.getString(R.string.kn_news_too_many_duplicate_ads)
            }
            if (TextUtils.isEmpty(helper.adReasonHint)) {
                helper.adReasonHint = c.getString(R.string.kn_news_duplicate_ads_replaced)
            }
            if (TextUtils.isEmpty(helper.adReasonTitle)) {
                helper.adReasonTitle = c.getString(R.string.kn_news_lower_quality_ads)
            }
            if (TextUtils.isEmpty(helper.adReasonSubtitle)) {
                helper.adReasonSubtitle = c.getString(R.string.kn_news_lower_quality_ads_replaced)
            }
            val shieldHint: String? = helper.shieldHint
            val adReasonLabel: String? = helper.adReasonLabel
            val adReasonHint: String? = helper.adReasonHint
            val adReasonTitle: String? = helper.adReasonTitle
            val adReasonSubtitle: String? = helper.adReasonSubtitle
            val pairs = ArrayList<FeedbackItem>()
            val firstList = textHelper.adFeedbackItems as List<KNAdsItem.Dislikes>?
            if (firstList != null) {
                for (dislike in firstList) {
                    val level: Int = dislike.level
                    if (level == 1) {
                        var content = dislike.name
                        val item = FeedbackItem(dislike.id,
                            dislike.type, null, content, level)
                        // The first matching rule rewrites the label: shield hint or reason label
                        // replaced by the ad reason hint, quality title by its subtitle, labels
                        // starting with the shield title or prefix rebuilt by buildSubtitle;
                        // otherwise the name is kept.
                        when {
                            shieldHint != null && content.contains(shieldHint) -> {
                                content = dislike.name.replace(
                                    shieldHint, adReasonHint ?: "")
                            }
                            adReasonLabel != null && content.contains(adReasonLabel) -> {
                                content = dislike.name.replace(
                                    adReasonLabel, adReasonHint ?: "")
                            }
                            adReasonTitle != null && content.contains(adReasonTitle) -> {
                                content = dislike.name.replace(
                                    adReasonTitle, adReasonSubtitle ?: "")
                            }
                            clearTitle != null && content.startsWith(clearTitle) -> {
                                content = textHelper.buildSubtitle(content, clearTitle)
                            }
                            else -> {
                                val key: String? = helper.adShieldPrefix
                                if (key != null && content.startsWith(key)) {
                                    content = textHelper.buildSubtitle(content, clearTitle)
                                } else {
                                    content = dislike.name
                                }
                            }
                        }
                        item.item = content
                        item.sortOrder = 0
                        dataSource[content] = item
                        pairs.add(item)
                    }
                }
            }
            for (itemName in pairs) {
                children1.add(NamedFlag(itemName.item))
            }
        } else {
            // Content first group: feedback reasons at level 0. A label starting with # has every
            // # replaced by the shield title, so #X becomes the title followed by X; labels with
            // the content or author key become the fixed reason texts.
            if (TextUtils.isEmpty(helper.notLikeReason)) {
                helper.notLikeReason = c.getString(R.string.kn_news_not_like_see_the_content)
            }
            if (TextUtils.isEmpty(helper.reportReason)) {
                helper.reportReason = c.getString(R.string.kn_news_not_like_see_the_author)
            }
            if (TextUtils.isEmpty(helper.notLikeAdsKey)) {
                helper.notLikeAdsKey = c.getString(R.string.kn_news_not_like_the_content_key)
            }
            if (TextUtils.isEmpty(helper.reportSubmit)) {
                helper.reportSubmit = c.getString(R.string.kn_news_not_like_the_author_key)
            }
            val notLikeReason: String? = helper.notLikeReason
            val reportReason: String? = helper.reportReason
            val notLikeAdsKey: String? = helper.notLikeAdsKey
            val reportSubmit: String? = helper.reportSubmit
            val children = ArrayList<FeedbackItem>()
            val secondList = textHelper.feedbackItems as List<KNOxygenDislikeReason>?
            if (secondList != null) {
                for (list in secondList) {
                    val keyWord: String? = list.keyWord
                    val item = FeedbackItem(list.id,
                        list.reportType, list.iaiWord, keyWord, 0)
                    when {
                        clearTitle != null && keyWord != null && keyWord.startsWith("#") -> {
                            item.item = list.keyWord.replace("#", clearTitle)
                        }
                        notLikeAdsKey != null && notLikeReason != null && keyWord != null && keyWord.contains(notLikeAdsKey) -> {
                            item.item = notLikeReason
                        }
                        reportSubmit != null && reportReason != null && keyWord != null && keyWord.contains(reportSubmit) -> {
                            item.item = reportReason
                        }
                        else -> {
                            item.item = if (list.keyWord != null) list.keyWord else ""
                        }
                    }
                    dataSource[item.item] = item
                    children.add(item)
                }
            }
            for (itemName in children) {
                children1.add(NamedFlag(itemName.item))
            }
        }
        firstFeedbackItem.subItems = children1
        firstFeedbackItem.listener = FeedbackTarget(helper, textHelper, 0)
        groups.add(firstFeedbackItem)

        // 第二个选项：举报
        val secondFeedbackItem = FeedbackMenuGroup(helper.feedbackTitle)
        secondFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_report

        val secondChildren1 = ArrayList<NamedFlag>()
        // Ad second group: level-2 dislikes with sortOrder 4, the vulgar label replaced by its
        // replacement text.
        if (isAd) {
            if (TextUtils.isEmpty(helper.adShieldLabel)) {
                helper.adShieldLabel = c.getString(R.string.kn_news_vulgar_pornography)
            }
            if (TextUtils.isEmpty(helper.adReasonDetail)) {
                helper.adReasonDetail = c.getString(R.string.kn_news_pornography_vulgar_replaced)
            }
            val adShieldLabel: String? = helper.adShieldLabel
            val adReasonDetail: String? = helper.adReasonDetail
            val adList = ArrayList<FeedbackItem>()
            val firstList1 = textHelper.adFeedbackItems as List<KNAdsItem.Dislikes>?
            if (firstList1 != null) {
                for (dislike2 in firstList1) {
                    val level2: Int = dislike2.level
                    if (level2 == 2) {
                        var content2 = dislike2.name
                        val item1 = FeedbackItem(dislike2.id,
                            dislike2.type, null, content2, level2)
                        if (adShieldLabel != null && content2.contains(adShieldLabel)) {
                            content2 = dislike2.name.replace(adShieldLabel, adReasonDetail ?: "")
                        } else {
                            content2 = dislike2.name
                        }
                        item1.item = content2
                        item1.sortOrder = 4
                        dataSource[content2] = item1
                        adList.add(item1)
                    }
                }
            }
            for (adDislike in adList) {
                secondChildren1.add(NamedFlag(adDislike.item))
            }
        } else {
            // Content second group: report reasons at level 3; the discomfort key followed by / is
            // cut, so key K turns K/Spam into Spam.
            if (TextUtils.isEmpty(helper.discomfortKey)) {
                helper.discomfortKey = c.getString(R.string.kn_news_discomfort_key)
            }
            val discomfortKey: String? = helper.discomfortKey
            val children2 = ArrayList<FeedbackItem>()
            val allList = textHelper.reportItems as List<KNOxygenDislikeReason>?
            if (allList != null) {
                for (list2 in allList) {
                    val keyWord2: String? = list2.keyWord
                    val item2 = FeedbackItem(list2.id,
                        list2.reportType, list2.iaiWord, keyWord2, 3)
                    if (discomfortKey != null && keyWord2 != null && keyWord2.contains(discomfortKey)) {
                        item2.item = list2.keyWord.replace(discomfortKey + "/", "")
                    } else {
                        item2.item = if (list2.keyWord != null) list2.keyWord else ""
                    }
                    dataSource[item2.item] = item2
                    children2.add(item2)
                }
            }
            for (secItem in children2) {
                secondChildren1.add(NamedFlag(secItem.item))
            }
        }
        secondFeedbackItem.subItems = secondChildren1
        secondFeedbackItem.listener = FeedbackTarget(helper, textHelper, 1)
        groups.add(secondFeedbackItem)
        val news_readerReply =
            StrategyConfigHolder.DEFAULT.config
        val news_readerReplyItem =
            news_readerReply?.magazineGrayTestStrategy
        // A third group with no children appears only when the rcmdReply switch is 1.
        val isMagazineReport = if (news_readerReply != null && news_readerReplyItem != null) {
            1 == news_readerReplyItem.rcmdReply
        } else {
            1 == KNSpUtils.getLibSpInt("kn_rcmdReply", 0)
        }
        if (isMagazineReport) {
            val thirdFeedbackItem = FeedbackMenuGroup(KNResourceUtils.getString(R.string.kn_news_detail_title))
            thirdFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_report
            groups.add(thirdFeedbackItem)
        }

        // 判断是否满足两级(是否存在第二层子菜单)
        for (menu in groups) {
            if (!VCollectionUtils.isEmpty(menu.subItems)) {
                popup.hasSecondItem = true
                break
            }
        }
        val items = mAdapter.items
        items.clear()
        items.addAll(groups)
        mAdapter.notifyDataSetChanged()
        popup.arrowGap = 0
        popup.popupOrientation = 1
        mWindowLayout?.setPopupOrientation(1)

        // 不需要箭头动画
        popup.withArrowAnimation = false
        // Bottom avoid height comes from the environment helper only when its check passes, else
        // 0.
        val bottomOffset = if (com.bumptech.glide.AppEnvironmentUtils.D()) com.bumptech.glide.AppEnvironmentUtils.q() else 0
        KNLog.logDebug("NewsFeedbackMenuHelper", "topAvoidHeight = " + helper.touchX + "， bottomAvoidHeight = $bottomOffset")
        popup.topAvoidHeight = helper.touchX
        popup.bottomAvoidHeight = bottomOffset
        popup.anchorView = anchor
        // Only content menus get the animation helper.
        if (!isAd) {
            popup.animationHelper = androidx.core.app.ListenerCallbackDispatcher(helper, 6)
        }
        val target = helper.anchorView
        // The close-system-dialogs receiver is registered once per helper; API 33 and above pass
        // the exported flag.
        if (helper.homeReceiver == null) {
            helper.homeReceiver = HomeReceiver(helper)
            val mHomeFilter = IntentFilter()
            mHomeFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                c.registerReceiver(helper.homeReceiver, mHomeFilter, Context.RECEIVER_EXPORTED)
            } else {
                c.registerReceiver(helper.homeReceiver, mHomeFilter)
            }
        }
        // The layout and attach listeners are created once and added to the anchor on every show.
        if (helper.layoutListener == null) {
            helper.layoutListener = AnchorLayoutListener(helper, target)
        }
        if (target != null) {
            val viewTreeObserver: ViewTreeObserver? = target.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(helper.layoutListener)
        }
        if (helper.dragCallback == null) {
            helper.dragCallback =
                AttachStateDispatcher(helper, 4)
        }
        target?.addOnAttachStateChangeListener(helper.dragCallback)
        // 监听方向变化(此方案只存在foldabledevice中触发)
        if (KNScreenUtils.isFoldableDevice()) {
            helper.orientation = configuration.orientation
            if (helper.configCallback == null) {
                helper.configCallback = ConfigChangeCallback(helper, configuration)
            }
            c.registerComponentCallbacks(helper.configCallback)
        }
        helper.popup = popup
        popup.updateLayout(false)

        // 注册 Drag&Drop
        if (view is ImageView) {
            // An image view gets drag-and-drop support bound to the helper.
            KNDragDrops.setDragAndDropCallback(view, helper)
        }
        // Every dismiss runs the undo action, whatever closed the menu.
        val listener = PopupWindow.OnDismissListener { onFeedbackMenuDismissed() }
        helper.popup?.setOnDismissListener(listener)
    }

    /**
     * The menu's dismiss runs the dismiss action: the list scrolls again and what showing the menu registered is undone.
     */
    private fun onFeedbackMenuDismissed() {
        runDismissFeedbackMenuAction()
    }

    /**
     * Forwards visibility to the controller only when it can auto-play.
     */
    fun startPlayAndPause(isVisible: Boolean) {
        mDynamicBizController?.let { dym ->
            if (AutoPlayUtils.canAutoPlay(dym.playerEntity, mHashCodeKey)) {
                dym.onVisibilityChanged(isVisible)
            }
        }
    }

    /**
     * Flips the first matching item whose state differs, changing its count by one and clamping at
     * 0, so a count of 0 with isAdd false stays 0; items already in the wanted state are passed
     * over.
     */
    fun updateLikeState(videoId: String, isAdd: Boolean) {
        mNewsAdapter?.apply {
            val items = this.items ?: return
            for (i in items.indices) {
                val viewInfo = items.get(i) as KNNewsBaseViewInfo
                viewInfo.onlineVideo?.let { video ->
                    if (TextUtils.equals(video.videoId, videoId)) {
                        val isLiked = viewInfo.likeStatus == 1
                        if (isLiked != isAdd) {
                            viewInfo.likeStatus = if (isAdd) 1 else 0
                            var likeNum = video.likedCount.toInt()
                            if (isAdd) {
                                likeNum += 1
                            } else {
                                likeNum -= 1
                            }
                            likeNum = Math.max(likeNum, 0)
                            video.likedCount = likeNum
                            viewInfo.likeNum =
                                KNCountFormatUtils.getStringForLikeNum(likeNum.toLong())
                            notifyItemChanged(i)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the change time and previous type, re-runs exposure, and rebinds the expose list
     * when a previous type exists. While visible, entering UI mode one from another type without
     * duration-opt restarts the stay timer and auto-play; leaving type 1 for another mode releases
     * a partly visible player and reports the stay. Type-5 play is re-evaluated at the end.
     */
    fun viewTypeChange(lastViewType: Int, viewType: Int) {
        AppUiUtils.lastShownTime = System.currentTimeMillis()
        AppUiUtils.displayCount = lastViewType
        doExposeAction()
        if (lastViewType > 0) {
            val recyclerView = mRecyclerView
            if (recyclerView is ExposeRecyclerView) {
                recyclerView.f()
                recyclerView.g()
            }
        }
        KNLog.logError(
            "KNNewsBaseView",
            "viewTypeChange lastType:" + lastViewType + ",nowType:" + viewType + ",mVisibleToUser:" + mVisibleToUser +
                    " KNHostViewTypeUtils.isFullScreenType():" + AppUiUtils.isUiModeOne() +
                    " mStartExposeTime:" + mStartExposeTime
        )
        if (mVisibleToUser) {
            if (AppUiUtils.isUiModeOne() &&
                lastViewType != 1 &&
                !StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled
            ) {
                mStartExposeTime = System.currentTimeMillis()
                mDynamicBizController?.tryAutoPlay()
            } else if (lastViewType == 1 && !AppUiUtils.isUiModeOne()) {
                mDynamicBizController?.let { controller ->
                    controller.playerEntity?.let { entity ->
                        val itemView = entity.itemView
                        // A player whose exposure view is under 100% visible is reset and
                        // released.
                        if (itemView != null &&
                            TalraLinUtils.getVisiblePercent(itemView.getExposureView()) < 100f
                        ) {
                            (itemView as KNBaseDoubleColumnItemView).setPlayCompletedState(false)
                            (itemView as KNBaseDoubleColumnItemView).releasePlayer()
                        }
                    }
                }
                // With no recorded start time nothing is reported, and this return also skips
                // calAlbeVanPlayByVisible at the end.
                if (mStartExposeTime <= 0) {
                    return
                }
                // Stay length in ms, reported in seconds; the timer resets to 0 so the stay is
                // reported once.
                val neededTime = System.currentTimeMillis() - mStartExposeTime
                mStartExposeTime = 0L
                onReportNewsLeave(
                    (neededTime / 1000f).toDouble(),
                    if (!isFakeData()) mNewsAdapter!!.itemCount else 0
                )
            }
        }
        calAlbeVanPlayByVisible(mVisibleToUser)
    }
}
