/*
 * Runs one of twenty-two small UI or settings actions, chosen by the type fixed at construction:
 * toolbar recolouring, adapter refreshes, city-manager delete and edit follow-ups, card corner and
 * blur styling, weather reloads, launching the share screen and location setup. The single Object
 * target is reinterpreted per type, often as a callback or runner whose field leads to the real
 * activity or fragment, so the constructor's target and type must agree. Case 6 chains into case 5
 * by posting a new task that wraps itself.
 */
package com.vivo.weather;

import android.content.Intent;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.weather.attr.CityManagerAdapter;
import app.tasks.TaskRunnable;
import outline.ThemeRadiusUtil;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.weather.dataentry.AqiEntry;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.share.WeatherShareActivity;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uf.BlurUtils;

public final class UiTask implements Runnable {
    /**
     * Interpreted per type: a WeakReference for type 18, a wrapper such as DeferredActionRunner,
     * CityManagerCallback or TaskRunnable for several others, or the activity itself for the
     * toolbar cases.
     */
    public Object target;
    public final int type;

    /**
     * Holds the fragment weakly so a queued reload does not keep it reachable; case 18 skips the
     * reload once it has been collected.
     */
    public UiTask(WeatherFragment weatherFragment) {
        this.type = 18;
        target = null;
        target = new WeakReference<>(weatherFragment);
    }

