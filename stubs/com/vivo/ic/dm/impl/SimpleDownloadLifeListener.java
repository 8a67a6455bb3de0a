package com.vivo.ic.dm.impl;

import com.vivo.ic.dm.DownloadInfo;

/**
 * Stand-in for the vendor download-manager library: a listener that ignores the events; callers
 * override the ones they want.
 */
public class SimpleDownloadLifeListener implements DownloadLifeListener {
    @Override
    public void onDownloadSucceed(DownloadInfo downloadInfo, int status) {
    }
}
