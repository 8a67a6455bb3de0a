/*
 * Answers switch and interval queries for the SDK. Each getter prefers the in-memory config that
 * ConfigPersistTask decodes. When config or the needed section is null, it reads the preference
 * key that ConfigPersistTask writes, with a hard-coded default when the key is missing.
 * isUseImageLoadEnabled and isImageLoadReportOpen keep their first result in an int field, where
 * -1 means unread, so later changes to config are not seen by them. The other getters evaluate
 * again on each call.
 */
package com.quadedor.news.base.config;

import app.common.KNLog;
import com.quadedor.news.base.utils.KNSpUtils;

/**
 * 配置管理
 */
public final class StrategyConfigManager {

    /**
     * Replaced wholesale by ConfigPersistTask.run; may be null, which sends every getter to
     * preferences.
     */
    public KNStrategyConfigOutput config;
    public KNStrategyConfigOutput fallbackConfig;

    /**
     * These start at -1 only on the instance built by StrategyConfigHolder; a manager created with
     * new starts them at 0.
     */
    public int useImageLoadCache;  // -1表示未初始化,1表示开，0表示关
    public int dynamicCache;  // -1表示未初始化
    public int magazineOptV3Cache;  // -1表示未初始化,1表示开，0表示关
    public int adFlagCache;  // -1表示未初始化
    public int spareCache;  // -1表示未初始化

    // 配置更新时间间隔（毫秒） 默认12小时
    public long getConfigUpdateIntervalMillis() {
        long configUpdateTime;
        if (config != null && config.commonConfig != null) {
            configUpdateTime = config.commonConfig.configUpdateTime;
        } else {
            // The fallback default is in seconds, like the config field.
            configUpdateTime = KNSpUtils.getLibSpLong("kn_config_update_time", 43200);
        }
        // Zero or negative values are replaced. For example, 0 becomes 43200, giving 43,200,000
        // ms, which is 12 hours; a stored 3600 gives 3,600,000 ms.
        if (configUpdateTime <= 0) {
            configUpdateTime = 43200;
        }
        return configUpdateTime * 1000;
    }

    public int getDynamicCoverSwitch() {
        int knDynamicCoverSwitch;
        if (config != null && config.magazineGrayTestStrategy != null) {
            knDynamicCoverSwitch = config.magazineGrayTestStrategy.knDynamicCoverSwitch;
        } else {
            knDynamicCoverSwitch = KNSpUtils.getLibSpInt("kn_dynamic_cover_switch", 0);
        }
        return knDynamicCoverSwitch;
    }

    public int getDynamicFirstCategory() {
        int knDynamicFirstCategory;
        if (config != null && config.magazineGrayTestStrategy != null) {
            knDynamicFirstCategory = config.magazineGrayTestStrategy.knDynamicFirstCategory;
        } else {
            knDynamicFirstCategory = KNSpUtils.getLibSpInt("kn_dynamic_first_category", 0);
        }
        return knDynamicFirstCategory;
    }

    //使用ImageLoad图片加载框架开关设置
    public boolean isUseImageLoadEnabled() {
        // Once filled, the cache is returned without looking at config again, even if
        // ConfigPersistTask replaces it later.
        if (useImageLoadCache != -1) {
            return useImageLoadCache == 1;
        }
        if (config != null && config.commonConfig != null) {
            useImageLoadCache = config.commonConfig.useImageLoadSwitch;
        } else {
            // With nothing stored, the default 1 leaves image loading on; a raw value such as 2 is
            // cached as is and returns false.
            useImageLoadCache = KNSpUtils.getLibSpInt("use_image_load_switch", 1);
        }
        return useImageLoadCache == 1;
    }

    // 图片加载上报开关（图片失败率统计），dynamicCache 缓存
    public boolean isImageLoadReportOpen() {
        // dynamicCache holds the raw supportImageFailedReport value; only 1 counts as open.
        if (dynamicCache != -1) {
            return dynamicCache == 1;
        }
        if (config != null && config.magazineGrayTestStrategy != null) {
            dynamicCache = config.magazineGrayTestStrategy.supportImageFailedReport;
        } else {
            dynamicCache = KNSpUtils.getLibSpInt("support_image_failed_report_switch", 0);
        }
        return dynamicCache == 1;
    }

    /**
     * 开门红视频开关
     */
    public boolean isAdAutoPlayEnabled() {
        final boolean useAdAutoPlay;
        if (config != null && config.magazineGrayTestStrategy != null) {
            useAdAutoPlay = config.magazineGrayTestStrategy.adAutoPlaySwitch == 1;
        }else {
            useAdAutoPlay = KNSpUtils.getLibSpInt("kn_ad_auto_play_switch", 0) == 1;
        }
        return useAdAutoPlay;
    }

