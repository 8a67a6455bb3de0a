/*
 * Shows the weather-alert detail screen for one city inside an AlertDetailFragment. onCreate
 * styles the window, then reads the launch intent: origin flags, city id and name, and string-list
 * extras for the alert types, contents, levels and related fields. It then attaches the fragment
 * under the tag TAG, or reuses the one restored after recreation. onNewIntent refreshes only the
 * origin fields and, for notification launches, restarts the fragment's load task. isFromNotify,
 * fromPadWidgetOrPushAlert and cityId are shared with handleBack, which may reopen WeatherMain at
 * the city's position before finishing.
 */
package com.vivo.weather.alert;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.RowsLoadTask;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import app.task2.ActionTask;
import app.weather.ui2.AlertDetailFragment;
import app.weather.ui2.CityAlertClickListener;

import java.util.ArrayList;

public class CityAlertActivity extends BaseFragmentActivity {
    private static final String TAG = "CityAlertActivity";
    /**
     * Set in onCreate and again in onNewIntent; handleBack needs it to look up the city position.
     */
    public WeatherUtils weatherUtils = null;
    /**
     * Alert lists copied from the intent's string-list extras in onCreate; each stays null when
     * its extra is absent or the launch came from a notification, and all are passed to
     * AlertDetailFragment.newInstance in that state.
     */
    public ArrayList types = null;
    public ArrayList contents = null;
    public ArrayList publishers = null;
    public ArrayList levels = null;
    public ArrayList descriptions = null;
    public ArrayList descriptionsEn = null;
    public ArrayList sources = null;
    public ArrayList durations = null;
    public VToolbar toolbar = null;
    /**
     * Intent.getStringExtra returns null for a missing key, so after onCreate or onNewIntent this
     * can be null rather than the empty default.
     */
    public String cityId = "";
    public String city = "";
    public boolean isLocal = false;
    public boolean isNotice = false;
    public boolean foreign = false;
    /**
     * Read only in onCreate; onResume uses it to choose which exposure code to report.
     */
    public boolean flipCard = false;
    public boolean isFromNotify = false;
    /**
     * When true, handleBack finishes without reopening WeatherMain, even for notification
     * launches.
     */
    public boolean fromPadWidgetOrPushAlert = false;
    public Intent intent = null;
    public AlertDetailFragment fragment = null;
    public static final int DEFAULT_FLAG = 0;

    /**
     * System back takes the same path as handleBack, so notification launches return to the main
     * screen.
     */
    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // applyActivityTheme runs before super.onCreate and setContentView, so any theme it sets
        // is in place before the layout inflates.
        boolean isLocateProgClickSearchCity = WeatherUtils.overseas;
        if (isLocateProgClickSearchCity) {
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_city_detail);
        toolbar = findViewById(R.id.title_bar);

