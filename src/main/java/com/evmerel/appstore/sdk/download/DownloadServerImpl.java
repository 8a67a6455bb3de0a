/*
 * Client for the app store's remote download service, reached through one shared connection held
 * in DownloadConnectionHolder. Each public request first checks whether the service binder is
 * present; if so it calls the matching real* method at once, otherwise it hands a connect listener
 * carrying the request to connectService, which replays it after the bind. Requests go out as
 * appRequest codes (2 download, 7 resume, 5 cancel) or queryPackageInfo types (1 progress, 2
 * status, 3 VCard, 4 silent-download support), with replies arriving on small callback stubs. Two
 * concurrent maps hold per-package listeners that the status and progress forwarders fan events
 * out to.
 */
package com.evmerel.appstore.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.PackageData;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import listeners.DataResponseListener;

import listeners.DownloadServer;

import listeners.PackageStatusListener;

import listeners.ResultListener;

import support.Logger;

import vivo.util.VLog;

public final class DownloadServerImpl implements DownloadServer {
    private static final String CANCEL_STATUS = "cancel_status";
    private static final String IS_OPEN_SDK = "is_open_sdk";
    private static final String IS_SUPPORT_SILENT_DOWNLOAD = "isSupportSilentDownload";
    private static final String IS_VCARD_USER = "isVCardUser";
    private static final String SERVICE_ACTION = "com.evmerel.appstore.openinterface.IServiceInterfaceV2";
    private static final String SERVICE_PKG = "com.evmerel.appstore";
    static final String TAG = "DownloadServerImpl";
    public Context context;
    /**
     * Package name to PackageStatusListener for status events, read by StatusSyncCallback on each
     * status sync from the service.
     */
    public final ConcurrentHashMap statusCallbacks = new ConcurrentHashMap();
    /**
     * Package name to PackageStatusListener for progress events, filled and emptied alongside the
     * status map and handed to the service through PackageStatusForwarder.
     */
    public final ConcurrentHashMap progressCallbacks = new ConcurrentHashMap();

    
    /**
     * Only the application context is kept, since the binding outlives any one caller; with a null
     * context every request that needs to connect later just logs and does nothing.
     */
    public DownloadServerImpl(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            Logger.info(TAG, "DownloadServerImpl context is null");
        }
    }
    
    @Override
    public final int downloadApp(PackageData downloadInfoData, Handler handler) {
        // Returns 1 when the request was sent or queued until the bind completes, and 2 only when
        // there is no context to bind with; the queued path returns 1 even if the bind later
        // fails.
        int result = 2;
        if (isServiceConnected()) {
            realDownloadApp(downloadInfoData);
            result = 1;
        } else if (this.context != null) {
            // The first argument tells the shared PackageConnectListener which request it carries;
            // resumeSingleForceStopApp passes 1 instead of 0.
            connectService(this.context, new PackageConnectListener(0, handler, downloadInfoData, this));
            result = 1;
        } else {
            Logger.info(TAG, "downloadApp context is null");
        }
        return result;
    }

    @Override
    public final int resumeSingleForceStopApp(PackageData downloadInfoData, Handler handler) {
        int result = 2;
        if (isServiceConnected()) {
            realResumeForceStopApp(downloadInfoData);
            result = 1;
        } else if (this.context != null) {
            connectService(this.context, new PackageConnectListener(1, handler, downloadInfoData, this));
            result = 1;
        } else {
            Logger.info(TAG, "resumeSingleForceStopApp context is null");
        }
        return result;
    }

    @Override
    public final void cancelDownloadApp(PackageData downloadInfoData, Handler handler, DataResponseListener dataResponseListener) {
        if (isServiceConnected()) {
            realCancelDownload(downloadInfoData, dataResponseListener);
        } else if (this.context != null) {
            // No result is returned here; with no context the listener is never answered.
            connectService(this.context, new ServiceConnectListener(this, handler, downloadInfoData, dataResponseListener, 2));
        } else {
            Logger.info(TAG, "cancelDownloadApp context is null");
        }
    }

    @Override
    public final void requestDownloadStatus(String str, Handler handler, DataResponseListener dataResponseListener) {
        if (isServiceConnected()) {
            realRequestDownloadStatus(str, dataResponseListener);
        } else if (this.context != null) {
            // The last argument selects the request the ServiceConnectListener replays: 2 for
            // cancel, 1 for status, 0 for progress.
            connectService(this.context, new ServiceConnectListener(this, handler, str, dataResponseListener, 1));
        } else {
            Logger.info(TAG, "requestDownloadStatus context is null");
        }
    }

    @Override
    public final void requestDownloadProgress(String str, Handler handler, DataResponseListener dataResponseListener) {
        if (isServiceConnected()) {
            realRequestDownloadProgress(str, dataResponseListener);
        } else if (this.context != null) {
            connectService(this.context, new ServiceConnectListener(this, handler, str, dataResponseListener, 0));
        } else {
            Logger.info(TAG, "requestDownloadProgress context is null");
        }
    }

    @Override
    public final void registerDownloadStatusCallBack(String str, PackageStatusListener packageStatusListener, int i) {
        // Flag 0 registers and any other value unregisters, and the same flag is sent on to the
        // service. ConcurrentHashMap rejects null keys and values, so a null name, or a null
        // listener with flag 0, throws here outside the try.
        if (i == 0) {
            this.statusCallbacks.put(str, packageStatusListener);
        } else {
            this.statusCallbacks.remove(str);
        }
        Logger.debug(TAG, "registerDownloadStatusCallBack flag:" + i + ", statusHashMap : " + this.statusCallbacks.size());
        try {
            // If the binder has gone, the resulting exception is caught and logged, but the local
            // map change above has already been made.
            DownloadConnectionHolder.connection.service.registerClientCallBack(str, new StatusSyncCallback(this), i);
        } catch (Exception e) {
            Logger.error(DownloadServerImpl.TAG, "registerDownloadStatusCallBack ", e);
        }
    }

    @Override
    public final void handleDownloadCallback(String str, PackageStatusListener statusListener, int i, Handler handler) {
        // Both registrations share the flag, so the status and progress maps stay in step for a
        // package.
        if (isServiceConnected()) {
            registerDownloadStatusCallBack(str, statusListener, i);
            registerDownloadProgressCallback(str, statusListener, i);
        } else if (this.context != null) {
            connectService(this.context, new ConnectServiceCallback(i, handler, statusListener, this, str));
        } else {
            Logger.info(TAG, "handleDownloadCallback context is null");
        }
    }

    @Override
    public final void supportDownload(Handler handler, DataResponseListener dataResponseListener) {
        if (isServiceConnected()) {
            requestSupportDownload(dataResponseListener);
        } else if (this.context != null) {
            // The last argument is 1 here and 0 in requestVCardFree; VCardConnectListener uses it
            // to pick the request to make after connecting.
            connectService(this.context, new VCardConnectListener(this, handler, dataResponseListener, 1));
        } else {
            Logger.info(TAG, "supportDownload context is null");
        }
    }

    @Override
    public final void requestVCardFree(Handler handler, DataResponseListener dataResponseListener) {
        if (isServiceConnected()) {
            realRequestVCardFree(dataResponseListener);
        } else if (this.context != null) {
            connectService(this.context, new VCardConnectListener(this, handler, dataResponseListener, 0));
        } else {
            Logger.info(TAG, "requestVCardFree context is null");
        }
    }

    public final void requestSupportDownload(DataResponseListener dataResponseListener) {
        try {
            
            Logger.debug(TAG, "requestSupportDownload start");
            // Type 4 needs no package, hence the empty value; on failure it logs only when debug
            // logging is on, and the listener is never answered.
            DownloadConnectionHolder.connection.service.queryPackageInfo(4, "", new SupportDownloadCallback(this, dataResponseListener));
        } catch (Exception e) {
            if (Logger.debugEnabled) {
                VLog.d("AppStoreSDK.DownloadServerImpl", "requestSupportDownload", e);
            }
        }
    }

    /**
     * Runs under the shared connection's lock, so a listener is either answered at once with 1 or
     * added to the pending list. The connection is shared by every server instance, which is why
     * this method can be static.
     */
    public static void connectService(Context context, ResultListener resultListener) {
        DownloadServiceConnection connection = DownloadConnectionHolder.connection;
        synchronized (connection) {
            if (connection.service != null) {
                resultListener.onResult(1);
            } else {
                connection.listeners.add(resultListener);
                long currentTimeMillis = System.currentTimeMillis();
                long lastBindTime = connection.connectTime;
                // Rebind only on the first attempt or once the bind interval has passed
                if (lastBindTime == 0L || Math.abs(currentTimeMillis - lastBindTime) > connection.pendingCount * 1000L) {
                    // The earlier bind is given pendingCount seconds before a rebind: with
                    // pendingCount 3 the window is 3000 ms, so a call 2000 ms after the last bind
                    // only queues its listener, while one at 3500 ms binds again; a connectTime of
                    // 0 means no bind has happened yet.
                    connection.connectTime = currentTimeMillis;
                    try {
                        // Dropping any earlier binding first keeps repeated attempts from stacking
                        // bindings; unbinding a connection that was never bound throws, which is
                        // caught and logged.
                        context.unbindService(connection);
                    } catch (Exception e) {
                        Logger.error("DownloadServiceConnection", "connectService unbindService", e);
                    }
                    Intent intent = new Intent();
                    intent.setAction(SERVICE_ACTION);
                    intent.setPackage(SERVICE_PKG);
                    // The explicit package is needed because Android rejects implicit service
                    // intents, and flag 1 is Context.BIND_AUTO_CREATE, which starts the store's
                    // service if it is not running.
                    context.bindService(intent, connection, 1);
                }
            }
        }
    }

    /**
     * Reads the binder under the same lock connectService uses, so the answer matches what
     * connectService would see at that moment.
     */
    public final boolean isServiceConnected() {
        DownloadServiceConnection connection = DownloadConnectionHolder.connection;
        boolean connected;
        synchronized (connection) {
            connected = connection.service != null;
            Logger.debug("DownloadServiceConnection", "serviceConnected connected:" + connected);
        }
        return connected;
    }

    public final void registerDownloadProgressCallback(String str, PackageStatusListener statusListener, int flag) {
        // Mirrors the status registration: 0 stores the listener, anything else removes the
        // package, and a null name or listener throws before the try.
        if (flag == 0) {
            this.progressCallbacks.put(str, statusListener);
        } else {
            this.progressCallbacks.remove(str);
        }
        Logger.debug(TAG, "registerDownloadProgressCallback flag:" + flag + ", progressHashMap : " + this.progressCallbacks.size());
        try {
            // A missing binder throws here and is only logged, leaving the local map already
            // changed.
            DownloadConnectionHolder.connection.service.registerDownloadCallback(str, new PackageStatusForwarder(this), flag);
        } catch (Exception e) {
        Logger.error(TAG, "registerDownloadProgressCallback ", e);
    }
}

    public static void realDownloadApp(PackageData downloadInfoData) {
        try {
            Logger.debug(TAG, "realDownloadApp start:");
            // Marks the request as coming from this SDK unless the caller already set is_open_sdk;
            // null data skips the mark and is still sent, and mThirdParams must be non-null.
            if (downloadInfoData != null && TextUtils.isEmpty(downloadInfoData.mThirdParams.get(IS_OPEN_SDK))) {
                downloadInfoData.mThirdParams.put(IS_OPEN_SDK, "1");
            }
            DownloadConnectionHolder.connection.service.appRequest(2, downloadInfoData);
        } catch (Exception e) {
            Logger.error(TAG, "realDownloadApp", e);
        }
    }

    public static void realResumeForceStopApp(PackageData downloadInfoData) {
        try {
            Logger.debug(TAG, "realResumeForceStopApp start: " + downloadInfoData);
            if (downloadInfoData != null && TextUtils.isEmpty(downloadInfoData.mThirdParams.get(IS_OPEN_SDK))) {
                downloadInfoData.mThirdParams.put(IS_OPEN_SDK, "1");
            }
            // Unlike the other requests this catches Throwable and logs through VLog, so errors as
            // well as exceptions stop here.
            DownloadConnectionHolder.connection.service.appRequest(7, downloadInfoData);
        } catch (Throwable e) {
            VLog.e("AppStoreSDK.DownloadServerImpl", "realResumeForceStopApp", e);
        }
    }

    public final void realCancelDownload(PackageData downloadInfoData, DataResponseListener dataResponseListener) {
        try {
            Logger.debug(TAG, "realCancelDownload start:");
            // The service's int result is wrapped into JSON and reported as data type 8; if the
            // call throws, the listener is not answered at all.
            int result = DownloadConnectionHolder.connection.service.appRequest(5, downloadInfoData);
            Logger.debug(TAG, "realCancelDownload result:" + result);
            if (dataResponseListener != null) {
                dataResponseListener.onDataResponse(8, getCancelDownloadResponse(result));
            }
        } catch (Exception e) {
        Logger.error(TAG, "realCancelDownload", e);
    }
}

    public final String getCancelDownloadResponse(int status) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(CANCEL_STATUS, String.valueOf(status));
        } catch (Exception e) {
            Logger.error(TAG, "getCancelDownloadResponse", e);
        }
        // For example, status 3 gives [{"cancel_status":"3"}]; an empty string comes back only if
        // the put failed.
        String jSONArray = jSONObject.length() > 0 ? new JSONArray().put(jSONObject).toString() : "";
        Logger.info(TAG, "getCancelDownloadResponse result:" + jSONArray);
        return jSONArray;
    }

    public final void realRequestDownloadStatus(String str, DataResponseListener dataResponseListener) {
        try {
            Logger.debug(TAG, "realRequestDownloadStatus start:");
            DownloadConnectionHolder.connection.service.queryPackageInfo(2, str, new StatusDataCallback(this, dataResponseListener));
        } catch (Exception e) {
            Logger.error(TAG, "realRequestDownloadStatus", e);
        }
    }

    public final void realRequestDownloadProgress(String str, DataResponseListener dataResponseListener) {
        try {
            Logger.debug(TAG, "realRequestDownloadProgress start:");
            DownloadConnectionHolder.connection.service.queryPackageInfo(1, str, new ProgressDataCallback(this, dataResponseListener));
        } catch (Exception e) {
        Logger.error(TAG, "realRequestDownloadProgress", e);
    }
   }

    public final void realRequestVCardFree(DataResponseListener dataResponseListener) {
        try {
            Logger.debug(TAG, "realRequestVCardFree start:");
           DownloadConnectionHolder.connection.service.queryPackageInfo(3, "", new VCardFreeDataCallback(this, dataResponseListener));
        } catch (Exception e) {
            Logger.error(TAG, "realRequestVCardFree", e);
        }
    }


    /**
     * Builds the negative answer used when the service cannot be asked: types 4 and 6 give
     * [{"isSupportSilentDownload":"0"}], type 3 gives [{"isVCardUser":"0"}], and any other type
     * gives an empty string.
     */
    public static String getDefaultResultInfo(DownloadServerImpl downloadServerImpl, int dataType) {
        JSONObject jSONObject = new JSONObject();
        switch (dataType) {
            case 4:
            case 6:
                try {
                    jSONObject.put(IS_SUPPORT_SILENT_DOWNLOAD, "0");
                } catch (Exception e) {
                    Logger.error(TAG, "getDefaultResultInfo dataType:" + dataType, e);
                }
                break;
            case 3:
                try {
                    jSONObject.put(IS_VCARD_USER, "0");
                } catch (Exception e) {
                    Logger.error(TAG, "getDefaultResultInfo dataType:" + dataType, e);
                }
                break;
        }
        String jSONArray = jSONObject.length() > 0 ? new JSONArray().put(jSONObject).toString() : "";
        Logger.info(TAG, "getDefaultResultInfo result:" + jSONArray);
        return jSONArray;
    }
}
