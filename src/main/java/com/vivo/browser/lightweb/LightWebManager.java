/*
 * Launches and warms up pages in the host browser for the embedding app, and keeps a bound
 * connection to a host service that it retries after the host drops it. The public load, warmup,
 * loadNewsDetailPage and jumpLightNews entry points prepare URLs on the calling thread. Most of
 * them then pass the work to a worker thread, where isLegalLoad checks switches and host
 * capabilities and reports each failure with a numeric code. A load that passes builds an intent
 * whose action depends on the style config and starts it on the UI thread, while a warmup goes to
 * ConfigModel. handleActivityJump then binds the host service, except for browser-style loads.
 * Each reconnect message on the main-thread handler re-runs the cached warmup and lets doReconnect
 * schedule the next attempt.
 */
package com.vivo.browser.lightweb;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.browser.lightweb.config.ConfigModel;
import com.vivo.browser.lightweb.config.ServerConfigModel;
import com.vivo.browser.lightweb.styleconfig.LightWebStyle;
import com.vivo.browser.lightweb.styleconfig.LoadLightWebStyleConfig;
import com.vivo.browser.lightweb.util.LogUtils;
import com.vivo.browser.lightweb.util.SharedPrefUtils;
import com.vivo.browser.lightweb.util.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Mutable fields are written from the caller thread, the worker thread, the main thread and binder
 * callbacks.
 */
public class LightWebManager {
    private static final String TAG = "LightWebManager";
    /**
     * Same key string as BUNDLE_KEY_SOURCE_PKG, so load intents and news-detail intents both carry
     * the caller's package under one key.
     */
    public static final String SOURCE_PKG_NAME = "key_source_pkg_name";
    private static final String OPEN_TAG = "vivobrowser";//浏览器打开标记
    public static final String BROWSER_THEME = "browserThemeDay";
    private static final String BROWSER_DAY_THEME = "day";
    private static final String BUNDLE_KEY_SOURCE_PKG = "key_source_pkg_name";
    private static final String BUNDLE_KEY_CHANNEL_ID = "key_channel_id";
    private static final String BUNDLE_KEY_CHANNEL_NAME = "key_channel_name";
    private static final String BUNDLE_KEY_REQUEST_ID = "key_request_id";
    private static final String BUNDLE_KEY_EXTRA_MAP = "key_extra_map";
    private static final String BUNDLE_KEY_ARTICLE_JSON = "key_article_json";
    /**
     * Null means the switch is not cached and isLegalLoad reads SharedPrefs each time. Only a call
     * from lightWebIsEnable stores the value here, and onAppExit clears it.
     */
    private AtomicBoolean mLightWebIsEnable;//App存活期间缓存开关

    private ILightWebInterface mRemoteService;
    private ServiceConnection mServiceConnection;

    /**
     * Bind state machine: connectToServer moves UNBIND to BINDING, onServiceConnected sets BOUND,
     * and a failed bind, a disconnect or an unbind returns it to UNBIND. BINDING stops a second
     * bindService while one is pending.
     */
    private static final int STATUS_UNBIND = 0;
    private static final int STATUS_BINDING = 1;
    private static final int STATUS_BOUND = 2;
    private int mBindStatus = STATUS_UNBIND;

    /**
     * Number of reconnect messages handled since the last connection, or since a load cancelled a
     * pending retry; doReconnect stops scheduling once it reaches MAX_RETRY_COUNT.
     */
    private int mRetryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Multiplier in the doReconnect delay formula; see the worked delays there.
     */
    private static final float BACKOFF_FACTOR = 2f;

    /**
     * Set after a load's activity start returns. bringLightWebActivityToFront acts only while it
     * is true, and the host callback, a disconnect, a failure or updateLightWebInFront clear it.
     */
    private boolean mLightWebActivityInFront = false;//好文畅读启动，LightWebActivity不在前台
    /**
     * While set, generateIntentBundle leaves out the warmup key. The worker clears it after a load
     * dispatch, and a service disconnect clears it too.
     */
    private boolean mLoadActivityCalled = false;//好文畅读启动，load被调用，配合预启动模式使用
    /**
     * Set only in onServiceDisconnected and cleared on reconnect and by disconnectToServer.
     * doReconnect does nothing unless it is true, so an explicit unbind never starts retries.
     */
    private boolean mServiceDisconnected = false;//好文畅读服务断开连接

    private LightWebManager() {
    }

