/*
 * Keeps a process-wide singleton that maps config ids to NewsDisplayConfig objects and answers
 * per-id lookups, using one shared default config for unknown ids. It also decides whether the top
 * title area is shown, combining a cached strategy switch from StrategyConfigHolder.DEFAULT with
 * the item count of the chosen display config.
 */
package com.quadedor.news.config;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNUtils;

import java.util.HashMap;

public final class NewsConfigManager {

    /**
     * 按配置Id隔离的配置
     */
    public final HashMap configMap;

    /**
     * 取不到对应配置时使用的默认配置
     */
    public static final NewsDisplayConfig defaultConfig = new NewsDisplayConfig();

    public static volatile NewsConfigManager instance;

    public NewsConfigManager() {
        configMap = new HashMap<>();
    }

    /**
     * Double-checked locking. Because instance is volatile, the unsynchronized first read sees a
     * fully built object.
     */
    public static NewsConfigManager getInstance() {
        if (instance == null) {
            synchronized (NewsConfigManager.class) {
                if (instance == null) {
                    instance = new NewsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The int id is boxed into an Integer key. An id with no entry returns defaultConfig, a single
     * object shared by all such ids.
     */
    public final NewsDisplayConfig getConfig(int configId) {
        NewsDisplayConfig item = (NewsDisplayConfig) configMap.get(configId);
        if (item == null) {
            return defaultConfig;
        }
        return item;
    }

    public final String getSessionId(int configId) {
        NewsDisplayConfig tmp = getConfig(configId);
        if (tmp == null) {
            return null;
        }
        return tmp.sessionId;
    }

    public final String getWallpaperKey(int configId) {
        NewsDisplayConfig tmp = getConfig(configId);
        if (tmp == null) {
            return "";
        }
        return tmp.wallpaperRecommendKey;
    }

    public final String getFallbackString(int configId) {
        NewsDisplayConfig tmp = getConfig(configId);
        if (tmp == null) {
            return "";
        }
        return null;
    }

    public final int getFallbackInt(int configId) {
        return (getConfig(configId) == null) ? -1 : 0;
    }

    /**
     * spareCache caches the switch. At -1 it is unresolved: the value is taken from the live
     * config's magazine section, or from preferences with a default of 1, and then stored. The
     * area is shown only when the switch is 1 and itemList holds exactly two items. For example,
     * switch 1 with three items gives false, and any switch other than -1 or 1 gives false without
     * checking items.
     */
    public final boolean isTopTitleAreaEnabled(int configId) {
        NewsDisplayConfig tmp = getConfig(configId);
        StrategyConfigManager DEFAULT = StrategyConfigHolder.DEFAULT;
        switch (DEFAULT.spareCache) {
            case -1: {
                KNStrategyConfigOutput config;
                KNStrategyConfigOutput.MagazineGrayTestStrategy mtConf;
                if (
                        ((config = DEFAULT.config) != null) &&
                        ((mtConf = config.magazineGrayTestStrategy) != null)
                ) {
                    DEFAULT.spareCache = mtConf.topTitleAreaSwitch;
                } else {
                    DEFAULT.spareCache = KNSpUtils.getLibSpInt("kn_top_title_area_switch", 1);
                }
                return (DEFAULT.spareCache == 1) &&
                        (!KNUtils.isEmpty(tmp.itemList) && tmp.itemList.size() == 2);
            }
            case 1: {
                return
                        (!KNUtils.isEmpty(tmp.itemList) && tmp.itemList.size() == 2);
            }
        }
        return false;
    }
}
