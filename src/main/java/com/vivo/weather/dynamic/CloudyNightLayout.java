/*
 * Cloudy night background that forwards scrolling and animation calls to BaseCloudyLayout and logs
 * on construction and on release.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

public class CloudyNightLayout extends BaseCloudyLayout {
    public CloudyNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WeatherLog.verbose("CloudyNightLayout", "CloudyNightLayout");
    }

    @Override
    public final void onScrollOffset(int scrollY) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean isBack) {
        super.onScrollChanged(scrollY,isBack);
    }
    /**
     * Being private, this replaces nothing: BaseCloudyLayout.onScrollChanged still stores alpha
     * through its own private setter.
     */
    private void setDynamicAlpha(float alpha) {
        // do nothing
    }

    @Override
    public final void release() {
        WeatherLog.verbose("CloudyNightLayout", "dynamic layout release ");
        super.release();
    }

    @Override
    public final void startAnimation() {
        super.startAnimation();
    }

    /**
     * Declared here rather than inherited; it returns the same -1 as the day layout.
     */
    public int getPeriod() {
        return -1;
    }

    @Override
    public final void stopAnimation() {
        super.stopAnimation();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        int orientation = getContext().getResources().getConfiguration().orientation;
        String deviceType = DeviceUtils.getDeviceType();
    }
}
