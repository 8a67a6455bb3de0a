/*
 * Keeps the parent's notifyItem setup but turns onActive, onInactive and startDownload into
 * no-ops, so it never registers listeners, queries status or starts downloads.
 */
package app.download.notify;

import torsafen.DownloadInfo2;

public final class NoopNotifyLiveData extends DownloadNotifyLiveData {
    public static volatile NoopNotifyLiveData sInstance;

    public NoopNotifyLiveData(DownloadInfo2 adInfo) {
        super(adInfo);
    }

    @Override
    public final void onActive() {
    }

    @Override
    public final void onInactive() {
    }

    @Override
    public final void startDownload() {
    }
}
