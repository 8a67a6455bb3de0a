/*
 * Builds deep-link URIs for a video detail page, launches them in a fixed external package, and
 * reads a support value from that package's manifest metadata. buildVideoDetailUri turns a KNVideo
 * into query parameters and adds the caller's extra entries. It then calls appendCommonParams for
 * recommendation type and location, which come from the cached card view at the given position.
 * openHiboardPage wraps the resulting string in a VIEW intent and starts it. The singleton and the
 * metadata cache live in companion fields shared by all callers.
 */
package com.quadedor.news.dplinks

import adbase.AppUiUtils
import adbase.UiHelper
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BaseBundle
import app.common.KNLog
import app.fallback.ViewCache
import app.norbelia.LifeMainFragment
import app.norbelia.NewsCardListener
import app.sensor.IdentityHolder
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNSystemUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.view.NewsViewMarker
import hover.helper.HoverUtils
import kotlin.jvm.internal.SystemNetworkUtils
import news.feed.FeedItemListener

class NewsSupportManager {
    companion object {
        @JvmField
        @Volatile
        var instance: NewsSupportManager? = null
        private const val TAG: String = "KNNewsSupportManager"
        @JvmField
        var supportMetaData: String? = null;
        @JvmField
        var lastSupportData: String? = null;

        @JvmStatic
        fun getInstance(): NewsSupportManager? {
            if (instance == null) {
                synchronized(NewsSupportManager::class.java) {
                    if (instance == null) {
                        instance = NewsSupportManager()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun appendCommonParams(builder: Uri.Builder?, playTag: String, position: Int) {
            if (builder == null) {
                return
            }
            builder.appendQueryParameter(
                "isSupportAnimZoomIn", 0.toString()
            )
                .appendQueryParameter("isFromDoubleRecommend", 1.toString())
            // SDKRecType is sent only when UiHelper.getWeatherSpan returns a value for the play
            // tag; the method is called a second time to get that value.
            if (UiHelper.getWeatherSpan(playTag) != null) {
                builder.appendQueryParameter(
                    "SDKRecType", UiHelper.getWeatherSpan(playTag)
                        .toString()
                )
            }
            val viewMarker: NewsViewMarker? = ViewCache.getCachedView(position)
            if (viewMarker != null) {
                val listener: NewsCardListener = viewMarker as NewsCardListener
                // Positions 0 to 2 map to province, city and area. The first two come from
                // LifeMainFragment's shared fields and the third from the card's owner.
                val adInfoList: List<String> = listOf(
                    LifeMainFragment.adminNameZh,
                    LifeMainFragment.parentNameZh,
                    listener.owner.areaNameZh
                )
                if (!KNUtils.isEmpty(adInfoList) && adInfoList.size == 3) {
                    builder.appendQueryParameter("province", adInfoList.get(0))
                    builder.appendQueryParameter("city", adInfoList.get(1))
                    builder.appendQueryParameter("area", adInfoList.get(2))
                }
            }
        }


        @JvmStatic
        fun getNewsSupportMetaData(): String? {
            try {
                if (!KNStringUtils.isNullOrEmpty(supportMetaData)) {
                    return supportMetaData
                }
                val context = AppUiUtils.getAppContext()
                if (context == null) {
                    KNLog.logDebug(TAG, "getNewsSupportMetaData context is null");
                    return ""
                }
                val packageManager = context.packageManager
                if (packageManager == null) {
                    KNLog.logDebug(TAG, "getNewsSupportMetaData packageManager is null");
                    return ""
                }
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
                    "com.vivo.hiboard", PackageManager.GET_META_DATA
                );
                val metaData: BaseBundle? = applicationInfo.metaData
                if (metaData == null) {
                    KNLog.logDebug(TAG, "packageManager metaData is null");
                    return ""
                } else {
                    supportMetaData = metaData.getString("com.quadedor.news.sdk.support");
                    KNLog.logDebug(
                        TAG, "getNewsSupportMetaData metaData result : " + supportMetaData
                    );
                    return supportMetaData
                }
            } catch (e: Throwable) {
                KNLog.logDebug(TAG, "getNewsSupportMetaData error " + e);
                KNLog.logThrowable(e);
            }
            KNLog.logDebug(TAG, "getNewsSupportMetaData empty for error");
            return ""
        }

        @JvmStatic
        fun buildVideoDetailUri(
            video: KNVideo?, extendParam: HashMap<String, String>?, knMode: Int, position: Int
        ): String? {
            // A null video gives null rather than a URI.
            if (video == null) {
                return null
            }
            // jumpScene is hostEntrance plus "_auto_card", the same tag later passed to
            // appendCommonParams as playTag; upId is empty when the video has no user.
            val builder: Uri.Builder = Uri.Builder().scheme("kxksdkvideo")
                .authority("kxk_detail_page_hiboard")
                .appendQueryParameter("videoId", video.videoId)
                .appendQueryParameter("type", video.type.toString())
                .appendQueryParameter("videoType", video.videoType.toString())
                .appendQueryParameter("url", KNStringUtils.getUrlEncode(video.getPlayUrl()))
                .appendQueryParameter("cover", KNStringUtils.getUrlEncode(video.getFrameCoverUrl()))
                .appendQueryParameter("timeout", video.getTimeout().toString())
                .appendQueryParameter("publishTime", video.serverPublishTime.toString())
                .appendQueryParameter("width", video.getPlayWidth().toString())
                .appendQueryParameter("height", video.getPlayHeight().toString())
                .appendQueryParameter("jumpScene", video.hostEntrance + "_auto_card")
                .appendQueryParameter("videoSource", video.getSource())
                .appendQueryParameter("bitrate", video.getBitrate().toString())
                .appendQueryParameter("codecType", video.getCodecType())
                .appendQueryParameter(
                    "title",
                    KNStringUtils.getUrlEncode(video.basic?.title)
                )
                .appendQueryParameter(
                    "meanVolume", KNStringUtils.getUrlEncode(video.getMeanVolume())
                )
                .appendQueryParameter("maxVolume", KNStringUtils.getUrlEncode(video.getMaxVolume()))
                .appendQueryParameter("appPkg", KNSystemUtils.getAppPackageName())
                .appendQueryParameter(
                    "play_let_bean",
                    KNStringUtils.getUrlEncode(KNJsonUtils.encode(video.playletDetail))
                )
                .appendQueryParameter("appVer", KNSystemUtils.getAppVersionCode().toString())
                .appendQueryParameter("ugcReqId", video.ugcReqId.toString())
                .appendQueryParameter("algId", KNStringUtils.getUrlEncode(video.getAlgId()))
                .appendQueryParameter("hostSource", video.getHostSource())
                .appendQueryParameter(
                    "upId", if (video.user == null) "" else video.user.userId
                )
                .appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().getUuid())
                .appendQueryParameter("clientMixAdConfig", KNStringUtils.getUrlEncode(null))
                .appendQueryParameter("knMode", knMode.toString())
            // Caller entries follow the fixed parameters. Uri.Builder appends rather than
            // replaces, so a key that is already present ends up twice in the query.
            if (!KNUtils.isEmpty(extendParam)) {
                for (map: Map.Entry<String, String> in extendParam!!.entries) {
                    if (map == null) {
                        continue
                    }
                    builder.appendQueryParameter(map.key, map.value)
                }
            }
            // Common parameters are appended last, after any caller entries.
            appendCommonParams(builder, video.hostEntrance + "_auto_card", position)
            return builder.build().toString()
        }

        @JvmStatic
        fun openHiboardPage(context: Context, url: String, listener: FeedItemListener?) {
            val intent: Intent = Intent()
            intent.setPackage("com.vivo.hiboard")
            intent.setAction("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.setData(Uri.parse(url))
            // Starting from a non-activity context requires a new task
            if (HoverUtils.getActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // CLEAR_TASK is added whenever SystemNetworkUtils.l() returns false, whether or not
            // NEW_TASK was added above.
            if (!SystemNetworkUtils.l()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            listener?.onInterceptIntent(intent)
            context.startActivity(intent)
        }
    }
}
