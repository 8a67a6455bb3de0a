package animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.o1_2;
import androidx.core.view.p1_2;

import java.util.ArrayList;

/**
 * Starts several view animators together with a shared duration, interpolator and listener.
 * Running blocks a second start, and cancel only acts while running.
 */
public final class ViewAnimatorGroup {

    public boolean running;

    public long duration = -1L;

    public Interpolator interpolator;

    public p1_2 listener;

    public final ViewAnimatorListener animatorListener = new ViewAnimatorListener(this);

    public final ArrayList animators = new ArrayList<>();

    public final void cancel() {
        if (!running) {
            return;
        }
        for (o1_2 animator : (ArrayList<o1_2>) this.animators) {
            animator.b();
        }
        running = false;
    }

    public final void start2() {
        if (this.running) {
            return;
        }
        for (o1_2 viewAnimator : (ArrayList<o1_2>) this.animators) {
            o1_2 animator = viewAnimator;
            // A negative duration, the initial -1, leaves each animator's own duration in place.
            if (this.duration >= 0) {
                animator.c(this.duration);
            }
            if (this.interpolator != null) {
                View target = (View) animator.a.get();
                if (target != null) {
                    target.animate().setInterpolator(this.interpolator);
                }
            }
            // The counting listener is attached only when there is a group listener to tell.
            if (this.listener != null) {
                animator.d(this.animatorListener);
            }
            View view = (View) animator.a.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // Set after the loop, so a start2 call made while the loop runs still iterates.
        this.running = true;
    }
}
