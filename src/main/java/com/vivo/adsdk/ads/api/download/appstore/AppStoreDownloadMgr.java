/*
 * Routes app downloads and download queries for ads through a bound download service. A singleton,
 * once initialized, forwards download, cancel, status, progress and other queries to the
 * DownloadServerImpl held in Constants.sentinel.second. Each request is posted onto the
 * app-download handler when one exists and is otherwise called directly on the current thread.
 * Answers come back through DataResponseListener objects that re-post them onto the caller's
 * Handler, or run them inline when the caller passed none. DownloadCallback keeps per-package
 * listeners and runs registration, unregistration, rebinding and service shutdown as messages on a
 * main-looper Handler, so these steps execute one at a time in queue order.
 * CustomDownloadServerListener fans connection events out to every added DownloadServerConnection
 * and, on disconnect, asks DownloadCallback to register again after a delay.
 */
package com.vivo.adsdk.ads.api.download.appstore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.LogStringUtils;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.download.DownloadConnectionHolder;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.evmerel.appstore.sdk.download.DownloadServiceConnection;
import com.evmerel.appstore.sdk.download.PackageDataRunnable;
import com.evmerel.appstore.sdk.download.ServerCallRunnable;
import com.evmerel.appstore.sdk.download.ServerCallRunnable2;
import com.google.common.reflect.MultiRoleHolder;
import com.vivo.adsdk.ads.api.download.AppDownloadMgr;
import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.ads.api.download.DownloadServerConnection;
import com.vivo.adsdk.ads.api.download.IDownloadListener;
import com.vivo.adsdk.ads.api.download.IForeRegister;
import com.vivo.adsdk.ads.api.download.IQueryDataListener;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.parser.CommonNativeInfoAdParser;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import app.util2.Constants;
import support.Logger;
import app.task.BackgroundTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

import listeners.ConnectionListener;
import listeners.DownloadServer;
import listeners.DataResponseListener;
import listeners.PackageStatusListener;

/**
 * Process-wide singleton; all callers share one DownloadCallback and one connection listener, so
 * listeners and registration state are global to the process.
 */
public class AppStoreDownloadMgr {


    public static final String TAG = "AppStoreDownloadMgr";

    /**
     * A random UUID is appended when the class loads, so the tag differs between process runs but
     * stays the same for every call within one run.
     */
    public static final String INIT_TAG = "vivo_ad_sdk_download" + UUID.randomUUID().toString();
    /**
     * Registration, rebinding and unregistration all pass this same tag, so an unregister always
     * names the tag that was registered in this run.
     */
    public static final String PAGE_TAG = "vivo_ad_app_download_page" + UUID.randomUUID().toString();

    /**
     * Set only inside init under synchronized(this); reBindService and exitService do nothing
     * until it is true.
     */
    private boolean mInited = false;
    /**
     * Shared with mDownloadServerListener so that a disconnect event can reach
     * DownloadCallback.foreRegister.
     */
    private DownloadCallback downloadCallback = new DownloadCallback();
    private CustomDownloadServerListener mDownloadServerListener = new CustomDownloadServerListener(downloadCallback);

    private AppStoreDownloadMgr() {

    }

    /**
     * Holder idiom: INSTANCE is built when AppStoreDownloadMgrHolder is first loaded, and JVM
     * class initialization makes that happen once.
     */
    public static AppStoreDownloadMgr getInstance() {
        return AppStoreDownloadMgrHolder.INSTANCE;
    }

    public static class AppStoreDownloadMgrHolder {
        public static final AppStoreDownloadMgr INSTANCE = new AppStoreDownloadMgr();

        private AppStoreDownloadMgrHolder() {}
    }

    /**
     * A null context or a null connection returns before anything is recorded, so that connection
     * never receives events.
     */
    public void init(Context context, DownloadServerConnection downloadServerConnection) {


        if (context == null) {
            VOpenLog.w(TAG, "init context == null");
            return;
        }

        if (downloadServerConnection == null) {
            VOpenLog.w(TAG, "init downloadServerConnection == null");
            return;
        }

        // Added on every call and before the lock, so the same connection passed twice is stored
        // twice and is notified twice per event.
        mDownloadServerListener.add(downloadServerConnection);

        // The first call passes the application context, INIT_TAG and the listener to
        // Constants.sentinel.i. Later calls instead replay the current connected flag to the new
        // connection, so it learns the state without waiting for the next event.
        synchronized (this) {
            if (!mInited) {
                VADLog.d(TAG, "init for Sdk");
                Constants.sentinel.i(context.getApplicationContext(),INIT_TAG, mDownloadServerListener);
                mInited = true;
            } else {
                VADLog.d(TAG, "init already");
                mDownloadServerListener.callback(downloadServerConnection);
            }
        }
    }

