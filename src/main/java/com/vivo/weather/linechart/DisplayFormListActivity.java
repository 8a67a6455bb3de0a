/*
 * Hosts the display-form settings screen as a toolbar over a card-style list of forecast options.
 * onCreate builds the list, its divider decoration and a fast scroller. It hands that one scroller
 * to posted tasks, a nested-scroll listener and a toolbar task, and it registers a listener with
 * the application that onDestroy removes. Scroll and blur callbacks drive the toolbar's title
 * divider and blur alpha, and configuration or multi-window changes refresh the adapter. On
 * destroy, the option index held by the adapter is reported.
 */
package com.vivo.weather.linechart;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ArgumentTaskDispatcher;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListScrollDispatcher;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.earthquake.ActionRunnable;
import app.adapter.ForecastSettingListAdapter;
import app.theme.GridItemDecoration;
import weather.chart.DisplayFormClickListener;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import app.earthquake.alert.DispatchRunnable;
import app.earthquake.alert.WeatherTaskRunnable;
import app.weather.ui2.ViewPostCallback;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.R;
import com.vivo.weather.ZalriNixCallback;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherUtils;

public class DisplayFormListActivity extends BaseActivity
        implements BlurCallback{

    public ForecastSettingListAdapter adapter;
    public FastScrollerBuilder scrollHelper;

    public int scrollOffset;
    public int extraOffset;

    public VToolbar toolbar;
    public VRecyclerView recyclerView;
    public final RecyclerViewZalriNix stateHolder = new RecyclerViewZalriNix();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The overseas flag is read once and reused below. The theme is applied before
        // super.onCreate and setContentView so that the inflated views pick it up.
        boolean isLocatingInProgress = WeatherUtils.overseas;
        if (isLocatingInProgress) {
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_form_list);

        toolbar = (VToolbar) findViewById(R.id.display_form_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        // The ROM check is computed once and used both for the divider visibility and for the
        // navigation bar call in the overseas branch.
        final boolean isOS7 = OsUtils.isRomVersionAtLeast7();
        if (OsUtils.isRomVersionSupported()) {
            findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.vigour_common_background_90064));
        }
        // In the overseas branch the title divider starts hidden on ROM 7 and above. The
        // updateTitleDivider call further down sets the divider visibility again from the list's
        // scroll state.
        if (isLocatingInProgress) {
            toolbar.setTitleDividerVisibility(!isOS7);
            ActivityWindowUtils.setRootBgColor(this, true);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this,0,isOS7);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this,0,true);
        }
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.home_page_display_form));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new DisplayFormClickListener(this, 0));
            toolbar.setNavigationContentDescription(getString(R.string.back));
        }
        recyclerView = findViewById(R.id.settings_list_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The decoration adds only vertical gaps of the item-space height between rows. With width
        // 0 and edges excluded, there is no spacing at the sides or before the first row.
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.dividerHeight = getResources().getDimensionPixelSize(R.dimen.forecast_setting_item_space);
        itemDecoration.includeEdge = false;
        itemDecoration.dividerWidth = 0;
        itemDecoration.divider = new ColorDrawable(ContextCompat.getColor(this, R.color.desktop_divider_color));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ForecastSettingListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Extra left and right padding applies only to non-overseas builds below ROM 15; top and
        // bottom padding are carried over unchanged.
        if (!isLocatingInProgress && !OsUtils.isRomVersionAtLeast15()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.forecast_setting_space_10_3);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        }
        // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so the list container itself is not reported
        // while its rows can still be.
        ViewCompat.setImportantForAccessibility(recyclerView, 2);
        scrollOffset = getResources().getDimensionPixelSize(R.dimen.alert_detail_title_height);

        NestedScrollLayout linearLayout = findViewById(R.id.forecast_setting_root_view);
        // The one ScrollController created here is shared by the posted runnable, the
        // nested-scroll listener and the toolbar task below.
        scrollHelper = new FastScrollerBuilder(recyclerView);
        scrollHelper.clearRect();
        ScrollController scroller = scrollHelper.createFastScroller();
        scroller.setEnabled(true);

        // Posting defers the work until the list has been attached and laid out.
        recyclerView.post(new DispatchRunnable(this, 10, scroller));
        // Sets the initial divider state from the list's current translation and scroll,
        // overriding the earlier overseas setting whenever both views exist.
        updateTitleDivider();
        linearLayout.setNestedListener(new ZalriNixCallback(this, scroller, linearLayout, 1));
        if(toolbar != null){
            toolbar.post(new ArgumentTaskDispatcher(this, 14, scroller));
        }
        // Turning off change animations makes notifyDataSetChanged, used on configuration and
        // multi-window changes, update rows in place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        toolbar.setOnTitleClickListener(new DisplayFormClickListener(this, 1));
        recyclerView.addOnScrollListener(new ListScrollDispatcher(this, 12));
        // Raising the toolbar keeps it drawn above the list when content scrolls under it.
        toolbar.bringToFront();
        toolbar.addTitleCallBack(new ViewPostCallback(this, 7),true);
        if (recyclerView != null && OsUtils.isRomVersionSupported()) {
            recyclerView.setGridIndent(true);
            recyclerView.setCardStyle(true);
        }
        if (recyclerView != null && toolbar != null){
            // Links traversal both ways so that screen readers visit the toolbar before the list.
            VViewUtils.setAccessibilityTraversalBefore(toolbar, recyclerView);
            VViewUtils.setAccessibilityTraversalAfter(recyclerView, toolbar);
        }
        // Registered here and removed in onDestroy; the field is initialised during construction,
        // so it is already non-null at this point.
        WeatherApplication.instance.addStateListener(configListener);
    }

    public final ActionRunnable configListener = new ActionRunnable(this, 4);

    @Override
    public final void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        super.onMultiWindowModeChanged(z, configuration);
        // Only foldable devices rebind the list when the multi-window mode changes.
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reports the chosen option as the screen closes: index 0 sends "1", index 1 sends "2",
        // and any other index sends nothing.
        if (adapter.selectedIndex == 0) {
            DcReporter.getInstance().reportDisplayFormClick("1");
        } else if (adapter.selectedIndex == 1) {
            DcReporter.getInstance().reportDisplayFormClick("2");
        }
        WeatherApplication.instance.removeStateListener(configListener);
    }

    @Override
    public final void setTopBlur(float ratio) {
        if (!WeatherUtils.overseas) {
            VToolbar currentToolbar = toolbar;
            if (currentToolbar != null) {
                if (currentToolbar.isBlurSuccess()) {
                    toolbar.setVToolbarBlureAlpha(ratio);
                } else {
                    toolbar.setTitleDividerAlpha(ratio);
                }
            }
        }
    }

    @Override
    public final void setBottomBlur(float ratio) {

    }

    public final void scrollBackToTop() {
        // A local copy is null-checked so the call is skipped before the list exists.
        VRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollBackToTop();
        }
    }

    public final void updateTitleDivider(){
        if(toolbar != null && recyclerView != null){
            boolean showTitleDivider;
            boolean showTopShadow;
            // The divider shows when the list is shifted up, or when the scrolled distance passes
            // minus the top padding; with paddingTop 24, a getScrolledDy of -10 shows it and -30
            // hides it.
            showTopShadow = recyclerView.getTranslationY() < 0 || recyclerView.getScrolledDy() > -recyclerView.getPaddingTop();
            showTitleDivider = showTopShadow;
            toolbar.setTitleDividerVisibility(showTitleDivider);
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null && OsUtils.isRomVersionSupported()) {
            recyclerView.setGridIndent(true);
            recyclerView.setCardStyle(true);
        }
        if (recyclerView != null && toolbar != null) {
            recyclerView.postDelayed(new DispatchRunnable(this, 11, newConfig), 50);
        }
    }
    @Override
    public final void onResume() {
        // Overseas builds queue a task on the toolbar each time the screen resumes.
        super.onResume();
        if (WeatherUtils.overseas) {
            if (toolbar != null) {
                toolbar.post(new WeatherTaskRunnable(this, 6));
            }
        }
    }

}
