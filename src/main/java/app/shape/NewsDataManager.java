/*
 * Serves as a shared base and callback type. The int type field chooses what create() builds, and
 * drawEdge draws the default straight edge that the shape subclasses override. Its static helpers
 * build the DNS index URL and list supported content-provider URIs. resolveHost signs a host
 * request, caching the sign per host in a shared map, and POSTs it with a lazily built OkHttp
 * client. dispatchPending and dispatchEvent turn ConnectionRecords into ConnectionCacheWriter
 * tasks run through SQLiteManager. Most of the other interface methods return fixed values or
 * their input unchanged.
 */
package app.shape;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.vivo.network.okhttp3.NewsHttpMarker;
import okhttp3.RequestBody;
import com.vivo.weather.utils.WindowInfoProvider;

import adbase.AppUiUtils;
import app.common.KNLog;
import okhttp3.internal.Util;
import app.expose.ViewUtils;
import hostcache.HostCacheHolder;
import app.gartavia.HostCacheEntry;
import app.gartavia.HttpDnsManager;
import app.gartavia.RequestRegistry;
import app.network.cache2.ConnectionCacheWriter;
import app.network.cache2.ConnectionRecord;
import com.bumptech.glide.load.engine.LockedResourceAccess;
import com.bumptech.glide.util.pool.FactoryPools;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import app.startup.ModuleRegistry;
import utils.SystemUtils;
import torsafen.UgcSdkHelper;
import network.capture.RequestReporter;
import pager.StringHelper;
import sqlitedao.SQLiteManager;
import ssl.HostWhitelistVerifier;
import widget.recyclerview.decor.DrawableMatcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import vivo.util.VLog;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;

