/*
 * Holds the news backend endpoints: one plain recommend URL string and KNUrlConfig objects set for
 * POST and signing, some also for monitoring, block-ignoring or HTTPDNS-first lookup. The hosts
 * are read from KNServerApiConfig once, when the class loads, so a host changed later does not
 * reach these final fields.
 */
package app.common;

import com.quadedor.news.base.net.KNServerApiConfig;
import com.quadedor.news.base.net.KNUrlConfig;

/**
 * url 配置
 */
public abstract class ApiUrls {
    public static final String host = KNServerApiConfig.getKNNewsHost();

    /**
     * A plain string rather than a KNUrlConfig, so no POST, signing or monitoring is set up for it
     * here.
     */
    public static final String recommendUrl = host + "/api/home/feeds/recommend/v2";

    /**
     * 获得广告配置
     */
    public static final KNUrlConfig adConfigUrl = new KNUrlConfig(KNServerApiConfig.getConfigHost() + "/api/common/double/column/ad/config")
            .usePost().setSign().build().setMonitor();


    public static final KNUrlConfig preloadStrategyUrl = new KNUrlConfig(KNServerApiConfig.getConfigHost() + "/api/common/config/preload/strategy")
            .usePost().setSign().setIgnoreBlock().build().setMonitor();

    // 仅构建配置，不保留引用
    static {
        // Static parts run in textual order, so host is already set here, while likeEnableUrl and
        // the fields after it are not yet built.
        new KNUrlConfig(host + "/unreachable").setSign().usePost().setMonitor().setIgnoreBlock().build();
        new KNUrlConfig(host + "/api/home/feeds/recommend/preload").setSign().usePost().setMonitor().setHttpdnsFirstEnable().build();
        new KNUrlConfig(host + "/api/home/feeds/recommend/pre").setSign().usePost().setMonitor().setHttpdnsFirstEnable().build();
        new KNUrlConfig(host +"/api/video/batch/detail")
                .usePost().setSign().setMonitor().build();
    }

    public static final KNUrlConfig likeEnableUrl = new KNUrlConfig(host +"/api/os/liked/able")
            .usePost().setSign().build();
    public static final KNUrlConfig likeDisableUrl = new KNUrlConfig(host +"/api/os/liked/disable")
            .usePost().setSign().build();
    public static final KNUrlConfig userDetailUrl = new KNUrlConfig(host + "/api/user/detail")
            .usePost().setSign().build();
    public static final KNUrlConfig likeSyncUrl = new KNUrlConfig(host +"/api/like/batch/sync")
            .usePost().setSign().build();

}
