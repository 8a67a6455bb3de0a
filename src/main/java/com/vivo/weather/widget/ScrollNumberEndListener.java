/*
 * Reacts to the start, end and cancel of a ScrollNumberView's animators by writing that view's
 * fields directly. The mode chooses which animator it serves: 0 applies a queued date or reports
 * completion, 1 tracks the vertical number scroll, and any other value tracks the width change.
 * The start handler raises isAnimating or isAnimatingWidth, and the end and cancel handlers lower
 * them again.
 */
package com.vivo.weather.widget;

import android.animation.Animator;


public final class ScrollNumberEndListener implements Animator.AnimatorListener {
    /**
     * Chooses the branch in every callback. Values other than 0 and 1 take the default branch.
     */
    public final int mode;

    public final ScrollNumberView view;

    public ScrollNumberEndListener(final ScrollNumberView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                view.isAnimating = true;
                break;
            default:
                view.isAnimatingWidth = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                // A date that arrived during the animation is applied now, and the live
                // temperature listener is not told in that case.
                if (view.hasPending) {
                    view.setDate(view.pendingType, view.pendingDate, view.pendingSuffix);
                    view.hasPending = false;
                } else {
                    ScrollNumberCallback listener = view.liveTempListener;
                    if (listener != null) {
                        ((LiveTempUpdateFinishListener) listener).onLiveTempUpdateFinished();
                    }
                }
                break;
            case 1:
                // The new date becomes the old one, so the next scroll starts from it. Setting
                // newTextY to 0 leaves the new text at rest.
                view.oldDate = view.date;
                view.isAnimating = false;
                view.newTextY = 0;
                view.invalidate();
                break;
            default:
                // The old date catches up here only after a shrink; after a growth this handler
                // leaves oldDate unchanged.
                if (view.isShrinking) {
                    view.oldDate = view.date;
                }
                view.isAnimatingWidth = false;
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                if (view.hasPending) {
                    view.setDate(view.pendingType, view.pendingDate, view.pendingSuffix);
                    view.hasPending = false;
                } else {
                    ScrollNumberCallback listener = view.liveTempListener;
                    if (listener != null) {
                        ((LiveTempUpdateFinishListener) listener).onLiveTempUpdateFinished();
                    }
                }
                break;
            case 1:
                // A cancel clears both the scroll state and the width state, whatever was
                // cancelled. It then shows "--" as the old text with no horizontal offset and
                // redraws.
                view.isAnimatingWidth = false;
                view.oldDate = view.date;
                view.isAnimating = false;
                view.newTextY = 0;
                view.offsetX = 0;
                view.oldNumberText = "--";
                view.invalidate();
                break;
            default:
                view.isAnimatingWidth = false;
                view.oldDate = view.date;
                view.isAnimating = false;
                view.newTextY = 0;
                view.offsetX = 0;
                view.oldNumberText = "--";
                view.invalidate();
        }
    }
}
