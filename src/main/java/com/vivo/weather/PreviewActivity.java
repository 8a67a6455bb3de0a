/*
 * Shows one city's weather in a preview page before the user adds that city. onCreate reads the
 * city, area id, location flag, position and source from the launching intent, attaches a
 * WeatherFragment, registers a broadcast receiver and starts a loading transition, or shows a
 * no-network blank view. handleCityUpdated and updateCityData take an update intent, find the
 * matching row in the city-order cursor and push its weather into the fragment, and onFirstLoaded
 * then hides the loading view. The add button writes the city-order row and opens WeatherMain,
 * while back returns result 6 with the preview details; many Interaction callbacks are empty or
 * return fixed values.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.FtFeature;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.Interaction;
import adbase.AppUiUtils;
import uf.BlurUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DialogViewObserver;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.HomeAdCallback;
import com.vivo.weather.widget.WeatherTitleView;

import pager.StringHelper;
import outline.ThemeRadiusUtil;
import app.ui.CityOrderTable;
import app.lorvovio.LorvoVioWindow;

import java.util.HashMap; import app.ui2.VivoUtils; import app.ui2.SystemBarEdgeManager;

/**
 * Hosts a single WeatherFragment, so the index-taking Interaction getters below ignore their index
 * and answer for that one fragment.
 */
public class PreviewActivity extends WeatherDynamicActivity implements Interaction, View.OnClickListener, HomeAdCallback {

    /**
     * The inflated root layout, kept as the anchor view for the one-time bubble popup in
     * hideLoadTransition.
     */
    public View rootView;
    public WeatherFragment weatherFragment;
    /**
     * Starts as an empty string but is overwritten in onCreate by the "from" extra, which is null
     * when the extra is absent; it is sent in the exposure and city-add reports.
     */
    public String fromSource = "";
    public VButton addButton;
    public View addButtonBackground;
    public View primaryContent;
    public View fragmentContainer;
    public ViewGroup loadingLayout;
    public VProgressBar progressBar;
    /**
     * previewCity and previewAreaId together select the city-order row that the add button updates
     * and that update broadcasts must match.
     */
    public String previewCity;
    public String previewAreaId;
    /**
     * Marks the previewed city as the location city; this changes the add path, the position
     * passed to WeatherMain and how handleCityUpdated matches broadcasts.
     */
    public boolean addLocationCity;

    /**
     * Default position used when the launching intent carries no "pos" extra.
     */
    public static final int INITIAL_FLAG = 0;
    /**
     * Taken from the "to_preview" extra; when true, openWeatherMain starts WeatherMain as a new
     * cleared task instead of returning a result.
     */
    public boolean toPreview;
    public Intent mIntent;
    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    public androidx.appcompat.app.AppBroadcastReceiver updateReceiver = null;

    public RelativeLayout errorLayout;
    public VBlankView blankView;
    /**
     * Timeout timer created by showLoadTransition and cancelled by hideLoadTransition.
     */
    public CountDownTimer countDownTimer;
    /**
     * Passed back to the add screen in onBackPressed as "preview_manual_added_city".
     */
    public boolean manualAddedCity = false;
    /**
     * Opened lazily by updateCityData and closed and nulled before that call returns, so the next
     * update queries fresh rows.
     */
    public Cursor mCityCursor;

    public PreviewActivity() {
        super();
        // Log tag built from the base activity's prefix, giving
        // "WeatherDynamicActivity_PreviewActivity".
        TAG = "WeatherDynamicActivity_".concat("PreviewActivity");
    }

    /**
     * Application state listener, added at the end of onCreate and removed in onDestroy.
     */
    public final DeferredActionRunner mCityModifiedApplistener = new DeferredActionRunner(this, 1);

