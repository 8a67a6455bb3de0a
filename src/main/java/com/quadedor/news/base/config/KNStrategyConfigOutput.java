/*
 * Holds the strategy configuration that ConfigPersistTask decodes from JSON: a commonConfig
 * section and a magazineGrayTestStrategy section, made up mostly of int switches. Field
 * initializers give the values that a newly constructed object carries. StrategyConfigManager
 * reads these fields while a decoded config is in memory, and ConfigPersistTask copies many of
 * them into lib preferences. @Keep stops code shrinking from removing or renaming these classes.
 */
package com.quadedor.news.base.config;

import androidx.annotation.Keep;
/**
 * 策略配置
 */
@Keep
public class KNStrategyConfigOutput {
    /**
     * Either section may be null. Every reader in ConfigPersistTask and StrategyConfigManager
     * checks it first and falls back to the stored preference value.
     */
    public CommonConfig commonConfig;
    public MagazineGrayTestStrategy magazineGrayTestStrategy;

    @Keep
    public static class CommonConfig {

        public String imgDescriptSecondTypeList;//图片描述的二级类型列表

        public boolean ipConnection; // 使用外网IP
        public long expireTime; //IP的缓存时间，单位s
        public long intervalTime;//IP有效时间间隔，超过该时间IP一定失效，单位s

        public int isPreloadImei; // 通道是否需要加载imei的开关，1：是，0：否
        public int doubleAlgClickItemMaxCount = 20;//从算法拿数据时最多取多少条去重

        public long backupTimeoutV3=3500;//备用域名超时时间：3500 ms
        public int backupTimeoutLimitV3=3; // 备用域名失败次数达到后，刷新配置
        public int useConfigDomain=1; // 是否启用域名配置
        public int preloadSwitch=1;//是否启用预加载：1->启用
        public long backupTimeout=3500;//备用域名超时时间：3500 ms
        public int backupTimeoutLimit=3; // 备用域名失败次数达到后，刷新配置
        public int backupTimeoutDay=1;  // 备用域名失败天数达到后，刷新配置
        public int screenOffSwitch=0;  // 0关，1开
        public int threadPoolMaxCount=128;// 线程池并发控制  默认128
        /**
         * isUseImageLoadEnabled treats only 1 as on and caches the value on its first read.
         */
        public int useImageLoadSwitch=1;  // 使用ImageLoad图片加载框架  0关，1开
        /**
         * In seconds: getConfigUpdateIntervalMillis multiplies it by 1000 and replaces zero or
         * negative values with 43200.
         */
        public long configUpdateTime=43200; //更新配置数据间隔，单位s，默认12小时
        public int knDynamicPlayCount=0; //卡片内图集浏览次数
        public int albeVanScrollTime=5; //自动切换的卡片 默认展现5s

        public String hotRankCardTitle;
        public boolean isMagazineAdDynamic; // 是否按照列表页新样式适配magazine页广告
    }

    @Keep
    public static class MagazineGrayTestStrategy {
        /**
         * Read by isImageLoadReportOpen, which caches it in dynamicCache, so only the first value
         * read takes effect.
         */
        public int supportImageFailedReport = 0;//图片失败率统计开关
        public int magazineOptV3 = 0;//magazine优化体验v3
        public int magazineOptV3PreloadSwitch = 1;//magazine预下载开关，默认开
        public int magazineOptV3CacheSwitch = 1;//magazine缓存开关，默认开
        public int sensorRequestInterval=0;//传感器请求时间
        public int discoveryPreRequestNum=8;//发现页从哪列开始预请求下一页数据
        public int discoveryFirstContentNum=0;//发现页热点任务加载首屏资讯条数
        public int discoverySecondContentNum=0;//发现页热点任务加载后继资讯条数
        public int modifyNotInterestedSwitch=0;  // 发现页不感兴趣优化开关，1开，默认关

        public int knFixExposeSwitch=0;  // 阅读器fix频次合并两路拉取开关，1开，默认关
        public int knIsSupportAnimZoomIN=0;  // 图集浏览图片入场缩放，1开，默认0
        public int knDynamicCoverSwitch=0;  // 动态封面策略  默认0

        public int transferDataSwitch=0;//点击图片取原图开关，默认0关闭，1是开启
        public int adShowGaussianSwitch=0;  // 广告封面高斯模糊策略，默认0
        public int adGaussianCoverHeight=0;  // 广告高斯封面高度调整，默认0
        public int adTopFont = 0; //广告标题字体
        public int adBottomFont = 0; //广告文案字体
        public int adHeightScaleUpRatio = 0; //广告宽高比例调整
        public int adCachePoolSwitch=0;  // 广告预请求缓存池开关，1开，默认关
        public int adDownloadBtnColorSwitch=0;  // 广告下载按钮颜色，1开，默认关
        public int supportAggregateAdFlag=0;//聚合广告开关1-开，默认关
        public int adFirstSupplySwitch=0; //广告优先补卡策略1-开，默认关
        /**
         * Persisted as a raw string under kn_ad_mix_position_array and not parsed in this code.
         */
        public String adMixConfigList; // 补卡策略
        public int kxkDoubleColumnDurationCheck=1;//底卡变更后时长判断
        public int couponAdFrequency;  // 优惠券频次配置
        public int adAutoPlaySwitch=0;  // 开门红视频开关，1开，默认关


        /**
         * isDoubleAdUIVersionOne checks for 1 and isDoubleAdUIVersionTwo checks for 2; 0 or any
         * other value makes both false.
         */
        public int doubleAdUIVersion=0;//双列广告UI版本
        /**
         * Any non-zero value makes isAdExposureV2Enabled return true.
         */
        public int adExposureStrategy=0;//广告曝光策略，0为默认

        // 自动轮播卡
        public int carouselCardLoc=0; //对应卡片位置
        public int carouselCardShowMaxCount=3; //卡片曝光上限值
        public int carouselAdCardLoc; //广告卡片位置
        public String carouselAdCardPositionId; //广告位id
        // 其他
        public int knDynamicFirstCategory=0;//动态封面适配,0不要，1要
        public int exposeReportRepeatEnable=0;//曝光重复上报开关
        public int kxkDoubleColumnDurationOpt=0;//列表页切Magazine页耗时优化
        public int rcmdReply=0;//推荐回复适配开关
        public int firstUseCacheSwitch = 0;//是否允许首次安装使用缓存数据开关
        public int topTitleAreaSwitch=1;//顶部title区域是否展示开关 默认打开

        public String magazineDynamic;
        public String playLetLabel;
        // 播放器预连接
        public String preConnectOpen;
        public int adkAdJumpLinkType; //广告跳转链接类型
        public int doubleColumnCoverPreload;//文章封面+视频预下载
    }
}
