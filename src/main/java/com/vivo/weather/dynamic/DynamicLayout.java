/*
 * Base RelativeLayout for weather backgrounds. At construction it fixes screenHeight and a scroll
 * threshold from the screen size, and it declares the scroll and animation callbacks that each
 * weather layout implements. Subclasses use scrollThreshold to fade between the top of the page
 * and a fifth of the screen width, and the class stores the clone() of any background effect
 * params it is given.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;

abstract public class DynamicLayout extends RelativeLayout {
    public final int screenHeight;
    public int overseaHourLayoutExpandDiff;
    /**
     * Set to 20% of the screen width, truncated; the 100 assigned first is always replaced.
     * Example: a width of 1080 gives 216.
     */
    public int scrollThreshold;
    public BackgroundEffectParams backgroundEffectParams;

    // 默认帧间隔，对应 60fps
    public long frameIntervalMs;

    // ease-out-cubic: 1 - (1 - t)^3
    public static float easeOutCubic(float t) {
        // Example: 0.25 becomes -0.75, which cubed is -0.421875, plus 1 gives 0.578125.
        t = t / 1.0f - 1.0f;
        return 1.0f * (t * t * t + 1.0f) + 0.0f;
    }

    public DynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollThreshold = 100;
        backgroundEffectParams = null;
        // 1000f / 60 is 16.67, truncated to 16 ms.
        frameIntervalMs = (long) (1000f / 60);
        overseaHourLayoutExpandDiff = 0;
        mContext = context;
        int screenWidth = WeatherUtils.getScreenWidth(context);
        int screenHeight = WeatherUtils.getScreenHeight(context);
        scrollThreshold = (int) (screenWidth * 0.2f);
        this.screenHeight = screenHeight;
        String deviceType = DeviceUtils.getDeviceType();
    }

    abstract public void onScrollOffset(int scrollY);

    abstract public void onScrollChanged(int scrollY, boolean isBack);

    abstract public void release();

    public void hideView() {
    }

    abstract public void startAnimation();

    public boolean hasVisibleContent() {
        return false;
    }

    public int getOverseaHourLayoutExpandDiff() {
        return this.overseaHourLayoutExpandDiff;
    }

    public int getWeatherBackground() {
        // Returns -1 when no params have been stored.
        return this.backgroundEffectParams != null ? this.backgroundEffectParams.spare : -1;
    }

    // 停止动画（子类实现）
    abstract public void stopAnimation();

    public void showView() {
    }

    public void setFps(int fps) {
        // Example: 30 fps gives 33 ms; fps 0 makes 1000f / 0 infinite, which the cast turns into
        // Long.MAX_VALUE.
        this.frameIntervalMs = (long) (1000f / fps);
    }


    public void setIsDay(boolean day) {
    }

    public void setLevel(int level) {
    }

    public void setOverseaHourLayoutExpandDiff(int overseaHourLayoutExpandDiff) {
        this.overseaHourLayoutExpandDiff = overseaHourLayoutExpandDiff;
    }

    public void setmBackgroundEffectParams(BackgroundEffectParams backgroundEffectParams) {
        // Null keeps the previous params; otherwise the clone() result is stored rather than the
        // argument.
        if (backgroundEffectParams != null) {
            this.backgroundEffectParams = backgroundEffectParams.clone();
        }
    }

}
