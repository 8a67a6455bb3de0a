package com.quadedor.news.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v0_2
import app.ad.AdItemUtils
import app.albevan.AlbeVanExposeManager
import app.autoplay.DoubleColumnAutoPlay
import app.fallback.ViewCache
import app.common.ConfigObserver
import app.common.KNLog
import app.common.NightModeTracker
import app.feed.FeedCallback
import news.feed.FeedItemListener
import interpolator.BezierInterpolator
import app.lifecycle.LifecycleOwnerImpl
import refresh.FabClickListener
import app.news.report.ReportSender
import session.ISessionProvider
import news.view.cache.ViewTask
import news.doublecolumn.tracking.DoubleColumnScrollTrackerManager
import app.sensor.Globals
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.net.KNNetResponse
import com.quadedor.news.base.utils.KNCountFormatUtils
import com.quadedor.news.base.utils.KNOSFontUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.utils.KNWebUtils
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.config.NewsDisplayConfig
import com.quadedor.news.report.KNNewsReportBean
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.report.trace.PageLoadTracer

/**
 * Feed host view: a FrameLayout that builds a two-column staggered RecyclerView on init. It also
 * serves as that list's network, ad, feed and session callback. Per-instance settings are looked
 * up in NewsConfigManager by mHashCodeKey.
 */
open class KNNewsBaseView<T, S>(context: Context) : FrameLayout(context), ISessionProvider, KNNetCallback<T>, IKNNewsAdRequestCallback, FeedCallback, AdSessionProvider, FeedItemListener
{

    companion object {
        // Bridges used by the helper task and listener classes to reach private members.
        @JvmStatic
        fun callOnShowFeedBack(view: KNNewsBaseView<*, *>, refreshView: RecyclerView.ViewHolder, fab: Float, event: Float): Boolean {
            return view.onShowFeedBack(refreshView, fab, event)
        }

        @JvmStatic
        fun callRunCheckVisibleTask(view: KNNewsBaseView<*, *>) {
            view.startCheckVisibleTaskLambda()
        }

        @JvmStatic
        fun callInitContentViewLambda(view: KNNewsBaseView<*, *>, isRefresh: Boolean) {
            view.initContentViewLambda(isRefresh)
        }

        @JvmStatic
        fun getConfigBuilder(view: KNNewsBaseView<*, *>): NewsDisplayConfig? = view.mConfigBuilder

        @JvmStatic
        fun getDynamicBizController(view: KNNewsBaseView<*, *>): DoubleColumnAutoPlay? = view.mDynamicBizController

        @JvmStatic
        fun getOriginOffset(view: KNNewsBaseView<*, *>): Int = view.mOriginOffset

        @JvmStatic
        fun getRefreshShowScrollDistance(view: KNNewsBaseView<*, *>): Int = view.mRefreshShowScrollDistance
    }

    protected var mAlbeVanManager: AlbeVanExposeManager? = null
    private var mCheckViewVisibleTask: Runnable? = null
    protected var mConcatAdapter: ConcatAdapter? = null
    private var mDynamicBizController: DoubleColumnAutoPlay? = null
    private var mFirstAdExposureTime: Long = 0
    private var mItemExposeHelper: NewsItemBatch? = null
    protected var mLayoutManager: KNNewsStaggeredGridLayoutManager? = null
    private var mLifecycleOwner: LifecycleOwnerImpl? = null
    protected var mLoadMoreAdapter: LoadMoreAdapter? = null
    private var mNeedPreLazyNotify = false

    protected var mNewsAdInsertController: AdStateController? = null
    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected var mRecyclerView: RecyclerView? = null
    private var mRefreshShowScrollDistance = 0
    private var misNoBackground = false

    private var mHasInit: Boolean = false

    private var mOriginOffset = 0

    protected var mIsRefreshing = false

    private var mConfigBuilder: NewsDisplayConfig? = null

    protected var mContext: Context? = context
    private val mItemAnimator = NewsItemAnimator()

    protected var mPvReasonBean: UgcSdkPvReasonBean = UgcSdkPvReasonBean()
    private var mAdSessionId: String? = null
    private val mTempRect: Rect = Rect()
    private var mIsCachePoolMode = false

    var mHashCodeKey = 0

