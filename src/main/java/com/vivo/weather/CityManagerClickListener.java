/*
 * Turns clicks from the city manager into calls on the activity. Ids 1 and 4 both scroll back to
 * the top. Id 0 sets the result intent with null, id 2 opens the add-city screen, and id 3 toggles
 * select-all over the adapter's static city list. Id 3 keeps the activity's selectList,
 * selectedCount, allSelected flag, each city's pending flag, the toolbar text and the button
 * states in step.
 */
package com.vivo.weather;

import android.view.View;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One listener serves several city-manager controls. actionId selects the behaviour, and any value
 * other than 0–4 takes the default branch (Done), which keeps the edited order and leaves edit mode.
 */
public final class CityManagerClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each control gets its own listener instance.
     */
    public final int actionId;
    public final WeatherCityManagerActivity activity;

    public CityManagerClickListener(WeatherCityManagerActivity activity, int actionType) {
        this.actionId = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        WeatherCityManagerActivity context = this.activity;
        switch (actionId) {
            case 0:
                context.setResultIntent(null);
                return;
            case 1:
                context.scrollTopBack();
                return;
            case 2:
                // The search box opens the city add screen. While locating is in progress it opens
                // at once; otherwise the click is logged and traced first.
                if (WeatherUtils.overseas) {
                    WeatherCityManagerActivity.openAddCity(context, true);
                    return;
                }
                DcReporter.getInstance();
                WeatherLog.verbose("DC_Weather", "reportSearchToAddClick");
                VcdcTracker.getInstance().sendTraceEvent("014|2|3|10", null);
                WeatherCityManagerActivity.openAddCity(context, true);
                return;
            case 3:
                if (WeatherUtils.overseas) {
                    // Only when WeatherUtils.overseas is set, the toolbar's edit checkbox style
                    // flips: 30 or -1 (none) becomes 10, and any other value becomes 30.
                    VToolbar vToolbar = context.toolbar;
                    int edVCheckBoxStyle = vToolbar.getEditButtonVCheckBoxSelectType(true);
                    if (edVCheckBoxStyle == 30 || edVCheckBoxStyle == -1) {
                        edVCheckBoxStyle = 10;
                    } else {
                        edVCheckBoxStyle = 30;
                    }
                    vToolbar.setEditButtonVCheckBoxSelectType(true, edVCheckBoxStyle);
                }
                // Without an adapter nothing is selected. The toolbar style change above has still
                // taken effect.
                if (context.adapter == null) {
                    return;
                }
                if (context.selectList == null) {
                    context.selectList = new CopyOnWriteArrayList<>();
                }
                // The list is cleared on both paths. Selecting refills it with every city, and
                // deselecting leaves it empty.
                context.selectList.clear();
                context.adapter.getClass();
                List cityList = CityManagerAdapter.cityList;
                // Toggle between selecting and deselecting every city
                if (!context.allSelected) {
                    // With 3 cities and allSelected false, selectList holds all 3, each city is
                    // marked pending and redrawn with payload 0, and selectedCount becomes 3.
                    context.selectList.addAll(cityList);
                    for (int i = 0; ; i++) {
                        context.adapter.getClass();
                        if (i >= CityManagerAdapter.cityList.size()) {
                            break;
                        }
                        ((CityData) cityList.get(i)).pending = true;
                        // The payload lets the adapter rebind only the check state. Deselecting
                        // below uses payload 1.
                        context.adapter.notifyItemChanged(i, 0);
                    }
                    context.adapter.getClass();
                    context.selectedCount = CityManagerAdapter.cityList.size();
                    context.allSelected = true;
                    // The left button text changes only when WeatherUtils.overseas is false.
                    if (!WeatherUtils.overseas) {
                        context.toolbar.setLeftButtonText(context.getResources().getString(R.string.citymanager_pendding_delete));
                    }
                } else {
                    context.selectedCount = 0;
                    for (int i = 0; ; i++) {
                        context.adapter.getClass();
                        if (i >= CityManagerAdapter.cityList.size()) {
                            break;
                        }
                        ((CityData) cityList.get(i)).pending = false;
                        context.adapter.notifyItemChanged(i, 1);
                    }
                    context.allSelected = false;
                    if (!WeatherUtils.overseas) {
                        context.toolbar.setLeftButtonText(context.getResources().getString(R.string.citymanager_pendding_delete_cancel));
                    }
                }
                // The local-flag button is always updated from the new count. The recommend button
                // is updated only when WeatherUtils.overseas is false, and the title after both.
                context.updateLocalFlagButton(context.selectedCount);
                if (!WeatherUtils.overseas) {
                    context.updateRecommendButton(context.selectedCount);
                }
                context.updateEditTitle();
                return;
            case 4:
                context.scrollTopBack();
                return;
            default:
                // The adapter's changes are committed before edit mode is finished.
                context.adapter.commitChanges();
                context.finishEditMode();
                return;
        }
    }
}
