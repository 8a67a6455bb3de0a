/*
 * Limits strategy config requests to at most one per configured update interval. The last request
 * time is kept in memory and also in library preferences, so it survives restarts.
 */
package com.quadedor.news.config;

import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.utils.KNSpUtils;

import app.common.ApiUrls;
import app.common.KNLog;

public abstract class KNNewsConfigLoadManager {

    public static Long lastLoadMillis;

    public static void loadConfig(String hostEntrance) {
        if (lastLoadMillis == null) {
            lastLoadMillis = KNSpUtils.getLibSpLong("kxk_vv_export_light_load_last_mills", 0L);
        }
        // 距上次加载未超过更新间隔时不再请求
        StrategyConfigManager holder = StrategyConfigHolder.DEFAULT;
        // A stored 0 means there was no earlier request, so the call always proceeds. Otherwise,
        // with a 3,600,000 ms interval and a last load at 1,000, calls return early until the
        // clock reaches 3,601,000.
        if (lastLoadMillis > 0 && (lastLoadMillis + holder.getConfigUpdateIntervalMillis()) > System.currentTimeMillis()) {
            KNLog.logDebug("VExportLightTaskManager", "initGrayConfig return for has init config");
            return;
        }
        // The time is recorded before the request starts, so a failed request still blocks new
        // requests for the full interval.
        lastLoadMillis = System.currentTimeMillis();
        KNSpUtils.putLibSpLong("kxk_vv_export_light_load_last_mills", lastLoadMillis);
        KNEasyNet.startRequest(ApiUrls.preloadStrategyUrl, null, new ConfigLoadNetCallback(null, hostEntrance));
    }
}