    /**
     * Drops any pending delayed unregister first, so one scheduled by remove cannot undo the
     * rebind. REBIND is queued only if none is pending, so repeated calls collapse into a single
     * rebind.
     */
    public void reBindService() {
        if (mInited) {
            VADLog.d(TAG,"reBindService");
            downloadCallback.mHandler.removeMessages(DownloadCallback.UNREGISTER_WHAT);
            if (!downloadCallback.mHandler.hasMessages(DownloadCallback.REBIND_SERVICE_WHAT)) {
                downloadCallback.mHandler.sendEmptyMessage(DownloadCallback.REBIND_SERVICE_WHAT);
            }
        }
    }

    /**
     * Only queues CLOSE once. It does not cancel a pending UNREGISTER, so both may still run on
     * the main handler.
     */
    public void exitService() {
        if (mInited) {
            VADLog.d(TAG,"exitService unRegitsterRun");
            if (!downloadCallback.mHandler.hasMessages(DownloadCallback.CLOSE_SERVICE_WHAT)) {
                downloadCallback.mHandler.sendEmptyMessage(DownloadCallback.CLOSE_SERVICE_WHAT);
            }
        }
    }

    /**
     * An empty package name or a null listener is ignored. A null handler means status callbacks
     * run on whatever thread delivers the event. A second listener for the same name replaces the
     * first.
     */
    public void addDownloadListener(String appPackageName, Handler handler,
                                    IDownloadListener iDownloadListener) {
        VADLog.d(TAG, "addDownloadListener");
        if (TextUtils.isEmpty(appPackageName) || iDownloadListener == null) {
            return;
        }
        downloadCallback.put(appPackageName,new Pair<IDownloadListener, Handler>(iDownloadListener,handler));
    }

    /**
     * Also stores the IForeRegister under the package name; its onForeRegister runs after a rebind
     * and after the delayed foreRegister that follows a disconnect.
     */
    public void addDownloadListener(String appPackageName, Handler handler,
                                    IDownloadListener iDownloadListener, IForeRegister iForeRegister) {
        VADLog.d(TAG, "addDownloadListener");
        if (TextUtils.isEmpty(appPackageName) || iDownloadListener == null) {
            return;
        }
        downloadCallback.put(appPackageName,new Pair<IDownloadListener, Handler>(iDownloadListener,handler),iForeRegister);
    }

