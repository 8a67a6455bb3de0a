package com.vivo.vcodecommon;

import java.util.List;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * Stand-in for the analytics SDK's PC debug link (com.vivo.vcodecommon.PCConnUtil), which tells a
 * connected PC tool the state of each event (by its record id). No PC tool is attached here, so
 * the states are only logged.
 */
public final class PCConnUtil {
    private static final String TAG = "PCConnUtil";

    private PCConnUtil() {
    }

    /** state: 1 not reported (msg says why), 2 uploaded, 3 dropped, 4 not stored. */
    public static void eventReport(String rid, int state, String msg) {
        LogUtil.d(TAG, "event " + rid + " state " + state + (msg == null ? "" : " " + msg));
    }

    /** The same state for each uploaded event of a batch. */
    public static void onSuccess(List<?> events, int state, String msg) {
        LogUtil.d(TAG, events.size() + " events state " + state + (msg == null ? "" : " " + msg));
    }
}
