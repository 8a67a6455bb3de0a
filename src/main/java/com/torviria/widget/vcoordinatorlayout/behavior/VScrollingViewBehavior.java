/*
 * Places a scrolling content view below a VAppBarLayout and keeps it glued there as the bar moves.
 * layoutDependsOn and findFirstDependency choose the VAppBarLayout as the dependency.
 * onDependentViewChanged then moves the child to the bar's bottom, adjusted by the bar behavior's
 * offsetDelta, verticalLayoutGap and the overlap, and refreshes the bar's lifted state.
 * getOverlapRatio and getScrollRange report the bar's collapse progress and range.
 * onRequestChildRectangleOnScreen collapses the bar when a requested rectangle cannot be fully
 * seen, and onDependentViewRemoved drops the parent's scroll accessibility actions.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;

import java.util.ArrayList;
import java.util.List;

import ui.collapse.CollapseTextUtils;

public class VScrollingViewBehavior extends HeaderScrollingViewBehavior {

    public VScrollingViewBehavior() {
    }

    public VScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any VAppBarLayout sibling becomes a dependency, so this behavior is re-run whenever one
        // moves or resizes.
        return dependency instanceof VAppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Assumes the dependency's layout params are CoordinatorLayout.LayoutParams; the cast
        // fails otherwise.
        CoordinatorLayout.Behavior<?> behavior =
                ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        
        if (behavior instanceof VAppBarLayout.Behavior) {
            VAppBarLayout.Behavior ablBehavior = (VAppBarLayout.Behavior) behavior;
            // Offset the child so that it is below the app-bar (with any overlap)
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("\nnewOffset  = " + ((dependency.getBottom() - child.getTop() + ablBehavior.offsetDelta)
                        + this.verticalLayoutGap - getOverlapPixelsForOffset(dependency)) + ";");
                sb.append("\ndependency  = " + dependency + ";");
                sb.append("\nchild  = " + child + ";");
                sb.append("\ndependencyBehaviro  = " + (dependency.getLayoutParams() instanceof CoordinatorLayout.LayoutParams?((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior():null) + ";");
                sb.append("\nchildBehaviro  = " + (child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams?((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior():null) + ";");
                sb.append("\ndependency.getBottom()  = " + dependency.getBottom() + ";");
                sb.append("\nchild.getTop()  = " + child.getTop() + ";");
                sb.append("\ngetOffsetDelta()  = " + ablBehavior.offsetDelta + ";");
                sb.append("\ngetVerticalLayoutGap()  = " + this.verticalLayoutGap + ";");
                sb.append("\ngetOverlapPixelsForOffset()  = " + getOverlapPixelsForOffset(dependency) + ";");
                VLogUtils.d("VScrollingViewBehavior","offsetChildAsNeeded: sb = " + sb + " ; " + (new Exception()).getStackTrace()[1]);
            }
            // The offset needed to bring child.top to its target. Example: bar bottom 400, child
            // top 380, offsetDelta 0, gap 0 and overlap 0 give +20, so the child's top lands at
            // 400.
            ViewCompat.offsetTopAndBottom(child, (dependency.getBottom() - child.getTop() + ablBehavior.offsetDelta)
                    + this.verticalLayoutGap - getOverlapPixelsForOffset(dependency));
        }
        if (dependency instanceof VAppBarLayout) {
            VAppBarLayout appBarLayout = (VAppBarLayout) dependency;
            // Runs after the child has been moved, so the lift check sees the child's new
            // position.
            if (appBarLayout.liftOnScroll) {
                appBarLayout.updateLiftedState(appBarLayout.shouldLiftForScrollTarget(child));
            }
        }
        return false;
    }

    @Override
    public final void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof VAppBarLayout) {
            // Clear the accessibility actions and delegate set up on the parent for the app bar
            ViewCompat.removeAccessibilityAction(parent, AccessibilityActionCompat.ACTION_SCROLL_FORWARD.getId());
            ViewCompat.removeAccessibilityAction(parent, AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.getId());
        }
    }

    @Override
    public final boolean onRequestChildRectangleOnScreen(
            CoordinatorLayout coordinatorLayout,
            View child,
            Rect rectangle,
            boolean immediate) {
        VAppBarLayout abl = null;
        // The first VAppBarLayout in the dependency list is used; with none, the request is left
        // unhandled.
        List<View> dependencies = coordinatorLayout.getDependencies(child);
        for (int i = 0, sz = dependencies.size(); i < sz; i++) {
            View view = dependencies.get(i);
            if (view instanceof VAppBarLayout) {
                abl = (VAppBarLayout) view;
                break;
            }
        }

        if (abl != null) {
            // Now offset the rectangle to be in the parent's co-ordinates
            rectangle.offset(child.getLeft(), child.getTop());

            // Now we calculate whether the rectangle is entirely inside the parent
            Rect parentRect = tempRect;
            // tempRect is a reused field holding the parent bounds. Example: in a 1080x1920
            // parent, a rect at (0,1800)-(1080,2000) is not contained, so the bar collapses.
            parentRect.set(0, 0, coordinatorLayout.getWidth(), coordinatorLayout.getHeight());
            if (!parentRect.contains(rectangle)) {
                // If the rectangle can not be fully seen, we need to collapse the VAppBarLayout,
                // if it's not already
                abl.setExpandedState(false, !immediate);
                // We've animated the VAppBarLayout so consume the event
                return true;
            }
        }
        // Returns false when there is no app bar or the rectangle already fits, leaving the
        // request to default handling.
        return false;
    }

    @Override
    public final View findFirstDependency(ArrayList<View> views) {
        // Scans in list order and returns the first VAppBarLayout, or null if there is none.
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof VAppBarLayout) {
                return view;
            }
        }
        return null;
    }

    @Override
    public final float getOverlapRatio(View child) {
        // Views other than a VAppBarLayout report no overlap.
        if (!(child instanceof VAppBarLayout)){
            return 0f;
        }
        VAppBarLayout IView = (VAppBarLayout) child;
        final int maxScrollRange = IView.getTotalScrollRange();
        final int preScrollRange = IView.getDownNestedPreScrollRange();
        final CoordinatorLayout.Behavior<?> behavior =
                ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
        final int curOffset = behavior instanceof VAppBarLayout.Behavior
                ? ((VAppBarLayout.Behavior) behavior).getCurrentOffset2()
                : 0;
        // Example with range 300 and pre-scroll 100: an offset of -250 leaves 50, which is at most
        // 100, so the ratio is 0. An offset of -100 gives 1 + (-100/200) = 0.5. Offset 0 gives 1
        // and offset -200 gives 0.
        if (preScrollRange != 0 && maxScrollRange + curOffset <= preScrollRange) {
            // If we're in a pre-scroll then return 0 for now
            return 0f;
        } else {
            final int available = maxScrollRange - preScrollRange;
            // A pre-scroll range equal to the total range leaves nothing to interpolate over, so 0
            // is returned instead of dividing by zero.
            if (available != 0) {
                // Else we'll use a interpolation ratio calculated with respect to the
                // amount of scrollable range the view has for translation
                return 1f + (((float) curOffset) / available);
            }
        }
        return 0f;
    }

    @Override
    public final int getScrollRange(View child) {
        // Other views fall back to their measured height.
        if (child instanceof VAppBarLayout) {
            return ((VAppBarLayout) child).getTotalScrollRange();
        }
        return child.getMeasuredHeight();
    }
}
