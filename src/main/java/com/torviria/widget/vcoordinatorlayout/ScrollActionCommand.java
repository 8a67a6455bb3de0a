/*
 * An accessibility scroll action that moves the app bar by replaying a vertical nested pre-scroll
 * of a fixed distance. It goes through the behavior's onNestedPreScroll, as if the captured view
 * had scrolled by that amount.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ScrollActionCommand implements AccessibilityViewCommand {
    public final VAppBarLayout.Behavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final VAppBarLayout appBarLayout;
    public final View view;
    public final int offset;

    public ScrollActionCommand(VAppBarLayout.Behavior behavior, CoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout, View view, int offset) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public final boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // A fresh consumed array is made for each call, and what the behavior writes into it is
        // not read afterwards.
        int[] consumed = new int[]{0, 0};
        // dx is 0 and dy is the captured offset. Type 1 is androidx's non-touch nested-scroll
        // type, so the step is fed in like a fling step rather than a drag.
        this.behavior.onNestedPreScroll(this.coordinatorLayout, this.appBarLayout, this.view, 0, this.offset, consumed, 1);
        // Returns true whether or not the behavior consumed any of the scroll.
        return true;
    }
}