    /**
     * Handles a successful update broadcast and refreshes the preview when it concerns the previewed city.
     */
    public static void handleCityUpdated(PreviewActivity activity, Intent intent) {
        // Empty defaults mean that if reading the extras throws, the empty checks below fail and
        // no refresh happens.
        String cityId = "";
        String city = "";
        boolean local = false;
        try {
            cityId = intent.getStringExtra("cityId");
            city = intent.getStringExtra("city");
            local = intent.getBooleanExtra("local", false);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("updateDataSccess exception"), "PreviewActivity");
        }
        // For a location city the preview ids are replaced by the ids in a local broadcast, so the
        // match below succeeds for the newly located city even if it differs from the one first
        // previewed.
        if (activity.addLocationCity && local) {
            activity.previewAreaId = cityId;
            activity.previewCity = city;
        }
        WeatherLog.d("PreviewActivity", "preview-7,updateDataSccess : " + cityId + "," + city + "," + local + ","
                + activity.previewAreaId + "," + activity.previewCity);
        // Refreshes only when both ids are non-empty and equal the preview's area id and city
        // name; an update for any other city is logged and ignored.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(city) && cityId.equals(activity.previewAreaId)
                && city.equals(activity.previewCity)) {
            activity.updateCityData(activity.previewCity, activity.previewAreaId, local);
        }
    }

    @Override
    public final void applyWindowInsets(boolean needDelay) {
        // Throttles delayed calls: with lastNavigationTime at 1000 ms, a needDelay call at 1200 ms
        // gives 200 < 300 and is skipped, while one at 1300 ms runs and resets the time; calls
        // with needDelay false always run.
        long currentTime = System.currentTimeMillis();
        long delayTime = currentTime - lastNavigationTime;

        if (!needDelay || delayTime >= 300L) {
            lastNavigationTime = currentTime;

            // The base insets are applied first, then the title margin and the add-button position
            // are recomputed from the new window state.
            super.applyWindowInsets(needDelay);
            adjustTitleMargin();
            adjustNavigation();

            if (getResources() != null) {
                // Top padding equals the status bar height so the title sits below the transparent
                // status bar drawn over by the content.
                titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.weather_city_left_right_margin), VivoUtils.getStatusBarHeight(this),
                        getResources().getDimensionPixelOffset(2131168693), 0);
                WeatherUtils.setMarginVertical(titleView.getLeftBtn(), getResources().getDimensionPixelOffset(R.dimen.h_weather_city_add_btn_top_margin), 0);
            }
        }
    }

    @Override
    public final void initTitleView(int backgroundColor) {
        if (titleView == null) {
            return;
        }
        androidx.fragment.app.LogStringUtils.s("initTitleView background：", backgroundColor, "PreviewActivity");
        titleView.setTitleCity(previewCity);
        ImageView leftBtn;
        View titlePart;

        // For overseas builds the title constraints are rebuilt: the title starts at the parent's
        // start and the right button spans from the title's end to the parent's end.
        if (WeatherUtils.overseas) {

            ConstraintLayout rootConstraintLayout = titleView.getRootConstraintLayout();
            if (rootConstraintLayout != null) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootConstraintLayout);
                constraintSet.clear(R.id.weather_title, ConstraintSet.START);
                constraintSet.clear(R.id.weather_title, ConstraintSet.END);
                constraintSet.connect(R.id.weather_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.clear(R.id.right, ConstraintSet.START);
                constraintSet.clear(R.id.right, ConstraintSet.END);
                constraintSet.connect(R.id.right, ConstraintSet.START, R.id.weather_title, ConstraintSet.END);
                constraintSet.connect(R.id.right, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.applyTo(rootConstraintLayout);
            }

            leftBtn = titleView.getLeftBtn();
            if (getResources() != null) {
                // One margin value is used for both the back button's start and the title part's
                // end, keeping the two sides symmetric.
                int margin = getResources().getDimensionPixelOffset(R.dimen.h_weather_city_add_btn_top_margin);
                if (leftBtn != null) {
                    WeatherUtils.setHorizontalMargins(leftBtn, margin, 0);
                }
                titlePart = titleView.getTitlePart();
                if (titlePart != null) {
                    WeatherUtils.setHorizontalMargins(titlePart, 0, margin);
                }
            }
        } else {
            // Screen readers announce the city name followed by the location description.
            titleView.getTitlePart().setContentDescription(previewCity + "," + getString(R.string.title_location_description));
        }
        titleView.setLeftButtonContentDescription(getString(R.string.desc_back));
        // INVISIBLE rather than GONE, so the right button still takes its space in the title
        // layout.
        titleView.rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void initStatusBar() {

    }

    @Override
    public final void initViews() {
        // The base views are set up first; the lookups below assume the preview layout set in
        // onCreate.
        super.initViews();

        addButton = findViewById(R.id.btn_add);
        addButtonBackground = findViewById(R.id.btn_add_bg);
        titleView = findViewById(R.id.title_view);
        // Same padding as applyWindowInsets, so the title is placed correctly before any insets
        // arrive.
        titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.weather_city_left_right_margin), VivoUtils.getStatusBarHeight(this),
                getResources().getDimensionPixelOffset(2131168693), 0);
        // Keeps the title above the fragment container, which overlaps it when gradient blur is
        // supported and the container is not placed below the title.
        titleView.bringToFront();
        int titleType = WeatherTitleView.DEFAULT_TYPE;
        titleView.setFrom("FROM_PREVIEW");
        primaryContent = findViewById(R.id.primary_content);
        fragmentContainer = findViewById(R.id.fragment_container);
        progressBar = findViewById(R.id.city_loading_progressbar);
        TextView loadingText = findViewById(R.id.loading_text);
        WeatherUtils.applyFont(loadingText, FontPaths.FONT_PATH, 650);
        loadingLayout = findViewById(R.id.loading_transition_layout);

        titleView.setOnTitleClickListener(this);
        addButton.setOnClickListener(this);
        // Set up before initTitleView and before any button background update.
        applyAddButtonEffect();

        initTitleView(backgroundColor);

        getWindow().setNavigationBarContrastEnforced(false);

        Window window = getWindow();
        // Lays content out behind the status and navigation bars; with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and transparent bar colours the weather background
        // shows through both.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        errorLayout = findViewById(R.id.error_view_layout);
        blankView = findViewById(R.id.error_blank_view);
        blankView.getBlankTextView().setTextColor(getResources().getColor(R.color.v_blank_view_no_net_text_color));

        if (WeatherUtils.overseas) {
            blankView.setBackgroundFollowSystemColor(false);
        }

        VBlankView blank = blankView;
        String noNetText = getString(R.string.blank_view_no_net);
        String noNetRightText = getString(R.string.blank_view_no_net_right);
        // Two handlers from one class: variant 0 for taps on the blank view's root, variant 1 for
        // its centre button.
        PreviewClickListener leftListener = new PreviewClickListener(this, 0);
        PreviewClickListener rightListener = new PreviewClickListener(this, 1);
        if (blank != null) {
            blank.blankText = noNetText;
            blank.firstCenterButtonText = noNetRightText;
            blank.setRootViewOnClickListener(leftListener);
            blank.firstCenterButtonClickListener = rightListener;
        }
        // The blank view follows the system theme colour only when the theme utility reports it is
        // enabled.
        boolean SYSTEM_COLOR_ENABLE = VThemeIconUtils.getFollowSystemColor();
        if (blank != null) {
            blank.followSystemColor = SYSTEM_COLOR_ENABLE;
        }
        // Redraws the background, icon, text and buttons after their fields were assigned directly
        // above.
        blank.updateBackgroundColor();
        blank.updateIconAndTextColor();
        blank.updateButtons();
        adjustTitleMargin();
    }


    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onDestroy() {
        // Teardown dismisses any bubble, unregisters the receiver, cancels the loading timer
        // through hideLoadTransition and removes the state listener added in onCreate.
        super.onDestroy();
        DialogViewObserver.getInstance().dismiss();
        com.bumptech.glide.AppEnvironmentUtils.N(this, updateReceiver);
        hideLoadTransition();
        WeatherApplication.instance.removeStateListener(mCityModifiedApplistener);
    }

    /**
     * Hands the chosen position to WeatherMain, flagged as coming from a preview with count 1,
     * either by starting it or by returning it as the result; the preview finishes in both cases.
     */
    public final void openWeatherMain(int pos, boolean newTask) {
        Intent intent = new Intent(this, WeatherMain.class);
        intent.putExtra("pos", pos);
        intent.putExtra("preview_related", true);
        intent.putExtra("addLocationCity", addLocationCity);
        intent.putExtra("count", 1);

        if (newTask) {
            // A new task with CLEAR_TASK replaces the current task's activities with WeatherMain.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Without a new task the caller receives RESULT_OK together with the same extras.
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public final void refresh() {
        // Any refresh request from the page only ends the loading transition.
        hideLoadTransition();
    }

    /**
     * The page has shown the city's weather: the loading view goes.
     */
    @Override
    public final void onFirstLoaded() {
        super.onFirstLoaded();
        refresh();
    }

    /**
     * Cancels the 15 s timeout, reveals the content, stops the spinner and hides the loading
     * layout; on the first call for this install it also shows the add-city bubble once.
     */
    public final void hideLoadTransition() {
        WeatherLog.v("PreviewActivity", "hideLoadTransition");
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        if (primaryContent != null) {
            primaryContent.setVisibility(View.VISIBLE);
        }
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            progressBar.stopLoading();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        // The preference flag is written before the bubble is shown, so the bubble appears only
        // once even across restarts.
        boolean present = PreferenceUtils.getBoolean2("BUBBLE_TAG_PREVIEW_ADD_CITY", false);
        if (!present) {
            PreferenceUtils.putBoolean2("BUBBLE_TAG_PREVIEW_ADD_CITY", true);
            DialogViewObserver.getInstance().showPreviewBubblePopWindow(rootView, addButton);
        }

    }

    /**
     * With no connection only the error blank view is shown and no timer starts; otherwise the
     * error view is hidden, the content fades in, the spinner runs, a 15 s timer starts and a
     * background task is queued.
     */
    public final void showLoadTransition() {
        ConnectionType ct = NetUtils.getConnectionType(PreviewActivity.this);
        if (ConnectionType.NULL == ct) {
            WeatherLog.d("PreviewActivity", "showErrorView type 0");
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            if (blankView != null) {
                blankView.showWithAnimation();
            }
        } else {
            if (blankView != null) {
                blankView.hideWithAnimation();
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (primaryContent != null && fragmentContainer != null) {
                // Content starts fully transparent; the animator's listener raises it to opaque.
                primaryContent.setAlpha(0.0f);
                fragmentContainer.setAlpha(0.0f);

                // An ease-in-out curve for the 0 to 1 fade.
                final PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.f, 0.67f, 1.f);
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
                alphaAnimator.addUpdateListener(new ModeAnimatorUpdateListener(this, 0));
                alphaAnimator.setInterpolator(pathInterpolator);
                alphaAnimator.setDuration(250);
                // The fade starts 800 ms after the call and reaches full opacity at 1050 ms.
                alphaAnimator.setStartDelay(800);
                alphaAnimator.start();
            }
            WeatherLog.v("PreviewActivity", "showLoadTransition");

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.startLoading();
            }
            // A 15 000 ms timer whose tick interval equals its length; hideLoadTransition cancels
            // it when the data arrives first.
            countDownTimer = new ModeCountDownTimer(this, 15 * 1000, 15 * 1000, 0).start();
            WeatherApplication.instance.getTaskExecutor().execute(new androidx.activity.PostedTaskDispatcher(this, 21));
        }

    }

    @Override
    public final void onBackPressed() {
        // Returns result code 6 to the caller with the preview city, its area id and both flags,
        // so the add screen can restore its state.
        Intent intent = new Intent(this, WeatherCityAddActivity.class);
        intent.putExtra("preview_city", previewCity);
        intent.putExtra("preview_area_id", previewAreaId);
        intent.putExtra("addLocationCity", addLocationCity);
        intent.putExtra("preview_manual_added_city", manualAddedCity);
        setResult(6, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When pos is 15 or more, the user is told the city limit is reached and nothing is
        // written; for example pos 14 still proceeds.
        if (id == R.id.btn_add) {
            if (pos >= 15) {
                AppUiUtils.showToastById(R.string.toast_city_over_limit, getApplicationContext());
                return;
            }
            WeatherLog.v("PreviewActivity", "modifyDBtoShow mLocalFlag=" + addLocationCity);
            try {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = CityOrderTable.CONTENT_URI;
                // The unstable client is released by try-with-resources on every path, including
                // when the query or update throws.
                try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri)) {
                    ContentValues values = new ContentValues();
                    // An ordinary city is marked added (1); a location city keeps 0 and is instead
                    // registered through insertCity below.
                    values.put("added", !addLocationCity ? 1 : 0);
                    // An ordinary city goes after the other rows (rows + 1, as addCityToDb2 places a
                    // new city); the count holds this row.
                    if (!addLocationCity) {
                        try (Cursor rows = client.query(uri, null, null, null, null)) {
                            values.put("orderid", rows.getCount());
                        }
                    }
                    // Only the row whose area_id and city both match the preview is changed.
                    client.update(uri, values, "area_id=? AND city=?", new String[] {
                            previewAreaId, previewCity
                    });
                    // A location city turns the LBS state to 1 and is inserted as the location
                    // entry.
                    if (addLocationCity) {
                        WeatherUtils.getInstance();
                        WeatherUtils.setLbsState(1);
                        WeatherUtils.getInstance().insertCity(previewCity, previewAreaId);
                    } else {
                        WeatherUtils.getInstance();
                    }
                }
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("modifyDBtoShow exception"), "PreviewActivity");
            }

            // Spoken feedback confirms the add when TalkBack is on, sent through the button's
            // parent with the button as source.
            if (WeatherUtils.isTalkBackEnabled(this)) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.setPackageName(getPackageName());
                event.setClassName(addButton.getClass().getName());
                event.setSource(addButton);
                event.getText().add(getString(R.string.accessibility_added_city));
                addButton.getParent().requestSendAccessibilityEvent(addButton, event);
            }

            // When the add-city bubble is open it is dismissed first, and the follow-up runs 50 ms
            // later on the button instead of navigating directly.
            if (DialogViewObserver.isBubbleShowing()) {
                DialogViewObserver.getInstance().dismiss();
                int delay = 50;
                if (addButton != null) {
                    addButton.postDelayed(new PreviewRunnable(this, 1), delay);
                }
            } else {
                // The location city always opens at position 0; any other city opens at its own
                // pos.
                openWeatherMain(addLocationCity ? 0 : pos, toPreview);
            }
            DcReporter.getInstance();
            DcReporter.reportCityAddSuccess("5", fromSource);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A bubble still on screen after a configuration change gets a follow-up posted 150 ms
        // later on the add button.
        PopupWindow bubbleWindow = (LorvoVioWindow) DialogViewObserver.getInstance().mBubblePopupWindow;
        if (bubbleWindow != null && bubbleWindow.isShowing()) {
            if (addButton != null) {
                addButton.postDelayed(new androidx.appcompat.widget.PairTaskDispatcher(this, 29, bubbleWindow), 150);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before setContentView and super.onCreate, so the fields already hold the
        // preview values by then.
        mIntent = getIntent();
        int resId;
        try {
            Intent intent = mIntent;
            previewCity = intent.getStringExtra("preview_city");
            previewAreaId = mIntent.getStringExtra("preview_area_id");
            addLocationCity = mIntent.getBooleanExtra("addLocationCity", false);
            // Missing "pos" falls back to INITIAL_FLAG (0).
            pos = mIntent.getIntExtra("pos", INITIAL_FLAG);
            // getStringExtra returns null when "from" is absent, replacing the empty default.
            fromSource = mIntent.getStringExtra("from");
            toPreview = mIntent.getBooleanExtra("to_preview", false);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("getIntent() exception"), "PreviewActivity");
        }
        StringHelper.logWithValue(new StringBuilder("onCreate : ").append(previewCity).append(",").append(previewAreaId)
                .append(",").append(addLocationCity).append(","), pos, "PreviewActivity");

        rootView = View.inflate(this, R.layout.activity_weather_preview, null);
        setContentView(rootView);
        super.onCreate(savedInstanceState);
        // 复用系统 vigourNewBuildActivity 样式的窗口动画
        resId = getResources().getIdentifier("vigourNewBuildActivity", "style", "android");
        androidx.fragment.app.LogStringUtils.s("resid=", resId, "PreviewActivity");
        // getIdentifier returns 0 when no such style exists, and then the default window
        // animations stay.
        if (resId != 0) {
            getWindow().setWindowAnimations(resId);
        }

        // A fresh start creates the fragment; after recreation the fragment restored under its
        // class-name tag is reused, and a new one is made only if none was found.
        if (savedInstanceState == null) {
            weatherFragment = WeatherFragment.newInstance(pos);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, weatherFragment, WeatherFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the transaction go through even if state has already
            // been saved.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            weatherFragment = (WeatherFragment) fragmentManager.findFragmentByTag(WeatherFragment.class.getSimpleName());
            WeatherLog.d("PreviewActivity", "onCreate savedInstanceState not null, mWeatherFragment = " + weatherFragment);
            if (weatherFragment == null) {
                weatherFragment = WeatherFragment.newInstance(pos);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, weatherFragment, WeatherFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
        // The fragment gets the area id only when one was passed.
        if (!TextUtils.isEmpty(previewAreaId)) {
            weatherFragment.setCityId(previewAreaId);
        }
        WeatherUtils.getInstance();
        int weatherUnitType = WeatherUtils.getTemperatureUnit();
        weatherFragment.setWeatherUnitType(weatherUnitType);

        // With gradient blur the fragment container stays under the title and a runnable runs
        // after the title's layout; without it the container is placed below the title.
        if (BlurUtils.isGradientBlurSupported()) {
            titleView.post(new PreviewRunnable(this, 0));
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.title_view);
            fragmentContainer.setLayoutParams(lp);
        }

        updateReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 6);
        IntentFilter intentFilter = new IntentFilter();
        // Covers weather update and locate results, LBS changes, locale and font changes, weather
        // reset, system dialog closing and clock status changes.
        intentFilter.addAction("com.vivo.weather.ACTION_UPDATE_FAIL");
        intentFilter.addAction("com.vivo.weather.ACTION_UPDATE_SUCCESS");
        intentFilter.addAction("com.vivo.weather.ACTION_LOCATE_FAIL");
        intentFilter.addAction("com.vivo.weather.ACTION_LOCATE_SUCCESS");
        intentFilter.addAction("com.vivo.weather.ACTION_LBSCHANGE");
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction("com.vivo.weather.ACTION_WEATHER_RESET");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.vivo.weather.provider.ACTION_CLOCK_STATUS_PROVIDER_CHANGE");
        com.bumptech.glide.AppEnvironmentUtils.I(this, updateReceiver, intentFilter, true);
        // Runs last, after the fragment and the receiver are in place.
        showLoadTransition();
        WeatherApplication.instance.addStateListener(mCityModifiedApplistener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DcReporter.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromSource);
        WeatherLog.v("DC_Weather", "reportPreviewExposure" + params);
        // Reports a preview exposure with the launch source on every resume.
        VcdcTracker.getInstance().sendTraceEvent("014|50|1|7", params);
    }

    /**
     * For an ordinary city the cursor is scanned for the row whose area id (column 0) and name
     * (column 1) both match, and pos keeps that row's index; a location city skips the scan and
     * uses row 0. The row's values then go to the fragment, and the cursor is closed on every
     * path.
     */
    public final void updateCityData(String cityName, String areaId, boolean isLocalCity) {
        String curAreaId;
        String curCityName;
        int pos = 0;
        if (null == mCityCursor) {
            WeatherUtils.getInstance();
            boolean isMainlandRegion= WeatherUtils.isLbsEnabled();
            // Queries the city order with the weather columns, passing the LBS-enabled flag.
            mCityCursor = WeatherDbUtils.queryCityOrder(WeatherDbUtils.weatherColumns, true,isMainlandRegion);
        }
        if (!isLocalCity) {
            if (mCityCursor != null && mCityCursor.moveToFirst()) {
                do {
                    // Example: rows A, B, C with target B; row 0 misses and is not the last (count
                    // - 1 = 2), row 1 matches and the loop breaks with pos 1.
                    pos = mCityCursor.getPosition();
                    curAreaId = mCityCursor.getString(0);
                    curCityName = mCityCursor.getString(1);
                    if (TextUtils.equals(areaId, curAreaId) && TextUtils.equals(cityName, curCityName)) {
                        break;
                    }
                    // Reaching the last row without a match (pos 2 of 3 rows) means the city is
                    // not in the list, so the cursor is closed and nothing is updated.
                    if (pos == mCityCursor.getCount() - 1) {
                        StringHelper.logMessage("ACTION_UPDATE_SUCCESS 111 ", areaId, "PreviewActivity");
                        mCityCursor.close();
                        mCityCursor = null;
                        return;
                    }
                } while (mCityCursor.moveToNext());
            } else {
                // A null or empty cursor also ends the update with no change.
                if (mCityCursor != null) {
                    mCityCursor.close();
                    mCityCursor = null;
                }
                return;
            }
        }
        StringHelper.logMessage("ACTION_UPDATE_SUCCESS 222 ", areaId, "PreviewActivity");
        if (weatherFragment != null) {
            // Reads the chosen row only when the cursor can move to pos and has at least 12
            // columns.
            if (mCityCursor != null && mCityCursor.moveToPosition(pos) && mCityCursor.getColumnCount() >= 12) {

                // Columns 1 to 11 and 13 to 15 fill the fragment's fields; column 12 is not read,
                // and the area id comes from the argument rather than column 0.
                String areaName = mCityCursor.getString(1);
                String areaType = mCityCursor.getString(2);
                String areaParent = mCityCursor.getString(3);
                String timeZone = mCityCursor.getString(4);
                String temp = mCityCursor.getString(5);
                String tempDesc = mCityCursor.getString(6);
                String windNum = mCityCursor.getString(7);
                String windDir = mCityCursor.getString(8);
                int weatherCode = mCityCursor.getInt(9);
                String extraData = mCityCursor.getString(10);
                String updateTime = mCityCursor.getString(11);
                String weatherDesc = mCityCursor.getString(13);
                int aqiValue = mCityCursor.getInt(14);
                int aqiLevel = mCityCursor.getInt(15);
                WeatherFragment weatherFragment = this.weatherFragment;
                WeatherUtils.getInstance();
                // The LBS-enabled flag goes first, then the row's values in cursor order.
                weatherFragment.setData(WeatherUtils.isLbsEnabled(), areaId, areaName, areaType, areaParent, timeZone, temp, tempDesc, windNum, windDir, weatherCode, extraData,
                        updateTime, weatherDesc, aqiValue, aqiLevel);
                // Lets the fragment react to the new data once setData has stored it.
                weatherFragment.onUpdateSuccess();
            }
        }
        // Closed here after the fragment update path, as on the early returns, so the next call re-queries current data.
        if (mCityCursor != null) {
            mCityCursor.close();
            mCityCursor = null;
        }
    }

    public final void adjustTitleMargin() {
        // Overseas builds keep the margins set by initTitleView.
        if (WeatherUtils.overseas) {
            return;
        }
        final boolean isInSplitScreenMode = ActivityWindowUtils.isInSplitScreenMode(this);

        if (titleView != null && isInSplitScreenMode) {
            View privatePart = titleView.getTitlePart();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) privatePart.getLayoutParams();
            // In split screen the title part gets 26 dp on both sides, converted to pixels, and a
            // runnable runs after the title's next layout.
            layoutParams.leftMargin = PreferenceUtils.dpToPx(26.0F, this);
            layoutParams.rightMargin = PreferenceUtils.dpToPx(26.0F, this);
            privatePart.setLayoutParams(layoutParams);
            titleView.post(new PreviewRunnable(this, 2));
        } else  {
            // Outside split screen only the city name's width is capped by a dimension resource.
            titleView.getTitleCityTextView().setMaxWidth(getResources().getDimensionPixelSize(R.dimen.h_time_max_width));

        }
    }

    @Override
    public final boolean isSwipeEnabled(){
        // Swiping this page away is disabled.
        return false;
    }

    @Override
    public final void onPageEnter() {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-up for code 542, consuming it so the fragment scrolls to the top once;
        // every other event, including that key's key-down, goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 542) {
            weatherFragment.fastScrollToTop(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean isActive() {
        // The preview reports itself active and never paused, whatever its lifecycle state.
        return true;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final WeatherFragment getWeatherFragment() {
        return weatherFragment;
    }

    @Override
    public final boolean getFragmentIsDay() {
        // Without a fragment the page is treated as daytime.
        WeatherFragment fragment = weatherFragment;
        if (fragment != null) {
            return fragment.isDay();
        }
        WeatherLog.w("PreviewActivity", "mWeatherFragment == null,getFragmentIsDay = true");
        return true;
    }

    @Override
    public final int getFragmentTimePeriod() {
        WeatherFragment fragment = weatherFragment;
        if (fragment != null) {
            return fragment.getTimePeriod();
        }
        WeatherLog.w("PreviewActivity", "mWeatherFragment == null,getFragmentTimePeriod = true");
        // Without a fragment the time period is 0.
        return 0;
    }

    @Override
    public final void onFragmentResumed() {
    }

    @Override
    public final void start() {
        
    }

    @Override
    public final void stop() {
        
    }

    // WeatherTitleView's left button goes back; the title itself does nothing here
    @Override
    public final void onHeightChanged(int from) {
        onBackPressed();
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onTitleVisibilityChanged(boolean isShownOnPage) {
        
    }

    @Override
    public final void onVisibilityChanged(boolean isShown) {
        
    }

    @Override
    public final int getPagePosition(int index){
        // The index is ignored; the answer always comes from the one fragment.
        return weatherFragment.getPosition();
    }

    @Override
    public final String getCityName(int index){
        return weatherFragment.getCityName();
    }

    @Override
    public final String getAreaId(int index){
        return weatherFragment.getCityId();
    }

    @Override
    public final boolean isAddLocationCity() {
        // Reports the flag taken from the launching intent.
        return addLocationCity;
    }

    @Override
    public final void adjustNavigation() {
        // Nothing is laid out until initViews has found the add button.
        if (addButton == null) {
            WeatherLog.v("PreviewActivity", "setNavigationAdjust mViewPager or mIndicatorLayout is null,return");
            return;
        }
        final boolean isLargeScreen = WeatherUtils.isLargeScreen(this);
        boolean isNavigateExist = isLargeScreen;
        // In portrait a gesture navigation bar always counts as present; otherwise only large screens do
        if (!isLandscape()) {
            // navigationState caches the gesture check: -1 means not yet checked, then 1 for
            // gesture navigation or 0 for none, so the check runs at most once.
            if (navigationState != -1) {
                if (navigationState == 1) {
                    isNavigateExist = true;
                }
            } else {
                if (WeatherUtils.isGestureNavigation()) {
                    navigationState = 1;
                    isNavigateExist = true;
                } else {
                    navigationState = 0;
                }
            }
        } else {
            // In landscape no navigation bar space is reserved, even on large screens.
            isNavigateExist = false;
        }

        getResources().getDimensionPixelSize(R.dimen.weather_button_bottom_margin);
        // The button gets fresh size parameters each time, so earlier margins are never carried
        // over.
        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.weather_button_width),
                getResources().getDimensionPixelSize(R.dimen.weather_button_height));

        // In a one-third horizontal split window the button narrows to 200 dp.
        boolean isTabletOneOfThirdSize = ActivityWindowUtils.isInSplitScreenMode(this)
                && ActivityWindowUtils.getWindowState(this) == ActivityWindowState.HORIZONTAL_ONE_THIRD;

        if (isTabletOneOfThirdSize) {
            buttonLp.width = PreferenceUtils.dpToPx(200.0F, this);
        }

        if (isNavigateExist) {
            try {
                // The bottom margin starts at the navigation bar height, from the system-bar
                // helper on large screens and the OS helper otherwise.
                int options = isLargeScreen ? SystemBarEdgeManager.getNavigationBarHeight(this) : OsUtils.getNaviBarHeight(this);
                String deviceType = DeviceUtils.getDeviceType();
                if (isTablet() && ActivityWindowUtils.isInSplitScreenMode(this)) {
                    // On a tablet in split screen, the top or left window adds an extra margin,
                    // split position 0 replaces the height with that margin, and any other
                    // position adds the city-add margin.
                    if (ActivityWindowUtils.isDockedLeftOrTop(this)) {
                        options += getResources().getDimensionPixelSize(R.dimen.weather_extra_margin_home_index_split_screen);
                    } else {
                        if (ActivityWindowUtils.getSplitScreenPosition(this) == 0) {
                            options = getResources().getDimensionPixelSize(R.dimen.weather_extra_margin_home_index_split_screen);
                        } else {
                            options += getResources().getDimensionPixelSize(R.dimen.weather_extra_margin_city_add_split_screen);
                        }
                    }
                } else if (ActivityWindowUtils.isInSplitScreenMode(this)) {
                    // On a phone in split screen, dock side 3 pushes the fragment container in by
                    // the navigation bar height on the right; any other side resets that margin to
                    // 0.
                    if (ActivityWindowUtils.getDockSide2(this) == 3) {
                        int navigationBarHeight = OsUtils.getNaviBarHeight(this);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                        layoutParams.rightMargin = navigationBarHeight;
                        fragmentContainer.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        fragmentContainer.setLayoutParams(layoutParams);
                    }
                }
                buttonLp.setMargins(0, 0, 0, options);
            } catch (Exception e) {
                // Any failure here leaves the button with no bottom margin but still applies the
                // size and gravity below.
                WeatherLog.e("PreviewActivity", "setNavigationAdjust Exception", e);
            }
        } else {
            // Without a navigation bar the button sits at a fixed bottom distance from a dimension
            // resource.
            buttonLp.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.weather_button_bottom));
        }
        buttonLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addButton.setLayoutParams(buttonLp);
    }



    @Override
    public final void updateAddButtonBackground() {
        // Dark mode picks the dark frosted background; light mode picks the light one.
        if (isDarkMode) {
            addButtonBackground.setBackground(getDrawable(R.drawable.frost_tan_blur_big_background));
        } else {
            addButtonBackground.setBackground(getDrawable(R.drawable.frost_tan_blur_big_background_light));
        }
    }

    @Override
    public final int getAddButtonOffset() {
        if (addButton != null && addButton.isShown()) {
            int[] location = new int[2];
            addButton.getLocationInWindow(location);
            // Returns the button's top y in window coordinates plus 11 px, for example 2011 for a
            // button at y 2000, or 0 when the button is missing or not shown.
            return location[1] + 11;
        }
        return 0;
    }

    public final void applyAddButtonEffect() {
        if (addButton != null) {
            boolean applied = false;
            try {
                // The material effect is tried only when system blur is supported and the
                // "vivo.software.spacesystem" feature version, read with "1" as the fallback
                // argument, is at least 2.
                if (VBlurUtils.isSystemSupportBlur(WeatherApplication.getInstance())
                        && Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "1")) >= 2) {
                    // setMaterial is called by reflection; its boolean result decides whether the
                    // rest of the effect is applied.
                    applied = (boolean) ReflectionUtils.invokeMethod(addButton, "setMaterial", 3, 3);
                    if (applied) {
                        addButton.setFillColor(0);
                        // With the material applied, the fill colour is cleared and the fallback
                        // mask is set to fully transparent.
                        ReflectionUtils.invokeMethod(addButton, "setFallbackMaskOpacity", 0.0f);
                        // The button's corners follow the system fillet level (card radii, 12 dp
                        // when the level is unknown).
                        int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                        com.vivo.weather.widget.CardOutlineCallback radii = new com.vivo.weather.widget.CardOutlineCallback();
                        // A known fillet level picks a card radius by level modulo 4, for example
                        // level 6 uses index 2; level -1 uses the docked-position value, converted
                        // from dp to pixels.
                        ReflectionUtils.invokeMethod(addButton, "setMaterialCornerRadius",
                                (float) PreferenceUtils.dpToPx(filletLevel == -1 ? radii.getDockedPosition() : radii.getRegionRects()[filletLevel % 4], WeatherApplication.getInstance()));
                        ReflectionUtils.invokeMethod(addButton, "enableMaterialClipWhenBlend", Boolean.TRUE);
                    }
                }
            } catch (Throwable throwable) {
                WeatherLog.d("PreviewActivity", "applyAddBtnEffect exception！", throwable);
            } finally {
                // If the material was not applied, or anything threw, the button falls back to the
                // solid fill colour resource.
                if (!applied) addButton.setFillColor(getResources().getColor(R.color.weather_add_button_fillcolor));
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (weatherFragment != null) {
            // Scrolls the fragment to the top, passing the loading flag through.
            weatherFragment.fastScrollToTop(isLoading);
            Handler handler = weatherFragment.uiHandler;
            if (handler != null) {
                // Pending end messages are removed before a new one is queued 200 ms later, so
                // quick repeated calls end in a single message after the last one.
                handler.removeMessages(WeatherFragment.MSG_DETAILINFO_END);
                weatherFragment.uiHandler.sendEmptyMessageDelayed(WeatherFragment.MSG_DETAILINFO_END, 200);
            }
            WeatherLog.d("PreviewActivity", "onFastScrollBack to top");
        }
    }

}
