package com.vivo.vcodecommon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the analytics SDK's network helper (com.vivo.vcodecommon.net.NetworkUtils): keeps
 * the type of the active connection, read from ConnectivityManager on updateNetWorkType.
 * Types: NONE (no connection), WIFI, MOBILE, OTHER.
 */
public final class NetworkUtils {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    private static final int OTHER = 3;

    private static volatile int sNetWorkType = NONE;

    private NetworkUtils() {
    }

    public static void updateNetWorkType(Context context) {
        int type = NONE;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = MOBILE;
                } else {
                    type = OTHER;
                }
            }
        }
        sNetWorkType = type;
    }

    public static int getNetWorkType() {
        return sNetWorkType;
    }

    public static boolean isWifi() {
        return sNetWorkType == WIFI;
    }
}
