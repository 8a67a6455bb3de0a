package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import com.vivo.weather.flip.ui.view.PM25RectProgressBar;
import com.vivo.weather.flip.ui.view.RectProgressBar;

/**
 * Animator update listener of the cover-screen progress bars: the bar moves from its previous to
 * its target position with the animated fraction. Kinds: 19 PM25RectProgressBar (indicator),
 * 20 RectProgressBar (filled width).
 */
public final class ProgressBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressBarUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (Float) animator.getAnimatedValue();
        switch (this.kind) {
            case 19: {
                PM25RectProgressBar bar = (PM25RectProgressBar) this.target;
                bar.indicatorX = bar.previousIndicatorX + (bar.targetIndicatorX - bar.previousIndicatorX) * fraction;
                bar.invalidate();
                return;
            }
            case 20: {
                RectProgressBar bar = (RectProgressBar) this.target;
                bar.filledWidth = bar.previousWidth + (bar.targetWidth - bar.previousWidth) * fraction;
                bar.invalidate();
                return;
            }
            default:
                return;
        }
    }
}
