package com.quadedor.news.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ad.viewholder.AdItemInfo
import app.feed.FeedCallback
import app.news.feedback.FeedbackTextHelper
import news.feed.FeedItemListener
import hover.helper.HoverUtils
import app.sensor.IdentityHolder
import app.common.KNLog
import newsmode.NewsModeUtils
import app.news.report.NewsReportUtils
import app.news.report.ReportSender
import app.news.report.ReportTask
import app.egl.EglHelper
import app.sync.SyncListener
import adbase.AppUiUtils
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adapter.KNNewsVideoViewHolder
import com.quadedor.news.adapter.NewsFeedAdapter
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.ad.KNAdsItem
import com.quadedor.news.base.data.KNBasic
import com.quadedor.news.base.data.KNCover
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNNoteBO
import com.quadedor.news.base.data.KNOxygenDislikeReason
import com.quadedor.news.base.data.KNSearchInfo
import com.quadedor.news.base.data.KNUser
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNSystemUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNTimeUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.base.utils.KNViewUtils
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.config.NewsDisplayConfig
import com.quadedor.news.dplinks.NewsSupportManager
import com.quadedor.news.dplinks.NewsUriBuilder
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.quadedor.news.report.KNNewsReportBean
import com.quadedor.news.report.ReportRequestBean
import com.quadedor.news.report.UgcSdkPvReasonBean
import com.quadedor.news.trackable.VisibilityListener
import kotlin.jvm.internal.m_2

/**
 * Feed container view. mHashCodeKey selects this feed's entries for the session id, support
 * version and fallback string lookups.
 */
