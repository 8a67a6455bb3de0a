package netinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.talralin.ActivityThreadUtil;

/**
 * The network SDK's view of the device's carrier, for its request reports. The operator name comes
 * from the telephony service; client IP and location come from the SDK's server, which is not
 * here, so they stay unset.
 */
public final class OperatorInfo {
    public static String clientIp;
    public static String location;
    public static String operatorName;

    public void refresh() {
        Context context = ActivityThreadUtil.currentApplication();
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                operatorName = telephony.getNetworkOperatorName();
            }
        }
    }
}
