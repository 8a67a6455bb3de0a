package com.vivo.weather;

import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.independent.utils.ReflectionUtils;

/**
 * When run, sets the system night mode of a bottom-bar button to 0, off the creation path, as
 * WeatherMain does for the bar itself.
 */
public final class ViewAlphaTask implements Runnable {
    public final AnimDelegateImageView view;

    public ViewAlphaTask(AnimDelegateImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ReflectionUtils.setNightMode(this.view, 0);
    }
}
