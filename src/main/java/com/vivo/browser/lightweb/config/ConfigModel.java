/*
 * Talks to the installed browser app in two ways. It reads package metadata keys to learn which
 * light-web features the browser declares, and it makes content-provider calls on the browser's
 * light-web authority for warm-up, event reports, back navigation and a usage query. It also
 * checks a settings provider for a lock row. Every method is static and takes its context from
 * LightWebConfig, so LightWebConfig.init must run first. Each provider call acquires its own
 * unstable client and releases it afterwards, and caught failures become false or a silent no-op.
 */
package com.vivo.browser.lightweb.config;

import android.content.ContentProviderClient;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.browser.lightweb.LightWebConfig;
import com.vivo.browser.lightweb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigModel {
    /**
     * Key under which the method_browser_used call returns its boolean; isBrowserUsed spells out
     * the same literal.
     */
    private static final String CALL_RESULT_KEY = "used";
    private static final String TAG = "ConfigModel";
    private static final String URI_METHOD_BACK_LIGHT_CUSTOM_WEB = "method_light_custom_web_back";
    private static final String URI_METHOD_BROWSER_USED = "method_browser_used";
    private static final String URI_METHOD_REPORT = "method_report";
    private static final String URI_METHOD_WARMUP = "method_warmup";
    private static final String URI_METHOD_WRAMUP_BROWSER = "method_warmup_browser";
    /**
     * Authority of the browser's light-web provider; each method builds its URI from a literal
     * copy of this string.
     */
    private static final String URI_STRING = "content://com.vivo.browser.lightweb.provider";
    /**
     * Settings provider table that isBrowserLocked queries for rows marked locked.
     */
    private static final Uri SECURE_CONTENT_URI = Uri.parse("content://com.vivo.settings.secretprovider/software_lock_app_list");

    /**
     * Asks the browser's provider to run method_light_custom_web_back with no argument or extras;
     * any failure is printed and swallowed, and an acquired client is closed after the try.
     */
    public static void backBrowser() {
        ContentProviderClient providerClient = null;
        try {
            // An unstable client is used so that the provider's process dying does not kill this
            // process; the client still has to be closed.
            providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.vivo.browser.lightweb.provider"));
            providerClient.call(URI_METHOD_BACK_LIGHT_CUSTOM_WEB, null, null);
            if (providerClient == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                if (providerClient == null) {
                    return;
                }
            } catch (Throwable printError) {
                if (providerClient != null) {
                    providerClient.close();
                }
                throw printError;
            }
        }
        providerClient.close();
    }

    /**
     * Returns true only when the query finds at least one row with locked set to 1 for package
     * com.vivo.browser; a query error or a null cursor gives false.
     */
    public static boolean isBrowserLocked() {
        ContentProviderClient providerClient = null;
        Cursor cursor = null;
        try {
            providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(SECURE_CONTENT_URI);
            // Selection arguments bind in order: 1 for locked, then com.vivo.browser for
            // packagename. Only one column is requested, since the result depends only on whether
            // a row exists.
            cursor = providerClient.query(SECURE_CONTENT_URI, new String[]{"packagename"}, "locked=? and packagename=?", new String[]{"1", "com.vivo.browser"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "get cursor error ");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (providerClient != null) {
                    providerClient.close();
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "cursor close error ");
            }
        }
        return false;
    }

    /**
     * Reads the browser's manifest metadata (flag 128 is PackageManager.GET_META_DATA) and checks
     * for the key com.vivo.browser.lightweb. A missing package, missing metadata or an
     * uninitialised context all give false. The checks below follow the same pattern, each with
     * its own key.
     */
    public static boolean isBrowserSupport() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    public static boolean isBrowserSupportBrowserStyleCustomSearch() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.customsearch");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    public static boolean isBrowserSupportBrowserStyleSearchPage() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.searchpage");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    public static boolean isBrowserSupportBrowserStyleWeb() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.browserweb");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    public static boolean isBrowserSupportCustomBottomBar() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.bottombar");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    /**
     * The key is distinct from the plain customweb key, so a browser can declare one without the
     * other.
     */
    public static boolean isBrowserSupportCustomDownloadWeb() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.customweb.download");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    public static boolean isBrowserSupportCustomWeb() {
        boolean support = false;
        try {
            ApplicationInfo info = LightWebConfig.getContext().getPackageManager().getApplicationInfo("com.vivo.browser", 128);
            if (!(info == null || info.metaData == null)) {
                support = info.metaData.containsKey("com.vivo.browser.lightweb.support.customweb");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return support;
    }

    /**
     * Calls method_browser_used and returns the boolean under the used key; a null bundle, a
     * missing key or any failure gives false. Returning from the inner try still runs the outer
     * finally, so the client is closed on every path.
     */
    public static boolean isBrowserUsed() {
        ContentProviderClient providerClient = null;
        try {
            boolean used = false;
            try {
                providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.vivo.browser.lightweb.provider"));
                Bundle result = providerClient.call(URI_METHOD_BROWSER_USED, null, null);
                if (result != null && result.containsKey("used")) {
                    used = result.getBoolean("used");
                }
                return used;
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            if (providerClient != null) {
                providerClient.close();
            }
        }
    }

    /**
     * Forwards one event to the browser's provider, with eventId as the call's string argument and
     * bundle as its extras; failures are printed, not thrown.
     */
    public static void reportSingleDelayEventToBrowser(String eventId, Bundle bundle) {
        ContentProviderClient providerClient = null;
        try {
            providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.vivo.browser.lightweb.provider"));
            providerClient.call(URI_METHOD_REPORT, eventId, bundle);
            if (providerClient == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                if (providerClient == null) {
                    return;
                }
            } catch (Throwable printError) {
                if (providerClient != null) {
                    providerClient.close();
                }
                throw printError;
            }
        }
        providerClient.close();
    }

    /**
     * Sends the URLs to method_warmup under the extras key url_list. The list passed must be an
     * ArrayList, because it is cast to one before the try to fill the bundle.
     */
    public static void warmUp(List<String> urlList) {
        ContentProviderClient providerClient = null;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("url_list", (ArrayList) urlList);
        try {
            providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.vivo.browser.lightweb.provider"));
            providerClient.call(URI_METHOD_WARMUP, null, bundle);
            if (providerClient == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                if (providerClient == null) {
                    return;
                }
            } catch (Throwable printError) {
                if (providerClient != null) {
                    providerClient.close();
                }
                throw printError;
            }
        }
        providerClient.close();
    }

    /**
     * Asks the browser's provider to run method_warmup_browser with no argument or extras;
     * failures are printed and swallowed.
     */
    public static void warmUpBrowser() {
        ContentProviderClient providerClient = null;
        try {
            providerClient = LightWebConfig.getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.vivo.browser.lightweb.provider"));
            providerClient.call(URI_METHOD_WRAMUP_BROWSER, null, null);
            if (providerClient == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                if (providerClient == null) {
                    return;
                }
            } catch (Throwable printError) {
                if (providerClient != null) {
                    providerClient.close();
                }
                throw printError;
            }
        }
        providerClient.close();
    }
}
