/*
 * Passes each touch on the fragment's view to the host's touch listener when one is set, without
 * consuming it.
 */
package com.vivo.weather;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.weather.rainpage.MinuteRainActivity;

public final class TouchForwarder implements View.OnTouchListener {
    public final WeatherWebFragment host;

    public TouchForwarder(WeatherWebFragment weatherWebFragment) {
        this.host = weatherWebFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MinuteRainActivity.MinuteRainTouchListenr minuteRainTouchListener = this.host.touchListener;
        if (minuteRainTouchListener != null) {
            minuteRainTouchListener.onTouch(motionEvent);
            // Returning false in both branches lets the view keep its own touch handling.
            return false;
        }
        return false;
    }
}
