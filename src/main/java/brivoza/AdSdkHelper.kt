/*
 * Static helpers for the ad SDK: the sdkInitialized flag, map-to-JSON conversion for bidding
 * reports, a check of the media config's event-reporting switch, tagged log wrappers, and
 * initAdSdk. AdInitializer calls initAdSdk after SystemNetworkUtils.b_4 is set. initAdSdk
 * configures the SDK singleton, resolves a download directory once and caches it in
 * DownloadHolder, then starts the SDK with the media id and the ad folder.
 */
package brivoza

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import adbase.AppUiUtils
import adparams.AdParams
import torsafen.DownloadHolder
import com.quadedor.news.ad.config.KNAdExportConfigBean
import com.quadedor.news.base.utils.KNStringUtils
import com.vivo.adsdk.common.VivoADSDK
import com.vivo.adsdk.common.util.ReportUtils
import com.vivo.adsdk.common.util.VADLog
import com.vivo.adsdk.common.util.VivoADSdkConfig
import kotlin.jvm.internal.SystemNetworkUtils
import org.json.JSONObject
import pager.StringHelper
import vivo.util.VLog
import java.io.File

/**
 * 处理广告sdk相关初始化、竞价上报及日志输出
 */
abstract class AdSdkHelper {

    companion object {

        /**
         * Volatile, so the unlocked check in AdInitializer sees a true written under the lock by
         * another thread.
         */
        @Volatile
        @JvmField
        var sdkInitialized = false

        @JvmStatic
        fun toJsonString(map: HashMap<*, *>): String {
            var result: String? = null
            try {
                // JSONObject(map) converts each entry, so a map of "a" to 1 gives {"a":1}. An
                // exception, such as one from a null key, is logged and produces an empty string
                // instead of propagating.
                val jsonObject = JSONObject(map)
                result = jsonObject.toString()
            } catch (e: Exception) {
                VADLog.d("a", e.message)
                result = ""
            }

            return result
        }

        @JvmStatic
        fun reportBidding(
            sdkId: Int, iAdObject: AdParams?,
            eventDict: HashMap<*, *>
        ) {
            // Every value is a string, and the event dict is flattened into one JSON string under
            // mreq_parameters. A null iAdObject leaves out the five identity keys, so the report
            // carries only the SDK id, the parameters and cfrom.
            val map = HashMap<String, String>()

            map["mreq_SDK"] = sdkId.toString()
            map["mreq_parameters"] = toJsonString(eventDict)

            if (null != iAdObject) {
                map["uuid"] = iAdObject.uuid
                map["token"] = iAdObject.privateToken
                map["puuid"] = iAdObject.puuid
                map["muuid"] = iAdObject.muuid
                map["thirdsdkpstid"] = iAdObject.thirdSdkpstId
            }

            map["cfrom"] = "10027"

            ReportUtils.sendBiddingReporter("https://adlog.example/reportRequestMaterialBidding", map)
        }


        @JvmStatic
        fun isEventReportingDisabled() = VivoADSdkConfig.getInstance().mediaConfig?.let {
            // Reporting counts as enabled only when mediaConfig exists and eventReporting is
            // exactly 1. A missing config, or a value such as 0 or 2, returns true.
            it.eventReporting != 1
        } ?: true


        @JvmStatic
        fun logDebug(tag: String, message: String) {
            // All three log helpers prefix the tag with ResponsiveDebug/, and logError always uses
            // the ResponsiveCalculate tag.
            VLog.d("ResponsiveDebug/$tag", message)
        }

        @JvmStatic
        fun logError(msg: String) {
            VLog.e("ResponsiveDebug/ResponsiveCalculate", msg)
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            VLog.i("ResponsiveDebug/$tag", msg)
        }

        /**
         * 初始化sdk
         */
        @JvmStatic
        fun initAdSdk(adExportConfigBean: KNAdExportConfigBean) {
            // Init is skipped unless needInitAdSdk is set; SystemNetworkUtils.b_4 equal to 1 forces it either
            // way.
            if (!adExportConfigBean.needInitAdSdk && SystemNetworkUtils.b_4 != 1) {
                return
            }

            if (SystemNetworkUtils.b_4 == 1) {
                VivoADSDK.getInstance().setCheckDefaultToDeviceProtectedStorage(true)
            }

            // 刷新一次媒体配置
            VivoADSDK.getInstance().tryToRefreshMediaConfig()

            // 设置广告请求的moduleId
            VivoADSDK.getInstance().setModuleId(adExportConfigBean.moduleId)
            VivoADSDK.getInstance().setVcustomCondition(ExportConfigCondition(adExportConfigBean))
            VivoADSDK.getInstance().setDownloaderType(adExportConfigBean.downloaderType)
            VivoADSDK.getInstance().setWXAppId(adExportConfigBean.wxAppId)
            val builder = StringBuilder()
            val context: Context = AppUiUtils.getAppContext()
            // 下载目录只计算一次，结果缓存起来
            var descDirPath = DownloadHolder.downloadDirPath
            // The directory is resolved only while DownloadHolder.downloadDirPath is null. Once it
            // is set, later calls reuse it even if the permission or storage state has changed.
            if (descDirPath == null) {
                // Without WRITE_EXTERNAL_STORAGE, the app-private directory from getDir is used,
                // and Context.getDir creates it if needed.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    descDirPath = context.getDir("download", Context.MODE_PRIVATE)
                        .absolutePath
                    DownloadHolder.downloadDirPath = descDirPath
                } else {
                    val cacheDir = context.externalCacheDir
                    // externalCacheDir is null when external storage is unavailable, so the
                    // private directory serves as the fallback.
                    if (cacheDir == null) {
                        descDirPath = context.getDir("download", Context.MODE_PRIVATE)
                            .absolutePath
                        DownloadHolder.downloadDirPath = descDirPath
                    } else {
                        val dirFile = File(cacheDir, "download")
                        if (!dirFile.exists()) {
                            dirFile.mkdir()
                        }
                        descDirPath = dirFile.absolutePath
                        DownloadHolder.downloadDirPath = descDirPath
                    }
                }
            }
            // The default material path is built from the chosen directory plus /kn_ad_material/.
            // A non-empty adFolderPath from the config replaces it.
            val INSTALLED_MARKET_APK_DOWNLOAD_PATH =
                StringHelper.appendTwoTexts(builder, descDirPath, "/kn_ad_material/")

            var adFile = if (KNStringUtils.isNullOrEmpty(adExportConfigBean.adFolderPath)
            ) INSTALLED_MARKET_APK_DOWNLOAD_PATH else adExportConfigBean.adFolderPath

            // The SDK is started with the application context, the media id and the chosen folder.
            VivoADSDK.getInstance()
                .init(AppUiUtils.getAppContext(), adExportConfigBean.mediaId, adFile)
        }
    }
}
