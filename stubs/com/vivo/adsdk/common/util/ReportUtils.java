package com.vivo.adsdk.common.util;

import java.util.Map;

/**
 * Stand-in for the ad SDK's report sender (com.vivo.adsdk.common.util.ReportUtils): ad tracking is
 * not rebuilt, so a bidding report is only logged and sent to no tracking host.
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    public static void sendBiddingReporter(String url, Map<String, String> params) {
        VADLog.d("ReportUtils", "bidding report not sent (no tracking host): " + params);
    }
}
