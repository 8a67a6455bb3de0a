/*
 * Runs one queued batch of CityCardAnimator's item animations, picked by type: 0 moves, 1 changes,
 * anything else additions. Each item's view goes from the offsets or alpha it already has back to
 * rest through its ViewPropertyAnimator. The holder joins the animator's matching running list
 * before its animation starts and leaves it on end. dispatchFinishedWhenDone is then called. Once
 * the whole batch has started, the batch is emptied and dropped from its pending list.
 */
package app.weather.attr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Runs one batch of CityCardAnimator: type 0 moves, 1 changes, 2 additions. Each item animates
 * from where the animator left its view back to rest; the batch is then dropped from its list.
 */
public final class AnimatorStarter implements Runnable {
    public final CityCardAnimator animator;
    /**
     * Holds MoveInfo items for type 0, ChangeInfo items for type 1 and ViewHolders otherwise;
     * run() casts by type, so a mismatch throws ClassCastException.
     */
    public final ArrayList batch;
    public final int type;

    public AnimatorStarter(CityCardAnimator animator, ArrayList batch, int type) {
        this.animator = animator;
        this.batch = batch;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                for (Object item : this.batch) {
                    animateMove((MoveInfo) item);
                }
                // Only starting is synchronous; the animations keep running after the batch is
                // emptied.
                this.batch.clear();
                this.animator.movesLists.remove(this.batch);
                return;
            case 1:
                for (Object item : this.batch) {
                    animateChange((ChangeInfo) item);
                }
                this.batch.clear();
                this.animator.changesLists.remove(this.batch);
                return;
            default:
                for (Object item : this.batch) {
                    animateAdd((RecyclerView.ViewHolder) item);
                }
                this.batch.clear();
                this.animator.additionsLists.remove(this.batch);
                return;
        }
    }

    private void animateMove(final MoveInfo info) {
        final RecyclerView.ViewHolder holder = info.holder;
        final View view = holder.itemView;
        // Example: fromX 100 and toX 40 give deltaX -60, so translationX animates to 0; an axis
        // with delta 0 is not animated.
        final int deltaX = info.toX - info.fromX;
        final int deltaY = info.toY - info.fromY;
        if (deltaX != 0) {
            view.animate().translationX(0.0F);
        }
        if (deltaY != 0) {
            view.animate().translationY(0.0F);
        }
        final ViewPropertyAnimator propertyAnimator = view.animate();
        // Added before start() so the running list already counts this holder when its end
        // callback removes it.
        this.animator.moveAnimations.add(holder);
        propertyAnimator.setDuration(this.animator.getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animator.dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled move snaps only the axes that were moving to rest, so the view is
                // never left offset.
                if (deltaX != 0) {
                    view.setTranslationX(0.0F);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0.0F);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // view.animate() returns the same animator for a view each time, so the listener
                // is cleared to keep it from firing for the view's later animations.
                propertyAnimator.setListener(null);
                animator.dispatchMoveFinished(holder);
                animator.moveAnimations.remove(holder);
                // Called after the holder leaves moveAnimations, so the check no longer counts
                // this move.
                animator.dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateChange(final ChangeInfo info) {
        final RecyclerView.ViewHolder oldHolder = info.oldHolder;
        final RecyclerView.ViewHolder newHolder = info.newHolder;
        final long duration = this.animator.getChangeDuration();
        if (oldHolder != null) {
            final View oldView = oldHolder.itemView;
            final ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
            this.animator.changeAnimations.add(oldHolder);
            // The old view slides by the change's distance while fading out. Example: fromY 0 and
            // toY 120 move it down 120 px to alpha 0.
            oldAnimator.translationX(info.toX - info.fromX);
            oldAnimator.translationY(info.toY - info.fromY);
            oldAnimator.alpha(0.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animator.dispatchChangeStarting(oldHolder, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    oldAnimator.setListener(null);
                    // The old view is reset to full alpha and zero offset so the holder can be
                    // reused.
                    oldView.setAlpha(1.0F);
                    oldView.setTranslationX(0.0F);
                    oldView.setTranslationY(0.0F);
                    animator.dispatchChangeFinished(oldHolder, true);
                    animator.changeAnimations.remove(oldHolder);
                    animator.dispatchFinishedWhenDone();
                }
            }).start();
        }
        // Either holder may be null, and each side runs and finishes on its own; the boolean given
        // to the dispatch calls is true for the old side and false for the new one.
        if (newHolder != null) {
            final View newView = newHolder.itemView;
            final ViewPropertyAnimator newAnimator = newView.animate();
            this.animator.changeAnimations.add(newHolder);
            // The new view starts from the offsets and alpha set before this batch and settles at
            // zero offset and full alpha over the same duration as the old side.
            newAnimator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animator.dispatchChangeStarting(newHolder, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    newAnimator.setListener(null);
                    newView.setAlpha(1.0F);
                    newView.setTranslationX(0.0F);
                    newView.setTranslationY(0.0F);
                    animator.dispatchChangeFinished(newHolder, false);
                    animator.changeAnimations.remove(newHolder);
                    animator.dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    private void animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator propertyAnimator = view.animate();
        this.animator.addAnimations.add(holder);
        // Only alpha animates: the added view fades from whatever alpha it was given up to 1.
        propertyAnimator.alpha(1.0F).setDuration(this.animator.getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animator.dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the view is made fully visible, so it never stays partly faded.
                view.setAlpha(1.0F);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                propertyAnimator.setListener(null);
                animator.dispatchAddFinished(holder);
                animator.addAnimations.remove(holder);
                animator.dispatchFinishedWhenDone();
            }
        }).start();
    }
}
