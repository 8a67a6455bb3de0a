/*
 * Animator listener bound to one TargetView and a mode value. In mode 0 it only clears the
 * target's down animator set when the animation ends. In any other mode it clears the up animator
 * set on end, and on start it asks the owner's hover event helper to recompute targets under the
 * first target's parent and then calls onComputeFinished.
 */
package app.hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;

import app.news.report.DelegateHolder;

public final class HoverAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final HoverAnimator owner;
    public final TargetView target;

    public HoverAnimatorListener(HoverAnimator owner, TargetView target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                // Drops the finished set from the target; the return keeps control out of the
                // default branch.
                target.setDownAnimatorSet(null);
                return;
            default:
                target.setUpAnimatorSet(null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            default:
                // If the holder is null nothing happens on start; if it exists, onComputeFinished
                // runs even when no recompute took place.
                DelegateHolder delegateHolder = this.owner.animator;
                if (delegateHolder != null) {
                    TargetView tv = ((HoverEventHelper)delegateHolder.target).firstTarget;
                    if (tv != null) {
                        View parent = tv.getParent();
                        // Recomputes only when the first target has a parent that is a key in
                        // targetMap with a non-null list; the list itself is never read.
                        if (parent != null && ((HoverEventHelper)delegateHolder.target).targetMap.containsKey(parent)) {
                            List targets = (List) ((HoverEventHelper)delegateHolder.target).targetMap.get(parent);
                            if (targets != null) {
                                ((HoverEventHelper)delegateHolder.target).computeTargets(parent, 1, true);
                            }
                        }
                    }
                    ((HoverEventHelper)delegateHolder.target).onComputeFinished();
                }
                break;
        }
    }
}
