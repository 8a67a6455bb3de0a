/*
 * Drags a bottom sheet vertically and, on release, picks a target top offset and state from the
 * fling velocity and the current position, then passes both to behavior.H. Capture is refused
 * while behavior.G is STATE_DRAGGING, while behavior.U is set, or when behavior.G is
 * STATE_EXPANDED and the view in behavior.P can still scroll up. Otherwise only the view held by
 * behavior.O is captured. Vertical moves are clamped between behavior.A() and either behavior.N or
 * behavior.B, depending on behavior.D. The horizontal position is pinned.
 */
package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.talralin.DragCallback;
import mathutils.ClampUtils;

/**
 * Drags the bottom sheet and settles it to the nearest state when released.
 */
public final class BottomSheetDragCallback extends DragCallback {

    /**
     * The behavior whose sheet this callback drags.
     */
    private final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(int pointerId, View child) {
        if (behavior.G == BottomSheetBehavior.STATE_DRAGGING) {
            return false;
        }
        if (behavior.U) {
            return false;
        }
        // The scroll check applies only when behavior.G is STATE_EXPANDED and the pointer matches
        // behavior.S; in every other case the decision falls through to the behavior.O comparison.
        if (behavior.G == BottomSheetBehavior.STATE_EXPANDED
                && behavior.S == pointerId) {
            View scroll = behavior.P != null ? behavior.P.get() : null;
            if (scroll != null && scroll.canScrollVertically(-1)) {
                // Let the content scroll up
                return false;
            }
        }
        System.currentTimeMillis();

        // Capture succeeds only for the exact view returned by behavior.O; a null behavior.O, or a
        // get() that returns null or another view, refuses it.
        return behavior.O != null && behavior.O.get() == child;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        // Each position change forwards the new top to behavior.x.
        behavior.x(top);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Only the move into STATE_DRAGGING is acted on, and behavior.D(STATE_DRAGGING) runs only
        // when behavior.F is set; other drag states are ignored.
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            if (behavior.F) {
                behavior.D(BottomSheetBehavior.STATE_DRAGGING);
            }
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        // The lower bound is behavior.A(); the upper bound is behavior.N when behavior.D is set,
        // else behavior.B. Example: A()=100, B=800, D false, top=900 clamps to 800.
        return ClampUtils.clampInt(top, behavior.A(), behavior.D ? behavior.N : behavior.B);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }

    @Override
    public void onViewReleased(float xVelocity, float yVelocity, View releasedChild) {
        int top;
        int targetState;
        // A negative yVelocity is an upward fling. With behavior.b set it goes straight to
        // behavior.y as EXPANDED. Otherwise a sheet below behavior.z stops at half-expanded first,
        // and one at or above z expands to behavior.A().
        if (yVelocity < 0) { // Moving up
            if (behavior.b) {
                top = behavior.y;
                targetState = BottomSheetBehavior.STATE_EXPANDED;
            } else {
                int currentTop = releasedChild.getTop();
                System.currentTimeMillis();

                if (currentTop > behavior.z) {
                    top = behavior.z;
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                } else {
                    top = behavior.A();
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                }
            }
        } else if (behavior.D && behavior.G(releasedChild, yVelocity)) {
            // Hide on a fast, mostly vertical fling down; otherwise settle by the current position.
            if ((Math.abs(xVelocity) < Math.abs(yVelocity)) && yVelocity > 500.0F) {
                top = behavior.N;
                targetState = BottomSheetBehavior.STATE_HIDDEN;
            } else {
                // Without a qualifying fling, the midpoint of A() and N decides. Example: A()=100,
                // N=1900 gives a midpoint of 1000, so top 1200 hides and top 900 stays open.
                int currentTop = releasedChild.getTop();
                if (currentTop <= (behavior.A() + behavior.N) / 2) {
                    // Staying open uses behavior.y when behavior.b is set. Otherwise it picks
                    // whichever of A() and z is nearer, and a tie goes to z.
                    if (behavior.b) {
                        top = behavior.y;
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else if (Math.abs(currentTop - behavior.A()) < Math.abs(currentTop - behavior.z)) {
                        top = behavior.A();
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else {
                        top = behavior.z;
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    }
                } else {
                    top = behavior.N;
                    targetState = BottomSheetBehavior.STATE_HIDDEN;
                }
            }
        } else if (yVelocity == 0.f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
            // If the Y velocity is 0 or the swipe was mostly horizontal indicated by the X velocity
            // being greater than the Y velocity, settle to the nearest correct height.
            int currentTop = releasedChild.getTop();
            // With behavior.b set, only y and B compete: the nearer one wins, and a tie collapses.
            if (behavior.b) {
                if (Math.abs(currentTop - behavior.y) < Math.abs(currentTop - behavior.B)) {
                    top = behavior.y;
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                } else {
                    top = behavior.B;
                    targetState = BottomSheetBehavior.STATE_COLLAPSED;
                }
            } else {
                // Above z, currentTop itself is compared with its distance to B. Example: top 200
                // and B 800 give 200 < 600, so the sheet expands to A().
                if (currentTop < behavior.z) {
                    if (currentTop < Math.abs(currentTop - behavior.B)) {
                        top = behavior.A();
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else {
                        top = behavior.z;
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    }
                } else {
                    // At or below z, the nearer of z and B wins, and a tie collapses.
                    if (Math.abs(currentTop - behavior.z) < Math.abs(currentTop - behavior.B)) {
                        top = behavior.z;
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    } else {
                        top = behavior.B;
                        targetState = BottomSheetBehavior.STATE_COLLAPSED;
                    }
                }
            }
        } else { // Moving Down
            // The remaining case is a mostly vertical downward fling; with behavior.b set it
            // always collapses to B.
            if (behavior.b) {
                top = behavior.B;
                targetState = BottomSheetBehavior.STATE_COLLAPSED;
            } else {
                // Settle to the nearest correct height.
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - behavior.z) < Math.abs(currentTop - behavior.B)) {
                    top = behavior.z;
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                } else {
                    top = behavior.B;
                    targetState = BottomSheetBehavior.STATE_COLLAPSED;
                }
            }
        }
        // Every branch assigns both top and targetState, so behavior.H receives a defined pair,
        // and true is passed for each outcome.
        behavior.H(releasedChild, true, targetState, top);
    }

    @Override
    public int getViewVerticalDragRange() {
        // This matches the upper bound used by clampViewPositionVertical, so the reported range is
        // the same span the sheet can be dragged over.
        return behavior.D ? behavior.N : behavior.B;
    }

}
