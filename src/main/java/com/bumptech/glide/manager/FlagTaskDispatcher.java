package com.bumptech.glide.manager;

import app.sheet.VBottomSheetDialog;
import app.task.ViewDispatchListener;
import app.weather.attr.CityManagerAdapter;
import cityadd.CityAddFragment;

import com.vivo.weather.WeatherCityManagerActivity;

/**
 * A runnable with a flag t; r chooses what it does to s.
 * Kinds: 2 ViewDispatchListener (starts its bottom sheet's show animation after layout),
 * 5 WeatherCityManagerActivity (list top offset once the tip view is laid out; t = grid mode),
 * 6 CityManagerAdapter (reloads the city list), 7 CityAddFragment (back handling once the
 * keyboard is hidden; t = back pressed).
 */
public final class FlagTaskDispatcher implements Runnable {
    public final int r;
    public final Object s;
    public final boolean t;

    public FlagTaskDispatcher(int i, Object obj, boolean z) {
        this.r = i;
        this.s = obj;
        this.t = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.r) {
            case 2: {
                VBottomSheetDialog dialog = (VBottomSheetDialog) ((ViewDispatchListener) this.s).target;
                if (dialog.showAnimator != null && !dialog.showAnimator.isStarted()) {
                    dialog.showAnimator.start();
                }
                // the sheet springs up from below the screen to its place
                if (dialog.adapterState != null) {
                    dialog.adapterState.start();
                }
                return;
            }
            case 5: {
                WeatherCityManagerActivity activity = (WeatherCityManagerActivity) this.s;
                int offset = activity.scrollOffset;
                if (activity.adapter != null && offset != -1) {
                    if (!this.t) {
                        offset += 6;
                    }
                    activity.savedOffset = offset;
                    activity.adapter.setTopOffset(offset);
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 6:
                if (this.s instanceof CityManagerAdapter) {
                    ((CityManagerAdapter) this.s).reloadData();
                }
                return;
            case 7:
                ((CityAddFragment) this.s).handleBack(this.t);
                return;
            default:
                return;
        }
    }
}
