/*
 * Tracks vertical scroll for cloudy backgrounds by turning it into an alpha value and an animating
 * flag; neither reaches a view in this class. onScrollChanged picks one of three bands (the top,
 * within scrollThreshold, beyond it), sets or clears the animating flag, and stores a squared
 * fade. It records the offset only at the end, so the checks inside compare against the previous
 * offset. The day and night cloudy layouts forward their calls straight to this class.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.background.BackgroundEffectParams;

public class BaseCloudyLayout extends DynamicLayout {
    public boolean isAnimating;
    public float dynamicAlpha;
    public int scrollY;

    public BaseCloudyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAnimating = false;
        dynamicAlpha = 0.0f;
        scrollY = 0;
    }

    @Override
    public void onScrollOffset(int scrollY) {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean isBack) {
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.debug("BaseCloudyLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= this.scrollThreshold) {
            if (!isBack) {
                startAnimation();
            }
            // Example: with scrollThreshold 216 and scrollY 108, f is 0.5 and the stored alpha is
            // 0.25; the fade reaches 0 at the threshold.
            float f = 1.0f - (scrollY / ((float) this.scrollThreshold));
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
            // this.scrollY still holds the previous offset here, so a jump straight from the top
            // past the threshold is logged and the animating flag stays set.
            if (this.scrollY == 0 && scrollY > this.scrollThreshold) {
                WeatherLog.error("BaseCloudyLayout", "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                stopAnimation();
            }
        }
        this.scrollY = scrollY;
    }


    private void setDynamicAlpha(float newAlpha) {
        // Equal values are skipped; Float.compare treats NaN as equal to itself and 0.0 as
        // different from -0.0.
        if (Float.compare(newAlpha, this.dynamicAlpha) == 0) {
            return;
        }
        this.dynamicAlpha = newAlpha;
    }

    @Override
    public void release() {
        WeatherLog.error("BaseCloudyLayout", "dynamic layout release ");
    }

    @Override
    public void startAnimation() {
        if (!isAnimating) {
            isAnimating = true;
        }
    }

    @Override
    public void stopAnimation() {
        if (isAnimating) {
            isAnimating = false;
            WeatherLog.verbose("BaseCloudyLayout", "dynamic layout StopAnimation ");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        WeatherLog.debug("BaseCloudyLayout", "onFinishInflate");
        String deviceType = DeviceUtils.getDeviceType();
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams backgroundEffectParams) {
        super.setmBackgroundEffectParams(backgroundEffectParams);
    }
}
