/*
 * Routes the city manager screen's callbacks to its WeatherCityManagerActivity: the result of a
 * city operation, taps on a city, range selection during slide multi-select, and toolbar menu
 * clicks for editing or adding cities. Each callback reads and writes the activity's fields
 * directly, mainly its adapter, mainHandler, toolbar and hostActivity, and also the static
 * CityManagerAdapter.cityList. The mode field changes only what onResult does. The one-argument
 * constructor passes 13, which goes to onResult's default branch.
 */
package com.vivo.weather;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import java.util.List;

import app.weather.attr.CityItemActionListener;
import app.weather.attr.CityManagerAdapter;
import app.weather.attr.OnCityClickCallback;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.ResultCallback2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.recyclerview.SlideMultiSelectionProcessor;
import adbase.AppUiUtils;

import androidx.appcompat.widget.Toolbar;

public final class CityManagerCallback implements ResultCallback2, OnCityClickCallback, CityItemActionListener, Toolbar.OnMenuItemClickListener, SlideMultiSelectionProcessor.SelectionHost {
    /**
     * Set once in the constructor; every callback below works through this activity's fields.
     */
    public final WeatherCityManagerActivity activity;
    /**
     * Chooses the onResult branch. Mode 0 logs and calls notifyDataChanged at once. Any other
     * value posts message 30006 to the main handler and updates the adapter's unCheckedCityName.
     */
    public int mode;

    public CityManagerCallback(WeatherCityManagerActivity weatherCityManagerActivity) {
        this(weatherCityManagerActivity, 13);
    }

    public CityManagerCallback(WeatherCityManagerActivity weatherCityManagerActivity, int mode) {
        this.mode = mode;
        this.activity = weatherCityManagerActivity;
    }

    /**
     * Called after a city operation with its operation code and location key. In both branches,
     * operation 0 with a non-empty key and a non-null hostActivity cancels notifications 2000 and
     * 2001. Other codes, an empty key or a null host leave notifications untouched.
     */
    @Override // com.vivo.weather.utils.ResultCallback2
    public final void onResult(int operation, String locationKey) {
        int mode = this.mode;
        WeatherCityManagerActivity weatherCityManagerActivity2 = this.activity;
        switch (mode) {
            case 0:
                WeatherLog.error("WeatherCityManagerActivity", "onNoticeChange: notifyDataChanged");
                weatherCityManagerActivity2.notifyDataChanged();
                WeatherLog.error("WeatherCityManagerActivity", "locationKey=" + locationKey + ",operate" + operation);
                if (!TextUtils.isEmpty(locationKey) && operation == 0 && weatherCityManagerActivity2.hostActivity != null) {
                    NotificationHelper.getInstance().cancelNotification(2000, weatherCityManagerActivity2.hostActivity);
                    NotificationHelper.getInstance().cancelNotification(2001, weatherCityManagerActivity2.hostActivity);
                    return;
                }
                return;
            default:
                if (weatherCityManagerActivity2.mainHandler != null) {
                    try {
                        // Removing before sending leaves at most one 30006 message queued, so
                        // several results in a row lead to one refresh. Any exception here is only
                        // logged, and the rest of the method still runs.
                        weatherCityManagerActivity2.mainHandler.removeMessages(30006);
                        weatherCityManagerActivity2.mainHandler.sendEmptyMessage(30006);
                    } catch (Exception unused) {
                        WeatherLog.error("WeatherCityManagerActivity", "onNoticeChange mHandler is null");
                    }
                }
                // Operation 0 clears unCheckedCityName. Operation 1 copies the cityId of the
                // adapter's selectedItem, so selectedItem must be non-null then. Any other code
                // leaves the field as it was.
                if (operation == 0) {
                    weatherCityManagerActivity2.adapter.unCheckedCityName = "";
                } else if (operation == 1) {
                    CityManagerAdapter cityManagerAdapter = weatherCityManagerActivity2.adapter;
                    cityManagerAdapter.unCheckedCityName = cityManagerAdapter.selectedItem.cityId;
                }
                WeatherLog.debug("WeatherCityManagerActivity", "locationKey=" + locationKey + ",operate" + operation);
                if (!TextUtils.isEmpty(locationKey) && operation == 0 && weatherCityManagerActivity2.hostActivity != null) {
                    NotificationHelper.getInstance().cancelNotification(2000, weatherCityManagerActivity2.hostActivity);
                    NotificationHelper.getInstance().cancelNotification(2001, weatherCityManagerActivity2.hostActivity);
                    return;
                }
                return;
        }
    }

