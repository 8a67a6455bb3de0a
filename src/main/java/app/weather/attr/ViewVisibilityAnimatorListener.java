/*
 * Sets a view's final visibility when its animation ends or is cancelled; both callbacks do the
 * same, so the view lands in the same state either way. Mode 0 always hides the view with GONE.
 * Modes 1, 2 and any other value give VISIBLE, GONE and INVISIBLE, but only while the host
 * adapter's dragEnabled is true; otherwise the visibility is left as it was.
 */
package app.weather.attr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View target;
    /**
     * Read by both callbacks; 0 ignores dragEnabled, while every other value depends on it.
     */
    public final int mode;
    public final CityManagerAdapter host;

    public ViewVisibilityAnimatorListener(CityManagerAdapter cityManagerAdapter, View view, int visibility) {
        this.mode = visibility;
        this.host = cityManagerAdapter;
        this.target = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                this.target.setVisibility(View.GONE);
                return;
            case 1:
                // dragEnabled is read when the animation finishes or is cancelled, not when the
                // listener is made.
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                this.target.setVisibility(View.GONE);
                return;
            case 1:
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                if (this.host.dragEnabled) {
                    this.target.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }
}
