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
    public final int r;
    public final Object s;

    public ProgressBarUpdateListener(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (Float) animator.getAnimatedValue();
        switch (this.r) {
            case 19: {
                PM25RectProgressBar bar = (PM25RectProgressBar) this.s;
                bar.indicatorX = bar.previousIndicatorX + (bar.targetIndicatorX - bar.previousIndicatorX) * fraction;
                bar.invalidate();
                return;
            }
            case 20: {
                RectProgressBar bar = (RectProgressBar) this.s;
                bar.filledWidth = bar.previousWidth + (bar.targetWidth - bar.previousWidth) * fraction;
                bar.invalidate();
                return;
            }
            default:
                return;
        }
    }
}
