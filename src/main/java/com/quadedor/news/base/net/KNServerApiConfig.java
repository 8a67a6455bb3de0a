/*
 * Picks the base URL for the config and content services. Both methods prefer the string from
 * WeatherUtils.getTestServerUrl whenever it is non-empty, and otherwise fall back to their own
 * release constant.
 */
package com.quadedor.news.base.net;

import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNSpUtils;
import com.vivo.weather.utils.WeatherUtils;

public class KNServerApiConfig {

    public static final String UGC_VIDEO_SERVER_RELEASE_HOST_HTTPS = "https://content.service.example";
    public static final String UGC_CONFIG_SERVER_RELEASE_HOST_HTTPS = "https://settings.service.example";

    public static String getConfigHost() {
        StrategyConfigManager config = StrategyConfigHolder.DEFAULT;
        // The stored flag defaults to 1 when unset, so the config host is used; any other stored
        // value sends config requests to the content host instead.
        if (KNSpUtils.getLibSpInt("kxkSdkUseConfigDomain", 1) == 1) {
            String testHost = WeatherUtils.getTestServerUrl();
            return testHost.isEmpty() ? UGC_CONFIG_SERVER_RELEASE_HOST_HTTPS : testHost;
        }
        return getKNNewsHost();
    }

    /**
     * The content host, or the app's test host when one is set (dev.weather.test.host), as for
     * the weather server.
     */
    public static String getKNNewsHost() {
        String testHost = WeatherUtils.getTestServerUrl();
        return testHost.isEmpty() ? UGC_VIDEO_SERVER_RELEASE_HOST_HTTPS : testHost;
    }
}
