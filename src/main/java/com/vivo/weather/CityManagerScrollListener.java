/*
 * Reacts to scrolling of the city manager list in two variants, chosen by mode: 0 or any other
 * value. In both variants, vertical movement or the start of a drag cancels the activity's running
 * enter animation. Scrolling also refreshes the blur state when the build is not overseas and blur
 * is supported. Mode 0 additionally switches the home indicator depending on how many rows are
 * visible, recording the last successful switch in the activity's navBarColorChanged flag. Mode 0
 * also reapplies the gesture bar color when scrolling stops on non-overseas builds.
 */
package com.vivo.weather;

import android.view.Window;

import androidx.fragment.app.LogStringUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;

public final class CityManagerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 0 selects the full behavior, and every other value shares the default branch.
     */
    public final int mode;
    public final WeatherCityManagerActivity activity;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0: {
                // RecyclerView reports dy of 0 for layout-only callbacks, so only real vertical
                // movement stops the enter animation.
                if (dy != 0 && activity.enterAnimatorSet != null && activity.enterAnimatorSet.isRunning()) {
                    activity.enterAnimatorSet.cancel();
                }
                // This is the difference of the two positions, which is one less than the number
                // of visible rows. For example, first 2 and last 9 give 7, which is below 8.
                int visibleCount = activity.linearLayoutManager.findLastVisibleItemPosition()
                        - activity.linearLayoutManager.findFirstVisibleItemPosition();
                LogStringUtils.s("onScrolled: visibleItemCount:", visibleCount, "WeatherCityManagerActivity");
                // Uses indicator style 0 when fewer than 8 are counted and style 1 at 8 or more.
                // The flag changes only when setWindowHomeIndicator reports success. A failed
                // switch is therefore retried on the next scroll, and a switch already made is not
                // repeated.
                if (!activity.navBarColorChanged && visibleCount < 8) {
                    WeatherUtils.getInstance();
                    Window window = activity.getWindow();
                    WeatherUtils.getInstance();
                    if (WeatherUtils.setWindowHomeIndicator(window, 0)) {
                        activity.navBarColorChanged = true;
                    }
                } else {
                    if (activity.navBarColorChanged && visibleCount >= 8) {
                        WeatherUtils.getInstance();
                        Window window = activity.getWindow();
                        WeatherUtils.getInstance();
                        if (WeatherUtils.setWindowHomeIndicator(window, 1)) {
                            activity.navBarColorChanged = false;
                        }
                    }
                }
                if (!WeatherUtils.overseas && VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    activity.updateBlurState();
                }
                break;
            }
            default: {
                if (dy != 0 && activity.enterAnimatorSet != null && activity.enterAnimatorSet.isRunning()) {
                    activity.enterAnimatorSet.cancel();
                }
                if (!WeatherUtils.overseas && VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    activity.updateBlurState();
                }
                break;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int n) {
        switch (mode) {
            case 0: {
                // In mode 0, overseas builds skip both steps. The default branch, by contrast,
                // cancels on drag regardless of region.
                if (!WeatherUtils.overseas) {
                    // State 1 is SCROLL_STATE_DRAGGING, so the animation stops as soon as the user
                    // starts dragging.
                    if (n == 1 && activity.enterAnimatorSet != null && activity.enterAnimatorSet.isRunning()) {
                        activity.enterAnimatorSet.cancel();
                    }
                    // State 0 is SCROLL_STATE_IDLE, so the gesture bar color is reapplied once the
                    // list comes to rest.
                    if (n == 0) {
                        ActivityWindowUtils.setGestureBarColor(activity);
                    }
                }
                break;
            }
            default: {
                if (n == 1 && activity.enterAnimatorSet != null && activity.enterAnimatorSet.isRunning()) {
                    activity.enterAnimatorSet.cancel();
                }
                break;
            }
        }
    }

    public CityManagerScrollListener(WeatherCityManagerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
