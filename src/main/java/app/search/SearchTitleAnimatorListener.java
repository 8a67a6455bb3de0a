/*
 * Reacts to the start and end of VSearchView switch animations and hands the layout work to the
 * owner's static and instance helpers. Start events begin a switch and end events finish it:
 * switchToSearchStart pairs with switchToSearchEnd, and beginSwitchToNormal pairs with
 * resetSearchLayout. The platform invokes the two-argument start and end callbacks, whose defaults
 * forward to the one-argument versions. That is how every mode reaches its switch, and mode 5 adds
 * its own step after that forwarding.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.search.VSearchView;

/**
 * Lifecycle listener for VSearchView transitions. Modes 0 and 2 switch to search, and modes 1
 * and 3 switch back to normal. Mode 4 shows the result list, and mode 5 hides the indicator when
 * done.
 */
public final class SearchTitleAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;

    public final VSearchView owner;

    public SearchTitleAnimatorListener(VSearchView vSearchViewImpl, int mode) {
        this.mode = mode;
        this.owner = vSearchViewImpl;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // For modes 1 and 3, cancel does no work of its own. A running animator that is cancelled
        // still receives an end event, so resetSearchLayout runs anyway.
        switch (this.mode) {
            case 1:
            case 3:
                return;

            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        VSearchView vSearchViewImpl = this.owner;

        switch (i) {
            case 0:
                VSearchView.switchToSearchEnd(vSearchViewImpl);
                return;
            case 1:
                vSearchViewImpl.resetSearchLayout();
                return;
            case 2:
                VSearchView.switchToSearchEnd(vSearchViewImpl);
                return;
            case 3:
                vSearchViewImpl.resetSearchLayout();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.mode;
        VSearchView vSearchViewImpl = this.owner;
        switch (i) {
            case 0:
                View view = vSearchViewImpl.topSearchLayout;
                // The padding step runs only while the top search layout exists and is still
                // hidden.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    // This stays 0 when the title view is not a VToolbar, which makes the padding
                    // equal to the negative root height.
                    int measureHeight = 0;
                    if ((vSearchViewImpl.titleView instanceof VToolbar)) {
                        measureHeight = ((VToolbar) vSearchViewImpl.titleView).getVToolbarMeasureHeight();
                    }
                    final View rootLayout = vSearchViewImpl.rootLayout;
                    final int measureHeightValue = rootLayout.getMeasuredHeight();
                    // Top padding becomes toolbar height minus root height, set before the layout
                    // is shown. For example, 168 and 2000 give -1832.
                    VViewUtils.setPaddingTop(rootLayout, measureHeight - measureHeightValue);
                    vSearchViewImpl.topSearchLayout.setVisibility(View.VISIBLE);
                }
                // Focus is requested before the switch starts. Mode 2 follows the same order but
                // skips the padding step.
                VSearchView.requestSearchFocus(vSearchViewImpl);
                VSearchView.switchToSearchStart(vSearchViewImpl);
                return;
            case 1:
                vSearchViewImpl.beginSwitchToNormal();
                return;
            case 2:
                VSearchView.requestSearchFocus(vSearchViewImpl);
                VSearchView.switchToSearchStart(vSearchViewImpl);
                return;
            case 3:
                vSearchViewImpl.beginSwitchToNormal();
                return;
            case 4:
                vSearchViewImpl.searchList.setVisibility(View.VISIBLE);
                // A plain color background is applied as a color. Any other drawable, including
                // null, is set as the background itself.
                if (vSearchViewImpl.getResultBackground() instanceof ColorDrawable) {
                    vSearchViewImpl.searchList.setBackgroundColor(((ColorDrawable) vSearchViewImpl.resultBackground).getColor());
                    return;
                } else {
                    vSearchViewImpl.searchList.setBackground(vSearchViewImpl.resultBackground);
                    return;
                }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        switch (this.mode) {
            case 5:
                super.onAnimationEnd(animator, z);
                VSearchView vSearchViewImpl = this.owner;
                // The indicator is hidden and the icon margins recomputed only when the indicator
                // was showing at the end.
                if (vSearchViewImpl.isIndicatorShown()) {
                    vSearchViewImpl.indicatorImage.setVisibility(View.GONE);
                    VSearchView.setIconMargins(vSearchViewImpl, true);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator, z);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean z) {
        switch (this.mode) {
            case 5:
                super.onAnimationStart(animator, z);
                return;
            default:
                super.onAnimationStart(animator, z);
                return;
        }
    }
}