    /**
     * Removes the listener and any fore-register entry for this name. Removing the last listener
     * schedules an unregister ten seconds later, which a new addDownloadListener within that
     * window cancels.
     */
    public void removeDownloadListener(String appPackageName, Handler handler) {
        VADLog.d(TAG, "removeDownloadListener");
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }
        downloadCallback.remove(appPackageName);
    }


    /**
     * The JSON string needs an "appInfo" object; without it, or on any parse or runtime error, the
     * result is -1. Otherwise the return value is whatever Constants.sentinel.f returns for the
     * built PackageData.
     */
    public int downloadApp(String downloadApp, Handler handler,
                            final boolean useDefaultIntecept) {
        try {
            VADLog.d(TAG, "downloadApp");
            JSONObject content = new JSONObject(downloadApp);
            String installPackage = JsonFieldReader.getString("installReferrer",content);
            JSONObject result = JsonFieldReader.getJSONObject("appInfo",content);
            if (result != null) {
                CommonNativeInfoAdParser commonNativeInfoAdParser = new CommonNativeInfoAdParser(1, true);
                // The same string is parsed a second time as a native ad so that its first ADModel
                // can be cached before the download starts.
                List<ADModel> adModelList = commonNativeInfoAdParser.doParseData(new JSONObject(downloadApp));
                if (adModelList != null && adModelList.size() > 0) {
                    ADModel adModel = adModelList.get(0);
                    if (adModel != null) {
                        if(!TextUtils.isEmpty(adModel.getAppPackage())) {
                            //将该APP包名加入缓存
                            VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(adModel.getAppPackage());
                        }
                        // Runs even when the package name is empty, so the model map can receive
                        // an empty or null key.
                        VivoADSDKImp.getInstance().getADModelMap().put(adModel.getAppPackage(),adModel);
                    }
                }
                // The third argument is the current time in milliseconds as text, for example
                // "1700000000000"; the fourth is an empty string.
                PackageData packageData = ADModelUtil.toPackageData(new ADAppInfo(result),installPackage,
                        System.currentTimeMillis() + "","");
                VADLog.d(TAG,"downloadAppWithPackageData:"+packageData.toString());
                VADLog.d(TAG, "downloadAppWithPackageData: thirdParams" + packageData.mThirdParams.toString());
                return Constants.sentinel.f(packageData, ThreadUtils.getAppDownloadHandler());
            }
        } catch (Throwable t) {
            // Any Throwable, such as malformed JSON, is only logged, and control falls through to
            // return -1.
            LogStringUtils.w(t, new StringBuilder("downloadApp "), TAG);
        }
        return -1;
    }

    /**
     * A null packageData throws on the first log line; that is caught and -1 is returned.
     */
    public int downloadAppWithPackageData(PackageData packageData) {
        try {
            VADLog.d(TAG, "downloadAppWithPackageData:"+packageData.toString());
            VADLog.d(TAG, "downloadAppWithPackageData: thirdParams"+ packageData.mThirdParams.toString());
            return Constants.sentinel.f(packageData, ThreadUtils.getAppDownloadHandler());
        } catch (Throwable t) {
            LogStringUtils.w(t, new StringBuilder("downloadApp "), TAG);
        }
        return -1;
    }

    /**
     * Builds the PackageData the same way as downloadApp but does not cache any ad model. When
     * "appInfo" is absent, or no download server is set, queryDataListener is never called.
     */
    public void cancelDownload(String downloadApp, Handler handler,
                                final IQueryDataListener queryDataListener) {
        try {
            VADLog.d(TAG, "cancelDownload");
            JSONObject content = new JSONObject(downloadApp);
            String installPackage = JsonFieldReader.getString("installReferrer",content);
            JSONObject result = JsonFieldReader.getJSONObject("appInfo",content);
            if (result != null) {
                PackageData packageData = ADModelUtil
                        .toPackageData(new ADAppInfo(result),
                                installPackage,
                                System.currentTimeMillis() + "","");
                MultiRoleHolder multiTypeHolder = Constants.sentinel;
                Handler runnerHandler = ThreadUtils.getAppDownloadHandler();
                // Wraps the answer in a SafeRunnable posted to the caller's handler, or run inline
                // when it is null. An exception from the caller's listener is logged, not
                // rethrown.
                DataResponseListener dataResponseListener = new DataResponseListener() {
                    @Override
                    public void onDataResponse(final int code, final String value) {
                        SafeRunnable runnable = new SafeRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDataListener != null) {
                                    try {
                                        queryDataListener.onDataResponse(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE,
                                                code, value);
                                    } catch (Throwable e) {
                                        LogStringUtils.w(e, new StringBuilder("cancelDownload onDataResponse "), TAG);
                                    }
                                }
                            }
                        });
                        if (handler != null) {
                            handler.post(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                };
                // The server object is read from the shared holder on each call; when it is null,
                // the request is dropped without notice.
                DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
                if (downloadServer != null) {
                    DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
                    // With a runner handler, the cancel runs later through BackgroundTask on that
                    // handler's thread; without one, cancelDownloadApp runs synchronously here
                    // with a null handler.
                    if (runnerHandler != null) {
                        // the last argument selects which request the task performs
                        runnerHandler.post(new BackgroundTask(downloadServerImpl, packageData, runnerHandler,
                                dataResponseListener, 5));
                    } else {
                        downloadServerImpl.cancelDownloadApp(packageData, null, dataResponseListener);
                    }
                }
            }
        } catch (Throwable t) {
            LogStringUtils.w(t, new StringBuilder("cancelDownload "), TAG);
        }
    }

    /**
     * The value is written only when a download server exists. It is stored as pendingCount on the
     * single shared DownloadServiceConnection, so it applies to every later call.
     */
    public void setWaitConnectTimeout(int timeout) {
        try {
            VADLog.d(TAG, "setWaitConnectTimeout");
            MultiRoleHolder multiTypeHolder = Constants.sentinel;
            if ((DownloadServer) multiTypeHolder.second != null) {
                DownloadConnectionHolder.connection.pendingCount = timeout;
            }
        } catch (Throwable t) {
            LogStringUtils.w(t, new StringBuilder("setWaitConnectTimeout "), TAG);
        }
    }


    /**
     * Same dispatch pattern as the other queries. supportDownload and requestVCardFree both use
     * ServerCallRunnable2 and differ only in its last argument, 1 here and 0 there.
     */
    public void supportDownload(Handler handler, final IQueryDataListener queryDataListener) {
        VADLog.d(TAG, "supportDownload");
        MultiRoleHolder multiTypeHolder = Constants.sentinel;

        Handler runnerHandler = ThreadUtils.getAppDownloadHandler();
        DataResponseListener dataResponseListener = new DataResponseListener() {
            @Override
            public void onDataResponse(final int code, final String value) {
                Runnable runnable = new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDataListener != null) {
                            try {
                                queryDataListener.onDataResponse(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE,
                                        code, value);
                            } catch (Throwable e) {
                                LogStringUtils.w(e, new StringBuilder("supportDownload onDataResponse "), TAG);
                            }
                        }
                    }
                });
                // The caller's handler decides the thread of the answer; a null handler delivers
                // it on the thread that invoked the DataResponseListener.
                if (handler != null) {
                    handler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };
        DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (runnerHandler != null) {
                // the last argument selects which query the task performs
                runnerHandler.post(new ServerCallRunnable2(downloadServerImpl, runnerHandler, dataResponseListener, 1));
            } else {
                downloadServerImpl.supportDownload(null, dataResponseListener);
            }
        }
    }

    /**
     * The package name string is passed through unchanged to the server. Status and progress both
     * use ServerCallRunnable and differ only in the last argument, 1 here and 0 for progress.
     */
    public void requestMultipleDownloadStatus(String appPackageName, Handler handler,
                                               final IQueryDataListener queryDataListener) {
        VOpenLog.d(TAG, "requestMultipleDownloadStatus pacakageList: " + appPackageName);
        MultiRoleHolder multiTypeHolder = Constants.sentinel;

        Handler runnerHandler = ThreadUtils.getAppDownloadHandler();
        DataResponseListener dataResponseListener = new DataResponseListener() {
            @Override
            public void onDataResponse(final int code, final String value) {
                SafeRunnable runnable = new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDataListener != null) {
                            try {
                                // Logs the raw code and value before forwarding, so the exact
                                // server answer appears even if the caller's listener then throws.
                                VOpenLog.d(TAG, "requestMultipleDownloadStatus return code:" +
                                        code + ",value :" + value);
                                queryDataListener.onDataResponse(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE,
                                        code, value);
                            } catch (Throwable e) {
                                LogStringUtils.w(e, new StringBuilder("requestMultipleDownloadStatus onDataResponse "), TAG);
                            }
                        }
                    }
                });
                if (handler != null) {
                    handler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };
        DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (runnerHandler != null) {
                // the last argument selects which query the task performs
                runnerHandler.post(new ServerCallRunnable(downloadServerImpl, appPackageName, runnerHandler,
                        dataResponseListener, 1));
            } else {
                downloadServerImpl.requestDownloadStatus(appPackageName, null, dataResponseListener);
            }
        }
    }

    /**
     * Returns at once, without ever calling queryDataCallback, while AdAppStoreUtils.isBind is
     * false; none of the other query methods check this flag.
     */
    public void requestMultipleDownloadProgress(String appPackageName, Handler handler,
                                                 final IQueryDataListener queryDataCallback) {
        if (!AdAppStoreUtils.isBind) {
            return;
        }
        VADLog.d(TAG, "requestMultipleDownloadProgress:" );
        MultiRoleHolder multiTypeHolder = Constants.sentinel;

        Handler runnerHandler = ThreadUtils.getAppDownloadHandler();
        DataResponseListener dataResponseListener = new DataResponseListener() {
            @Override
            public void onDataResponse(final int code, final String value) {
                SafeRunnable runnable = new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDataCallback != null) {
                            try {
                                queryDataCallback.onDataResponse(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE,
                                        code, value);
                            } catch (Throwable e) {
                                LogStringUtils.w(e, new StringBuilder("requestMultipleDownloadProgress onDataResponse "), TAG);
                            }
                        }
                    }
                });
                if (handler != null) {
                    handler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };

        DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (runnerHandler != null) {
                // the last argument selects which query the task performs
                runnerHandler.post(new ServerCallRunnable(downloadServerImpl, appPackageName, runnerHandler,
                        dataResponseListener, 0));
            } else {
                downloadServerImpl.requestDownloadProgress(appPackageName, null, dataResponseListener);
            }
        }
    }

    /**
     * Takes no package name; the server answer goes through the same handler-or-inline delivery as
     * the other queries.
     */
    public void requestVCardFree(Handler handler, final IQueryDataListener queryDataListener) {
        VADLog.d(TAG, "requestVCardFree");

        MultiRoleHolder multiTypeHolder = Constants.sentinel;
        Handler runnerHandler = ThreadUtils.getAppDownloadHandler();
        DataResponseListener dataResponseListener = new DataResponseListener() {
            @Override
            public void onDataResponse(final int type, final String value) {
                Runnable runnable = new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDataListener != null) {
                            try {
                                queryDataListener.onDataResponse(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE, type, value);
                            } catch (Throwable e) {
                                LogStringUtils.w(e, new StringBuilder("requestVCardFree onDataResponse "), TAG);
                            }
                        }
                    }
                });
                if (handler != null) {
                    handler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };
        DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            if (runnerHandler != null) {
                // the last argument selects which query the task performs
                runnerHandler.post(new ServerCallRunnable2(downloadServerImpl, runnerHandler, dataResponseListener, 0));
            } else {
                downloadServerImpl.requestVCardFree(null, dataResponseListener);
            }
        }
    }

    /**
     * Only the package name is set on the new PackageData, so the resume request identifies the
     * app by name alone.
     */
    public void retryDownload(String mPackageName) {

        PackageData packageData = new PackageData();
        packageData.mPackageName = mPackageName;
        VADLog.d(TAG, " retryDownload" + mPackageName);

        MultiRoleHolder multiTypeHolder = Constants.sentinel;

        Handler handler = ThreadUtils.getAppDownloadHandler();
        DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
        if (downloadServer != null) {
            DownloadServerImpl downloadServerImpl = (DownloadServerImpl) downloadServer;
            int result;
            // When posted to the handler, result is set to 1 before the resume actually runs, so
            // the logged value says the task was queued and not whether it succeeded. Without a
            // handler, the logged value is the real return of resumeSingleForceStopApp.
            if (handler != null) {
                handler.post(new PackageDataRunnable(0, handler, packageData, downloadServerImpl));
                result = 1;
            } else {
                result = downloadServerImpl.resumeSingleForceStopApp(packageData, null);
            }
            Logger.debug("DownloadServerImpl", "resumeForceStopApp call result：" + result);
        }
    }

    /**
     * Holds per-package listeners, receives package events from the download service, and fans
     * each event out to all listeners. It also owns the main-thread handler that serializes
     * registering, unregistering, rebinding and closing.
     */
    public static class DownloadCallback implements PackageStatusListener {

        /**
         * Message codes for mHandler. put queues 1, remove queues 2 with a delay, exitService
         * queues 3 and reBindService queues 4.
         */
        static final int REGISTER_WHAT = 1;
        static final int UNREGISTER_WHAT = 2;

        static final int CLOSE_SERVICE_WHAT = 3;

        static final int REBIND_SERVICE_WHAT = 4;

        /**
         * One listener and handler pair per package name, so a later put for the same name
         * replaces the earlier pair.
         */
        private ConcurrentHashMap<String, Pair<IDownloadListener, Handler>> downloadListeners = new ConcurrentHashMap<String, Pair<IDownloadListener, Handler>>();

        /**
         * Entries here are called back after a rebind or a delayed fore-register so that their
         * owners can query their package again.
         */
        private ConcurrentHashMap<String, IForeRegister> foreRegisterListeners = new ConcurrentHashMap<String, IForeRegister>();

        /**
         * Bound to the main looper, so every registration change runs on the main thread in queue
         * order, whichever thread called put or remove.
         */
        protected Handler mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }

                switch (msg.what) {
                    case REGISTER_WHAT:
                        regitsterRun.run();
                        break;
                    case UNREGISTER_WHAT:
                        unRegitsterRun.run();
                        break;
                    case CLOSE_SERVICE_WHAT:
                        unRegitsterCloseConnectionRun.run();
                        break;
                    case REBIND_SERVICE_WHAT:
                        rebindRegitsterRun.run();
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Lets register and unregister skip repeated calls. Rebind and foreRegister set it to true
         * unconditionally, and close clears it unconditionally.
         */
        private boolean mRegistered = false;

        /**
         * Calls Constants.sentinel.m with PAGE_TAG only when not yet registered, so several queued
         * REGISTER messages lead to one call.
         */
        Runnable regitsterRun = new Runnable() {

            @Override
            public void run() {
                if (!mRegistered) {
                    mRegistered = true;
                    VADLog.d(TAG, "regitsterRun");
                    Constants.sentinel.m(PAGE_TAG,
                            ThreadUtils.getAppDownloadHandler(), DownloadCallback.this);
                }
            }

        };

        /**
         * Calls Constants.sentinel.m even if already registered, then runs onForeRegister on every
         * stored IForeRegister so their owners can refresh state after the service comes back.
         */
        Runnable rebindRegitsterRun = new Runnable() {

            @Override
            public void run() {
                mRegistered = true;
                VADLog.d(TAG, "rebindRegitsterRun");
                Constants.sentinel.m(PAGE_TAG,
                        ThreadUtils.getAppDownloadHandler(), DownloadCallback.this);

                Iterator<Map.Entry<String, IForeRegister>> entries = foreRegisterListeners.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, IForeRegister> entry = entries.next();
                    VADLog.d(TAG, "rebindRegitsterRun requestPackageStatusAndProgress");
                    IForeRegister tempEntry = entry.getValue();
                    if (tempEntry != null) {
                        tempEntry.onForeRegister();
                    }
                }
            }

        };

        /**
         * Unregisters at once, then closes the service two seconds later on the download handler,
         * so the unregister is issued before the connection is torn down.
         */
        Runnable unRegitsterCloseConnectionRun = new Runnable() {

            @Override
            public void run() {
                VADLog.d(TAG, "unRegitsterCloseConnectionRun");
                mRegistered = false;
                Constants.sentinel.p(
                        PAGE_TAG,
                        ThreadUtils.getAppDownloadHandler());
                Handler handler = ThreadUtils.getAppDownloadHandler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeDownloadService();
                    }
                }, 2000);
            }

        };

        /**
         * Reached ten seconds after the last listener is removed. It calls Constants.sentinel.p
         * only if registered, so a second UNREGISTER does nothing.
         */
        Runnable unRegitsterRun = new Runnable() {

            @Override
            public void run() {
                if (mRegistered) {
                    mRegistered = false;
                    VADLog.d(TAG,"UnregitsterRun");
                    Constants.sentinel.p(
                            PAGE_TAG,
                            ThreadUtils.getAppDownloadHandler());
                }
            }
        };

        /**
         * Removing the pending UNREGISTER keeps registration alive across quick remove-then-add
         * sequences. For example, remove at 0 s schedules unregister at 10 s, and a put at 3 s
         * cancels it. It is synchronized with remove so the map change and the queue check happen
         * together.
         */
        public synchronized void put(String packageName, Pair<IDownloadListener, Handler>
                callupPair) {
            VADLog.d(TAG," put tag is" + packageName);
            mHandler.removeMessages(UNREGISTER_WHAT);
            downloadListeners.put(packageName, callupPair);
            if (!mHandler.hasMessages(REGISTER_WHAT)) {
                mHandler.sendEmptyMessage(REGISTER_WHAT);
            }
        }

        public synchronized void put(String packageName, Pair<IDownloadListener, Handler>
                callupPair, IForeRegister foreRegister) {
            VADLog.d(TAG," put tag is" + packageName);
            mHandler.removeMessages(UNREGISTER_WHAT);
            downloadListeners.put(packageName, callupPair);
            foreRegisterListeners.put(packageName, foreRegister);
            if (!mHandler.hasMessages(REGISTER_WHAT)) {
                mHandler.sendEmptyMessage(REGISTER_WHAT);
            }
        }

        /**
         * Unbinds only when the server reports a connection. The global application context is
         * used first, and the server's own context is the fallback. The shared connection's
         * service reference is cleared after unbinding.
         */
        private void closeDownloadService() {
            try {
                VADLog.d(TAG, "closeDownloadService");
                MultiRoleHolder multiTypeHolder = Constants.sentinel;
                Context serviceContext = VAdContext.getGAppContext();

                DownloadServer downloadServer = (DownloadServer) multiTypeHolder.second;
                if (downloadServer != null) {
                    DownloadServerImpl downloadServerImpl = (DownloadServerImpl)downloadServer;
                    if (downloadServerImpl.isServiceConnected()) {
                        Logger.info("DownloadServerImpl","closeService");
                        if (serviceContext != null) {
                            DownloadServiceConnection downloadServiceConnection = DownloadConnectionHolder.connection;
                            serviceContext.getApplicationContext().unbindService(downloadServiceConnection);
                            downloadServiceConnection.service = null;
                        } else if (downloadServerImpl.context != null) {
                            DownloadServiceConnection downloadServiceConnection = DownloadConnectionHolder.connection;
                            downloadServerImpl.context.unbindService(downloadServiceConnection);
                            downloadServiceConnection.service = null;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from unbinding, such as Android's IllegalArgumentException for a
                // connection that is not bound, are logged and otherwise ignored.
                LogStringUtils.A(e, new StringBuilder("error exitService"), TAG);
            }
        }

        /**
         * Runs five seconds after it is called, on the main handler. It registers with PAGE_TAG
         * and then makes a round trip through the download handler, so the onForeRegister calls
         * run only after tasks already queued on that handler have run.
         */
        public void foreRegister() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRegistered = true;
                    VADLog.d(TAG," foreRegister");
                    Constants.sentinel.m(PAGE_TAG,
                            ThreadUtils.getAppDownloadHandler(), DownloadCallback.this);
                    ThreadUtils.getAppDownloadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(new SafeRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    Iterator<Map.Entry<String, IForeRegister>> entries = foreRegisterListeners.entrySet().iterator();
                                    while (entries.hasNext()) {
                                        Map.Entry<String, IForeRegister> entry = entries.next();
                                        VADLog.d(TAG,"on foreRegister");
                                        IForeRegister tempEntry = entry.getValue();
                                        if (tempEntry != null) {
                                            tempEntry.onForeRegister();
                                        }
                                    }
                                }
                            }));
                        }
                    });
                }
            }, 5000);
        }

        /**
         * Every stored listener receives every status change, whatever package name it was added
         * under. Listeners that need one package must filter by the data themselves.
         */
        @Override
        public void onPackageStatusChange(final int packageStatus, DownloadPackageData
                downloadPackageData) {
            VOpenLog.d(TAG," onPackageStatusChange, packageStatus"+packageStatus+":"+packageStatus+", progress:"+ downloadPackageData.mProgress);
            Iterator<Map.Entry<String, Pair<IDownloadListener, Handler>>> entries = downloadListeners.entrySet().iterator();

            while (entries.hasNext()) {


                Map.Entry<String, Pair<IDownloadListener, Handler>> entry = entries.next();
                final Pair<IDownloadListener, Handler> pair = entry.getValue();
                if (pair.first != null) {
                    // A fresh AppStoreDownloadData and DownloadData is built inside each
                    // listener's runnable, so every listener gets its own wrapper object on its
                    // own thread.
                    final DownloadPackageData finalDownloadPackageData = downloadPackageData;
                    Runnable runnable = new SafeRunnable(new Runnable() {
                        @Override
                        public void run() {
                            DownloadData downloadData = new DownloadData(new AppStoreDownloadData(finalDownloadPackageData));
                            pair.first.onPackageStatusChange(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE
                                    , packageStatus, downloadData);
                        }
                    });
                    if (pair.second != null) {
                        pair.second.post(runnable);
                    } else {
                        runnable.run();
                    }
                }

            }
        }

        /**
         * Browser status sync events are accepted and discarded; no listener is told.
         */
        @Override
        public void syncPackageStatusBrowser(String packageName, int
                packageStatus, String paramsJson) {
        }

        /**
         * Same fan-out as onPackageStatusChange: each listener gets the package name and status on
         * its own handler, or inline when it has none.
         */
        @Override
        public void syncPackageStatus(final String packageName, final int packageStatus) {
            VOpenLog.d(TAG, "syncPackageStatus pacakageName:" +packageName +", packageStatus:" + packageStatus);
            Iterator<Map.Entry<String, Pair<IDownloadListener, Handler>>> entries = downloadListeners.entrySet().iterator();
            while (entries.hasNext()) {
                final Pair<IDownloadListener, Handler> pair = entries.next().getValue();
                if (pair.first != null) {
                    Runnable runnable = new SafeRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pair.first.syncPackageStatus(AppDownloadMgr.APP_STORE_DOWNLOAD_TYPE, packageName, packageStatus);
                        }
                    });
                    if (pair.second != null) {
                        pair.second.post(runnable);
                    } else {
                        runnable.run();
                    }
                }

            }
        }

        /**
         * Synchronized with put so that the empty check and the delayed unregister cannot
         * interleave with a concurrent add.
         */
        public synchronized void remove(String packageName) {
            VADLog.d(TAG, " remove tag is" + packageName);
            downloadListeners.remove(packageName);
            if (foreRegisterListeners.containsKey(packageName)) {
                VADLog.d(TAG," remove foreRegister tag is" + packageName);
                foreRegisterListeners.remove(packageName);
            }

            // The unregister is delayed by 10 * 1000 ms, which is ten seconds, and is queued only
            // once even if several removals empty the map.
            if (downloadListeners.isEmpty() &&
                    !mHandler.hasMessages(UNREGISTER_WHAT)) {
                mHandler.sendEmptyMessageDelayed(UNREGISTER_WHAT, 10 * 1000);
            }

        }

    }

    /**
     * Receives connect and disconnect events for the download service and forwards them to every
     * DownloadServerConnection added through init.
     */
    public static class CustomDownloadServerListener implements ConnectionListener {

        /**
         * Copy-on-write, so the fan-out loops iterate a snapshot, and an init on another thread
         * adding a connection mid-loop does not disturb them.
         */
        private CopyOnWriteArrayList<DownloadServerConnection> mDownloadServerConnections = new CopyOnWriteArrayList<DownloadServerConnection>();
        private DownloadCallback mDownloadCallback;
        /**
         * Volatile because it is written by connection events and read by callback on the thread
         * that calls init.
         */
        private volatile boolean mIsConnected = false;

        public CustomDownloadServerListener(DownloadCallback downloadCallback) {
            mDownloadCallback = downloadCallback;
        }

        public void add(DownloadServerConnection downloadServerConnection) {
            mDownloadServerConnections.add(downloadServerConnection);
        }

        /**
         * Replays the last known state to one connection: onConnected if the service is up,
         * onDisConnected otherwise, including before any event has arrived.
         */
        public void callback(DownloadServerConnection downloadServerConnection) {
            try {
                if (mIsConnected) {
                    downloadServerConnection.onConnected();
                } else {
                    downloadServerConnection.onDisConnected();
                }
            } catch (Throwable e) {
                LogStringUtils.w(e, new StringBuilder("CustomDownloadServerListener callback  "), TAG);
            }
        }

        /**
         * The flag is set before notifying, so an init running during the loop also reports
         * connected. Each connection's exception is logged so that one failure does not stop the
         * rest.
         */
        @Override
        public void onConnected() {
            VOpenLog.w(TAG, "onConnected ");
            mIsConnected = true;
            Iterator<DownloadServerConnection> iterator = mDownloadServerConnections.iterator();
            while (iterator.hasNext()) {
                DownloadServerConnection downloadServerConnection = iterator.next();
                try {
                    downloadServerConnection.onConnected();
                } catch (Throwable e) {
                    LogStringUtils.w(e, new StringBuilder("CustomDownloadServerListener onConnected "), TAG);
                }
            }
        }

        /**
         * Schedules DownloadCallback.foreRegister before notifying connections, so re-registration
         * happens five seconds later even if a connection's callback throws.
         */
        @Override
        public void onDisConnected() {
            VOpenLog.w(TAG, "onDisConnected ");
            mIsConnected = false;

            if (mDownloadCallback != null) {
                mDownloadCallback.foreRegister();
            }

            Iterator<DownloadServerConnection> iterator = mDownloadServerConnections.iterator();
            while (iterator.hasNext()) {
                DownloadServerConnection downloadServerConnection = iterator.next();
                try {
                    downloadServerConnection.onDisConnected();
                } catch (Throwable e) {
                    LogStringUtils.w(e, new StringBuilder("CustomDownloadServerListener onDisConnected "), TAG);
                }
            }
        }

    }
}