    @SuppressLint("InflateParams")
    private fun showFabRefresh() {
        try {
            if (mRecyclerView != null && mContext != null) {
                if (!mHasInit) return
                if (mConfigBuilder!!.isPaused) {
                    val channelId = NewsConfigManager.getInstance().getWallpaperKey(mHashCodeKey)
                    val magazineSession = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
                    val channelIdReportV2 = KNNewsReportBean().apply {
                        // Kotlin's toString on a null value yields the text "null", so a missing
                        // key or session is reported as that text.
                        this.hostEntrance = channelId.toString()
                        this.doubleColumnSessionId = magazineSession.toString()
                    }
                    ReportSender.reportTraceAsync(
                        channelIdReportV2,
                        "320|009|02|203"
                    )
                    val refreshLayout = LayoutInflater.from(mContext)
                        .inflate(R.layout.kn_news_refresh_layout, null, false)
                    val refreshView = refreshLayout
                    addView(refreshView)
                    val shadowView = refreshLayout.findViewById<View>(R.id.kn_news_fab_shadow)
                    val fabParam = shadowView.layoutParams
                    // Margins are applied only for margin-capable params; otherwise the layout's
                    // own values stay. Each value falls back to the NewsDisplayConfig default when
                    // no config is registered for mHashCodeKey.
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
                    // The shadow starts transparent so the fade below begins from nothing. Scale
                    // and fade both run for 300 ms together.
                    shadowView.alpha = 0f
                    val fabView = refreshLayout.findViewById<ImageView>(R.id.kn_news_fab_floating_btn)
                    val vectorDrawableCompat = fabView.drawable
                    // Only a VectorDrawable is tinted with the theme colour; other drawables keep
                    // their own colours.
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
                    // One listener serves both views, so tapping the shadow or the button acts the
                    // same.
                    val clickListener = FabClickListener(this, 1, fabView)
                    shadowView.setOnClickListener(clickListener)
                    fabView.setOnClickListener(clickListener)
                }
            }
        } catch (e: Throwable) {
            KNLog.logThrowable(e)
        }
    }

    private fun showNetErrorPage() {
        KNLog.logDebug("KNNewsBaseView", "showNetErrorPage")
        notifyNetErrorPageVisibleChange(View.VISIBLE)
        val newsAdapter = mNewsAdapter!!
        // The shared pool state changes only when the adapter holds nothing but placeholders.
        if (newsAdapter.isPlaceholderOnly()) {
            newsAdapter.sharedRecyclerPool.setState(2)
        }
    }

    private fun startCheckVisibleTask() {
        if (mCheckViewVisibleTask == null) {
            mCheckViewVisibleTask = NewsBaseViewTask(this, 9)
        }
        // Removing before posting debounces. Several calls within 100 ms leave one pending check,
        // which runs 100 ms after the last call.
        KNThreadUtils.getMainHandler().removeCallbacks(mCheckViewVisibleTask)
        KNThreadUtils.getMainHandler().postDelayed(mCheckViewVisibleTask, 100L)
    }

    private fun stopCheckVisibleTask() {
        // Clearing the reference makes the next start build a new task.
        KNThreadUtils.getMainHandler().removeCallbacks(mCheckViewVisibleTask)
        mCheckViewVisibleTask = null
    }

    private fun updateLiker(info: KNNewsBaseViewInfo, likeCount: Int, likeStatus: Int) {
        info.likeStatus = likeStatus
        // The stored count never goes below zero.
        info.onlineVideo.setLikedCount(likeCount.coerceAtLeast(0))
        info.likeNum = KNCountFormatUtils.getStringForLikeNum((likeCount))
    }

    private fun updateUI(info: KNNewsBaseViewInfo, onlineVideo: KNVideo) {
        info.title = com.bumptech.glide.f_2.y(onlineVideo)
        // TextUtils.equals treats two nulls as equal, so the cover URL is written only when it
        // actually changes.
        if (!TextUtils.equals(info.coverUrl, onlineVideo.coverUrl)) {
            info.coverUrl = onlineVideo.coverUrl
        }
        info.onlineVideo = onlineVideo
    }

    open fun adExposureReport(position: Int, info: Any?) {
        if (info is KNNewsBaseViewInfo) {
            // Items of type -1 are never reported.
            if (info.itemType == -1) {
                return
            }
            if (info.hasAdReported) {
                return
            }
            // The flag is set before the video and ad checks. An item without an ad is therefore
            // marked as reported and never checked again.
            info.hasAdReported = true
            val video = info.onlineVideo ?: return
            if (video.ad == null) {
                return
            }
            setFirstAdExposureTime()
            // The first exposure time is recorded on the calling thread, before the report itself
            // runs on the task thread.
            KNThreadUtils.getTaskThread().execute(ViewTask(this, video, position, 1))
        }
    }

