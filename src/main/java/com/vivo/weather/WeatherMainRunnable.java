package com.vivo.weather;

import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.utils.w0_2;

/**
 * When run, passes the view captured at construction to w0_2.h together with 0.
 */
public final class WeatherMainRunnable implements Runnable {
    public final AnimDelegateImageView view;

    public WeatherMainRunnable(AnimDelegateImageView view2) {
        this.view = view2;
    }

    @Override
    public final void run() {
        w0_2.h(this.view, 0);
    }
}
