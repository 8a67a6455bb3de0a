package com.vivo.adsdk.ads.api.download;

/**
 * Stand-in for the ad SDK: the state of one app download, whichever downloader reported it.
 */
public class DownloadData {
    /** What a downloader reports about a download. */
    public interface Source {
        String getPackageName();

        int getProgress();

        long getCurrentSize();

        long getTotalSize();
    }

    private final Source mSource;

    public DownloadData(Source source) {
        mSource = source;
    }

    public String getPackageName() {
        return mSource.getPackageName();
    }

    public int getProgress() {
        return mSource.getProgress();
    }

    public long getCurrentSize() {
        return mSource.getCurrentSize();
    }

    public long getTotalSize() {
        return mSource.getTotalSize();
    }
}
