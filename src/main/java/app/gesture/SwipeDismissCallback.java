/*
 * Keeps a swipe-to-dismiss drag horizontal and inside the behavior's allowed direction, fades the
 * view as it moves, and on release decides from fling direction or drag distance whether to
 * dismiss. originX, the view's left edge at capture, anchors every range. activePointerId limits
 * capture to one pointer and is reset to -1 on release. On release the behavior's drag helper
 * settles the view either at the origin or one width away. Once settling starts, a mode 0
 * DeferredActionRunnable carries it on frame by frame. All tuning values are read from the
 * behavior through SwipeDismissAccess.
 */
package app.gesture;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissAccess;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.talralin.DragCallback;

public final class SwipeDismissCallback extends DragCallback {
    public int originX;
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer holds the view.
     */
    public int activePointerId;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        activePointerId = -1;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        int minLeft;
        int maxLeft;
        // A layout direction of 1 is right-to-left.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        // 0: start to end, 1: end to start, anything else: both ways
        int swipeDirection = SwipeDismissAccess.swipeDirection(behavior);
        // Example: originX 0, width 300, direction 0, left-to-right: left is kept within [0, 300],
        // so a requested -50 becomes 0.
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = this.originX - view.getWidth();
                maxLeft = this.originX;
            } else {
                minLeft = this.originX;
                maxLeft = view.getWidth() + minLeft;
            }
        } else if (swipeDirection != 1) {
            minLeft = this.originX - view.getWidth();
            maxLeft = this.originX + view.getWidth();
        } else if (isRtl) {
            minLeft = this.originX;
            maxLeft = view.getWidth() + minLeft;
        } else {
            minLeft = this.originX - view.getWidth();
            maxLeft = this.originX;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Vertical movement is blocked by pinning top to its current value.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // The drag range is one view width.
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(int pointerId, View view) {
        this.activePointerId = pointerId;
        // originX is taken here, so the clamp, fade and release steps all measure from where this
        // drag began.
        this.originX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Ancestors are asked not to intercept the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float startOrigin = this.originX;
        float width = view.getWidth();
        float startDistance = SwipeDismissAccess.alphaStartSwipeDistance(behavior);
        // Example: originX 0, width 200, start 0.1, end 0.6 gives fadeStart 20 and fadeEnd 120;
        // left 70 gives alpha 1 − 50/100 = 0.5.
        float fadeStart = (width * startDistance) + startOrigin;
        float endOrigin = this.originX;
        float endWidth = view.getWidth();
        float endDistance = SwipeDismissAccess.alphaEndSwipeDistance(behavior);
        float fadeEnd = (endWidth * endDistance) + endOrigin;
        // Any left at or below fadeStart, including every position left of the origin, stays fully
        // opaque.
        if (left <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (left >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((left - fadeStart) / (fadeEnd - fadeStart))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(float xVelocity, float yVelocity, View view) {
        boolean dismiss;
        int finalLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        // A nonzero fling velocity decides by direction; a release at rest decides by distance.
        if (xVelocity != 0.0f) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int swipeDirection = SwipeDismissAccess.swipeDirection(behavior);
            // Direction 2 dismisses on any nonzero fling, whatever its sign.
            if (swipeDirection == 2) {
                dismiss = true;
            } else {
                if (swipeDirection == 0) {
                    if (isRtl) {
                        if (xVelocity >= 0.0f) {
                            dismiss = false;
                        } else {
                            dismiss = true;
                        }
                    } else {
                        if (xVelocity <= 0.0f) {
                            dismiss = false;
                        } else {
                            dismiss = true;
                        }
                    }
                } else {
                    if (swipeDirection == 1) {
                        if (isRtl) {
                            if (xVelocity <= 0.0f) {
                                dismiss = false;
                            } else {
                                dismiss = true;
                            }
                        } else {
                            if (xVelocity >= 0.0f) {
                                dismiss = false;
                            } else {
                                dismiss = true;
                            }
                        }
                    } else {
                        // Direction values other than 0, 1 and 2 never dismiss on a fling.
                        dismiss = false;
                    }
                }
            }
        } else {
            // Example: width 300 with threshold 0.5 gives 150, so an offset of −160 dismisses and
            // −140 snaps back.
            int offset = view.getLeft() - this.originX;
            int threshold = Math.round(view.getWidth() * SwipeDismissAccess.dragDismissThreshold(behavior));
            dismiss = Math.abs(offset) >= threshold;
        }
        if (dismiss) {
            int currentLeft = view.getLeft();
            int origin = this.originX;
            // The target side follows where the view is now, not the fling sign.
            if (currentLeft < origin) {
                finalLeft = origin - width;
            } else {
                finalLeft = origin + width;
            }
        } else {
            finalLeft = this.originX;
        }
        // A true result means settling has begun; the posted runnable keeps it going until
        // continueSettling reports it is done.
        if (SwipeDismissAccess.viewDragHelper(behavior).settleCapturedViewAt(finalLeft, view.getTop())) {
            DeferredActionRunnable settle = new DeferredActionRunnable(behavior, 0, view, dismiss);
            ViewCompat.postOnAnimation(view, settle);
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View view) {
        int capturedPointerId = this.activePointerId;
        // The view is captured only when no pointer holds it or the same pointer returns, and only
        // if the behavior allows dismissing it.
        return (capturedPointerId == -1 || capturedPointerId == pointerId) && behavior.canSwipeDismissView(view);
    }
}
