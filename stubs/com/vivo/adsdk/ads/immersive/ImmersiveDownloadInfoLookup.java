package com.vivo.adsdk.ads.immersive;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;

/**
 * Stand-in for the ad SDK: finds the download-manager download of an advertised package.
 */
public final class ImmersiveDownloadInfoLookup {
    private ImmersiveDownloadInfoLookup() {
    }

    public static DownloadInfo getDownloadInfo(String packageName) {
        return DownloadManager.getInstance().getDownloadInfo(packageName);
    }
}
