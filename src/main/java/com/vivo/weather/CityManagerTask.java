/*
 * Runs one of many small UI jobs on WeatherCityManagerActivity, chosen by the type given to the
 * constructor, so a single Runnable class can be posted for each job. The jobs tint the search
 * view, recommend tip or toolbar for night or day mode, raise the list's top offset, compute the
 * adapter's minimum pending height, open the add-city screen, reapply scroll blur, reload adapter
 * data, broadcast a city deletion, scroll the list to its top, clear a global setting and show tip
 * popups. Apart from the null checks shown, views and the adapter are used directly, so they must
 * exist before the task runs.
 */
package com.vivo.weather;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VBlurUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.lorvovio.WeatherLorvoVioWindow;
import app.weather.attr.CityManagerAdapter;
import pager.StringHelper;

public final class CityManagerTask implements Runnable {
    public final WeatherCityManagerActivity activity;
    /**
     * Chooses the job in run(). Values 0 to 14 have their own case, and any other value tints the
     * toolbar.
     */
    public final int type;

    public CityManagerTask(WeatherCityManagerActivity weatherCityManagerActivity, int type) {
        this.type = type;
        this.activity = weatherCityManagerActivity;
    }

    @Override
    public final void run() {
        int i = this.type;
        WeatherCityManagerActivity weatherCityManagerActivity = this.activity;
        switch (i) {
            case 0:
                // Cases 0, 1, 2 and the default read the current night-mode state each time they
                // run, so running one again after a theme change recolors its view.
                if (WeatherUtils.isNightMode(weatherCityManagerActivity)) {
                    weatherCityManagerActivity.searchView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.night_three_page_bg));
                    return;
                } else {
                    weatherCityManagerActivity.searchView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.common_three_page_bg));
                    return;
                }
            case 1:
                if (WeatherUtils.isNightMode(weatherCityManagerActivity)) {
                    weatherCityManagerActivity.recommendTipView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.night_three_page_bg));
                    return;
                } else {
                    weatherCityManagerActivity.recommendTipView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.common_three_page_bg));
                    return;
                }
            case 2:
                View view = weatherCityManagerActivity.recommendTipView;
                if (view != null) {
                    // Case 2 acts only when the tip view exists, headerOffset and minContentHeight
                    // are both set (not -1), and the tip has a nonzero laid-out height.
                    int headerOffset = weatherCityManagerActivity.headerOffset;
                    if (headerOffset != -1) {
                        int minContentHeight = weatherCityManagerActivity.minContentHeight;
                        if (minContentHeight != -1 && view.getHeight() > 0) {
                            // The content needs at least the recommend tip's height (in dp, as the
                            // adapter keeps its offset) below the header.
                            int computeOffset = WeatherUtils.px2dp(weatherCityManagerActivity, weatherCityManagerActivity.recommendTipView.getHeight()) + weatherCityManagerActivity.headerOffset;
                            // The offset only grows; a smaller or equal computed value leaves
                            // minContentHeight, the adapter and the tip color unchanged. Example:
                            // a 48 dp tip with headerOffset 56 gives 104. If minContentHeight was
                            // 80, it becomes 104, and the adapter rebinds with a top offset of
                            // 104.
                            if (minContentHeight < computeOffset) {
                                weatherCityManagerActivity.minContentHeight = computeOffset;
                                CityManagerAdapter cityManagerAdapter = weatherCityManagerActivity.adapter;
                                if (cityManagerAdapter != null) {
                                    cityManagerAdapter.setTopOffset(computeOffset);
                                    weatherCityManagerActivity.adapter.notifyDataSetChanged();
                                }
                                if (WeatherUtils.isNightMode(weatherCityManagerActivity)) {
                                    weatherCityManagerActivity.recommendTipView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.night_three_page_bg));
                                    return;
                                } else {
                                    weatherCityManagerActivity.recommendTipView.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.common_three_page_bg));
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                // Case 3 subtracts the toolbar height, the search view height and three dimension
                // resources from cachedLayoutValue. It writes the result back into that field and
                // gives it to the adapter. Each further run subtracts again from the already
                // reduced value.
                int availableHeight = weatherCityManagerActivity.cachedLayoutValue = weatherCityManagerActivity.cachedLayoutValue - weatherCityManagerActivity.toolbar.getHeight() - weatherCityManagerActivity.searchView.getHeight()
                        - weatherCityManagerActivity.getResources().getDimensionPixelSize(2131165449)
                        - weatherCityManagerActivity.getResources().getDimensionPixelSize(2131165518)
                        - weatherCityManagerActivity.getResources().getDimensionPixelSize(2131165519);
                weatherCityManagerActivity.adapter.minPendingHeight = availableHeight;
                return;
            case 4:
                WeatherCityManagerActivity.openAddCity(weatherCityManagerActivity, false);
                // After the add screen opens, the launch intent's nocity extra is set to false, so
                // later reads of that intent see false.
                Intent intent = weatherCityManagerActivity.launchIntent;
                if (intent != null) {
                    intent.putExtra("nocity", false);
                    return;
                }
                return;
            case 5:
                // Cases 5 and 13 do the same thing: with blur support they reapply the toolbar's
                // scroll state from the list and its top margin, and without it they do nothing.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    weatherCityManagerActivity.zalriNix.applyScroll(weatherCityManagerActivity.recyclerView, weatherCityManagerActivity.listTopMargin, weatherCityManagerActivity.toolbar, null, weatherCityManagerActivity);
                    return;
                }
                return;
            case 6:
                weatherCityManagerActivity.adapter.reloadData();
                return;
            case 7:
                // setPackage limits the deletion broadcast to receivers in this app's own package.
                Intent intent2 = new Intent("com.vivo.weather.ACTION_DELCITY");
                intent2.setPackage("com.vivo.weather");
                weatherCityManagerActivity.sendBroadcast(intent2);
                return;
            case 8:
                // The interpolator is built on first use and kept on the activity for later
                // scrolls.
                if (weatherCityManagerActivity.enterInterpolator == null) {
                    weatherCityManagerActivity.enterInterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);
                }
                // Scrolling by minus the whole scroll range over 1000 ms reaches the top from any
                // position, because the range is never smaller than the current offset.
                weatherCityManagerActivity.recyclerView.smoothScrollBy(0, -weatherCityManagerActivity.recyclerView.computeVerticalScrollRange(), weatherCityManagerActivity.enterInterpolator, 1000);
                return;
            case 9:
                try {
                    // Any exception from writing the empty value is logged and swallowed, so the
                    // task never throws here.
                    Settings.Global.putString(WeatherApplication.instance.getContentResolver(), "weather_local_city_area", "");
                    return;
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("updateLocationInSettings exception:"), "WeatherCityManagerActivity");
                    return;
                }
            case 10:
                weatherCityManagerActivity.notifyDataChanged();
                return;
            case 11:
                // Cases 11 and 12 show a tip only when the activity flagged it. Each stores its
                // preference flag before the popup is shown, anchored on bottomOperateLayout and
                // offset 24 dp upward. The new window replaces whatever the activity's field held
                // before.
                if (weatherCityManagerActivity.mTipsScheduled) {
                    WeatherLorvoVioWindow weatherLorvoVioWindow = new WeatherLorvoVioWindow(weatherCityManagerActivity.hostActivity, 0);
                    weatherCityManagerActivity.lorvoVio = weatherLorvoVioWindow;
                    weatherLorvoVioWindow.setTipText(weatherCityManagerActivity.getString(R.string.tips_drag_to_sort));
                    weatherCityManagerActivity.lorvoVio.setArrowGravity(8388691);
                    PreferenceUtils.putBoolean2("reminder_city_tips_popup", true);
                    weatherCityManagerActivity.lorvoVio.showAnchored(weatherCityManagerActivity.bottomOperateLayout, true, PreferenceUtils.dpToPx(0.0f, weatherCityManagerActivity.hostActivity), PreferenceUtils.dpToPx(-24.0f, weatherCityManagerActivity.hostActivity));
                    return;
                }
                return;
            case 12:
                if (weatherCityManagerActivity.mMultiTipsScheduled) {
                    PreferenceUtils.putBoolean2("reminder_city_tips_popup_multi_select", true);
                    WeatherLorvoVioWindow weatherLorvoVioWindow2 = new WeatherLorvoVioWindow(weatherCityManagerActivity.hostActivity, 0);
                    weatherCityManagerActivity.multiSelectLorvoVio = weatherLorvoVioWindow2;
                    weatherLorvoVioWindow2.setTipText(weatherCityManagerActivity.getString(R.string.tips_check_multipy_add));
                    weatherCityManagerActivity.multiSelectLorvoVio.setArrowGravity(8388691);
                    weatherCityManagerActivity.multiSelectLorvoVio.showAnchored(weatherCityManagerActivity.bottomOperateLayout, true, PreferenceUtils.dpToPx(0.0f, weatherCityManagerActivity.hostActivity), PreferenceUtils.dpToPx(-24.0f, weatherCityManagerActivity.hostActivity));
                    return;
                }
                return;
            case 13:
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    weatherCityManagerActivity.zalriNix.applyScroll(weatherCityManagerActivity.recyclerView, weatherCityManagerActivity.listTopMargin, weatherCityManagerActivity.toolbar, null, weatherCityManagerActivity);
                    return;
                }
                return;
            case 14:
                WeatherLog.debug("WeatherCityManagerActivity", "isBatchDelete reload");
                // Same reload as case 6, with a debug log added.
                weatherCityManagerActivity.adapter.reloadData();
                return;
            default:
                if (WeatherUtils.isNightMode(weatherCityManagerActivity)) {
                    weatherCityManagerActivity.toolbar.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.night_three_page_bg));
                    return;
                } else {
                    weatherCityManagerActivity.toolbar.setBackgroundColor(weatherCityManagerActivity.getColor(R.color.common_three_page_bg));
                    return;
                }
        }
    }
}
