/*
 * Scrolls a view by the change in an animated integer offset, and also finds the scrollable child
 * under a point and translates views by an offset. prepareScroll checks that the target can scroll
 * in the direction of the offset, records that offset in lastOffset and returns the listener so it
 * can be attached to a ValueAnimator. Each onAnimationUpdate then scrolls by the difference from
 * lastOffset, scaled by the target's Y scale, and advances lastOffset. applyTranslation moves a
 * top view, a bottom view or the root by an offset.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;

import com.torviria.core.utils.VLogUtils;

import scrollconfig.ScrollConfig;
import scrollutils.ScrollableViewUtils;

public final class OffsetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final View rootView;
    public final ScrollConfig scrollConfig;
    public View scrollTarget;
    public View topView;
    public View bottomView;
    public View anchorView;
    /**
     * Baseline for the next scroll delta; it is set by prepareScroll and by each animation update.
     */
    public int lastOffset = 0;

    public OffsetAnimationListener(View scrollTarget) {
        ScrollConfig config = new ScrollConfig();
        config.enabled = true;
        this.scrollConfig = config;
        this.scrollTarget = scrollTarget;
        this.rootView = scrollTarget;
        this.anchorView = scrollTarget;
    }

    /**
     * Children are checked from last to first, so the topmost drawn child under the point is
     * taken. The search recurses into container or wrapper classes and into non-scrollable
     * children, and returns a scrollable child directly. Once a child contains the point, its
     * result is returned even when the recursion finds nothing, in which case that result is
     * view2.
     */
    public static View findTargetChild(View view, PointF pointF, View view2) {
        View target = view2;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF childOffset = new PointF();
            while (count > 0) {
                View childAt = viewGroup.getChildAt(count - 1);
                count--;
                if (ScrollableViewUtils.isPointInChild(viewGroup, childAt, pointF.x, pointF.y, childOffset)) {
                    if ((childAt instanceof ViewGroup) && (ScrollableViewUtils.containerClassName.equals(childAt.getClass().getName()))) {
                        // The point is moved into the child's coordinates for the recursive call
                        // and moved back afterwards, so the caller's point is unchanged.
                        pointF.offset(childOffset.x, childOffset.y);
                        target = findTargetChild(childAt, pointF, target);
                        pointF.offset(-childOffset.x, -childOffset.y);
                        return target;
                    }
                    if ((childAt instanceof ViewGroup) && (ScrollableViewUtils.wrapperClassName.equals(childAt.getClass().getName()))) {
                        pointF.offset(childOffset.x, childOffset.y);
                        View findTargetChild = findTargetChild(childAt, pointF, target);
                        pointF.offset(-childOffset.x, -childOffset.y);
                        return findTargetChild;
                    } else if (ScrollableViewUtils.isScrollable(childAt)) {
                        return childAt;
                    } else {
                        pointF.offset(childOffset.x, childOffset.y);
                        View findTargetChild2 = findTargetChild(childAt, pointF, target);
                        pointF.offset(-childOffset.x, -childOffset.y);
                        return findTargetChild2;
                    }
                }
            }
        }
        return target;
    }

    /**
     * An id of -1 skips that lookup. A positive offset moves the top view down and a negative
     * offset moves the bottom view up; a view left with translation on the opposite side is reset
     * to 0. The root takes the whole offset only when neither view moved. Example: an offset of 40
     * with the top view found gives the top view 40, the root 0, bottomView 40 and topView 0.
     */
    public final void applyTranslation(int scrollOffset, int topViewId, int bottomViewId) {
        boolean translateFirstPart = false;
        boolean translateSecondPart = false;
        if (topViewId != -1) {
            View targetView = this.rootView.findViewById(topViewId);
            if (targetView != null) {
                if (scrollOffset > 0) {
                    targetView.setTranslationY(scrollOffset);
                    translateFirstPart = true;
                } else if (targetView.getTranslationY() > 0.0f) {
                    targetView.setTranslationY(0.0f);
                }
            }
        }
        if (bottomViewId != -1) {
            View targetView = this.rootView.findViewById(bottomViewId);
            if (targetView != null) {
                if (scrollOffset < 0) {
                    targetView.setTranslationY(scrollOffset);
                    this.rootView.setTranslationY(0.0f);
                    translateSecondPart = true;
                } else if (targetView.getTranslationY() < 0.0f) {
                    targetView.setTranslationY(0.0f);
                }
            }
        }
        if (!translateSecondPart) {
            if (!translateFirstPart) {
                this.rootView.setTranslationY(scrollOffset);
            } else {
                this.rootView.setTranslationY(0.0f);
            }
        }
        if (this.bottomView != null) {
            this.bottomView.setTranslationY(Math.max(0, scrollOffset));
        }
        if (this.topView != null) {
            this.topView.setTranslationY(Math.min(0, scrollOffset));
        }
    }

    /**
     * A negative offset needs the target to be able to scroll down and a positive offset needs it
     * to be able to scroll up; a zero offset, a null target or a blocked direction returns null
     * and leaves lastOffset unchanged.
     */
    public OffsetAnimationListener prepareScroll(int scrollOffset) {
        if (this.scrollTarget == null || scrollOffset == 0) {
            return null;
        } else if (scrollOffset < 0 && this.scrollTarget.canScrollVertically(1)) {
            this.lastOffset = scrollOffset;
            return this;
        } else if (scrollOffset <= 0 || !this.scrollTarget.canScrollVertically(-1)) {
            return null;
        } else {
            this.lastOffset = scrollOffset;
            return this;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, because this cast sits outside the try block.
        int offset = (Integer) animator.getAnimatedValue();
        try {
            float scaleFactor = this.scrollTarget.getScaleY();
            // Example: a lastOffset of 100, a new offset of 60 and a scale of 1 give -40, which
            // scrolls 40 pixels toward the top. The cast to int drops fractions, and they are not
            // carried over because lastOffset jumps to the full offset.
            float moveDistance = (offset - this.lastOffset) * scaleFactor;
            if (this.scrollTarget instanceof AbsListView) {
                PathInterpolator interpolator = ScrollableViewUtils.interpolator;
                ((AbsListView) this.scrollTarget).scrollListBy((int) moveDistance);
            } else {
                this.scrollTarget.scrollBy(0, (int) moveDistance);
            }
        } catch (Throwable th) {
            // A failed scroll is only logged, and lastOffset still advances so the next update
            // does not repeat this delta.
            VLogUtils.e(th.getMessage());
        }
        this.lastOffset = offset;
    }
}