    public void load(Activity activity, LoadLightWebStyleConfig config, String url
            , HashMap<String, String> extraInfo, ResultCallback resultCallback) {
        // A pending message means a reconnect cycle is in progress; it is cancelled and the retry
        // counter reset before the new request.
        boolean hasMsg = mHandler.hasMessages(0);
        LogUtils.d(TAG, "--->start load, hasMessage: " + hasMsg);
        if (hasMsg) {//重连成功
            doReconnectSuccess();
        }

        // A keyWord entry upgrades the page type to SEARCH_WITH_QUERY, which selects the code 13
        // capability check in isLegalLoad. Without a config the key has no effect here.
        if (extraInfo != null && extraInfo.containsKey("keyWord") && config != null) {
            config.setPageType(LoadLightWebStyleConfig.PageType.SEARCH_WITH_QUERY);
        }

        // An empty URL is rejected unless the config asks for a browser-style page other than WEB;
        // for example, BROWSER_STYLE_WEB with SEARCH_PAGE opens with no URL. The list then holds
        // that empty or null entry, which appendBrowserOpenTag drops when tagging is on.
        if (TextUtils.isEmpty(url) && !(config != null && config.getLightWebStyle() == LightWebStyle.BROWSER_STYLE_WEB
                && config.getPageType() != LoadLightWebStyleConfig.PageType.WEB)) {
            LogUtils.d(TAG, "load, empty url");
            return;
        }
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        mLoadActivityCalled = true;
        handleActivityJump(activity, config, false, urlList, extraInfo, resultCallback);
    }

    /**
     * Runs on the main looper. What 0 is the only message, and doReconnect sends it; load uses
     * hasMessages(0) to detect a pending retry.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.d(TAG, "reconnect, received msg");
            // Counted before doReconnect runs, so each handled message lengthens the next delay
            // and moves toward the retry cap.
            mRetryCount++;
            //调用warmup重试
            if (mLastWarmupList != null) {
                // Re-runs the cached warmup with no activity, and handleActivityJump rebinds only
                // if the checks pass and the app is in the foreground. Otherwise the callback just
                // logs the code, for example 7 for a background app. After disconnectToServer the
                // list is null and this step is skipped.
                handleActivityJump(null, mLastLightWebStyleConfig, true, mLastWarmupList, mLastExtraMap
                        , new ResultCallback() {
                            @Override
                            public void onResult(int result) {
                                LogUtils.d(TAG, "retry warm up fail, code: " + result);
                            }
                        });
            }
            //调用connect重试
            doReconnect();
        }
    };

    /**
     * Arguments of the last warmup, kept for reconnect retries and cleared by disconnectToServer.
     */
    private List<String> mLastWarmupList = null;
    private LoadLightWebStyleConfig mLastLightWebStyleConfig = null;
    private HashMap<String, String> mLastExtraMap = null;

    public void warmup(Activity activity, List<String> preloadUrls, HashMap<String, String> extraInfo,
                       ResultCallback resultCallback) {
        warmup(activity, null, preloadUrls, extraInfo, resultCallback);
    }

    public void warmup(Activity activity, LoadLightWebStyleConfig config, List<String> preloadUrls,
                       HashMap<String, String> extraInfo, ResultCallback resultCallback) {
        LogUtils.d(TAG, "--->start warmup");
        // A null or empty list returns silently, and the callback is not called.
        if (preloadUrls == null || preloadUrls.size() == 0) {
            LogUtils.d(TAG, "warmup, empty urlList");
            return;
        }

        List<String> warmUpUrls = new ArrayList<>();
        // Only the first min(3, size) URLs are sent; for example, five URLs give the first three.
        // The cap reuses MAX_RETRY_COUNT.
        warmUpUrls.addAll(preloadUrls.subList(0, Math.min(MAX_RETRY_COUNT, preloadUrls.size())));
        // Retries later receive this full, uncapped list, and handleActivityJump tags its URLs in
        // place.
        mLastWarmupList = preloadUrls;//缓存全部，断开重连时使用
        mLastExtraMap = extraInfo;
        mLastLightWebStyleConfig = config;
        handleActivityJump(activity, config, true, warmUpUrls, extraInfo, resultCallback);
    }

    public void load(Activity activity, String url, HashMap<String, String> extraInfo,
                     ResultCallback callback) {
        load(activity, null, url, extraInfo, callback);
    }

    public void load(Activity activity, String url, ResultCallback callback) {
        load(activity, url, null, callback);
    }

    public void load(Activity activity, LoadLightWebStyleConfig config, String url
            , ResultCallback callback) {
        load(activity, config, url, null, callback);
    }

    /**
     * Adds OPEN_TAG=1 as a query parameter to each hierarchical URL that lacks it and rewrites the
     * list in place, so the list must be mutable. Does nothing when LightWebConfig turns tagging
     * off.
     */
    private void appendBrowserOpenTag(List<String> urlList) {

        if (!LightWebConfig.appendBrowserTag()) {
            LogUtils.d(TAG, "not support appendBrowser tag");
            return;
        }

        if (urlList != null && urlList.size() > 0) {
            // Iterates a copy because the original is cleared and refilled in the same order.
            // Empty or null entries are not re-added, so the list can shrink.
            ArrayList<String> copyUrlList = new ArrayList<>(urlList);
            urlList.clear();
            for (String orgUrl : copyUrlList) {
                if (!TextUtils.isEmpty(orgUrl)) {
                    Uri uri = Uri.parse(orgUrl);
                    if (!uri.isOpaque()) {
                        String hasTag = uri.getQueryParameter(OPEN_TAG);
                        if (TextUtils.isEmpty(hasTag)) {//拼接拦截标记
                            uri = uri.buildUpon().appendQueryParameter(OPEN_TAG, "1").build();
                        }
                    }
                    urlList.add(uri.toString());
                }
            }
        }
    }