        boolean isVSystemOS15;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }

        // Decides the toolbar title divider and the navigation-bar argument below; outside the
        // overseas branch the call always receives true.
        isVSystemOS15 = OsUtils.isRomVersionAtLeast7();
        View rootView = findViewById(R.id.detail_layout);
        boolean isSystemOSSDKAboveS = OsUtils.isRomVersionSupported();
        if (isSystemOSSDKAboveS) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        if (isLocateProgClickSearchCity) {
            toolbar.setTitleDividerVisibility(!isVSystemOS15);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, DEFAULT_FLAG, isVSystemOS15);
            ActivityWindowUtils.setRootBgColor(this, true);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, DEFAULT_FLAG, true);
        }

        // Failures while reading extras are only logged, so each field keeps whatever value it
        // held before the failing read.
        try {
            intent = getIntent();
            WeatherLog.debug(TAG, "mIntent= " + intent);
            weatherUtils = WeatherUtils.getInstance();
            if (intent != null) {
                WeatherUtils.setComeFrom(intent);
                isFromNotify = intent.getBooleanExtra("is_from_notify", false);
                isLocal = intent.getBooleanExtra("isLocal", false);
                isNotice = intent.getBooleanExtra("isNotice", false);
                cityId = intent.getStringExtra("cityId");
                city = intent.getStringExtra("city");
                foreign = intent.getBooleanExtra("foreign", false);
                flipCard = intent.getBooleanExtra("flipCard", false);
                WeatherLog.debug(TAG, "mWeatherAlertNotify=" + isFromNotify + ",mIsLocal=" + isLocal + ",mIsNotice" + isNotice + ",mCityId" + cityId + ",mCity=" + city);
                fromPadWidgetOrPushAlert = intent.getBooleanExtra("fromPadWidgetOrPushAlert",false);
            }
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "get Intent error!",e);
        }

        toolbar.setTitle(getString(R.string.weather_alert_detail));
        toolbar.setNavigationIcon(0x0f13);
        toolbar.setNavigationOnClickListener(new CityAlertClickListener(this, 0));

        toolbar.setOnTitleClickListener(new CityAlertClickListener(this, 1));

        // List extras are read only for non-notification launches; the notification path hands
        // null lists to the fragment.
        if (!isFromNotify) {
            if (intent != null) {
                if (intent.getStringArrayListExtra("type") != null) {
                    types = new ArrayList(intent.getStringArrayListExtra("type"));
                }
                if (intent.getStringArrayListExtra("content") != null) {
                    contents = new ArrayList(intent.getStringArrayListExtra("content"));
                }
                if (intent.getStringArrayListExtra("publisher") != null) {
                    publishers = new ArrayList(intent.getStringArrayListExtra("publisher"));
                }
                if (intent.getStringArrayListExtra("level") != null) {
                    levels = new ArrayList(intent.getStringArrayListExtra("level"));
                }
                if (intent.getStringArrayListExtra("description") != null) {
                    descriptions = new ArrayList(intent.getStringArrayListExtra("description"));
                }
                if (intent.getStringArrayListExtra("descriptionEn") != null) {
                    descriptionsEn = new ArrayList(intent.getStringArrayListExtra("descriptionEn"));
                }
                sources = intent.getStringArrayListExtra("source");
                durations = intent.getStringArrayListExtra("duration");

                // isLocal takes precedence, so at most one notification is cancelled even if both
                // flags are set.
                if (isLocal) {
                    NotificationHelper.getInstance().cancelNotification(1000, this);
                } else if (isNotice) {
                    NotificationHelper.getInstance().cancelNotification(2000, this);
                }
                // The four lists are checked in this order, and the first null or empty one closes
                // the screen; for example, types ["x"] with empty levels finishes at the second
                // check. descriptions, descriptionsEn, sources and durations are never checked.
                // finish() only schedules the close, so the fragment below is still created.
                if (types == null || types.size() == 0) {
                    finish();
                } else if (levels == null || levels.size() == 0) {
                    finish();
                } else if (contents == null || contents.size() == 0) {
                    finish();
                } else if (publishers == null || publishers.size() == 0) {
                    finish();
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a fresh start a new fragment is added. After recreation the FragmentManager has
        // already restored the tagged fragment, so a new one is built only if none is found, which
        // avoids stacking duplicates.
        if (savedInstanceState == null) {
            fragment = AlertDetailFragment.newInstance(city,  cityId, isFromNotify, foreign, types, contents, levels, descriptions, sources, durations, publishers, descriptionsEn);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                if(!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.alert_fragment_content, fragment, TAG);
                }
                // commitAllowingStateLoss commits even after state was saved instead of throwing
                // IllegalStateException; any other failure is logged and the screen stays without
                // the fragment.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                WeatherLog.error(TAG, e.getMessage());
            }
        } else {
            fragment = (AlertDetailFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = AlertDetailFragment.newInstance(city, cityId, isFromNotify, foreign, types, contents, levels, descriptions, sources, durations, publishers, descriptionsEn);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    if (!fragment.isAdded()) {
                        fragmentTransaction.add(R.id.alert_fragment_content, fragment, TAG);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                }catch (Exception e){
                    WeatherLog.error(TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WeatherUtils.clearInputMethodReferences(this);
        WeatherUtils.unbindActivityViews(this);

    }

    /**
     * Only the origin fields are refreshed; the alert lists, foreign, flipCard and the stored
     * intent keep the values from the first launch.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weatherUtils = WeatherUtils.getInstance();
        if (intent != null) {
            try {
                WeatherUtils.setComeFrom(intent);
                isFromNotify = intent.getBooleanExtra("is_from_notify", false);
                isLocal = intent.getBooleanExtra("isLocal", false);
                isNotice = intent.getBooleanExtra("isNotice", false);
                cityId = intent.getStringExtra("cityId");
                city = intent.getStringExtra("city");
                fromPadWidgetOrPushAlert = intent.getBooleanExtra("fromPadWidgetOrPushAlert",false);
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "onNewIntent error!",e);
            }
        }
        WeatherLog.info(TAG, "mWeatherAlertNotify=" + isFromNotify + ",mIsLocal=" + isLocal + ",mIsNotice=" + isNotice + ",mCityId=" + cityId
                + ",mCity=" + city);
        // An AsyncTask can run only once, so any running task is cancelled with interruption and
        // replaced by a fresh RowsLoadTask started with a single empty-string argument.
        if(isFromNotify && fragment != null){
            // Restart the fragment's loading task
            AsyncTask task = fragment.loadTask;
            if (task != null) {
                task.cancel(true);
            }
            fragment.loadTask = new RowsLoadTask(fragment);
            fragment.loadTask.execute(new String[]{""});
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports exposure code "2" for flip-card launches and "1" for all others, on every
        // resume.
        if (flipCard) {
            DcReporter.getInstance();
            DcReporter.reportAlertExposure("2");
        } else {
            DcReporter.getInstance();
            DcReporter.reportAlertExposure("1");
        }
        boolean isLocateProgClickSearchCity = WeatherUtils.overseas;
        // Posting to the toolbar runs the task on the UI thread after the messages already queued,
        // such as pending layout.
        if(isLocateProgClickSearchCity && null != toolbar){
            toolbar.post(new ActionTask(this, 14));
        }

    }

    /**
     * Does nothing until the fragment and its recycler view exist.
     */
    public final void refreshRecyclerView() {
        if(fragment != null && fragment.recyclerView != null) {
            fragment.recyclerView.scrollBackToTop();
        }
    }

    /**
     * Example: a launch with isFromNotify true and fromPadWidgetOrPushAlert false starts
     * WeatherMain with is_from_notify and the position of cityId, then finishes; any other
     * combination only finishes.
     */
    public final void handleBack() {
        if (isFromNotify && !fromPadWidgetOrPushAlert) {
            int pos = weatherUtils.getCityPosition(cityId);
            Intent intent = new Intent(this, WeatherMain.class); // 创建意图
            intent.putExtra("is_from_notify", true); // 要传递的数据 (key-value)
            intent.putExtra("pos", pos); // 要传递的数据 (key-value)
            WeatherLog.debug(TAG, "handleBack pos=" + pos);
            startActivity(intent); // 启动
        }
        this.finish();
    }
}
