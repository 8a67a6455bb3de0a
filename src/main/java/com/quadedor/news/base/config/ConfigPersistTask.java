/*
 * Loads the strategy configuration cached in the library's shared preferences into the shared
 * StrategyConfigManager, then copies its switches and values into separate preference keys. run
 * first decodes the JSON stored under kxk_vv_export_sp_key_config. If that string is empty, the
 * manager keeps whatever config it already held, possibly null. Each group of writes checks config
 * and the section it reads for null, so a missing section is skipped and nothing is written for
 * it. Many keys written here are the ones StrategyConfigManager reads back when its config is
 * null.
 */
package com.quadedor.news.base.config;

import app.common.KNLog;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;

/**
 * 读取缓存的策略配置并写入本地存储
 */
public final class ConfigPersistTask implements Runnable {

    /**
     * This is the shared DEFAULT manager, so the config decoded here is the one the getters of
     * StrategyConfigManager see.
     */
    public final StrategyConfigManager strategyHolder;

    public ConfigPersistTask() {
        // No other manager can be injected; every instance of this task works on the same holder.
        strategyHolder = StrategyConfigHolder.DEFAULT;
    }

    @Override
    public final void run() {
        // The default is an empty string, so a missing key and an empty value are handled the same
        // way by the check below.
        String magazineConfigData = KNSpUtils.getLibSpString("kxk_vv_export_sp_key_config", "");
        // When nothing is stored, config is left untouched and the writes below copy from the
        // config already in memory, if there is one.
        if (!KNStringUtils.isNullOrEmpty(magazineConfigData)) {
            // The whole stored JSON goes to the debug log on every run that finds it.
            KNLog.logDebug("UgcSdkMagazineConfigManager", "setMagazineConfigData = " + magazineConfigData);
            // This replaces the previous config object outright; if the decoded value is null,
            // both guarded blocks below are skipped and no key is written.
            strategyHolder.config =
                    KNJsonUtils.decode(magazineConfigData, KNStrategyConfigOutput.class);
        }
        // Among these values, configUpdateTime is stored in seconds under kn_config_update_time,
        // and getConfigUpdateIntervalMillis multiplies it by 1000 when config is null.
        // use_image_load_switch is read back by isUseImageLoadEnabled.
        if (strategyHolder.config != null && strategyHolder.config.commonConfig != null) {

            //域名刷新开关
            KNSpUtils.putLibSpInt("kxkSdkUseConfigDomain",
                    strategyHolder.config.commonConfig.useConfigDomain);

            //线程池控制
            KNSpUtils.putLibSpInt("ugc_thread_max_size",
                    strategyHolder.config.commonConfig.threadPoolMaxCount);

            //使用ImageLoad图片加载框架开关设置
            KNSpUtils.putLibSpInt("use_image_load_switch",
                    strategyHolder.config.commonConfig.useImageLoadSwitch);

            //更新配置阀值
            KNSpUtils.putLibSpLong("kn_config_update_time",
                    strategyHolder.config.commonConfig.configUpdateTime);

            //动态浏览次数
            KNSpUtils.putLibSpInt("kn_dynamic_play_count",
                    strategyHolder.config.commonConfig.knDynamicPlayCount);

            //自动切换卡片时长
            KNSpUtils.putLibSpInt("kn_config_auto_card_scroll_time",
                    strategyHolder.config.commonConfig.albeVanScrollTime);

            // 热榜卡片标题
            KNSpUtils.putLibSpString("kn_config_hot_rank_card_title",
                    strategyHolder.config.commonConfig.hotRankCardTitle);
        }
        // This block is independent of the commonConfig block, so a config that has only one of
        // the two sections still has that section persisted.
        if (strategyHolder.config != null && strategyHolder.config.magazineGrayTestStrategy != null) {

            //图片上报失败率开关
            KNSpUtils.putLibSpInt("support_image_failed_report_switch",
                    strategyHolder.config.magazineGrayTestStrategy.supportImageFailedReport);

            //Magazine优化体验V3
            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_switch",
                    strategyHolder.config.magazineGrayTestStrategy.magazineOptV3);
            // The preload and cache switches get their own keys; isMagazineOptV3Enabled reads only
            // magazine_opt_v3_enable_switch.
            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_preload_switch",
                    strategyHolder.config.magazineGrayTestStrategy.magazineOptV3PreloadSwitch);
            // The cache switch's declared default, like the preload switch's, is 1, unlike
            // magazineOptV3, which defaults to 0.
            KNSpUtils.putLibSpInt("magazine_opt_v3_enable_cache_switch",
                    strategyHolder.config.magazineGrayTestStrategy.magazineOptV3CacheSwitch);

            //不感兴趣优化开关
            KNSpUtils.putLibSpInt("modifyNotInterestedSwitch",
                    strategyHolder.config.magazineGrayTestStrategy.modifyNotInterestedSwitch);

            //广告封面高斯模糊策略，默认0
            KNSpUtils.putLibSpInt("kn_ad_show_gaussian_switch",
                    strategyHolder.config.magazineGrayTestStrategy.adShowGaussianSwitch);

            //广告高斯封面高度调整，默认0
            KNSpUtils.putLibSpInt("kn_ad_gaussian_cover_height",
                    strategyHolder.config.magazineGrayTestStrategy.adGaussianCoverHeight);

            //广告标题/文案字体
            KNSpUtils.putLibSpInt("kn_ad_top_font",
                    strategyHolder.config.magazineGrayTestStrategy.adTopFont);
            // The title and body fonts are stored as two separate int keys, not one combined
            // value.
            KNSpUtils.putLibSpInt("kn_ad_bottom_font",
                    strategyHolder.config.magazineGrayTestStrategy.adBottomFont);

