/*
 * Reports the device's network state by asking the platform ConnectivityManager about the active
 * network. getConnectionType takes a caller-supplied Context and maps the active network's
 * transport to this class's own integer codes. The boolean checks fetch the application context
 * from AppUiUtils instead. No state is kept, so every call queries the manager afresh. Exceptions
 * thrown while reading the active network are caught and logged, and the method then gives its
 * not-connected answer.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 网络工具
 */
public class KNNetworkUtils {
    private static final String TAG = "KNNetworkUtils";
    //未连接
    public static final int CONNECTION_TYPE_NULL = 0;
    //移动网络
    public static final int CONNECTION_TYPE_MOBILE = 1;
    //wifi连接
    public static final int CONNECTION_TYPE_WIFI = 2;
    //蓝牙连接
    public static final int CONNECTION_TYPE_BLUETOOTH = 3;
    //以太网连接
    public static final int CONNECTION_TYPE_ETHERNET = 4;
    //Dun
    public static final int CONNECTION_TYPE_MOBILE_DUN = 5;

    /**
     * 获得网络连接类型
     *
     * @return-[0:为获取到，1:Mobile，2:Wifi，3:Bluetooth，
     * 4:以太网,5:Dun]
     */
    @ConnectType
    public static int getConnectionType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // A missing system service is treated as no connection rather than an error.
            if (connectivityManager == null) {
                return CONNECTION_TYPE_NULL;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return CONNECTION_TYPE_NULL;
            }
            // A network that exists but is still connecting or disconnecting counts as not
            // connected here.
            if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return CONNECTION_TYPE_NULL;
            }
            // Only five platform types are mapped; any other type falls through to
            // CONNECTION_TYPE_NULL at the end.
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return CONNECTION_TYPE_WIFI;
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return CONNECTION_TYPE_MOBILE;
            }
            if (type == ConnectivityManager.TYPE_BLUETOOTH) {
                return CONNECTION_TYPE_BLUETOOTH;
            }
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                return CONNECTION_TYPE_ETHERNET;
            }
            if (type == ConnectivityManager.TYPE_MOBILE_DUN) {
                return CONNECTION_TYPE_MOBILE_DUN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an unmatched network type and after any caught exception.
        return CONNECTION_TYPE_NULL;
    }

    /**
     * Marker annotation placed on getConnectionType's result; it declares no members.
     */
    public @interface ConnectType {
    }

    /**
     * 判断当前是否有网络连接
     *
     * @return true 表示已连接
     */
    public static boolean isConnected() {

        ConnectivityManager cm = (ConnectivityManager) AppUiUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // Starts as null so that a failed lookup leaves it null and the method returns false.
        NetworkInfo netInfo = null;
        try {
            netInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        // Uses NetworkInfo.isConnected() rather than comparing the state, so a network that is
        // only connecting gives false.
        if (null != netInfo && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否没有活动的网络信息
     */
    public static boolean isNotConnectedForNetInfoIsNull() {
        ConnectivityManager cm = (ConnectivityManager) AppUiUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // A missing manager is reported the same way as missing network info.
            return true;
        }

        NetworkInfo netInfo = null;
        try {
            netInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        // True only when there is no active network info at all; a network that exists but is
        // disconnected gives false here, unlike isConnected.
        return null == netInfo;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifiConnected() {
        try {
            Context context = AppUiUtils.getAppContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            // Both checks must hold: the network must be fully CONNECTED and its type must be
            // Wi-Fi, so a connected mobile network gives false.
            NetworkInfo mWiFiNetworkInfo = cm.getActiveNetworkInfo();
            if (mWiFiNetworkInfo != null
                    && mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                    && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }

            context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE);
        } catch (Exception exception) {
            KNLog.logThrowable(exception);
        }
        return false;
    }

    /**
     * Plain negation of isConnected, so it is also true when the manager is missing or the lookup
     * throws.
     */
    public static boolean notConnected() {
        return !isConnected();
    }
}
