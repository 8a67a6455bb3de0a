/*
 * Waits for the rolling number's finish callback, then hands the title view to WeatherMain to
 * capture and share.
 */
package com.vivo.weather;

import com.vivo.weather.widget.LiveTempUpdateFinishListener;
import com.vivo.weather.widget.ScrollNumberView;
import com.vivo.weather.widget.WeatherTitleView;

/**
 * Share waits for the live temperature to stop rolling; then the screen is captured.
 */
public final class LiveTempFinishListener implements LiveTempUpdateFinishListener {
    public final WeatherMain main;
    public final WeatherTitleView titleView;
    public final ScrollNumberView numberView;

    public LiveTempFinishListener(WeatherMain main, WeatherTitleView titleView, ScrollNumberView numberView) {
        this.main = main;
        this.titleView = titleView;
        this.numberView = numberView;
    }

    @Override
    public final void onLiveTempUpdateFinished() {
        // Unregisters itself first, so a later roll of the same number does not start another
        // capture and share.
        numberView.setLiveTempUpdateFinishListener(null);
        main.captureAndShare(titleView);
    }
}
