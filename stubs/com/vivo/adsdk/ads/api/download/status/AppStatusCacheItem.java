/*
 * Holds one app's cached download status: the package name is fixed at construction, the other
 * fields change through setters, and only the cache time is read back.
 */
package com.vivo.adsdk.ads.api.download.status;

import com.vivo.adsdk.ads.api.download.DownloadData;

/**
 * Stand-in for the ad SDK's cached download status of one app (absent from this tree): package,
 * status, progress, when it was saved, and the download's data (AppStatusCacheManager keeps them).
 */
public class AppStatusCacheItem {
    private final String packageName;
    private int packageStatus;
    private float downloadProgress;
    private long packageStatusCacheTime;
    private DownloadData downloadData;

    public AppStatusCacheItem(String packageName, int packageStatus, float downloadProgress,
            long packageStatusCacheTime, DownloadData downloadData) {
        this.packageName = packageName;
        this.packageStatus = packageStatus;
        this.downloadProgress = downloadProgress;
        this.packageStatusCacheTime = packageStatusCacheTime;
        this.downloadData = downloadData;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setPackageStatusCacheTime(long packageStatusCacheTime) {
        this.packageStatusCacheTime = packageStatusCacheTime;
    }

    public long getPackageStatusCacheTime() {
        return packageStatusCacheTime;
    }

    @Override
    public String toString() {
        return "AppStatusCacheItem{" + packageName + ", status=" + packageStatus + ", progress=" + downloadProgress + "}";
    }
}
