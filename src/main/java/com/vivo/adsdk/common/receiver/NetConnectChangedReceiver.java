/*
 * Watches connectivity broadcasts and reports the resulting network state to one registered
 * listener on the main thread. For each matching broadcast it clears pending main-thread
 * callbacks. It then reads the no-network and Wi-Fi flags on a background thread through
 * ResponsiveDisplayUtils and posts the notification to the main looper with an 800 ms delay, so
 * the listener sees the state as it was read, not as it is when the callback runs.
 */
package com.vivo.adsdk.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

public class NetConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, and kept across
     * broadcasts so that delayed posts from earlier broadcasts can be cancelled.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Drops delayed notifications already queued by earlier broadcasts, so a quick series
            // of connectivity changes does not reach the listener once per change.
            handler.removeCallbacksAndMessages(null);

            ThreadUtils.commonNonUiExecute(new Runnable() {
                @Override
                public void run() {
                    final boolean noNetwork = ResponsiveDisplayUtils.isNoNetwork(context);
                    final boolean wifiConnected = ResponsiveDisplayUtils.isWifiNetwork(context);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The listener field is read only when the delayed task runs, so
                            // replacing it or setting it to null in the meantime changes who is
                            // notified.
                            if (listener != null) {
                                // 1: wifi, 2: other network, -1: no network
                                if (!noNetwork) {
                                    if (wifiConnected) {
                                        listener.onNetworkChanged(1, true);
                                    } else {
                                        listener.onNetworkChanged(2, true);
                                    }
                                } else {
                                    listener.onNetworkChanged(-1, false);
                                }
                            }
                        }
                    }, 800);
                }
            });
        }
    }

    public interface NetChangeListener {
        void onNetworkChanged(int status, boolean isNetValid);
    }
}