            //广告宽高比例调整
            KNSpUtils.putLibSpInt("kn_ad_height_scale_up_ratio",
                    strategyHolder.config.magazineGrayTestStrategy.adHeightScaleUpRatio);

            //广告预请求缓存池策略
            KNSpUtils.putLibSpInt("kn_ad_cache_pool_switch",
                    strategyHolder.config.magazineGrayTestStrategy.adCachePoolSwitch);

            //广告下载按钮样式
            KNSpUtils.putLibSpInt("kn_ad_download_btn_color_switch",
                    strategyHolder.config.magazineGrayTestStrategy.adDownloadBtnColorSwitch);

            //聚合广告位开关
            KNSpUtils.putLibSpInt("kn_ad_support_aggregate_ad_flag",
                    strategyHolder.config.magazineGrayTestStrategy.supportAggregateAdFlag);

            //点击取原图开关
            KNSpUtils.putLibSpInt("kn_ad_transfer_data_switch",
                    strategyHolder.config.magazineGrayTestStrategy.transferDataSwitch);

            //广告首坑补卡策略
            KNSpUtils.putLibSpInt("kn_ad_first_supply_switch",
                    strategyHolder.config.magazineGrayTestStrategy.adFirstSupplySwitch);

            //广告位补卡策略
            KNSpUtils.putLibSpString("kn_ad_mix_position_array",
                    strategyHolder.config.magazineGrayTestStrategy.adMixConfigList);

            //底卡变更后时长判断
            KNSpUtils.putLibSpInt("kn_kxkDoubleColumnDurationCheck",
                    strategyHolder.config.magazineGrayTestStrategy.kxkDoubleColumnDurationCheck);

            //优惠券频次配置
            KNSpUtils.putLibSpInt("kn_ad_coupon_frequency",
                    strategyHolder.config.magazineGrayTestStrategy.couponAdFrequency);

            // 开门红视频开关
            KNSpUtils.putLibSpInt("kn_ad_auto_play_switch",
                    strategyHolder.config.magazineGrayTestStrategy.adAutoPlaySwitch);

            //曝光重复上报开关
            KNSpUtils.putLibSpInt("expose_report_repeat_enable",
                    strategyHolder.config.magazineGrayTestStrategy.exposeReportRepeatEnable);

            //广告曝光策略
            KNSpUtils.putLibSpInt("kn_ad_exposure_strategy",
                    strategyHolder.config.magazineGrayTestStrategy.adExposureStrategy);

            //列表页切Magazine页耗时优化
            KNSpUtils.putLibSpInt("kn_kxkDoubleColumnDurationOpt",
                    strategyHolder.config.magazineGrayTestStrategy.kxkDoubleColumnDurationOpt);

            // 推荐回复适配开关
            KNSpUtils.putLibSpInt("kn_rcmdReply",
                    strategyHolder.config.magazineGrayTestStrategy.rcmdReply);

            // fix频次合并两路拉取开关
            KNSpUtils.putLibSpInt("knFixExposeSwitch",
                    strategyHolder.config.magazineGrayTestStrategy.knFixExposeSwitch);

            // 图集浏览图片入场缩放
            KNSpUtils.putLibSpInt("knIsSupportAnimZoomIN",
                    strategyHolder.config.magazineGrayTestStrategy.knIsSupportAnimZoomIN);

            // 动态封面策略
            KNSpUtils.putLibSpInt("kn_dynamic_cover_switch",
                    strategyHolder.config.magazineGrayTestStrategy.knDynamicCoverSwitch);

            // 动态封面适配，一级频道是否开放
            KNSpUtils.putLibSpInt("kn_dynamic_first_category",
                    strategyHolder.config.magazineGrayTestStrategy.knDynamicFirstCategory);

            // 自动轮播卡对应卡片位置
            KNSpUtils.putLibSpInt("kn_auto_card_switch",
                    strategyHolder.config.magazineGrayTestStrategy.carouselCardLoc);

            // 自动轮播卡曝光上限
            KNSpUtils.putLibSpInt("kn_config_auto_card_expose_limit",
                    strategyHolder.config.magazineGrayTestStrategy.carouselCardShowMaxCount);

            // 自动轮播卡对应广告卡片位置
            KNSpUtils.putLibSpInt("kn_auto_card_carousel_ad_card_loc",
                    strategyHolder.config.magazineGrayTestStrategy.carouselAdCardLoc);

            // 自动轮播卡对应广告位id
            KNSpUtils.putLibSpString("kn_auto_card_carousel_ad_card_position_id",
                    strategyHolder.config.magazineGrayTestStrategy.carouselAdCardPositionId);

            //顶部title区域是否展示开关 默认打开
            KNSpUtils.putLibSpInt("kn_top_title_area_switch",
                    strategyHolder.config.magazineGrayTestStrategy.topTitleAreaSwitch);

            //是否允许首次安装使用缓存数据开关
            KNSpUtils.putLibSpInt("kn_first_cache_switch",
                    strategyHolder.config.magazineGrayTestStrategy.firstUseCacheSwitch);
        }

        //算法数据去重的最大点击条数
        if (strategyHolder.config != null && strategyHolder.config.commonConfig != null) {
            // This runs after the gray strategy writes and uses the same guard as the first block;
            // the field's declared default is 20.
            KNSpUtils.putLibSpInt("double_click_item_max_count",
                    strategyHolder.config.commonConfig.doubleAlgClickItemMaxCount);
        }
    }
}
