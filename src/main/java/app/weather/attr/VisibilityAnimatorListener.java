/*
 * Sets a check box's visibility when its animation ends or is cancelled: mode 0 always makes it
 * GONE, and any other mode makes it VISIBLE, but only while the host adapter's dragEnabled is
 * true. Both callbacks act alike, so a cancelled animation leaves the same state as a finished
 * one.
 */
package app.weather.attr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.CheckBox;

import com.torviria.widget.selection.VCheckBox;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final CheckBox target;
    public final int mode;
    public final CityManagerAdapter host;

    public VisibilityAnimatorListener(CityManagerAdapter cityManagerAdapter, VCheckBox CheckBox, int visibility) {
        this.mode = visibility;
        this.host = cityManagerAdapter;
        this.target = CheckBox;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                this.target.setVisibility(View.GONE);
                return;
            default:
                // With dragEnabled false the check box keeps whatever visibility it had during the
                // animation.
                if (host.dragEnabled) {
                    this.target.setVisibility(View.VISIBLE);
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
            default:
                if (host.dragEnabled) {
                    this.target.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
