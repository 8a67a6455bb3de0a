/*
 * Quadratic ease-out for the swipe-to-dismiss animations; the switch's default branch uses the
 * same curve, so it is the only one.
 */
package com.vivo.weather.widget.DismissListView;

import android.view.animation.Interpolator;

/**
 * Easing curve for the swipe-to-dismiss animations.
 */
public class TweenerInterpolator implements Interpolator {
    public enum TweenerType {
        easeOutQuad
    }

    private final TweenerType type;

    public TweenerInterpolator(TweenerType type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float input) {
        switch (type) {
            case easeOutQuad:
            default:
                // Computes 2t − t²: t = 0.5 gives 0.75 and t = 1 gives 1, so motion starts fast
                // and slows to a stop.
                return -input * (input - 2.0f);
        }
    }
}