open class KNNewsBaseView<T, S> : FrameLayout, FeedCallback, KNNetCallback<T>,
    IKNNewsAdRequestCallback, SyncListener, AdSessionProvider,
    FeedItemListener {

    private lateinit var mConfigBuilder: NewsDisplayConfig

    protected lateinit var mContext: Context
    protected lateinit var mRecyclerView: RecyclerView
    protected var mPvReasonBean: UgcSdkPvReasonBean? = null
    protected var mLayoutManager: KNNewsStaggeredGridLayoutManager? = null
    protected lateinit var mNewsAdapter: NewsFeedAdapter
    /**
     * It defaults to 0. It keys every per-feed config lookup made here, so it must be set before
     * any click or report.
     */
    var mHashCodeKey = 0

    private var mUserEventTime = 0L
    private var mExposeCount = 0
    private var mVisibilityChangeListener: VisibilityListener? = null

    /**
     * Opens the note page through a deep link for items whose video type is 10.
     */
    private fun onItemClickJumpNote(view: View, newsBaseViewInfo: KNNewsBaseViewInfo?) {
        // The click time is stamped before the URI is built, so the clickTs parameter equals the
        // stored value. A null info throws here.
        newsBaseViewInfo!!.clickTs = System.currentTimeMillis()
        val version = NewsModeUtils.getNewsSupportVersion(mHashCodeKey)
        val intent = Intent()
        intent.setPackage("com.vivo.hiboard")
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val onlineVideo: KNVideo? = newsBaseViewInfo.onlineVideo
        // Only type 10 builds the note URI. A missing video or any other type still jumps, through
        // onItemClickJumpBase, with an intent that has no data.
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
        // With no notePictureMap, or all three lists empty, the link carries an empty cover and a
        // 0×0 size rather than omitting them.
        val videoCover: KNCover? = if (KNUtils.isEmpty(covers)) null else covers!!.get(0)
        val videoCoverUrl =
            if (videoCover == null) "" else videoCover.url
        val videoCoverWidth =
            if (videoCover == null) 0 else videoCover.width
        val videoCoverHeigth =
            if (videoCover == null) 0 else videoCover.height
        // appendQueryParameter encodes values itself. cover and algId also pass through
        // getUrlEncode first, so the receiver must undo that step on top of normal query decoding.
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
        // A missing user still sends upId, as an empty value.
        builder.appendQueryParameter("upId", if (user != null) user.userId else "")
        builder.appendQueryParameter("clickTs", newsBaseViewInfo.clickTs.toString() + "")
        builder.appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().uuid)
        builder.appendQueryParameter("knMode", version.toString() + "")
        NewsSupportManager.appendCommonParams(
            builder,
            newsBaseViewInfo.onlineVideo.hostEntrance,
            mHashCodeKey
        )
        val uri = builder.build()
        intent.data = Uri.parse(uri.toString())
        onItemClickJumpBase(intent, view, newsBaseViewInfo)
    }

    private fun onItemClickJumpPaper(newsBaseViewInfo: KNNewsBaseViewInfo?) {
        val magazineUriBuilder = NewsUriBuilder()
        val version = NewsModeUtils.getNewsSupportVersion(mHashCodeKey)
        // A null info still yields a URI, built from the version alone.
        newsBaseViewInfo?.let {
            magazineUriBuilder.fillParams(it, false, version)
        }
        val uri = magazineUriBuilder.buildUri(version, null)
        val intentMagazine = Intent()
        intentMagazine.data = uri
        intentMagazine.action = Intent.ACTION_VIEW
        intentMagazine.addCategory(Intent.CATEGORY_DEFAULT)
        val activity = HoverUtils.getActivity(mContext)
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intentMagazine.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        if (!m_2.l()) {
            intentMagazine.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        mContext.startActivity(intentMagazine)
    }

    /**
     * Opens the video detail page through a deep link for video types 1 and 9.
     */
    private fun onItemClickJumpVideo(view: View, newsBaseViewInfo: KNNewsBaseViewInfo?) {
        // The click time is stamped first so the clickTs parameter matches the stored value. A
        // null info throws here.
        newsBaseViewInfo!!.clickTs = System.currentTimeMillis()
        val version = NewsModeUtils.getNewsSupportVersion(mHashCodeKey)
        val intent = Intent()
        intent.setPackage("com.vivo.hiboard")
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val onlineVideo: KNVideo? = newsBaseViewInfo.onlineVideo
        // Only types 1 and 9 build the detail URI. Everything else falls through to
        // onItemClickJumpBase with an intent that has no data.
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
        builder.appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().uuid)
        builder.appendQueryParameter("clickTs", newsBaseViewInfo.clickTs.toString() + "")
        builder.appendQueryParameter("clientMixAdConfig", KNStringUtils.getUrlEncode(clientMixAdConfig))
        // This flag is the inverse of m_2.l(), the same test that decides FLAG_ACTIVITY_CLEAR_TASK
        // in onItemClickJumpPaper.
        builder.appendQueryParameter(
            "moveOutHiboard",
            if (m_2.l()) "0" else "1"
        )
        builder.appendQueryParameter("knMode", version.toString() + "")
        NewsSupportManager.appendCommonParams(builder, hostEntrance, mHashCodeKey)
        val uri = builder.build()
        val jumpUrl = uri.toString()
        // The saved string is exactly the one parsed into the intent data, so both refer to the
        // same URL.
        ResponsiveDisplayUtils.secureStore.saveJumpUrl(jumpUrl)
        intent.data = Uri.parse(jumpUrl)
        onItemClickJumpBase(intent, view, newsBaseViewInfo)
    }

    /**
     * Sends the dislike feedback report. Null item fields become null or "null" values in the bean
     * rather than aborting.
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
        // Kotlin's toString on a null String? yields "null", so a null type or session id is
        // reported as the text "null", not as an empty value.
        bean.dislikeType = type.toString() + ""
        bean.dislikeTag = dislikeTag
        bean.hostEntrance = hostEntrance.toString() + ""
        bean.requestId = requestId
        bean.algId = algId
        bean.doubleColumnSessionId = doubleColumnSessionId.toString() + ""
        bean.hostSource = hostSource
        if (info != null) {
            // searchInfo is attached only when it has a non-empty search word.
            if (info.searchInfo != null && !TextUtils.isEmpty(info.searchInfo.searchWord)) {
                bean.searchInfo = KNJsonUtils.encode(info.searchInfo)
            }
        }
        // The bean is handed to a background thread, so it must not be changed after this call.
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
     * Sends the leave report with the feed duration and a cross-check duration from the exposure
     * tracker.
     */
    private fun onReportNewsLeave(
        duration: Double,
        leaveItemCount: Int
    ) {
        var checkDuration: String? = null
        if (mVisibilityChangeListener != null) {
            // mVisibilityChangeListener must be a NewsExposeTracker whenever it is non-null, or
            // this cast throws ClassCastException. If it is null, checkDuration stays null.
            val tracker =
                mVisibilityChangeListener as NewsExposeTracker
            val oldduration = tracker.duration
            // A positive tracker duration wins over the computed one. If duration is not positive
            // and startTime is 0, checkDuration stays null.
            if (oldduration > 0.0) {
                checkDuration = oldduration.toString()
            } else if (tracker.startTime > 0L) {
                //自行计算的用在duration值无效的情况
                checkDuration =
                    ((System.currentTimeMillis() - tracker.startTime) / 1000f).toDouble().toString()
            }
        }
        if (KNLog.D) {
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
        if (!mConfigBuilder.isZoomSupported) {
            return false
        }
        // NO_POSITION means the holder is not bound to a current adapter item. This check must
        // come before getItem.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        if (!AppUiUtils.isUiModeOne()) {
            return false
        }
        val itemViewInfo =
            mNewsAdapter.getItem(position) as KNNewsBaseViewInfo?
        if (itemViewInfo == null || itemViewInfo.onlineVideo == null) {
            return false
        }
        var feedBackView: View = viewHolder.itemView
        var boundView: View = viewHolder.itemView
        var isAd = false
        // AdItemInfo is tested first, so a holder that is both kinds is treated as an ad. Other
        // holders use itemView as both anchor and measured view.
        if (viewHolder is AdItemInfo) {
            val adItemInfo = viewHolder as AdItemInfo
            feedBackView = adItemInfo.feedbackView
            boundView = adItemInfo.coverImage
            isAd = true
        } else if (viewHolder is KNNewsVideoViewHolder) {
            val holder = viewHolder as KNNewsVideoViewHolder
            boundView = holder.coverImage
            feedBackView = holder.feedbackView
        }
        val percent: Float =
            KNViewUtils.getShownRatio(boundView)
        // The menu needs at least 40 on the ratio reported for the measured view. Partly
        // scrolled-out cards get no menu.
        if (percent < 40) {
            return false
        }
        val helper: FeedbackTextHelper
        if (isAd) {
            val dislikes: List<KNAdsItem.Dislikes>? = itemViewInfo.onlineVideo.ad?.dislikes
            // An ad needs a non-empty dislikes list. A non-ad item needs either list non-empty,
            // and the other may be null or empty.
            if (itemViewInfo.onlineVideo.ad == null || dislikes == null || dislikes.isEmpty()) {
                return false
            }
            helper = FeedbackTextHelper(mContext)
            helper.firstList = itemViewInfo.onlineVideo.ad.dislikes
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
            helper.secondList = itemViewInfo.onlineVideo.basic.dislike.dislikeV2.disLikeList
            helper.thirdList = itemViewInfo.onlineVideo.basic.dislike.dislikeV2.disLikeOtherList
        }
        // Only an ImageView anchor is moved to the touch point. Other anchors keep their laid-out
        // position.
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
        // The template turns a null ugcReqId into "null". That text then also goes into
        // algConcatId.
        bean.requestId = "$requestId"
        bean.type = typeCode.toString() + ""
        bean.hostEntrance = hostEntrance.toString() + ""
        bean.algId = algId
        bean.doubleColumnSessionId = doubleColumnSessionId.toString() + ""
        bean.hostSource = hostSource
        val algConcatId = ReportRequestBean()
        algConcatId.requestId = bean.requestId
        algConcatId.contentId = bean.contentId
        // The encoded copy is taken after requestId and contentId are set, so both appear in it.
        bean.algConcatId = KNJsonUtils.encode(algConcatId)
        if (itemViewInfo.onlineVideo != null) {
            if (itemViewInfo.onlineVideo.searchInfo != null && !TextUtils.isEmpty(
                    itemViewInfo.onlineVideo.searchInfo.searchWord
                )
            ) {
                bean.searchInfo = KNJsonUtils.encode(itemViewInfo.onlineVideo.searchInfo)
            }
        }
        // The trace is sent before the menu opens and regardless of how the menu is later used.
        ReportSender.reportTraceAsync(bean,
            "320|005|02|203"
        )
        // Nothing in this method turns scrolling back on. It stays off until
        // setCanScrollVertically(true) is called.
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
     * onCanScrollVerticallyChange is notified even when no layout manager is set.
     */
    private fun setCanScrollVertically(canScroll: Boolean) {
        if (mLayoutManager != null) {
            mLayoutManager!!.scrollEnabled = canScroll
        }
        onCanScrollVerticallyChange(canScroll)
    }

    private fun showContent() {
        // The error page is hidden before the list is shown, so the two are never visible together
        // through this path.
        notifyNetErrorPageVisibleChange(View.GONE)
        KNViewUtils.setViewVisibility(mRecyclerView, View.VISIBLE)
    }
}
