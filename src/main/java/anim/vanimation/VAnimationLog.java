/*
 * Decides once, when the class loads, whether VAnimation debug logging is on, based on the build
 * type and two system properties. Messages are written with Log.d and Log.e under the tag
 * "VAnimation-" followed by the caller's tag.
 */
package anim.vanimation;

import android.os.Build;
import android.util.Log;

import kotlinx.coroutines.CoroutineStartUtils;

public abstract class VAnimationLog {
    public static boolean debugLogEnabled;
    public static final boolean errorLogEnabled;
    public static boolean logEnabled;

    static {
        // CoroutineStartUtils.i reads a system property with a default value
        boolean debugProperty = CoroutineStartUtils.i("persist.debug.vanimtion", "false").equals("true");
        String buildType = Build.TYPE;
        // On eng or branddebug builds both flags turn on. Otherwise logEnabled needs
        // persist.sys.log.ctrl to be "yes". debugLogEnabled reads as isDebugBuild || (logControl
        // && debugProperty), because && binds tighter, so it also needs persist.debug.vanimtion to
        // be "true".
        boolean isDebugBuild = buildType.equals("eng") || buildType.equals("branddebug");
        // Both flags start false, so an exception from the property read leaves them off; error
        // logging stays on either way.
        debugLogEnabled = false;
        logEnabled = false;
        errorLogEnabled = true;
        try {
            boolean logControl = CoroutineStartUtils.i("persist.sys.log.ctrl", "no").equals("yes");
            debugLogEnabled = isDebugBuild || logControl && debugProperty;
            logEnabled = isDebugBuild || logControl;
        } catch (Exception e) {
            logError("", e.getMessage());
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugLogEnabled) {
            Log.d("VAnimation-".concat(tag), msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (errorLogEnabled) {
            Log.e("VAnimation-".concat(tag), msg);
        }
    }
}
