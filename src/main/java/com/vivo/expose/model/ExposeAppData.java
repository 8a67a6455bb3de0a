package com.vivo.expose.model;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure data of one item: the parameters it is reported with, whether it was ever exposed,
 * and the exposures (count and shown time) not reported yet.
 */
public class ExposeAppData {
    private final HashMap<String, String> analyticsEventHashMap = new HashMap<>();
    private final HashMap<String, String> onceExposeHashMap = new HashMap<>();
    private boolean hasOnceExpose;
    private boolean exposing;
    private long exposeStartTime;
    private long exposeDuration;
    private int exposeCount;

    public boolean isHasOnceExpose() {
        return hasOnceExpose;
    }

    public void setHasOnceExpose(boolean hasOnceExpose) {
        this.hasOnceExpose = hasOnceExpose;
    }

    public HashMap<String, String> getAnalyticsEventHashMap() {
        return analyticsEventHashMap;
    }

    public static JSONObject toJsonObject(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        return new JSONObject(map);
    }

    public JSONObject toJsonObjectOnceExpose() {
        return toJsonObject(onceExposeHashMap);
    }

    /**
     * Starts or ends an exposure of this item; true when its state changed (an ended exposure
     * adds to the count and the shown time). The report type and the exposable view (typed Object
     * so that the data class stands alone) don't change the status.
     */
    public boolean setExpStatus(boolean exposed, Object reportType, ExposeAppData data, Object exposable, ExposeItem item) {
        synchronized (this) {
            if (exposed == exposing) {
                return false;
            }
            exposing = exposed;
            long now = SystemClock.elapsedRealtime();
            if (exposed) {
                exposeStartTime = now;
            } else {
                exposeCount++;
                exposeDuration += now - exposeStartTime;
            }
            return true;
        }
    }

    /**
     * Appends the data's pending exposures to the report lists and resets them; false (stays
     * queued) while it is still showing and the report waits for the exposure's end.
     */
    public static boolean tryAppendParamAndResetCount(ExposeAppData data, boolean flushAll, boolean reportAtExposeEnd, JSONArray vivoReportItems, JSONArray exposeContentList) {
        if (data == null) {
            return true;
        }
        synchronized (data) {
            long now = SystemClock.elapsedRealtime();
            if (data.exposing && reportAtExposeEnd && !flushAll) {
                return false;
            }
            int count = data.exposeCount + (data.exposing ? 1 : 0);
            long duration = data.exposeDuration + (data.exposing ? now - data.exposeStartTime : 0);
            if (count == 0) {
                return true;
            }
            HashMap<String, String> params = new HashMap<>(data.analyticsEventHashMap);
            params.put("expose_count", String.valueOf(count));
            params.put("expose_duration", String.valueOf(duration));
            JSONObject json = toJsonObject(params);
            vivoReportItems.put(json);
            if (exposeContentList != null) {
                exposeContentList.put(json);
            }
            data.exposeCount = 0;
            data.exposeDuration = 0;
            if (data.exposing) {
                data.exposeStartTime = now;
            }
            return true;
        }
    }
}
