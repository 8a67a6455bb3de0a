package com.vivo.weather.utils;

import android.os.IBinder;

/**
 * The system resource manager service ("rms"), which grants a raised display refresh rate for an
 * animation. Looked up through the hidden ServiceManager; null where the system has none.
 */
public class RmsManager {
    public static IBinder binder;

    public static IBinder getService() {
        if (binder == null) {
            try {
                binder = (IBinder) Class.forName("android.os.ServiceManager")
                        .getMethod("getService", String.class).invoke(null, "rms");
            } catch (Exception e) {
                WeatherLog.error("RmsManager", "getService failed: " + e);
            }
        }
        return binder;
    }
}
