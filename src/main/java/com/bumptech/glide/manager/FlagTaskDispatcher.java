package com.bumptech.glide.manager;

import app.sheet.VBottomSheetDialog;
import app.task.ViewDispatchListener;
import app.weather.attr.CityManagerAdapter;
import cityadd.CityAddFragment;

import com.vivo.weather.WeatherCityManagerActivity;

/**
 * A runnable with a flag; kind chooses what it does to target.
 * Kinds: 2 ViewDispatchListener (starts its bottom sheet's show animation after layout),
 * 5 WeatherCityManagerActivity (list top offset once the tip view is laid out; flag = grid mode),
 * 6 CityManagerAdapter (reloads the city list), 7 CityAddFragment (back handling once the
 * keyboard is hidden; flag = back pressed).
 */
public final class FlagTaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagTaskDispatcher(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2: {
                VBottomSheetDialog dialog = (VBottomSheetDialog) ((ViewDispatchListener) this.target).target;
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
                WeatherCityManagerActivity activity = (WeatherCityManagerActivity) this.target;
                int offset = activity.scrollOffset;
                if (activity.adapter != null && offset != -1) {
                    if (!this.flag) {
                        offset += 6;
                    }
                    activity.savedOffset = offset;
                    activity.adapter.setTopOffset(offset);
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 6:
                if (this.target instanceof CityManagerAdapter) {
                    ((CityManagerAdapter) this.target).reloadData();
                }
                return;
            case 7:
                ((CityAddFragment) this.target).handleBack(this.flag);
                return;
            default:
                return;
        }
    }
}
