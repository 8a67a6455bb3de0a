/*
 * Runs one of many small deferred jobs from a single Runnable: run() switches on type and casts
 * owner, first and second to whatever that branch needs, so each field means something different
 * in each case. Some branches chain further work. Case 2 runs a Callable and posts a case 1
 * instance to a Handler so a Consumer receives the result, case 12 may post a case 13 instance
 * after a delay, and case 10 reposts itself on each animation frame until a fling ends. Other
 * branches deliver network responses, adjust views, persist data, show permission dialogs or
 * replace stored banner rows. The fields are fixed at construction, so a caller must use the
 * constructor whose parameter order matches the branch.
 */
package app.tasks;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.internal.Tab;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderBehavior;
import com.vivo.weather.UiTask;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.about.WeatherAboutActivity;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.earthquake.EarthquakeDemoActivity;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import com.android.volley.RequestAccess;
import com.android.volley.Request;
import com.android.volley.Response;

import app.ad.VipcNewsUtils;
import app.gartavia.HttpDnsManager;
import app.gartavia.NetworkConfig;
import app.news.report.DelegateHolder;
import app.scrollbar.FastScrollerBuilder;
import app.ui.BannerTable;
import utils.SystemUtils;
import adbase.CommonWebViewBase;
import layer.LayerController;
import network.config.ServerConfigUtils;
import overlay.OverlayController;
import pager.StringHelper;
import sqlitedao.DbConfig;
import sqlitedao.SQLiteManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@link #type},
 * on the objects it was created with.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 23 have dedicated cases, and every other value,
     * negatives included, falls to the banner-saving default branch.
     */
    public final int type;

    /**
     * The object the branch acts on or for, such as a Handler, view group or activity. Its
     * expected type depends on type, and a mismatch fails with ClassCastException only when run()
     * executes.
     */
    public final Object owner;

    /**
     * First argument of the branch. For example, case 13 reads it as the network config, case 14
     * as a Context and the default branch as the area id.
     */
    public final Object first;

    /**
     * Second argument of the branch. In case 1 it is the value handed to the Consumer, which case
     * 2 fills with the Callable's result.
     */
    public final Object second;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Typeface typeface = (Typeface) this.second;
                CommonWebViewBase commonWebViewBase = (CommonWebViewBase) ((CallbackTargetHolder) this.first).target;
                // The holder's target may be absent, in which case the typeface is dropped.
                if (commonWebViewBase != null) {
                    commonWebViewBase.applyTypeface(typeface);
                    return;
                }
                return;
            }
            case 1:
                ((Consumer) this.first).accept(this.second);
                return;
            case 2: {
                // Any exception from the Callable leaves result null, so the consumer is still
                // called, with null.
                Object result = null;
                try {
                    // The follow-up uses the (type, owner, first, second) constructor, so case 1
                    // finds the Consumer from this.second as first and the result as second, and
                    // accept runs on the Handler's thread.
                    result = ((Callable) this.first).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.owner).post(new TaskRunnable(1, this, this.second, result));
                return;
            }
            case 3: {
                // The queue is read by reflection through queueOf. offer adds the runnable, and
                // drainQueue is then called to process the queue.
                DispatchQueue dispatchQueue = (DispatchQueue) this.first;
                Runnable runnable = (Runnable) this.owner;
                if (queueOf(dispatchQueue).offer(runnable)) {
                    dispatchQueue.drainQueue();
                    return;
                }
                // A runnable the queue refuses fails loudly instead of being dropped.
                throw new IllegalStateException("cannot enqueue any more runnables".toString());
            }
            case 4: {
                // A request canceled before delivery is finished without calling any listener.
                if (((Request) this.first).isCanceled()) {
                    RequestAccess.finish((Request) this.first, "canceled-at-delivery");
                    return;
                }
                if (((Response) this.second).error == null) {
                    Request httpRequest = (Request) this.first;
                    Object response = this.second;
                    RequestAccess.deliverResponse(httpRequest, ((Response) response).result);
                } else {
                    Request httpRequest2 = (Request) this.first;
                    VolleyError volleyError = ((Response) this.second).error;
                    // deliverError reads the error listener under the request's lock and calls it
                    // outside, so the callback never runs while holding that lock.
                    httpRequest2.deliverError(volleyError);
                }
                // An intermediate response only adds a marker and keeps the request open for a
                // later response. A final one finishes it with the done marker.
                if (((Response) this.second).intermediate) {
                    ((Request) this.first).addMarker("intermediate-response");
                } else {
                    RequestAccess.finish((Request) this.first, "done");
                }
                // Optional follow-up supplied by the poster, run after delivery and after any
                // finish.
                Runnable runnable2 = (Runnable) this.owner;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            }
            case 5: {
                DownloadServerImpl downloadServerImpl = (DownloadServerImpl) this.owner;
                // The tag starts with the app's package name and an underscore.
                // StringHelper.appendTwoTexts receives the id from first and the download-tag
                // suffix.
                String downloadTag = StringHelper.appendTwoTexts(new StringBuilder().append(downloadServerImpl.context.getPackageName()).append("_"), (String) this.first, "_download_tag");
                Object handler = this.second;
                downloadServerImpl.handleDownloadCallback(downloadTag, null, 1, (Handler) handler);
                return;
            }
            case 6:
                ((OverlayController) this.owner).attach((View) this.first, (FrameLayout) this.second);
                return;
            // Case 7 enlarges first's touch area and installs it on owner as a TouchDelegate.
            case 7: {
                Rect rect = new Rect();
                View view = (View) this.first;
                view.getHitRect(rect);
                rect.top = 0;
                View view2 = (View) this.second;
                // The area starts as first's hit rectangle, is stretched up to 0 and down past
                // second's bottom by the height owner has beyond second. With owner 200 high, and
                // second 150 high with bottom 160, the bottom becomes 160 + 50 = 210.
                rect.bottom = view2.getBottom() + (((ViewGroup) this.owner).getHeight() - view2.getHeight());
                // An empty or inverted rectangle installs nothing, leaving any earlier delegate on
                // owner in place.
                if (rect.width() <= 0 || rect.height() <= 0) {
                    return;
                }
                ((ViewGroup) this.owner).setTouchDelegate(new TouchDelegate(rect, view));
                return;
            }
            // Clears the label's ellipsize before the tab layout updates ellipsizing for the tab
            // in second.
            case 8:
                ((TextView) this.first).setEllipsize(null);
                ((VTabLayoutInternal) this.owner).updateTabEllipsize((Tab) this.second);
                return;
            // Like case 6, except LayerController.attach takes the container before the view.
            case 9:
                ((LayerController) this.owner).attach((FrameLayout) this.second, (View) this.first);
                return;
            case 10: {
                View headerView = (View) this.second;
                // Without a header view or an active scroller the fling step stops and nothing is
                // reposted.
                if (headerView != null) {
                    HeaderBehavior headerBehavior = (HeaderBehavior) this.owner;
                    if (headerBehavior.scroller != null) {
                        Object parent = this.first;
                        // computeScrollOffset advances the scroller and reports whether the fling
                        // is still moving.
                        if (headerBehavior.scroller.computeScrollOffset()) {
                            // The header moves to the scroller's current Y. Integer.MIN_VALUE and
                            // MAX_VALUE are passed as bounds, so these arguments set no limit, and
                            // this same runnable is posted again for the next animation frame.
                            headerBehavior.applyHeaderOffset((CoordinatorLayout) parent, headerView, headerBehavior.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                            ViewCompat.postOnAnimation(headerView, this);
                            return;
                        } else {
                            // Once the scroller stops, the behavior gets one onFlingFinished call
                            // and the frame loop ends.
                            headerBehavior.onFlingFinished(headerView, (CoordinatorLayout) parent);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 11: {
                DbConfig dbConfig = (DbConfig) this.first;
                // Obtains the manager for this config and context. The callback in owner is
                // optional and may be null.
                SQLiteManager sqLiteManager = SQLiteManager.getInstance(dbConfig, (Context) this.second);
                ValueCallback valueCallback = (ValueCallback) this.owner;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(sqLiteManager);
                    return;
                }
                return;
            }
            case 12: {
                HttpDnsManager httpDnsManager = (HttpDnsManager) this.owner;
                NetworkConfig networkConfig = httpDnsManager.config;
                String secret = networkConfig.secret;
                String account = networkConfig.account;
                // Each credential is decrypted only when the config holds one and the manager has
                // none yet, so a value stored by an earlier run is kept.
                if (!TextUtils.isEmpty(secret) && TextUtils.isEmpty(httpDnsManager.dnsProvider)) {
                    byte[] encryptedSecret = Base64.decode(secret, 0);
                    String decryptedSecret = "";
                    try {
                        // A failed decryption is swallowed and leaves an empty string, which the
                        // check below treats as missing.
                        decryptedSecret = new String(SystemUtils.decrypt("NetworkSDKHttpDnsSecretKey", encryptedSecret));
                    } catch (GeneralSecurityException | IllegalArgumentException ignored) {
                    }
                    httpDnsManager.dnsProvider = decryptedSecret;
                }
                if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(httpDnsManager.account)) {
                    byte[] encryptedAccount = Base64.decode(account, 0);
                    String decryptedAccount = "";
                    try {
                        decryptedAccount = new String(SystemUtils.decrypt("NetworkSDKHttpDnsAccountKey", encryptedAccount));
                    } catch (GeneralSecurityException | IllegalArgumentException ignored) {
                    }
                    httpDnsManager.account = decryptedAccount;
                }
                // If the provider or the account is missing, the stored data versions of all three
                // codes are reset to -1 in the preferences of the config passed as first.
                if (httpDnsManager.dnsProvider.isEmpty() || httpDnsManager.account.isEmpty()) {
                    NetworkConfig networkConfig2 = (NetworkConfig) this.first;
                    networkConfig2.prefStore.saveString(ServerConfigUtils.getVersionKey("BC1010"), "-1");
                    networkConfig2.prefStore.saveString(ServerConfigUtils.getVersionKey("BC1012"), "-1");
                    networkConfig2.prefStore.saveString(ServerConfigUtils.getVersionKey("BC1013"), "-1");
                }
                NetworkConfig networkConfig3 = httpDnsManager.config;
                Context context = (Context) this.second;
                // The static uid on ServerConfigUtils is refreshed from preferences and defaults
                // to empty.
                ServerConfigUtils.uid = networkConfig3.prefStore.preferences.getString("uid", "");
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("BC1010");
                typeList.add("BC1012");
                typeList.add("BC1013");
                // Versions are read in typeList order, each defaulting to -1 when never stored, so
                // codes and versions line up by index.
                ArrayList<String> versionList = new ArrayList<>();
                for (String typeId : typeList) {
                    versionList.add(networkConfig3.prefStore.preferences.getString(ServerConfigUtils.getVersionKey(typeId), "-1"));
                }
                JSONObject requestBody = new JSONObject();
                try {
                    // Codes are joined with commas and no trailing comma, giving
                    // BC1010,BC1012,BC1013. Versions are joined the same way, for example -1,-1,-1
                    // when nothing is stored.
                    StringBuilder codes = new StringBuilder();
                    for (int i = 0; i < typeList.size(); i++) {
                        codes.append(typeList.get(i));
                        if (i < typeList.size() - 1) {
                            codes.append(",");
                        }
                    }
                    requestBody.put("code", codes.toString());
                    StringBuilder versions = new StringBuilder();
                    for (int i2 = 0; i2 < versionList.size(); i2++) {
                        versions.append(versionList.get(i2));
                        if (i2 < versionList.size() - 1) {
                            versions.append(",");
                        }
                    }
                    requestBody.put("dataVersion", versions.toString());
                    // Common parameters are copied in, skipping entries whose key or value is
                    // null. A common key equal to code or dataVersion would replace those fields,
                    // while origin is put last and wins.
                    for (Map.Entry entry : (Set<Map.Entry>) ServerConfigUtils.buildCommonParams(context).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            requestBody.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                    requestBody.put("origin", "1");
                } catch (Exception e) {
                    // A JSON failure is logged, and the request still goes out with whatever
                    // fields were already put.
                    com.bumptech.glide.ViewAnimatorListenerAdapter.p("ServerConfigRequest", e);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date now = null;
                Date windowStart = null;
                Date windowEnd = null;
                try {
                    // Formatting and then parsing the current time with HH:mm drops the date, so
                    // now, start and end compare by time of day alone.
                    now = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    windowStart = simpleDateFormat.parse("02:00");
                    windowEnd = simpleDateFormat.parse("05:00");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(now);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(windowStart);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(windowEnd);
                // Between 02:00 and 05:00 the request is sent after a random delay of up to one hour.
                if (nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar)) {
                    // after and before are strict, so exactly 02:00 or 05:00 sends at once.
                    // nextInt gives a delay of 0 to 3,599,999 ms.
                    int delay = new Random().nextInt(3600000);
                    // The shared static handler is created lazily on the main looper and reused by
                    // later runs.
                    if (ServerConfigUtils.handler == null) {
                        ServerConfigUtils.handler = new Handler(context.getMainLooper());
                    }
                    // The delayed task uses the (first, second, owner, type) constructor, so case
                    // 13 finds the config, address and body where it reads them.
                    ServerConfigUtils.handler.postDelayed(new TaskRunnable(networkConfig3, "https://config.example/v1/multiget.do", requestBody, 13), delay);
                    return;
                }
                // Outside the window the request is sent without delay.
                ServerConfigUtils.sendServerRequest(networkConfig3, "https://config.example/v1/multiget.do", requestBody);
                return;
            }
            case 13:
                // Runs the request deferred by case 12. Here owner carries the JSON body.
                ServerConfigUtils.sendServerRequest((NetworkConfig) this.first, (String) this.second, (JSONObject) this.owner);
                return;
            case 14: {
                Context context = (Context) this.first;
                String value = (String) this.second;
                DelegateHolder delegateHolder = (DelegateHolder) this.owner;
                try {
                    Uri uri = Uri.parse("content://com.evmerel.appstore.provider.appstatus");
                    Bundle bundle = new Bundle();
                    bundle.putString("value", value);
                    // Calls updateSecureValue on the provider with the value from second. Failures
                    // of ContentResolver.call, such as an unknown provider, are swallowed by the
                    // outer catch, and a null bundle saves nothing.
                    Bundle resultBundle = context.getContentResolver().call(uri, "updateSecureValue", (String) null, bundle);
                    if (resultBundle != null) {
                        String resultJson = resultBundle.getString("resultJson");
                        if (!TextUtils.isEmpty(resultJson)) {
                            try {
                                JSONObject result = new JSONObject(resultJson);
                                result.optInt("code");
                                result.optString("message");
                                // A missing ttlSecond or updateLimit is passed as -1. A malformed
                                // JSON string saves nothing.
                                delegateHolder.saveTimeLimits(result.optLong("ttlSecond", -1L), result.optLong("updateLimit", -1L));
                            } catch (JSONException ignored) {
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 15: {
                WeatherMain weatherMain = (WeatherMain) this.owner;
                Bitmap screenshot = weatherMain.shareBitmap;
                // Without a share bitmap no file is written, but the snapshot, recycle and delete
                // steps below still run.
                if (screenshot != null) {
                    String path = (String) this.first;
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(path);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        screenshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        WeatherLog.error("WeatherMain", "savePic() exception:" + e.getMessage());
                    } finally {
                        // The stream is closed in finally, so a failed compress or flush still
                        // releases the file. Close errors are only logged.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                WeatherLog.verbose("WeatherMain", e.getMessage());
                            }
                        }
                    }
                }
                // The snapshot is built, and a UiTask wrapping this runnable with type 19 is
                // posted 100 ms later, only while the activity's handler exists.
                if (weatherMain.handler != null) {
                    WeatherMain.shareSnapshot = WeatherMain.createShareSnapshot(weatherMain);
                    Handler handler = weatherMain.handler;
                    if (handler != null) {
                        handler.postDelayed(new UiTask(this, 19), 100L);
                    }
                }
                Bitmap bitmap = weatherMain.shareBitmap;
                // A live bitmap is recycled and the field cleared after saving. An already
                // recycled one is left in place.
                if (bitmap != null && !bitmap.isRecycled()) {
                    weatherMain.shareBitmap.recycle();
                    weatherMain.shareBitmap = null;
                }
                WeatherUtils.getInstance();
                // Every file in the share directory except the File in second is passed to
                // deletion.
                WeatherUtils.deleteFilesExcept(new File(StringHelper.appendTwoTexts(new StringBuilder(), weatherMain.shareDirPath, "/")), (File) this.second);
                return;
            }
            case 16: {
                Object recyclerView = this.first;
                Object settings = this.owner;
                // On blur-capable devices the helper reacts to the list's scroll. Otherwise, only
                // when WeatherUtils.overseas is set, the title divider shows while the list is
                // shifted up or not at its top.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    WeatherSettings weatherSettings = (WeatherSettings) settings;
                    weatherSettings.settingsHelper.applyScroll((RecyclerView) recyclerView, weatherSettings.toolbarShadowHeight, weatherSettings.toolbar, null, weatherSettings);
                } else if (WeatherUtils.overseas) {
                    WeatherSettings weatherSettings2 = (WeatherSettings) settings;
                    weatherSettings2.toolbar.setTitleDividerVisibility(((RecyclerView) recyclerView).getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop((RecyclerView) recyclerView));
                }
                // The configuration in second reaches the helper whenever one exists, whichever
                // scroll branch ran.
                FastScrollerBuilder fastScrollerBuilder = ((WeatherSettings) settings).blurHelper;
                if (fastScrollerBuilder != null) {
                    fastScrollerBuilder.onConfigurationChanged((Configuration) this.second);
                    return;
                }
                return;
            }
            case 17: {
                // The dialog needs a live Context, so both the Reference and its referent are
                // checked, and a cleared referent skips the dialog silently. Cases 18 to 23 repeat
                // this for other activities.
                Reference reference = ((WeatherAboutActivity) this.owner).handler.getReference();
                if (reference != null && reference.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) reference.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            case 18: {
                Reference reference2 = ((EarthquakeDemoActivity) this.owner).handler.getReference();
                if (reference2 != null && reference2.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) reference2.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            case 19: {
                // Here the reference is a field of the activity itself rather than of its handler.
                Reference reference3 = ((EarthquakePreferenceActivity) this.owner).activityRef;
                if (reference3 != null && reference3.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) ((EarthquakePreferenceActivity) this.owner).activityRef.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            case 20: {
                Object recyclerView = this.first;
                Object activity = this.owner;
                // Unlike case 16 there is no overseas fallback. Without blur support, only the
                // configuration change is forwarded.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    EarthquakePreferenceActivity earthquakePreferenceActivity = (EarthquakePreferenceActivity) activity;
                    earthquakePreferenceActivity.eventTracker.applyScroll((RecyclerView) recyclerView, earthquakePreferenceActivity.contentTopPadding, earthquakePreferenceActivity.toolbar, null, earthquakePreferenceActivity);
                }
                FastScrollerBuilder fastScrollerBuilder2 = ((EarthquakePreferenceActivity) activity).scrollHelper;
                if (fastScrollerBuilder2 != null) {
                    fastScrollerBuilder2.onConfigurationChanged((Configuration) this.second);
                    return;
                }
                return;
            }
            case 21: {
                Reference reference4 = ((EarthquakeWebActivity) this.owner).handler.getReference();
                if (reference4 != null && reference4.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) reference4.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            case 22: {
                Reference reference5 = ((EarthquakeRouterActivity) this.owner).handler.getReference();
                if (reference5 != null && reference5.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) reference5.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            case 23: {
                Reference reference6 = ((EarthquakeRouterPadSearchActivity) this.owner).handler.getReference();
                if (reference6 != null && reference6.get() != null) {
                    PermissionUtils.showPermissionDialog((Context) reference6.get(), (DialogInterface.OnClickListener) this.first, (DialogInterface.OnClickListener) this.second);
                }
                return;
            }
            default: {
                // The default branch replaces the banner rows stored for the area id in first with
                // the BannerBean list in second.
                List list = (List) this.second;
                String areaId = (String) this.first;
                try {
                    // An unstable client is acquired for the banner URI and closed on each exit
                    // below. A close failure is added as suppressed to the error being rethrown.
                    ContentProviderClient client = WeatherUtils.contentResolver.acquireUnstableContentProviderClient(BannerTable.CONTENT_URI);
                    try {
                        // An empty area id deletes and inserts nothing. A null or empty list
                        // deletes the area's rows without inserting any, leaving the area with no
                        // banners.
                        if (!TextUtils.isEmpty(areaId)) {
                            client.delete(BannerTable.CONTENT_URI, "area_id=? ", new String[]{areaId});
                            if (list != null && !list.isEmpty()) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    BannerBean bannerBean = (BannerBean) iterator.next();
                                    // Null entries are skipped. Each remaining bean becomes one
                                    // row keyed by area_id.
                                    if (bannerBean != null) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("area_id", areaId);
                                        contentValues.put("updatetime", bannerBean.getUpdateTime());
                                        contentValues.put("banner_icon", bannerBean.getIcon());
                                        contentValues.put("banner_text", bannerBean.getText());
                                        contentValues.put("url", bannerBean.getUrl());
                                        contentValues.put("url_type", Integer.valueOf(bannerBean.getUrlType()));
                                        contentValues.put("backup_url", bannerBean.getBackupUrl());
                                        contentValues.put("backup_url_type", Integer.valueOf(bannerBean.getBackupUrlType()));
                                        contentValues.put("type", Integer.valueOf(bannerBean.getType()));
                                        contentValues.put("extra", bannerBean.getExtraStr());
                                        contentValues.put("videoUrl", bannerBean.getVideoUrl());
                                        contentValues.put("stVideoDpLink", bannerBean.getStVideoDpLink());
                                        client.insert(BannerTable.CONTENT_URI, contentValues);
                                    }
                                }
                            }
                        }
                        if (client != null) {
                            client.close();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        if (client != null) {
                            try {
                                client.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                } catch (Exception e) {
                    // Exceptions from acquiring, writing or closing are logged and reported with
                    // the area id instead of propagating.
                    WeatherLog.error("WeatherUtils", "addBannerToDb() exception:" + e.getMessage());
                    FfpmReporter.getInstance();
                    FfpmReporter.reportBannerSqlAbnormal("10012_40_1", "addBannerToDb() exception:" + e.getMessage(), areaId);
                    return;
                }
            }
        }
    }

    /**
     * Takes type last. Case 12 uses this form for its delayed case 13 task, putting the config in
     * first, the address in second and the body in owner.
     */
    public TaskRunnable(Object first, Object second, Object owner, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    /**
     * Takes type first, with owner before first and second. Case 2 uses this form to build its
     * case 1 follow-up.
     */
    public TaskRunnable(int type, Object owner, Object first, Object second) {
        this.type = type;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /** The pending runnables of a lifecycle DispatchQueue (a private field of the served class). */
    private static Queue<Runnable> queueOf(DispatchQueue dispatchQueue) {
        try {
            // Reads the private queue field by name. A reflective failure is rethrown as
            // IllegalStateException, which case 3 lets propagate.
            java.lang.reflect.Field field = DispatchQueue.class.getDeclaredField("queue");
            field.setAccessible(true);
            return (Queue<Runnable>) field.get(dispatchQueue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
