package com.quadedor.news.view

import adbase.AppUiUtils
import torsafen.DownloadLifeListenerManager
import torsafen.DownloadListenerHolder
import torsafen.UgcSdkHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.autoplay.AutoPlayUtils
import app.autoplay.DoubleColumnAutoPlay
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.LoadMoreAdapter
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.alg.ActionExpoItem
import com.quadedor.news.alg.AlgVideoData
import com.quadedor.news.alg.UserModelData
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNEasyNet
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.net.KNUrlConfig
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNNetworkUtils
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNRoundCornerUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNToastUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.data.KNImageBean
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.quadedor.news.net.DataChangedNotifier
import com.quadedor.news.net.KNNewsOutput
import com.quadedor.news.net.LoadTypeController
import com.quadedor.news.preload.AtomLandNotifySender
import com.quadedor.news.report.KNNewsReportBean
import com.vivo.security.Wave
import app.common.KNLog
import app.egl.EglHelper
import app.feed.FeedCallback
import app.feedback.FeedbackItem
import hover.helper.HoverUtils
import news.feed.FeedItemListener
import app.news.feedback.FeedbackMenuHelper
import app.news.feedback.NewsDetailReportDialog
import pager.StringHelper
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import security.VCodeConfig
import app.sync.SyncListener
import app.ad.VipcNewsUtils

/**
 * This is the base feed view that owns the list and load-more adapters, feedback handling,
 * exposure checks and card autoplay for one feed key.
 */
open class KNNewsBaseView<T, S> : FrameLayout, FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider, FeedItemListener {
    protected var mApiCallback: NewsViewMarker? = null
    private var mCheckViewVisibleTask: Runnable? = null

    protected lateinit var mContext: Context
    private var mDynamicBizController: DoubleColumnAutoPlay? = null
    private var mFeedbackMenuHelper: FeedbackMenuHelper? = null
    private var mHasInit = false
    @JvmField
    protected var mHasMore = false
    @JvmField
    var mHashCodeKey = 0
    private val mItemAnimator = NewsItemAnimator()
    protected var mIsRefreshSucceed = false
    protected var mLoadMoreAdapter: LoadMoreAdapter? = null
    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected var mRecyclerView: RecyclerView? = null
    private var mRequestHelper: LoadTypeController? = null
    /**
     * This rect is reused by every visibility check so polling does not allocate.
     */
    private val mTempRect = Rect()
    protected var mVisibleToUser = false

