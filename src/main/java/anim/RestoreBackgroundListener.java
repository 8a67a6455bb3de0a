/*
 * Puts a saved background back on a view once an animator finishes.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torviria.core.utils.VViewUtils;

/**
 * Ends a highlight animation: the view gets back the background it had before.
 */
public final class RestoreBackgroundListener extends AnimatorListenerAdapter {
    public final View view;
    public final Drawable background;

    public RestoreBackgroundListener(View view, Drawable background) {
        this.view = view;
        this.background = background;
    }

    /**
     * The platform also calls onAnimationEnd after a cancel, so a cancelled highlight still gets
     * its background back.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        VViewUtils.setBackground(this.view, this.background);
    }
}
