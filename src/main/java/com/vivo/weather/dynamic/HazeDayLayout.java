/*
 * Haze day background that turns vertical scroll into a stored alpha and an animating flag,
 * without touching any view in this class. onScrollChanged sets the flag at the top and within
 * scrollThreshold unless isBack is true, clears it beyond the threshold, and stores a squared
 * fade. It records the offset last, so its checks compare against the previous one.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.background.BackgroundEffectParams;

public class HazeDayLayout extends DynamicLayout {
    public boolean isAnimating;
    public float currentAlpha;
    public int scrollY;

    public HazeDayLayout(Context context, AttributeSet attrs) {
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
                WeatherLog.debug("HazeDayLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= this.scrollThreshold) {
            if (!isBack) {
                startAnimation();
            }
            // Example: threshold 200 and offset 50 give f 0.75 and an alpha of 0.5625.
            float f = 1.0f - (scrollY / ((float) this.scrollThreshold));
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
            // this.scrollY is still the previous offset, so a jump from the top straight past the
            // threshold is logged instead of clearing the flag.
            if (this.scrollY == 0 && scrollY > this.scrollThreshold) {
                WeatherLog.error("HazeDayLayout", "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                stopAnimation();
            }
        }
        this.scrollY = scrollY;
    }

    private void setDynamicAlpha(float newAlpha) {
        // Only the cached value changes, and values equal by Float.compare are skipped.
        if (Float.compare(newAlpha, this.currentAlpha) == 0) {
            return;
        }
        this.currentAlpha = newAlpha;
    }

    @Override
    public final void release() {
        WeatherLog.verbose("HazeDayLayout", "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
        // Only sets the flag; there is no post or view work in this class.
        if (!isAnimating) {
            isAnimating = true;
        }
    }

    @Override
    public final void stopAnimation() {
        if (isAnimating) {
            isAnimating = false;
            WeatherLog.verbose("HazeDayLayout", "dynamic layout StopAnimation ");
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
