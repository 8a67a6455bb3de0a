package com.vivo.analytics;

import android.content.Context;
import android.util.Log;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDK's per-module tracker (modules are app ids such as "203"). The
 * analytics servers can't be reached from here: events are logged, immediate ones as "sent", and
 * delayed ones wait in the module's queue until manualReport sends (logs and clears) them.
 */
public final class VivoSDKTracker {
    private static final String TAG = "VivoSDKTracker";
    private static final Map<String, String> VERSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Config> CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, String> USER_TAGS = new ConcurrentHashMap<>();
    private static final Map<String, List<Event>> DELAYED = new ConcurrentHashMap<>();

    private VivoSDKTracker() {
    }

    public static void init(Context context, String appId, String appVersion) {
        VERSIONS.put(appId, appVersion == null ? "" : appVersion);
    }

    public static void setConfig(String appId, Config config) {
        CONFIGS.put(appId, config);
    }

    public static void setUserTag(String appId, String tag) {
        USER_TAGS.put(appId, tag);
    }

    public static void onImmediateEvent(String appId, Event event) {
        Log.d(TAG, "send " + appId + " " + event);
    }

    public static void onDelayEvent(String appId, Event event) {
        List<Event> queue = DELAYED.computeIfAbsent(appId, k -> new ArrayList<>());
        synchronized (queue) {
            queue.add(event);
        }
    }

    /** Sends the module's delayed events now. */
    public static void manualReport(String appId) {
        List<Event> queue = DELAYED.get(appId);
        if (queue == null) {
            return;
        }
        synchronized (queue) {
            for (Event event : queue) {
                Log.d(TAG, "send " + appId + " " + event);
            }
            queue.clear();
        }
    }
}