    private fun runSyncPlayletEpisodeAction(data: List<*>?, videoId: String, video: KNVideo, adapterPosition: Int, likeStatus: Int) {
        // This requires a non-null list whose elements are all KNNewsBaseViewInfo, otherwise the
        // cast throws. Only the first entry with a matching videoId is updated, and that row is
        // refreshed.
        for (i in data!!.indices) {
            val info = data[i] as KNNewsBaseViewInfo
            val videoInfo = info.onlineVideo
            if (videoInfo != null && TextUtils.equals(videoInfo.videoId, videoId)) {
                // The publish time and dislike state flow from the list entry into the passed
                // video, not the other way round.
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
     * The footer check reads mHasMore before it is overwritten, so state 3 is pushed only when the
     * previous value was false and the list already has items. The new value is stored afterwards
     * in every case.
     */
    private fun runSetHasMoreAction(hasMore: Boolean) {
        if (!mHasMore) {
            val loadMoreAdapter = mLoadMoreAdapter
            if (loadMoreAdapter != null && !KNUtils.isEmpty(loadMoreAdapter.items)) {
                val state = loadMoreAdapter.loadMoreState
                state.state = 3
                loadMoreAdapter.loadStateLiveData.setLoadState(state)
            }
        }
        mHasMore = hasMore
    }

    private fun runShowFeedbackMenuAction(context: Context?, info: KNNewsBaseViewInfo?, isAd: Boolean, position: Int, item: FeedbackItem?, isDetail: Boolean) {
        // The detail dialog takes precedence over the ad and news paths and returns after showing.
        if (isDetail) {
            val dialog = NewsDetailReportDialog(context, R.style.KNBottomDialogStyle)
            dialog.hostContext = context
            dialog.viewInfo = info
            dialog.video = if (info == null) null else info.onlineVideo
            val contentView = LayoutInflater.from(context).inflate(R.layout.kn_news_long_detail_layout, null)
            dialog.setContentView(contentView)
            val window = dialog.window
            if (window != null) {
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
            // When offline, the ad path returns before removing the row or sending anything.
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
                        // For example, a dislike URL with id "7" and level 2 gets "__DISLIKE__"
                        // replaced by "7:2" and "__TS__" replaced by the current epoch
                        // milliseconds.
                        val finalUrl = dislikeUrl.replace("__DISLIKE__", item.id + ":" + item.level).replace("__TS__", System.currentTimeMillis().toString())
                        KNLog.logDebugFormat("UgcSdkAdFeedbackHelper", "finalUrl", finalUrl)
                        // The "s" value is the Wave result only when vCodeSpecial is set and
                        // debugFlag is on. Otherwise an empty string is joined after "&s=".
                        val removeWaveUrl = if (VCodeConfig.vCodeSpecial != null && HoverUtils.debugFlag) {
                            Wave.getValueForGetRequest(AppUiUtils.getAppContext(), finalUrl)
                        }
                        else {
                            ""
                        }
                        val requestUrl = StringHelper.joinStrings(finalUrl, "&s=", removeWaveUrl)
                        KNLog.logDebugFormat("UgcSdkAdFeedbackHelper", "ad url = ", requestUrl)
                        val art = KNUrlConfig(requestUrl)
                        KNEasyNet.startRequest<String?>(art.removeCommonParams().build(), null, null)
                    }
                    else {
                        KNLog.logError("UgcSdkAdFeedbackHelper", "AD dislikeUrl is null !")
                    }
                }
            }
            // The ad path requires a non-null info and item, even when the ad has no dislike URL.
            onReportFeedBackClick(info, null, item!!.keyWord, if (info.onlineVideo != null) info.onlineVideo?.getAlgId() else null, NewsConfigManager.getInstance().getSessionId(mHashCodeKey))
            KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: report ad with item = " + item.item)
        }
        else {
            KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: report news")
            ResponsiveDisplayUtils.fillAlgVideoData(info)
            val eglHelper = EglHelper.getInstance()
            val expoItemData = eglHelper.eglSurface as AlgVideoData?
            var itemData: ActionExpoItem? = null
            if (expoItemData != null) {
                itemData = ActionExpoItem()
                EglHelper.fillExposureItem(expoItemData, itemData)
                itemData.duration = 0L.toString()
                itemData.slideType = (eglHelper.eglSurface as AlgVideoData).slideType.toString()
                itemData.videoType = expoItemData.videoType
                itemData.feedbackType = (-1).toString()
            }
            // This requires EglHelper's surface to hold AlgVideoData after fillAlgVideoData. The
            // feedbackType of -1 set above is replaced here by the item id.
            itemData!!.feedbackType = item!!.id
            if (item.level == 2) {
                val iaiWord = item.iaiWord
                // For level-2 items, iaiWord is preferred and keyWord is used when iaiWord is null
                // or empty.
                itemData.negKeyword = if (KNStringUtils.isNullOrEmpty(iaiWord)) item.keyWord else iaiWord
            }
            val model = EglHelper.getInstance().userModel as UserModelData?
            if (model != null) {
                val complainItemList = model.complainItemList
                if (complainItemList != null) {
                    // The complaint history is capped at ten entries. Once full, the oldest entry
                    // at index 0 is dropped before each add.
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
            val itemId = item.sortOrder.toString()
            // refId is null when either info or its online video is null.
            val refId = if (info == null) null else if (info.onlineVideo != null) info.onlineVideo!!.getAlgId() else null
            val sessionId = NewsConfigManager.getInstance().getSessionId(mHashCodeKey)
            onReportFeedBackClick(info, itemId, item.keyWord, refId, sessionId)
        }
        KNLog.logDebug("KNNewsBaseView", "onNewsFeedbackMenuItemClick: $item")
    }

    private fun runDismissFeedbackMenuAction() {
        setCanScrollVertically(true)
        // Detach the listeners, callbacks and receivers held by the feedback menu helper
        val fbHelper = mFeedbackMenuHelper
        // This requires the feedback menu helper to exist.
        val anchorView = fbHelper!!.anchorView
        if (anchorView != null) {
            val callback = fbHelper.dragCallback
            if (callback != null) {
                anchorView.removeOnAttachStateChangeListener(callback)
                fbHelper.dragCallback = null
            }
            // The global layout listener is removed only while the anchor is attached. A detached
            // anchor keeps the listener and its field.
            if (anchorView.isAttachedToWindow) {
                val listener = fbHelper.layoutListener
                if (listener != null) {
                    val observer = anchorView.viewTreeObserver
                    observer?.removeOnGlobalLayoutListener(listener)
                    fbHelper.layoutListener = null
                }
            }
        }
        // Each callback and receiver is unregistered once and its field cleared, so a repeated
        // dismiss does not unregister twice.
        if (fbHelper.configCallback != null) {
            fbHelper.context.unregisterComponentCallbacks(fbHelper.configCallback)
            fbHelper.configCallback = null
        }
        if (fbHelper.homeReceiver != null) {
            fbHelper.context.unregisterReceiver(fbHelper.homeReceiver)
            fbHelper.homeReceiver = null
        }
    }

    private fun runResetAutoPlayAction() {
        if (!mVisibleToUser) {
            return
        }
        val controller = mDynamicBizController
        if (controller != null) {
            // Autoplay is disabled first. The controller is told it is visible again only when the
            // player may autoplay for this feed.
            controller.autoPlayEnabled = false
            if (AutoPlayUtils.canAutoPlay(controller.playerEntity, mHashCodeKey)) {
                mDynamicBizController!!.onVisibilityChanged(true)
            }
        }
    }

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
        // While the RecyclerView has no visible local rect, this task reposts itself every 100 ms.
        // Polling ends when the view stops being visible to the user or the RecyclerView is null.
        val rvIsVisible = rv.getLocalVisibleRect(mTempRect)
        if (!rvIsVisible) {
            KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> rvIsVisible is false")
            KNThreadUtils.getMainHandler().postDelayed(mCheckViewVisibleTask, 100)
            return
        }
        KNLog.logDebug("KNNewsBaseView", "startCheckVisibleTask --> begin check")
        // Exposure is computed before autoplay is evaluated. Task 2 then runs 100 ms later.
        onCalExpose()
        calAlbeVanPlayByVisible(true)
        KNThreadUtils.getMainHandler().postDelayed(NewsBaseViewTask(this, 2), 100)
    }

    private fun loadMoreData() {
        // The checks run in order: view initialised, first refresh succeeded, more pages available
        // and no fake data. Any one failing skips the request silently.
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
        // While a request is in flight, no second load-more is started and the footer is left
        // unchanged.
        val fetching = if (helper.loading) {
            false
        } else {
            helper.startLoad(2)
            true
        }
        KNLog.logDebug("KNNewsBaseView", "loadMoreData result:$fetching")
        // Footer state 1 with the loading text is pushed only when a request actually started and
        // the list is not empty, so an empty feed never shows a load-more footer.
        if (fetching) {
            val adapter = mLoadMoreAdapter
            if (adapter != null && !KNUtils.isEmpty(adapter.items)) {
                val state = adapter.loadMoreState
                state.state = 1
                state.loadingText = KNResourceUtils.getString(R.string.kn_news_load_more_loading_msg)
                adapter.loadStateLiveData.setLoadState(state)
            }
        }
    }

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
                    // The first screen is served from cache only if the config is not supported by
                    // VipcNewsUtils and is refreshing. In addition, the wallpaper key must be
                    // "hiboard_double_column" or the first-cache switch must equal 1. The switch
                    // comes from the strategy config, falling back to the stored
                    // "kn_first_cache_switch", which defaults to 0.
                    if (configInfo != null && configInfo.isRefreshing
                        && (TextUtils.equals(NewsConfigManager.getInstance().getWallpaperKey(configId), "hiboard_double_column")
                            || (StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy?.firstUseCacheSwitch
                                ?: KNSpUtils.getLibSpInt("kn_first_cache_switch", 0)) == 1)
                    ) {
                        val wallpaperKey = NewsConfigManager.getInstance().getWallpaperKey(configId)
                        val librarySpString = KNSpUtils.getLibSpString(
                            AtomLandNotifySender.buildLastLoadCacheKey(wallpaperKey), ""
                        )
                        val knNewsOutput: KNNewsOutput? =
                            if (KNStringUtils.isNullOrEmpty(librarySpString)) null else KNJsonUtils.decode(
                                librarySpString, KNNewsOutput::class.java
                            )
                        if (knNewsOutput != null) {
                            // hasPending is set before the cached output is delivered. The
                            // listener is always called on the main thread, directly when already
                            // there and otherwise through DataChangedNotifier.
                            helper.hasPending = true
                            if (KNThreadUtils.isMainThread()) {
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
                // A missing, empty or undecodable cache falls through to a network first load
                // (startLoad(0)). Only this path sets fetching, so the placeholder loading state
                // is shown only for a real request.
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
                // This requires mNewsAdapter to be set whenever a first load starts.
                val adapter: NewsFeedAdapter = this.mNewsAdapter!!
                if (adapter.isPlaceholderOnly()) {
                    adapter.sharedViewPool.setLoadState(1)
                }
            }
        }
    }

    private fun onCanScrollVerticallyChange(enable: Boolean) {
        // No-op: the api callback has no handler for this change.
    }

    private fun onFeedBackDelete(position: Int) {
        // A negative or out-of-range position, a missing adapter or an empty list leaves the feed
        // untouched.
        if (position < 0 || mNewsAdapter == null) {
            return
        }
        val data = mNewsAdapter!!.baseViewInfos
        if (KNUtils.isEmpty(data)) {
            return
        }
        if (position >= data!!.size) {
            return
        }
        // Item animations are turned off before the removal.
        mItemAnimator.setAllEnabled(false)
        val adapter = mNewsAdapter!!
        if (adapter.baseViewInfos != null) {
            // This range covers exactly one index, matching the single-item range notified below.
            for (index in position downTo position) {
                adapter.baseViewInfos.removeAt(index)
            }
            adapter.notifyItemRangeRemoved(position, 1)
        }
        // One item is requested to refill the slot that was just removed.
        onKNNewsListLoadMore(1, true)
        if (mDynamicBizController != null) {
            // Autoplay is re-evaluated one second after the removal, and only when a controller
            // exists.
            postDelayed(NewsBaseViewTask(this, 1), 1000)
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun onItemClickJumpBase(intent: Intent, view: View?, info: KNNewsBaseViewInfo?) {
        val activity = HoverUtils.getActivity(mContext)
        if (activity == null) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (!kotlin.jvm.internal.m_2.l()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        if (view != null) {
            val position = IntArray(2)
            view.getLocationOnScreen(position)
            val width = view.width
            val height = view.height
            val bean = KNImageBean()
            // The bean records the clicked view's on-screen bounds, with the corner radius
            // converted from px to dp.
            bean.left = position[0]
            bean.top = position[1]
            bean.width = width
            bean.height = height
            bean.url = info!!.coverUrl
            bean.needMask = false
            val roundCornerRadius = KNRoundCornerUtils.getG2LevelRadiusWithPX(NewsConfigManager.getInstance().getConfig(mHashCodeKey).preloadCount)
            bean.radio = KNResourceUtils.px2dp(roundCornerRadius)
            val args = Bundle()
            val json = KNJsonUtils.encode(bean)
            args.putString("image_bean_json", json)
        }
        mContext.startActivity(intent)
        // Overriding the transition is best effort. A context that is not an Activity, or any
        // other failure, is logged without affecting the launch that already happened.
        try {
            // Platform animations are looked up by name at runtime. A name that is not found
            // resolves to 0, which means no animation.
            val animId = if (kotlin.jvm.internal.m_2.b_4 == 1) {
                resources.getIdentifier("activity_open_enter", "anim", "android")
            }
            else {
                R.anim.kn_right_sheet_slide_from_right
            }
            val slideDownAnimId = if (kotlin.jvm.internal.m_2.b_4 == 1) {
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

    companion object {
        private fun runSetKNViewVisibleAction() {
            val listenerFlag = DownloadLifeListenerManager.FLAG_NONE
            UgcSdkHelper.getInstance().addDownloadListener2(DownloadListenerHolder.manager)
        }
    }
}
