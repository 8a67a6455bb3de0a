package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.view.View;

import app.sheet.VBottomSheetDialog;
import app.task.ViewDispatchListener;

/**
 * Animator update listener; kind chooses what the animated value does to target.
 * Kinds: 9 ViewDispatchListener (scrim alpha of its bottom sheet while showing), 10
 * VBottomSheetDialog (scrim alpha while hiding), 12 tab layout (scroll x), 14 refresh layout, 16
 * round rect button and 23 hover shadow (redrawn each frame).
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 9:
                setScrimAlpha((VBottomSheetDialog) ((ViewDispatchListener) this.target).target, (Integer) animator.getAnimatedValue());
                return;
            case 10:
                setScrimAlpha((VBottomSheetDialog) this.target, (Integer) animator.getAnimatedValue());
                return;
            case 12:
                ((View) this.target).scrollTo((Integer) animator.getAnimatedValue(), 0);
                return;
            case 14:
            case 16:
            case 23:
                if (this.target instanceof View) {
                    ((View) this.target).invalidate();
                }
                return;
            default:
                return;
        }
    }

    private static void setScrimAlpha(VBottomSheetDialog dialog, int alpha) {
        dialog.scrimAlpha = alpha;
        if (dialog.scrimDrawable != null) {
            dialog.scrimDrawable.setAlpha(alpha);
        }
    }
}
