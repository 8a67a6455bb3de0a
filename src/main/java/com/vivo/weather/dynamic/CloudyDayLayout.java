/*
 * Cloudy day background that keeps BaseCloudyLayout's scroll, alpha and animating-flag behaviour
 * and adds only a log line on release.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.WeatherLog;

public class CloudyDayLayout extends BaseCloudyLayout {
    public CloudyDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollOffset(int scrollY) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean isBack) {
        super.onScrollChanged(scrollY,isBack);
    }

    @Override
    public final void release() {
        WeatherLog.debug("CloudyDayLayout", "dynamic layout release ");
        super.release();
    }

    @Override
    public final void startAnimation() {
        super.startAnimation();
    }

    /**
     * Declared here, not inherited from DynamicLayout or BaseCloudyLayout.
     */
    public int getPeriod() {
        return -1;
    }

    @Override
    public final void stopAnimation() {
        super.stopAnimation();
    }

}