    /**
     * Binds the host service by action and package, and does nothing unless the state is UNBIND,
     * so repeated calls during a pending bind or while bound are ignored. It is called from the
     * worker thread, while the connection callbacks arrive on the main thread.
     */
    private void connectToServer() {
        if (mServiceConnection == null) {
            // Created once and reused, so disconnectToServer unbinds the same connection object
            // that was bound.
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d(TAG, "onServiceConnected");
                    try {
                        // Cancels pending retry messages and resets the counter before recording
                        // the bound state.
                        doReconnectSuccess();
                        mBindStatus = STATUS_BOUND;
                        mRemoteService = ILightWebInterface.Stub.asInterface(service);
                        if (mRemoteService != null) {
                            // Registers mRemoteCallBack so the host can report when its page moves
                            // to the background. A failure here lands in the catch after BOUND is
                            // already set.
                            mRemoteService.registerCallback(mRemoteCallBack);
                        }
                        mServiceDisconnected = false;
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.d(TAG, "onServiceDisconnected");
                    // Called when the host process drops the connection. Resetting the front and
                    // load flags and setting mServiceDisconnected lets doReconnect schedule
                    // retries, and UNBIND lets connectToServer bind again.
                    mBindStatus = STATUS_UNBIND;
                    mRemoteService = null;
                    mLightWebActivityInFront = false;
                    mLoadActivityCalled = false;
                    mServiceDisconnected = true;
                }
            };
        }
        if (mBindStatus == STATUS_UNBIND) {
            try {
                // Set before bindService so a concurrent call sees BINDING. A false result or an
                // exception restores UNBIND so the next request can try again.
                mBindStatus = STATUS_BINDING;
                Intent intent = new Intent();
                intent.setPackage("com.vivo.browser");
                intent.setAction("com.vivo.browser.lightweb.action" +
                        ".hostservice");
                boolean bindResult = LightWebConfig.getContext().bindService(intent,
                        mServiceConnection, Context.BIND_AUTO_CREATE);

                LogUtils.d(TAG, "bindService result: " + bindResult);

                if (!bindResult) {
                    mBindStatus = STATUS_UNBIND;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                mBindStatus = STATUS_UNBIND;
            }
        }
    }

