package com.vivo.adsdk.ads.splash;

import android.animation.Animator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VLogUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;

import java.util.Map;

/**
 * Shared statics of the app's log lines (a started StringBuilder, one value and a tag), animator
 * curves, test-host URLs and exposure reports.
 */
public final class LogLineUtils {

    private LogLineUtils() {
    }

    /**
     * URL on the test host; the tag and message are logged so a test build shows it.
     */
    public static String g(String host, String path, String tag, String message) {
        WeatherLog.debug(tag, message);
        return host + path;
    }

    /**
     * Puts key=value into map and starts a log line with text.
     */
    public static StringBuilder l(Map map, String key, String value, String text) {
        map.put(key, value);
        return new StringBuilder(text);
    }

    /**
     * Gives animator the cubic curve (x1, y1) (x2, y2).
     */
    public static void n(float x1, float y1, float x2, float y2, Animator animator) {
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }

    public static void r(StringBuilder builder, float value, String tag) {
        builder.append(value);
        VLogUtils.d(tag, builder.toString());
    }

    public static void s(StringBuilder builder, int value, String tag) {
        builder.append(value);
        VLogUtils.d(tag, builder.toString());
    }

    public static void t(StringBuilder builder, String value, String tag) {
        builder.append(value);
        WeatherLog.d(tag, builder.toString());
    }

    /**
     * Appends text and puts the line into map under key.
     */
    public static void u(StringBuilder builder, String text, Map map, String key) {
        builder.append(text);
        map.put(key, builder.toString());
    }

    public static void v(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        VLogUtils.d(tag, builder.toString());
    }

    /**
     * Logs the report's parameters under tag, then sends the trace event eventId with params.
     */
    public static void x(Map logged, StringBuilder builder, String tag, String eventId, Map params) {
        builder.append(logged);
        WeatherLog.d(tag, builder.toString());
        VcdcTracker.getInstance().sendTraceEvent(eventId, params);
    }

    public static void C(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        WeatherLog.i(tag, builder.toString());
    }

    public static void D(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        WeatherLog.d(tag, builder.toString());
    }
}
