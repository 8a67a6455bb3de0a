/*
 * Follows vertical scroll with the same quadratic fade calculation used by the other layouts: full
 * at the top, shrinking inside the threshold, zero beyond it. Nothing is started or stopped from
 * scroll here. A user scroll that reaches the top is only logged, and release only logs.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.TaskRunnable;
import com.vivo.weather.utils.WeatherLog;

public class ShadeNightLayout extends DynamicLayout {
    private final String TAG = "ShadeNightLayout";
    public final TaskRunnable hideTask = new TaskRunnable(this, this);

    public ShadeNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setDynamicAlpha(float a) {
        Float.compare(a, 0.0f);
    }

    @Override
    public final void onScrollOffset(int offset) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean fromUser) {
        if (scrollY == 0) {
            if (fromUser) {
                WeatherLog.debug(TAG, "isBack is " + fromUser + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else {
            if (scrollY <= scrollThreshold) {
                // With scrollThreshold 300 and scrollY 150, f is 0.5 and the value passed on is
                // 0.25.
                float f = 1.0f - (float)scrollY / scrollThreshold;
                setDynamicAlpha(f * f);
            } else {
                setDynamicAlpha(0.0f);
            }
        }
    }

    @Override
    public final void release() {
        WeatherLog.verbose(TAG, "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
    }

    @Override
    public final void stopAnimation() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
