/*
 * Writes to Android logcat under the tag EventBus, translating java.util.logging levels to Log
 * priorities. Level.OFF messages are dropped, and a throwable is appended as stack trace text on a
 * new line.
 */
package eventbus;

import android.util.Log;

import java.util.logging.Level;

public final class LogcatLogger implements Logger {
    public static final boolean androidLogAvailable;

    @Override
    public void log(Level level, String msg) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg);
        }
    }

    @Override
    public void logThrowable(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }
    }

    /**
     * Below 500 gives 2 (VERBOSE), below 800 gives 3 (DEBUG), below 900 gives 4 (INFO), below 1000
     * gives 5 (WARN), and anything else gives 6 (ERROR). For example, FINE (500) maps to 3 and
     * SEVERE (1000) maps to 6.
     */
    public static int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            return value < 500 ? 2 : 3;
        } else if (value < 900) {
            return 4;
        } else {
            return value < 1000 ? 5 : 6;
        }
    }

    static {
        // Probes for android.util.Log once at class load, so androidLogAvailable is false on a
        // plain JVM.
        boolean available;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }

        androidLogAvailable = available;
    }
}