    /**
     * Builds the activity intent for a load, pinned to the host package. Null or FEEDS picks the
     * plain, standard, normal-start or new-task host action, and CUSTOM_WEB picks its new-task
     * variant when needed. BROWSER_STYLE_WEB picks the search action only for SEARCH_PAGE,
     * CUSTOM_WEB_DOWNLOAD has its own action, and any other style keeps the new-task default.
     */
    private Intent createIntent(Activity activity, LoadLightWebStyleConfig config,
                                boolean isPreLoad, List<String> urlList,
                                HashMap<String, String> extraInfo) {
        Intent intent = new Intent();
        String intentAction = "com.vivo.browser.lightweb.action.hostactivity.newtask";
        if (config == null || config.getLightWebStyle() == LightWebStyle.FEEDS) {
            if (!LoadLightWebStyleConfig.needNewTaskMode()) {
                intentAction = "com.vivo.browser.lightweb.action.hostactivity";
            }

            // A resolvable normal-start activity overrides the plain choices. Outside new-task
            // mode with a standard activity present, the standard action is used; otherwise the
            // normal-start action is used.
            if (isNomalStartActivityExist()) {
                if (isStandardActivityExist() && !LoadLightWebStyleConfig.needNewTaskMode()) {
                    intentAction = "com.vivo.browser.lightweb.action.hostactivity.standard";
                } else {
                    intentAction = "com.vivo.browser.lightweb.action.hostactivity.nomalstart";
                }
            }
        } else if (config.getLightWebStyle() == LightWebStyle.CUSTOM_WEB) {
            intentAction = LoadLightWebStyleConfig.needNewTaskMode() ? "com.vivo.browser.lightweb.action.customweb.newtask" : "com.vivo.browser.lightweb.action.customweb";
        } else if (config.getLightWebStyle() == LightWebStyle.BROWSER_STYLE_WEB) {
            intentAction = config.getPageType() == LoadLightWebStyleConfig.PageType.SEARCH_PAGE ?
                    "com.vivo.browser.lightweb.action.browserstyle.gotosearch" : "com.vivo.browser.lightweb.action.browserstyleweb";
        } else if (config.getLightWebStyle() == LightWebStyle.CUSTOM_WEB_DOWNLOAD) {
            intentAction = "com.vivo.browser.lightweb.action.customweb.download";
        }

        intent.setAction(intentAction);
        intent.setPackage("com.vivo.browser");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtras(generateIntentBundle(isPreLoad, urlList, extraInfo, config));

        // 独立任务模式或没有传入 activity 时以新任务启动
        if (LoadLightWebStyleConfig.needNewTaskMode() || activity == null) {
            // A start from the application context rather than an Activity needs NEW_TASK.
            // setFlags replaces any flags set earlier on this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Removes every pending message on mHandler, so all scheduled reconnects are dropped, and
     * resets the retry counter.
     */
    private void doReconnectSuccess() {
        mRetryCount = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Collects the extras for the host activity: the warmup key, new-task mode, URL list, caller
     * package, SDK version string, optional extra map, and then whatever the style config adds.
     */
    private Bundle generateIntentBundle(boolean isPreLoad, List<String> urlList,
                                        HashMap<String, String> extraInfo,
                                        LoadLightWebStyleConfig loadLightWebStyleConfig) {
        Bundle bundle = new Bundle();
        // Only a preload that does not overlap a load gets key_warmup=true; otherwise the key is
        // absent rather than false.
        if (isPreLoad && !mLoadActivityCalled) {
            LogUtils.d(TAG, "put warmup true");
            bundle.putBoolean("key_warmup", true);//boolean 类型
        } else {
            LogUtils.d(TAG, "put warmup false");
        }
        bundle.putBoolean("key_new_task", LoadLightWebStyleConfig.needNewTaskMode());
        // The cast needs an ArrayList. The list built in load satisfies it, while another List
        // type would throw ClassCastException.
        bundle.putStringArrayList("key_url_list", (ArrayList<String>) urlList);
        bundle.putString(BUNDLE_KEY_SOURCE_PKG, LightWebConfig.getContext().getPackageName());
        bundle.putString("key_source_sdk_version",
                "1.0.2.3");//上报 sdk 版本
        if (extraInfo != null) {
            bundle.putSerializable(BUNDLE_KEY_EXTRA_MAP, extraInfo);//HashMap 类型
        }

        if (loadLightWebStyleConfig != null) {
            loadLightWebStyleConfig.genereateBundle(bundle);
        }

        if (isPreLoad && urlList != null) {
            LogUtils.d(TAG, "warmup url: " + urlList.size());
        }

        return bundle;
    }

    /**
     * Returns the host's declared capability version from its application metadata. It returns 0
     * when the host is not installed, has no metadata or lacks the key, since Bundle.getInt
     * defaults to 0.
     */
    public static int getBrowserSupportVersion() {
        int version = 0;
        try {
            PackageManager packageManager = LightWebConfig.getContext().getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.vivo.browser", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                version = appInfo.metaData.getInt("com.vivo.browser.lightweb.support.version");
            }
        } catch (Throwable tr) {
            LogUtils.d(TAG, "getBrowserSupportVersion error");
        }
        return version;
    }

    /**
     * True only for the exact string day; null or any other value, such as night, gives false.
     */
    private boolean getBrowserTheme(String theme) {
        boolean isDayTheme = false;
        if (TextUtils.equals(BROWSER_DAY_THEME, theme)) {
            isDayTheme = true;
        }
        return isDayTheme;
    }

    /**
     * Lazy holder: the JVM creates the instance on the first getInstance call, and class
     * initialisation runs once even under concurrent calls.
     */
    public static class Holder {
        static LightWebManager instance = new LightWebManager();
    }

    public static LightWebManager getInstance() {
        return Holder.instance;
    }

    /**
     * Shared path for loads and warmups. URL tagging runs on the caller's thread, while the
     * checks, the start or warmup and the bind run on the worker thread. The server config refresh
     * runs separately on the lowest-priority thread, even when the checks later fail.
     */
    private void handleActivityJump(Activity activity, LoadLightWebStyleConfig loadLightWebStyleConfig,
                                    boolean isWarmup, List<String> urlList, HashMap<String, String> extraInfo,
                                    ResultCallback callback) {
        try {
            // Parsed as a null config OR a style that is neither CUSTOM_WEB_DOWNLOAD nor
            // CUSTOM_WEB, so only those two custom styles keep their URLs untagged.
            if (loadLightWebStyleConfig == null || loadLightWebStyleConfig.getLightWebStyle()
                    != LightWebStyle.CUSTOM_WEB_DOWNLOAD && loadLightWebStyleConfig.getLightWebStyle()
                    != LightWebStyle.CUSTOM_WEB) {
                appendBrowserOpenTag(urlList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final long startTime = SystemClock.elapsedRealtime();
        WorkerThread.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On failure, isLegalLoad has already called the callback and reported the
                    // code.
                    if (!isLegalLoad(loadLightWebStyleConfig, isWarmup, urlList, callback, false)) {
                        return;
                    }

                    LogUtils.d(TAG, "time cost before jump: " +
                            (SystemClock.elapsedRealtime() - startTime));

                    // A warmup with no activity while the app is in the background is refused with
                    // code 7 and skips the bind; handler retries take this path once the app is
                    // backgrounded.
                    if (activity == null && !ActivityMonitor.getInstance().isForeground() && isWarmup) {
                        handleResultCallback(callback, 7, urlList);
                        return;
                    }

                    if (isWarmup) {
                        ConfigModel.warmUp(urlList);
                    } else {
                        final Intent intent = createIntent(activity, loadLightWebStyleConfig,
                                isWarmup, urlList, extraInfo);
                        // The intent is built on the worker thread but started on the UI thread.
                        // The front flag is set only after startActivityImpl returns, and a
                        // failure there reports code 5.
                        WorkerThread.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    startActivityImpl(activity, intent, loadLightWebStyleConfig);
                                    mLightWebActivityInFront = true;
                                } catch (Exception e) {
                                    handleResultCallback(callback, 5
                                            , urlList);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Runs right after posting, not after the start completes, so the overlap
                    // window seen by generateIntentBundle ends here.
                    if (!isWarmup) {
                        mLoadActivityCalled = false;
                    }

                    // Browser-style loads return before binding the host service, while warmups
                    // and other styles go on to connectToServer.
                    if (!isWarmup
                            && (loadLightWebStyleConfig != null && loadLightWebStyleConfig.getLightWebStyle()
                            == LightWebStyle.BROWSER_STYLE_WEB)) {
                        return;
                    }

                    connectToServer();
                } catch (Throwable t) {
                    t.printStackTrace();
                    // A failure in the checks, intent build, warmup or bind reports code 5 and
                    // resets the front and load flags.
                    handleResultCallback(callback, 5
                            , urlList);
                    mLightWebActivityInFront = false;

                    if (!isWarmup) {
                        mLoadActivityCalled = false;
                    }
                }
            }
        });

        // The refresh runs for a null config or for one that allows network access.
        boolean shouldRequestNet = loadLightWebStyleConfig == null || loadLightWebStyleConfig.allowNet();
        if (shouldRequestNet) {
            WorkerThread.getInstance().runOnLowestAsyncThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServerConfigModel.startUpdateServerConfig();
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Notifies the callback first, then reports an event with the package, the comma-joined URLs,
     * the SDK version and the code. For example, [a, b] with code 6 gives url=a,b and
     * error_code=6. It also runs for a null callback, as from lightWebIsEnable.
     */
    private void handleResultCallback(IResult callback, int result, List<String> url) {

        if (callback != null) {
            callback.handleResult(result);
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("package_name",
                LightWebConfig.getContext().getPackageName());
        if (url != null) {
            StringBuilder urlStr = new StringBuilder();
            for (int i = 0; i < url.size(); i++) {
                urlStr.append(url.get(i));
                if (i < url.size() - 1) {
                    urlStr.append(",");
                }
            }
            paramsMap.put("url", urlStr.toString());
        }
        paramsMap.put("sdk_version",
                "1.0.2.3");
        paramsMap.put("error_code", String.valueOf(result));

        if (LightWebConfig.getDataReport() != null) {
            LightWebConfig.getDataReport().reportSingleDelayEvent("00526|006", paramsMap);
        } else {
            // Without an app-supplied reporter, the event goes to the host browser, except codes 3
            // and 4, the main and warmup switch-off results.
            if (result != 3
                    && result != 4) {
                Bundle bundle = new Bundle();
                for (String key : paramsMap.keySet()) {
                    bundle.putString(key, paramsMap.get(key));
                }
                ConfigModel.reportSingleDelayEventToBrowser("00526|006", bundle);
            }
        }
    }

    /**
     * Drops the cached switch so the next isLegalLoad reads SharedPrefs again.
     */
    public synchronized void onAppExit() {
        mLightWebIsEnable = null;//下次检查时重新读取开关
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with its code: main switch
     * 3, warmup switch 4, host support 1, style support 8, 9, 12, 13 or 14, host unused 2, host
     * locked 6, bad browser-style URL 11. It is synchronized on the instance with lightWebIsEnable
     * and onAppExit.
     */
    private synchronized boolean isLegalLoad(LoadLightWebStyleConfig loadLightWebStyleConfig, boolean isWarmup,
                                             List<String> urlList, ResultCallback callback,
                                             boolean writeSHD) {
        boolean lightWebIsEnable;
        if (mLightWebIsEnable == null) {
            lightWebIsEnable = SharedPrefUtils.getBoolean("key_enable_light_web",
                    true);//默认开启
            // Only lightWebIsEnable passes writeSHD true, so only it fixes the switch until
            // onAppExit.
            if (writeSHD) {
                mLightWebIsEnable = new AtomicBoolean(lightWebIsEnable);
            }
        } else {
            lightWebIsEnable = mLightWebIsEnable.get();
        }
        if (!lightWebIsEnable) {
            LogUtils.d(TAG, "LightWebSDK ERROR: Switch Off");
            handleResultCallback(callback, 3, urlList);
            return false;
        }

        // The warmup switch defaults to off, so warmups fail with code 4 until it is set.
        if (isWarmup) {
            boolean isWarmupEnable = SharedPrefUtils
                    .getBoolean("key_enable_light_web_warmup", false);
            if (!isWarmupEnable) {
                LogUtils.d(TAG, "LightWebSDK ERROR: " +
                        "Warmup Switch Off");
                handleResultCallback(callback, 4, urlList);
                return false;
            }
        }

        if (!ConfigModel.isBrowserSupport()) {
            LogUtils.d(TAG, "LightWebSDK ERROR: " +
                    "VivoBrowser Version Not Support");
            handleResultCallback(callback, 1, urlList);
            return false;
        }

        if (loadLightWebStyleConfig != null) {
            if (loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.CUSTOM_WEB) {
                if (!ConfigModel.isBrowserSupportCustomWeb()) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "VivoBrowser Version Not Support custom web");
                    handleResultCallback(callback, 8
                            , urlList);
                    return false;
                }
            } else if (loadLightWebStyleConfig.getLightWebStyle()
                    == LightWebStyle.BROWSER_STYLE_WEB) {
                if (!ConfigModel.isBrowserSupportBrowserStyleWeb()) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "VivoBrowser Version Not Support browser style web");
                    handleResultCallback(callback, 9, urlList);
                    return false;
                } else if (loadLightWebStyleConfig
                        .getPageType() == LoadLightWebStyleConfig.PageType.SEARCH_PAGE
                        && !ConfigModel.isBrowserSupportBrowserStyleSearchPage()) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "VivoBrowser Version Not Support browser style search page");
                    handleResultCallback(callback, 12, urlList);
                    return false;
                } else if (loadLightWebStyleConfig
                        .getPageType() == LoadLightWebStyleConfig.PageType.SEARCH_WITH_QUERY
                        && !ConfigModel.isBrowserSupportBrowserStyleCustomSearch()) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "VivoBrowser Version Not Support browser style search with query");
                    handleResultCallback(callback, 13, urlList);
                    return false;
                }
            } else if (loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.CUSTOM_WEB_DOWNLOAD) {
                if (!ConfigModel.isBrowserSupportCustomDownloadWeb()) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "VivoBrowser Version Not Support custom web download");
                    handleResultCallback(callback, 14
                            , urlList);
                    return false;
                }
            }

            // A bottom bar the host cannot show reports code 10 but does not fail the load.
            if (loadLightWebStyleConfig.getBottomBarStyle() != null &&
                    !ConfigModel.isBrowserSupportCustomBottomBar()) {
                LogUtils.d(TAG, "LightWebSDK ERROR: " +
                        "VivoBrowser Version Not Support browser style web");
                handleResultCallback(callback,
                        10, urlList);
            }
        }

        // Non-warmup BROWSER_STYLE_WEB and CUSTOM_WEB_DOWNLOAD loads open even if the host browser
        // was never used; all other requests need it.
        boolean forceOpen = false;
        if (loadLightWebStyleConfig != null && (loadLightWebStyleConfig.getLightWebStyle()
                == LightWebStyle.BROWSER_STYLE_WEB
                || loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.CUSTOM_WEB_DOWNLOAD) && !isWarmup) {
            forceOpen = true;
        }

        if (!forceOpen && !ConfigModel.isBrowserUsed()) {
            LogUtils.d(TAG, "LightWebSDK ERROR: " +
                    "VivoBrowser Not Used");
            handleResultCallback(callback, 2, urlList);
            return false;
        }

        // The lock check is skipped only when the config asks to ignore it, so a null config is
        // always checked.
        if (!(loadLightWebStyleConfig != null && loadLightWebStyleConfig.ignoreBrowserLock())) {
            boolean lock = ConfigModel.isBrowserLocked();
            if (lock) {
                LogUtils.d(TAG, "LightWebSDK ERROR: " +
                        "VivoBrowser is locked!");
                handleResultCallback(callback, 6, urlList);
                return false;
            }
        }

        if (loadLightWebStyleConfig != null
                && loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.BROWSER_STYLE_WEB
                && !isWarmup && loadLightWebStyleConfig.getPageType() == LoadLightWebStyleConfig.PageType.WEB) {
            String firstUrl = null;
            if (urlList != null && urlList.size() > 0) {
                firstUrl = urlList.get(0);
            }
            if (!TextUtils.isEmpty(firstUrl)) {
                if (!(firstUrl.startsWith("https://") || firstUrl.startsWith("http://"))) {
                    LogUtils.d(TAG, "LightWebSDK ERROR: " +
                            "ERROR URL");
                    handleResultCallback(callback, 11, urlList);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True when the host package declares an activity for the normal-start action in the default
     * category.
     */
    private boolean isNomalStartActivityExist() {
        PackageManager packageManager = LightWebConfig.getContext().getPackageManager();
        Intent nomalStartIntent = new Intent("com.vivo.browser.lightweb.action.hostactivity.nomalstart");
        nomalStartIntent.setPackage("com.vivo.browser");
        nomalStartIntent.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo nomalStartResolveInfo = packageManager.resolveActivity(nomalStartIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (nomalStartResolveInfo == null) {
            return false;
        }

        return true;
    }

    private boolean isStandardActivityExist() {
        PackageManager packageManager = LightWebConfig.getContext().getPackageManager();
        Intent standardIntent = new Intent("com.vivo.browser.lightweb.action.hostactivity.standard");
        standardIntent.setPackage("com.vivo.browser");
        standardIntent.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo standardResolveInfo = packageManager.resolveActivity(standardIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (standardResolveInfo == null) {
            return false;
        }

        return true;
    }

    /**
     * True when the host's application metadata contains the standard news-detail key, whatever
     * its value. False when the host or its metadata is missing.
     */
    private boolean isSupportWebNewStandardActivity() {
        try {
            PackageManager packageManager = LightWebConfig.getContext().getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.vivo.browser", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData.containsKey("com.vivo.browser.lightwebnews.standard");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the host activity with enter and exit animations. It must run on the UI thread, and
     * exceptions reach the caller.
     */
    private void startActivityImpl(Activity activity, Intent intent, LoadLightWebStyleConfig loadLightWebStyleConfig) {
        boolean isStandardMode = false;
        if (activity != null) {
            Intent launchmodeIntent = new Intent(activity, activity.getClass());
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(launchmodeIntent, 0);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    // True when the calling activity's own declared launchMode is
                    // LAUNCH_SINGLE_INSTANCE; it selects startActivityForResult below.
                    isStandardMode = activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
                }
            }
        }

        int in = R.anim.right_sheet_slide_from_right;
        int out = R.anim.right_sheet_slide_to_right;
        // With no activity the lookup throws NullPointerException, and the catch restores the
        // slide animations. A name that is not found comes back as 0.
        if (LightWebConfig.useSystemActivityAni()) {//转场动画使用系统相同ani
            try {
                in = activity.getResources().getIdentifier("activity_open_enter", "anim", "android");
                out = activity.getResources().getIdentifier("activity_open_exit", "anim", "android");
            } catch (Exception ex) {
                in = R.anim.right_sheet_slide_from_right;
                out = R.anim.right_sheet_slide_to_right;
            }
        }

        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(LightWebConfig
                        .getContext(),
                in,
                out);
        Bundle option = activityOptions.toBundle();

        // From Android 12 (S), a start from an activity passes no options bundle and sets the
        // animation with overridePendingTransition instead, while a context start still passes the
        // bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (activity != null) {
                if (loadLightWebStyleConfig != null && loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.BROWSER_STYLE_WEB &&
                        !LoadLightWebStyleConfig.needNewTaskMode() && isStandardMode) {
                    // Browser-style web from a single-instance caller outside new-task mode uses
                    // request code 1234, so the result returns to that activity.
                    activity.startActivityForResult(intent, 1234, option);
                } else {
                    activity.startActivity(intent);
                }
                activity.overridePendingTransition(in, out);
            } else {
                LightWebConfig.getContext().startActivity(intent, option);
            }
        } else {
            if (activity != null) {
                if (loadLightWebStyleConfig != null && loadLightWebStyleConfig.getLightWebStyle() == LightWebStyle.BROWSER_STYLE_WEB &&
                        !LoadLightWebStyleConfig.needNewTaskMode() && isStandardMode) {
                    activity.startActivityForResult(intent, 1234, option);
                } else {
                    activity.startActivity(intent, option);
                }
            } else {
                LightWebConfig.getContext().startActivity(intent, option);
            }
        }
    }

    /**
     * Binder callback from the host service on a binder thread. Clearing the flag stops
     * bringLightWebActivityToFront from reordering a page the host already sent back.
     */
    private final ILightWebCallback.Stub mRemoteCallBack = new ILightWebCallback.Stub() {
        @Override
        public void onMoveTaskToBack() {
            mLightWebActivityInFront = false;
            LogUtils.d(TAG, "ILightWebCallback#onMoveTaskToBack");
        }
    };

    /**
     * Brings the host page back only when the SDK is initialised and a launched page is believed
     * to be in front.
     */
    public void bringLightWebActivityToFront() {
        if (LightWebConfig.getLauncherActivityClass() == null) {//未初始化时跳过
            LogUtils.d(TAG, "bringLightWebActivityToFront skip");
            return;
        }

        if (!mLightWebActivityInFront) {
            LogUtils.d(TAG, "bringLightWebActivityToFront return");
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction("com.vivo.browser.lightweb.action.hostactivity.newtask");
            intent.setPackage("com.vivo.browser");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // REORDER_TO_FRONT moves an existing instance to the front of its task, and zero
            // animations make the switch instant.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(LightWebConfig
                            .getContext(),
                    0, 0);
            Bundle options = activityOptions.toBundle();
            LightWebConfig.getContext().startActivity(intent, options);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Clears the warmup arguments and state flags, and unbinds only if a bind was started. Pending
     * retry messages stay, but when one fires it finds no cached warmup, and doReconnect skips
     * because mServiceDisconnected is false.
     */
    public void disconnectToServer() {
        try {
            LogUtils.d(TAG, "disconnectToServer, unbindService");

            mLastWarmupList = null;
            mLastLightWebStyleConfig = null;
            mLastExtraMap = null;

            mLightWebActivityInFront = false;
            mServiceDisconnected = false;
            if (mBindStatus != STATUS_UNBIND && mServiceConnection != null) {
                mBindStatus = STATUS_UNBIND;
                mRemoteService = null;
                // unbindService does not call onServiceDisconnected, so the state is reset here by
                // hand.
                LightWebConfig.getContext().unbindService(mServiceConnection);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Schedules one retry message if the host dropped the service and fewer than MAX_RETRY_COUNT
     * retries have run.
     */
    public void doReconnect() {
        //仅在服务断开后重连
        if (!mServiceDisconnected) {
            LogUtils.d(TAG, "skip doReconnect, not disconnected state");
            return;
        }

        if (mRetryCount < MAX_RETRY_COUNT) {
            // Delay is (1 + 2 × 4 × count) seconds: count 0 gives 1000 ms, 1 gives 9000 ms and 2
            // gives 17000 ms, and at 3 nothing more is scheduled.
            int waitTimeUntilNextRetry = (int) ((1D + BACKOFF_FACTOR * (mRetryCount * 4)) * 1000);
            LogUtils.d(TAG, "reconnect, waitTimeUntilNextRetry: " + waitTimeUntilNextRetry);
            mHandler.sendEmptyMessageDelayed(0, waitTimeUntilNextRetry);
        } else {
            LogUtils.d(TAG, "reconnect fail, reach max retry count: " + MAX_RETRY_COUNT);
        }
    }

    /**
     * Opens a news detail page from an article JSON, writing the tagged URL back into its url
     * field. Unlike load, it runs its checks on the calling thread and does not bind the service
     * or refresh server config.
     */
    public void jumpLightNews(Activity activity, String articleJson, ResultCallback callback) {
        if (TextUtils.isEmpty(articleJson)) {
            return;
        }

        boolean isDayTheme = false; //浏览器日夜间模式
        String parseUrl = "";
        String json = articleJson;
        try {
            JSONObject jsonObject = new JSONObject(articleJson);
            // getString throws when url is missing; parseUrl then stays empty, so nothing launches
            // and the callback is not called.
            String url = jsonObject.getString("url");
            parseUrl = url;
            isDayTheme = false;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // The theme comes from the URL's browserTheme parameter; for example,
                // ?browserTheme=day gives true.
                isDayTheme = getBrowserTheme(uri.getQueryParameter("browserTheme"));
            }

            List<String> urlList = new ArrayList<>();
            urlList.add(url);
            // Checked with no config and as a load, so it needs the main switch, host support, a
            // used host and no lock. A failure returns before any launch.
            boolean isLegalLoad = isLegalLoad(null, false, urlList, callback, false);
            if (!isLegalLoad) {
                return;
            }

            // If tagging or rewriting throws, parseUrl is already set and json still holds the
            // original, so the page opens with the untagged URL.
            appendBrowserOpenTag(urlList);
            jsonObject.put("url", urlList.get(0));
            json = jsonObject.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "jump light news parse is error");
        }

        if (!TextUtils.isEmpty(parseUrl)) {
            final Intent intent = new Intent();
            String intentAction = "com.vivo.browser.lightwebnews.detailPage";
            // The standard detail action needs both the host metadata key and non-new-task mode;
            // otherwise the default detail action is used.
            if (isSupportWebNewStandardActivity()) {
                LogUtils.d(TAG, "isSupportWebNewStandardActivity");
                if (!LoadLightWebStyleConfig.needNewTaskMode()) {
                    intentAction = "com.vivo.browser.lightwebnews.detailPage.standard";
                }
            }
            intent.setAction(intentAction);
            intent.setPackage("com.vivo.browser");
            intent.putExtra(BUNDLE_KEY_ARTICLE_JSON, json);
            intent.putExtra(SOURCE_PKG_NAME, LightWebConfig.getContext().getPackageName());
            intent.putExtra(BROWSER_THEME, isDayTheme);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Started with a null config, so startActivityImpl never takes the
            // startActivityForResult branch, and a start failure is only logged.
            WorkerThread.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startActivityImpl(activity, intent, null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    //enable（是否使用），isLegal（enable && 是否支持 loadLightWebStyleConfig）
    public boolean lightWebIsEnable(LoadLightWebStyleConfig loadLightWebStyleConfig) {
        // Checks whether a styled load would pass isLegalLoad, with no callback or URLs, and
        // caches the main switch. A null config returns false with no check or refresh.
        synchronized (this) {
            if (loadLightWebStyleConfig == null) {
                return false;
            }

            if (loadLightWebStyleConfig != null && loadLightWebStyleConfig.allowNet()) {
                WorkerThread.getInstance().runOnLowestAsyncThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerConfigModel.startUpdateServerConfig();
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                });
            }

            return isLegalLoad(loadLightWebStyleConfig, false, null, null, true);
        }
    }

    /**
     * News-detail counterpart of load: it cancels a pending reconnect cycle, rejects empty JSON
     * and raises mLoadActivityCalled, which jumpLightNews does not clear.
     */
    public void loadNewsDetailPage(Activity activity, String articleJson, ResultCallback callback) {
        boolean hasMsg = mHandler.hasMessages(0);
        LogUtils.d(TAG, "--->start load, hasMessage: " + hasMsg);
        if (hasMsg) {//重连成功
            doReconnectSuccess();
        }

        if (TextUtils.isEmpty(articleJson)) {
            LogUtils.d(TAG, "load, empty json");
            return;
        }
        mLoadActivityCalled = true;
        jumpLightNews(activity, articleJson, callback);
    }

    /**
     * Lets the embedding app correct the front flag that controls bringLightWebActivityToFront.
     */
    public void updateLightWebInFront(boolean lightWebInFront) {
        mLightWebActivityInFront = lightWebInFront;
    }

    /**
     * Warms up the host browser itself, with no URLs, on the worker thread. It needs the warmup
     * switch and a used host, and it reports failures without a callback.
     */
    public void warmupBrowser() {
        WorkerThread.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLegalLoad(null, true, null, null, false)) {
                        return;
                    }

                    ConfigModel.warmUpBrowser();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
        });
    }
}
