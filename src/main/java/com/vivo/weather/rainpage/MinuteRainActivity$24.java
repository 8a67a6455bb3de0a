/*
 * Listens to an animation and, when it starts, posts a MinuteRainTask with the value 0, itself and
 * the captured dialog flag to the object N returns, if that object is non-null. Cancel, repeat and
 * end do nothing. The static call method exposes the private helper, which shows M at alpha 0 only
 * when no dialog is showing.
 */
package com.vivo.weather.rainpage;

import android.animation.Animator;
import android.view.View;

class MinuteRainActivity$24 implements Animator.AnimatorListener {
    final MinuteRainActivity activity;
    final boolean isTyphoonHistoryDialogShowing;

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // Nothing is posted when N returns null.
        if (MinuteRainActivity.N(activity) != null) {
            MinuteRainActivity.N(activity).post(new MinuteRainTask(0, this, isTyphoonHistoryDialogShowing));
        }
    }

    public MinuteRainActivity$24(MinuteRainActivity activity, boolean isTyphoonHistoryDialogShowing) {
        this.activity = activity;
        this.isTyphoonHistoryDialogShowing = isTyphoonHistoryDialogShowing;
    }

    public static void callShowViewOnStart(MinuteRainActivity$24 listener, boolean isDialogShowing) {
        listener.showViewOnStart(isDialogShowing);
    }

    /**
     * M is made visible but fully transparent, and only when the dialog flag is false.
     */
    private void showViewOnStart(boolean isDialogShowing) {
        if (!isDialogShowing) {
            MinuteRainActivity.M(activity).setVisibility(View.VISIBLE);
            MinuteRainActivity.M(activity).setAlpha(0.0F);
        }
    }
}
