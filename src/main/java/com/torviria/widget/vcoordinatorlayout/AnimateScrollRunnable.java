/*
 * Wraps one call to the app bar behavior's animateOffsetInternal as a Runnable. The coordinator
 * layout, app bar, target top, velocity and flags are captured when the object is built. The call
 * can then run later, on whatever executes the Runnable, with exactly those values.
 */
package com.torviria.widget.vcoordinatorlayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class AnimateScrollRunnable implements Runnable {
    public final VAppBarLayout.Behavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final VAppBarLayout appBarLayout;
    public final int top;
    public final float velocity;
    public final int flags;

    public AnimateScrollRunnable(VAppBarLayout.Behavior behavior, CoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout, int top, float velocity, int flags) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.top = top;
        this.velocity = velocity;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // The arguments are the ones fixed in the constructor, so every run repeats the same
        // animation request. Nothing here reads the app bar's current state.
        behavior.animateOffsetInternal(coordinatorLayout, appBarLayout, top, velocity, flags);
    }
}
