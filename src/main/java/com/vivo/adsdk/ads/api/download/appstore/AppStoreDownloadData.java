package com.vivo.adsdk.ads.api.download.appstore;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.vivo.adsdk.ads.api.download.DownloadData;

/**
 * Stand-in for the ad SDK: the app store's package download state seen as DownloadData. The
 * store's package data carries the progress but no byte counts, so the sizes read -1 (unknown).
 */
public class AppStoreDownloadData implements DownloadData.Source {
    private final DownloadPackageData mData;

    public AppStoreDownloadData(DownloadPackageData data) {
        mData = data;
    }

    @Override
    public String getPackageName() {
        return mData.mPackageName;
    }

    @Override
    public int getProgress() {
        return mData.mProgress;
    }

    @Override
    public long getCurrentSize() {
        return -1;
    }

    @Override
    public long getTotalSize() {
        return -1;
    }
}
