/*
 * Haze night background that maps vertical scroll to a cached alpha and an animating flag; no view
 * is changed in this class. onScrollChanged keeps the flag set at the top and inside
 * scrollThreshold unless isBack is true, clears it past the threshold, and caches a squared fade.
 * The offset is saved at the end, so the comparisons inside read the previous offset.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.background.BackgroundEffectParams;

public class HazeNightLayout extends DynamicLayout {
    public boolean isAnimating;
    public float currentAlpha;
    public int scrollY;

    public HazeNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAnimating = false;
        currentAlpha = 0.0f;
        scrollY = 0;
    }

    @Override
    public final void onScrollOffset(int scrollY) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean isBack) {
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.debug("HazeNightLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= this.scrollThreshold) {
            if (!isBack) {
                startAnimation();
            }
            // Example: threshold 144 and offset 72 give f 0.5 and a cached alpha of 0.25; the fade
            // reaches 0 at the threshold.
            float f = 1.0f - (scrollY / ((float) this.scrollThreshold));
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
            // Here this.scrollY is the offset from the previous call; moving from the top straight
            // past the threshold is logged and leaves the flag set.
            if (this.scrollY == 0 && scrollY > this.scrollThreshold) {
                WeatherLog.error("HazeNightLayout", "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                stopAnimation();
            }
        }
        this.scrollY = scrollY;
    }

    private void setDynamicAlpha(float newAlpha) {
        // Skips values equal by Float.compare and otherwise only updates the cache.
        if (Float.compare(newAlpha, this.currentAlpha) == 0) {
            return;
        }
        this.currentAlpha = newAlpha;
    }

    @Override
    public final void release() {
        WeatherLog.verbose("HazeNightLayout", "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
        // Only the flag changes; nothing is posted and no view is touched.
        if (!isAnimating) {
            isAnimating = true;
        }
    }

    @Override
    public final void stopAnimation() {
        if (isAnimating) {
            isAnimating = false;
            WeatherLog.verbose("HazeNightLayout", "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        String deviceType = DeviceUtils.getDeviceType();
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams backgroundEffectParams) {
        super.setmBackgroundEffectParams(backgroundEffectParams);
    }
}
