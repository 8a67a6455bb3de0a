package com.vivo.ic.dm.impl;

import com.vivo.ic.dm.DownloadInfo;

/**
 * Stand-in for the vendor download-manager library: told when a download finished (status is the
 * platform DownloadManager status, STATUS_SUCCESSFUL or STATUS_FAILED).
 */
public interface DownloadLifeListener {
    void onDownloadSucceed(DownloadInfo downloadInfo, int status);
}
