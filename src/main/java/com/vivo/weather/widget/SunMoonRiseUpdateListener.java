/*
 * Moves the sun or moon marker of a SunMoonRiseView along its curve as an animator supplies x
 * values; mode 0 drives the sun and any other mode the moon. Each frame first stores the fraction
 * of the span from startPoint.x to endX that has been covered. While x has not passed endX, it
 * sets the marker's x, takes y from SunMoonRiseView.interpolateY over the matching point list and
 * posts a redraw. Once x is past endX, it clears the animating flag instead.
 */
package com.vivo.weather.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

public final class SunMoonRiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final float endX;

    public final PointF startPoint;

    public final SunMoonRiseView view;

    public SunMoonRiseUpdateListener(final SunMoonRiseView view, final PointF startPoint,
                                     final float endX, final int mode) {
        this.mode = mode;
        this.view = view;
        this.startPoint = startPoint;
        this.endX = endX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animateValue) {
        switch (mode) {
            case 0:
                float xSun = (float) animateValue.getAnimatedValue();
                // Start 100, end 300 and x 150 give 0.25. The ratio is stored before the bound
                // check, so it can go above 1.
                view.sunLengthRatio = (xSun - startPoint.x) / (endX - startPoint.x);
                if (xSun <= endX) {
                    view.sunPosition.x = xSun;
                    view.sunPosition.y = SunMoonRiseView.interpolateY(view, xSun, view.sunPoints);
                    // postInvalidate can request the redraw from a thread other than the UI
                    // thread.
                    view.postInvalidate();
                } else {
                    view.sunAnimating = false;
                }
                break;
            default:
                float xMoon = (float) animateValue.getAnimatedValue();
                view.moonLengthRatio = (xMoon - startPoint.x) / (endX - startPoint.x);
                if (xMoon <= endX) {
                    view.moonPosition.x = xMoon;
                    view.moonPosition.y =
                            SunMoonRiseView.interpolateY(view, xMoon, view.moonPoints);
                    view.postInvalidate();
                } else {
                    view.moonAnimating = false;
                }
                break;
        }
    }
}
