/*
 * One startup step, where taskId selects the job done in handle. The jobs are ad SDK setup,
 * account holder creation, config fetcher registration, image loader setup, identifier reads, HTTP
 * global config and, for any other id, lazy creation of a shared store. Most branches guard
 * one-time work with a static flag or a null check. Two branches use double-checked locking on a
 * class monitor so that concurrent callers build the object only once. The ad branch fills a
 * KNAdExportConfigBean, stores mediaType and adAppType in SystemNetworkUtils, configures the SDK
 * singletons, and ends by calling AdSdkHelper.initAdSdk.
 */
package brivoza

import android.app.Application
import android.content.Context

import androidx.appcompat.app.SdkStartupTask

import app.core2.MultiRoleHandler
import app.ad.AdTagCache
import adbase.AppUiUtils
import adbase.WeatherUtils
import torsafen.AppInfoJson
import torsafen.UgcSdkHelper
import app.common.KNLog
import constraint.state.WarmUpManager
import app.contexthandler.ContextHandler
import app.core.AccountManager2
import app.expose.ViewUtils
import app.ui.image.CompositeBridge
import imagecache.ImageCacheCleaner
import imageloader.GlideImageLoader
import com.bumptech.glide.load.model.GlideUrl
import operate.OperateViewHolder
import app.startup.LifecycleOwnerImpl
import app.news.report.DelegateHolder
import com.quadedor.news.ad.config.KNAdExportConfigBean
import com.quadedor.news.base.config.KNConfigFetcher
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.net.KNHttpGlobalConfig
import com.quadedor.news.base.utils.KNDebugUtils
import com.quadedor.news.base.utils.KNInnerIdUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNSystemUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.bundle.account.HostAccountManager
import com.quadedor.news.bundle.net.HostServerResponse
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.vivo.adsdk.ads.api.download.AppDownloadMgr
import com.vivo.adsdk.common.VivoADSDK
import com.vivo.adsdk.common.util.VOpenLog
import java.io.InputStream
import kotlin.jvm.internal.SystemNetworkUtils
import unlock.UnlockCondition
import com.bumptech.glide.Glide

/**
 * taskId is fixed at construction. Values 0 to 6 pick a branch, and any other value builds the
 * store.
 */
class AdInitializer(val taskId: Int) : ContextHandler() {

