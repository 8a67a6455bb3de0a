/*
 * Reads weather values from the launching intent, copies them into fields and into a
 * ShareDataBean, and hands that bean to a WeatherShareFragment placed in the share_fragment_frame
 * container. onCreate runs in a fixed order. It reads the overseas flag and stops locating if the
 * flag is set, then calls super and inflates the layout. Next it copies the extras, sets up the
 * toolbar, status bar insets and navigation bar, and finally attaches the fragment. On a first
 * start a new fragment is added. After recreation the fragment is looked up by its tag and is
 * rebuilt only if the manager no longer holds it. onDestroy drops any pending handler work.
 */
package com.vivo.weather.share;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.bean.ShareDataBean;
import com.vivo.weather.common.BaseHoverFragmentActivity;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.util.ArrayList;

import app.weather.share.WeatherShareFragment;

/**
 * Most public fields hold one intent extra each and are assigned only inside onCreate's intent
 * check; with no intent they keep their declared defaults and the bean stays unfilled.
 */
public class WeatherShareActivity extends BaseHoverFragmentActivity {
    public boolean isRenvoTro;
    public VToolbar toolbar;
    public ShareDataBean shareData;
    public WeatherShareFragment shareFragment = null;
    public WeatherShareActivity activity;
    public Intent intent = null;
    public int background;
    public boolean isDay;
    public int timePeriod;
    public String city;
    public String condition;
    public int tempUnitType = 0;
    public String curTemp = "";
    public String highTemp = "";
    public String lowTemp = "";
    public ForecastEntry forecastEntry = null;
    public ArrayList description = null;
    public ArrayList type = null;
    public ArrayList level = null;
    public ArrayList solution = null;
    public String aqiValue = "";
    public String aqiLevel = "";
    public boolean shouldShowRainNotice = false;
    public String conditionCode = "";

    /**
     * After onDestroy this field is null, so anything posting to it later has to check for null
     * first.
     */
    public WeakOwnerHandler handler = new WeakOwnerHandler(this);

