/*
 * Checks whether the installed assistant package declares, in its manifest metadata, a support
 * code of at least 2.
 */
package app.vcore.switches;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import vivo.util.VLog;

public abstract class JoviVersionSupport {
    public static volatile boolean isVersionSupported;
    public static final Object sLock = new Object();

    public static boolean queryVersionSupport(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA, which fills metaData. A missing package or
            // a null metaData throws and is reported as false, and an absent key reads as 0, which
            // also gives false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.assistant", 128);
            int val = applicationInfo.metaData.getInt("vivo.assistant.support.vcorent.code");
            VLog.d("JoviVersionSupport", "queryVersionSupport value=" + val);
            return val >= 2;
        } catch (Exception e) {
            VLog.e("JoviVersionSupport", "queryVersionSupport exception=" + e.getMessage());
            return false;
        }
    }
}
