package com.vivo.adsdk.ads.api.download;

/**
 * Stand-in for the ad SDK: told when the app store's download service connects or goes away.
 */
public interface DownloadServerConnection {
    void onConnected();

    void onDisConnected();
}
