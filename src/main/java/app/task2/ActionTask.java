/*
 * Runs one of many small jobs on a target object, chosen by the integer code given to the
 * constructor, so a single Runnable type can be posted to handlers and executors for unrelated
 * work. Most cases are UI follow-ups: closing an activity with the system close animation, showing
 * scroll bars, recoloring spans, refreshing adapters and resizing views. Two cases do background
 * work: one loops evicting idle connections from an OkHttp pool, and one restores three network
 * cache tables from SQLite into in-memory maps. Any code without its own case, including 6, is
 * handled by the default branch as an EarthquakeRouterActivity close.
 */
package app.task2;

import android.text.Spanned;
import app.dialog.ActionClickListener;

import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.emoji2.text.SpringFrameLoop;

import app.adapter.ForecastSettingListAdapter;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.biddingsdk.third.list.video.EmptyListNativeAdContainer;
import com.vivo.expose.debug.HideDebugOverlayView;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.about.DomesticPolicyActivity;
import com.vivo.weather.about.WeatherAboutActivity;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.earthquake.AlertDemoPreference;
import com.vivo.weather.earthquake.EarthquakeDemoActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import expose.ExposeCache;

import overlay.OperateViewHolder;
import overlay.OverlayState;

import app.weather.attr.TypedAttributes;

import app.network.cache.ConnectionInfo;
import app.network.cache.DatabaseHolder;
import app.network.cache2.ConnectionDbHolder;
import app.network.cache2.ConnectionRecord;
import app.network.cache2.TrackerHolder;
import app.gartavia.HostCacheDataBase;
import app.gartavia.HostCacheDeleteCallback;
import app.gartavia.ResolveResult;
import app.shape.NewsDataManager;
import app.core2.MultiRoleHandler;
import app.ui.image.CompositeBridge;
import app.cloud.RootRenderer;
import app.earthquake.TaggedListener;
import app.earthquake.ActionRunnable;
import app.expose.ViewUtils;
import app.refresh.RefreshActionTask;
import app.viewmodel.DataViewModel;
import app.weather.ui2.AlertDetailFragment;
import sqlitedao.RowData;
import sqlitedao.SQLiteManager;
import hostcache.HostCacheHolder;
import pager.StringHelper;
import app.spring.TickerTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import okhttp3.ConnectionPool;