    /**
     * Handles a tap on the city at position i. In check mode the tap toggles that city's checked
     * state. While an animation is running, the toggle is posted instead of run at once.
     */
    public final void scheduleRefresh(int i) {
        WeatherCityManagerActivity weatherCityManagerActivity = this.activity;
        if (weatherCityManagerActivity.adapter.checkMode) {
            if (weatherCityManagerActivity.animating) {
                // The delay is what is left of a 500 ms window since lastAnimTime, capped at 400
                // ms. Example: 150 ms after the last animation gives min(400, 350) = 350 ms, and
                // 50 ms after gives min(400, 450) = 400 ms. Past 500 ms the value is negative, and
                // Handler treats that as no delay. With no main handler the tap is dropped.
                long min = Math.min(400L, 500 - (System.currentTimeMillis() - weatherCityManagerActivity.lastAnimTime));
                Handler handler = weatherCityManagerActivity.mainHandler;
                if (handler != null) {
                    handler.postDelayed(() -> WeatherCityManagerActivity.toggleCityCheckedWithUi(weatherCityManagerActivity, i), min);
                    return;
                }
                return;
            }
            WeatherCityManagerActivity.toggleCityCheckedWithUi(weatherCityManagerActivity, i);
            return;
        }
        // Outside check mode, edit mode starts with this city.
        WeatherCityManagerActivity.enterEditMode(weatherCityManagerActivity, 2, i);
    }

    /**
     * Toggles every city from start to end inclusive through the same path as a single tap, so
     * cities that are already checked become unchecked.
     */
    public final void applyRange(int start, int end) {
        boolean isFoldable = DeviceUtils.IS_FOLDABLE_DEVICE;
        WeatherCityManagerActivity weatherCityManagerActivity = this.activity;
        // On foldables with a screen at least 1790 px wide, or overseas while docked right or bottom,
        // the start moves up to end when end is larger.
        if (((isFoldable && 1790 <= WeatherUtils.getScreenWidth(weatherCityManagerActivity.hostActivity))
                || (WeatherUtils.isOverseasRegion(weatherCityManagerActivity.hostActivity) && ActivityWindowUtils.isDockedRightOrBottom(weatherCityManagerActivity)))
                && end > start) {
            start = end;
        }
        // With no city list the call does nothing. An index at or past the list size ends the
        // loop, so end may safely exceed the list; for example (3, 9) with 5 cities toggles only 3
        // and 4.
        List list = CityManagerAdapter.cityList;
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size > 0) {
            // The loop selects start through end, stopping at the end of the list. Example: (2, 2) with
            // 5 cities selects 2; (1, 3) selects 3 only when the start moved, otherwise 1 to 3.
            while (start <= end) {
                int next = start + 1;
                if (start >= size) {
                    return;
                }
                if (!WeatherUtils.overseas) {
                    // Unless overseas, the toolbar's right button is set to the cancel text again
                    // on each pass, before that city is toggled.
                    weatherCityManagerActivity.toolbar.setRightButtonText(weatherCityManagerActivity.getResources().getString(R.string.cancel));
                }
                WeatherCityManagerActivity.toggleCityCheckedWithUi(weatherCityManagerActivity, start);
                start = next;
            }
        }
    }

    /**
     * Handles toolbar menu clicks and always reports the click as consumed. WeatherUtils.overseas
     * decides which ids are matched: editItemId and addItemId when it is set, otherwise
     * legacyAddItemId (only with a non-null adapter) and legacyEditItemId. An id that matches none
     * of them does nothing.
     */
    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean isLocatingInProgress = WeatherUtils.overseas;
        WeatherCityManagerActivity weatherCityManagerActivity = this.activity;
        if (isLocatingInProgress) {
            if (menuItem.getItemId() == weatherCityManagerActivity.editItemId) {
                WeatherCityManagerActivity.enterEditMode(weatherCityManagerActivity, 1, -1);
            } else if (menuItem.getItemId() == weatherCityManagerActivity.addItemId) {
                // New cities are allowed only while fewer than 15 exist. At 15 or more, a toast is
                // shown and no add screen opens.
                if (CityManagerAdapter.cityList.size() < 15) {
                    WeatherUtils.getInstance();
                    // With location granted, the add screen also locates the current city.
                    weatherCityManagerActivity.manualStartLoc = WeatherUtils.isLocationGranted();
                    weatherCityManagerActivity.addCity(false, false);
                } else {
                    AppUiUtils.showToast(weatherCityManagerActivity, weatherCityManagerActivity.getString(R.string.city_count_over));
                }
            }
        } else if (weatherCityManagerActivity.adapter != null && menuItem.getItemId() == weatherCityManagerActivity.legacyAddItemId) {
            // The same 15-city limit applies here. A successful add reports click code 2 and an
            // edit reports code 3; the other branch reports neither.
            if (CityManagerAdapter.cityList.size() < 15) {
                WeatherCityManagerActivity.openAddCity(weatherCityManagerActivity, false);
                DcReporter.getInstance();
                DcReporter.reportCityManageClick(2);
            } else {
                AppUiUtils.showToastById(R.string.city_count_over, weatherCityManagerActivity);
            }
        } else if (menuItem.getItemId() == weatherCityManagerActivity.legacyEditItemId) {
            WeatherCityManagerActivity.enterEditMode(weatherCityManagerActivity, 1, -1);
            DcReporter.getInstance();
            DcReporter.reportCityManageClick(3);
        }
        return true;
    }
}
