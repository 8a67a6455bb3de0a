package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.adsdk.common.receiver.SDKConfigQueryNetChangeReceiver;

/**
 * Stand-in for the ad SDK: registers the receiver that retries the media config query once the
 * network is back, and takes it away again.
 */
public final class NetRegisterUtils {
    private static final NetRegisterUtils INSTANCE = new NetRegisterUtils();
    private SDKConfigQueryNetChangeReceiver mConfigQueryReceiver;

    private NetRegisterUtils() {
    }

    public static NetRegisterUtils from() {
        return INSTANCE;
    }

    public synchronized void registerConfigQueryNetworkChangeListener(Context context) {
        if (mConfigQueryReceiver == null) {
            mConfigQueryReceiver = new SDKConfigQueryNetChangeReceiver();
            context.getApplicationContext().registerReceiver(mConfigQueryReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unRegisterConfigQueryNetworkChangeListener(Context context) {
        if (mConfigQueryReceiver != null) {
            context.getApplicationContext().unregisterReceiver(mConfigQueryReceiver);
            mConfigQueryReceiver = null;
        }
    }
}
