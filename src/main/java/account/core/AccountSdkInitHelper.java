/*
 * Sets up the account SDK once per process and also holds static helpers for DNS lookup, host
 * caching and finding native libraries in the APK. The Context constructor fills the
 * AppPackageInfo singleton with package, version, debug and signature data. It then registers an
 * AccountLogoutListener, may start an openid fetch, and re-initialises proxies that still hold
 * error delegates. Last, it sets SystemUtils.flag, so any later construction returns early. The
 * DNS helpers time each lookup and report the outcome through RequestReporter before they return
 * or throw. Most interface overrides return fixed values or do nothing.
 */
package account.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.BackgroundTaskDispatcher;

import com.android.volley.VolleyError;
import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.google.common.reflect.DefaultCallbackSet;
import com.quadedor.news.bundle.account.AccountLoginCallback;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import okhttp3.Call;
import com.vivo.vivoblurview.BlurStrategy;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WindowInfoProvider;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import eventbus.MultiListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.expose.ViewExposeUtils;
import app.expose.ViewUtils;
import app.search.SearchViewApi;
import app.earthquake.RequestCallback2;
import app.config.KnownPackages;
import utils.SystemUtils;
import app.gartavia.HostCacheDataBase;
import app.gartavia.HostCacheInsertCallback;
import app.gartavia.HttpDnsManager;
import app.gartavia.ResolveResult;
import account.info.AppPackageInfo;
import account.manager.AidlManager;
import account.manager.OpenIdListener;
import account.proxy.AccountLoginProxy;
import account.proxy.AccountManagerProxy;
import account.AccountInfoErrorImpl;
import account.AccountInfoNonSysAppImpl;
import account.AccountLoginErrorImpl;
import network.capture.CaptureInfoRecorder;
import network.capture.RequestReporter;
import sqlitedao.SQLiteManager;
import hostcache.HostCacheHolder;
import pager.StringHelper;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import ipdirect.IpDirectManager;
import libloader.LibLogger;

import vivo.util.VLog;

public class AccountSdkInitHelper implements Encoder, SearchViewApi, BlurStrategy, WindowInfoProvider, RequestCallback2 {
    /**
     * Volatile so the double-checked locking in getInstance and initInstance never hands out a
     * half-built helper to another thread.
     */
    public static volatile AccountSdkInitHelper instance;

