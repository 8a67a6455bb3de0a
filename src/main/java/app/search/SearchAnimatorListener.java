/*
 * Forwards animator lifecycle events to a VSearchView2, with mode choosing the reaction. Mode 0
 * shows the search button at start and prepares the search content at end. Mode 1 hides the search
 * at start and resets visibility at end. Mode 2 makes the search list visible at start, and mode 3
 * makes it GONE at end. Any event a mode does not handle falls through to the adapter's empty
 * default.
 */
package app.search;

import com.torviria.widget.search.VSearchView2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SearchAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final VSearchView2 owner;

    public SearchAnimatorListener(VSearchView2 searchView, int mode) {
        this.mode = mode;
        this.owner = searchView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Mode 1 returns without the super call, but the adapter's cancel is empty, so every mode
        // behaves the same on cancel.
        switch (this.mode) {
            case 1:
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        VSearchView2 searchView = this.owner;
        switch (i) {
            case 0:
                searchView.prepareSearchContent();
                return;
            case 1:
                searchView.resetVisibility();
                return;
            case 3:
                super.onAnimationEnd(animator);
                final View view = searchView.mSearchList;
                // A missing search list is skipped rather than dereferenced; the same check guards
                // mode 2 at start.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.mode;
        VSearchView2 searchView = this.owner;
        switch (i) {
            case 0:
                searchView.showSearchButton();
                return;
            case 1:
                searchView.hideSearch();
                return;
            case 2:
                super.onAnimationStart(animator);
                final View view = searchView.mSearchList;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
