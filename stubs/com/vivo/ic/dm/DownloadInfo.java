package com.vivo.ic.dm;

/**
 * Stand-in for the vendor download-manager library: one download (platform download id, the
 * package it installs, its sizes and state).
 */
public class DownloadInfo {
    private final long mId;
    private final String mPackageName;
    private long mCurrentBytes;
    private long mTotalBytes = -1;
    private int mStatus;

    public DownloadInfo(long id, String packageName) {
        mId = id;
        mPackageName = packageName;
    }

    public long getId() {
        return mId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public int getStatus() {
        return mStatus;
    }

    void update(int status, long currentBytes, long totalBytes) {
        mStatus = status;
        mCurrentBytes = currentBytes;
        mTotalBytes = totalBytes;
    }
}
