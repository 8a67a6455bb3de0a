/*
 * Starts and cancels a set of view property animators as one unit. start2 copies the shared
 * duration and interpolator onto each animator and, when an outer listener is set, routes every
 * callback through the shared ViewAnimatorListener. That listener reports one start and one end
 * for the whole set and clears running after the last end.
 */
package animation;

import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.ArrayList;

public final class ViewAnimatorGroup {

    public boolean running;

    /**
     * A negative value means there is no group duration, so each animator keeps its own.
     */
    public long duration = -1L;

    public Interpolator interpolator;

    public ViewPropertyAnimatorListener listener;

    public final ViewAnimatorListener animatorListener = new ViewAnimatorListener(this);

    public final ArrayList animators = new ArrayList<>();

    public final void cancel() {
        if (!running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : (ArrayList<ViewPropertyAnimatorCompat>) this.animators) {
            animator.cancel();
        }
        running = false;
    }

    public final void start2() {
        if (this.running) {
            return;
        }
        for (ViewPropertyAnimatorCompat viewAnimator : (ArrayList<ViewPropertyAnimatorCompat>) this.animators) {
            ViewPropertyAnimatorCompat animator = viewAnimator;
            if (this.duration >= 0) {
                animator.setDuration(this.duration);
            }
            if (this.interpolator != null) {
                animator.setInterpolator(this.interpolator);
            }
            // All animators share one listener so that it can count their end callbacks.
            if (this.listener != null) {
                animator.setListener(this.animatorListener);
            }
            animator.start();
        }
        this.running = true;
    }
}