    override fun handle(context: Context?) {
        when (taskId) {
            0 -> {
                // Only an Application context runs this branch. Any other context, or null, does
                // nothing.
                if (context is Application) {
                    val adExportConfigBean = KNAdExportConfigBean()
                    val adExportConfig = ViewUtils.adExportConfig
                    // With no exported config, the bean stays as constructed and still goes
                    // through SDK init below.
                    if (adExportConfig != null) {
                        adExportConfigBean.moduleId = adExportConfig.moduleId
                        adExportConfigBean.mediaId = adExportConfig.mediaId
                        adExportConfigBean.mediaType = adExportConfig.mediaType
                        adExportConfigBean.downloaderType = adExportConfig.downloaderType
                        adExportConfigBean.wxAppId = adExportConfig.wxAppId
                        adExportConfigBean.showToast = adExportConfig.showToast
                        // A null flag falls back to true for these four and to false for the
                        // hot-spots flag.
                        adExportConfigBean.isCanUseAaid = adExportConfig?.isCanUseAaid ?: true
                        adExportConfigBean.isCanUseAndroidId = adExportConfig?.isCanUseAndroidId ?: true
                        adExportConfigBean.isCanUseMccmnc = adExportConfig?.isCanUseMccmnc ?: true
                        adExportConfigBean.isCanUseWifiSsid = adExportConfig?.isCanUseWifiSsid ?: true
                        adExportConfigBean.isNeedAdvertisingHotSpots = adExportConfig?.isNeedAdvertisingHotSpots ?: false
                        val strategyConfig = StrategyConfigHolder.DEFAULT
                        // The jump link type is read from the library's shared preferences with a
                        // default of 0. Only the value 2 triggers jumpToAppStoreDetailTab below.
                        adExportConfigBean.adkAdJumpLinkType = KNSpUtils.getLibSpInt("ad_jump_link_type", 0)
                        // adExportConfig is read again here. These three fields fall back to app
                        // type 0, an empty folder path and needInitAdSdk false.
                        val latestExportConfig = ViewUtils.adExportConfig
                        adExportConfigBean.adAppType = latestExportConfig?.adAppType ?: 0
                        adExportConfigBean.adFolderPath = latestExportConfig?.adFolderPath ?: ""
                        adExportConfigBean.needInitAdSdk = latestExportConfig?.needInitAdSdk ?: false
                    }

                    AdTagCache.loadAdSdkSharedPreferenceTag()

                    // The volatile sdkInitialized lets later calls skip the lock. The second
                    // check, made under the AdSdkHelper class monitor, lets only the first thread
                    // run init.
                    if (!AdSdkHelper.sdkInitialized) {
                        KNLog.logInfo("KNAdTaskHelper", "init:,begin application>>>" + context)
                        synchronized(AdSdkHelper::class.java) {
                            if (!AdSdkHelper.sdkInitialized) {
                                KNLog.logInfo("KNAdTaskHelper", "begin init ad sdk: " + adExportConfigBean)
                                // Stored before initAdSdk, which reads SystemNetworkUtils.b_4 to decide whether
                                // to init at all.
                                SystemNetworkUtils.a_5 = adExportConfigBean.mediaType
                                SystemNetworkUtils.b_4 = adExportConfigBean.adAppType
                                VivoADSDK.getInstance().setMediaType(adExportConfigBean.mediaType)
                                // mediaType 3 takes the other path: the toast setting is skipped,
                                // but a custom lock condition is set and direct downloads are
                                // intercepted.
                                if (SystemNetworkUtils.a_5 != 3) {
                                    VivoADSDK.getInstance().setShowToast(adExportConfigBean.showToast)
                                }
                                if (adExportConfigBean.adkAdJumpLinkType == 2) {
                                    VivoADSDK.getInstance().jumpToAppStoreDetailTab()
                                }
                                VOpenLog.setEnableLog(KNDebugUtils.isDebug())
                                AppDownloadMgr.getInstance().setWaitConnectTimeout(10)
                                if (SystemNetworkUtils.a_5 == 3) {
                                    VivoADSDK.getInstance().setLockCustomCondition(UnlockCondition())
                                    VivoADSDK.getInstance().interceptDirectDownload()
                                }
                                UgcSdkHelper.getInstance()
                                KNLog.logInfo("UgcSdkDownloadManager", "downloadType")
                                // The download manager type is set before initAppStoreDownload. If
                                // that call fails, the error is logged and the rest of init still
                                // runs.
                                AppDownloadMgr.getInstance().setDownloadMgrType(0)
                                UgcSdkHelper.getInstance()
                                val connectionListener = AppInfoJson.connectionListener
                                try {
                                    KNLog.logInfo("UgcSdkDownloadManager", "initAppStoreDownload")
                                    AppDownloadMgr.getInstance()
                                        .initAppStoreDownload(AppUiUtils.getAppContext(), connectionListener)
                                } catch (e: Exception) {
                                    KNLog.logException(e)
                                }
                                AdSdkHelper.initAdSdk(adExportConfigBean)
                                KNLog.logInfo("KNAdTaskHelper", "end init ad sdk:")
                                // The flag is set after initAdSdk returns, even when initAdSdk
                                // returned early without initializing. An exception thrown before
                                // this line leaves the flag false, so a later call tries again.
                                AdSdkHelper.sdkInitialized = true
                            }
                        }
                    }
                }
            }

            1 -> {
                // accountInited is a plain static flag with no lock, so this runs once per process
                // as long as calls do not overlap.
                if (!accountInited) {
                    if (HostAccountManager.instance == null) {
                        HostAccountManager.instance = HostAccountManager()
                    }
                    // Once a HostAccountManager exists, it is wrapped in a MultiRoleHandler and
                    // installed as the account holder before the first getAccountInfo call.
                    var hostAccountManager = HostAccountManager.instance
                    AccountManager2.accountHolder = MultiRoleHandler(hostAccountManager)
                    AccountManager2.getAccountInfo()
                    accountInited = true
                }
            }

            2 -> {
                // A fresh fetcher, marked as not finished, is built on every call. It is
                // registered only when WeatherUtils has none, so the first fetcher stays.
                val fetcher = KNConfigFetcher()
                fetcher.fetchFinished = false
                if (WeatherUtils.configFetcher == null) {
                    WeatherUtils.configFetcher = fetcher
                }
            }

            3 -> {
                val bridge = CompositeBridge.getInstance()
                val imageLoader = GlideImageLoader()
                // The Glide-based loader becomes the bridge target only when no target is set. In
                // that case, Glide.get builds the Glide singleton on first use for a non-null
                // context.
                if (bridge.target == null) {
                    bridge.target = imageLoader
                    if (context != null) {
                        com.bumptech.glide.Glide.get(context).getRequestManagerRetriever().get(context)
                    }
                }
                // 替换图片请求的加载工厂，并清空已缓存的加载器
                if (StrategyConfigHolder.DEFAULT.isUseImageLoadEnabled()) {
                    // Unlike the target setup, this replacement runs on every call while the
                    // strategy flag is on.
                    val cleaner = ImageCacheCleaner(0)
                    // Registry.replace swaps the factory's loaders for this model under its locks
                    // and clears the loader cache, so no lookup keeps a loader built from the old
                    // factory.
                    com.bumptech.glide.Glide.get(AppUiUtils.getAppContext()).registry
                        .replace(GlideUrl::class.java, InputStream::class.java, cleaner)
                }
            }

            4 -> {
                KNInnerIdUtils.getVaid()
                KNInnerIdUtils.getOaid()
                KNSystemUtils.getImei()
            }

            5 -> {
                // SdkStartupTask runs later on the task thread. The HTTP settings below are
                // assigned on the calling thread.
                KNThreadUtils.getTaskThread().execute(SdkStartupTask(context, 3))

                // These are static HTTP hooks: the response type plus the params, cookie and
                // encryption callbacks. Each callback is a StatelessCallbackDispatcher chosen by
                // the number passed in.
                KNHttpGlobalConfig.sResponseType = HostServerResponse::class.java
                KNHttpGlobalConfig.sParamsFetcher = androidx.room.StatelessCallbackDispatcher(8)
                KNHttpGlobalConfig.sCookieFetcher = androidx.room.StatelessCallbackDispatcher(9)
                KNHttpGlobalConfig.sEncPolicy = androidx.room.StatelessCallbackDispatcher(7)
            }

            6 -> {
                if (context != null) {
                    AppUiUtils.getAppContext()
                    LifecycleOwnerImpl()
                    if (KNLog.enabled) {
                        KNLog.logDebug("PlayerTask", "result:" + 0)
                    }
                }
            }

            else -> {
                // The shared store is created with double-checked locking under the
                // ResponsiveDisplayUtils class monitor.
                if (ResponsiveDisplayUtils.secureStore == null) {
                    synchronized(ResponsiveDisplayUtils::class.java) {
                        if (ResponsiveDisplayUtils.secureStore == null) {
                            // context must be non-null on the first build, or !! throws
                            // NullPointerException. The store keeps only the application context.
                            val applicationContext = context!!.applicationContext
                            val debug = KNDebugUtils.isDebug()
                            val logCallback = androidx.room.StatelessCallbackDispatcher(10)
                            val secureStore = DelegateHolder(0, 0)
                            val operateViewHolder = OperateViewHolder()
                            operateViewHolder.context = applicationContext
                            operateViewHolder.packageName = "com.vivo.hiboard"
                            operateViewHolder.listener = null
                            // sDebug and sCallback are static on OperateViewHolder, so they apply
                            // to every instance.
                            OperateViewHolder.sDebug = debug
                            OperateViewHolder.sCallback = logCallback
                            operateViewHolder.initialized = false
                            secureStore.target = WarmUpManager(operateViewHolder)
                            // The store is assigned as the last step inside the lock, after every
                            // field is set.
                            ResponsiveDisplayUtils.secureStore = secureStore
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var accountInited = false
    }
}
