package com.vivo.systemlighteffect.anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the light-effect SDK's view animator listener (absent from this tree):
 * CircleSearchTransitionView (kind 2) redraws on each animator frame.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public ViewUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
