/*
 * Process-wide application object that sets up shared services when the process starts and hands
 * them out afterwards. onCreate first reconciles the privacy authorization status between row 1 of
 * the authorization provider and the policy preference. It then registers lifecycle callbacks, a
 * broadcast receiver, a location-state observer and a preference listener, and starts the looper
 * thread; the domestic SDKs start only when the policy is already agreed. Executors, request
 * queues, ciphers and the "weather" preferences are built on first use and reused, so each getter
 * keeps one instance per process. The static instance and activityStack are shared with other
 * classes, and initSharedPrefs depends on instance having been set by onCreate.
 */
package com.vivo.weather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import adbase.AppUiUtils;
import app.activity.AdapterRefreshCallback;
import app.activity.AppListener;
import com.baidu.mapapi.SDKInitializer;
import com.evmerel.cloud.backupsdk.open.BBKCloudBackupSDK;
import com.quadedor.news.ad.config.KNAdExportConfigBean;
import com.quadedor.news.base.config.LoadConfigTask;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNDebugUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNToastUtils;
import com.quadedor.news.bundle.KNNewsConfig;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.quadedor.news.preload.DoubleColumnPreloadState;
import com.quadedor.news.preload.DoubleColumnPreloadStateHolder;
import com.quadedor.news.preload.PreloadSaveTask;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.browser.lightweb.LightWebConfig;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.push.util.ContextDelegate;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.security.SecurityCipher;
import com.vivo.vipc.databus.BusConfig;
import com.vivo.weather.utils.BackupHandler;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.PopupAdapter;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DateFormatUtils;
import com.vivo.weather.utils.DateFormatSupplier;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import databus.BusInitializer;
import databus.PackageMonitor;
import executor.NamedThreadFactory;
import helpers.LogHelper;
import utils.SystemUtils;
import app.net2.DnsHurlStack;
import newsbridge.NewsBridge;
import app.like.sync.LikeSyncTask;
import app.like.sync.MultiTypeHolder;
import newscore.NewsModule;
import newsentry.NewsEntry;
import newshandler.WeatherNewsHandler;
import newsinit.InitTaskManager;
import newstask.InitTask;
import newsutil.NewsLogger;
import newsutil.NewsStateManager;
import app.expose.ViewUtils;
import app.ui.AuthorizationTable;
import app.ui.LocalWeatherTable;
import com.android.volley.RequestQueue;
import thread.GlThread;
import uistate.UiState;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WeatherApplication extends Application {
    public static int cachedPolicyStatus = -1;
    public static boolean privacyAgreed = false;
    public int pendingCount;
    public ArrayList pendingTasks;
    /**
     * Refreshed from onConfigurationChanged, but only while resumeCount is above zero.
     */
    public ScrollRefreshable refreshHelper;
    public ArrayList stateListeners;
    public ArrayList appListeners;
    public Timer timer;
    public Timer secondaryTimer;
    public int curPos;
    public String curName;
    /**
     * Its owner field is read as the Looper by getThreadLooper, which replaces the thread when it
     * is missing or interrupted.
     */
    public GlThread looperThread;
    /**
     * Language seen at the end of onCreate; onConfigurationChanged compares against it to decide
     * whether the date formatters must be rebuilt.
     */
    public Locale systemLocale;
    public ThreadPoolExecutor taskExecutor = null;
    public ThreadPoolExecutor secondaryExecutor = null;
    public RequestQueue serviceClient = null;
    public RequestQueue backupClient = null;
    public RequestQueue uploaderQueue;
    /**
     * Gate for the configuration-change refresh: zero means no screen is counted as resumed, so no
     * refresh is sent.
     */
    public int resumeCount = 0;
    public long lastUsedTime = 0L;
    /**
     * The private "weather" file, opened lazily by initSharedPrefs from every accessor that finds
     * it null.
     */
    public SharedPreferences prefs;
    public androidx.appcompat.app.AppBroadcastReceiver broadcastReceiver = null;
    public SecurityCipher securityCipher;
    public SecurityKeyCipher keyCipher = null;
    /**
     * Makes initBaiduMap a one-shot per process; it is set only after the SDK has been given the
     * privacy agreement and initialized.
     */
    public boolean sdkInitialized = false;
    public String comeFrom = "";
    /**
     * Assigned at the start of onCreate; before that getInstance returns null and initSharedPrefs
     * would throw.
     */
    public static WeatherApplication instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * new Handler() binds to the looper of the thread constructing the application, so change
     * callbacks are delivered there; it is registered for lbsStateUri in onCreate.
     */
    public final WeatherSettingObserver lbsObserver =
            new WeatherSettingObserver(this, new Handler(), 0);
    public final WeatherSettingObserver defaultObserver =
            new WeatherSettingObserver(this, null, 1);
    public static int processId = 0;
    public ArrayList<AppStateListener> lifecycleListeners;
    public String topActivityName;
    public int sourceType;
    public Object pendingListener;
    // Preferences hold their change listeners weakly, so this keeps the listener reachable.
    private CalendarPolicyChangeListener calendarPolicyListener;

    /**
     * Told when the first activity starts (foreground) and when the last one stops (background).
     */
    public interface AppStateListener {
        void onBackground();

        void onForeground();
    }

    /**
     * Callers that iterate must hold the list's own lock, because iterators of a synchronizedList
     * are not synchronized themselves.
     */
    public static final List activityStack = Collections.synchronizedList(new LinkedList());

    public static final Uri lbsStateUri = LocalWeatherTable.CONTENT_URI;

    public static WeatherApplication getInstance() {
        return instance;
    }

    public static void closeWeatherActivities() {
        // Holding the lock keeps other threads from changing the list while the iterator walks it;
        // it.remove is what allows removal during the walk without a
        // ConcurrentModificationException.
        synchronized (activityStack) {
            Iterator it = activityStack.iterator();
            while (it.hasNext()) {
                Activity item = (Activity) it.next();
                // Matches the exact class only, so subclasses of WeatherCityAddActivity are left
                // open. Entries are removed even when they were already finishing.
                if (item != null && item.getClass().equals(WeatherCityAddActivity.class)) {
                    if (!item.isFinishing()) {
                        item.finish();
                    }
                    it.remove();
                }
            }
        }
    }

    public static void finishAllActivities() {
        int i;
        List list = activityStack;
        if (list == null) {
            return;
        }
        // Walks from the end, so the most recently added activity is finished first and the first
        // one last; the list is emptied afterwards whatever the finish calls do.
        for (i = list.size() - 1; i >= 0; i--) {
            ((Activity) list.get(i)).finish();
        }
        list.clear();
    }

    /**
     * Reaches the activity-manager service through reflection and asks it to drop its cold-start
     * capture data for this package. On a platform without these hidden methods the lookup throws
     * and the error is only logged. onCreate calls it while the policy is not agreed.
     */
    public static void removeCaptureDataForColdStart(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        Object mIActivityManager = null;
        Method ActivityManagerNative_getDefault = null;
        Method removeCaptureDataForColdStart = null;
        try {
            ActivityManagerNative_getDefault = mActivityManager.getClass().getDeclaredMethod("getService", new Class[0]);
            ActivityManagerNative_getDefault.setAccessible(true);
            mIActivityManager = ActivityManagerNative_getDefault.invoke(null, new Object[0]);
            WeatherLog.debug("WeatherApplication", "removeCaptureDataForColdStart, mIActivityManager=" + mIActivityManager);
            if (mIActivityManager != null) {
                removeCaptureDataForColdStart = mIActivityManager.getClass().getDeclaredMethod("removeCaptureDataForColdStart", new Class[]{String.class});
                removeCaptureDataForColdStart.setAccessible(true);
                removeCaptureDataForColdStart.invoke(mIActivityManager, new Object[]{"com.vivo.weather"});
            }
        } catch (Exception e) {
            LogHelper.appendThrowableAndLog(e, new StringBuilder(" removeCaptureDataForColdStart = "), "WeatherApplication");
        }
    }

    /**
     * Lazily creates the list; a listener already present (by equals) is not added twice.
     */
    public final void addAppListener(AppListener listener) {
        if (this.appListeners == null) {
            this.appListeners = new ArrayList();
        }
        if (!this.appListeners.contains(listener)) {
            this.appListeners.add(listener);
        }
    }

    public final void addStateListener(AdapterRefreshCallback listener) {
        if (this.stateListeners == null) {
            this.stateListeners = new ArrayList();
        }
        if (!this.stateListeners.contains(listener)) {
            this.stateListeners.add(listener);
        }
    }

    /**
     * Returns three entries keyed by the same preference names, with either the local or the
     * notice prefix. For example, isLocal=true gives alert_local_city, alert_local_areaid and
     * alert_local_content. A value never stored comes back as "", so a cleared alert and a missing
     * one look the same.
     */
    public final HashMap getAlertInfo(boolean isLocal) {
        HashMap myMap = new HashMap();
        if (this.prefs == null) {
            initSharedPrefs();
        }
        String city;
        String areaId;
        String content;
        if (isLocal) {
            city = this.prefs.getString("alert_local_city", "");
            areaId = this.prefs.getString("alert_local_areaid", "");
            content = this.prefs.getString("alert_local_content", "");
            myMap.put("alert_local_city", city);
            myMap.put("alert_local_areaid", areaId);
            myMap.put("alert_local_content", content);
        } else {
            city = this.prefs.getString("alert_notice_city", "");
            areaId = this.prefs.getString("alert_notice_areaid", "");
            content = this.prefs.getString("alert_notice_content", "");
            myMap.put("alert_notice_city", city);
            myMap.put("alert_notice_areaid", areaId);
            myMap.put("alert_notice_content", content);
        }
        return myMap;
    }

    public final String getComeFrom() {
        if (prefs == null) {
            initSharedPrefs();
        }
        // Empty string when nothing has been stored through putComeFrom.
        String from = prefs.getString("come_from", "");
        LogHelper.logJoined("getComeFrom:", from, "WeatherApplication");
        return from;
    }

    public final Looper getThreadLooper() {
        if (looperThread == null) {
            // Priority 10 is Thread.MAX_PRIORITY.
            looperThread = new GlThread();
            looperThread.setPriority(10);
            looperThread.start();
        } else if (looperThread.isInterrupted()) {
            looperThread = new GlThread();
            looperThread.setPriority(10);
            looperThread.start();
        }
        Looper looper = (Looper) looperThread.owner;
        WeatherLog.error("WeatherApplication", "getThreadLooper=" + looper);
        // While the thread has not published a looper in owner, callers get the main looper, and
        // their work then runs on the UI thread.
        if (looper == null) {
            return getMainLooper();
        }
        return looper;
    }

    public final SecurityCipher getSecurityCipher() {
        // Built on first call and reused for every later call.
        if (securityCipher == null) {
            securityCipher = new SecurityCipher(this);
        }
        return securityCipher;
    }

    public final SecurityKeyCipher getSecurityKeyCipher() {
        if (keyCipher == null) {
            // The cipher is obtained once with this fixed configuration string and kept for the
            // life of the process.
            keyCipher = SecurityKeyCipher.getInstance(this, "AAAAfAAAAAAhVMl+AAEAAAAEDmZvckNvbnN0cnVjdG9yEGNvbS52aXZvLndlYXRoZXIQVDVZdGUzWVRESktHNjdPcwlFbmZvcmNpbmcteyJwcm90ZWN0aW9uVGhyZWFkTW9kZSI6MSwic2VjdXJpdHlNb2RlIjoxOTV9AA");
        }
        return keyCipher;
    }

    public final ExecutorService getTaskExecutor() {
        // The processor count is read on every call but only shapes the pool the first time.
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        if (taskExecutor == null) {
            // Two core threads, up to 2*CPU+1 threads, idle extra threads ending after 60 s, and
            // 100 queued tasks. A ThreadPoolExecutor adds threads beyond the core ones only when
            // the queue is full. With 8 processors the maximum is 17, so 2 tasks run at first, up
            // to 100 wait, and only then do up to 15 more threads start; a task beyond that goes
            // to ThreadPoolRejectionHandler.
            taskExecutor = new ThreadPoolExecutor(2, (CPU_COUNT * 2) + 1, 60L,
                    TimeUnit.SECONDS, new ArrayBlockingQueue(100),
                    new NamedThreadFactory("WeatherApplicationTP"),
                    new ThreadPoolRejectionHandler());
        }
        return this.taskExecutor;
    }

    /**
     * A second pool for the screens' work, built like the task pool.
     */
    public final ExecutorService getExecutor() {
        // Same sizing as getTaskExecutor. The "WeatherApplicationEX" thread name prefix tells its
        // threads apart from the task pool's "WeatherApplicationTP" threads.
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        if (secondaryExecutor == null) {
            secondaryExecutor = new ThreadPoolExecutor(2, (CPU_COUNT * 2) + 1, 60L,
                    TimeUnit.SECONDS, new ArrayBlockingQueue(100),
                    new NamedThreadFactory("WeatherApplicationEX"),
                    new ThreadPoolRejectionHandler());
        }
        return secondaryExecutor;
    }

    public final RequestQueue getRequestQueue() {
        // Another name for the same lazily built queue.
        return getServiceClient();
    }

    public final RequestQueue getServiceClient() {
        if (serviceClient == null) {
            // The overseas flag is read only on the first call: overseas builds use the loader's
            // default stack, and other builds route requests through DnsHurlStack with a callback
            // bound to this application.
            if (WeatherUtils.overseas) {
                serviceClient = SystemUtils.createLoader(getApplicationContext(), null);
            } else {
                DnsHurlStack stack = new DnsHurlStack(new WeatherRequestCallback(this));
                serviceClient = SystemUtils.createLoader(getApplicationContext(), stack);
            }
        }
        return serviceClient;
    }

    public final void initBaiduMap() {
        // Runs at most once per process, and only after the user has agreed to the policy; the SDK
        // receives the privacy agreement before initialize is called.
        if (!sdkInitialized && WeatherUtils.isPolicyAgreed()) {
            SDKInitializer.setAgreePrivacy(this, true);
            SDKInitializer.initialize(this);
            sdkInitialized = true;
            WeatherLog.debug("WeatherApplication", "BaiduMap SDK initialize");
        }
    }

    public final void initSharedPrefs() {
        // Uses the static instance rather than this, so it requires onCreate to have run.
        prefs = instance.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    /**
     * Called from onCreate only when the policy is agreed. The WebView, bus and HttpDns steps run
     * in every region, while the LightWeb and news/ad steps are skipped for overseas builds.
     */
    public final void initDomesticSdk() {
        InstanceHolder holder = InstanceHolder.getInstance();
        WeatherLog.debug("FlavorAppBusiness", "initDemesticSdk");
        try {
            String processName = Application.getProcessName();
            // WebView needs a separate data directory in each process that uses it. Every process
            // other than the main one gets a suffix from its name, e.g. "com.vivo.weather:remote"
            // becomes "com.vivo.weather_remote".
            if (!TextUtils.isEmpty(processName) && !"com.vivo.weather".equals(processName)) {
                WebView.setDataDirectorySuffix(processName.replace(':', '_'));
            }
        } catch (Exception e) {
            LogHelper.appendThrowableAndLog(e, new StringBuilder("setDataDirectorySuffix error : "), "FlavorAppBusiness");
        }
        ContextDelegate.setEnable(true);
        BusConfig.init(getApplicationContext(),
                new BusConfig.Builder().supportStorage("memory", "mmkv").defaultStorage("memory"));
        // The class lock and the initialized flag keep package monitoring and producer/consumer
        // setup to one run per process.
        synchronized (BusInitializer.class) {
            if (!BusInitializer.initialized) {
                Context applicationContext = BusConfig.getApplicationContext();
                // The installed-package snapshot is taken before the add/remove/replace receiver
                // is registered.
                PackageMonitor.installedPackages = PackageMonitor.queryInstalledPackages(applicationContext);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REMOVED");
                filter.addAction("android.intent.action.PACKAGE_REPLACED");
                // Package broadcasts carry package: URIs, so the filter matches none of them
                // without this scheme.
                filter.addDataScheme("package");
                applicationContext.registerReceiver(PackageMonitor.packageReceiver, filter);
                BusInitializer.initProducers(BusConfig.getApplicationContext());
                BusInitializer.initConsumers(BusConfig.getApplicationContext());
                BusInitializer.initialized = true;
            }
        }
        HttpDnsService.init(this, new ConfigOptions.Builder().setSensitiveFlag(2).build());
        instance.getTaskExecutor().execute(new androidx.appcompat.widget.PairTaskDispatcher(holder, 26, this));
        LightWebHelper lightWebHelper = LightWebHelper.getInstance();
        if (!WeatherUtils.overseas) {
            lightWebHelper.context = this;
            // The enabled flag makes LightWeb start only once. It also stays off until the
            // calendar policy preference reads true, and a read that throws IllegalStateException
            // counts as not agreed.
            if (lightWebHelper.enabled) {
                WeatherLog.info("LightWebHelper", "has init, return");
            } else {
                boolean agreed;
                try {
                    agreed = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false);
                } catch (IllegalStateException e) {
                    WeatherLog.error("LightWebHelper", "initLightWeb error: " + e.getMessage());
                    agreed = false;
                }
                WeatherLog.info("LightWebHelper", "light web init, agreed = " + agreed);
                if (agreed) {
                    lightWebHelper.enabled = true;
                    LightWebConfig.init(new LightWebConfig.Builder().applicationContext(getApplicationContext())
                            .enableLog(false));
                }
            }
        }
        if (!WeatherUtils.overseas) {
            // Ad SDK settings: of the identifier flags, only isCanUseAndroidId is true, while
            // isCanUseAaid, isCanUseMccmnc and isCanUseWifiSsid are false.
            KNAdExportConfigBean bean = new KNAdExportConfigBean();
            bean.mediaId = "YOUR_MEDIA_ID";
            bean.moduleId = "weather_adsdk";
            bean.downloaderType = 1;
            bean.showToast = true;
            bean.isCanUseAaid = false;
            bean.isCanUseAndroidId = true;
            bean.isCanUseMccmnc = false;
            bean.isCanUseWifiSsid = false;
            bean.mediaType = 0;
            bean.isNeedAdvertisingHotSpots = true;
            bean.adAppType = 2;
            bean.needInitAdSdk = true;
            KNNewsConfig config = new KNNewsConfig.KNNewsBuilder().setCustomizeToast(false).setSupportLock(false)
                    .setAdExportConfigBean(bean).setDebug(false).build();
            NewsModule newsModule = NewsEntry.instance;
            AppUiUtils.contextInitialized = true;
            // A weak reference, so the static field does not keep the application reachable on its
            // own.
            AppUiUtils.contextRef = new WeakReference<>(this);
            if (config != null) {
                KNToastUtils.sCustomizeToast = config.isCustomizeToast();
                NewsStateManager.getInstance().supportLock = config.isSupportLock();
                ViewUtils.adExportConfig = config.getAdExportConfigBean();
                // The chained assignment gives InitTaskManager.debug and KNDebugUtils the same
                // flag.
                KNDebugUtils.setIsDebug(InitTaskManager.debug = config.isDebug());
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Each registered init task runs on the calling (main) thread, and the elapsed
            // milliseconds are logged as the main-thread cost.
            for (InitTask task : InitTaskManager.tasks) {
                task.init(this);
            }
            NewsLogger.logFormat("InitTaskManger", "initTasks main cost: %sms", System.currentTimeMillis() - currentTimeMillis);
            KNThreadUtils.getTaskThread().execute(new androidx.appcompat.app.SdkStartupTask(this, 2));
            StrategyConfigManager baseConfig = StrategyConfigHolder.DEFAULT;
            KNThreadUtils.getTaskThread().execute(new LoadConfigTask(0));
            NewsStateManager.getInstance().lockCallback = new androidx.appcompat.app.UpdateListenerHolder(newsModule, 11);
            // Preloading runs when no strategy config is available, when it has no common section,
            // or when preloadSwitch is 1; a missing config therefore counts as switched on.
            if (baseConfig.config == null || baseConfig.config.commonConfig == null
                    || baseConfig.config.commonConfig.preloadSwitch == 1) {
                DoubleColumnPreloadState preloadState = DoubleColumnPreloadStateHolder.instance;
                // A missing stored day defaults to the current time and a missing count to 0.
                preloadState.timeOutDay = KNSpUtils.getLibSpLong("ugc_sdk_time_out_day_key", System.currentTimeMillis());
                preloadState.timeOutCount = KNSpUtils.getLibSpInt("ugc_sdk_time_out_count_key", 0);
                KNThreadUtils.getTaskThread().execute(new PreloadSaveTask(preloadState, 0));
            }
            // Loads the news likes kept in shared preferences (mode 1) into the like holder.
            KNThreadUtils.getTaskThread().execute(new LikeSyncTask(MultiTypeHolder.getInstance(), 1));
            WeatherLog.debug("FlavorAppBusiness",
                    "isSupportDoubleColumn = " + !KNStringUtils.isNullOrEmpty(NewsSupportManager.getNewsSupportMetaData()));
            NewsBridge.handler = new WeatherNewsHandler();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        WeatherLog.debug("WeatherApplication", "onConfigurationChanged:" + newConfig);
        super.onConfigurationChanged(newConfig);
        // Screens are refreshed only while resumeCount shows one is resumed.
        if (resumeCount > 0 && refreshHelper != null) {
            refreshHelper.onRefresh();
        }
        Locale locale = Locale.getDefault();
        // Only a change of language counts: en-US to en-GB keeps "en" and does nothing, while en
        // to zh resets the formatters. A null on either side skips the reset.
        if (!(systemLocale == null || locale == null || systemLocale.getLanguage().equals(locale.getLanguage()))) {
            systemLocale = locale;
            // Recreate the cached date formatters for the new language
            WeatherLog.debug("TimeUtils", "reset");
            // The formatters are ThreadLocal, so replacing them makes each thread build fresh
            // formatters for the new locale on its next use.
            DateFormatUtils.zonedFormatter = ThreadLocal.withInitial(new DateFormatSupplier(0));
            DateFormatUtils.simpleDateFormatter = ThreadLocal.withInitial(new DateFormatSupplier(1));
            // Overseas builds also store the new language code and reload their locale data.
            if (WeatherUtils.overseas) {
                PreferenceUtils.putString2("key_overseas_system_language", WeatherUtils.getLanguageCode(this));
                WeatherUtils.refreshLocaleData(this, true, false);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WeatherLog.debug("WeatherApplication", "onCreate");
        // Set first, because initSharedPrefs and later steps read the static instance.
        instance = this;
        // Stored authorization status, 3 when it cannot be read
        int status = 3;
        Cursor cursor = null;
        try {
            try (ContentProviderClient cpr = getContentResolver()
                    .acquireUnstableContentProviderClient(AuthorizationTable.CONTENT_URI)) {
                // Status comes from column index 1 of row _id=1. If the provider is absent, the
                // client is null, the query throws, and the catch leaves status at 3.
                cursor = cpr.query(AuthorizationTable.CONTENT_URI, null, "_id=1", null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(1);
                }
            } catch (Exception e) {
                WeatherLog.error("WeatherApplication", "queryAuthorizationStatus exception" + e.getMessage());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Overseas with no readable status: the older Settings.Global value decides. A value of 1
        // marks the calendar policy agreed, writes authorization_status 1 to row 1 and notifies
        // policy listeners; any other value records not agreed.
        if (WeatherUtils.overseas && 3 == status) {
            androidx.fragment.app.LogStringUtils.s("isOverSea policyCompatibleOversea status:", status, "WeatherApplication");
            if (3 == status) {
                int level = Settings.Global.getInt(instance.getContentResolver(), "weather_privacy_basic", -1);
                WeatherLog.debug("WeatherApplication", "isOverSea queryAuthorizationStatus status = " + status + "mPrivacyBasicGrantedBeforeUpgrade:" + level);
                if (level == 1) {
                    PreferenceUtils.putBoolean2("sp_key_calendar_policy", true);
                    Uri authorizationUri = AuthorizationTable.CONTENT_URI;
                    try (ContentProviderClient client = getContentResolver()
                            .acquireUnstableContentProviderClient(authorizationUri)) {
                        ContentValues values = new ContentValues();
                        values.put("authorization_status", Integer.valueOf(1));
                        WeatherLog.debug("PermissionUtils", "updateAuthorizationStatusSync:"
                                + client.update(authorizationUri, values, "_id = 1", null) + ", status:true");
                    } catch (Exception e) {
                        WeatherLog.error("PermissionUtils",
                                "updateAuthorizationStatusSync asyncThread exception, providerversion = "
                                + WeatherUtils.getAppVersionName(this, "com.vivo.weather.provider") + " , "
                                + e.getMessage());
                    }
                    WeatherUtils.getInstance().notifyPolicyChanged();
                } else {
                    PermissionUtils.updateAuthorizationStatus(this, false);
                }
            }
        } else {
            try {
                boolean policySpStatus = PermissionUtils.isPolicyNotAgreed(this);
                // Database 1 goes with an agreed preference and 2 with a not-agreed one. A
                // mismatched pair is rewritten from the preference: preference not agreed with
                // database 1 writes false, and preference agreed with database 2 writes true.
                if ((policySpStatus && 1 == status) || (!policySpStatus && 2 == status)) {
                    WeatherLog.debug("WeatherApplication", "sp and database is not equal,so sp value synchronize to database");
                    PermissionUtils.updateAuthorizationStatus(this, !policySpStatus);
                } else if (status == 0 || 3 == status) {
                    WeatherLog.debug("WeatherApplication", "sp value synchronize to database");
                    PermissionUtils.updateAuthorizationStatus(this, !policySpStatus);
                }
                WeatherLog.debug("WeatherApplication", "dataMigration ,isshow // status = " + policySpStatus + " // " + status);
            } catch (Exception e) {
                WeatherLog.error("WeatherApplication", e.getMessage());
            }
        }
        // Cold-start capture data is dropped while the policy is not agreed.
        if (!WeatherUtils.isPolicyAgreed()) {
            removeCaptureDataForColdStart(this);
        }
        registerActivityLifecycleCallbacks(new WeatherActivityLifecycleCallbacks(this));
        // Created once; the same receiver is then registered for all actions in the filter below.
        if (broadcastReceiver == null) {
            broadcastReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 7);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("com.vivo.weather.ACTION_UPDATE_SUCCESS");
        // The locate-end push action is only listened for outside overseas builds.
        if (!WeatherUtils.overseas) {
            filter.addAction("com.vivo.weather.PUSHNOTIFY_LOCATE_END");
        }
        filter.addAction("com.vivo.weather.ACTION_FINISH_ALL_ACTIVITY");
        filter.addAction("android.vivo.bbklog.action.CHANGED");
        filter.addAction("com.vivo.weather.data.change");
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        com.bumptech.glide.AppEnvironmentUtils.I(this, broadcastReceiver, filter, true);
        try {
            // notifyForDescendants is false, so only changes reported on lbsStateUri itself reach
            // lbsObserver. A registration failure is logged and startup continues.
            getContentResolver().registerContentObserver(lbsStateUri, false, lbsObserver);
        } catch (Exception e) {
            WeatherLog.errorWithException("WeatherApplication", "register LbsStateContentObserver error!", e);
        }
        calendarPolicyListener = new CalendarPolicyChangeListener();
        PreferenceUtils.getConfigPrefs().registerOnSharedPreferenceChangeListener(calendarPolicyListener);
        // Header preloading happens only in the main process, not in the app's other processes.
        if ("com.vivo.weather".equals(WeatherUtils.getCurrentProcessName())) {
            PopupAdapter.getInstance().preloadHeaders(1);
            ClassHeaderSupplier.getInstance().preloadHeaders(1);
        }
        // When the weather provider is not yet authorized but the policy is agreed, the secure
        // setting is written; if the write is refused, the error is only logged.
        if (!WeatherUtils.isWeatherProviderAuthorized(this)) {
            if (WeatherUtils.isPolicyAgreed()) {
                WeatherLog.debug("WeatherApplication", "weatherProviderAgreeCheck start!");
                try {
                    Settings.Secure.putInt(this.getContentResolver(), "weather_provider_sensitive_behavior", 1);
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherApplication", "weatherProviderAgreeCheck error!", e);
                }
            }
        }
        try {
            boolean os4Version = OsUtils.isRomVersionAtLeast14();
            boolean os13Version = OsUtils.romVersion >= 13.0F;
            WeatherLog.debug("ColorListener", "isOS4AndAbove:" + os4Version);
            // Follows the system color on ROM 14+ or overseas. The wheel listener is passed only
            // on ROM 14+, and the fillet listener on ROM 13+ or overseas. For example, domestic
            // ROM 13 gets no color following, no wheel listener, and the fillet listener.
            VThemeIconUtils.setFollowSystemColor(os4Version || WeatherUtils.overseas);
            ColorWheelListener wheelListener = new ColorWheelListener(this);
            FilletListener filletListener = new FilletListener(this);
            VThemeIconUtils.init(null, !os4Version ? null : wheelListener,
                    !os13Version && !WeatherUtils.overseas ? null : filletListener);
        } catch (Throwable e) {
            WeatherLog.error("ColorWheel", "registerSystemColorWheelAndFilletChangeListener error:" + e.getMessage());
        }
        UiState.appCreated = true;
        if (VBlurUtils.isSystemSupportBlur(this)) {
            VBlurUtils.setGlobalViewBlurEnabled(true);
        }
        // Started here, so getThreadLooper normally finds a running thread.
        looperThread = new GlThread();
        looperThread.setPriority(10);
        looperThread.start();
        // Baseline language for onConfigurationChanged.
        systemLocale = Locale.getDefault();
        // Without agreement the domestic SDKs stay uninitialized in this process.
        if (WeatherUtils.isPolicyAgreed()) {
            initDomesticSdk();
        }
        processId = android.os.Process.myPid();
        BBKCloudBackupSDK.getInstance().registerDataHandler(new BackupHandler(this));
        getTaskExecutor().execute(new UiTask(this, 3));
        InstanceHolder.getInstance();
    }

    /**
     * Each key is written with its own apply. apply updates the in-memory values at once and
     * writes to disk later, so readers in this process see the new values immediately.
     */
    public final void putAlertInfo(String city, String areaId, String content, boolean isLocal) {
        if (prefs == null) {
            initSharedPrefs();
        }
        if (isLocal) {
            prefs.edit().putString("alert_local_city", city).apply();
            prefs.edit().putString("alert_local_areaid", areaId).apply();
            prefs.edit().putString("alert_local_content", content).apply();
            return;
        }
        prefs.edit().putString("alert_notice_city", city).apply();
        prefs.edit().putString("alert_notice_areaid", areaId).apply();
        prefs.edit().putString("alert_notice_content", content).apply();
    }

    /**
     * Told by the city manager when its last city is deleted: the alerts kept for the located city
     * and for the notice city no longer belong to any city, so both are cleared.
     */
    public static void onCityListEmpty(Context context) {
        // Does nothing while instance is null, i.e. before onCreate has run. Otherwise both alert
        // groups are reset to "", the same value getAlertInfo returns for missing keys.
        WeatherLog.debug("WeatherApplication", "onCityListEmpty");
        if (instance != null) {
            instance.putAlertInfo("", "", "", true);
            instance.putAlertInfo("", "", "", false);
        }
    }

    public final void putComeFrom(String comefrom) {
        LogHelper.logJoined("putComeFrom:", comefrom, "WeatherApplication");
        // The value is logged before it is stored, under the key that getComeFrom reads.
        if (prefs == null) {
            initSharedPrefs();
        }
        prefs.edit().putString("come_from", comefrom).apply();
    }

    public final void putSpUsedTime(long time) {
        WeatherLog.debug("WeatherApplication", "putSpUsedTime " + time);
        if (prefs == null) {
            initSharedPrefs();
        }
        // Stored under "usertime" with apply, so the disk write happens later.
        prefs.edit().putLong("usertime", time).apply();
    }

    public final void removeStateListener(AdapterRefreshCallback listener) {
        // A no-op when no listener was ever added, since the list is created lazily.
        if (stateListeners != null) {
            stateListeners.remove(listener);
        }
    }

    public final void setCurPos(int curPos) {
        this.curPos = curPos;
        LogHelper.appendIntAndLog(new StringBuilder("setCurPos = "), this.curPos, "WeatherApplication");
    }
}
