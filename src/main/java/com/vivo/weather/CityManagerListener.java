package com.vivo.weather;

import java.util.concurrent.CopyOnWriteArrayList;

import app.weather.attr.CityData;
import talralin.MenuListener;
import talralin.MenuItemData;

/**
 * The bottom menu of the city manager's edit mode while locating (overseas): its only item,
 * localFlagItem, deletes the selected cities. Built with a kind it is instead a task that closes
 * one of the tips popups: 0 lorvoVio, 1 multiSelectLorvoVio.
 */
public final class CityManagerListener implements MenuListener, Runnable {
    public final WeatherCityManagerActivity activity;
    public final int kind;

    public CityManagerListener(WeatherCityManagerActivity weatherCityManagerActivity) {
        this(weatherCityManagerActivity, -1);
    }

    public CityManagerListener(WeatherCityManagerActivity weatherCityManagerActivity, int kind) {
        this.activity = weatherCityManagerActivity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.activity.lorvoVio.dismissPopup();
        } else if (this.kind == 1) {
            this.activity.multiSelectLorvoVio.dismissPopup();
        }
    }

    @Override
    public final void onItemClick(int position) {
        WeatherCityManagerActivity activity = this.activity;
        MenuItemData menuItemData = activity.menuView.menuItems.get(position);
        // Only the delete menu item acts. Other items are ignored.
        if (activity.localFlagItem.itemId == menuItemData.itemId) {
            CopyOnWriteArrayList list = activity.selectList;
            if (list != null) {
                // The copy-on-write list iterates over a snapshot, so changes to selectList
                // during the loop do not disturb it.
                for (Object item : list) {
                    CityData cityData = (CityData) item;
                    if (cityData.hasLocalFlag()) {
                        // Records that the local city was among those deleted.
                        activity.deleteLocalCity = true;
                    }
                    activity.adapter.removeCity(cityData);
                }
                activity.adapter.cacheCityList(activity.selectList);
            }
            // The title and bottom menu refresh even when nothing was selected.
            activity.updateEditTitle();
            activity.updateLocalFlagButton(activity.selectedCount);
        }
    }
}
