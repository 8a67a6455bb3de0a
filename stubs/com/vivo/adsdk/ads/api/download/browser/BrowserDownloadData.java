package com.vivo.adsdk.ads.api.download.browser;

import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.ic.dm.DownloadInfo;

/**
 * Stand-in for the ad SDK: a download of the download-manager library seen as DownloadData
 * (progress in percent of the known total).
 */
public class BrowserDownloadData implements DownloadData.Source {
    private final DownloadInfo mInfo;

    public BrowserDownloadData(DownloadInfo info) {
        mInfo = info;
    }

    @Override
    public String getPackageName() {
        return mInfo.getPackageName();
    }

    @Override
    public int getProgress() {
        long total = mInfo.getTotalBytes();
        return total > 0 ? (int) (mInfo.getCurrentBytes() * 100 / total) : 0;
    }

    @Override
    public long getCurrentSize() {
        return mInfo.getCurrentBytes();
    }

    @Override
    public long getTotalSize() {
        return mInfo.getTotalBytes();
    }
}
