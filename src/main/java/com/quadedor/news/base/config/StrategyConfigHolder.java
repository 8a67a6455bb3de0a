/*
 * Creates one shared StrategyConfigManager at class load and sets its caches to -1, the value its
 * getters read as not yet loaded.
 */
package com.quadedor.news.base.config;

/**
 * 持有默认的策略配置管理实例
 */
public abstract class StrategyConfigHolder {

    public static final StrategyConfigManager DEFAULT;

    static {
        DEFAULT = new StrategyConfigManager();
        // Without this, the int default 0 would count as a cached "off", and isUseImageLoadEnabled
        // would return false without reading config.
        DEFAULT.useImageLoadCache = -1;
        DEFAULT.dynamicCache = -1;
        DEFAULT.magazineOptV3Cache = -1;
        DEFAULT.adFlagCache = -1;
        DEFAULT.spareCache = -1;
    }

}
