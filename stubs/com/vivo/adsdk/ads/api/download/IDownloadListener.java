package com.vivo.adsdk.ads.api.download;

/**
 * Stand-in for the ad SDK: hears the download state of an advertised app (apiVersion is the
 * downloader type, 0 app store, 1 browser).
 */
public interface IDownloadListener {
    void onPackageStatusChange(int apiVersion, int packageStatus, DownloadData downloadData);

    void syncPackageStatus(int apiVersion, String packageName, int packageStatus);
}
