/*
 * Shows the weather alert details for one city in a scrolling list, filled either from string-list
 * extras of the launching intent or, when opened from an alert notification, by a background load
 * task. onCreate reads the extras into fields, then either starts the load task or copies the
 * lists, cancels a matching notification, builds the views and registers a broadcast receiver.
 * onNewIntent refreshes the same fields and restarts the load task when the notification flag is
 * set. onDestroy clears and drops the lists, cancels the task, and removes the listener and
 * receiver added at creation.
 */
package com.vivo.weather;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.adapter.CityAlertAdapter;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.common.RecyclerViewLinearLayoutManager;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import java.util.ArrayList;

public class CityAlertActivity extends BaseActivity {
    private static final String TAG = "CityAlertActivity";

    public VToolbar toolbar;
    public VRecyclerView recyclerView = null;
    public CityAlertAdapter adapter = null;
    public View emptyView;
    public WeatherUtils utils = null;

    /**
     * Parallel lists, one entry per alert index. initViews hands these same list objects to the
     * adapter, so clearing one here also empties the adapter's data, while reassigning a field
     * does not.
     */
    public ArrayList<String> types = null;
    public ArrayList<String> contents = null;
    public ArrayList<String> publishers = null;
    public ArrayList<String> levels = null;
    public ArrayList<String> descriptions = null;
    public ArrayList<String> descriptionsEn = null;
    public ArrayList<String> sources = null;
    public ArrayList<String> durations = null;

    /**
     * Despite the empty-string defaults, these take whatever getStringExtra returns, which is null
     * when the extra is absent.
     */
    public String cityId = "";
    public String city = "";
    public boolean mIsLocal = false;
    public boolean mIsNotice = false;
    /**
     * Created only by registerLocaleReceiver, so it stays null on the notification path; onDestroy
     * checks it before unregistering.
     */
    public AppBroadcastReceiver localeReceiver = null;
    public boolean isForeign = false;
    public boolean isFlipCard = false;
    public boolean isWeatherAlertNotify = false;
    public boolean isFromPadWidgetAlert = false;
    public Intent intent = null;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set on the notification path in onCreate and onNewIntent, and cancelled and cleared in
     * onDestroy.
     */
    public androidx.core.app.CityAlertLoadTask loadTask = null;

    /**
     * Changed in onConfigurationChanged only when the window check accepts the previous value
     * together with the new configuration.
     */
    public boolean lastPadMode = false;
    /**
     * Added to the application's listeners in onCreate and removed in onDestroy, so both calls
     * must stay paired.
     */
    public final CityAlertCallback weatherListener = new CityAlertCallback(this);

    /**
     * Does nothing while recyclerView is still null, as it is before initViews runs.
     */
    public final void refreshRecyclerView() {
        VRecyclerView vRecyclerView = recyclerView;
        if (vRecyclerView != null) {
            vRecyclerView.scrollBackToTop();
        }
    }

    /**
     * Only a notification launch that did not come from the pad widget reopens the main screen
     * first, passing the city's list position. Example: notify true and pad widget false opens the
     * main screen with pos, then finishes; notify true and pad widget true only finishes.
     */
    public final void handleBack() {
        if (isWeatherAlertNotify && !isFromPadWidgetAlert) {
            int cityPos = utils.getCityPosition(cityId);
            Intent intent2 = new Intent(this, WeatherMain.class);
            intent2.putExtra("is_from_notify", true);
            intent2.putExtra("pos", cityPos);
            WeatherLog.debug(TAG, "handleBack pos=" + cityPos);
            startActivity(intent2);
        }
        finish();
    }

    /**
     * Listens for locale, font configuration, font size and close-system-dialogs broadcasts,
     * registered as exported through ContextCompat. onDestroy unregisters it.
     */
    public final void registerLocaleReceiver() {
        localeReceiver = new AppBroadcastReceiver(this, 12);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        ContextCompat.registerReceiver(this, this.localeReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    public final void initViews() {
        toolbar = (VToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.weather_alert_detail));
        toolbar.setNavigationIcon(3859);
        // The same listener class is used for the title below; the second argument is 0 here and 1
        // there.
        toolbar.setNavigationOnClickListener(new CityAlertClickListener(this, 0));

        recyclerView = (VRecyclerView) findViewById(R.id.recyclerview);

        emptyView = findViewById(R.id.empty_view);
        RecyclerViewLinearLayoutManager recyclerViewLinearLayoutManager = new RecyclerViewLinearLayoutManager(1);
        recyclerView.setLayoutManager(recyclerViewLinearLayoutManager);
        // The adapter starts with every list null and isForeign false, and is attached before it
        // is pointed at this activity's data.
        adapter = new CityAlertAdapter();
        adapter.types = null;
        adapter.contents = null;
        adapter.publishers = null;
        adapter.levels = null;
        adapter.descriptions = null;
        adapter.sources = null;
        adapter.durations = null;
        adapter.isForeign = false;
        adapter.context = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.ToolbarDividerScrollListener(this, 2));

        // Assigns references, not copies. This must come after onCreate has filled the lists, or
        // the adapter receives nulls.
        adapter.types = types;
        adapter.contents = contents;
        adapter.levels = levels;
        adapter.descriptions = descriptions;
        adapter.isForeign = isForeign;
        adapter.sources = sources;
        adapter.durations = durations;
        adapter.publishers = publishers;
        // Forces a full rebind, because the data changed after the adapter was attached.
        adapter.notifyDataSetChanged();
        ContentResolver contentResolver2 = WeatherUtils.contentResolver;
        toolbar.setOnTitleClickListener(new CityAlertClickListener(this, 1));
    }

