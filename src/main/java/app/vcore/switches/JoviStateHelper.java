/*
 * Holds the shared Jovi enabled flag and computes it from two system settings. The flag is
 * volatile because it is written both from subscriber callbacks and from the observer's handler.
 */
package app.vcore.switches;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import vivo.util.VLog;

public abstract class JoviStateHelper {
    public static volatile boolean isJoviEnabled;
    public static volatile boolean observersRegistered;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that thread
     * needs a Looper, and onChange runs there.
     */
    public static final SwitchObserver observer = new SwitchObserver(0, new Handler());

    public static boolean queryEnableState(Context context) {
        boolean enabled = false;
        // Missing settings default to 0 for the switch and 1 for the entrance, so with neither
        // written the result is false.
        int jovi = Settings.Secure.getInt(context.getContentResolver(), "vivo.assistant.jovi.switch", 0);
        int entrance = Settings.System.getInt(context.getContentResolver(), "status_bar_ai_enable", 1);
        VLog.d("JoviStateHelper", "queryEnableState joviAuthorize=" + jovi + ", enable=" + entrance);
        if (jovi == 1 && entrance == 1) {
            return true;
        }
        return enabled;
    }
}
