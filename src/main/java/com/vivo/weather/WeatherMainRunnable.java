package com.vivo.weather;

import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.independent.utils.ReflectionUtils;

/**
 * When run, passes the view captured at construction to ReflectionUtils.setNightMode together with 0.
 */
public final class WeatherMainRunnable implements Runnable {
    public final AnimDelegateImageView view;

    public WeatherMainRunnable(AnimDelegateImageView view2) {
        this.view = view2;
    }

    @Override
    public final void run() {
        ReflectionUtils.setNightMode(this.view, 0);
    }
}
