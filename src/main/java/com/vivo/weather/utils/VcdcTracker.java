/*
 * Lazily created singleton that sets up the Tracker SDK and reports single and trace events to it.
 * The constructor initialises TrackerConfig only when a per-mode condition holds, and each send
 * method drops events in overseas mode until privacy is agreed, adds visual-test fields in
 * non-overseas debug mode, resolves the app name once, and then hands the event to Tracker.
 */
package com.vivo.weather.utils;

import android.text.TextUtils;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.weather.WeatherApplication;

import app.misc.SharedHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracker event reporting tool class
 */
public final class VcdcTracker {
    /**
     * Resolved lazily from a string resource by the first send call and reused afterwards.
     */
    public String appName;

    // Visual test mode switch, read from system properties
    public static final boolean debugEnabled = "1".equals(SystemPropertyUtils.getProperty("persist.sys.debug.ttmweath", "0"))
            || "1".equals(SystemPropertyUtils.getProperty("debug.ttmweath", "0"));

    /**
     * When WeatherUtils.overseas is set, reporting is initialised and explicitly enabled only if
     * isVcdcAllowed is true; otherwise it is initialised only once the sp_key_calendar_policy
     * preference is true, without calling setTrackerEnable here. With neither condition met, no
     * initialisation happens but the instance is still created.
     */
    public VcdcTracker() {
        if (WeatherUtils.overseas) {
            WeatherLog.verbose("VcdcWeather", " vcdcWeather()...");
            if (WeatherUtils.isVcdcAllowed()) {
                //Initialize Vcode SDK (Application context)
                TrackerConfig.init(WeatherApplication.instance, false, new SharedHelper());
                //Turn on Vcode reporting
                TrackerConfig.setTrackerEnable(true);
            }
        } else {
            if (PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)) {
                WeatherLog.verbose("VcdcWeather", " vcdcWeather()...");
                TrackerConfig.init(WeatherApplication.instance, false, new SharedHelper());
            }
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built tracker to
     * other threads.
     */
    public static volatile VcdcTracker instance;

    public static VcdcTracker getInstance() {
        // Reads the field once into a local so the common path costs one volatile read; the lock
        // is taken only while no instance exists, and the second check stops two threads from both
        // constructing.
        VcdcTracker sInstance = instance;
        if (sInstance == null) {
            synchronized (VcdcTracker.class) {
                sInstance = instance;
                if (sInstance == null) {
                    WeatherLog.verbose("VcdcWeather", " init vcode...");
                    instance = sInstance = new VcdcTracker();
                }
            }
        }
        return sInstance;
    }

    /**
     * After clearing, the next getInstance builds a new tracker and re-runs the condition checks
     * and TrackerConfig setup.
     */
    public static void clearInstance() {
        WeatherLog.verbose("VcdcWeather", " clear...");
        instance = null;
    }

    /**
     * Build and report eventId atomic event
     *
     * @param eventId reporting key
     * @param eventTime 触发时间
     * @param duration 持续时间
     * @param params 附加参数
     */
    public final void sendSingleEvent(String eventId, long eventTime, long duration, Map params) {

        //Privacy | Permissions closed, return
        if (WeatherUtils.overseas) {
            // The privacy gate applies only in overseas mode; otherwise this method sends
            // regardless of privacyAgreed.
            if (!WeatherApplication.privacyAgreed) {
                WeatherLog.debug("VcdcWeather", "sendSingleEvent ,mUserPermitted is close");
                return;
            }
        }

        WeatherLog.debug("VcdcWeather", "hasTrackerVisualTestOn:" + debugEnabled);
        // Add visual test related attributes
        if (debugEnabled && !WeatherUtils.overseas) {
            // params must be non-null and mutable when these test fields are added; unlike
            // sendTraceEvent, no map is created here.
            params.put("test_monitor", "1");
            params.put("test_build_time", "2026-03-24 11:18:18");
            params.put("test_build_commit", "599d022");
        }

        if (TextUtils.isEmpty(appName)) {
            appName = WeatherApplication.instance.getResources().getString(2131690288);
        }

        //Upload atomic event
        SingleEvent singleEvent = new SingleEvent(
            appName,
            eventId,
            eventTime,
            duration,
            params);

        Tracker.onSingleEvent(singleEvent);

        WeatherLog.debug("VcdcWeather", "sendSingleEvent, eventId:" + eventId + ",startTime:" + eventTime + ",parms:" + params);
    }

    /**
     * Build and report traceId user behavior path event
     *
     * @param eventId reporting key
     * @param params additional parameters
     */
    public final void sendTraceEvent(String eventId, Map params) {

        // Privacy | Permissions closed, return
        if (WeatherUtils.overseas) {
            if (!WeatherApplication.privacyAgreed) {
                WeatherLog.debug("VcdcWeather", "sendTraceEvent ,mUserPermitted is close");
                return;
            }
        }

        WeatherLog.debug("VcdcWeather", "hasTrackerVisualTestOn:" + debugEnabled);
        // Add visual test related attributes
        if (debugEnabled && !WeatherUtils.overseas) {
            // A null params map is replaced only in non-overseas debug mode; otherwise null is
            // passed on to TraceEvent as given.
            if (params == null) {
                params = new HashMap(4);
            }
            params.put("test_monitor", "1");
            params.put("test_build_time", "2026-03-24 11:18:18");
            params.put("test_build_commit", "599d022");
        }
        if (TextUtils.isEmpty(appName)) {
            appName = WeatherApplication.instance.getResources().getString(2131690288);
        }

        //Upload trace event
        TraceEvent traceEvent = new TraceEvent(appName, eventId, params);

        Tracker.onTraceEvent(traceEvent);

        WeatherLog.debug("VcdcWeather", "sendTraceEvent, eventId:" + eventId + ",parms:" + params);
    }

    /**
     * Example: reportFailure(3, url) sends event 014|10001 with fail_reason "3" and the url, the
     * current time as event time and a fixed duration of 3000.
     */
    public final void reportFailure(int reason,String url){
        HashMap<String, String> params = new HashMap<>();
        params.put("fail_reason", String.valueOf(reason));
        params.put("url",url);
        sendSingleEvent("014|10001", System.currentTimeMillis(),
                3000L, params);
    }

}
