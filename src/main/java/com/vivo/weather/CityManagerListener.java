package com.vivo.weather;

import java.util.concurrent.CopyOnWriteArrayList;

import app.weather.attr.CityData;
import menu.MenuItemClickListener;
import talralin.MenuItemData;

public final class CityManagerListener implements MenuItemClickListener {
    public final WeatherCityManagerActivity activity;

    public CityManagerListener(WeatherCityManagerActivity weatherCityManagerActivity) {
        this.activity = weatherCityManagerActivity;
    }

    @Override
    public final void onItemClick(MenuItemData menuItemData) {
        WeatherCityManagerActivity activity = this.activity;
        // Only the delete menu item acts. Other items are ignored.
        if (activity.deleteMenuItem.itemId == menuItemData.itemId) {
            CopyOnWriteArrayList<CityData> list = activity.selectedCities;
            if (list != null) {
                // The copy-on-write list iterates over a snapshot, so changes to selectedCities
                // during the loop do not disturb it.
                for (CityData cityData : list) {
                    if (cityData.hasLocalFlag()) {
                        // Records that the local city was among those deleted.
                        activity.localCityRemoved = true;
                    }
                    activity.cityListAdapter.removeItem(cityData);
                }
                activity.cityListAdapter.notifyRemoved(activity.selectedCities);
            }
            // The title and bottom menu refresh even when nothing was selected.
            WeatherCityManagerActivity.updateTitle(activity);
            WeatherCityManagerActivity.updateBottomMenu(activity);
        }
    }
}
