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
import kotlin.jvm.internal.m_2
import app.lifecycle.LifecycleOwnerImpl
import app.loadmore.LoadMoreFooter
import news.feed.FeedItemListener
import nightmode.NightModeAware
import app.sync.SyncListener
import java.util.UUID

/**
 * Feed view base that hosts the news RecyclerView, its adapters, refresh, ad state and exposure
 * tracking; T is the network callback payload and S the request input type.
 */
open class KNNewsBaseView<T, S> : FrameLayout, FeedCallback, KNNetCallback<T>, IKNNewsAdRequestCallback,
        SyncListener, AdSessionProvider, FeedItemListener {

    companion object {

        const val CHECK_VISIBLE_INTERVAL_MS = 100

        private const val DEBUG = false

        const val EXPOSE_RADIO_ONE = 1.0f

        const val EXPOSE_RADIO_ZERO = 0

        private const val GRID_LAYOUT_FOLD_SIZE = 3

        private const val GRID_LAYOUT_SIZE = 2

        private const val LONG_CLICK_RADIO = 40

        const val TAG = "KNNewsBaseView"
    }

    protected lateinit var mContext: Context

    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected lateinit var mLoadMoreAdapter: LoadMoreAdapter
    protected var mConcatAdapter: ConcatAdapter? = null
    protected var mRecyclerView: RecyclerView? = null
    protected var mLayoutManager: KNNewsStaggeredGridLayoutManager? = null
    protected var mRefreshHelper: LoadMoreFooter? = null

    private var mHasInit = false // 已经初始化开始请求

    private var mNeedNotify = false

    private var mNeedPreLazyNotify = false;
    protected var mHasMore = true
    private var mOriginOffset = -1
    private var mLastVisiblePosition = -1
    protected var mCanRefreshData = false

    protected var mIsRefreshing = false
    protected var mIsRefreshSucceed = true

    protected var mInput: S? = null

    protected var mNewsAdInsertController: AdStateController? = null

    protected var mVisibleToUser = false

    private var mScrollByUser = false

    private var mLifecycleOwner: LifecycleOwnerImpl? = null

    @JvmField
    var mHashCodeKey = 0

    private var mConfigBuilder: NewsDisplayConfig = NewsConfigManager.defaultConfig

    @JvmField
    var mHasFirstAdExposureEd = false
    private var mFirstAdExposureTime: Long = 0
    private var mStartExposeTime: Long = 0

    private var mExposeCount = 0

    private val mItemAnimator = NewsItemAnimator()

    protected var mPvReasonBean = UgcSdkPvReasonBean()

    private var mPreDataList: List<KNNewsBaseViewInfo>? = null

    private var mPreLazyData: List<KNNewsBaseViewInfo>? = null

    private var mExposeHelper: TrackableExposeHelper? = null

    private var mRequestHelper: LoadTypeController? = null

    private var mVisibilityChangeListener: VisibilityListener? = null

    private val mPreloadSender = OrderedIdSet()

    private var mUserEventTime = 0L
    private var mRefreshShowScrollDistance = 0
    private var mDynamicBizController: DoubleColumnAutoPlay? = null
    private var mHasRealData = false
    private var mAdSessionId = UUID.randomUUID().toString()
    protected var mAlbeVanManager: AlbeVanExposeManager? = null
    private var mItemExposeHelper: NewsItemBatch? = null

    private val mTempRect = Rect()

    private var misNoBackground = false

    /**
     * The strategy value wins when present; otherwise the stored switch is read, defaulting to 1
     * when m_2.l() is true and 0 otherwise. Only the value 1 enables the mode, and refreshData
     * recomputes it.
     */
    private var mIsCachePoolMode = (StrategyConfigHolder.DEFAULT.output?.magazineGrayTestStrategy?.adCachePoolSwitch
            ?: (if (m_2.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
            else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0))) == 1

    protected var mApiCallback: NewsViewMarker? = null

    private var mFeedbackMenuHelper: FeedbackMenuHelper? = null

    private var mCheckViewVisibleTask: Runnable? = null

    constructor(context: Context) : super(context) {
        mContext = context
        // hashCode() is the key this view uses for NewsConfigManager.getConfig lookups.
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

    private fun refreshData(isAutoRefresh: Boolean, needShowLoadUp: Boolean) {
        refreshData(isAutoRefresh, needShowLoadUp, true)
    }

    open fun addAlgClickData(info: KNNewsBaseViewInfo) {}

    open fun refreshDataByCache(isAutoRefresh: Boolean) {
        refreshDataByCache(isAutoRefresh, true)
    }

    /**
     * Records the time only once; later calls do nothing until mHasFirstAdExposureEd is set back
     * to false.
     */
    open fun setFirstAdExposureTime() {
        if (!mHasFirstAdExposureEd) {
            setFirstAdExposureTime(System.currentTimeMillis())
            mHasFirstAdExposureEd = true
        }
    }

    /**
     * Guards run in order: not initialised, already refreshing, offline. Offline shows result -1,
     * and the toast appears only for refreshes that are not automatic.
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

        if (!isAutoRefresh && needShowLoadUp) {
            mRefreshHelper?.showLoading(byUser)
        }

        // Refresh state is reset before any ad work or loading, and refreshCount restarts at 0
        // only when the input is a KNNewsInput.
        mIsRefreshing = true
        mCanRefreshData = false
        mIsRefreshSucceed = false
        (mInput as? KNNewsInput)?.refreshCount = 0
        mNewsAdInsertController?.let {
            //检测广告状态开关是否发生变化，如果变化了则重新初始化对象，对应 StrategyConfig#kn_ad_cache_pool_switch
            if (m_2.l()) {
                //广告卡池是否开启
                val isAdCachePool = StrategyConfigHolder.DEFAULT.output?.magazineGrayTestStrategy?.adCachePoolSwitch
                        ?: (if (m_2.l()) KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 1)
                        else KNSpUtils.getLibSpInt("kn_ad_cache_pool_switch", 0)) == 1
                // The ad controller is rebuilt only when the switch differs from the mode seen
                // last; storing the new mode after the rebuild makes the next refresh compare
                // against it.
                if (isAdCachePool != mIsCachePoolMode) {
                    //广告总切换状态不等，则重新初始化广告控制器
                    initAdController()
                    mIsCachePoolMode = isAdCachePool
                    KNLog.logDebug(TAG, "refreshData:, adCachePoolSwitch-mNewsAdInsertController is update")
                }
                AdTagCache.updater.refresh()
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

        // The load starts last, after every ad reset above.
        mRequestHelper?.startLoad(1)
    }

    override fun addAlgClickData(video: KNVideo) {}

    open fun refreshDataByCache(isAutoRefresh: Boolean, byUser: Boolean) {
        if (!mHasInit) {
            return
        }
        // With no config for this view's key, or a config that is not refreshing, nothing happens.
        val autoHeaderRefresh = (NewsConfigManager.getInstance().getConfig(mHashCodeKey)
                ?: return).isRefreshing
        if (!autoHeaderRefresh) {
            return
        }

        // The refresh button is shown even when the checks below stop the refresh.
        KNThreadUtils.runInUIThread { showFabRefresh() }

        val helper = mRefreshHelper ?: return
        // An automatic call always passes; a manual one passes only when the helper itself is in
        // auto-refresh mode.
        if (!isAutoRefresh && !helper.isAutoRefresh) { // 自动刷新时不屏蔽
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
     * Walks depth first, and any NightModeAware group is updated before its children.
     */
    private fun applyResource(container: ViewGroup) {
        val count = container.childCount
        for (i in 0 until count) {
            val child = container.getChildAt(i)
            if (child is ViewGroup) {
                if (child is NightModeAware) {
                    child.applyNightMode()
                }
                applyResource(child)
            } else {
                if (child is NightModeAware) {
                    child.applyNightMode()
                }
            }
        }
    }

    private fun calAlbeVanPlayByVisible(isVisible: Boolean) {
        mAlbeVanManager?.let {
            val recyclerView: RecyclerView? = mRecyclerView
            val layoutManager = mLayoutManager
            val adapter = mNewsAdapter
            try {
                KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible visible : $isVisible")

                //灰度开关：自动轮播
                val id = StrategyConfigHolder.DEFAULT.output?.magazineGrayTestStrategy
                        ?.carouselCardLoc ?: KNSpUtils.getLibSpInt("kn_auto_card_switch", 0)
                if (id <= 0) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible return for switch off")
                    return
                }
                // When the view is hidden, only the current playing card is stopped and the others
                // are left untouched.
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
                // The last position is clamped to the adapter's range. With 10 items and a last
                // visible 10, it becomes 9; with 0 items it becomes -1, which the NO_POSITION
                // check rejects.
                if (to >= adapter.getItemCount()) {
                    to = adapter.getItemCount() - 1
                }
                if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible NO_POSITION")
                    return
                }

                val rvIsVisible: Boolean = recyclerView.getLocalVisibleRect(it.visibleRect)
                if (!rvIsVisible) {
                    KNLog.logDebug("KNNewsAlbeVanManager", "calAlbeVanPlayByVisible !rvIsVisible")
                    return
                }

                // For each visible type-5 card with a shown ratio above 0, playback starts and the
                // card becomes the callback, so the last such card in the range ends up held.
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

                // A previously held card that is now detached or fully off screen is stopped.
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
}