    /**
     * A null context leaves the object unconfigured. SystemUtils.flag is set only at the end of a
     * completed run, so once it is set, any later construction only logs an error.
     */
    public AccountSdkInitHelper(Context context) {
        if (context == null) {
            return;
        }
        ResponsiveDisplayUtils.logDebug("AccountSdkInitHelper", "------ sdk init begin ------");
        if (SystemUtils.flag) {
            ResponsiveDisplayUtils.logError("AccountSdkInitHelper", "sdk has inited!");
            return;
        }
        // An appContext stored earlier is kept. Otherwise the application context is used, falling
        // back to the given context when getApplicationContext returns null.
        if (CommonUtils.appContext == null) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            CommonUtils.appContext = appContext;
        }
        AppPackageInfo packageInfo = AppPackageInfo.getInstance();
        Context sdkContext = CommonUtils.requireAppContext();
        packageInfo.getClass();
        packageInfo.context = sdkContext;
        packageInfo.packageName = sdkContext.getPackageName();
        Context versionContext = packageInfo.context;
        PackageManager packageManager = versionContext.getPackageManager();
        int uid = -1;
        boolean isSystemSign = false;
        int versionCode;
        try {
            // A failed package lookup is logged and stored as versionCode -1. The name lookup
            // below stores null on failure.
            versionCode = packageManager.getPackageInfo(versionContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("Utils", "", e);
            versionCode = -1;
        }
        packageInfo.versionCode = versionCode;
        Context nameContext = packageInfo.context;
        PackageManager namePackageManager = nameContext.getPackageManager();
        String versionName;
        try {
            versionName = namePackageManager.getPackageInfo(nameContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("Utils", "", e);
            versionName = null;
        }
        packageInfo.versionName = versionName;
        ApplicationInfo applicationInfo = packageInfo.context.getApplicationInfo();
        // isDebug is true only when application info exists and its flags have the 2 bit set. It
        // later decides whether a low passport version throws or only logs.
        packageInfo.isDebug = applicationInfo != null && (applicationInfo.flags & 2) != 0;
        packageInfo.sdkVersionName = "2.1.3.0";
        packageInfo.sdkVersionCode = 2130;
        String packageName = packageInfo.packageName;
        // isSystemApp is true only when checkSignatures returns 0, meaning the signatures match.
        // Any exception leaves it false, and a failed uid lookup leaves uid at -1 for the check.
        try {
            PackageManager signPackageManager = sdkContext.getPackageManager();
            try {
                uid = signPackageManager.getApplicationInfo(packageName, 0).uid;
            } catch (PackageManager.NameNotFoundException e) {
                VLog.d("Utils", "[getPackagesForUid], e = ", e);
            }
            // uid 1000 is the system uid
            if (signPackageManager.checkSignatures(uid, 1000) == 0) {
                isSystemSign = true;
            }
        } catch (Exception e) {
            VLog.d("Utils", "[isSystemSign], e = ", e);
        }
        packageInfo.isSystemApp = isSystemSign;
        try {
            packageInfo.passportSdkVersion = 1102;
        } catch (Throwable e) {
            ResponsiveDisplayUtils.logDebug("AppPackageInfo", "app not import account passport sdk");
        }
        packageInfo.passportSdkVersion = packageInfo.passportSdkVersion;
        // A debug build fails fast with RuntimeException when passport is installed and its
        // version is below 1100. A release build only logs.
        if (AppPackageInfo.isAccountPassportInstalled() && 1100 > packageInfo.passportSdkVersion) {
            ResponsiveDisplayUtils.logError("AppPackageInfo",
                    "Account Passport sdk version is lower than require version");
            if (packageInfo.isDebug) {
                throw new RuntimeException("Account Passport sdk version is lower than require version:1100");
            }
        }
        ResponsiveDisplayUtils.logInfo("AppPackageInfo",
                "AccountSDK init packageName:" + packageInfo.packageName + ", versionName:" + packageInfo.versionName
                + ", versionCode:" + packageInfo.versionCode + ", sdkVersionName:" + packageInfo.sdkVersionName
                + ", sdkVersionCode:" + packageInfo.sdkVersionCode + ", isSystemApp:" + packageInfo.isSystemApp
                + ", ImportPassportSdk:" + AppPackageInfo.isAccountPassportInstalled() + ", isDebug:" + packageInfo.isDebug);
        ResponsiveDisplayUtils.logInfo("AppPackageInfo",
                "BBKAccount app versionName:" + AppEnvironmentUtils.n() + ", versionCode:" + AppEnvironmentUtils.m());
        ResponsiveDisplayUtils.logDebug("AccountSdkInitHelper", "registerAccountExitListener");
        // When reached through initInstance, the static instance is still null here, so
        // getInstance stores a no-argument helper. initInstance then replaces it with this object
        // once the constructor returns.
        AccountSdkInitHelper helper = getInstance();
        AccountLogoutListener logoutListener = new AccountLogoutListener();
        helper.getClass();
        AccountLoginProxy.getInstance().delegate.registerAccountExitListener(logoutListener);
        Context mApp = CommonUtils.requireAppContext();
        // The openid fetch runs only for packages listed in KnownPackages, and only when both ViewAnimatorListenerAdapter
        // checks allow it.
        if (KnownPackages.packages.contains(mApp.getPackageName()) && ViewAnimatorListenerAdapter.r() && !ViewAnimatorListenerAdapter.e(mApp)) {
            // The branch picks how openid is fetched: a background task on a shared executor, or
            // an AIDL bind through the OpenIdListener singleton.
            if (AppEnvironmentUtils.w()) {
                // The cached thread pool is created lazily, once, under the ViewExposeUtils class
                // lock.
                if (ViewExposeUtils.executor == null) {
                    synchronized (ViewExposeUtils.class) {
                        if (ViewExposeUtils.executor == null) {
                            ViewExposeUtils.executor = Executors.newCachedThreadPool();
                        }
                    }
                }
                ViewExposeUtils.executor.execute(new BackgroundTaskDispatcher(null));
            } else {
                // The listener is created and added to AidlManager only once. Later inits reuse it
                // instead of registering duplicates.
                if (OpenIdListener.instance == null) {
                    synchronized (OpenIdListener.class) {
                        if (OpenIdListener.instance == null) {
                            OpenIdListener created = new OpenIdListener();
                            created.inMainThread = true;
                            AidlManager.getInstance().addListener(created);
                            OpenIdListener.instance = created;
                        }
                    }
                }
                OpenIdListener openIdListener = OpenIdListener.instance;
                DefaultCallbackSet callback = new DefaultCallbackSet();
                openIdListener.getClass();
                ResponsiveDisplayUtils.logDebug("GetOpenidAidl", "getAccountData start:, inMainThread:true");
                // Each init overwrites the listener's flag and callback before binding, so only
                // the newest DefaultCallbackSet receives the result.
                openIdListener.inMainThread = true;
                openIdListener.listener = callback;
                AidlManager.getInstance().bindForAccountInfo();
                ResponsiveDisplayUtils.logDebug("GetOpenidAidl", "getAccountData end");
            }
        }
        AccountLoginProxy accountLoginProxy = AccountLoginProxy.getInstance();
        // Proxies are re-initialised only while they still hold the error implementations; working
        // delegates are left alone.
        if (accountLoginProxy.delegate instanceof AccountLoginErrorImpl) {
            accountLoginProxy.initProxy();
        }
        AccountManagerProxy accountManagerProxy = AccountManagerProxy.getInstance();
        if (accountManagerProxy.delegate instanceof AccountInfoErrorImpl) {
            accountManagerProxy.initDelegate();
        }
        // Set after all steps, so an init that throws partway, such as the debug passport check,
        // leaves the flag unset.
        SystemUtils.flag = true;
        ResponsiveDisplayUtils.logDebug("AccountSdkInitHelper", "------ sdk init end ------");
    }

    public AccountSdkInitHelper(int[] values, ValueAnimator animator) {
    }

    public AccountSdkInitHelper() {
    }

    /**
     * Builds a helper without a context, which skips all SDK setup.
     */
    public static AccountSdkInitHelper getInstance() {
        if (instance == null) {
            synchronized (AccountSdkInitHelper.class) {
                if (instance == null) {
                    instance = new AccountSdkInitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the full setup at most once; later calls return the existing instance and ignore their
     * context.
     */
    public static AccountSdkInitHelper initInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdkInitHelper.class) {
                if (instance == null) {
                    instance = new AccountSdkInitHelper(context);
                }
            }
        }
        return instance;
    }

    public static void registerPasswordVerifyListener(AccountLoginCallback accountLoginCallback) {
        // Duplicates are skipped by a contains check, and the log shows the resulting listener
        // count.
        CopyOnWriteArrayList listeners = ViewAnimatorListenerAdapter.q().listeners;
        if (!listeners.contains(accountLoginCallback)) {
            listeners.add(accountLoginCallback);
        }
        ResponsiveDisplayUtils.logDebug("VerifyPwdAidlManager", "@@@@@ registeOnPasswordInfoVerifyListener: " + listeners.size() + " @@@@@");
    }

    public static void cacheHttpDnsResult(String host, List<InetAddress> addresses) {
        // An empty list caches nothing, and only the first address is stored.
        if (addresses.size() <= 0) {
            return;
        }
        String[] ips = {addresses.get(0).getHostAddress()};
        int networkType = ResponsiveDisplayUtils.getNetworkType(CommonUtils.requireAppContext());
        long currentTimeMillis = System.currentTimeMillis();
        // The expiry is the current time plus the manager's cache duration. For example, a now of
        // 1000 and a duration of 60000 gives 61000.
        long expireTime = HttpDnsManager.getInstance().getCacheTimeMillis() + currentTimeMillis;
        HostCacheDataBase dataBase = HostCacheDataBase.getInstance();
        ResolveResult result = new ResolveResult(host, ips, networkType, expireTime);
        dataBase.getClass();
        if (!TextUtils.isEmpty(host)) {
            String[] resultIps = result.resolveIps;
            // Empty hosts and network type 2 are never cached.
            if (resultIps != null && resultIps.length != 0 && networkType != 2) {
                String key = HostCacheDataBase.buildKey(networkType, host);
                // The in-memory entry is written first. The database row is inserted
                // asynchronously through SQLiteManager with HostCacheInsertCallback.
                dataBase.cache.put(key, result);
                try {
                    String ipsJson = new JSONArray(ips).toString();
                    HostCacheInsertCallback insertCallback = new HostCacheInsertCallback(dataBase, host, networkType, ipsJson, expireTime);
                    SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, insertCallback);
                } catch (JSONException e) {
                    // If JSON building fails, the in-memory entry stays but nothing is persisted.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is swallowed; other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Returns null when the host has no cached direct IPs, so callers can fall back to normal
     * resolution.
     */
    public static ArrayList resolveCachedAddresses(String host, boolean popOnly) {
        try {
            ArrayList cachedIps = (ArrayList) IpDirectManager.getInstance().cache.get(host);
            if (cachedIps == null || cachedIps.isEmpty()) {
                return null;
            }
            ArrayList addrs = new ArrayList<>();
            // One entry is picked at random. For example, with three cached entries, nextInt(3)
            // gives index 0, 1 or 2.
            String ipPort = (String) cachedIps.get(new Random().nextInt(cachedIps.size()));
            try {
                if (HttpDnsManager.getInstance().popAccelerationEnabled) {
                    ArrayList popIps = HttpDnsManager.getInstance().popIpList;
                    // Only the first pop IP is used, and an empty list yields no pop addresses.
                    String popIpPort = popIps.isEmpty() ? "" : (String) popIps.get(0);
                    if (!TextUtils.isEmpty(popIpPort)) {
                        addrs.addAll(Arrays.asList(InetAddress.getAllByName(popIpPort)));
                    }
                }
                // When popOnly is true and the pop IP produced addresses, only those are returned.
                // Otherwise the cached entry is appended after any pop addresses.
                if (addrs.isEmpty() || !popOnly) {
                    addrs.addAll(Arrays.asList(InetAddress.getAllByName(ipPort)));
                    return addrs;
                }
                return addrs;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(StringHelper.concatThree("Broken system behaviour for dns lookup of ", host, "because of the direct IP or pop IP."));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked UnknownHostException, even though the
            // method declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static ArrayList lookupHttpDns(Call call, CaptureInfoRecorder captureInfoRecorder, String host) throws UnknownHostException {
        ArrayList list;
        // The start time is captured before resolving so each report carries the elapsed interval.
        Long startTime = Long.valueOf(System.currentTimeMillis());
        RequestReporter requestReporter = new RequestReporter(0);
        try {
            list = AccountInfoNonSysAppImpl.resolveHost(host, requestReporter);
        } catch (UnknownHostException e) {
            requestReporter.reportHttpRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), false, host, null, e.toString());
            throw e;
        }
        // A null or empty result is reported as a failure and turned into an UnknownHostException,
        // so callers never receive an empty list.
        if (list == null || list.isEmpty()) {
            requestReporter.reportHttpRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), false, host, null, "addresses is empty");
            throw new UnknownHostException(StringHelper.concat("http dns returned no addresses for ", host));
        }
        requestReporter.reportHttpRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), true, host, list, "");
        return list;
    }

    public static List lookupLocalDns(Call call, CaptureInfoRecorder captureInfoRecorder, String host) {
        try {
            List asList;
            Long startTime = Long.valueOf(System.currentTimeMillis());
            try {
                // A null host is thrown inside the try, so it is still reported as a failed local
                // lookup before rethrowing.
                if (host == null) {
                    throw new UnknownHostException("hostname == null");
                }
                try {
                    asList = Arrays.asList(InetAddress.getAllByName(host));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(host));
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            } catch (UnknownHostException e2) {
                RequestReporter.reportRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), "local", false, host, null, e2.toString());
                throw e2;
            }
            if (asList == null || asList.isEmpty()) {
                RequestReporter.reportRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), "local", false, host, null, "address empty");
                throw new UnknownHostException("local dns returned no addresses for ".concat(host));
            }
            HttpDnsManager dnsManager = HttpDnsManager.getInstance();
            HashSet hijackIps = dnsManager.hijackIpSet;
            boolean hijacked = false;
            // The set is read under its own lock. An empty set skips the scan.
            synchronized (hijackIps) {
                if (!dnsManager.hijackIpSet.isEmpty()) {
                    for (int i = 0; i < asList.size(); i++) {
                        if (dnsManager.hijackIpSet.contains(((InetAddress) asList.get(i)).getHostAddress())) {
                            hijacked = true;
                            break;
                        }
                    }
                }
            }
            // A single address in the hijack set fails the whole lookup, even if the other
            // addresses are clean; the full list goes into the report.
            if (hijacked) {
                RequestReporter.reportRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), "local", false, host, asList, "local dns has been hijacked");
                throw new UnknownHostException(host + " local dns has been hijacked.");
            }
            RequestReporter.reportRequest(call, captureInfoRecorder, startTime, Long.valueOf(System.currentTimeMillis()), "local", true, host, asList, "");
            return asList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Searches the base APK and then each split for the entry lib/<abi>/<libName>, trying ABIs in
     * the given order. It returns the first match, or null if none is found.
     */
    public static MultiListener findLibraryInApk(Context context, String[] abis, String libName, LibLogger logger) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        String[] apkPaths;
        // The base APK comes first, so a library in it wins over one in a split.
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            apkPaths = new String[splitSourceDirs.length + 1];
            apkPaths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
        } else {
            apkPaths = new String[]{applicationInfo.sourceDir};
        }
        ZipFile apk = null;
        for (int pathIndex = 0; pathIndex < apkPaths.length; pathIndex++) {
            String apkPath = apkPaths[pathIndex];
            apk = null;
            // Opening gets up to five attempts. If every attempt throws IOException, that APK is
            // skipped.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    // Mode 1 is ZipFile.OPEN_READ.
                    apk = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException e) {
                }
            }
            if (apk != null) {
                for (int round = 0; round < 5; round++) {
                    for (int abiIndex = 0; abiIndex < abis.length; abiIndex++) {
                        String abi = abis[abiIndex];
                        // For example, abi "arm64-v8a" and libName "libx.so" give
                        // "lib/arm64-v8a/libx.so" on Android, where the separator is '/'.
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libName;
                        logger.getClass();
                        LibLogger.debug("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry zipEntry = apk.getEntry(entryName);
                        if (zipEntry != null) {
                            // The open ZipFile goes to the returned object and is not closed here,
                            // so closing it is up to that object's user.
                            return new MultiListener(apk, 24, zipEntry);
                        }
                    }
                }
                // An APK with no match is closed before the next path is tried, and close failures
                // are ignored.
                try {
                    apk.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Does nothing.
     */
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
    }

    @Override
    public int[] getRegionRects() {
        // Returns a new array with the same four fixed values on every call, so callers may change
        // it.
        return new int[]{4, 12, 17, 24};
    }

    @Override
    public boolean prepare(Context context, Bitmap bitmap, float f) {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a ByteBuffer, or the cast throws ClassCastException, which is not caught.
        ByteBuffer byteBuffer = (ByteBuffer) data;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            return true;
        } catch (IOException e) {
            // A write failure returns false and is logged only when debug logging is enabled for
            // the ByteBufferEncoder tag.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public void onSuccess() {
        WeatherLog.info("PermissionUtils", "agreeed earthquake onRequestSuccess");
        DcReporter.getInstance();
        // A successful request reports the earthquake switch through DcReporter with the arguments
        // false and true.
        DcReporter.reportEarthquakeSwitch(false, true);
    }

    @Override
    public void onError(VolleyError volleyError) {
        WeatherLog.info("PermissionUtils", "agreeed earthquake onRequestFail");
        // A failed request stores true under need_request_earthquake_switch_on instead of
        // reporting.
        com.vivo.weather.utils.PreferenceUtils.putBoolean2("need_request_earthquake_switch_on", true);
    }

    @Override
    public int getDockedPosition() {
        // Returns a fixed 12 regardless of state.
        return 12;
    }

    /**
     * Returns the listener unchanged, adding no filtering.
     */
    public KeyListener filterKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    /**
     * Returns the given connection unwrapped, and editorInfo is unused.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so nothing happens at runtime and the original throwable
        // propagates. Callers write "throw sneakyThrow(t)" so the compiler sees that control ends.
        throw (T) thrown;
    }
}
