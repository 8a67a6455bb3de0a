/*
 * Writes each message as one debug log line tagged mecp.
 */
package com.baidu.map.mecp.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mecp";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
