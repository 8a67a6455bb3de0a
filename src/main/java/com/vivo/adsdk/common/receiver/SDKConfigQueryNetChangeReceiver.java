/*
 * Starts one media-config refresh the first time a broadcast arrives while a network is present,
 * then unregisters itself through NetRegisterUtils. Each broadcast is handled on a ThreadUtils
 * executor, and the hasDealt flag makes later broadcasts on the same instance return early.
 */
package com.vivo.adsdk.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.NetRegisterUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

/**
 * 切到有网络连接后刷新媒体配置的广播接收者（只处理一次）
 */
public class SDKConfigQueryNetChangeReceiver extends BroadcastReceiver {
    /**
     * Set just before the refresh starts and never reset, so each instance refreshes at most once.
     */
    private boolean hasDealt = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        VADLog.i("SDKConfigQueryNetChangeReceiver", "onReceive");
        ThreadUtils.commonExecute(new Runnable() {
            @Override
            public void run() {
                if (hasDealt) {
                    VADLog.w("SDKConfigQueryNetChangeReceiver", "has deal, return");
                    return;
                }
                int networkType = ResponsiveDisplayUtils.getNetworkType(context);
                // A network type of 0 does nothing and leaves the receiver registered, waiting for
                // the next broadcast.
                if (networkType != 0) {
                    VADLog.i("SDKConfigQueryNetChangeReceiver", "network connected");
                    hasDealt = true;
                    NetRegisterUtils.from().unRegisterConfigQueryNetworkChangeListener(context);
                    VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
                }
            }
        });
    }
}
