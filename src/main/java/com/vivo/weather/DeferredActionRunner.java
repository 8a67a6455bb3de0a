/*
 * Refreshes one screen's list when an adapter-refresh callback fires, with the screen picked by
 * the type given at construction. Types 0, 2 and 3 post a UiTask to that screen's view or handler,
 * so the work runs from that queue and not inside the callback. Type 1 and the default act at
 * once, applying the preview's add-button effect or rebinding the settings list.
 */
package com.vivo.weather;

import android.os.Handler;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AdapterRefreshCallback;

/**
 * target must match type: 0 HourlySettingActivity, 1 PreviewActivity, 2 WeatherCityManagerActivity,
 * 3 WeatherFragment, and any other type WeatherSettingsFragment. A mismatch throws
 * ClassCastException.
 */
public final class DeferredActionRunner implements AdapterRefreshCallback {
    public final int type;
    public final Object target;

    public DeferredActionRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.activity.AdapterRefreshCallback
    public final void onRefresh() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // A null recyclerView, mainHandler or uiHandler skips the refresh with no retry.
                View view = ((HourlySettingActivity) target).recyclerView;
                if (view != null) {
                    view.post(new UiTask(this, 1));
                    return;
                }
                return;
            case 1:
                PreviewActivity previewActivity = (PreviewActivity) target;
                int initialFlag = PreviewActivity.INITIAL_FLAG;
                previewActivity.applyAddButtonEffect();
                return;
            case 2:
                Handler handler = ((WeatherCityManagerActivity) target).mainHandler;
                if (handler != null) {
                    handler.post(new UiTask(this, 14));
                    return;
                }
                return;
            case 3:
                Handler handler2 = ((WeatherFragment) target).uiHandler;
                if (handler2 != null) {
                    handler2.post(new UiTask(this, 17));
                    return;
                }
                return;
            default:
                WeatherSettingsFragment weatherSettingsFragment = (WeatherSettingsFragment) target;
                RecyclerView recyclerView2 = weatherSettingsFragment.getListView();
                // notifyDataSetChanged runs only when the list exists and its adapter is a
                // PreferenceGroupAdapter; any other adapter is left alone.
                if (recyclerView2 != null && (recyclerView2.getAdapter() instanceof PreferenceGroupAdapter)) {
                    weatherSettingsFragment.getListView().getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
