/*
 * Routes a content change notification to the refresh that rereads the matching setting. The type
 * given at construction picks the target: 0 for the Jovi flag in JoviStateHelper, 1 to 6 for the
 * master switch and the display settings in VCoreNtSwitchSupport, and any other value for the
 * app's business setting. Notifications run on the Handler passed in.
 */
package app.vcore.switches;

import android.database.ContentObserver;
import android.os.Handler;

import com.vivo.vipc.databus.BusConfig;

import vivo.util.VLog;

public final class SwitchObserver extends ContentObserver {
    public final int type;

    public SwitchObserver(int type, Handler handler) {
        super(handler);
        this.type = type;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // selfChange is ignored, and each case rereads the setting, so a spurious notification
        // costs only a read.
        switch (this.type) {
            case 0:
                {
                    VLog.d("JoviStateHelper", "mJoviStateObserver onChange original=" + JoviStateHelper.isJoviEnabled);
                    boolean currentVal = JoviStateHelper.queryEnableState(BusConfig.getApplicationContext());
                    if (currentVal != JoviStateHelper.isJoviEnabled) {
                        JoviStateHelper.isJoviEnabled = currentVal;
                    }
                    return;
                }
            case 1:
                // Type 1 also rereads every display flag and the business state, not just the
                // master switch.
                VCoreNtSwitchSupport.refreshSwitchState();
                return;
            case 2:
                VCoreNtSwitchSupport.refreshDsState();
                return;
            case 3:
                VCoreNtSwitchSupport.refreshLsState();
                return;
            case 4:
                VCoreNtSwitchSupport.refreshOsState();
                return;
            case 5:
                VCoreNtSwitchSupport.refreshSbState();
                return;
            case 6:
                VCoreNtSwitchSupport.refreshGbState();
                return;
            default:
                VCoreNtSwitchSupport.refreshBusinessState();
                return;
        }
    }
}
