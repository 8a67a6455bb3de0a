/*
 * Idle-time handler that picks a display mode near 90 Hz for the dynamic weather activity's
 * window, then either requests that mode or clears the request, depending on highRefresh.
 */
package com.vivo.weather;

import android.hardware.display.DisplayManager;
import android.os.MessageQueue;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayRefreshRateIdleHandler implements MessageQueue.IdleHandler {
    public final WeatherDynamicActivity activity;
    public final boolean highRefresh;

    public DisplayRefreshRateIdleHandler(
            WeatherDynamicActivity host,
            boolean needHighRefresh) {

        activity = host;
        highRefresh = needHighRefresh;
    }

    @Override
    public boolean queueIdle() {
        WeatherDynamicActivity host = this.activity;
        // Display id 0 is the default display.
        Display defaultDisplay = ((DisplayManager) host.getSystemService("display")).getDisplay(0);
        Display.Mode[] supportedModes = defaultDisplay.getSupportedModes();
        Display.Mode best = null;
        float minDelta = (float) Integer.MAX_VALUE;
        if (supportedModes != null) {
            // The first mode within 3 Hz of 90 wins at once; otherwise the lowest rate above 90 is
            // kept. With modes 60, 120 and 144, 120 is chosen (delta 30 beats 54); with only 60,
            // none is.
            for (Display.Mode m : supportedModes) {
                float targetHz = 90.0f;
                if (Math.abs(targetHz - m.getRefreshRate()) <= 3.0f) {
                    best = m;
                    break;
                }
                float hz = m.getRefreshRate();
                if (hz > targetHz) {
                    float delta = m.getRefreshRate() - targetHz;
                    if (delta < minDelta) {
                        best = m;
                        minDelta = delta;
                    }
                }
            }
        }
        if (best != null) {
            WindowManager.LayoutParams lp = host.getWindow().getAttributes();
            if (highRefresh) {
                lp.preferredDisplayModeId = best.getModeId();
            } else {
                // Mode id 0 means no preference, leaving the choice to the system.
                lp.preferredDisplayModeId = 0;
            }
            host.getWindow().setAttributes(lp);
        }
        // Returning false removes this handler after one run.
        return false;
    }
}
