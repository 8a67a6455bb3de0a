/*
 * Handles a tap on a carousel-style feed card: it tells the listener which position was clicked,
 * opens a destination chosen by the card type, and then sends a click report. For type 1 it starts
 * a topic activity carrying the card's topic link, and the listener may swap the intent before
 * launch. For type 3 it builds a video-detail URI from the category card's video, may preload it,
 * and opens it. Any other type only notifies and reports. Launch failures in the type-1 branch are
 * caught, so the report at the end runs for every click.
 */
package app.albevan

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.common.KNLog
import com.quadedor.news.base.data.CarouselInfoBO
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.dplinks.NewsSupportManager
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import constraint.state.WarmUpManager
import app.ad.VipcNewsUtils
import app.news.report.NewsReportUtils
import hover.helper.HoverUtils
import news.feed.FeedItemListener
import kotlin.jvm.internal.SystemNetworkUtils
import java.util.HashMap

/**
 * Description : 类似轮播卡的点击事件类
 *
 */
class CarouselClickListener(
    val listener: FeedItemListener?,
    val info: CarouselInfoBO,
    val type: Int,
    val context: Context,
    val channelType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (null != listener) {
            // The listener hears about the click before any navigation, using the card's position
            // in the feed data.
            listener.onItemClick(info.positionInData)
        }
        if (type == 1) {
            try {
                val intent = Intent()
                intent.setClassName(
                    "com.vivo.hiboard",
                    "com.vivo.hiboard.topics.TopicActivity"
                )
                intent.putExtra("src_position", "10")
                // When there is no topic card, the activity still starts, with an empty resUrl.
                val link = if (info != null && info.topicCardDTO != null
                ) info.topicCardDTO.link else ""
                intent.putExtra("resUrl", link)
                intent.putExtra("title_name", "")
                intent.putExtra("is_need_change_title", true)
                val activity = HoverUtils.getActivity(context)
                // Starting an activity from a context that does not resolve to an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
                if (null == activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The clear-task flag is added only when SystemNetworkUtils.l() returns false.
                if (!SystemNetworkUtils.l()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                // With a listener, the intent it returns from onInterceptIntent is launched
                // instead of the one built here.
                context.startActivity(
                    if (listener != null) listener.onInterceptIntent(intent) else intent
                )
            } catch (t: Throwable) {
                // Any Throwable, such as a missing target activity, is logged and swallowed, so
                // the click report below still runs.
                KNLog.logThrowable(t)
            }
        } else if (type == 3 && null != info) {
            val categoryCardDTO = info.categoryCardDTO
            if (null != categoryCardDTO && null != context) {
                val video = categoryCardDTO.videoBO
                if (null != video) {
                    // The wallpaper key for this channel is set on the video before the URI is
                    // built and the page opened.
                    video.hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(channelType)
                    val params: MutableMap<String?, String?> =
                        HashMap()
                    // The category is URL-encoded before it goes into the albeVanCategory
                    // parameter.
                    params["albeVanCategory"] =
                        KNStringUtils.getUrlEncode(info.categoryCardDTO.category)
                    val curVersion = VipcNewsUtils.getNewsSupportVersion(channelType)
                    val uri = NewsSupportManager
                        .buildVideoDetailUri(video, params as HashMap<String, String>, curVersion, channelType)
                    val nm = NewsSupportManager.getInstance()
                    // Preloading is attempted only for a non-empty URI whose video has type 1.
                    // Other videos are opened without it.
                    if (!TextUtils.isEmpty(uri) && video.type == 1) {
                        (ResponsiveDisplayUtils.secureStore!!.target as WarmUpManager).preload(uri)
                    }
                    // A null URI is passed on as an empty string rather than skipping the open
                    // call.
                    NewsSupportManager.openHiboardPage(context, uri ?: "", listener)
                }
            }
        }
        // The report is sent whatever the type and whether or not navigation happened. It uses the
        // same wallpaper key and channel session as above, with fixed 0 and empty-string
        // arguments.
        NewsReportUtils.reportClick(
            NewsReportUtils.getVideoId(info, 0),
            info.positionInData,
            NewsReportUtils.getContentTypeCode(info),
            NewsConfigManager.getInstance().getWallpaperKey(channelType),
            0,
            NewsReportUtils.getUgcReqId(info),
            NewsReportUtils.getAlgId(info),
            NewsConfigManager.getInstance().getSessionId(channelType),
            NewsReportUtils.getHostSource(info),
            NewsReportUtils.getCtrInfo(info),
            "",
            NewsConfigManager.getInstance().getFallbackString(channelType),
            "",
            info.videoBO
        )
    }
}
