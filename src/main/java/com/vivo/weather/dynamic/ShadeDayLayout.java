/*
 * Tracks a running flag and a fade value from vertical scroll without drawing anything itself; its
 * start and stop only change the flag and log. At the top the animation starts unless the user
 * scrolled there. Within the threshold it starts on non-user scrolls and sets a quadratic fade.
 * Beyond the threshold the fade drops to 0 and the animation stops. The last position is kept in
 * scrollY to recognise a jump straight from the top.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.background.BackgroundEffectParams;

public class ShadeDayLayout extends DynamicLayout {
    private final String TAG = "ShadeDayLayout";
    public boolean running = false;
    public float alpha = 0.0f;
    public int scrollY = 0;

    public ShadeDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setDynamicAlpha(float a) {
        if (Float.compare(a, alpha) == 0) {
            return;
        }
        alpha = a;
    }

    @Override
    public final void onScrollOffset(int offset) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean fromUser) {
        if (scrollY == 0) {
            if (!fromUser) {
                startAnimation();
            } else {
                WeatherLog.debug(TAG, "isBack is " + fromUser + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= scrollThreshold) {
            if (!fromUser) {
                startAnimation();
            }
            // Uses the new position passed to this method.
            float f = 1.0f - (float)scrollY / scrollThreshold ;
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
            // A jump from exactly 0 to beyond the threshold in one call is logged and leaves
            // running unchanged.
            if (this.scrollY == 0 && scrollY > scrollThreshold) {
                WeatherLog.error(TAG, "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                stopAnimation();
            }
        }
        // Saved after the checks, so the jump test above sees the previous position.
        this.scrollY = scrollY;
    }

    @Override
    public final void release() {
        WeatherLog.verbose(TAG, "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
        if (!running) {
            running = true;
            WeatherLog.verbose(TAG, "dynamic layout StartAnimation ");
        }
    }

    @Override
    public final void stopAnimation() {
        if (running) {
            running = false;
            WeatherLog.verbose(TAG, "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            // Foldable devices use a 20 ms frame interval in place of the base class value.
            frameIntervalMs = 20;
        }
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams mBackgroundEffectParams) {
        super.setmBackgroundEffectParams(mBackgroundEffectParams);
    }
}
