/*
 * Animator listener that puts the recycler view's saved pre-highlight background back on the
 * highlighted child. Cancelling always restores it, whatever the type. A normal end restores it
 * only when the type is not 0, so a type-0 animation that finishes leaves its highlight in place.
 */
package widget.recyclerview.decor;

import android.animation.Animator;

import com.torviria.widget.recyclerview.VRecyclerView;

public final class HighlightAnimatorAdapter implements Animator.AnimatorListener {

    public final int animationType;

    public final VRecyclerView recyclerView;

    /**
     * highlightChildView must be set before the animator is cancelled, or ends with a nonzero
     * type, since both paths dereference it.
     */
    public HighlightAnimatorAdapter(VRecyclerView recyclerView, int type) {
        this.animationType = type;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        int ordinal_type = this.animationType;
        VRecyclerView recyclerView = this.recyclerView;
        switch (ordinal_type) {
            case 0:
                recyclerView.highlightChildView.setBackground(recyclerView.preHighlightBackground);
                return;
            default:
                recyclerView.highlightChildView.setBackground(recyclerView.preHighlightBackground);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.animationType) {
            case 0:
                return;
            default:
                VRecyclerView recyclerView = this.recyclerView;
                recyclerView.highlightChildView.setBackground(recyclerView.preHighlightBackground);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
