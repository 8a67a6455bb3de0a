/*
 * Five static getters return fields of a SwipeDismissBehavior as they stand at the time of the
 * call. Sharing the behavior's package is what lets them read its package-private members. No
 * state is kept, and no instance can be made.
 */
package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reads SwipeDismissBehavior's package-private state for the app's copies of its drag callback and
 * settle runnable (app.gesture.SwipeDismissCallback, app.gesture.DeferredActionRunnable kind 0).
 */
public final class SwipeDismissAccess {
    /**
     * The constructor is private, so the class only holds static methods.
     */
    private SwipeDismissAccess() {
    }

    public static ViewDragHelper viewDragHelper(SwipeDismissBehavior behavior) {
        return behavior.viewDragHelper;
    }

    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }

    public static float dragDismissThreshold(SwipeDismissBehavior behavior) {
        return behavior.dragDismissThreshold;
    }

    public static float alphaStartSwipeDistance(SwipeDismissBehavior behavior) {
        return behavior.alphaStartSwipeDistance;
    }

    public static float alphaEndSwipeDistance(SwipeDismissBehavior behavior) {
        return behavior.alphaEndSwipeDistance;
    }
}
