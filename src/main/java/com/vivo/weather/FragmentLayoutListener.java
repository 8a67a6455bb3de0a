/*
 * Waits for a global layout, then calls the fragment's sendDelayedMessage with 1000 and removes
 * itself from the sunMoonView observer, so it fires once per registration on that view.
 */
package com.vivo.weather;

import android.view.ViewTreeObserver;

public final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeatherFragment fragment;

    public FragmentLayoutListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onGlobalLayout() {
        WeatherFragment fragment = this.fragment;
        fragment.sendDelayedMessage(1000);
        fragment.sunMoonView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
