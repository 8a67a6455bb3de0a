package com.vivo.adsdk.ads.immersive.utlis;

import android.content.Context;

import com.vivo.adsdk.common.util.VADLog;

import java.util.Map;

/**
 * Stand-in for the ad SDK's tracking of immersive (feed) ads. Ad tracking is an ad service that is
 * not rebuilt here: each event is logged and nothing is sent to any tracking host.
 */
public final class ImmersiveDataReportUtil {
    private static final String TAG = "ImmersiveDataReport";

    private ImmersiveDataReportUtil() {
    }

    private static void log(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        VADLog.d(TAG, sb.toString());
    }

    public static void receiveAdResponse(String adJson, Map<String, String> extras) {
        log("receiveAdResponse", adJson, extras);
    }

    public static void adViewExposure(String adJson, int refreshIndex, int position, Map<String, String> extras) {
        log("adViewExposure", adJson, refreshIndex, position, extras);
    }

    public static void adViewClick(Context context, String adJson, String content, Map<String, String> extras) {
        log("adViewClick", adJson, content, extras);
    }

    public static void unlockSuccess(String unlockId, Map<String, String> extras) {
        log("unlockSuccess", unlockId, extras);
    }

    public static void startPlayVideo(String reportId, Map<String, String> extras) {
        log("startPlayVideo", reportId, extras);
    }

    public static void playVideo(String reportData, Map<String, String> extras) {
        log("playVideo", reportData, extras);
    }

    public static void playStartTime(String videoId, int result, long playStartTime, Map<String, String> extras) {
        log("playStartTime", videoId, result, playStartTime, extras);
    }

    public static void playFinished(String videoId, long playedMs, int reportType, long durationMs,
                                    Map<String, String> extras) {
        log("playFinished", videoId, playedMs, reportType, durationMs, extras);
    }
}
