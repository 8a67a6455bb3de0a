/*
 * Runs the start and end work of the search view's show, hide and indicator animations, with the
 * behaviour picked by type. SearchAnimator attaches type 1 to the show animator and type 2 to the
 * hide animator. On start these set up focus, layout and visibility, and on end they finish the
 * switch and tidy the title bar's menu. Types 0 and 3 toggle the indicator image and its margins,
 * and every other type hides the search list when its animation ends. Much of the work happens
 * only when the view's topEnter flag is set, and then it also reaches its titleView.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import account.info.MultiModeDelegate;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;
import com.torviria.widget.search.VSearchView;

/**
 * One listener class serves several animators, and type picks the behaviour. Types 0 to 3 reach
 * the view through holder's target. Any other type casts target itself to VSearchView.
 */
public final class ToolbarAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in both callbacks; any value other than 0 to 3 falls to default.
     */
    public final int type;
    public final Object target;
    public final Object holder;

    /**
     * The first argument is stored as target and the third as holder. SearchAnimator passes itself
     * first and the MultiModeDelegate third.
     */
    public ToolbarAnimatorListener(Object holder, int type, Object obj) {
        this.type = type;
        this.target = holder;
        this.holder = obj;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            // Does nothing beyond a null check on holder.
            case 0:
                 ((MultiModeDelegate) this.holder).getClass();
                return;
            case 1:
                MultiModeDelegate multiModeDelegate = (MultiModeDelegate) this.holder;
                VSearchView vSearchViewImpl = (VSearchView) multiModeDelegate.target;
                VSearchView.switchToSearchEnd(vSearchViewImpl);
                VSearchView vSearchViewImpl2 = (VSearchView) multiModeDelegate.target;
                if (vSearchViewImpl2.topEnter) {
                    // 4 is View.INVISIBLE: the title bar menu stays hidden while search is shown.
                    SearchMenuHelper.setMenuVisibility(4, vSearchViewImpl2.titleView);
                    return;
                }
                return;
            case 2:
                MultiModeDelegate multiModeDelegate2 = (MultiModeDelegate) this.holder;
                ((VSearchView) multiModeDelegate2.target).resetSearchLayout();
                VSearchView vSearchViewImpl3 = (VSearchView) multiModeDelegate2.target;
                if (vSearchViewImpl3.topEnter) {
                    // After collapse, the search layout is hidden, the search menu item is
                    // restored to VISIBLE and the indicator margins are updated with both factors
                    // at 1.
                    vSearchViewImpl3.rootLayout.setVisibility(View.INVISIBLE);
                    SearchMenuHelper.setSearchMenuItemVisibility(0, ((VSearchView) multiModeDelegate2.target).titleView);
                    VSearchView.updateIndicatorMargins((VSearchView) multiModeDelegate2.target, 1.0f, 1.0f);
                    return;
                }
                return;
            case 3:
                MultiModeDelegate multiModeDelegate3 = (MultiModeDelegate) this.holder;
                ((VSearchView) multiModeDelegate3.target).indicatorImage.setVisibility(View.GONE);
                VSearchView.setIconMargins((VSearchView) multiModeDelegate3.target, true);
                return;
            default:
                // The default branch needs a VSearchView as the first constructor argument.
                VSearchView vSearchViewImpl4 = (VSearchView) this.target;
                vSearchViewImpl4.getClass();
                // Hidden rather than removed, so the list keeps its space in layout.
                vSearchViewImpl4.searchList.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                MultiModeDelegate multiModeDelegate = (MultiModeDelegate) this.holder;
                ((VSearchView) multiModeDelegate.target).indicatorImage.setVisibility(View.VISIBLE);
                // Type 0 shows the indicator at its start and uses the non-end margins; type 3
                // reverses this at its end.
                VSearchView.setIconMargins((VSearchView) multiModeDelegate.target, false);
                return;
            case 1:
                MultiModeDelegate multiModeDelegate2 = (MultiModeDelegate) this.holder;
                VSearchView.requestSearchFocus((VSearchView) multiModeDelegate2.target);
                VSearchView.switchToSearchStart((VSearchView) multiModeDelegate2.target);
                VSearchView vSearchViewImpl = (VSearchView) multiModeDelegate2.target;
                if (vSearchViewImpl.topEnter) {
                    View view = vSearchViewImpl.titleView;
                    // The toolbar is found inside a VAppBarLayout's collapsing layout or taken
                    // directly. Any other title view leaves it null and searchIconFirst false.
                    VToolbar vToolbar = null;
                    if (view instanceof VAppBarLayout) {
                        VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
                        VCollapsingToolbarLayout vCollapsingToolbarLayout = vAppBarLayout.getCollapsingToolbarLayout();
                        if (vCollapsingToolbarLayout != null) {
                            vToolbar = vCollapsingToolbarLayout.getVToolbar();
                        }
                    } else if (view instanceof VToolbar) {
                        vToolbar = (VToolbar) view;
                    }
                    boolean z = false;
                    if (vToolbar != null) {
                        View menuLayout = vToolbar.getMenuLayout();
                        if (menuLayout instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) menuLayout;
                            // Only the last visible menu item decides whether the search item comes first
                            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                                View childAt = viewGroup.getChildAt(childCount);
                                if (childAt.getVisibility() == View.VISIBLE) {
                                    // For children [A, search, B] with B GONE, the scan meets the
                                    // search item first and sets true. With a visible A after the
                                    // search item, it stops at A and stays false.
                                    if (childAt.getId() == 3873) {
                                        z = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    vSearchViewImpl.searchIconFirst = z;
                    VSearchView vSearchViewImpl2 = (VSearchView) multiModeDelegate2.target;
                    if (vSearchViewImpl2.searchIconFirst) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vSearchViewImpl2.indicatorImage.getLayoutParams();
                        // With the search icon first, the indicator gets no start or end margin.
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);
                        ((VSearchView) multiModeDelegate2.target).indicatorImage.setLayoutParams(layoutParams);
                    }
                    VSearchView vSearchViewImpl3 = (VSearchView) multiModeDelegate2.target;
                    // In the collapsed default state the menu's search item is made INVISIBLE, so
                    // it keeps its space.
                    if (vSearchViewImpl3.defaultAnimState == SearchAnimator.STATE_COLLAPSED) {
                        SearchMenuHelper.setSearchMenuItemVisibility(4, vSearchViewImpl3.titleView);
                    }
                    ((VSearchView) multiModeDelegate2.target).rootLayout.setVisibility(View.VISIBLE);
                    ((VSearchView) multiModeDelegate2.target).searchEdit.setAlpha(0.0f);
                    VSearchView.calculateIndicatorSize((VSearchView) multiModeDelegate2.target);
                    if (((VSearchView) multiModeDelegate2.target).isIndicatorShown()) {
                        ((VSearchView) multiModeDelegate2.target).indicatorImage.setVisibility(View.VISIBLE);
                        VSearchView.setIconMargins((VSearchView) multiModeDelegate2.target, false);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MultiModeDelegate multiModeDelegate3 = (MultiModeDelegate) this.holder;
                ((VSearchView) multiModeDelegate3.target).hideSoftInput(true);
                VSearchView vSearchViewImpl4 = (VSearchView) multiModeDelegate3.target;
                if (vSearchViewImpl4.topEnter) {
                    // The menu hidden at the end of the show animation is made VISIBLE again when
                    // hiding starts.
                    SearchMenuHelper.setMenuVisibility(0, vSearchViewImpl4.titleView);
                    VSearchView.calculateIndicatorSize((VSearchView) multiModeDelegate3.target);
                }
                ((VSearchView) multiModeDelegate3.target).beginSwitchToNormal();
                return;
            case 3:
                 ((MultiModeDelegate) this.holder).getClass();
                return;
            default:
                // Other types keep the adapter's empty start handling.
                super.onAnimationStart(animator);
                return;
        }
    }
}
