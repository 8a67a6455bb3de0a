/*
 * Hands the release, start, stop and inflate calls to BaseRainLayout. It adds two things of its
 * own: a log line on release and a flag that records that the animation has been started at least
 * once.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.WeatherLog;

public class RainLayout extends BaseRainLayout {
    private static final String TAG = "RainLayout";

    /**
     * Becomes true on the first startAnimation call, and no method here sets it back to false.
     */
    public boolean started = false;

    public RainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void release() {
        super.release();
        WeatherLog.verbose(TAG, "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
        super.startAnimation();
        if (!started) {
            started = true;
        }
    }

    @Override
    public final void stopAnimation() {
        super.stopAnimation();
    }

    @Override
    public final void prepareRain() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
