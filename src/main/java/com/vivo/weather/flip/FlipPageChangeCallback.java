package com.vivo.weather.flip;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.weather.WeatherApplication;

/**
 * Follows the shown city of the cover-screen pager: the position is kept in the activity and the
 * application (the weather app opens at the same city) and the dots are redrawn.
 */
public final class FlipPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final FlipActivity activity;

    public FlipPageChangeCallback(FlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.curPos = position;
        WeatherApplication.instance.setCurPos(position);
        activity.updateIndicatorLayout();
    }
}