    /**
     * 广告下载按钮颜色开关
     */
    public boolean isAdDownloadBtnColorEnabled() {
        final boolean useAdDownloadBtnColor;
        if (config != null && config.magazineGrayTestStrategy != null) {
            useAdDownloadBtnColor = config.magazineGrayTestStrategy.adDownloadBtnColorSwitch == 1;
        } else {
            useAdDownloadBtnColor = KNSpUtils.getLibSpInt("kn_ad_download_btn_color_switch", 0) == 1;
        }
        return useAdDownloadBtnColor;
    }

    public boolean isAdExposureStrategyDefault() {
        final boolean adStrategy;
        if (config != null && config.magazineGrayTestStrategy != null) {
            adStrategy = config.magazineGrayTestStrategy.adExposureStrategy == 0;
        } else {
            // With no stored key the value is 0, so the default strategy is reported as in use.
            adStrategy = KNSpUtils.getLibSpInt("kn_ad_exposure_strategy", 0) == 0;
        }
        return adStrategy;
    }

    /**
     * The V2 (pre-draw) ad exposure report runs under a non-default exposure strategy.
     */
    public boolean isAdExposureV2Enabled() {
        // For example, a strategy value of 2 makes the default check false and this true.
        return !isAdExposureStrategyDefault();
    }

    public boolean isDoubleColumnDurationOptEnabled() {
        int enable;
        if (config != null && config.magazineGrayTestStrategy != null) {
            enable = config.magazineGrayTestStrategy.kxkDoubleColumnDurationOpt;
        } else {
            enable = KNSpUtils.getLibSpInt("kn_kxkDoubleColumnDurationOpt", 0);
        }
        return 1 == enable;
    }

    /**
     * 聚合广告
     */
    public boolean isSupportAggregateAd() {
        final boolean useAggregateAd;
        if (config != null && config.magazineGrayTestStrategy != null) {
            useAggregateAd = config.magazineGrayTestStrategy.supportAggregateAdFlag == 1;
        } else {
            useAggregateAd = KNSpUtils.getLibSpInt("kn_ad_support_aggregate_ad_flag", 0) == 1;
        }
        return useAggregateAd;
    }

    /**
     * 双列广告UI实验版本：1->版本一
     */
    public boolean isDoubleAdUIVersionOne() {
        final boolean doubleAdUIVersionOne;
        if (config != null && config.magazineGrayTestStrategy != null) {
            doubleAdUIVersionOne = config.magazineGrayTestStrategy.doubleAdUIVersion == 1;
        } else {
            // Both version checks read the same key, so at most one of them can be true for a
            // given stored value.
            doubleAdUIVersionOne = KNSpUtils.getLibSpInt("kn_ad_ui_version", 0) == 1;
        }
        return doubleAdUIVersionOne;
    }

    /**
     * 双列广告UI实验版本：2->版本二
     */
    public boolean isDoubleAdUIVersionTwo() {
        final boolean doubleAdUIVersionTwo;
        if (config != null && config.magazineGrayTestStrategy != null) {
            doubleAdUIVersionTwo = config.magazineGrayTestStrategy.doubleAdUIVersion == 2;
        } else {
            doubleAdUIVersionTwo = KNSpUtils.getLibSpInt("kn_ad_ui_version", 0) == 2;
        }
        return doubleAdUIVersionTwo;
    }

    /**
     * Magazine opt v3开关
     * 无配置数据时读取本地存储
     *
     * @return 开关
     */
    public boolean isMagazineOptV3Enabled() {
        // Unlike the cached getters, this reads the value again on each call and logs it;
        // magazineOptV3Cache only records the last value read.
        if (config != null && config.magazineGrayTestStrategy != null) {
            magazineOptV3Cache = config.magazineGrayTestStrategy.magazineOptV3;
            KNLog.logInfo("UgcSdkDoubleColumnPreloadManager", "magazineOptV3Enable2: data:" + magazineOptV3Cache);
        } else {
            magazineOptV3Cache = KNSpUtils.getLibSpInt("magazine_opt_v3_enable_switch", 0);
            KNLog.logInfo("UgcSdkDoubleColumnPreloadManager", "magazineOptV3Enable1: sp:" + magazineOptV3Cache);
        }
        return magazineOptV3Cache == 1;
    }
}
