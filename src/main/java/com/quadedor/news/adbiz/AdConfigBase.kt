/*
 * Resolves the ad-insertion settings for the current scene and derives the feed positions where
 * ads go. refreshAdConfig looks up a cached KNAdConfigOutput by the scene's wallpaper key. It
 * overlays mix-array settings from an A/B config taken from the strategy config or from shared
 * preferences. It then shifts both ad positions by one when a top title area is shown. The results
 * are kept in mutable fields, so scene must be set before refreshAdConfig runs, and readers of the
 * position fields see the values from the last refresh that found a config.
 */
package com.quadedor.news.adbiz

import android.text.TextUtils
import app.ad.AdTagCache
import app.common.ApiUrls
import com.quadedor.news.ad.config.KNAdConfigOutput
import com.quadedor.news.ad.config.KNAdMixAbConfig
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.net.KNUrlConfig
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.config.NewsConfigManager
import kotlin.jvm.internal.SystemNetworkUtils
import pager.StringHelper

abstract class AdConfigBase : AdInsertPlanner {
    /**
     * Last result of refreshAdConfig; it is set to null when no config is cached for the scene's
     * key.
     */
    @JvmField var adConfigOutput: KNAdConfigOutput? = null
    /**
     * Feed indexes of the first two ads, already shifted for the title area; both keep their
     * previous values when a refresh finds no config.
     */
    @JvmField var firstAdPosition: Int = 0
    @JvmField var secondAdPosition: Int = 0
    @JvmField var scene: Int = 0

    /**
     * Request config for the ad-material endpoint, built once per instance: a signed POST to
     * ApiUrls.host plus the path, with monitoring, HTTPDNS-first and host-key replacement enabled.
     */
    @JvmField
    val adMaterialUrlConfig: KNUrlConfig =
        KNUrlConfig(StringHelper.appendTwoTexts(StringBuilder(), ApiUrls.host, "/api/advevrtise/list/queryAdMaterial"))
            .setSign()
            .usePost()
            .setMonitor()
            .setHttpdnsFirstEnable()
            .replaceWithHostKey()
            .build()

    fun refreshAdConfig(): KNAdConfigOutput? {
        val config = AdTagCache.tagCache.getAdConfig(NewsConfigManager.getInstance().getWallpaperKey(scene))
        adConfigOutput = config
        if (config != null) {
            val key = NewsConfigManager.getInstance().getWallpaperKey(scene)
            val strategy = StrategyConfigHolder.DEFAULT.config
            // Strategy config wins; the locally stored mix array is the fallback
            val abConfig = if (strategy?.magazineGrayTestStrategy != null) {
                strategy.magazineGrayTestStrategy.adMixConfigList
            } else {
                KNSpUtils.getLibSpString("kn_ad_mix_position_array", null)
            }
            val mixAdConfig: KNAdMixAbConfig? =
                KNJsonUtils.decode(abConfig, KNAdMixAbConfig::class.java)
            // A key match always overrides, while an "all" item is taken only when nothing has
            // matched yet. For example, both [all, key] and [key, all] pick the key item. With two
            // key items the later one wins, and with two "all" items and no key the first one
            // wins.
            if (mixAdConfig != null && !KNUtils.isEmpty(mixAdConfig.adConfigList)) {
                var matchedItem: KNAdMixAbConfig.MixArrayItem? = null
                for (item in mixAdConfig.adConfigList) {
                    if (item == null) continue
                    if (TextUtils.equals(key, item.scene)) matchedItem = item
                    if (TextUtils.equals("all", item.scene) && matchedItem == null) matchedItem = item
                }
                if (matchedItem != null) {
                    config.mixArraySwitch = matchedItem.mixArraySwitch
                    config.useServer = matchedItem.useServer
                    config.doubleColumnMixArray = matchedItem.doubleColumnMixArray
                    config.mixAdInterval = matchedItem.adInterval
                    config.mixTopIndex = matchedItem.topIndex
                }
            }
            val topBar = NewsConfigManager.getInstance().isTopTitleAreaEnabled(scene)
            // Example: firstPosition 3 with the title area shown gives 4; without it the value
            // stays 3.
            firstAdPosition = config.firstPosition + if (topBar) 1 else 0
            secondAdPosition = config.secondPosition + if (topBar) 1 else 0
        }
        return adConfigOutput
    }

    companion object {
        @JvmStatic
        fun setAdWebviewType(videoList: List<KNVideo?>) {
            if (2 == SystemNetworkUtils.b_4) {
                for (v in videoList) {
                    val ad = v?.ad ?: continue
                    ad.webviewType = 1
                }
            }
        }
    }
}
