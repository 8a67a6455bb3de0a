/*
 * Scroller whose startScroll ignores the duration the caller passes and always animates over the
 * fixed 1000 milliseconds in the duration field, keeping the interpolator given at construction.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    public final int duration = 1000;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
