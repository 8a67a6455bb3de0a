/*
 * Combines a Wi-Fi SSID reader with the callback contract of a view-dragging helper. getWifiSsid
 * returns "unknown-wifi" when the permission, the WifiManager or the connection info is missing,
 * and otherwise returns the SSID with enclosing quotes removed. Subclasses supply the clamp,
 * capture, release and state callbacks; the drag ranges default to 0 and the edge, finish and
 * capture hooks do nothing.
 */
package app.talralin;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

public abstract class DragCallback {
    /**
     * Declared volatile, so a write made on one thread is seen by readers on other threads.
     */
    public static volatile NetworkInfo currentNetworkInfo;

    public static String getWifiSsid(Context context) {
        String ssid;
        // A result other than 0 (PERMISSION_GRANTED) means the app lacks ACCESS_WIFI_STATE.
        if (context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) != 0) {
            return "unknown-wifi";
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "unknown-wifi";
        }

        WifiInfo wifiInfo;
        // A first exception triggers one retry; a second one yields the fallback.
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception ex) {
                return "unknown-wifi";
            }
        }

        if (wifiInfo == null) {
            return "unknown-wifi";
        }

        String wifiSsid = wifiInfo.getSSID().trim();
        if (TextUtils.isEmpty(wifiSsid)) {
            ssid = "";
        } else {
            // Strips the surrounding quotes that the system puts around the SSID.
            int firstChar = wifiSsid.indexOf('\"');
            int lastChar = wifiSsid.lastIndexOf('\"');
            // For "Home" wrapped in quotes, the quotes sit at 0 and 5, so Home is returned. A bare
            // pair of quotes (length 2), or a string with a quote at only one end, is returned
            // unchanged.
            ssid = (firstChar != 0 || lastChar != wifiSsid.length() - 1 || wifiSsid.length() < 3)
                ? wifiSsid
                : wifiSsid.substring(1, wifiSsid.length() - 1);
        }

        return ssid;
    }

    public abstract int clampViewPositionHorizontal(View child, int horizontal);

    public abstract int clampViewPositionVertical(View child, int vertical);

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public void onEdgeTouched(int direction, int pointerId) {
    }

    public void onDragFinished() {
    }

    public void onViewCaptured(int captureType, View child) {
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View child, int left, int top);

    public abstract void onViewReleased(float releasedX, float releasedY, View child);

    public abstract boolean tryCaptureView(int pointerId, View child);
}
