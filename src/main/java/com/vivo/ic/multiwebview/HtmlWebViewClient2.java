/*
 * Links a page in a WebView to the app: it sets device and account cookies, scales text, supplies
 * some resources itself and sends non-web URLs to other apps. The constructor gets the JavaScript
 * bridge object from buildJsInterface and gives it the context, web view and JsBridge. Each page
 * start reads font ratios from the URL and sets text zoom, and each page finish sends the current
 * day or night mode to the page. Each navigation goes to the JsBridge if it is a jsbridge URL. Any
 * other URL gets cookies for its scheme and host, and URLs outside the web schemes become Intents.
 * Subclasses supply identity values through abstract getters and can change behaviour through hook
 * methods that return defaults.
 */
package com.vivo.ic.multiwebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import app.like.sync.MultiTypeHolder;
import app.ui2.FontScaleUtils;
import app.ui2.SystemBarEdgeManager;
import app.ui2.SystemPropertiesUtils;
import app.ui2.VivoUtils;
import app.ui2.WebViewScriptUtils;
import adbase.CommonWebViewBase;
import pager.StringHelper;
import model.FontMultipleModel;
import webview.loader.WebViewChecker;

import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.LifeCallback;
import com.vivo.ic.webkit.ResponseData;
import com.vivo.ic.webkit.WebCookieHelper;
import com.vivo.ic.webkit.WebCookieStore;
import com.vivo.ic.webkit.WebViewClient2;
import com.vivo.v5.BuildInfo;
import com.vivo.v5.webkit.V5Loader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class HtmlWebViewClient2 extends WebViewClient2 {

    public static Pattern ACCEPTED_URI_SCHEMA;
    /**
     * Lowest major version of the system WebView that supports font multiples when the V5 core is
     * not the active engine.
     */
    private static final int MIN_SYSTEM_WEBVIEW_VERSION = 83;
    /**
     * Maps a URL scheme to the package that should handle it. It is static, so every instance
     * shares it, and queryPackage reads it through getSchemeMaps.
     */
    protected static HashMap<String, String> SCHEME_MAPS;
    private static final String TAG = "HtmlWebViewClient";
    protected Context mContext;
    protected CommonJsBridge2 mCommonJsFun;
    protected JsBridge mBridge;
    protected CommonWebView mCommonWebView;
    /**
     * typeFileName is the font file path and urlParam is the URL key, both set by
     * setFontInterceptKey. The font branch of shouldInterceptRequest runs only when both are
     * non-null.
     */
    public String typeFileName = null;
    public String urlParam = null;
    /**
     * Stays null until setFontMultiple runs. Until then extractFontMultipleInfoFromUrl does
     * nothing and getBaseCookies adds no font entries.
     */
    private FontMultipleModel fontMultipleModel;
    /**
     * Cached by getPackageInfo; mRomVer is cached by getRomVersion.
     */
    private PackageInfo mPackageInfo;
    private String mRomVer;
    protected MultiWebViewMarker mWebCallBack;

    static {
        // The SDK's own scheme entries (its anonymous HashMap subclass) are not in the tree: empty.
        SCHEME_MAPS = new HashMap<>();
        ACCEPTED_URI_SCHEMA = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    }

    /**
     * buildJsInterface is called from this constructor. An override therefore runs before the
     * subclass constructor body and before subclass field initialisers.
     */
    public HtmlWebViewClient2(Context context, JsBridge bridge, CommonWebView commonWebView) {
        this.mContext = context;
        this.mBridge = bridge;
        mCommonJsFun = buildJsInterface();
        // buildJsInterface must return a non-null object, because its fields are written straight
        // away.
        this.mCommonJsFun.context = this.mContext;
        this.mCommonJsFun.webView = commonWebView;
        this.mCommonJsFun.bridge = this.mBridge;
        this.mCommonWebView = commonWebView;
    }

    /**
     * Null or empty input gives "". Otherwise the result is form-encoded UTF-8, so "a b&c" becomes
     * "a+b%26c". If encoding fails, the input is returned unchanged.
     */
    public static String encodeUTF(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }
    }

    /**
     * Hook that does nothing by default. shouldOverrideUrlLoading calls it after it has set the
     * package and task flag and before it asks shouldStartApp.
     */
    public void addIntentFlag(String url, Intent intent) {
    }

    /**
     * Each registered back-function name is run in the page as "javascript:name()". The method
     * returns true (back consumed) whenever the list is non-empty. It relies on backFunctionNames
     * being non-null, which the default buildJsInterface guarantees.
     */
    public boolean backToJs() {
        int i = 0;
        if (mCommonJsFun == null) {
            return false;
        }
        ArrayList arrayList = mCommonJsFun.backFunctionNames;
        if (arrayList.size() > 0) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                WebViewScriptUtils.evaluateJavascript(mCommonJsFun.webView, StringHelper.concatThree("javascript:", (String) arrayList.get(i2), "()"));
            }
            i = 1;
            CommonWebViewBase.logInfo("CommonJsBridge", "back is consumed by js");
        }
        return i != 0;
    }

    /**
     * Compresses the bitmap in the format bitmapFormat picks for the URL, then wraps a copy of the
     * bytes in a memory stream. The full image is held in memory twice for a moment.
     */
    public InputStream bitmap2InputStream(Bitmap bitmap, int quality, String url) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(bitmapFormat(url), quality, byteArrayOutputStream);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayInputStream;
    }

    /**
     * The default ignores the URL and always uses JPEG, so any transparency is lost unless a
     * subclass overrides this.
     */
    public Bitmap.CompressFormat bitmapFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    public CommonJsBridge2 buildJsInterface() {
        DefaultCommonJsBridge commonJsBridge = new DefaultCommonJsBridge();
        // Starts with an empty list so that backToJs can call size() without a null check.
        commonJsBridge.backFunctionNames = new ArrayList();
        return commonJsBridge;
    }

    /**
     * Gate for jsbridge URLs in shouldOverrideUrlLoading. When it returns false, the URL is
     * treated as an ordinary navigation.
     */
    public boolean checkJsBridgeSource(AbsWebView absWebView) {
        return true;
    }

    public void colorMode() {
        // Sends the theme icon JSON to the page's "colorMode" handler and passes no callback.
        mCommonWebView.requestJs("colorMode", null, VivoUtils.getThemeIconJson());
    }

    /**
     * Hook for shouldInterceptRequest. A non-null bitmap answers the request with that image,
     * encoded at quality 100. Null lets the request continue.
     */
    public Bitmap createBitmap(String url, String method, Map<String, String> requestHeaders) {
        return null;
    }

    /**
     * Returning true stops setBaseCookies from writing any cookie for that URL.
     */
    public boolean disableWebCookie(CommonWebView commonWebView, String url) {
        return false;
    }

    /**
     * Looks up a public method, inherited ones included, named by method with two String
     * parameters, and calls it with (paramsJson, id). A null or empty id becomes "". Any failure,
     * such as a missing method or an exception thrown inside it, is reported through
     * onResult(false, message, null) and gives null.
     */
    public Object executeCommonInterface(String method, String paramsJson, String id) {
        if (mCommonJsFun == null) {
            return null;
        }
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        try {
            Method declaredMethod = mCommonJsFun.getClass().getMethod(method, String.class, String.class);
            return declaredMethod.invoke(mCommonJsFun, paramsJson, id);
        } catch (Exception e) {
            e.printStackTrace();
            mCommonJsFun.onResult(false, e.getMessage(), null);
            return null;
        }
    }

    /**
     * Values from the URL win when they are positive; otherwise the stored model values are used.
     * The app scale is capped at the maximum. Example: maxFontScaleRatio=1.5 and
     * appFontScaleRatio=2 give max 1.5, app 1.5 and text zoom 150. If no positive values are
     * found, it logs and leaves the model unchanged.
     */
    public void extractFontMultipleInfoFromUrl(String url) {
        if (fontMultipleModel != null && fontMultipleModel.enabled) {
            float maxFontScaleFromUrl = getMaxFontScaleFromUrl(url);
            if (maxFontScaleFromUrl <= 0.0f) {
                maxFontScaleFromUrl = fontMultipleModel.maxFontScale;
            }
            float appFontScaleFromUrl = getAppFontScaleFromUrl(url);
            if (appFontScaleFromUrl <= 0.0f) {
                appFontScaleFromUrl = fontMultipleModel.appFontScale;
            }
            float min = Math.min(appFontScaleFromUrl, maxFontScaleFromUrl);
            if (min <= 0.0f || maxFontScaleFromUrl <= 0.0f) {
                CommonWebViewBase.logError("HtmlWebViewClient", "extractFontMultipleInfoFromUrl error!");
                return;
            }
            fontMultipleModel.maxFontScale = maxFontScaleFromUrl;
            fontMultipleModel.appFontScale = min;
            fontMultipleModel.sysFontScale = FontScaleUtils.getFontScale();
            // setTextZoom takes a percentage. The int cast drops the fraction, so a scale of 1.5
            // becomes 150.
            mCommonWebView.getSettings().setTextZoom((int) (fontMultipleModel.appFontScale * 100.0f));
        }
    }

    public abstract String getAaid();

    /**
     * Reads the value after "appFontScaleRatio=" up to the next '&' or the end of the string.
     * "auto" means the current system font scale. A missing, empty or unparsable value gives -1,
     * which callers treat as absent. Example: "p?appFontScaleRatio=1.2&x=1" gives 1.2.
     */
    public float getAppFontScaleFromUrl(String url) {
        String substring;
        int indexOf = url.indexOf("appFontScaleRatio=");
        if (indexOf >= 0) {
            // 18 is the length of "appFontScaleRatio=", so i points at the first character of the
            // value.
            int i = indexOf + 18;
            indexOf = url.indexOf('&', i) < 0 ? url.length() : url.indexOf('&', i);
            try {
                substring = url.substring(i, indexOf);
                if (!TextUtils.isEmpty(substring)) {
                    return substring.equalsIgnoreCase("auto") ? FontScaleUtils.getFontScale() : Float.parseFloat(substring);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1.0f;
    }

    /**
     * Builds the cookie name to value map. Most values go through encodeUTF, but vvc_u, the three
     * id values, vvc_s, vvc_encode, vvc_locale and vvc_os_version are added as returned. Some keys
     * appear only when their condition holds, so the key set varies by device and settings.
     */
    public HashMap<String, String> getBaseCookies() {
        HashMap<String, String> hashMap = new HashMap();
        String str = "vvc_elapsedtime";
        String imei = getImei();
        String model = getModel();
        PackageInfo packageInfo = getPackageInfo();
        String elapsedtime = getElapsedtime();
        // An override of getElapsedtime may return empty; in that case the current elapsed
        // realtime is used.
        if (TextUtils.isEmpty(elapsedtime)) {
            elapsedtime = String.valueOf(SystemClock.elapsedRealtime());
        }
        hashMap.put("vvc_model", encodeUTF(model));
        hashMap.put(str, encodeUTF(elapsedtime));
        hashMap.put("vvc_imei", encodeUTF(imei));
        hashMap.put("vvc_u", getUfsid());
        hashMap.put("vvc_openid", encodeUTF(getOpenId()));
        hashMap.put("vvc_r", encodeUTF(getToken()));
        int sdkInt = Build.VERSION.SDK_INT;
        hashMap.put("vvc_oaid", getOaid());
        hashMap.put("vvc_aaid", getAaid());
        hashMap.put("vvc_vaid", getVaid());
        // getValueForCookies sees the map as it stands here, with only the nine entries from
        // vvc_model through vvc_vaid. Moving lines above or below this call changes what it
        // receives.
        hashMap.put("vvc_s", getValueForCookies(hashMap));
        // vvc_app_version and vvc_ac both carry versionCode, while vvc_app_name carries
        // versionName. All three are "" when the package info could not be read.
        hashMap.put("vvc_app_version", packageInfo == null ? "" : String.valueOf(packageInfo.versionCode));
        Context context = mContext;
        hashMap.put("vvc_pn", context == null ? "" : encodeUTF(context.getPackageName()));
        hashMap.put("vvc_an", encodeUTF(Build.VERSION.RELEASE));
        hashMap.put("vvc_ac", packageInfo == null ? "" : String.valueOf(packageInfo.versionCode));
        hashMap.put("vvc_app_name", packageInfo != null ? String.valueOf(packageInfo.versionName) : "");
        hashMap.put("vvc_av", String.valueOf(sdkInt));
        hashMap.put("vvc_p", encodeUTF(getUserName()));
        hashMap.put("vvc_status", String.valueOf(isLogin() ? 1 : 0));
        hashMap.put("vvc_cc", encodeUTF(getCountryCode()));
        hashMap.put("vvc_has", String.valueOf(hasUUID() ? 1 : 0));
        hashMap.put("vvc_q", encodeUTF(getUUID()));
        hashMap.put("vvc_n", encodeUTF(getCustomLoginToken()));
        hashMap.put("vvc_encode", getCharset());
        hashMap.put("vvc_locale", getLocale());
        hashMap.put("vvc_os_version", getRomVersion());
        // Blur material version from the space-system feature, cached after the first lookup
        Integer blurMaterialVersion = SystemPropertiesUtils.blurMaterialVersion;
        int blurMaterial;
        // Once a version has been cached, the reflective lookups below are skipped.
        if (blurMaterialVersion != null) {
            blurMaterial = blurMaterialVersion;
        } else {
            Boolean spaceSystemSupported = SystemPropertiesUtils.spaceSystemSupported;
            boolean isSupported;
            if (spaceSystemSupported != null) {
                isSupported = spaceSystemSupported;
            } else {
                // Storing FALSE first means a failed or null lookup is cached as unsupported and
                // is not tried again.
                SystemPropertiesUtils.spaceSystemSupported = Boolean.FALSE;
                try {
                    // Static method reached by reflection, so the receiver passed to invoke is
                    // ignored. Any Throwable, including a missing class on other devices, is
                    // caught.
                    Class featureClass = Class.forName("android.util.FtFeature");
                    Object result = featureClass.getDeclaredMethod("isFeatureSupport", String.class)
                            .invoke(featureClass, "vivo.software.spacesystem");
                    if (result != null) {
                        SystemPropertiesUtils.spaceSystemSupported = (Boolean) result;
                    }
                } catch (Throwable e) {
                    CommonWebViewBase.logDebug("SystemProperties", "isFeatureSupport filed not found!");
                }
                isSupported = SystemPropertiesUtils.spaceSystemSupported;
            }
            if (!isSupported) {
                // Unsupported systems get version 1, and it is cached.
                SystemPropertiesUtils.blurMaterialVersion = 1;
                blurMaterial = 1;
            } else {
                try {
                    Class featureClass = Class.forName("android.util.FtFeature");
                    // Asks for the "version" attribute with "1" as its default. Only a
                    // successfully parsed value is cached. A null result or a parse failure gives
                    // 1 without caching, so the lookup runs again on the next call.
                    Object result = featureClass.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class)
                            .invoke(featureClass, "vivo.software.spacesystem", "version", "1");
                    if (result != null) {
                        blurMaterial = Integer.parseInt((String) result);
                        SystemPropertiesUtils.blurMaterialVersion = new Integer(blurMaterial);
                    } else {
                        blurMaterial = 1;
                    }
                } catch (Throwable e) {
                    CommonWebViewBase.logDebug("SystemProperties", "getFeatureAttribute error!");
                    blurMaterial = 1;
                }
            }
        }
        hashMap.put("vvc_blur_material", String.valueOf(blurMaterial));
        // System setting read with 1 as the default when it is absent.
        hashMap.put("vvc_blur_realtimestate", String.valueOf(Settings.System.getInt(mContext.getContentResolver(), "realtime_blur_state", 1)));
        if (VivoUtils.isOsVersionAtLeast14()) {
            hashMap.put("vvc_os_style", VivoUtils.getThemeIconJson());
        }
        if (SystemBarEdgeManager.isNavigationElevatedSupported()) {
            hashMap.put("vvc_navigation_bar_height", String.valueOf(SystemBarEdgeManager.getNavigationBarHeight(mContext)));
            hashMap.put("vvc_navigation_bar_type", String.valueOf(SystemBarEdgeManager.getNavigationGestureMode(mContext)));
        }
        if (fontMultipleModel != null && fontMultipleModel.enabled) {
            hashMap.put("vvc_sysFontScaleRatio", String.valueOf(FontScaleUtils.getFontScale()));
            hashMap.put("vvc_appFontScaleRatio", String.valueOf(fontMultipleModel.appFontScale));
            hashMap.put("vvc_maxFontScaleRatio", String.valueOf(fontMultipleModel.maxFontScale));
        }
        // Added last, so an extra cookie with the same name replaces the base value.
        hashMap.putAll(getExtraCookies());
        return hashMap;
    }

    public String getCharset() {
        return "";
    }

    public String getCountryCode() {
        return "";
    }

    public String getCustomLoginToken() {
        return "";
    }

    public String getElapsedtime() {
        // Milliseconds since boot, including deep sleep.
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * getEncode and getMimeType supply the encoding and MIME type for the bitmap response built in
     * shouldInterceptRequest.
     */
    public String getEncode(String url, String method, Map<String, String> requestHeaders) {
        return "utf-8";
    }

    public Map<String, String> getExtraCookies() {
        return Collections.emptyMap();
    }

    public FontMultipleModel getFontMultipleModel() {
        return fontMultipleModel;
    }

    public abstract String getImei();

    public String getLocale() {
        return "";
    }

    /**
     * Parses like getAppFontScaleFromUrl but for "maxFontScaleRatio=", which is also 18
     * characters. Here "auto" means 1.25.
     */
    public float getMaxFontScaleFromUrl(String url) {
        String substring;
        int indexOf = url.indexOf("maxFontScaleRatio=");
        if (indexOf >= 0) {
            int i = indexOf + 18;
            indexOf = url.indexOf('&', i) < 0 ? url.length() : url.indexOf('&', i);
            try {
                substring = url.substring(i, indexOf);
                if (!TextUtils.isEmpty(substring)) {
                    return substring.equalsIgnoreCase("auto") ? 1.25f : Float.parseFloat(substring);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return -1.0f;
    }

    public String getMimeType(String url, String method, Map<String, String> requestHeaders) {
        return "image/*";
    }

    /**
     * The result is cached in the static VivoUtils.deviceName and shared across the process. The
     * code tries two system properties in turn, treating empty or "unknown" as missing, and then
     * falls back to Build.MODEL. A property value gets the same word the check looks for, plus a
     * space, as a prefix unless it already contains that word in any case. Build.MODEL is never
     * prefixed.
     */
    public String getModel() {
        if (!TextUtils.isEmpty(VivoUtils.deviceName)) {
            return VivoUtils.deviceName;
        }
        VivoUtils.deviceName = VivoUtils.getSystemProperty("ro.vivo.internet.name");
        if (!TextUtils.isEmpty(VivoUtils.deviceName) && !"unknown".equals(VivoUtils.deviceName)) {
            if (!VivoUtils.deviceName.toLowerCase().contains("vivo")) {
                VivoUtils.deviceName = "vivo " + VivoUtils.deviceName;
            }
            return VivoUtils.deviceName;
        }
        VivoUtils.deviceName = VivoUtils.getSystemProperty("ro.vivo.market.name");
        if ("unknown".equals(VivoUtils.deviceName) || TextUtils.isEmpty(VivoUtils.deviceName)) {
            VivoUtils.deviceName = Build.MODEL;
        } else if (!VivoUtils.deviceName.toLowerCase().contains("vivo")) {
            VivoUtils.deviceName = "vivo " + VivoUtils.deviceName;
        }
        return VivoUtils.deviceName;
    }

    public abstract String getOaid();

    public abstract String getOpenId();

    /**
     * Loaded on first use. A failed lookup leaves the field null, so the next call tries again. A
     * null context gives null.
     */
    public PackageInfo getPackageInfo() {
        if (mPackageInfo == null && mContext != null) {
            try {
                mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPackageInfo;
    }

    /**
     * Cached only when non-empty, so an empty property is read again on each call.
     */
    public String getRomVersion() {
        if (!TextUtils.isEmpty(mRomVer)) {
            return mRomVer;
        }
        mRomVer = SystemPropertiesUtils.getSystemProperty("ro.vivo.os.version");
        return mRomVer;
    }

    /**
     * Returns the shared static map by default. An override can supply its own map to
     * queryPackage.
     */
    public HashMap<String, String> getSchemeMaps() {
        return SCHEME_MAPS;
    }

    public abstract String getToken();

    public String getUUID() {
        return "";
    }

    public abstract String getUfsid();

    public abstract String getUserName();

    public abstract String getVaid();

    public abstract String getValueForCookies(HashMap map);

    public boolean hasUUID() {
        return false;
    }

    public abstract boolean isLogin();

    /**
     * True only if a matching activity's filter declares at least one data authority and at least
     * one data path. Handlers that match only a scheme, or nothing, give false, as does a null
     * context.
     */
    public boolean isSpecializedHandlerAvailable(Intent intent) {
        if (mContext == null) {
            return false;
        }
        List<ResolveInfo> queryIntentActivities = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (queryIntentActivities == null || queryIntentActivities.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            IntentFilter intentFilter = resolveInfo.filter;
            if (intentFilter != null) {
                int countDataAuthorities = intentFilter.countDataAuthorities();
                int countDataPaths = intentFilter.countDataPaths();
                if (!(countDataAuthorities == 0 || countDataPaths == 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWebCoreSupportFontMultiple() {
        // The system WebView decides support when the V5 core is disabled, or enabled but failed
        // to load (non-zero error code). Otherwise the V5 core version code must reach 20000.
        if ((WebViewChecker.isV5Enabled() && V5Loader.getErrorCode() != 0) || !WebViewChecker.isV5Enabled()) {
            if (VivoUtils.getWebViewMajorVersion(mContext) >= MIN_SYSTEM_WEBVIEW_VERSION) {
                return true;
            }
        } else if (BuildInfo.getCoreVerCode() >= 20000) {
            return true;
        }
        return false;
    }

    public void onConfigurationChanged() {
        // 48 is the night-mode mask of uiMode. 16 (not night) sends "0" and 32 (night) sends "1".
        // An undefined mode sends nothing.
        int i = this.mCommonWebView.getResources().getConfiguration().uiMode & 48;
        if (i != 16) {
            if (i == 32) {
                this.mCommonWebView.requestJs("themeMode", new ThemeModeCallback(), "1");
            }
        } else {
            this.mCommonWebView.requestJs("themeMode", new ThemeModeCallback(), "0");
        }
    }

    @Override
    public void onPageFinished(AbsWebView webView, String url) {
        // Runs after every page load, so each new page gets the current theme mode.
        onConfigurationChanged();
    }

    @Override
    public void onPageStarted(AbsWebView absWebView, String url, Bitmap bitmap) {
        // Runs on every navigation, so URL font ratios are applied again for each page.
        extractFontMultipleInfoFromUrl(url);
    }

    @Override
    public void onReceivedError(AbsWebView view, int errorCode, String description, String failingUrl) {
        CommonWebViewBase.logError(TAG, "onReceivedError, errorCode = " + errorCode);
    }

    /**
     * Looks up the package mapped to the URL's scheme. An unmapped scheme, a null scheme or a
     * parse failure gives null.
     */
    public String queryPackage(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, String> schemeMaps = getSchemeMaps();
            if (schemeMaps.containsKey(scheme)) {
                return (String) schemeMaps.get(scheme);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setBaseCookies(String url) {
        if (mCommonWebView != null) {
            String str = url;
            if (mCommonWebView.isEnableCookie() && mContext != null && !disableWebCookie(mCommonWebView, str)) {
                try {
                    Uri parse = Uri.parse(url);
                    String scheme = parse.getScheme();
                    String host = parse.getHost();
                    if (!(TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host))) {
                        str = scheme + "://" + Uri.parse(url).getHost();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    WebCookieHelper.init(mContext);
                    for (Map.Entry entry : getBaseCookies().entrySet()) {
                        WebCookieStore.setCookie(str, ((String) entry.getKey()) + "=" + ((String) entry.getValue()));
                    }
                    WebCookieStore.sync();
                }
            }
        }
    }

    /**
     * The next intercepted request that matches urlParam is answered with the file at fileName.
     */
    public void setFontInterceptKey(String str, String fileName) {
        urlParam = str;
        typeFileName = fileName;
    }

    /**
     * Replaces the model on every call. It is enabled only when adaptation is requested and the
     * web core supports it. A maximum of zero or less becomes 1.25 and an app scale of zero or
     * less becomes the system scale, capped at the maximum. Example: app 0, max 0 and system 1.3
     * give max 1.25, app 1.25 and zoom 125. The bridge object always gets the model, even when it
     * is disabled.
     */
    public void setFontMultiple(boolean needAdapt, float appFontScale, float maxFontScale) {
        boolean z;
        fontMultipleModel = new FontMultipleModel();
        FontMultipleModel fontMultipleModel2 = fontMultipleModel;
        if (!needAdapt || !isWebCoreSupportFontMultiple()) {
            z = false;
        } else {
            z = true;
        }
        fontMultipleModel2.enabled = z;
        if (fontMultipleModel.enabled) {
            float fontScale = FontScaleUtils.getFontScale();
            if (maxFontScale <= 0.0f) {
                maxFontScale = 1.25f;
            }
            float min = Math.min(appFontScale <= 0.0f ? fontScale : appFontScale, maxFontScale);
            fontMultipleModel.sysFontScale = fontScale;
            fontMultipleModel.appFontScale = min;
            fontMultipleModel.maxFontScale = maxFontScale;
            if (min > 0.0f) {
                mCommonWebView.getSettings().setTextZoom((int) (fontMultipleModel.appFontScale * 100.0f));
            }
        }
        mCommonJsFun.fontMultipleModel = fontMultipleModel;
    }

    public void setWebCallBack(MultiWebViewMarker multiWebViewMarker) {
    }

    /**
     * The request is cast to MultiTypeHolder. Its payload, when present, is a WebResourceRequest
     * that supplies the HTTP method, otherwise the method is "". The subclass bitmap is tried
     * first, then the font file. If neither applies, or the file cannot be opened, the URL-string
     * overload decides.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ResponseData shouldInterceptRequest(AbsWebView view, LifeCallback request) {
        MultiTypeHolder holder = (MultiTypeHolder)request;
        if (holder != null && holder.getUrl2() != null) {
            String url2 = holder.getUrl2().toString();
            String method2;
            if (holder.payload != null) {
                method2 = ((WebResourceRequest)holder.payload).getMethod();
            } else {
                method2 = "";
            }
            Bitmap bitmap = createBitmap(url2, method2, holder.getRequestHeaders2());
            if (bitmap != null) {
                String mimeType = getMimeType(holder.getUrl2().toString(), holder.payload != null ? ((WebResourceRequest)holder.payload).getMethod() : "", holder.getRequestHeaders2());
                String encode = getEncode(holder.getUrl2().toString(), holder.payload != null ? ((WebResourceRequest)holder.payload).getMethod() : "", holder.getRequestHeaders2());
                return new ResponseData(mimeType, encode, bitmap2InputStream(bitmap, 100, holder.getUrl2().toString()));
            }
            // A urlParam of "os_font_param" matches every request URL. Any other value must appear
            // in the URL.
            if (urlParam != null && typeFileName != null && (holder.getUrl2().toString().contains(urlParam) || urlParam.equals("os_font_param"))) {
                int mode = FontScaleUtils.MODE_NONE;
                boolean fontFileExists;
                try {
                    fontFileExists = new File(typeFileName).exists();
                } catch (Exception e) {
                    fontFileExists = false;
                }
                if (fontFileExists) {
                    File file = new File(typeFileName);
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            // An AlphaAnimationListener is posted to the view's message queue
                            // before the font stream is returned.
                            mCommonWebView.post(new AlphaAnimationListener(this, 2));
                            return new ResponseData("application/octet-stream", "UTF8", fileInputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // The overload that takes only the URL string decides requests that no branch above
        // answered.
        return shouldInterceptRequest(view, ((MultiTypeHolder)request).getUrl2().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(AbsWebView webView, String url) {
        CommonWebViewBase.logDebug(TAG, "commonWebView shouldOverrideUrlLoading " + url);
        // Bridge URLs are decoded as UTF-8. A malformed escape raises IllegalArgumentException and
        // falls back to the raw URL. Other failures give null, so the URL is handled as a normal
        // navigation.
        if (mBridge != null && !TextUtils.isEmpty(url) && url.startsWith("jsbridge") && checkJsBridgeSource(webView)) {
            String str;
            try {
                str = URLDecoder.decode(url, "utf-8");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                str = url;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                str = null;
            } catch (Exception e3) {
                e3.printStackTrace();
                str = null;
            }
            if (!TextUtils.isEmpty(str)) {
                // execute runs the decoded message, then fetchJsMsgQueue drains the page's queue.
                // Returning true stops the WebView from loading the URL.
                mBridge.execute(str);
                mBridge.fetchJsMsgQueue();
                return true;
            }
        }
        // Runs for every URL that is not a bridge URL, web schemes included, before the scheme
        // check below.
        setBaseCookies(url);
        Intent intent;
        try {
            // Flag 1 is URI_INTENT_SCHEME, so "intent:" URIs are parsed. Clearing the component
            // and selector leaves resolution to the action, data and categories, with BROWSABLE
            // required. A parse failure returns false and the WebView loads the URL.
            intent = Intent.parseUri(url, 1);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (Exception e4) {
            CommonWebViewBase.logError(TAG, "Bad URI " + url + ": " + e4.getMessage());
            return false;
        }
        // URLs with web schemes are loaded by the WebView itself.
        if (ACCEPTED_URI_SCHEMA.matcher(url).matches()) {
            return false;
        }
        if (mContext == null) {
            return false;
        }
        ResolveInfo resolveActivity = mContext.getPackageManager().resolveActivity(intent, 0);
        // When no activity can handle the URL, it is swallowed: true is returned and nothing
        // loads.
        if (resolveActivity == null) {
            return true;
        }
        try {
            String queryPackage = queryPackage(url);
            if (!TextUtils.isEmpty(queryPackage)) {
                if (!queryPackage.equals(mContext.getPackageName())) {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is added whenever the target package
                    // is not this app.
                    intent.addFlags(268435456);
                }
                intent.setPackage(queryPackage);
            } else if (!mContext.getPackageName().equals(resolveActivity.resolvePackageName)) {
                intent.addFlags(268435456);
            }
            addIntentFlag(url, intent);
            // A false from shouldStartApp hands the URL back to the WebView.
            if (!shouldStartApp(intent)) {
                return false;
            }
            Activity activity = null;
            if (mCommonWebView != null) {
                activity = mCommonWebView.getActivity();
            }
            // Without an activity nothing is started, yet the URL still counts as handled.
            if (activity != null) {
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e5) {
            CommonWebViewBase.logInfo(TAG, "cannot start activity");
            return false;
        }
    }

    /**
     * Hook that lets a subclass veto starting an external activity; the default allows it.
     */
    public boolean shouldStartApp(Intent intent) {
        return true;
    }
}
