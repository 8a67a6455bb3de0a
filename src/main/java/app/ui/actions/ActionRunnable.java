/*
 * Runs one deferred action, picked by kind, against a target whose type depends on that kind. The
 * actions are refreshing a blank view's background, passing a has-more flag to a news view,
 * requesting the earthquake alert configuration for the local city, and writing an authorization
 * status row through a content provider. Each branch reads the single enabled flag in its own way.
 */
package app.ui.actions;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quadedor.news.base.view.KNBlankView;
import com.quadedor.news.view.KNNewsBaseView;
import com.torviria.widget.blank.VBlankView;
import com.vivo.weather.EarthquakeConfigResponseListener;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.bean.PolicyBaseConfigEntry;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import app.ui.AuthorizationTable;
import app.net2.GsonRequest;

/**
 * Runs one of several deferred actions, chosen by kind, on the given target.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0, 1 and 2 have their own cases, and every other value
     * falls through to the provider update, which needs a Context target.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this gates the background update, and for kind 2 it is handed to the response
     * listener. Otherwise it maps to status 1 when true and status 2 when false.
     */
    public final boolean enabled;

    public ActionRunnable(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                VBlankView blankView = (KNBlankView) target;
                if (enabled) {
                    blankView.updateBackgroundColor();
                }
                return;
            case 1:
                KNNewsBaseView.runSetHasMoreAction((KNNewsBaseView) target, enabled);
                return;
            case 2:
                WeatherMain weatherMain = (WeatherMain) target;
                WeatherUtils.getInstance();
                String localCityId = WeatherUtils.getLocalCityId();
                // Without a local city ID no request is built, so nothing is cancelled or queued.
                if (TextUtils.isEmpty(localCityId)) {
                    WeatherLog.debug("WeatherMain", "getEarthquakeConfig localCityId is empty");
                    return;
                }
                WeatherLog.verbose("WeatherMain", "getEarthquakeConfig");
                // Any earlier request carrying the same tag that is set below is dropped before
                // the new one is queued.
                WeatherApplication.instance.getRequestQueue().cancelAll("tag_get_earthquake_alert_open");
                NetUtils.getInstance(weatherMain);
                String earthquakeAlertUrl = NetUtils.getEarthquakeAlertUrl();
                Request gsonRequest = new GsonRequest(earthquakeAlertUrl, NetUtils.getInstance(weatherMain).getEarthquakeAlertParams(localCityId), PolicyBaseConfigEntry.class, new EarthquakeConfigResponseListener(weatherMain, enabled), 0);
                // Volley policy with a 20000 ms timeout and one retry; the backoff multiplier of
                // 1.0 keeps the retry's timeout unchanged.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                gsonRequest.setShouldCache(false);
                gsonRequest.setTag("tag_get_earthquake_alert_open");
                WeatherApplication.instance.getRequestQueue().add(gsonRequest);
                return;
            default:
                Context context = (Context) target;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = AuthorizationTable.CONTENT_URI;
                    // Try-with-resources closes the client after the update. If no client is
                    // returned, the call on it throws, and the outer catch logs the failure.
                    try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri)) {
                        ContentValues contentValues = new ContentValues();
                        if (enabled) {
                            contentValues.put("authorization_status", (Integer) 1);
                        } else {
                            contentValues.put("authorization_status", (Integer) 2);
                        }
                        // Only the row whose _id is 1 is targeted, and the logged number is the
                        // row count that update reports.
                        WeatherLog.debug("PermissionUtils", "updateAuthorizationStatus:" + client.update(uri, contentValues, "_id = 1", null) + ", status:" + enabled);
                    }
                } catch (Exception e) {
                    // Failures in this branch are logged together with the provider package's
                    // version name rather than rethrown.
                    WeatherLog.error("PermissionUtils", "updateAuthorizationStatus asyncThread exception, providerversion = " + WeatherUtils.getAppVersionName(context, "com.vivo.weather.provider") + " , " + e.getMessage());
                }
                return;
        }
    }
}
