/*
 * An animation end listener that reports the captured final offset to the behavior's
 * onOffsetAnimationFinished once a snap animation ends.
 */
package com.torviria.widget.vcoordinatorlayout;

import animation.Animation;
import animation.AnimationEndListener;

public final class SnapEndListener implements AnimationEndListener {
    public final VAppBarLayout.Behavior behavior;
    public final int offset;
    public final VAppBarLayout appBarLayout;

    public SnapEndListener(VAppBarLayout.Behavior behavior, int offset, VAppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.offset = offset;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation, boolean cancelled) {
        // The cancelled flag is ignored, so the behavior is told the same offset whether the
        // animation ran to the end or was cancelled.
        this.behavior.onOffsetAnimationFinished(this.offset, this.appBarLayout);
    }
}
