package com.vivo.adsdk.ads.group.tt.base;

/**
 * Stand-in for the ad SDK's app download listener of its third-party group (absent from this
 * tree): total and current bytes, file and app name of a download as it moves on.
 */
public interface DownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadIdle();

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
