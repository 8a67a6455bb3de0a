/*
 * Drives a DoubleLongPressScanView from a ValueAnimator. On each frame it reads the animator's
 * Float value and acts according to the mode fixed at construction. Mode 0 advances the time of
 * both scan effects and invalidates the view; other modes apply the value as alpha to the view's
 * five paints. The animator must produce Float values, or the casts throw ClassCastException.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;

public final class DoubleLongPressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final DoubleLongPressScanView scanView;

    public DoubleLongPressAnimatorListener(DoubleLongPressScanView doubleLongPressScanView, int mode) {
        this.mode = mode;
        this.scanView = doubleLongPressScanView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Mode 0 drives time; mode 1 and every other value set the same alpha on the same paints.
        switch (this.mode) {
            case 0:
                updateScanTime(valueAnimator);
                return;
            case 1:
                updateAlpha(valueAnimator);
                return;
            default:
                updateAlphaDefault(valueAnimator);
                return;
        }
    }

    private void updateScanTime(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // Scales the value by 200000 into a long, e.g. 0.5 becomes 100000, and gives both effects
        // the same time.
        long time = (long) (floatValue * 200000.0F);
        this.scanView.scanEffectA.setTime(time);
        this.scanView.scanEffectB.setTime(time);
        this.scanView.invalidate();
    }

    private void updateAlpha(ValueAnimator valueAnimator) {
        // A value in 0..1 maps to 0..255 by truncation, e.g. 0.5 gives 127; nothing is invalidated
        // here, so the new alpha shows on the next redraw.
        int alpha = (int) ((Float) valueAnimator.getAnimatedValue() * 255.0F);
        this.scanView.outerGlowPaint.setAlpha(alpha);
        this.scanView.midGlowPaint.setAlpha(alpha);
        this.scanView.innerGlowPaint.setAlpha(alpha);
        this.scanView.shaderPaint.setAlpha(alpha);
        this.scanView.secondShaderPaint.setAlpha(alpha);
    }

    private void updateAlphaDefault(ValueAnimator valueAnimator) {
        int alpha = (int) ((Float) valueAnimator.getAnimatedValue() * 255.0F);
        this.scanView.outerGlowPaint.setAlpha(alpha);
        this.scanView.midGlowPaint.setAlpha(alpha);
        this.scanView.innerGlowPaint.setAlpha(alpha);
        this.scanView.shaderPaint.setAlpha(alpha);
        this.scanView.secondShaderPaint.setAlpha(alpha);
    }
}