    /**
     * Sends the system back key through handleBack, so its notification-launch rule also applies
     * here.
     */
    @Override
    public final void onBackPressed() {
        WeatherLog.info(TAG, "onBackPressed()");
        handleBack();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Pad mode is read before the super call. lastPadMode takes the new value only when the
        // window check passes.
        boolean isPadMode = WeatherUtils.isPad(this);
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(lastPadMode, configuration)) {
            lastPadMode = isPadMode;
        }
        super.onConfigurationChanged(configuration);
        WeatherLog.debug(TAG, "onConfigurationChanged newConfig=" + configuration);
        // On tablets the list gets equal left and right padding from one dimension resource,
        // re-read on each configuration change.
        if (WeatherUtils.isPad()) {
            if (recyclerView != null) {
                WeatherUtils.setHorizontalPadding(recyclerView, getResources().getDimensionPixelOffset(2131165306), getResources().getDimensionPixelOffset(2131165306));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ContentResolver contentResolver = WeatherUtils.contentResolver;
        super.onCreate(bundle);
        setContentView(R.layout.activity_city_alert);
        WeatherUtils.applyStatusBarInsets(this, getWindow().getDecorView().findViewById(android.R.id.content));
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        // A failure while reading extras is only logged. Fields not yet read keep their defaults,
        // so if it happens early, isWeatherAlertNotify stays false and the list path runs.
        try {
            intent = getIntent();
            WeatherLog.debug(TAG, "mIntent= " + intent);
            utils = WeatherUtils.getInstance();
            if (intent != null) {
                WeatherUtils.setComeFrom(intent);
                isWeatherAlertNotify = intent.getBooleanExtra("is_from_notify", false);
                mIsLocal = intent.getBooleanExtra("isLocal", false);
                mIsNotice = intent.getBooleanExtra("isNotice", false);
                cityId = intent.getStringExtra("cityId");
                city = intent.getStringExtra("city");
                isForeign = intent.getBooleanExtra("foreign", false);
                isFlipCard = intent.getBooleanExtra("flipCard", false);
                WeatherLog.debug(TAG, "mWeatherAlertNotify=" + isWeatherAlertNotify + ",mIsLocal=" + mIsLocal + ",mIsNotice" + mIsNotice + ",mCityId" + cityId + ",mCity=" + city);
                isFromPadWidgetAlert = this.intent.getBooleanExtra("fromPadWidgetAlert", false);
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "get Intent error!", e);
        }
        // On the notification path the data comes from the load task, started with a single
        // empty-string argument. Lists, views and the receiver are not set up here.
        if (isWeatherAlertNotify) {
            loadTask = new androidx.core.app.CityAlertLoadTask(this);
            loadTask.execute(new String[]{""});
        } else {
            if (intent != null) {
                // Each of these lists is copied into a new ArrayList when present and left null
                // otherwise. sources and durations below keep the intent's own list objects.
                if (intent.getStringArrayListExtra("type") != null) {
                    types = new ArrayList<>(intent.getStringArrayListExtra("type"));
                }
                if (intent.getStringArrayListExtra("content") != null) {
                    contents = new ArrayList<>(intent.getStringArrayListExtra("content"));
                }
                if (intent.getStringArrayListExtra("publisher") != null) {
                    publishers = new ArrayList<>(intent.getStringArrayListExtra("publisher"));
                }
                if (intent.getStringArrayListExtra("level") != null) {
                    levels = new ArrayList<>(intent.getStringArrayListExtra("level"));
                }
                if (intent.getStringArrayListExtra("description") != null) {
                    descriptions = new ArrayList<>(intent.getStringArrayListExtra("description"));
                }
                if (intent.getStringArrayListExtra("descriptionEn") != null) {
                    descriptionsEn = new ArrayList<>(intent.getStringArrayListExtra("descriptionEn"));
                }
                sources = intent.getStringArrayListExtra("source");
                durations = intent.getStringArrayListExtra("duration");
                // mIsLocal takes precedence over mIsNotice, so at most one notification is cancelled.
                if (mIsLocal) {
                    NotificationHelper.getInstance().cancelNotification(1000, this);
                } else if (mIsNotice) {
                    NotificationHelper.getInstance().cancelNotification(2000, this);
                }
                // The page finishes when types, levels, contents or publishers is missing or
                // empty. finish does not return from this method, so initViews and
                // registerLocaleReceiver still run afterwards.
                if (types == null || types.size() == 0 || levels == null || levels.size() == 0 || contents == null || contents.size() == 0 || publishers == null || publishers.size() == 0) {
                    finish();
                }
            }
            initViews();
            registerLocaleReceiver();
        }
        // Registered on both paths, matching the unconditional removal in onDestroy.
        WeatherApplication.instance.addStateListener(weatherListener);
        ContentResolver contentResolver2 = WeatherUtils.contentResolver;
    }

    @Override
    public final void onDestroy() {
        // Each list is cleared and nulled behind a null check, since any of them may never have
        // been assigned.
        super.onDestroy();
        if (publishers != null) {
            publishers.clear();
            publishers = null;
        }
        if (types != null) {
            types.clear();
            types = null;
        }
        if (contents != null) {
            contents.clear();
            contents = null;
        }
        if (levels != null) {
            levels.clear();
            levels = null;
        }
        if (recyclerView != null && adapter != null) {
            adapter = null;
            // Detaches the adapter so the recycler view no longer holds it.
            recyclerView.setAdapter((RecyclerView.Adapter) null);
        }
        if (descriptions != null) {
            descriptions.clear();
            descriptions = null;
        }
        if (loadTask != null) {
            // cancel(true) allows a running load to be interrupted.
            loadTask.cancel(true);
            loadTask = null;
        }
        if (descriptionsEn != null) {
            descriptionsEn.clear();
            descriptionsEn = null;
        }
        WeatherApplication.instance.removeStateListener(weatherListener);
        if (localeReceiver != null) {
            // Only reached when registerLocaleReceiver ran, which happens only on the list path.
            unregisterReceiver(localeReceiver);
        }
        WeatherUtils.clearInputMethodReferences(this);
        WeatherUtils.unbindActivityViews(this);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        super.onMultiWindowModeChanged(z, configuration);
        ContentResolver contentResolver = WeatherUtils.contentResolver;
    }

    /**
     * Only the notification, local, notice, city and pad-widget fields are refreshed. isForeign,
     * isFlipCard and the stored intent keep their onCreate values, and a new intent without the
     * notification flag changes no displayed data.
     */
    @Override
    public final void onNewIntent(Intent intent2) {
        super.onNewIntent(intent2);
        utils = WeatherUtils.getInstance();
        if (intent2 != null) {
            try {
                WeatherUtils.setComeFrom(intent2);
                isWeatherAlertNotify = intent2.getBooleanExtra("is_from_notify", false);
                mIsLocal = intent2.getBooleanExtra("isLocal", false);
                mIsNotice = intent2.getBooleanExtra("isNotice", false);
                cityId = intent2.getStringExtra("cityId");
                city = intent2.getStringExtra("city");
                isFromPadWidgetAlert = intent2.getBooleanExtra("fromPadWidgetAlert", false);
            } catch (Exception e) {
                WeatherLog.error(TAG, "onNewIntent error!", e);
            }
        }
        WeatherLog.warning(TAG, "mWeatherAlertNotify=" + isWeatherAlertNotify + ",mIsLocal=" + mIsLocal + ",mIsNotice=" + mIsNotice + ",mCityId=" + cityId + ",mCity=" + city);
        if (isWeatherAlertNotify) {
            // Any earlier task is cancelled before a new one replaces it in loadTask.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new androidx.core.app.CityAlertLoadTask(this);
            loadTask.execute(new String[]{""});
        }
    }

    @Override
    public final void onResume() {
        // Exposure is reported on every resume, including each return from another screen, not
        // just once after creation.
        super.onResume();
        // The page is reported as "2" when opened from a flip card and as "1" otherwise.
        if (isFlipCard) {
            DcReporter.getInstance();
            DcReporter.reportAlertExposure("2");
        } else {
            DcReporter.getInstance();
            DcReporter.reportAlertExposure("1");
        }
    }

}
