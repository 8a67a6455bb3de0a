/*
 * Runs an earthquake-alert demo as a paged walkthrough: a ViewPager with indicator dots, a try
 * button that plays or stops a simulated alarm on pages 0 and 1 and becomes a finish button on
 * page 2, and a next button that advances the pager. The fields currentPage and alarmOn are shared
 * by updateButtons, setAlarmEnabled and onClick. The first two set the try button's text and
 * integer tag, and onClick dispatches on that tag. updateButtonLayout recomputes button sizes,
 * margins and orientation on creation, on configuration or multi-window change, and whenever the
 * watched task-bar system setting changes. Finishing either pops the back stack or, when opened
 * from a switch, asks EarthquakeAlertManager to turn the alert on behind a progress dialog, with
 * the outcome arriving through the RequestCallback methods. A weakly referenced handler stops the
 * alarm when a timeout, restarted through restartTimeout, expires.
 */
package com.vivo.weather.earthquake;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.f.z;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.vivo.vivowidget.AnimRoundRectButton;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.adapter.DemoPagerAdapter;
import com.vivo.weather.earthquake.manager.AlarmDemoManager;
import com.vivo.weather.earthquake.manager.EarthquakeAlertManager;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.ConfigUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.ScreenSizeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Plays four roles: click handler for the tagged buttons, page listener for the pager, callback
 * for the alert-switch request, and alarm-state listener, registered with AlarmDemoManager in
 * onResume and cleared in onStop.
 */
public class EarthquakeDemoFragment extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener, RequestCallback, AlarmDemoManager.AlarmStateListener {
    private static final String TAG = "EarthquakeDemoFragment";

    /**
     * Delay in milliseconds before TIMEOUT_TO_BACK fires after restartTimeout: 10000 ms, so the
     * alarm is stopped 10 s after the last restart.
     */
    public final int timeoutMillis = 10000;

    /**
     * Message code for the alarm timeout; handleDemoTimeout ignores every other code, and onStop
     * removes any pending one.
     */
    private static final int TIMEOUT_TO_BACK = 8001;

    private View rootView;
    private ViewPager viewPager;
    private AnimRoundRectButton tryButton;
    private AnimRoundRectButton nextButton;
    private LinearLayout indicatorLayout;

    private ProgressDialog progressDialog;
    private DemoPagerAdapter adapter;
    /**
     * Set in registerSettingObserver during onCreateView; onDestroyView unregisters it and sets it
     * back to null.
     */
    private ContentObserver settingObserver;

    /**
     * MyHandler holds the fragment only through a WeakReference, so a pending delayed timeout does
     * not keep the fragment strongly reachable.
     */
    private Handler handler = new MyHandler(this);
    private boolean alarmOn = false;    // 模拟闹铃状态
    /**
     * Starts at -1 until updateButtons first runs; setAlarmEnabled reads it to decide whether the
     * try button can toggle and which play tag to restore.
     */
    private int currentPage = -1;       // 当前页

