/*
 * Runnable that does one of two jobs for the theme list screen, chosen by the task type given at
 * construction. Type 0 builds a POST to the background-list endpoint and queues it through the
 * application's service client, where ThemeListResponseListener handles the reply. The request
 * carries the location key, optional device ids, the model and a screen density bucket. Any other
 * type reads the location-service state from the local weather provider and passes it to
 * ThemeListActivity.queryCityOrder. Both branches read their inputs from the activity when run()
 * executes, not at construction.
 */
package app.theme;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.net2.GsonRequest;
import app.ui.LocalWeatherTable;
import com.vivo.adsdk.ads.splash.LogLineUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.theme.bean.ThemeList;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

public final class BackgroundLoadTask implements Runnable {
    public final ThemeListActivity activity;
    /**
     * 0 selects the network request; every other value selects the provider query.
     */
    public final int taskType;

    public BackgroundLoadTask(ThemeListActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type;
        Cursor lbscursor;
        ThemeListActivity activity;
        lbscursor = null;
        type = this.taskType;
        activity = this.activity;
        switch (type){
            case 0 :
                String locationKey = activity.mLocationKey;
                // Every request with this tag is cancelled before the new one, which carries the
                // same tag, is added, so a repeated run drops the earlier request instead of
                // producing two replies.
                WeatherApplication.instance.getServiceClient().cancelAll("volleyTagForBackgroundList");
                // Shown here and hidden again by ThemeListResponseListener on both the success and
                // the error path.
                activity.mProgressBar.setVisibility(View.VISIBLE);
                NetUtils.getInstance(activity);
                String serverBaseUrl = WeatherUtils.getTestServerUrl();
                String url;
                // A configured test server overrides the fixed production address; a null or empty
                // value falls through to it.
                if (!TextUtils.isEmpty(serverBaseUrl)) {
                    url = LogLineUtils.g(serverBaseUrl, "/v5/background/getBackgroundList", "NetUtils", "backgroundListEncodeUrl NetUtils is for test");
                } else {
                    url = "https://weatherapi.example/v5/background/getBackgroundList";
                }
                WeatherLog.verbose("NetUtils", "backgroundListEncodeUrl = " + url);
                NetUtils netUtils = NetUtils.getInstance(activity);
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("locationKey", locationKey);
                String oaid = NetUtils.getOaid(activity);
                // oaid and vaid are sent only when non-empty; locationKey, model and dpi are
                // always set.
                if (!TextUtils.isEmpty(oaid)) {
                    hashMap.put("oaid", oaid);
                }
                String vaid = NetUtils.getVaid(activity);
                if (!TextUtils.isEmpty(vaid)) {
                    hashMap.put("vaid", vaid);
                }
                hashMap.put("model", (Build.MODEL+""));
                String densityName;
                // Maps densityDpi to a bucket name: the listed 120, 160, 213 and 240 give hdpi,
                // 260 to 320 give xhdpi, and 560 and 640 give xxxhdpi. Every other value, such as
                // 420 or 480, falls to xxhdpi.
                switch (activity.getResources().getDisplayMetrics().densityDpi) {
                    case 120:
                    case 160:
                    case 213:
                    case 240:
                        densityName = "hdpi";
                        break;
                    case 260:
                    case 280:
                    case 300:
                    case 320:
                        densityName = "xhdpi";
                        break;
                    case 560:
                    case 640:
                        densityName = "xxxhdpi";
                        break;
                    default:
                        densityName = "xxhdpi";
                        break;
                }
                WeatherLog.debug("NetUtils", densityName);
                hashMap.put("dpi", densityName);

                // The POST body is the map returned by getSecurityParams for these raw parameters,
                // not hashMap itself.
                Map<String,String> parameterMap = netUtils.getSecurityParams(hashMap);
                WeatherLog.debug("NetUtils", "backgroundListPostParams = " + parameterMap);
                Request request = new GsonRequest(url, parameterMap,
                        ThemeList.class, new ThemeListResponseListener(activity), 0);
                // Volley retry policy: a 20000 ms timeout and one retry. With a backoff multiplier
                // of 1.0, the timeout grows by 20000 × 1.0, so the retry waits 40000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                // Caching is off so each run goes to the server.
                request.setShouldCache(false);
                request.setTag("volleyTagForBackgroundList");
                WeatherApplication.instance.getServiceClient().add(request);
                return;
            default:
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri CONTENT_URI = LocalWeatherTable.CONTENT_URI;
                    // An unstable client keeps a crash of the provider process from taking this
                    // process down, and try-with-resources releases it. If no provider is found,
                    // the client is null and the query throws, which the outer catch logs.
                    try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(CONTENT_URI)) {
                        String where = "_id=1";
                        lbscursor = client.query(CONTENT_URI, null, where, null, null);
                        // Only the row with _id 1 is read; with no such row, queryCityOrder is not
                        // called.
                        if (lbscursor != null && lbscursor.moveToFirst()) {
                            int lbsstate = lbscursor.getInt(lbscursor.getColumnIndex("lbsstate"));
                            // lbsstate 1 passes true; any other value passes false.
                            ThemeListActivity.queryCityOrder(activity, lbsstate == 1);
                        }
                    }
                } catch (Exception ce) {
                    WeatherLog.error("ThemeListActivity", "lbscursor fail");
                } finally {
                    // The cursor is closed here because it lives outside the try-with-resources.
                    if (lbscursor != null) lbscursor.close();
                }
        }
    }
}
