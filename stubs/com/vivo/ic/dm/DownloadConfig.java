package com.vivo.ic.dm;

import android.content.Context;

/**
 * Stand-in for the vendor download-manager library: what DownloadManager.init needs (the
 * context the platform download service is reached with).
 */
public class DownloadConfig {
    private final Context mContext;

    public DownloadConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
