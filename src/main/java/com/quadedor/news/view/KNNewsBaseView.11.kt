package com.quadedor.news.view

import adbase.AppUiUtils
import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.autoplay.AutoPlayUtils
import app.autoplay.DoubleColumnAutoPlay
import app.common.KNLog
import app.feed.FeedCallback
import app.talralin.TalraLinUtils
import app.sync.SyncListener
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNCountFormatUtils
import com.vivo.expose.root.ExposeRecyclerView
import news.feed.FeedItemListener

open class KNNewsBaseView<T, S> @JvmOverloads constructor(
    context: Context
) : FrameLayout(context), KNNetCallback<T>, FeedCallback, IKNNewsAdRequestCallback, SyncListener, AdSessionProvider,
    FeedItemListener {

    protected var mNewsAdapter: NewsFeedAdapter? = null
    protected var mRecyclerView: RecyclerView? = null
    protected var mVisibleToUser = false
    private var mStartExposeTime: Long = 0L
    private var mDynamicBizController: DoubleColumnAutoPlay? = null
    @JvmField
    var mHashCodeKey = 0

    fun startPlayAndPause(isVisible: Boolean) {
        mDynamicBizController?.let { dym ->
            if (AutoPlayUtils.canAutoPlay(dym.playerEntity, mHashCodeKey)) {
                dym.onVisibilityChanged(isVisible)
            }
        }
    }

    fun updateLikeState(videoId: String, isAdd: Boolean) {
        mNewsAdapter?.apply {
            val items = this.items ?: return
            for (i in items.indices) {
                // Every adapter item must be a KNNewsBaseViewInfo, or this cast throws.
                val viewInfo = items.get(i) as KNNewsBaseViewInfo
                viewInfo.onlineVideo?.let { video ->
                    if (TextUtils.equals(video.videoId, videoId)) {
                        val isLiked = viewInfo.likeStatus == 1
                        // Runs only when the state actually changes, so a repeated like or unlike
                        // event does not move the count again.
                        if (isLiked != isAdd) {
                            viewInfo.likeStatus = if (isAdd) 1 else 0
                            var likeNum = video.likedCount.toInt()
                            if (isAdd) {
                                likeNum += 1
                            } else {
                                likeNum -= 1
                            }
                            // Keeps the count from going negative, e.g. unliking at 0 gives -1,
                            // stored as 0.
                            likeNum = Math.max(likeNum, 0)
                            video.likedCount = likeNum
                            viewInfo.likeNum =
                                KNCountFormatUtils.getStringForLikeNum(likeNum.toLong())
                            notifyItemChanged(i)
                            // Only the first item with a matching video id is updated.
                            return
                        }
                    }
                }
            }
        }
    }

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
                // The exposure timer starts only on entering mode one from a type other than 1,
                // and only while the duration option is off.
                mStartExposeTime = System.currentTimeMillis()
                mDynamicBizController?.tryAutoPlay()
            } else if (lastViewType == 1 && !AppUiUtils.isUiModeOne()) {
                mDynamicBizController?.let { controller ->
                    controller.playerEntity?.let { entity ->
                        val itemView = entity.itemView
                        // The player is released only when its card is less than fully visible.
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
                val neededTime = System.currentTimeMillis() - mStartExposeTime
                // Cleared right after reading so a later switch back cannot report the same
                // exposure twice.
                mStartExposeTime = 0L
                // Duration is reported in seconds, e.g. 2500 ms becomes 2.5. Fake data reports a
                // count of 0; otherwise mNewsAdapter must be non-null here.
                onReportNewsLeave(
                    (neededTime / 1000f).toDouble(),
                    if (!isFakeData()) mNewsAdapter!!.itemCount else 0
                )
            }
        }
        calAlbeVanPlayByVisible(mVisibleToUser)
    }
}