    @Override
    public final void attachBaseContext(Context context) {
        String deviceType = DeviceUtils.getDeviceType();
        super.attachBaseContext(DensityUtils2.applyDefaultDensity(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The overseas flag is read once and reused further down to choose between the two window
        // background and navigation bar setups.
        boolean isLocating = WeatherUtils.overseas;
        if (isLocating) {
            WeatherUtils.stopLocating(this);
        }
        // Locating is stopped before super.onCreate, so it has ended before any layout or fragment
        // work begins.
        super.onCreate(savedInstanceState);
        // This self-reference is the context passed to ContextCompat.getColor when the container
        // background is set.
        activity = this;

        setContentView(R.layout.activity_share);
        intent = getIntent();

        // The bean is created even without an intent, so the fragment's arguments always hold a
        // non-null bean, possibly with no values set.
        shareData = new ShareDataBean();

        if (intent != null) {
            background = intent.getIntExtra("background", 0);
            isDay = intent.getBooleanExtra("isDay", false);
            timePeriod = intent.getIntExtra("timePeriod", 0);
            city = intent.getStringExtra("city");
            condition = intent.getStringExtra("condition");
            tempUnitType = intent.getIntExtra("tempUnitType", 0);
            String tempCurr = intent.getStringExtra("curTemp");
            // Both branches end with the extra's own value, so a missing extra leaves curTemp null
            // in place of its "" default.
            if (!"--".equals(tempCurr)) {
                curTemp = tempCurr;
            } else {
                curTemp = "--";
            }
            highTemp = intent.getStringExtra("highTemp");
            lowTemp = intent.getStringExtra("lowTemp");
            // A missing extra yields null, which the cast passes through, so the bean can carry a
            // null forecast entry.
            forecastEntry = (ForecastEntry) intent.getSerializableExtra("forecastEntry");
            isRenvoTro = intent.getBooleanExtra("isRenvoTro", false);
            // Each present list is copied into a new ArrayList owned by this activity; an absent
            // list leaves the field null.
            if (intent.getStringArrayListExtra("description") != null) {
                description = new ArrayList<>(intent.getStringArrayListExtra("description"));
            }
            if (intent.getStringArrayListExtra("type") != null) {
                type = new ArrayList<>(intent.getStringArrayListExtra("type"));
            }
            if (intent.getStringArrayListExtra("level") != null) {
                level = new ArrayList<>(intent.getStringArrayListExtra("level"));
            }
            // Solutions are read as an Integer list, while the other three lists are String lists.
            if (intent.getIntegerArrayListExtra("solution") != null) {
                solution = new ArrayList<>(intent.getIntegerArrayListExtra("solution"));
            }
            // The screenshot path is not kept in a field; it goes straight into the bean below.
            String longScreenshotFilePath = intent.getStringExtra("longScreenshotFilePath");
             // The AQI strings keep their "" default when absent, unlike highTemp, lowTemp and
             // conditionCode, which become null.
             if (intent.getStringExtra("aqiValue") != null) {
                aqiValue = intent.getStringExtra("aqiValue");
            }
            if (intent.getStringExtra("aqiLevel") != null) {
                aqiLevel = intent.getStringExtra("aqiLevel");
            }
            shouldShowRainNotice = intent.getBooleanExtra("shouldShowRainNotice", false);
            conditionCode = intent.getStringExtra("conditionCode");

            // Every extracted value is copied into the bean, which is the only data the fragment
            // receives through its arguments.
            shareData.setBackground(background);
            shareData.setIsDay(isDay);
            shareData.setTimePeriod(timePeriod);
            shareData.setCity(city);
            shareData.setCondition(condition);
            shareData.setTempUnitType(tempUnitType);
            shareData.setCurTemp(curTemp);
            shareData.setHighTemp(highTemp);
            shareData.setLowTemp(lowTemp);
            shareData.setForecastEntry(forecastEntry);
            shareData.setIsRenvoTro(isRenvoTro);
            shareData.setDescriptions(description);
            shareData.setTypes(type);
            shareData.setLevels(level);
            shareData.setSolutions(solution);
            shareData.setLongScreenshotFilePath(longScreenshotFilePath);
            shareData.setAqiValue(aqiValue);
            shareData.setAqiLevel(aqiLevel);
            shareData.setShouldShowRainNotice(shouldShowRainNotice);
            shareData.setConditionCode(conditionCode);
        }

        toolbar = findViewById(R.id.toolbar);
        // The toolbar is configured only if the layout contains one.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.share_toolbar_title));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new ViewClickDispatcher(this, 29));
            toolbar.setHoverEffect(getHoverEffect());
            toolbar.setNavigationContentDescription(getString(R.string.share_close_desc));
        }

        // On API 35 and later the insets go to the share container with two extra true flags;
        // earlier releases apply them to the window's content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, findViewById(R.id.framelayout_weather_share_container), true, true);
        } else {
            WeatherUtils.applyStatusBarInsets(this, getWindow().getDecorView().findViewById(android.R.id.content));
        }

        // The container is looked up again here, and its background is changed only when
        // OsUtils.isRomVersionSupported returns true.
        View statusBarView = findViewById(R.id.framelayout_weather_share_container);
        if (OsUtils.isRomVersionSupported()) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.share_background));
        }

        // When overseas, the root background is also set and the navigation bar flag comes from
        // isRomVersionAtLeast7; otherwise that flag is fixed at true.
        if (isLocating) {
            ActivityWindowUtils.setRootBgColor(this, true);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, OsUtils.isRomVersionAtLeast7());
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // A null bundle means a first creation, so no fragment can exist yet under the tag.
        if (savedInstanceState == null) {
            WeatherShareFragment fragment = new WeatherShareFragment();
            Bundle args = new Bundle();
            args.putSerializable("shareData", shareData);
            fragment.setArguments(args);
            shareFragment = fragment;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            try {
                // A fragment constructed just above is not yet added, so the add always runs in
                // this branch.
                if (!shareFragment.isAdded()) {
                    transaction.add(R.id.share_fragment_frame, shareFragment, "WeatherShareActivity");
                }
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved. An exception is only logged, which leaves the activity without its
                // fragment.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                WeatherLog.error("WeatherShareActivity", e.getMessage());
            }
        } else {
            // The lookup tag must match the tag passed to add, or a restored fragment is never
            // found.
            shareFragment = (WeatherShareFragment) fragmentManager.findFragmentByTag("WeatherShareActivity");
            // A rebuilt fragment gets a bean built from the current intent, not any earlier state.
            if (shareFragment == null) {
                WeatherShareFragment fragment = new WeatherShareFragment();
                Bundle args = new Bundle();
                args.putSerializable("shareData", shareData);
                fragment.setArguments(args);
                shareFragment = fragment;
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                try {
                    if (!shareFragment.isAdded()) {
                        transaction.add(R.id.share_fragment_frame, shareFragment, "WeatherShareActivity");
                    }
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    WeatherLog.error("WeatherShareActivity", e.getMessage());
                }
            }
        }
    }

    @Override
    public final HoverEventHelper setHoverEventHelper() {
        // A MultiShadowHelper bound to this activity is returned as its hover event helper.
        return new MultiShadowHelper(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending runnable and message, whatever its token.
            handler.removeCallbacksAndMessages(null);
            // Setting the field to null makes a second onDestroy skip this block.
            handler = null;
        }
    }
}