/**
 * Both fields are final, so a posted task always does the same job on the same object each time it
 * runs.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the case in run; codes 0 to 28 except 6 have their own case, and any other value
     * reaches the default branch.
     */
    public final int action;
    /**
     * The object the chosen case works on; its required type depends on action, and some cases
     * unwrap it one level further through a holder's own target field.
     */
    public final Object target;

    public ActionTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts target to the type it expects, so a code paired with a different type
        // throws ClassCastException at the cast rather than doing partial work.
        switch (this.action) {
            case 0:
                EmptyListNativeAdContainer emptyListNativeAdContainer = (EmptyListNativeAdContainer) ((CompositeBridge) this.target).target;
                int defaultType = EmptyListNativeAdContainer.DEFAULT_TYPE;
                Objects.requireNonNull(emptyListNativeAdContainer);
                return;
            // Detaches the debug overlay through the chain: view, then its removeSelfListener
            // handler, then the OperateViewHolder that owns the WindowManager.
            case 1:
                HideDebugOverlayView hideDebugOverlayView = (HideDebugOverlayView) this.target;
                OverlayState removeSelfListener = hideDebugOverlayView.removeSelfListener;
                // Nothing happens when no listener is set or the holder has no WindowManager, so
                // this case is harmless to run twice.
                if (removeSelfListener != null) {
                    MultiRoleHandler mainHandler = (MultiRoleHandler) removeSelfListener;
                    OperateViewHolder operateViewHolder = (OperateViewHolder) mainHandler.target;
                    WindowManager windowManager = operateViewHolder.windowManager;
                    // The view is removed first and attached is cleared only after removeView
                    // returns, so a failed removal leaves the holder still marked as attached.
                    if (windowManager != null) {
                        windowManager.removeView((HideDebugOverlayView) operateViewHolder.view);
                        ((OperateViewHolder) mainHandler.target).attached = false;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Points this instance at the static cacheMap and cacheKey as they are when the
                // task runs; later reassignments of those statics are not seen here.
                ExposeCache stateHolder = (ExposeCache) this.target;
                stateHolder.dataMap = ExposeCache.cacheMap;
                stateHolder.pageKey = ExposeCache.cacheKey;
                return;
            case 3:
                // Evicts idle connections, then waits until the next one may expire.
                while (true) {
                    ConnectionPool connectionPool = (ConnectionPool) this.target;
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    // The served OkHttp pool (4.x) evicts the idle connection that waited
                    // longest, or returns how long until the next one may expire: 0 loops at
                    // once, -1 when no connection is left.
                    waitNanos = connectionPool.getDelegate$okhttp().cleanup(nanoTime);
                    // Only a -1 result ends the run, so this task occupies its thread for as long
                    // as the pool holds any connection.
                    if (waitNanos == -1L) {
                        return;
                    }
                    // A result of 0 skips the wait and runs cleanup again at once, because another
                    // connection can be evicted right away.
                    if (waitNanos > 0L) {
                        // Object.wait takes whole milliseconds plus a nanosecond remainder; for
                        // example 2,500,000 ns becomes 2 ms and 500,000 ns, and the remainder
                        // stays below 1,000,000 as wait requires.
                        long waitMillis = waitNanos / 1000000L;
                        long remainderNanos = waitNanos - 1000000L * waitMillis;
                        ConnectionPool lockedPool;
                        lockedPool = (ConnectionPool) this.target;
                        // wait must be called while holding the monitor of the same object it is
                        // called on, or it throws IllegalMonitorStateException; a notify on the
                        // pool object wakes the loop early.
                        synchronized (lockedPool) {
                            // An interrupt is ignored, so the loop just resumes cleanup and still
                            // stops only on a -1 result.
                            try {
                                ((ConnectionPool) this.target).wait(waitMillis, (int) remainderNanos);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            // Restores three tables into memory in turn: the host cache, the connection info cache
            // and the historical connect behavior. Each has its own try block, so a failure in one
            // table is logged and the later tables are still loaded.
            case 4:
                HostCacheDataBase hostCacheDataBase = HostCacheDataBase.getInstance();
                SQLiteManager sqLiteManager = SQLiteManager.getInstance(HostCacheHolder.instance, ViewUtils.appContext);
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // queryAll returns every row of the table; the cast assumes a LinkedList of
                    // RowData.
                    for (RowData rowData : (LinkedList<RowData>) sqLiteManager.getQuery("NetworkSDK_host_cache").queryAll()) {
                        String host = rowData.getString("host", "");
                        // conn_type is stored as text; the default passed to getString is "-1.0",
                        // so a missing value still parses to -1.
                        double connTypeValue = -1;
                        String connTypeText = rowData.getString("conn_type", String.valueOf(connTypeValue));
                        if (!TextUtils.isEmpty(connTypeText)) {
                            try {
                                // Parsed as a double and then truncated: "2.0" gives 2, while text
                                // that fails to parse is logged and keeps -1.
                                connTypeValue = Double.parseDouble(connTypeText);
                            } catch (Throwable error) {
                                ViewAnimatorListenerAdapter.p("RowData", error);
                            }
                        }
                        int connType = (int) connTypeValue;
                        long ttl = rowData.getLong("ttl");
                        // ttl is an absolute expiry in epoch milliseconds; a row whose ttl equals
                        // the current time already counts as expired and is deleted asynchronously
                        // instead of being loaded.
                        if (ttl <= currentTimeMillis) {
                            HostCacheDeleteCallback deleteCallback = new HostCacheDeleteCallback(hostCacheDataBase, host, connType);
                            SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, deleteCallback);
                        } else {
                            // address holds a JSON array of strings; malformed JSON throws here,
                            // the catch below logs it, and the remaining rows and trimOldEntries
                            // are skipped.
                            JSONArray addressArray = new JSONArray(rowData.getString("address", ""));
                            ArrayList addressList = new ArrayList<>();
                            for (int index = 0; index < addressArray.length(); index++) {
                                addressList.add(addressArray.getString(index));
                            }
                            String[] addresses = (String[]) addressList.toArray(new String[addressList.size()]);
                            ResolveResult resolveResult = new ResolveResult(host, addresses, connType, ttl);
                            // The key joins host and connection type, for example "host^2", so the
                            // same host cached for two connection types keeps two entries, while a
                            // repeated pair replaces the earlier entry.
                            String cacheKey = host + "^" + connType;
                            hostCacheDataBase.cache.put(cacheKey, resolveResult);
                            // Counts rows loaded, including rows whose key replaced an existing
                            // entry.
                            hostCacheDataBase.cachedCount++;
                        }
                    }
                    // Reached only when every row loaded without an exception.
                    hostCacheDataBase.trimOldEntries(sqLiteManager);
                } catch (Exception restoreError) {
                    ViewAnimatorListenerAdapter.m("HostCacheDataBase", "restoreHostCacheDataToMemory failed" + restoreError.toString());
                }
                NewsDataManager tracker = TrackerHolder.TRACKER;
                SQLiteManager sqLiteManager2 = SQLiteManager.getInstance(HostCacheHolder.instance, ViewUtils.appContext);
                try {
                    for (RowData connectionRow : (LinkedList<RowData>) sqLiteManager2.getQuery("NetworkSDK_connection_info_cache").queryAll()) {
                        // network_id follows the same text-to-double-to-int parsing as conn_type,
                        // defaulting to -1.
                        double networkIdValue = -1;
                        String networkIdText = connectionRow.getString("network_id", String.valueOf(networkIdValue));
                        if (!TextUtils.isEmpty(networkIdText)) {
                            try {
                                networkIdValue = Double.parseDouble(networkIdText);
                            } catch (Throwable error) {
                                ViewAnimatorListenerAdapter.p("RowData", error);
                            }
                        }
                        int networkId = (int) networkIdValue;
                        String ip = connectionRow.getString("ip", "");
                        long requestTime = connectionRow.getLong("request_time");
                        long idleTime = connectionRow.getLong("idle_time");
                        String exception = connectionRow.getString("exception", "");
                        ConnectionRecord connectionRecord = new ConnectionRecord(networkId, ip, requestTime, idleTime, exception);
                        // Each row becomes a ConnectionRecord in the shared connection database
                        // holder; rows are inserted in the order queryAll returns them.
                        ConnectionDbHolder.database.insertConnectionInfoRecord(connectionRecord);
                    }
                } catch (Exception restoreError) {
                    ViewAnimatorListenerAdapter.m("ConnectionDataBase", "restoreConnectionInfoToMemory failed" + restoreError.toString());
                }
                SQLiteManager sqLiteManager3 = SQLiteManager.getInstance(HostCacheHolder.instance, ViewUtils.appContext);
                try {
                    // Trims only when the table has 500 or more rows, and then keeps the 300
                    // newest by save_time; with 520 rows, 220 are deleted.
                    if (sqLiteManager3.getQuery("NetworkSDK_connect_historical_behavior").countRows() >= 500) {
                        try {
                            // In SQLite, LIMIT -1 OFFSET 300 selects every row after the first 300
                            // of the descending order, that is, everything older than the newest
                            // 300.
                            sqLiteManager3.dao.getDatabase().execSQL("DELETE FROM NetworkSDK_connect_historical_behavior WHERE save_time IN (SELECT save_time FROM NetworkSDK_connect_historical_behavior ORDER BY save_time DESC  LIMIT -1 OFFSET 300) ");
                        } catch (Exception deleteError) {
                            ViewAnimatorListenerAdapter.u("ConnectHistoricalBehaviorDataBase", "deleteOlderConnectHistoricalBehaviorEntries failed " + deleteError.toString());
                        }
                    }
                    // Queried again after the trim, so only the remaining rows are loaded.
                    for (RowData behaviorRow : (LinkedList<RowData>) sqLiteManager3.getQuery("NetworkSDK_connect_historical_behavior").queryAll()) {
                        String behaviorIp = behaviorRow.getString("ip", "");
                        String behaviorNetworkId = behaviorRow.getString("network_id", "");
                        // num, success_num and connect_num share this -1 default, and each is
                        // parsed the same way as conn_type.
                        double defaultValue = -1;
                        String numText = behaviorRow.getString("num", String.valueOf(defaultValue));
                        double numValue = defaultValue;
                        if (!TextUtils.isEmpty(numText)) {
                            try {
                                numValue = Double.parseDouble(numText);
                            } catch (Throwable error) {
                                ViewAnimatorListenerAdapter.p("RowData", error);
                            }
                        }
                        int num = (int) numValue;
                        String successNumText = behaviorRow.getString("success_num", String.valueOf(defaultValue));
                        double successNumValue = defaultValue;
                        if (!TextUtils.isEmpty(successNumText)) {
                            try {
                                successNumValue = Double.parseDouble(successNumText);
                            } catch (Throwable error) {
                                ViewAnimatorListenerAdapter.p("RowData", error);
                            }
                        }
                        int successNum = (int) successNumValue;
                        String connectNumText = behaviorRow.getString("connect_num", String.valueOf(defaultValue));
                        double connectNumValue = defaultValue;
                        if (!TextUtils.isEmpty(connectNumText)) {
                            try {
                                connectNumValue = Double.parseDouble(connectNumText);
                            } catch (Throwable error) {
                                ViewAnimatorListenerAdapter.p("RowData", error);
                            }
                        }
                        int connectNum = (int) connectNumValue;
                        long tcpConnectTime = behaviorRow.getLong("tcp_connect_time");
                        long receiveResponseTime = behaviorRow.getLong("receive_response_time");
                        long saveTime = behaviorRow.getLong("save_time");
                        ConnectionInfo connectionInfo = new ConnectionInfo(behaviorIp, behaviorNetworkId, num, successNum, connectNum, tcpConnectTime, receiveResponseTime, saveTime);
                        // Puts happen inside a lock on the holder, keyed by ip and network id, so
                        // a later row with the same pair replaces the earlier one in the map.
                        CallbackTargetHolder behaviorCache = DatabaseHolder.instance;
                        synchronized (behaviorCache) {
                            String behaviorKey = CallbackTargetHolder.f(behaviorIp, behaviorNetworkId);
                            ((ConcurrentHashMap) behaviorCache.target).put(behaviorKey, connectionInfo);
                        }
                    }
                    return;
                } catch (Exception restoreError) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "restoreConnectionInfoToMemory failed" + restoreError.toString());
                    return;
                }
            case 5:
                androidx.fragment.app.LogStringUtils.r(this.target);
                SystemClock.uptimeMillis();
                throw null;
            case 7:
                // Uses the layout that the refresh task holds.
                RefreshActionTask refreshActionTask = (RefreshActionTask) this.target;
                // The content is reset before the flag is set, so resetContent runs while
                // mIsAnimated still has its old value.
                refreshActionTask.layout.resetContent();
                refreshActionTask.layout.mIsAnimated = true;
                return;
            case 8:
                TickerTask tickerTask = (TickerTask) this.target;
                // The frame chain runs only while running is set and a frame target exists; once
                // either fails, no repost happens and the chain stops.
                if (tickerTask.running && (SpringFrameLoop) tickerTask.target != null) {
                    // The elapsed time is measured from lastTime; for example lastTime 1000 and
                    // now 1016 passes 16 ms to onFrame.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ((SpringFrameLoop) tickerTask.target).onFrame(uptimeMillis - tickerTask.lastTime);
                    // lastTime is updated before reposting, so the next tick measures only the
                    // time since this frame.
                    tickerTask.lastTime = uptimeMillis;
                    ((Handler) tickerTask.handler).post((Runnable) tickerTask.tickRunnable);
                    return;
                }
                return;
            case 9:
                ((DomesticPolicyActivity) this.target).scrollView.setScrollBarShow(true);
                return;
            // Finishes the activity and replaces its exit transition with the platform's
            // activity_close_enter and activity_close_exit animations, looked up by name in the
            // android package; getIdentifier returns 0 when a name is not found, which requests no
            // animation for that side.
            case 10:
                WeatherAboutActivity weatherAboutActivity = (WeatherAboutActivity) this.target;
                weatherAboutActivity.finish();
                int identifier = weatherAboutActivity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                weatherAboutActivity.overridePendingTransition(weatherAboutActivity.getResources().getIdentifier("activity_close_enter", "anim", "android"), identifier);
                return;
            // Codes 11 and 12 do the same thing: they redraw the list of the adapter that owns the
            // listener.
            case 11:
                ((ForecastSettingListAdapter) ((ActionClickListener) this.target).owner).notifyDataSetChanged();
                return;
            case 12:
                ((ForecastSettingListAdapter) ((ActionClickListener) this.target).owner).notifyDataSetChanged();
                return;
            case 13:
                WeatherApplication.finishAllActivities();
                return;
            case 14:
                CityAlertActivity cityAlertActivity = (CityAlertActivity) this.target;
                // Night mode is checked first, so it decides the color even on newer ROM versions;
                // otherwise the ROM version picks between the other two colors.
                if (WeatherUtils.isNightMode(cityAlertActivity)) {
                    cityAlertActivity.toolbar.setBackgroundColor(cityAlertActivity.getColor(2131099867));
                    return;
                } else if (OsUtils.isRomVersionAtLeast7()) {
                    cityAlertActivity.toolbar.setBackgroundColor(cityAlertActivity.getColor(2131101348));
                    return;
                } else {
                    cityAlertActivity.toolbar.setBackgroundColor(cityAlertActivity.getColor(2131099814));
                    return;
                }
            case 15:
                ((AlertDetailFragment) this.target).scrollController.setEnabled(true);
                return;
            case 16:
                TypedAttributes typedAttributes = (TypedAttributes) this.target;
                // queryCities runs on whichever thread executes this task, and its result replaces
                // data wholesale.
                typedAttributes.data = typedAttributes.queryCities();
                return;
            case 17:
                try {
                    BackGroundSurfaceView backGroundSurfaceView = (BackGroundSurfaceView) this.target;
                    // With no renderer yet, nothing is reset; any exception while resetting is
                    // logged rather than thrown.
                    if (backGroundSurfaceView.renderer != null) {
                        RootRenderer rootRenderer = backGroundSurfaceView.renderer;
                        // These fields are reset together, and backupValue is cleared to an empty
                        // string.
                        rootRenderer.background = -1;
                        rootRenderer.timePeriod = 2;
                        rootRenderer.level = 1;
                        rootRenderer.backgroundEffectParams.backupValue = "";
                        return;
                    }
                    return;
                } catch (Exception removeError) {
                    StringHelper.logErrorWithBuilder(removeError, new StringBuilder("removePreBgParams error"), "BackGroundSurfaceView");
                    return;
                }
            case 18:
                ((AlertDemoPreference) this.target).bannerPager.requestLayout();
                return;
            case 19:
                // Same close sequence as code 10, applied to the demo activity.
                EarthquakeDemoActivity earthquakeDemoActivity = (EarthquakeDemoActivity) this.target;
                earthquakeDemoActivity.finish();
                int identifier2 = earthquakeDemoActivity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                earthquakeDemoActivity.overridePendingTransition(earthquakeDemoActivity.getResources().getIdentifier("activity_close_enter", "anim", "android"), identifier2);
                return;
            case 20:
                final EarthquakeSwitchPreference earthquakeSwitchPreference2 = (EarthquakeSwitchPreference) this.target;
                final ViewGroup.LayoutParams layoutParams2 = earthquakeSwitchPreference2.highlightView.getLayoutParams();
                // The height is copied only when the highlight uses RelativeLayout parameters;
                // getHeight is 0 if the card has not been laid out yet.
                if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams2).height = earthquakeSwitchPreference2.cardLayout.getHeight();
                    // Setting the parameters again is what makes the view request a new layout
                    // with the changed height.
                    earthquakeSwitchPreference2.highlightView.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            case 21:
                // Colors the range from spanStart to spanEnd with a theme color;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored, and
                // setText is then called so the view shows the updated span.
                TaggedListener taggedListener = (TaggedListener) this.target;
                ((EarthquakeSwitchPreference) taggedListener.target).alertSpannable.setSpan(new ForegroundColorSpan(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131100170, ((EarthquakeSwitchPreference) taggedListener.target).appContext)), ((EarthquakeSwitchPreference) taggedListener.target).spanStart, ((EarthquakeSwitchPreference) taggedListener.target).spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((EarthquakeSwitchPreference) taggedListener.target).alertTextView.setText(((EarthquakeSwitchPreference) taggedListener.target).alertSpannable);
                return;
            case 22:
                // Same close sequence as code 10, applied to the web activity.
                EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) this.target;
                earthquakeWebActivity.finish();
                int identifier3 = earthquakeWebActivity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                earthquakeWebActivity.overridePendingTransition(earthquakeWebActivity.getResources().getIdentifier("activity_close_enter", "anim", "android"), identifier3);
                return;
            case 23:
                ((EarthquakeAlertSettingFragment) this.target).scrollView.setScrollBarShow(true);
                return;
            case 24:
                ActionRunnable actionRunnable = (ActionRunnable) this.target;
                final EarthquakeAlertSettingFragment earthquakeAlertSettingFragment = (EarthquakeAlertSettingFragment) actionRunnable.target;
                int defaultStyle = EarthquakeAlertSettingFragment.NO_VALUE;
                // The night reminder card is restyled only when DeviceUtils.initialized is false;
                // the period and alert switch groups are always restyled.
                if (!DeviceUtils.initialized) {
                    earthquakeAlertSettingFragment.applyCardBackground(earthquakeAlertSettingFragment.nightReminderItem);
                }
                earthquakeAlertSettingFragment.applyCardBackground(earthquakeAlertSettingFragment.periodGroup);
                earthquakeAlertSettingFragment.applyCardBackground(earthquakeAlertSettingFragment.alertSwitchGroup);
                return;
            case 25:
                // Same span recoloring as code 21, applied to the fragment's tips text, with the
                // color resolved from the fragment's context.
                TaggedListener taggedListener2 = (TaggedListener) this.target;
                ((EarthquakeAlertSettingFragment) taggedListener2.target).tipsSpannable.setSpan(new ForegroundColorSpan(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131100170, ((EarthquakeAlertSettingFragment) taggedListener2.target).getContext())), ((EarthquakeAlertSettingFragment) taggedListener2.target).spanStart, ((EarthquakeAlertSettingFragment) taggedListener2.target).spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((EarthquakeAlertSettingFragment) taggedListener2.target).tipsView.setText(((EarthquakeAlertSettingFragment) taggedListener2.target).tipsSpannable);
                return;
            case 26:
                EarthquakeHistoryFragment earthquakeHistoryFragment = (EarthquakeHistoryFragment) this.target;
                // Requests currentPage as it is now. The page number is not advanced here.
                WeatherLog.verbose("EarthquakeHistoryFragment", "onScrollStateChanged loading, mCurrentPage:" + earthquakeHistoryFragment.currentPage);
                DataViewModel earthquakeViewModel = earthquakeHistoryFragment.viewModel;
                int currentPage = earthquakeHistoryFragment.currentPage;
                // The request goes through the view model's repository.
                earthquakeViewModel.repository.fetchEarthquakeHistory(currentPage);
                return;
            case 27:
                ((EarthquakeIntensityDescriptionFragment) this.target).scrollView.setScrollBarShow(true);
                return;
            case 28:
                // The fragment is reached through the listener's own target, not directly from
                // this task's target.
                EarthquakeIntensityDescriptionFragment earthquakeIntensityDescriptionFragment2 = (EarthquakeIntensityDescriptionFragment) ((TaggedListener) this.target).target;
                int defaultStyle2 = EarthquakeIntensityDescriptionFragment.UNUSED_FLAG;
                earthquakeIntensityDescriptionFragment2.updateIcons();
                return;
            default:
                // Also runs for code 6 and for any code above 28, always casting target to
                // EarthquakeRouterActivity.
                EarthquakeRouterActivity earthquakeRouterActivity2 = (EarthquakeRouterActivity) this.target;
                earthquakeRouterActivity2.finish();
                int identifier6 = earthquakeRouterActivity2.getResources().getIdentifier("activity_close_exit", "anim", "android");
                earthquakeRouterActivity2.overridePendingTransition(earthquakeRouterActivity2.getResources().getIdentifier("activity_close_enter", "anim", "android"), identifier6);
                return;
        }
    }
}
