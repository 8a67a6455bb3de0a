/*
 * Logs connect and disconnect events from the ad SDK's download service. On each disconnect it
 * registers DownloadListenerHolder.manager again through the shared UgcSdkHelper instance.
 */
package torsafen;

import com.vivo.adsdk.ads.api.download.DownloadServerConnection;

import app.common.KNLog;

public final class DownloadServerConnectionListener implements DownloadServerConnection {
    @Override // com.vivo.adsdk.ads.api.download.DownloadServerConnection
    public final void onConnected() {
        KNLog.logInfo("UgcSdkSingleDownloadServerConnection", "onConnected");
    }

    @Override // com.vivo.adsdk.ads.api.download.DownloadServerConnection
    public final void onDisConnected() {
        KNLog.logInfo("UgcSdkSingleDownloadServerConnection", "onDisConnected");
        UgcSdkHelper helper = UgcSdkHelper.getInstance();
        int count = DownloadLifeListenerManager.FLAG_NONE;
        helper.addDownloadListener2(DownloadListenerHolder.manager);
    }
}
