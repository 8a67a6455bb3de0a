/*
 * Animator listener with two modes set by the constructor. Mode 0 makes the view VISIBLE at the
 * start when visible is true, and INVISIBLE at the end when it is false. Mode 1 sets a TextView's
 * selected state to the flag when the animation ends.
 */
package animation3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewStateAnimatorListener extends AnimatorListenerAdapter {
    public final View target;
    public final boolean visible;
    public final int mode;

    public ViewStateAnimatorListener(boolean visible, View view) {
        mode = 0;
        this.visible = visible;
        this.target = view;
    }

    /**
     * In this mode, visible holds the selected state, not visibility.
     */
    public ViewStateAnimatorListener(TextView textView, boolean selected) {
        mode = 1;
        this.target = textView;
        this.visible = selected;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(mode) {
            case 0: {
                if (!this.visible) {
                    // INVISIBLE rather than GONE keeps the view's space in the layout.
                    this.target.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                ((TextView)this.target).setSelected(this.visible);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(mode) {
            case 0: {
                if (this.visible) {
                    this.target.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
