/*
 * Static helpers that each bundle a short sequence used repeatedly elsewhere. They append a value
 * or an exception message to a caller's StringBuilder and send the result to one of several
 * loggers. Others build or fill log strings and maps, compute small float expressions, or set an
 * animator's interpolator or a view's text size. The helpers share no state, and most mutate the
 * builder, buffer or map they are given, so callers see those appends after the call.
 */
package com.vivo.adsdk.ads.splash;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.vivo.analytics.util.LogUtil;
import com.vivo.push.util.PushLogUtils;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.utils.TranslationUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;

import app.security.key.SecLog;
import vipc.producer.VipcLog;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CommonUtils {
    /**
     * The third argument goes first to the logger and tag concatenated with the flag goes second,
     * so ("ok=", true, T) sends T and "ok=true".
     */
    public static void logWithFlag(String tag, boolean value, String line) {
        VLogUtils.d(line, tag + value);
        return;
    }

    /**
     * getMessage() may return null, in which case StringBuilder.append adds the text null.
     */
    public static void logExceptionInfo(Exception e, StringBuilder sb, String label) {
        sb.append(e.getMessage());
        WeatherLog.verbose(label, sb.toString());
        return;
    }

    /**
     * Example: (0.5, 2, 3, 10) gives 10 - 3 = 7.
     */
    public static float subtractProduct(float f1, float f2, float f3, float base) {
        return base - f1 * f2 * f3;
    }

    public static StringBuilder buildLogString(String tag, long value, String line) {
        return new StringBuilder(tag).append(value).append(line);
    }

    /**
     * Example: (1, 2, 3, 0.5, 10) gives 10 - 3 = 7.
     */
    public static float subtractProductOfFour(float f1, float f2, float f3, float f4, float base) {
        return base - f1 * f2 * f3 * f4;
    }

    public static void setTextSizeFromResource(WeatherFragment fragment, int dimenId, TextView textView, int type) {
        textView.setTextSize(type, fragment.getResources().getDimension(dimenId));
        return;
    }

    public static void logExceptionWarn(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        WeatherLog.warn(tag, sb.toString());
    }

    public static void logInfoError(Exception e, StringBuilder sb, String line) {
        sb.append(e.getMessage());
        WeatherLog.debug(line, sb.toString());
        return;
    }

    public static void logBoolean(String tag, boolean value, String line) {
        LogUtil.d(line, tag + value);
        return;
    }

    public static void logVipcError(Exception e, StringBuilder sb, String label) {
        sb.append(e.getMessage());
        VipcLog.error(label, sb.toString());
        return;
    }

    /**
     * The exception is logged and returned, not thrown, so the caller must throw it.
     */
    public static SecurityKeyException createLoggedSecurityException(String msg1, String msg2, String errKey, int errorCode) {
        SecLog.logError(msg1, msg2);
        return new SecurityKeyException(errKey, errorCode);
    }

    /**
     * capacity only sizes the map initially; the map always holds exactly one entry.
     */
    public static HashMap singletonStringMap(int capacity, String key, String value) {
        HashMap map = new HashMap(capacity);
        map.put(key, value);
        return map;
    }

    /**
     * The caller's builder keeps the appended text, the map gets a snapshot string of it, and a
     * new builder seeded with url is returned for the next piece.
     */
    public static StringBuilder concatenateAndCopy(StringBuilder sb, String text, HashMap map, String key, String url) {
        sb.append(text);
        map.put(key, sb.toString());
        return new StringBuilder(url);
    }

    public static void logFloat(StringBuilder sb, float value, String line) {
        sb.append(value);
        VLogUtils.d(line, sb.toString());
        return;
    }

    public static void logTraceJson(HashMap params, StringBuilder sb, String label, String eventId, HashMap eventParams) {
        sb.append(params.toString());
        WeatherLog.debug(label, sb.toString());
        VcdcTracker.getInstance().sendTraceEvent(eventId, eventParams);
        return;
    }

    public static SecurityKeyException createSecurityException(String keyContext, String msg, String errKey, int errorCode) {
        SecLog.logKeyError(keyContext, msg);
        return new SecurityKeyException(errKey, errorCode);
    }

    public static void logInt(StringBuilder sb, int value, String line) {
        sb.append(value);
        VLogUtils.d(line, sb.toString());
        return;
    }

    public static void logInfo(Exception e, StringBuilder sb, String label) {
        sb.append(e.getMessage());
        PushLogUtils.a(label, sb.toString());
        return;
    }

    /**
     * Example: (1, 2, 3, 0.5, 4) gives 3 + 4 = 7.
     */
    public static float multiplyAndAdd(float f1, float f2, float f3, float f4, float base) {
        return f1 * f2 * f3 * f4 + base;
    }

    /**
     * offset counts from the end: 1 gives the last element and 2 the one before it. An offset of
     * 0, or one above the size, gives an index outside the list, and get throws.
     */
    public static Object getFromEnd(ArrayList list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * The appended text is tag, value and line in that order, so ("a=", 5, ";") appends "a=5;".
     */
    public static StringBuilder appendAndBuild(String tag, int value, String line, StringBuffer sb, String url) {
        sb.append(new StringBuilder(tag).append(value).append(line).toString());
        return new StringBuilder(url);
    }

    /**
     * The caller's builder keeps the value and text, the buffer receives a copy of its whole
     * content, and a fresh builder seeded with next is returned.
     */
    public static StringBuilder appendBoolAndBuild(StringBuilder sb, boolean value, String text, StringBuffer buffer, String next) {
        sb.append(value);
        sb.append(text);
        buffer.append(sb.toString());
        return new StringBuilder(next);
    }

    public static StringBuilder putAndBuild(HashMap map, String key, String value, String next) {
        map.put(key, value);
        return new StringBuilder(next);
    }

    /**
     * The int is boxed to Integer in the map, and the returned string depends only on resId and
     * app, not on the put.
     */
    public static String putIntAndGetLocalizedString(int value, HashMap cache, String key, int resId, WeatherApplication app) {
        cache.put(key, value);
        return TranslationUtils.getChineseString(resId, app);
    }

    /**
     * The logged text is message, not the concatenated result.
     */
    public static String logAndConcat(String prefix, String suffix, String tag, String message) {
        String result = prefix + suffix;
        WeatherLog.verbose(tag, message);
        return result;
    }

    public static void logStringWithCopy(StringBuilder sb, String value, HashMap map, String key) {
        sb.append(value);
        map.put(key, sb.toString());
        return;
    }

    /**
     * The four values are the two control points (x1, y1) and (x2, y2) of a cubic curve from (0,
     * 0) to (1, 1).
     */
    public static void setPathInterpolator(float f1, float f2, float f3, float f4, ValueAnimator animator) {
        animator.setInterpolator(new PathInterpolator(f1, f2, f3, f4));
        return;
    }

    public static void logThrowableWithMessage(Throwable t, StringBuilder sb, String tag) {
        sb.append(t.getMessage());
        LogUtil.e(tag, sb.toString());
        return;
    }

    public static void logAnalyticsError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        LogUtil.e(tag, sb.toString());
        return;
    }

    public static void appendAndLog(StringBuilder sb, String value, String tag) {
        sb.append(value);
        WeatherLog.verbose(tag, sb.toString());
        return;
    }

    public static void appendBoolAndLog(StringBuilder sb, boolean value, String line) {
        sb.append(value);
        VLogUtils.d(line, sb.toString());
        return;
    }
}
