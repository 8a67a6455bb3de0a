/*
 * Listens to an animation and holds the activity and a dialog flag, both captured when the
 * listener is built. At start and at end it posts a MinuteRainRunnable, carrying the flag and the
 * value 1 or 0, to the object N returns, but only when that object is non-null. The static call
 * methods let other classes in the package reach the private visibility helpers, which change Y
 * and M according to the flag.
 */
package com.vivo.weather.rainpage;

import android.animation.Animator;
import android.view.View;

class MinuteRainActivity$23 implements Animator.AnimatorListener {
    final MinuteRainActivity activity;
    final boolean isTyphoonHistoryDialogShowing;

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // N is called once to check for null and again to post; if N returns null, nothing is
        // posted.
        if (MinuteRainActivity.N(this.activity) != null) {
            MinuteRainActivity.N(this.activity).post(new MinuteRainRunnable(this, this.isTyphoonHistoryDialogShowing, 0));
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        if (MinuteRainActivity.N(this.activity) != null) {
            MinuteRainActivity.N(this.activity).post(new MinuteRainRunnable(this, this.isTyphoonHistoryDialogShowing, 1));
        }
    }

    public MinuteRainActivity$23(MinuteRainActivity activity, boolean isTyphoonHistoryDialogShowing) {
        this.activity = activity;
        this.isTyphoonHistoryDialogShowing = isTyphoonHistoryDialogShowing;
    }

    /**
     * Static bridges exist because the helpers are private and cannot be called from another
     * class.
     */
    public static void callHideViewsOnEnd(MinuteRainActivity$23 listener, boolean isDialogShowing) {
        listener.hideViewsOnEnd(isDialogShowing);
    }

    public static void callShowViewsOnStart(MinuteRainActivity$23 listener, boolean isDialogShowing) {
        listener.showViewsOnStart(isDialogShowing);
    }

    /**
     * With no dialog showing, Y becomes visible at alpha 0, so it is laid out but not yet seen.
     */
    private void showViewsOnStart(boolean isDialogShowing) {
        if (!isDialogShowing) {
            MinuteRainActivity.Y(this.activity).setVisibility(View.VISIBLE);
            MinuteRainActivity.Y(this.activity).setAlpha(0.0F);
        }
    }

    /**
     * Only when the dialog is showing are both Y and M set to GONE; otherwise their visibility is
     * left unchanged.
     */
    private void hideViewsOnEnd(boolean isDialogShowing) {
        if (isDialogShowing) {
            MinuteRainActivity.Y(this.activity).setVisibility(View.GONE);
            MinuteRainActivity.M(this.activity).setVisibility(View.GONE);
        }
    }
}
