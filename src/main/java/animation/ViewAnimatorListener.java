/*
 * Animation listener whose behavior is chosen by kind. Kind 0 serves a ViewAnimatorGroup. It
 * forwards the first start to the group's listener. After as many ends as the group has animators,
 * it forwards the end, resets its counters and clears the group's running flag. Kind 1 serves a
 * toolbar wrapper: it shows the wrapper's view group on start and applies the stored visibility on
 * end unless a cancel came first.
 */
package animation;

import android.view.View;

import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class ViewAnimatorListener extends com.bumptech.glide.ViewAnimatorListenerAdapter {
    public final Object owner;
    /**
     * For kind 0, this is the number of animators that have ended so far in the current run.
     */
    public int index;

    /**
     * For kind 0, this tells whether the group start was already reported; for kind 1, whether a
     * cancel was seen.
     */
    public boolean started;
    public final int kind;

    public ViewAnimatorListener(ViewAnimatorGroup group) {
        this.kind = 0;
        this.owner = group;
        started = false;
        index = 0;
    }

    /**
     * Kind 1 reuses index to hold the visibility applied at end. Started stays false until onAnimationCancel()
     * marks a cancel.
     */
    public ViewAnimatorListener(ToolbarWidgetWrapper view, int visibility) {
        this.kind = 1;
        this.owner = view;
        this.index = visibility;
        started = false;
    }

    // Marks the animation as canceled so the end callback leaves the visibility alone
    @Override
    public final void onAnimationCancel(View view) {
        switch (kind) {
            case 1:
                this.started = true;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (kind) {
            case 0:
                // For example, with three animators the third end makes idx 3, which fires the
                // group end.
                int idx = ++index;
                ViewAnimatorGroup group = (ViewAnimatorGroup) owner;
                if (idx == group.animators.size()) {
                    ViewPropertyAnimatorListener listener = group.listener;
                    if (listener != null) {
                        listener.onAnimationEnd(null);
                    }
                    // Resetting both counters lets the next start2 run report its start and end
                    // again.
                    index = 0;
                    started = false;
                    group.running = false;
                }
                break;

            default:
                if (!started) {
                    ((ToolbarWidgetWrapper) owner).getViewGroup().setVisibility(index);
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(View view) {
        switch (kind) {
            case 0:
                // Run listener only when the first animator starts
                if (!started) {
                    started = true;
                    ViewAnimatorGroup group = (ViewAnimatorGroup) owner;
                    ViewPropertyAnimatorListener listener = group.listener;
                    if (listener != null) {
                        listener.onAnimationStart(null);
                    }
                }
                break;

            default:
                ((ToolbarWidgetWrapper) owner).getViewGroup().setVisibility(View.VISIBLE);
                break;
        }
    }
}