    /**
     * The caller must pair type with a target of the class that branch casts to, or run throws
     * ClassCastException.
     */
    public UiTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types outside 0 to 20 fall to default, which expects a SettingsPreferenceListener and
        // reloads the location city through its settings fragment.
        switch (type) {
            case 0:
                // Night mode is checked first, so it wins over the ROM version check; otherwise
                // ROM 7 or later gets setting_toolbar_bg_color and older ROMs get vigour_bar_bg.
                // Cases 4 and 20 apply the same choice to other screens' toolbars.
                if (WeatherUtils.isNightMode((HourlySettingActivity) target)) {
                    ((HourlySettingActivity) target).toolbar.setBackgroundColor(((HourlySettingActivity) target).getColor(R.color.weather_bg_top));
                    return;
                } else if (OsUtils.isRomVersionAtLeast7()) {
                    ((HourlySettingActivity) target).toolbar.setBackgroundColor(((HourlySettingActivity) target).getColor(R.color.setting_toolbar_bg_color));
                    return;
                } else {
                    ((HourlySettingActivity) target).toolbar.setBackgroundColor(((HourlySettingActivity) target).getColor(R.color.vigour_bar_bg));
                    return;
                }
            case 1:
                // The activity is reached through the runner's target field; with no adapter yet
                // there is nothing to refresh.
                if (((HourlySettingActivity) ((DeferredActionRunner) target).target).adapter != null) {
                    ((HourlySettingActivity) ((DeferredActionRunner) target).target).adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                // Refreshes the list of the activity held by the CityLoadTask, if that activity
                // already has an adapter.
                if (((CityLoadTask) target).activity.mAdapter != null) {
                    ((CityLoadTask) target).activity.mAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                // Any Throwable from the check is caught and logged, so it does not escape run.
                try {
                    PreferenceUtils.isSymbolEngineEnabled();
                    return;
                } catch (Throwable th) {
                    WeatherLog.errorWithThrowable("WeatherApplication", "application isSymbolEngineEnabled error!", th);
                    return;
                }
            case 4:
                if (WeatherUtils.isNightMode((WeatherBgAnimSetting) target)) {
                    ((WeatherBgAnimSetting) target).mToolbar.setBackgroundColor(((WeatherBgAnimSetting) target).getColor(R.color.weather_bg_top));
                    return;
                } else if (OsUtils.isRomVersionAtLeast7()) {
                    ((WeatherBgAnimSetting) target).mToolbar.setBackgroundColor(((WeatherBgAnimSetting) target).getColor(R.color.setting_toolbar_bg_color));
                    return;
                } else {
                    ((WeatherBgAnimSetting) target).mToolbar.setBackgroundColor(((WeatherBgAnimSetting) target).getColor(R.color.vigour_bar_bg));
                    return;
                }
            case 5:
                // Here target is the case 6 task, whose own target is the WeatherCityAddActivity.
                // The shown flag is stored before the notice dialog opens.
                PreferenceUtils.putBoolean2("sp_key_location_dialog_show", true);
                PreferenceUtils.showNoticeDialog((WeatherCityAddActivity) ((UiTask) target).target, true);
                return;
            case 6:
                WeatherUtils.getInstance();
                // The dialog is posted to the activity's main handler as a new type 5 task
                // wrapping this one, so case 5 can reach the activity through it.
                if (WeatherUtils.needLocationDialog()) {
                    ((WeatherCityAddActivity) target).mainHandler.post(new UiTask(this, 5));
                    return;
                }
                return;
            case 7:
                WeatherLog.debug("WeatherCityManagerActivity", "数据库批量删除操作完成");
                // Runs after the batch delete. It plays the delete tone when audible, sends
                // message 30005, then commits the adapter's pending changes and clears its
                // deleting flag.
                WeatherCityManagerActivity.playDeleteToneIfAudible(((CityManagerCallback) target).activity);
                ((CityManagerCallback) target).activity.mainHandler.sendEmptyMessage(30005);
                if (((CityManagerCallback) target).activity.adapter != null) {
                    ((CityManagerCallback) target).activity.adapter.commitChanges();
                    WeatherCityManagerActivity weatherCityManagerActivity = ((CityManagerCallback) target).activity;
                    weatherCityManagerActivity.adapter.deleting = false;
                    // cityList is static on CityManagerAdapter; when the delete leaves it empty,
                    // the blank view is animated in.
                    if (CityManagerAdapter.cityList.size() == 0) {
                        if (WeatherUtils.overseas) {
                            ((CityManagerCallback) target).activity.blankView.showWithAnimation();
                            return;
                        } else {
                            ((CityManagerCallback) target).activity.blankView.showWithAnimation();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 8:
                ((CityManagerCallback) target).activity.localFlagButton.setEnabled(false);
                return;
            case 9:
            {
                PathInterpolator interpolator = WeatherCityManagerActivity.INTERPOLATOR;
                ((CityManagerCallback) target).activity.resetEditUi(false);
                return;
            }
            case 10:
            {
                // The dispatcher's owner is the scroll listener, which supplies the position,
                // activity and grid for the enter animation.
                CityManagerScrollListener2 scrollListener = (CityManagerScrollListener2) ((com.google.android.material.datepicker.ValueTaskDispatcher) target).owner;
                WeatherCityManagerActivity.doEnterAnimReal(scrollListener.enterPosition, scrollListener.activity, scrollListener.gridLayout);
                return;
            }
            case 11:
                ((WeatherCityManagerActivity) ((ToolbarMenuListener) target).activity).updateBlurState();
                return;
            case 12:
                // Mode 2 (a long-pressed city is selected) enables the delete item; any other mode
                // disables it.
                if (((CityManagerAnimatorListener2) target).mode == 2) {
                    PathInterpolator interpolator = WeatherCityManagerActivity.INTERPOLATOR;
                    ((CityManagerAnimatorListener2) target).activity.updateLocalFlagButton(1);
                    return;
                } else {
                    PathInterpolator interpolator = WeatherCityManagerActivity.INTERPOLATOR;
                    ((CityManagerAnimatorListener2) target).activity.updateLocalFlagButton(0);
                    return;
                }
            case 13:
            {
                WeatherCityManagerActivity activity = (WeatherCityManagerActivity) ((CityManagerCancelListener) target).activity;
                PathInterpolator interpolator = WeatherCityManagerActivity.INTERPOLATOR;
                activity.notifyDataChanged();
                return;
            }
            case 14:
            {
                // The corner radius is reset to 0 before the notify, so the redraw happens with a
                // radius of 0.
                CityManagerAdapter adapter = ((WeatherCityManagerActivity) ((DeferredActionRunner) target).target).adapter;
                if (adapter != null) {
                    adapter.cornerRadius = 0.0f;
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 15:
            {
                WeatherFragment fragment = ((WeatherFragmentCallbacks) target).fragment;
                float topOffset = WeatherFragment.defaultTopOffset;
                fragment.updateFirstScreenForecast();
                return;
            }
            case 16:
                // Nothing is sent without an activity. setPackage limits the rightBar broadcast to
                // the app's own package. show_typhoon_btn is true when getIsRenvoTro is false, and
                // it is left out entirely when fragmentInfo is null.
                if (((IconVisibleCallback) target).fragment.activity != null) {
                    Intent intent = new Intent("action.refresh.rightBar");
                    intent.setPackage("com.vivo.weather");
                    intent.putExtra("show_rain_btn", ((IconVisibleCallback) target).fragment.showRainButton);
                    if (((IconVisibleCallback) target).fragment.fragmentInfo != null) {
                        intent.putExtra("show_typhoon_btn", !((IconVisibleCallback) target).fragment.fragmentInfo.getIsRenvoTro());
                    }
                    ((IconVisibleCallback) target).fragment.activity.sendBroadcast(intent);
                    return;
                }
                return;
            case 17:
            {
                WeatherFragment weatherFragment = (WeatherFragment) ((DeferredActionRunner) target).target;
                // The fillet level picks a top corner size in dp by level modulo 4, with -1
                // selecting the 18 dp default; level 2 gives 25 dp, and level 5 gives 5 % 4 = 1,
                // so 18 dp.
                int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                int[] topSizes = {6, 18, 25, 35};
                int filletSize = filletLevel != -1 ? topSizes[filletLevel % topSizes.length] : 18;
                WeatherFragment.defaultTopOffset = PreferenceUtils.dpToPx(filletSize, weatherFragment.activity);
                // The bottom size follows the same rule with its own table: level 2 gives 22 dp
                // and -1 gives 16 dp.
                int bottomFilletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                int[] bottomSizes = {5, 16, 22, 31};
                WeatherFragment.defaultBottomOffset = PreferenceUtils.dpToPx(bottomFilletLevel != -1 ? bottomSizes[bottomFilletLevel % bottomSizes.length] : 16, weatherFragment.activity);
                weatherFragment.isDay();
                // Each card gets a blur background built with the top offset; the last argument
                // differs per view (0, 4 or 3).
                BlurUtils.applyCardBlurEffect(weatherFragment.forecastLayout, weatherFragment.activity, WeatherFragment.defaultTopOffset, 0);
                weatherFragment.isDay();
                BlurUtils.applyCardBlurEffect(weatherFragment.rootLayout, weatherFragment.activity, WeatherFragment.defaultTopOffset, 0);
                weatherFragment.isDay();
                BlurUtils.applyCardBlurEffect(weatherFragment.animConstraintLayout, weatherFragment.activity, WeatherFragment.defaultTopOffset, 0);
                weatherFragment.isDay();
                BlurUtils.applyCardBlurEffect(weatherFragment.bannerAnchorView, weatherFragment.activity, WeatherFragment.defaultTopOffset, 4);
                weatherFragment.isDay();
                BlurUtils.applyCardBlurEffect(weatherFragment.bannerLayout, weatherFragment.activity, WeatherFragment.defaultTopOffset, 3);
                BlurUtils.altCardDrawable = null;
                BlurUtils.cardDrawable = null;
                if (weatherFragment.cpdAdapter != null) {
                    weatherFragment.cpdAdapter.notifyDataSetChanged();
                }
                if (weatherFragment.bottomCardAdapter != null) {
                    weatherFragment.bottomCardAdapter.notifyDataSetChanged();
                }
                if (weatherFragment.detailAdapter != null) {
                    // isDarkMode is set to the inverse of isDay before the refresh, so rebound
                    // rows pick up the current mode.
                    weatherFragment.detailAdapter.isDarkMode = !weatherFragment.isDay();
                    weatherFragment.detailAdapter.notifyDataSetChanged();
                }
                if (weatherFragment.homeAdLayout != null) {
                    weatherFragment.isDay();
                    BlurUtils.applyCardBlurEffect(weatherFragment.homeAdLayout, weatherFragment.activity, WeatherFragment.defaultTopOffset, 0);
                }
                // The alert container's rounded background needs both the activity, for the colour
                // lookup, and the view; its corner radius equals defaultTopOffset.
                if (weatherFragment.activity == null) {
                    return;
                }
                View view = weatherFragment.alertContainer2;
                if (view == null) {
                    return;
                }
                float f = WeatherFragment.defaultTopOffset;
                VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(f, androidx.core.content.ContextCompat.getColor(weatherFragment.activity, R.color.alarm_dialog_bg_color));
                vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                view.setBackground(vRoundedCornerDrawable);
                return;
            }
            case 18:
            {
                // A null reference ends quietly, while a collected fragment is logged and skipped;
                // otherwise loadWeatherData runs with false.
                Reference reference = (WeakReference) target;
                if (reference != null) {
                    Object object = reference.get();
                    if (object != null) {
                        WeatherFragment weatherFragment = (WeatherFragment) object;
                        weatherFragment.loadWeatherData(false);
                        return;
                    }
                    WeatherLog.debug("WeatherFragmentPagerAdapter", "WeatherFragment is null");
                    return;
                }
                return;
            }
            case 19:
            {
                // target is a TaskRunnable whose owner is WeatherMain and whose first value is the
                // long screenshot path; the fragment at currentIndex supplies the weather that is
                // shared.
                WeatherFragment fragment = ((WeatherMain) ((TaskRunnable) target).owner).pagerAdapter.getFragment(((WeatherMain) ((TaskRunnable) target).owner).currentIndex);
                if (fragment != null) {
                    Intent shareIntent = new Intent(((WeatherMain) ((TaskRunnable) target).owner), (Class<?>) WeatherShareActivity.class);
                    shareIntent.putExtra("background", ((WeatherMain) ((TaskRunnable) target).owner).background);
                    shareIntent.putExtra("isDay", ((WeatherMain) ((TaskRunnable) target).owner).isDay);
                    shareIntent.putExtra("city", fragment.cityName);
                    shareIntent.putExtra("condition", fragment.condition);
                    int temperatureUnit = fragment.tempUnitType;
                    String temparture = fragment.cityState;
                    shareIntent.putExtra("tempUnitType", temperatureUnit);
                    // With tempUnitType 1, the stored cityState temperature is converted from
                    // Celsius to Fahrenheit before formatting; any other unit is formatted as
                    // stored.
                    shareIntent.putExtra("curTemp", temperatureUnit == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(temparture)) : WeatherUtils.formatIntegerString(temparture));
                    LiveEntry liveEntry = fragment.fragmentInfo.getLiveEntry();
                    if (liveEntry != null) {
                        // getTempInfo holds the high temperature at index 1 and the low at index
                        // 0.
                        String highTemp = liveEntry.getTempInfo()[1];
                        String lowTemp = liveEntry.getTempInfo()[0];
                        shareIntent.putExtra("highTemp", highTemp);
                        shareIntent.putExtra("lowTemp", lowTemp);
                        ArrayList alertDescriptionList = liveEntry.getAlertDescriptionList();
                        // Each alert list is copied into a new ArrayList before being attached,
                        // and the solution list goes in as an integer list extra.
                        ArrayList descriptions = new ArrayList(alertDescriptionList);
                        ArrayList alertTypeList = liveEntry.getAlertTypeList();
                        ArrayList types = new ArrayList(alertTypeList);
                        ArrayList alertLevelList = liveEntry.getAlertLevelList();
                        ArrayList levels = new ArrayList(alertLevelList);
                        ArrayList solutionAlertList = liveEntry.getSolutionAlertLsit();
                        ArrayList solutions = new ArrayList(solutionAlertList);
                        shareIntent.putStringArrayListExtra("description", descriptions);
                        shareIntent.putStringArrayListExtra("type", types);
                        shareIntent.putStringArrayListExtra("level", levels);
                        shareIntent.putIntegerArrayListExtra("solution", solutions);
                    }
                    shareIntent.putExtra("forecastEntry", fragment.fragmentInfo.getForecastEntry());
                    shareIntent.putExtra("isRenvoTro", fragment.fragmentInfo.getIsRenvoTro());
                    shareIntent.putExtra("longScreenshotFilePath", (String) ((TaskRunnable) target).first);
                    AqiEntry aqiEntry = fragment.fragmentInfo.getAqiEntry();
                    if (aqiEntry != null) {
                        shareIntent.putExtra("aqiValue", aqiEntry.getAqiValue());
                        shareIntent.putExtra("aqiLevel", aqiEntry.getAqiLevel());
                    }
                    // The rain notice flag needs all three: the show_minute_rain preference
                    // (default false), minute rain being available, and the fragment having a
                    // current city.
                    shareIntent.putExtra("shouldShowRainNotice", PreferenceUtils.getBoolean2("show_minute_rain", false) && fragment.minuteRainAvailable && fragment.hasCurrentCity());
                    String conditionCode = fragment.conditionCode;
                    String conditionCodeOrEmpty = conditionCode;
                    // A null condition code is sent as an empty string.
                    if (conditionCode == null) {
                        conditionCodeOrEmpty = "";
                    }
                    shareIntent.putExtra("conditionCode", conditionCodeOrEmpty);
                    shareIntent.putExtra("timePeriod", ((WeatherMain) ((TaskRunnable) target).owner).getTimePeriod());
                    ((WeatherMain) ((TaskRunnable) target).owner).startActivity(shareIntent);
                }
                // The progress dialog is dismissed only while WeatherMain is alive, but the field
                // is cleared in every case, including when no fragment was found.
                if (!((WeatherMain) ((TaskRunnable) target).owner).isFinishing() && !((WeatherMain) ((TaskRunnable) target).owner).isDestroyed() && ((WeatherMain) ((TaskRunnable) target).owner).progressDialog != null) {
                    ((WeatherMain) ((TaskRunnable) target).owner).progressDialog.dismiss();
                }
                ((WeatherMain) ((TaskRunnable) target).owner).progressDialog = null;
                return;
            }
            case 20:
                if (WeatherUtils.isNightMode((WeatherSettings) target)) {
                    ((WeatherSettings) target).toolbar.setBackgroundColor(((WeatherSettings) target).getColor(R.color.weather_bg_top));
                    return;
                } else if (OsUtils.isRomVersionAtLeast7()) {
                    ((WeatherSettings) target).toolbar.setBackgroundColor(((WeatherSettings) target).getColor(R.color.setting_toolbar_bg_color));
                    return;
                } else {
                    ((WeatherSettings) target).toolbar.setBackgroundColor(((WeatherSettings) target).getColor(R.color.vigour_bar_bg));
                    return;
                }
            default:
            {
                WeatherSettingsFragment weatherSettingsFragment = ((SettingsPreferenceListener) target).settingsFragment;
                int i = WeatherSettingsFragment.DEFAULT_FLAG;
                weatherSettingsFragment.loadLocationCity();
                return;
            }
        }
    }
}
