/*
 * An animation update listener that turns each animation ratio into a header offset between two
 * fixed ends. It applies that offset through the behavior's applyHeaderOffset on the captured
 * coordinator layout and app bar.
 */
package com.torviria.widget.vcoordinatorlayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import animation.AnimationUpdateListener;

public final class OffsetAnimationListener implements AnimationUpdateListener {
    public final VAppBarLayout.Behavior behavior;
    public final int startOffset;
    public final int endOffset;
    public final CoordinatorLayout coordinatorLayout;
    public final VAppBarLayout appBarLayout;

    public OffsetAnimationListener(VAppBarLayout.Behavior behavior, int startOffset, int endOffset, CoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final void onAnimationUpdate(float ratio) {
        // Linear interpolation from startOffset to endOffset, rounded to the nearest int. Ratio 0
        // gives startOffset and ratio 1 gives endOffset. For example, start 0, end -200 and ratio
        // 0.25 give round(0 - 0.25 * 200) = -50.
        int offset = Math.round((float)this.startOffset - ratio * (float)(this.startOffset - this.endOffset));
        // The widest int bounds are passed, so the interpolated value is the only limit set here.
        this.behavior.applyHeaderOffset(this.coordinatorLayout, this.appBarLayout, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