public class NewsDataManager implements SupportSQLiteOpenHelper.Factory, FactoryPools.Factory,
        Lifecycle, DrawableMatcher, NewsHttpMarker, WindowInfoProvider,
        com.android.volley.Response.Listener {

    public static com.google.common.reflect.DefaultCallbackSet sTracker;
    public static NewsDataManager sInstance;
    /**
     * Created once, on the first resolveHost call that reaches the network step, and then shared
     * by every instance. Its hostname verifier keeps the instance that created it.
     */
    public static OkHttpClient sHttpClient;
    /**
     * Selects the create() result. Type 4 gives a LockedResource; the no-arg constructor sets 1,
     * TriangleEdgeTreatment sets 0, and the two-int constructor leaves the default 0.
     */
    public int type;

    public NewsDataManager(){
        this.type = 1;
    }

    public NewsDataManager(int type) {
        this.type = type;
    }

    public static String buildIndexUrl(String host, RequestReporter reporter) {
        boolean httpsEnabled = HttpDnsManager.getInstance().httpsEnabled;
        if (httpsEnabled) {
            reporter.dnsScheme = "https://";
            return StringHelper.concatThree("https://", host, "/index");
        }
        reporter.dnsScheme = "http://";
        return StringHelper.concatThree("http://", host, "/index");
    }

    /**
     * Collects up to three provider URIs, each added only when its package declares the support
     * meta-data key. The third also needs ViewUtils.listener set and ModuleRegistry initialized.
     * Any Throwable is logged, and the URIs collected so far are returned.
     */
    public static ArrayList buildContentUris() {
        ArrayList uriList = new ArrayList();
        try {
            String pkgName = KNSystemUtils.getAppPackageName();
            if (isProviderSupported(pkgName)) {
                uriList.add(Uri.parse("content://" + pkgName +
                        ".kxk.news.provider"));
            }
            if (isProviderSupported("com.vivo.hiboard")) {
                uriList.add(Uri.parse("content://com.vivo.hiboard.kxk.news.provider.inner"));
            }
            if (isProviderSupported("com.quadedor.news.demo") &&
                    ViewUtils.listener != null &&
                    ModuleRegistry.initialized) {
                uriList.add(Uri.parse("content://com.quadedor.news.demo.kxk.news.provider"));
            }
        } catch (Throwable th) {
            KNLog.logThrowable(th);
        }
        return uriList;
    }

    /**
     * True only when the installed package declares the "com.quadedor.news.sdk.support.detail"
     * meta-data key. A missing context, package or bundle, or any Throwable such as an uninstalled
     * package, gives false.
     */
    public static boolean isProviderSupported(String str) {
        try {
            if (KNStringUtils.isNullOrEmpty(str)) {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport pkgName is null");
                return false;
            }
            Context context = AppUiUtils.getAppContext();
            if (context == null) {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport return false, context is null");
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport return false, packageManager is null");
                return false;
            }
            // An unknown package makes getApplicationInfo throw NameNotFoundException, which the
            // catch below turns into false.
            BaseBundle bundle = packageManager
                    .getApplicationInfo(str, PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport return false, bundle is null");
                return false;
            } else if (bundle.containsKey("com.quadedor.news.sdk.support.detail")) {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport pkgName:" + str + ",result:" + true);
                return true;
            } else {
                KNLog.logDebug("KNNewsContentDataManager", "isSupport pkgName:" + str + ",result:" + false);
                return false;
            }
        } catch (Throwable th) {
            KNLog.logThrowable(th);
            return false;
        }
    }

    @Override
    public boolean matches(Drawable drawable) {
        return false;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener lifecycleListener) {

    }

    /**
     * type 4 yields a new LockedResource; every other type yields an empty ArrayList.
     */
    @Override
    public Object create() {
        switch (this.type) {
            case 4 :
                return LockedResourceAccess.newLockedResource();
            default :
                return new ArrayList();
        }
    }

    /**
     * Returns "" when no sign can be made or no app context is set. Otherwise it returns the raw
     * body of a synchronous POST to requestPath. A sign is created with a six-hour expiry (21600
     * s) and renewed once under 3600 s remain. Created at second 1000000, it expires at 1021600
     * and is replaced from second 1018000 on. Any failure during the request is rethrown as
     * IOException.
     */
    public String resolveHost(String requestPath, String realHost, String host, RequestReporter reporter)throws IOException  {

        String sign;
        String deviceId = HttpDnsManager.getInstance().account;
        // The map is shared through RequestRegistry, so a sign made here is reused by later calls
        // for the same realHost.
        HashMap<String, HostCacheEntry> signRequests = RequestRegistry.requests;
        HostCacheEntry entry = signRequests.get(realHost);
        // A cached sign is reused while it is valid for at least another hour
        boolean needSign = entry == null;
        if (entry != null) {
            // Expiry times are kept in epoch seconds, so the current time is converted before
            // comparing.
            long currentTime = System.currentTimeMillis() / 1000;
            if (entry.expireTime - currentTime < 3600 || TextUtils.isEmpty(entry.address)) {
                needSign = true;
            }
        }
        if (needSign) {
            // Cleared first so that a failed hash leaves entry null and the method returns "".
            entry = null;
            try {
                long expireTime = (System.currentTimeMillis() / 1000) + 21600;
                // The signed text is "<realHost>-<account>-<expiry>", for example
                // "h-acct-1021600". Its SHA-256 digest becomes the stored hex sign.
                sign = realHost + "-" + deviceId + "-" + expireTime;
                String signHash = "";
                if (sign != null) {
                    try {
                        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                        sha256.update(sign.getBytes("UTF-8"));
                        signHash = SystemUtils.bytesToHex(sha256.digest());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                }
                // Only a non-empty hash is cached. If hashing threw, signHash stays "" and nothing
                // is stored.
                if (!TextUtils.isEmpty(signHash)) {
                    entry = new HostCacheEntry();
                    entry.expireTime = expireTime;
                    entry.address = signHash; // sign
                    signRequests.put(realHost, entry);
                }
            } catch (Throwable th) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("HttpDnsSign", th);
            }
        }
        if (entry == null) {
            VLog.w(" --> NETWORK_SDK_LOG_VivoHttpDns", "sign failed");
            return "";
        } else if (ViewUtils.appContext == null) {
            return "";
        } else {
            // IP-address hosts are sent with the fixed Host header
            // "httpdns.example".
            if (Util.canParseAsIpAddress(host)) {
                host = "httpdns.example";
            }
            if (sHttpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(3L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(3L, TimeUnit.SECONDS);
                clientBuilder.hostnameVerifier(new HostWhitelistVerifier(this));
                sHttpClient = new OkHttpClient(clientBuilder);
            }
            try {
                JSONObject body = new JSONObject();
                body.put("query", 4);
                body.put("host", realHost);
                // Sends the same expiry and hash that were stored in the entry, so a reused sign
                // is sent exactly as it was first computed.
                body.put("timestamp", entry.expireTime); // timestamp
                body.put("sign", entry.address); // sign
                body.put("from", ViewUtils.appContext.getPackageName());
                RequestBody requestBody = RequestBody
                        .create(MediaType.get("application/json"),
                                body.toString());
                UgcSdkHelper builder = new UgcSdkHelper(2);
                builder.setUrl(requestPath);
                builder.addHeader(
                        "Accept-Language",
                        "zh-CN,zh;q=0.9");
                builder.addHeader(
                        "Host",
                        host);
                builder.setMethod("POST", requestBody);
                Request request = builder.build();
                OkHttpClient httpClient = sHttpClient;
                // Executes synchronously on the calling thread and can block for up to the
                // 3-second connect and read timeouts.
                Response response = httpClient.newCall(request).execute();
                reporter.responseCode = response.code();
                return response.body().string();
            } catch (Exception e) {
                // Wraps JSON, request-building and network errors alike, so callers handle a
                // single IOException type.
                throw new IOException(e);
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }

    public boolean isTriangleEdge() {
        return this instanceof TriangleEdgeTreatment;
    }

    @Override
    public void onResponse(Object response) {
        // Expects the response to be a String; any other type fails the cast.
        StringHelper.logTextWith("feedback onClick onResponse, s:", (String) response, "RequestUtils");
    }

    @Override
    public int[] getRegionRects() {
        return new int[]{10, 30, 30, 30};
    }

    /**
     * The default edge is a straight line to (length, 0). center and size are not used; subclasses
     * replace this drawing.
     */
    public void drawEdge(float length, float center, float size, ShapePathBuilder shapePath) {
        shapePath.lineTo(length, 0f);
    }

    /**
     * Returns the filters unchanged; applyTransform below likewise returns its input.
     */
    public InputFilter[] applyFilters(InputFilter[] filters) {
        return filters;
    }

    public boolean isAvailable() {
        return false;
    }

    @Override
    public int getDockedPosition() {
        return 30;
    }

    /**
     * Skips records with an empty ip or networkType 2. Otherwise it queues a ConnectionCacheWriter
     * whose last argument is true when the exception text is empty. The exception field must be
     * non-null because isEmpty is called on it.
     */
    public void dispatchPending(ConnectionRecord pendingEvent) {
        String remote = pendingEvent.ip;
        if (!TextUtils.isEmpty(remote) && pendingEvent.networkType != 2) {
            if (pendingEvent.exception.isEmpty()) {
                String localIp = pendingEvent.ip;
                long sent = pendingEvent.requestTime;
                long received = pendingEvent.idleTime;
                String exceptionInfo = pendingEvent.exception;
                ConnectionCacheWriter dbTask = new ConnectionCacheWriter(
                        this,
                        pendingEvent.networkType,
                        localIp,
                        sent,
                        received,
                        exceptionInfo,
                        true);
                // Hands the writer to SQLiteManager.asyncInit together with the shared
                // HostCacheHolder and the app context.
                SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, dbTask);
            } else {
                String localIp = pendingEvent.ip;
                long sent = pendingEvent.requestTime;
                long received = pendingEvent.idleTime;
                String exceptionInfo = pendingEvent.exception;
                ConnectionCacheWriter dbTask = new ConnectionCacheWriter(
                        this,
                        pendingEvent.networkType,
                        localIp,
                        sent,
                        received,
                        exceptionInfo,
                        false);
                SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, dbTask);
            }
        }
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public void onStateChanged(boolean active) {

    }

    /**
     * Filters and builds the same way as dispatchPending, but uses the ConnectionCacheWriter
     * constructor that takes the success flag fourth, after the ip.
     */
    public void dispatchEvent(ConnectionRecord event) {
        String remote = event.ip;
        if (!TextUtils.isEmpty(remote) && event.networkType != 2) {
            if (event.exception.isEmpty()) {
                String localIp = event.ip;
                long sent = event.requestTime;
                long received = event.idleTime;
                String exceptionInfo = event.exception;
                ConnectionCacheWriter dbTask = new ConnectionCacheWriter(
                        this,
                        event.networkType,
                        localIp,
                        true,
                        sent,
                        received,
                        exceptionInfo);
                SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, dbTask);
            } else {
                String localIp = event.ip;
                long sent = event.requestTime;
                long received = event.idleTime;
                String exceptionInfo = event.exception;
                ConnectionCacheWriter dbTask = new ConnectionCacheWriter(
                        this,
                        event.networkType,
                        localIp,
                        false,
                        sent,
                        received,
                        exceptionInfo);
                SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, dbTask);
            }
        }
    }

    public TransformationMethod applyTransform(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    /**
     * Assigns nothing, so type keeps its default 0 and create() returns an ArrayList.
     */
    public NewsDataManager(int type, int variant) {
    }
}
