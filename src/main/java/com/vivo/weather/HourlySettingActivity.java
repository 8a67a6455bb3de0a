/*
 * Shows the hourly-forecast setting as a list whose adapter is built with the current interval.
 * The interval comes from saved state or else the Interval intent extra with a default of 2, and
 * is saved back under hourlyInterval. onCreate wires the toolbar, list, divider decoration, fast
 * scroller and nested scroll layout, then sets insets, backgrounds and navigation bar by the
 * overseas flag and ROM version. Scroll and blur callbacks drive the toolbar's title divider and
 * blur alpha. settingsObserver is added to the application in onCreate and removed in onDestroy.
 */
package com.vivo.weather;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.ForecastSettingListAdapter;
import pager.StringHelper;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.theme.GridItemDecoration;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;

public class HourlySettingActivity extends BaseActivity implements BlurCallback {
    /**
     * Selected interval handed to the adapter; stays 2 if neither saved state nor the intent
     * supplies one or reading them throws.
     */
    public int interval = 2;
    public VToolbar toolbar;
    public VRecyclerView recyclerView;
    public int headerHeight;
    public ForecastSettingListAdapter adapter;
    public FastScrollerBuilder scrollHelper;
    public final RecyclerViewZalriNix stateHolder = new RecyclerViewZalriNix();
    public int lastOffset;
    /**
     * Registered with WeatherApplication in onCreate and removed in onDestroy, so each activity
     * instance holds it only while alive.
     */
    public final DeferredActionRunner settingsObserver = new DeferredActionRunner(this, 0);

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Only foldable devices rebind the list when entering or leaving multi-window mode.
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Grid indent and card style are reapplied after each configuration change, with the same
        // ROM check as in onCreate.
        if (recyclerView != null && OsUtils.isRomVersionSupported()) {
            recyclerView.setGridIndent(true);
            recyclerView.setCardStyle(true);
        }
        if (recyclerView != null && toolbar != null) {
            // The new configuration is handed to a task run 50 ms later, and only when both the
            // list and the toolbar exist.
            recyclerView.postDelayed(new androidx.appcompat.widget.PairTaskDispatcher(this, 28, newConfig), 50L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The overseas theme is applied before super.onCreate and setContentView, so it is in
        // place before the layout is inflated.
        if (com.vivo.weather.utils.WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_settings_list);
        try {
            Intent intent = getIntent();
            // Saved state wins over the intent, so a recreated activity keeps the value written by
            // onSaveInstanceState instead of the launch extra.
            if (savedInstanceState != null && savedInstanceState.containsKey("hourlyInterval")) {
                interval = savedInstanceState.getInt("hourlyInterval");
            } else {
                interval = intent.getIntExtra("Interval", 2);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getExtra error: "), "HourlySettingActivity");
        }
        toolbar = findViewById(R.id.setting_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.hourly_forecasts_setting));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new HourlySettingClickListener(this, 0));
            toolbar.setNavigationContentDescription(getString(R.string.close));
        }
        recyclerView = findViewById(R.id.forecast_days_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //自定义间距
        int color = ContextCompat.getColor(this, R.color.torviria_list_divider_line_color_rom14_0);
        int height = getResources().getDimensionPixelSize(R.dimen.list_padding_top_and_bottom_divider);
        // Rows are separated by a divider of list_padding_top_and_bottom_divider pixels in the
        // divider colour, with no divider on the outer edges and zero width.
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.dividerHeight = height;
        itemDecoration.includeEdge = false;
        itemDecoration.dividerWidth = 0;
        itemDecoration.divider = new ColorDrawable(color);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ForecastSettingListAdapter(this, interval);
        recyclerView.setAdapter(adapter);
        // isLandPad is simply the overseas flag; side padding is applied only when it is false and
        // the ROM is below 15, keeping the current top and bottom padding.
        boolean isLandPad = com.vivo.weather.utils.WeatherUtils.overseas;
        if (!isLandPad && !OsUtils.isRomVersionAtLeast15()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.setting_list_padding);
            //分开设置
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        }
        // Mode 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the list container itself is not reported
        // as an accessibility node.
        androidx.core.view.ViewCompat.setImportantForAccessibility(recyclerView, 2);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        NestedScrollLayout scrollLayout = findViewById(R.id.scroll_layout);
        // The builder is kept in scrollHelper, and the one scroll controller it creates is shared
        // by the posted list task, the nested scroll listener and the posted toolbar task.
        FastScrollerBuilder scrollerBuilder = new FastScrollerBuilder(recyclerView);
        scrollHelper = scrollerBuilder;
        scrollerBuilder.clearRect();
        ScrollController scrollController = scrollerBuilder.createFastScroller();
        recyclerView.post(new androidx.appcompat.widget.PairTaskDispatcher(this, 27, scrollController));
        // Sets the title divider's initial visibility from the list's starting scroll position.
        updateTitleDivider();
        scrollLayout.setNestedListener(new ZalriNixCallback(this, scrollController, scrollLayout, 0));
        if (toolbar != null) {
            toolbar.post(new androidx.appcompat.app.ArgumentTaskDispatcher(this, 12, scrollController));
        }
        //禁用选中item 和 取消item更新的动画
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        toolbar.setOnTitleClickListener(new HourlySettingClickListener(this, 1));
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.ListScrollDispatcher(this, 4));
        toolbar.bringToFront();
        toolbar.addTitleCallBack(new ToolbarMenuListener(this, 0), true);
        if (recyclerView != null && OsUtils.isRomVersionSupported()) {
            recyclerView.setGridIndent(true);
            recyclerView.setCardStyle(true);
        }
        if (toolbar != null && recyclerView != null) {
            // Accessibility traversal visits the toolbar first and then the list.
            VViewUtils.setAccessibilityTraversalBefore(toolbar, recyclerView);
            VViewUtils.setAccessibilityTraversalAfter(recyclerView, toolbar);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            com.vivo.weather.utils.WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            com.vivo.weather.utils.WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        boolean isRomVersionAtLeast7 = OsUtils.isRomVersionAtLeast7();
        // On supported ROMs the content root gets the blur-material background colour.
        if (OsUtils.isRomVersionSupported()) {
            findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this,
                    R.color.torviria_vblurmaterial_background_rom14_0));
        }
        // Overseas: the title divider shows only below ROM 7 and the navigation-bar adaptive flag
        // follows the ROM 7 check; otherwise the flag is always true.
        if (isLandPad) {
            toolbar.setTitleDividerVisibility(!isRomVersionAtLeast7);
            ActivityWindowUtils.setRootBgColor(this, true);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, isRomVersionAtLeast7);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        }
        com.vivo.weather.WeatherApplication.instance.addStateListener(settingsObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        com.vivo.weather.WeatherApplication.instance.removeStateListener(settingsObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only overseas builds post the resume task, and only when the toolbar exists.
        if (com.vivo.weather.utils.WeatherUtils.overseas) {
            if (toolbar != null) {
                toolbar.post(new UiTask(this, 0));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate checks first, so the chosen interval survives recreation.
        outState.putInt("hourlyInterval", interval);
    }

    @Override
    public final void setTopBlur(float progress) {
        // Non-overseas only: the progress sets the toolbar blur alpha when blur succeeded,
        // otherwise it fades the title divider instead.
        if (!WeatherUtils.overseas) {
            if (toolbar != null) {
                if (toolbar.isBlurSuccess()) {
                    toolbar.setVToolbarBlureAlpha(progress);
                } else {
                    toolbar.setTitleDividerAlpha(progress);
                }
            }
        }
    }

    @Override
    public final void setBottomBlur(float progress) {
    }

    // Title click: the list scrolls back to its top.
    public final void refreshLayout() {
        if (recyclerView != null) {
            recyclerView.scrollBackToTop();
        }
    }

    public final void updateTitleDivider() {
        if (toolbar != null) {
            View listView = recyclerView;
            if (listView != null) {
                // Shown when the list is shifted upward or scrolled past its top padding; with
                // paddingTop 24, a scrolled dy of -24 keeps it hidden (-24 is not > -24) while -10
                // shows it.
                boolean isMove = listView.getTranslationY() < 0
                        || recyclerView.getScrolledDy() > -recyclerView.getPaddingTop();
                toolbar.setTitleDividerVisibility(isMove);
            }
        }
    }
}