    override fun adExposureReportV2(position: Int, info: Any?) {
        // The V2 entry point reports only when the strategy flag is on. It then takes the same
        // once-per-item path.
        if (StrategyConfigHolder.DEFAULT.isAdExposureV2Enabled()) {
            adExposureReport(position,info)
        }
    }

    open fun autoScrollBack() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The tracker runs before dispatch, so it sees every touch, including ones that children
        // consume.
        DoubleColumnScrollTrackerManager.getInstance().handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getAdSessionId(): String? {
        return this.mAdSessionId
    }

    open fun getCurrentHostEntrance(): String? {
        // This prefers the display config's key and falls back to the key registered for
        // mHashCodeKey.
        return if (mConfigBuilder != null) {
            mConfigBuilder!!.wallpaperRecommendKey
        } else NewsConfigManager.getInstance().getWallpaperKey(
            mHashCodeKey
        )
    }

    override fun getCurrentInput(): Any? {
        return null
    }

    // Despite the name, this drops every large-image item and every null entry. For example,
    // [small, large, null] gives [small]. A null or empty list is returned unchanged.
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

    open fun getDuplicateRemovalResult(dataList: List<*>?): List<*>? {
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

    open fun getSearchKey(): String? {
        // This returns an empty string when a cached view exists for mHashCodeKey, otherwise null.
        val searchKey = if (ViewCache.getCachedView(mHashCodeKey) != null) "" else null
        return searchKey
    }

    // Two columns. initContentView passes this to the layout manager, so subclasses change the
    // column count here.
    override fun getSpanCount(): Int {
        return 2
    }

    open fun getUgcSdkDoubleColumnInfoList(dataList: Any?): List<*> {
        return ArrayList<Any>()
    }

    open fun handlePreSuccessData(data: Any?, cardType: Int) {
    }

    open fun handleRefreshAd(cmd: Int) {
        // Only command 1 is handled. It ends the refreshing state, and it marks the ad controller
        // as loading only in cache pool mode.
        if (cmd == 1) {
            mIsRefreshing = false
            val mNewsAdInsertController = this.mNewsAdInsertController
            if (mNewsAdInsertController == null) return
            if (mIsCachePoolMode) {
                mNewsAdInsertController.setLoading(true)
            }
        }
    }

    open fun handleViewVisibleChange(viewVisible: Boolean) {
        // This throws if no config is registered for mHashCodeKey. Init registers one only when it
        // is given a non-null builder.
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
                // When the adapter is empty, end is clamped to -1, which equals NO_POSITION. The
                // view then counts as having no visible positions, and a recheck is scheduled.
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

    open fun handlerPreSuccess(response: KNNetResponse<*>?) {}

    open fun init(builder: NewsDisplayConfig?) {
        // The flag is set before any work, so nested or repeated init calls return immediately.
        if (mHasInit) {
            KNLog.logDebug("KNNewsBaseView", "init return for has init")
            return
        }
        mHasInit = true
        PageLoadTracer.getInstance().apply {
            timeStampMap.put("double_column_page", System.currentTimeMillis())
        }
        mNeedPreLazyNotify = false
        KNWebUtils.getUserAgent()
        ReportSender.defaultHostEntrance = mConfigBuilder!!.wallpaperRecommendKey
        mLifecycleOwner = LifecycleOwnerImpl()
        val registry = mLifecycleOwner!!.registry
        // The registry may be null, in which case the lifecycle state is not moved.
        registry?.h(Lifecycle.State.CREATED)
        KNLog.logDebug("KNNewsBaseView", "init")
        if (builder != null) {
            mConfigBuilder = builder
            mPvReasonBean!!.magazineOptV3Enable =
                StrategyConfigHolder.DEFAULT.isMagazineOptV3Enabled()
            // Later getConfig(mHashCodeKey) lookups read the builder registered here.
            NewsConfigManager.getInstance().configMap.put(mHashCodeKey, builder)
            val sessionHolder = Globals.holder
            KNLog.logDebug("UgcSdkSessionIdManager", "setSessionId: null")
            sessionHolder.sessionId = null
        }
        val callback = NewsBaseViewCallback(this)
        mNewsAdapter = NewsFeedAdapter(
            callback,
            mHashCodeKey,
            this,
            mLifecycleOwner,
            this
        )
        // The expose helper is built once and keeps the first adapter on later calls.
        if (mItemExposeHelper == null) {
            mItemExposeHelper = NewsItemBatch((mNewsAdapter))
        }
        // The content view is built after the adapter because it wires mNewsAdapter into the
        // auto-play controller and the concat adapter.
        initContentView()
        initRunInAsyncThread()
    }

    open fun initContentView() {
        // This returns early once the recycler view exists, so repeated calls and the re-posted
        // call build it only once.
        if (mRecyclerView != null) {
            return
        }
        // Off the main thread, the call is re-posted to the main thread and returns at once, so
        // the view is built only on the main thread.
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
        val dynamicBizController = DoubleColumnAutoPlay()
        dynamicBizController.iList = ArrayList()
        dynamicBizController.recyclerView = (recyclerView)
        dynamicBizController.adapter = (adapter)
        dynamicBizController.channelId = (currentHostEntrance)
        dynamicBizController.sessionId = (hashCodeKey)
        mDynamicBizController = dynamicBizController
        mAlbeVanManager = AlbeVanExposeManager()
        // With no registered config, hasMore is false, so the background theme observer below is
        // registered.
        val hasMore = NewsConfigManager.getInstance().getConfig(mHashCodeKey)?.hasMore
                ?: false
        misNoBackground = hasMore
        if (!misNoBackground) {
            ConfigObserver(this,
                NightModeTracker().apply {
                    mode = BackgroundThemeListener(this@KNNewsBaseView)
                    val configuration = this@KNNewsBaseView.context.resources.configuration
                    // From API 30 the configuration reports night mode directly. Before that,
                    // uiMode masked with 0x30 equals 32 only in night mode.
                    isNightMode = if (Build.VERSION.SDK_INT >= 30) {
                        configuration.isNightModeActive
                    } else {
                        (configuration.uiMode and 0x30) == 32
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
        mLayoutManager = KNNewsStaggeredGridLayoutManager(getSpanCount(),
            NewsLoadCallback(this, 2),
            mHashCodeKey
        ).apply { this.reverseLayout = false }
        mRecyclerView!!.layoutManager = mLayoutManager
        mLoadMoreAdapter = LoadMoreAdapter(mHashCodeKey)
        // With isolated view types off, both adapters share one view type space. The news and
        // load-more adapters must not reuse a type id for different views.
        mConcatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            mNewsAdapter!!,
            mLoadMoreAdapter!!
        )
        mLoadMoreAdapter!!.loadMoreView = NewsLoadCallback(this, 0)
        mRecyclerView!!.adapter = mConcatAdapter
        // Keep at most 15 recycled views of item type 0.
        val scrapViewCleaner = ScrapViewCleaner().apply {
            scrapData(0).apply {
                b = 15
                while (a.size > 15) {
                    a.removeAt(a.size - 1)
                }
            }
            scrapViewsInUse.put(0, v0_2(
                0,
                6
            ))
            scrapViewsInUse.put(-1, v0_2(
                -1,
                1
            ))
        }
        KNThreadUtils.getMainHandler().post(androidx.emoji2.text.k_2(1, scrapViewCleaner, mRecyclerView, mNewsAdapter))
        mNewsAdapter!!.footerView = NewsBaseViewCallback(this)
        mNewsAdapter!!.headerView = NewsBaseViewCallback(this)

        mRecyclerView!!.addOnScrollListener(NewsScrollListener(this))
        initRecText()
        // The refresh button is set up only when the config is paused, matching the check in
        // showFabRefresh.
        if (mConfigBuilder!!.isPaused) {
            initRefreshIfNeed()
        }

        // Unlike the background observer above, this one is registered on the recycler view in
        // every case.
        ConfigObserver(
            mRecyclerView,
            NightModeTracker().apply {
                mode = androidx.core.app.f_2(this@KNNewsBaseView, 4)
                val configuration = mRecyclerView!!.context.resources.configuration
                isNightMode = if (Build.VERSION.SDK_INT >= 30) {
                    configuration.isNightModeActive
                } else {
                    (configuration.uiMode and 0x30) == 32
                }
            })
    }
}
