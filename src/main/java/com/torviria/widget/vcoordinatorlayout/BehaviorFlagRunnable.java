/*
 * Sets the behavior's dragExpanded flag to true when run, so the assignment can be deferred to a
 * later point.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class BehaviorFlagRunnable implements Runnable {
    public final VAppBarLayout.Behavior behavior;

    public BehaviorFlagRunnable(VAppBarLayout.Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void run() {
        // Only ever sets the flag to true; nothing in this class clears it.
        behavior.dragExpanded = true;
    }
}
