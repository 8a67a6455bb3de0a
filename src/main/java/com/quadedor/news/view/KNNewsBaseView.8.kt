package com.quadedor.news.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdTagCache
import app.autoplay.AutoPlayUtils
import app.autoplay.DoubleColumnAutoPlay
import app.common.KNLog
import app.feed.FeedCallback
import app.loadmore.LoadMoreFooter
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.sync.SyncListener
import interpolator.BezierInterpolator
import news.feed.FeedItemListener
import pager.StringHelper
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.AdStateController
import com.quadedor.news.adbiz.BaseAdHelper
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.config.StrategyConfigManager
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.net.KNNetResponse
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNNetworkUtils
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNToastUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.report.KNNewsReportBean
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.trackable.TrackableExposeHelper
import com.vivo.weather.utils.DcReporter
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils
import java.util.UUID
import app.norbelia.NewsCardListener
import kotlin.jvm.internal.m_2

open class KNNewsBaseView<T, S>(context: Context)
    : FrameLayout(context),
    FeedCallback,
    KNNetCallback<T>,
    IKNNewsAdRequestCallback,
    SyncListener,
    AdSessionProvider,
    FeedItemListener {
    companion object {
        private const val TAG: String = "KNNewsBaseView"
    }

    protected lateinit var mContext: Context

    protected var mApiCallback: NewsViewMarker? = null
    private var mDynamicBizController : DoubleColumnAutoPlay? = null
    private var mExposeHelper: TrackableExposeHelper? = null

    protected var mRecyclerView: RecyclerView? = null
    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected var mLoadMoreAdapter: LoadMoreAdapter? = null
    protected lateinit var mLayoutManager: KNNewsStaggeredGridLayoutManager
    private var mPreLazyData : MutableList<KNNewsBaseViewInfo>? = null
    private var mNeedNotify = false

    protected var mHasMore = false
    protected var mCanRefreshData = false
    private var mIsCachePoolMode = false
    protected lateinit var mRefreshHelper: LoadMoreFooter

    protected var mNewsAdInsertController: AdStateController? = null
    private var mRequestHelper: LoadTypeController? = null

    protected var mPvReasonBean: UgcSdkPvReasonBean? = null
    private var mAdSessionId: String? = null

    private var mLastVisiblePosition = 0

    private var mHasRealData: Boolean = false
    var mHashCodeKey: Int = 0

    private var mExposeCount: Int = 0
    private var mUserEventTime: Long = 0L

    /**
     * 重置状态
     *
     */
    fun onGlobalResetData() {
        // A fallback config, when present, replaces the current global config before anything
        // below reads it.
        val global = StrategyConfigManager.DEFAULT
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
            // preference is used, and its default (1 or 0) depends on m_2.l().
            val adCachePoolSwitch = if (config != null && mStrategy != null) {
                mStrategy.adCachePoolSwitch
            } else {
                if (m_2.l()) {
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
            // The ad controller is rebuilt only when the cache-pool switch flips. mIsCachePoolMode
            // is updated after initAdController, so a reset with an unchanged switch keeps the
            // existing controller.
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
            // Each reset with an ad controller starts a new ad session id. Item expose reports
            // send it as their request id, and it stays null until the first such reset.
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
            // The list is emptied; when dynamicSkip is set, it keeps a single item with itemType
            // -1.
            val infos = ArrayList<KNNewsBaseViewInfo>()
            val newsConf = NewsConfigManager.getInstance().getConfig(mHashCodeKey)
            if (newsConf.dynamicSkip) {
                val dynamicPageAll = KNNewsBaseViewInfo()
                dynamicPageAll.itemType = -1
                infos.add(dynamicPageAll)
            }
            mNewsAdapter?.setItems(infos)
            mNewsAdapter?.let {
                if (it.isPlaceholderOnly) {
                    it.loadStateLiveData.update(1)
                }
            }
        }
        // The footer state changes to 5 only when the load-more adapter already holds items.
        if (mLoadMoreAdapter != null && !KNUtils.isEmpty(mLoadMoreAdapter!!.items)) {
            val viewState = mLoadMoreAdapter!!.loadMoreState
            viewState.state = 5
            mLoadMoreAdapter!!.loadStateLiveData.update(viewState)
        }
    }

    fun onGlobalSearchForDoubleVisible(startSearch: Boolean) {
        mDynamicBizController?.let {
            // Autoplay stays disabled while a search is active. The visibility change reaches the
            // player only when autoplay is allowed for the current entity.
            it.autoPlayEnabled = !startSearch
            if (AutoPlayUtils.canAutoPlay(it.mPlayerEntity, mHashCodeKey)) {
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

    fun onIntoDoubleColumnPage() {
        onCalExpose()
        mDynamicBizController?.tryAutoPlay()
    }

    override fun onItemClick(position: Int) {
        if (mApiCallback != null) {
            mUserEventTime = System.currentTimeMillis()
            // A missing adapter or item falls back to an empty info, so click data is still
            // recorded. Nothing happens at all without an API callback.
            val info = mNewsAdapter?.getItem(position) ?: KNNewsBaseViewInfo()
            addAlgClickData(info)
            setKNViewVisible(false)
        }
    }

    open fun onItemExpose(v: View?, position: Int, info: KNNewsBaseViewInfo?) {
    }

    fun onItemViewClick(view: RecyclerView.ViewHolder, position: Int, info: KNNewsBaseViewInfo) {
        addAlgClickData(info)
        val video = info.onlineVideo
        val reportVideoId = NewsReportUtils.getInfoVideoId(info)
        val reportType = NewsReportUtils.getReportTypeCode(info)
        val hostEntrance = getCurrentHostEntrance()
        val reportRequestId = video?.ugcReqId
        // algId is "" rather than null when the item has no video.
        val algId: String? = if (video == null) "" else video.algId
        val genTraceId: String? = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
        var sdkChange: String? = null
        var candidateType: String? = null
        var application: String? = null
        video?.let {
            it.hostEntrance = hostEntrance
            sdkChange = it.ctrInfo
            candidateType = it.coverId
            application = it.hostSource
        }
        val reportTabId = NewsConfigManager.getInstance().getFallbackString(mHashCodeKey)
        val reportCategory = ""
        // Types 1 and 9 both open the video page from the cover view. Any type not listed opens
        // nothing, but the click is still reported below.
        when (video?.type) {
            1 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpVideo(imgView, info)
            }
            9 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpVideo(imgView, info)
            }
            8 -> { // paper card
                onItemClickJumpPaper(info)
            }
            10 -> {
                val imgView = view.itemView.findViewById<View>(R.id.kn_news_image_cover)
                onItemClickJumpNote(imgView, info)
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

    fun onKNNewsListLoadMore(dy: Int, isScrollByDragging: Boolean) {
        if (mRecyclerView == null || mNewsAdapter == null) {
            return
        }
        // The last visible position is re-read only while dragging or when it is -1. Other scrolls
        // reuse the cached value.
        if (isScrollByDragging || mLastVisiblePosition == -1) {
            mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
        }

        val preRequestNum =
            StrategyConfigManager.DEFAULT.config ?.magazineGrayTestStrategy ?.discoveryPreRequestNum
                ?: 8
        // Prefetch starts before the end is reached: with the default of 8 and 30 items, a
        // downward scroll (dy > 0) loads more once the last visible position reaches 21. Upward
        // scrolls never trigger it.
        if (dy > 0 && mLastVisiblePosition + preRequestNum >= mNewsAdapter!!.itemCount - 1) {
            loadMoreData()
            onReportLoadMoreRequested(mLastVisiblePosition)
        }
    }

    fun onNoDataChange(type: Int) {
        setHasMore(false)
    }

    override fun onPreRequest() {}

    override fun onPreSuccessInBackground(response: KNNetResponse<T>?) {
        // handlerPreSuccess also receives a null response; the data handler runs only for a
        // non-null one.
        handlerPreSuccess(response)
        response?.let {
            handlePreSuccessData(response.data, response.code)
        }
    }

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

        // The offset is read before the smooth scroll to the top starts. Zero means the list is
        // already at the top, so the refresh runs at once. Otherwise only mCanRefreshData is set
        // and no request is made here.
        val distance = mRecyclerView?.computeVerticalScrollOffset() ?: 0
        // A blocked refresh returns before the report, the scroll and the animation.
        if (!mRefreshHelper.isCanRefresh) {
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
            mRefreshHelper.showLoading(true)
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
        var reportRequestId: String? = ""
        var sdkChange: String? = ""
        var candidateType: String? = ""
        var algId: String? = ""
        var application: String? = ""
        // Each local ends up in the bean field for the same source: hostSource to hostSource,
        // ctrInfo to ctrInfo, coverId to coverId. All stay "" when there is no online video.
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
        // Search info is serialized only when it carries a non-empty search word.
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
        // Visibility is re-checked when the view is temporarily detached, so exposure tracking
        // sees the change.
        mExposeHelper?.let {
            KNLog.logDebug("TrackableExposeHelper", "[onStartTemporaryDetach]")
            it.checkVisibility()
        }
    }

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
            // A request type of 0, also the value when there is no request helper, requires
            // mPvReasonBean to be set; the !! throws otherwise.
            mPvReasonBean!!.firstResultEnable = true
        }
        // Non-null data is dispatched and returns. A null response or null data falls through to
        // onFail with the same request type.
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

    override fun onSyncLikeStatus(contentId: String, likeStatus: Int, likeNum: Int) {
        KNThreadUtils.runInUIThread {
            // The lambda takes likeNum before likeStatus, the reverse of this callback's parameter
            // order.
            onSyncLikeStatusLambda(contentId, likeNum, likeStatus)
        }
    }

    override fun onSyncPlayletEpisodeChanged(
        playletId: String, playletStatus: Int, index: Int, playletInfo: String, bookShelf: String
    ) {
        // The adapter items are captured here and handed to the UI-thread lambda. Nothing is
        // posted if the adapter is null, the JSON fails to decode, or the playlet is not an origin
        // playlet.
        val items = mNewsAdapter?.items ?: return
        val key = KNVideo::class.java
        val video = KNJsonUtils.decode(playletInfo, key) ?: return
        if (!video.isOriginPlaylet) {
            return
        }
        // The playlet's lastPlayletId is preferred when non-empty; otherwise the id from the sync
        // event is used.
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
                WeatherUtils.jumpToBanner(currentCard.mContext, banner.getUrl(),
                    clickAction, banner.getH5Url())
                // The banner jump has already been attempted; a null context only skips the click
                // report.
                if (currentCard.mContext == null) {
                    return
                }
                // Only click actions 1, 2 and 3 are reported.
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

}
