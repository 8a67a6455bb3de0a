/*
 * Holds the upload settings for one named monitor: the report URL, the batching and expiry limits,
 * and a ReportConfig looked up by that name. The constructor resolves the domain from the region
 * and GlobalFlags.enabled. A value stored in ConfigStore under MONITOR_DOMAIN_KEY can replace that
 * domain, and the result is built into an HTTPS URL. Event and network rules are delegated to the
 * ReportConfig.
 */
package com.vivo.analytics.monitor;

import android.content.Context;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.GlobalFlags;
import com.vivo.analytics.util.ConfigStore;
import com.vivo.analytics.util.RegionUtil;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigFactory;

@NoPorGuard
public class MonitorConfig {
    /**
     * Keys for the settings held below, each beginning with COMMON_HEAD.
     */
    public static final String CONFIG_DATA_EXPIRATION = "com.vivo.analytics.monitor.DataExpiration";
    public static final String CONFIG_DATA_MAXSIZE = "com.vivo.analytics.monitor.MaxSize";
    public static final String CONFIG_DATA_URL = "com.vivo.analytics.monitor.Url";
    public static final String CONFIG_DATA_UPSIZE = "com.vivo.analytics.monitor.UpSize";
    public static final String CONFIG_DATA_DELAYREPORTTIME = "com.vivo.analytics.monitor.DelayReportTime";
    /**
     * 86400000 ms is 24 hours (24 × 60 × 60 × 1000), in the same millisecond unit as the delay
     * below.
     */
    public static final long DEFAULT_DATA_EXPIRATION = 86400000;
    public static final long DEFAULT_MAX_SIZE = 1000;

    public static final long DEFAULT_DELAY_REPORTTIME = 60000;

    public static final long DEFAULT_UP_SIZE = 50;
    public static final String COMMON_HEAD = "com.vivo.analytics.monitor.";
    private static final String MONITOR_DOMAIN_KEY = "com.vivo.analytics_monitor_key";

    private static final String MONITOR_DOMAIN_MAINLAND = "monitor-cn.example";
    private static final String MONITOR_DOMAIN_RUSSIA = "ru-monitor.example";
    private static final String MONITOR_DOMAIN_INDIA = "monitor-in.example";
    private static final String MONITOR_DOMAIN_OTHERS = "asia-monitor.example";
    private static final String MONITOR_DOMAIN_TEST = "monitor-cn.example";

    private static final String TAG = "MonitorConfig";

    private String mMonitorDomain = MONITOR_DOMAIN_MAINLAND;
    private String mMonitorUrl;
    /**
     * These private fields are never reassigned in this class, so the getters always return the
     * defaults above.
     */
    private long mUpSize = DEFAULT_UP_SIZE;
    private long mMaxSize = DEFAULT_MAX_SIZE;
    private long mDataExpiration = DEFAULT_DATA_EXPIRATION;
    private long mDelayReportTime = DEFAULT_DELAY_REPORTTIME; // 1min

    private ReportConfig mReportConfig;

    /**
     * Package-private, so only code in the monitor package can create these.
     */
    MonitorConfig(String name) {
        this.initUrl();
        this.mReportConfig = ReportConfigFactory.getInstance().create(name);
    }

    private void initUrl() {
        // An overseas region and the mainland with GlobalFlags.enabled choose the same way: Russia
        // first, then India, then the shared fallback domain. Only the mainland without the flag
        // gets MONITOR_DOMAIN_MAINLAND.
        if (RegionUtil.isOverseas()) {
            if (RegionUtil.isRussia()) {
                this.mMonitorDomain = MONITOR_DOMAIN_RUSSIA;
            } else if (RegionUtil.isIndia()) {
                this.mMonitorDomain = MONITOR_DOMAIN_INDIA;
            } else {
                this.mMonitorDomain = MONITOR_DOMAIN_OTHERS;
            }
        } else if (GlobalFlags.enabled) {
            if (RegionUtil.isRussia()) {
                this.mMonitorDomain = MONITOR_DOMAIN_RUSSIA;
            } else if (RegionUtil.isIndia()) {
                this.mMonitorDomain = MONITOR_DOMAIN_INDIA;
            } else {
                this.mMonitorDomain = MONITOR_DOMAIN_OTHERS;
            }
        } else {
            this.mMonitorDomain = MONITOR_DOMAIN_MAINLAND;
        }

        // The computed domain is passed only as the default, so a value stored under
        // MONITOR_DOMAIN_KEY takes precedence.
        this.mMonitorDomain = ConfigStore.getInstance().getString(MONITOR_DOMAIN_KEY, this.mMonitorDomain);
        // The URL is fixed here; later changes to the stored domain do not reach this instance.
        this.mMonitorUrl = "https://" + this.mMonitorDomain + "/client/upload/reportMonitor";
    }

    public long getDataExpiration() {
        return this.mDataExpiration;
    }

    public long getMaxSize() {
        return this.mMaxSize;
    }

    public String getMonitorUrl() {
        return this.mMonitorUrl;
    }

    public long getUpSize() {
        return this.mUpSize;
    }

    /**
     * Event and network checks go straight to the ReportConfig created for this monitor's name.
     */
    public boolean isBlackEventId(String event) {
        return this.mReportConfig.isBlackEvent(event);
    }

    public int getEventType(String event, int defaultType) {
        return this.mReportConfig.getEventType(event, defaultType);
    }

    public boolean isForbid() {
        return this.mReportConfig.isForbid();
    }

    public long getDelayReportTime() {
        return this.mDelayReportTime;
    }

    public boolean isNetworkLimited(Context context) {
        return this.mReportConfig.isNetworkLimited(context);
    }
}
