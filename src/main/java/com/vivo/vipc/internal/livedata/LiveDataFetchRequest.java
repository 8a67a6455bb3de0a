/*
 * Holds the fields of one incoming fetch request and marks when it is finished.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentValues;
import android.os.SystemClock;

import vipc.producer.VipcLog;

public final class LiveDataFetchRequest {
    public int cmd;
    public String fromPkgName;
    public long fetchId;
    public String schema;
    public ContentValues param;
    /**
     * Written while holding this object's monitor in onEnd. Being volatile, its value is visible
     * to other threads without taking that monitor.
     */
    public volatile boolean finished;

    /**
     * Must be called only once. A repeat call throws when debug logging is on and otherwise only
     * logs an error before finishing again. fromPkgName, param and schema are cleared afterwards,
     * so toString shows them as null.
     */
    public final void onEnd() {
        synchronized (this) {
            if (finished) {
                if (VipcLog.debugEnabled) {
                    throw new RuntimeException("onEnd() must call only once!!");
                } else {
                    VipcLog.error("LiveDataFectchRequest", " onEnd() must call only once!!");
                }
            }
            finished = true;
        }
        if (VipcLog.debugEnabled) {
            VipcLog.debug("LiveDataFectchRequest", " onEnd: " + toString());
        }

        fromPkgName = null;
        param = null;
        schema = null;
        long curTimeMs = SystemClock.uptimeMillis();
        LiveDataManager manager = LiveDataManager.INSTANCE;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder("LiveDataFectchRequset{");
        sb.append("cmd=").append(cmd);
        sb.append(", fromPkgName='").append(fromPkgName).append('\'');
        sb.append(", fetchId=").append(fetchId);
        sb.append(", schema='").append(schema).append('\'');
        sb.append(", param=").append(param);
        sb.append('}');
        return sb.toString();
    }
}
