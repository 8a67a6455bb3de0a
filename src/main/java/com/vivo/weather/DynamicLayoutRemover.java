/*
 * Runnable that tears down the dynamic weather layout: it stops its animation, releases it,
 * detaches it from the root container, hides it and drops the activity's reference. It does
 * nothing unless the layout is shown and still present, so a second run has no effect.
 */
package com.vivo.weather;

import android.view.View;

import com.vivo.weather.dynamic.DynamicLayout;

public final class DynamicLayoutRemover implements Runnable {
    public final WeatherDynamicActivity activity;
    public DynamicLayoutRemover(WeatherDynamicActivity weatherDynamicActivity) {
        this.activity = weatherDynamicActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeatherDynamicActivity weatherDynamicActivity = this.activity;
        if (weatherDynamicActivity.isDynamicShown && weatherDynamicActivity.dynamicLayout != null) {
            DynamicLayout dynamicLayout = weatherDynamicActivity.dynamicLayout;
            dynamicLayout.stopAnimation();
            dynamicLayout.release();
            weatherDynamicActivity.rootContainer.removeView(weatherDynamicActivity.dynamicLayout);
            weatherDynamicActivity.dynamicLayout.setVisibility(View.GONE);
            weatherDynamicActivity.dynamicLayout = null;
        }
    }
}