    /**
     * Read from the arguments in onCreateView; selects between two styling families (pad fonts and
     * outline button, indicator spacing, foldable button widths, pad left margin).
     */
    private boolean launchFromWeather = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        WeatherLog.debug(TAG, "onCreateView");
        // Requires arguments to have been set on the fragment; a missing key reads as false.
        launchFromWeather = getArguments().getBoolean("launch_from_weather", false);
        rootView = inflater.inflate(R.layout.earthquake_demo_fragment, container, false);
        tryButton = rootView.findViewById(R.id.demo_try_btn);
        nextButton = rootView.findViewById(R.id.demo_next_btn);
        indicatorLayout = rootView.findViewById(R.id.demo_indicator_Layout);
        // On a display size level above 5, or when the UI language is not Chinese, both button
        // labels are limited to one line with a trailing ellipsis.
        if (ScreenSizeUtils.getDisplaySizeLevel(getContext()) > 5 || !WeatherUtils.isChineseLanguage()) {
            tryButton.setMaxLines(1);
            tryButton.setEllipsize(TextUtils.TruncateAt.END);
            nextButton.setMaxLines(1);
            nextButton.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The indicator's night-mode call is made on the application's thread pool rather than
        // inline, with its argument passed as given.
        WeatherApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ReflectionUtils.setNightMode(indicatorLayout, 10);
            }
        });
        viewPager = rootView.findViewById(R.id.demo_viewpager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Page changes are routed to onPageSelected, which stops the alarm and rebuilds the dots
        // and buttons.
        viewPager.addOnPageChangeListener(this);
        z.c(viewPager, 2);

        // On pads launched from weather, weight 700 and an outlined next button in the tip colour.
        // Otherwise weight 800 and a filled round-rect next button, recoloured only if night mode
        // is on at creation.
        if (WeatherUtils.isPad() && launchFromWeather) {
            WeatherUtils.applyFont(tryButton, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            WeatherUtils.applyFont(nextButton, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            nextButton.setBgLineColor(getResources().getColor(R.color.color_earthquake_tip_next));
        } else {
            WeatherUtils.applyFont(tryButton, "system/fonts/DroidSansFallbackMonster.ttf", 800);
            WeatherUtils.applyFont(nextButton, "system/fonts/DroidSansFallbackMonster.ttf", 800);
            nextButton.setShowLineBg(false);
            nextButton.setShowRoundRectBg(true);
            if (WeatherUtils.isNightMode(getActivity())) {
                nextButton.setBgColor(getActivity().getColor(R.color.earthquake_demo_button_color));
            }
        }

        // Must run after the buttons and indicator are found, because it edits their existing
        // LayoutParams.
        updateButtonLayout();
        registerSettingObserver();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (WeatherUtils.isNightMode(getActivity())) {
            nextButton.setBgColor(getActivity().getColor(R.color.earthquake_demo_button_color));
        } else {
            nextButton.setBgColor(getActivity().getColor(R.color.title_shadow_color_v540));
        }
        updateButtonLayout();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        updateButtonLayout();
    }

    /**
     * Edits the existing LayoutParams objects in place. It branches on multi-window, then on pad
     * (launched from weather or not, landscape or portrait), then on non-pad (foldable landscape,
     * wide foldable portrait, or the rest). Each branch writes only some fields, so anything a
     * branch leaves alone, such as a margin or the pager height, keeps the value from an earlier
     * call.
     */
    private void updateButtonLayout() {
        LinearLayout layout = rootView.findViewById(R.id.ll_btn);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
        LinearLayout.LayoutParams nextButtonParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorLayout.getLayoutParams();
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_bottom);
        // Multi-window: one horizontal row of 130x44 dp buttons with 15 dp side padding. The try
        // button's right margin is zeroed so that only the next button's 15 dp start margin
        // separates the two.
        if (WeatherUtils.isInMultiWindow(getActivity())) {//分屏
            int top = WeatherUtils.dpToPx(getActivity(), 15f);
            layout.setPadding(top, 0, top, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            int buttonWidth = WeatherUtils.dpToPx(getActivity(), 130f);
            int buttonHeight = WeatherUtils.dpToPx(getActivity(), 44f);
            int nextButtonMarginStart = WeatherUtils.dpToPx(getActivity(), 15f);
            params.width = buttonWidth;
            params.rightMargin = 0;
            params.height = buttonHeight;
            tryButton.setLayoutParams(params);
            nextButtonParams.width = buttonWidth;
            nextButtonParams.height = buttonHeight;
            nextButtonParams.topMargin = 0;
            nextButtonParams.setMarginStart(nextButtonMarginStart);
            nextButton.setLayoutParams(nextButtonParams);
            indicatorParams.topMargin = WeatherUtils.dpToPx(getActivity(), 4f);
            indicatorLayout.setLayoutParams(indicatorParams);
            //平板分屏：按钮和下边框间距26dp
            if (WeatherUtils.isPad()) {
                linearLayout.setPadding(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.dp_26));
                LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.demo_viewpager_height_multi_pad);
                viewPager.setLayoutParams(viewPagerParams);
            } else {
                linearLayout.setPadding(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.dp_5));
            }
            //ViewPager高度345dp
            if (!WeatherUtils.isPad() && !WeatherUtils.isFoldable()) {
                LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.height = WeatherUtils.dpToPx(getActivity(), 345f);
                viewPager.setLayoutParams(viewPagerParams);
            }
            // On foldables in multi-window, the button row wraps its content with no bottom
            // margin, overriding any fixed height or margin set while not in multi-window.
            if (WeatherUtils.isFoldable()) {
                layoutParams.bottomMargin = 0;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(layoutParams);
                if (WeatherUtils.isUnfolded(getActivity())) {
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = WeatherUtils.dpToPx(getActivity(), 345f);
                    viewPager.setLayoutParams(viewPagerParams);
                }
            }
        } else {//非分屏状态
            // Not in multi-window: pads split by launch source, and the settings-launched path
            // splits again by rotation.
            if (WeatherUtils.isPad()){
                if(launchFromWeather) {
                    //按钮左右边距50dp
                    int padding = WeatherUtils.dpToPx(getActivity(), 50f);
                    layout.setPadding(padding, 0, padding, 0);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    int buttonWidth = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width);
                    int buttonHeight = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height);
                    params.width = buttonWidth;
                    params.height = buttonHeight;
                    tryButton.setLayoutParams(params);
                    nextButtonParams.width = buttonWidth;
                    nextButtonParams.height = buttonHeight;
                    nextButtonParams.topMargin = 0;
                    nextButton.setLayoutParams(nextButtonParams);
                    linearLayout.setPadding(0, 0, 0,
                            getResources().getDimensionPixelSize(R.dimen.earthquake_demo_btn_padding_bottom));
                }else {
                    nextButton.setTextColor(getResources().getColor(R.color.local_dark_color));
                    // Landscape is detected by searching the Configuration's string form for
                    // rotation tokens rather than reading its orientation field. If neither token
                    // appears, the portrait path is taken.
                    boolean isLanscape = getResources().getConfiguration().toString().contains("ROTATION_90")
                            || getResources().getConfiguration().toString().contains("ROTATION_270");
                    //设置横屏
                    if(isLanscape){
                        View top = rootView.findViewById(R.id.demo_top);
                        LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                        layout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_50));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        // Removing and re-adding both buttons puts them in the order try then next
                        // within the row. layout2 below is looked up by the same id, so it is this
                        // same container.
                        layout.removeAllViews();
                        layout.addView(tryButton);
                        layout.addView(nextButton);
                        if(WeatherUtils.isPad()) {
                            LinearLayout layout2 = rootView.findViewById(R.id.ll_btn);
                            layout2.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_50));
                            layout2.setOrientation(LinearLayout.HORIZONTAL);
                            layout2.removeAllViews();
                            layout2.addView(tryButton);
                            layout2.addView(nextButton);

                            params.setMarginStart(0);
                            params.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            params.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            tryButton.setLayoutParams(params);
                            nextButtonParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            nextButtonParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            nextButtonParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_50));
                            nextButtonParams.topMargin = 0;
                            nextButton.setLayoutParams(nextButtonParams);

                            // The cast assumes demo_top sits inside a RelativeLayout.
                            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
                            topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_66);
                            top.setLayoutParams(topParams);
                            indicatorParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
                            viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.demo_viewpager_pad_height_land);
                            viewPager.setLayoutParams(viewPagerParams);
                        } else {
                            LinearLayout layout2 = rootView.findViewById(R.id.ll_btn);
                            layout2.removeAllViews();
                            layout2.addView(tryButton);
                            layout2.addView(nextButton);
                            layout2.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_44));
                            layout2.setOrientation(LinearLayout.HORIZONTAL);
                            int width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            int height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            params.width = width;
                            params.height = height;
                            params.setMarginStart(0);
                            params.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_50));
                            tryButton.setLayoutParams(params);
                            nextButtonParams.width = width;
                            nextButtonParams.height = height;
                            nextButton.setLayoutParams(nextButtonParams);

                            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
                            topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                            top.setLayoutParams(topParams);
                            indicatorParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
                            viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.dp_380);
                            viewPager.setLayoutParams(viewPagerParams);
                        }

                    }else {
                        //按钮上下排列
                        if(WeatherUtils.isPad()) {
                            LinearLayout layout2 = rootView.findViewById(R.id.ll_btn);
                            layout2.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_60));
                            layout2.setOrientation(LinearLayout.VERTICAL);
                            layout2.removeAllViews();
                            layout2.addView(tryButton);
                            layout2.addView(nextButton);

                            params.setMarginStart(0);
                            params.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            params.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            tryButton.setLayoutParams(params);
                            nextButtonParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            nextButtonParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            nextButtonParams.setMarginStart(0);
                            // In the vertical stack, the gap between the two buttons comes from
                            // the next button's top margin rather than a start margin.
                            nextButtonParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                            nextButton.setLayoutParams(nextButtonParams);

                            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.demo_top).getLayoutParams();
                            topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_54);

                            LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                            viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.demo_viewpager_pad_height);
                            viewPager.setLayoutParams(viewPagerParams);
                        } else {
                            LinearLayout layout2 = rootView.findViewById(R.id.ll_btn);
                            layout2.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_60));
                            layout2.setOrientation(LinearLayout.VERTICAL);
                            layout2.removeAllViews();
                            layout2.addView(tryButton);
                            layout2.addView(nextButton);

                            params.setMarginStart(0);
                            params.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            params.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            tryButton.setLayoutParams(params);
                            nextButtonParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_setting_pad);
                            nextButtonParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                            nextButtonParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                            nextButton.setLayoutParams(nextButtonParams);

                            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.demo_top).getLayoutParams();
                            topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_80);

                            LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                            viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.dp_422);
                            viewPager.setLayoutParams(viewPagerParams);
                        }

                    }
                }
            } else {
                // Non-pad, not in multi-window: both buttons get the base demo width and height,
                // then orientation, margins and pager height vary by foldable state, orientation
                // and elderly mode.
                layout.setPadding(0, 0, 0, 0);
                int width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_button_width);
                int height = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_button_height);
                int mNextButMarginTop = getResources().getDimensionPixelOffset(R.dimen.demo_next_btn_margin_top);

                params.width = width;
                params.height = height;
                tryButton.setLayoutParams(params);

                nextButtonParams.width = width;
                nextButtonParams.height = height;

                WeatherUtils.dpToPx(getActivity(), 10f);
                // Foldable in landscape: buttons side by side. Elderly mode uses the taller
                // titleview dimen for the row and both buttons, plus a fixed demo width.
                if (WeatherUtils.isFoldable() && WeatherUtils.isLandscape(getActivity())) {
                    if (ConfigUtils.isElderlyMode(getActivity())) {
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);

                        // getLayoutParams returns the same object already held in params, so the
                        // rightMargin written to params further down lands on these same values.
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
                        params2.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                        params2.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                        tryButton.setLayoutParams(params2);

                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
                        params3.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                        params3.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                        nextButton.setLayoutParams(params3);
                        // The bottom margin depends on navigation style: three-button navigation
                        // with no task bar gets one dimen, while gesture navigation or a visible
                        // task bar gets a smaller one.
                        if (!WeatherUtils.isGestureNavigation() && !WeatherUtils.isTaskBarShowing(getActivity())) {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.first_notice_dialog_padding);
                        } else {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                        }


                        //修改位置
                        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                        layout.setLayoutParams(layoutParams);
                        tryButton.setLayoutParams(params);
                    } else {
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        if (!WeatherUtils.isGestureNavigation() && !WeatherUtils.isTaskBarShowing(getActivity())) {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.viewflipper_height);
                        } else {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_7);
                        }

                        //修改位置
                        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                        tryButton.setLayoutParams(params);

                        layout.setLayoutParams(layoutParams);
                    }

                } else if (WeatherUtils.isFoldable() && !WeatherUtils.isLandscape(getActivity()) && 1790 <= (WeatherUtils.getScreenWidth(getContext()))) {
                    if (ConfigUtils.isElderlyMode(getActivity())) {
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);

                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
                        params2.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                        params2.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                        tryButton.setLayoutParams(params2);

                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
                        params3.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                        params3.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                        nextButton.setLayoutParams(params3);
                        if (!WeatherUtils.isGestureNavigation() && !WeatherUtils.isTaskBarShowing(getActivity())) {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.first_notice_dialog_padding);
                        } else {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                        }

                        //修改位置
                        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                        layout.setLayoutParams(layoutParams);
                        tryButton.setLayoutParams(params);
                    } else {
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        // Resets the row height to wrap content so that an elderly-mode fixed
                        // height from an earlier call does not persist.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        if (!WeatherUtils.isGestureNavigation() && !WeatherUtils.isTaskBarShowing(getActivity())) {
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.first_notice_dialog_padding);
                        } else {
                            layoutParams.bottomMargin = 0;
                        }

                        //修改位置
                        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                        layout.setLayoutParams(layoutParams);
                        tryButton.setLayoutParams(params);
                    }
                } else {
                    // Default case: buttons stacked vertically, with the try button's right margin
                    // cleared so it no longer offsets a side-by-side layout.
                    layout.setOrientation(LinearLayout.VERTICAL);
                    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
                    if (!WeatherUtils.isGestureNavigation() && !WeatherUtils.isTaskBarShowing(getActivity())) {
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.viewflipper_height);
                    } else {
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_7);
                    }


                    layout.setLayoutParams(layoutParams);
                    //ViewPager高度410dp
                    if (!WeatherUtils.isPad() && !WeatherUtils.isFoldable()) {
                        LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                        viewPagerParams.height = WeatherUtils.dpToPx(getActivity(), 410f);
                        viewPager.setLayoutParams(viewPagerParams);
                        layout.setPadding(0, 0, 0, 0);
                        nextButtonParams.setMarginStart(0);
                        nextButtonParams.topMargin = mNextButMarginTop;
                    }
                    //ViewPager高度410dp
                    if (WeatherUtils.isFoldable() && WeatherUtils.isUnfolded(getActivity())) {
                        LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                        viewPagerParams.height = WeatherUtils.dpToPx(getActivity(), 410f);
                        viewPager.setLayoutParams(viewPagerParams);
                        nextButtonParams.topMargin = mNextButMarginTop;
                        nextButtonParams.setMarginStart(0);
                    }
                }
                // The next button's params are applied once here, after every non-pad sub-branch
                // has finished changing them.
                nextButton.setLayoutParams(nextButtonParams);
                indicatorLayout.setLayoutParams(indicatorParams);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        WeatherLog.debug(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        adapter = new DemoPagerAdapter(getActivity());
        adapter.setLaunchFromWeather(launchFromWeather);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);

        updateIndicator(0);

        alarmOn = false;

        updateButtons(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeatherUtils.isPad() && getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitleMode(0);
            if (getArguments() == null || !getArguments().getBoolean("from_switch", false)) {
                ((TitleBarHost) getActivity()).setTitle(getString(R.string.earthquake_demo_title));
            }
        }
        AlarmDemoManager.getInstance(getActivity()).setAlarmStateListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AlarmDemoManager.getInstance(getActivity()).stopAlarm();
        setAlarmEnabled(false);
        updateIndicator(position);
        updateButtons(position);
        String tip = null;
        if (position == 0) {
            tip = getString(WeatherUtils.isPad() ? R.string.pad_demo_content_arriving : R.string.demo_content_arriving);
        } else if (position == 1) {
            tip = getString(WeatherUtils.isPad() ? R.string.pad_demo_content_arrived : R.string.demo_content_arrived);
        } else if (position == 2) {
            tip = getString(WeatherUtils.isPad() ? R.string.pad_demo_content_help : R.string.demo_content_help);
        }

        // Announces the page's tip followed by a "page x of n" string. For example, position 1
        // with a count of 3 passes "2" and "3" into the format.
        viewPager.announceForAccessibility(tip + "," + getString(R.string.life_page_banner,
                (position + 1) + "", adapter.getCount() + ""));
        adapter.setSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int tag = 0;
        // A null or non-integer tag throws on the cast or unboxing, is logged, and leaves tag at
        // 0, which matches no branch, so the click does nothing.
        try {
            tag = (int) v.getTag();
        } catch (Exception e) {
            WeatherLog.error(TAG, e.getMessage());
        }
        if (tag == 1) {
            AlarmDemoManager.getInstance(getActivity()).playArrivingAlarm(11, 0.0F);
            setAlarmEnabled(true);
        } else if (tag == 2) {
            AlarmDemoManager.getInstance(getActivity()).playArrivedAlarm();
            setAlarmEnabled(true);
        } else if (tag == 3) {
            WeatherLog.debug(TAG, "set false result and finish");
            if (getFragmentManager() != null) {
                // Pops this fragment synchronously, then inspects the first fragment remaining in
                // the manager. If it is an EarthquakeFragment, its switch is shown as off.
                getFragmentManager().popBackStackImmediate();
                List<Fragment> fragments = getFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof EarthquakeFragment) {
                        ((EarthquakeFragment) fragment).applySwitchState(false);
                    }
                }
            }
        } else if (tag == 4) {
            WeatherLog.debug(TAG, "set true result and finish");
            // Without the from_switch argument, finishing just pops back. With it, a cancelable
            // progress dialog is shown and the alert switch is requested with value 1; the result
            // arrives in onRequestSuccess or onRequestFailed.
            if (getArguments() == null || !getArguments().getBoolean("from_switch", false)) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            } else {
                progressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.being_open), false, true);
                EarthquakeAlertManager.requestAlertSwitch(getActivity(), 1, this);
            }
        } else if (tag == 5) {
            AlarmDemoManager.getInstance(getActivity()).stopAlarm();
            setAlarmEnabled(false);
        }
    }

    /**
     * Rebuilds every dot from scratch on each call. For example, with a count of 3 and currentPage
     * 1, the dots are normal, active, normal. A count of 0 or 1 hides the row, and a null adapter
     * leaves it untouched.
     */
    private void updateIndicator(int currentPage) {
        if (adapter != null) {
            int count = adapter.getCount();
            if (count <= 1) {
                indicatorLayout.removeAllViews();
                indicatorLayout.setVisibility(View.GONE);
            } else {
                indicatorLayout.removeAllViews();
                indicatorLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < count; i++) {
                    int imgId = (currentPage == i ? R.drawable.theme_preview_indicator_active
                            : R.drawable.theme_preview_indicator_normal);
                    ImageView img = new ImageView(getActivity());
                    img.setImageResource(imgId);
                    // Spacing is end padding on each dot, so the last dot also carries it. Pads
                    // not launched from weather use the dp_10 dimen instead.
                    int marginEnd = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
                    if (WeatherUtils.isPad() && !launchFromWeather) {
                        marginEnd = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    }
                    img.setPaddingRelative(0, 0, marginEnd, 0);
                    indicatorLayout.addView(img);
                }
            }
        }
    }

    /**
     * Stores position as currentPage. Pages 0 and 1 give the try button a play tag (1 or 2), or
     * tag 5 to stop if alarmOn. Page 2 turns it into a finish button (tag 4) and hides next. Any
     * other position leaves texts and tags as they were.
     */
    private void updateButtons(final int position) {
        currentPage = position;
        if (position == 0) {
            if (!alarmOn) {
                tryButton.setText(R.string.demo_try_alarm);
                tryButton.setTag(1);
            } else {
                tryButton.setText(R.string.demo_close_alarm);
                tryButton.setTag(5);
            }
            tryButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.demo_next_tip);
            nextButton.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            if (!alarmOn) {
                tryButton.setText(R.string.demo_try_alarm);
                tryButton.setTag(2);
            } else {
                tryButton.setText(R.string.demo_close_alarm);
                tryButton.setTag(5);
            }
            tryButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.demo_next_tip);
            nextButton.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tryButton.setText(R.string.demo_finish);
            tryButton.setTag(4);
            tryButton.setVisibility(View.VISIBLE);
            // Folded, portrait, single-window foldables on page 2 get an extra bottom margin on
            // the button row. That margin stays until updateButtonLayout next writes it.
            if (WeatherUtils.isFoldable()
                    && !WeatherUtils.isUnfolded(getActivity())
                    && !WeatherUtils.isLandscape(getActivity())
                    && !WeatherUtils.isInMultiWindow(getActivity())) {
                LinearLayout layout = rootView.findViewById(R.id.ll_btn);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                if (WeatherUtils.isGestureNavigation() || WeatherUtils.isTaskBarShowing(getActivity())) {
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_30);
                } else {
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.viewflipper_height);
                }
                layout.setLayoutParams(params);
            }
            nextButton.setVisibility(View.GONE);
        }
        boolean isDisplayFlag = WeatherUtils.isInMultiWindow(getActivity());
        // When the host activity is a DemoBaseActivity, it receives try-button clicks instead of
        // this fragment's onClick.
        if (getActivity() instanceof DemoBaseActivity) {
            tryButton.setOnClickListener((DemoBaseActivity) getActivity());
        } else {
            tryButton.setOnClickListener(this);
        }

        // Foldables launched from weather, not in multi-window: folded on page 2 the finish button
        // takes the feedback-button width, and in other cases the width is restored to the demo
        // width.
        if (WeatherUtils.isFoldable() && !WeatherUtils.isUnfolded(getActivity())
                && position == 2 && !isDisplayFlag && launchFromWeather) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(R.dimen.feed_back_button_width);
            tryButton.setLayoutParams(params);
        } else if (WeatherUtils.isFoldable() && !isDisplayFlag && launchFromWeather) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_button_width);
            tryButton.setLayoutParams(params);
        }

        // Pads launched from weather put a 50 dp left margin before the try button on pages 0 and
        // 1, and drop it on page 2, where next is hidden.
        if (WeatherUtils.isPad() && launchFromWeather) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tryButton.getLayoutParams();
            params.leftMargin = position != 2 ? WeatherUtils.dpToPx(getActivity(), 50f) : 0;
            tryButton.setLayoutParams(params);
        }
        // A new listener is set on every call so that it captures the current position and scrolls
        // smoothly to position + 1, which in turn triggers onPageSelected.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position + 1, true);
            }
        });
    }

    /**
     * Does nothing on page 2. Otherwise it stores the state and flips the try button between stop
     * (tag 5) and play. Disabling restores tag 1 only for page 0 and tag 2 for any other page,
     * including the initial -1.
     */
    public void setAlarmEnabled(boolean enabled) {
        if (currentPage == 2) {
            return; // 最后一页没有开启闹铃功能(try alarm)
        }
        alarmOn = enabled;
        if (enabled) {
            tryButton.setText(R.string.demo_close_alarm);
            tryButton.setTag(5);
        } else {
            tryButton.setText(R.string.demo_try_alarm);
            if (currentPage == 0) {
                tryButton.setTag(1);
            } else {
                tryButton.setTag(2);
            }
        }
    }

    @Override
    public void onStop() {
        handler.removeMessages(TIMEOUT_TO_BACK);
        setAlarmEnabled(false);
        super.onStop();
        AlarmDemoManager.getInstance(getActivity()).setAlarmStateListener((AlarmDemoManager.AlarmStateListener) null);
        AlarmDemoManager.getInstance(getActivity()).stopAlarm();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EarthquakeAlertManager.cancelRequest();
        if (settingObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(settingObserver);
            settingObserver = null;
        }
    }

    /**
     * Runs only for TIMEOUT_TO_BACK: stops the alarm and returns the try button to its play state.
     */
    private void handleDemoTimeout(Message msg) {
        if (TIMEOUT_TO_BACK == msg.what) {
            AlarmDemoManager.getInstance(getActivity()).stopAlarm();
            setAlarmEnabled(false);
        }
    }

    @Override
    public void onRequestSuccess() {
        WeatherLog.debug(TAG, "onRequestSuccess set true result and finish");
        if (progressDialog != null) {
            dismissProgressDialog(progressDialog, true, true);
        }

    }


    @Override
    public void onRequestFailed(VolleyError error) {
        WeatherLog.debug(TAG, "onRequestFail, finish");
        if (progressDialog != null) {
            dismissProgressDialog(progressDialog, false, false);
        }
        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            showNetworkError(true);
        } else {
            // 接口错误不关闭fragment
            showNetworkError(false);
        }
    }

    /**
     * Dismisses after 500 ms through a Handler bound to the calling thread's looper. When switchOn
     * is set, it pops twice and tells the first remaining EarthquakeFragment that the switch is
     * on. Any exception, such as one from a detached fragment, is caught and logged.
     */
    private void dismissProgressDialog(final ProgressDialog dialog, final boolean success, final boolean switchOn) {
        if (dialog != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                        if (switchOn) {
                            if (getFragmentManager() != null) {
                                getFragmentManager().popBackStackImmediate();
                                getFragmentManager().popBackStackImmediate();
                                List<Fragment> fragments = getFragmentManager().getFragments();
                                if (fragments != null && fragments.size() > 0) {
                                    Fragment fragment = fragments.get(0);
                                    if (fragment instanceof EarthquakeFragment) {
                                        ((EarthquakeFragment) fragment).applySwitchState(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "closeProgressDialog:" + e.getMessage());
                    }
                }
            }, 500);
        }
    }


    /**
     * Builds the error dialog's listeners and labels from one flag. For a network error: a connect
     * button that opens network settings in a new task, a cancel button, and a dismiss action that
     * pops the back stack. Otherwise: a server-exception message with a no-op positive action, and
     * -1 passed for the negative label.
     */
    private void showNetworkError(final boolean networkError) {
        DialogInterface.OnClickListener onNetworkListener = networkError ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // If no activity handles the settings action, the ActivityNotFoundException is
                    // caught and logged instead of crashing.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.logException(TAG, "showNoNetAlert ActivityNotFoundException", e);
                }
            }
        } : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        };


        DialogInterface.OnClickListener onDismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                if (networkError && getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        };

        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        };
        int errMsg = networkError ? R.string.error_net_check : R.string.request_server_exception;
        int positiveBtn = networkError ? R.string.connect_net : R.string.guide_bt;
        int negativeBtn = networkError ? R.string.cancel : -1;
        PreferenceUtils.showDialog(getActivity(), R.string.tips_title, errMsg, positiveBtn,
                -1, negativeBtn, onNetworkListener, null, onDismissListener, onCancelListener, false);

    }

    /**
     * Delivers messages to handleDemoTimeout only while the fragment is still reachable and not
     * hidden. A message arriving while the fragment is hidden is dropped, not deferred, and
     * exceptions are logged.
     */
    private static class MyHandler extends Handler {
        private WeakReference<EarthquakeDemoFragment> fragmentRef = null;

        MyHandler(EarthquakeDemoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null) {
                return;
            }
            EarthquakeDemoFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.isHidden()) {
                return;
            }
            try {
                fragment.handleDemoTimeout(msg);
            } catch (Exception e) {
                WeatherLog.logException(TAG, "MyHandler Exception", e);
            }
        }
    }


    @Override
    public void restartTimeout() {
        handler.removeMessages(TIMEOUT_TO_BACK);
        handler.sendEmptyMessageDelayed(TIMEOUT_TO_BACK, timeoutMillis);
    }

    /**
     * Watches the system setting "pref_task_bar_show_for_others" and re-runs updateButtonLayout on
     * change, since bottom margins depend on isTaskBarShowing. The Handler is created during
     * onCreateView, so onChange runs on that thread's looper.
     */
    private void registerSettingObserver() {
        settingObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                try {
                    updateButtonLayout();
                } catch (Exception e) {
                    WeatherLog.logException(TAG, "taskbar show SettingNotFoundException", (Throwable) e);
                }
            }

        };
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(
                "pref_task_bar_show_for_others"), false, settingObserver);
    }
}
