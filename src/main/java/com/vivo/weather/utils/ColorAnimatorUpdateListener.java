package com.vivo.weather.utils;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Highlight of a settings row: each frame's colour goes into the shared PreferenceUtils
 * .mTransparentDrawable (created on the first frame), which is the row's background. Mode 0 is the
 * fade-in and 1 the fade-out; both paint alike.
 */
public final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public ColorAnimatorUpdateListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int color = (Integer) animator.getAnimatedValue();
        if (PreferenceUtils.mTransparentDrawable == null) {
            PreferenceUtils.mTransparentDrawable = new ColorDrawable(color);
        } else {
            PreferenceUtils.mTransparentDrawable.setColor(color);
        }
        view.setBackground(PreferenceUtils.mTransparentDrawable);
    }
}
