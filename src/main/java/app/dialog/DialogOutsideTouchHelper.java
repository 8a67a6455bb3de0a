/*
 * Holds the touch and drag state for a dialog window, together with the window and its layout
 * params, which DimAnimationListener also updates. The two shown methods decide whether a touch
 * falls outside a view or outside the window's decor view. Each bound is widened by the system's
 * scaled window touch slop. Any touch within 550 ms of lastDismissTime counts as inside.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import android.animation.ValueAnimator;

import app.callback.DelayedCallback;
import app.spring.ReboundSpring;

public final class DialogOutsideTouchHelper {
    public final Context context;
    public final DialogInterface dialog;
    public ReboundSpring dragAnimator;
    public long lastDismissTime = 0L;
    public float touchStartX = 0.0f;
    public float touchStartY = 0.0f;
    public VelocityTracker velocityTracker;
    public final Window window;
    public boolean canDismiss = true;
    public boolean dragging = false;
    public boolean animating = false;
    public int activePointerId = 0;
    public WindowManager.LayoutParams windowParams = null;
    public int windowGravityOffset = 0;
    /**
     * Reused as the output buffer for getLocationInWindow, so each hit test avoids allocating a
     * new array.
     */
    public final int[] windowLocation = new int[2];
    public float dragOffset = 0.0f;
    public long lastFrameTime = 0;
    public Choreographer choreographer = null;
    public boolean scheduled = false;
    public ValueAnimator settleAnimator = null;
    public boolean consumed = false;
    public boolean enabled = true;
    public boolean flagged = false;

    public int pointerId = -1;

    public boolean locked = false;
    public int dismissState = 0;
    public final DelayedCallback delayedRunnable = new DelayedCallback(this, 2);
    public boolean attachedToWindow = false;
    public boolean cancelOnTouchOutside = true;
    public boolean slideReady = false;
    public boolean movedUp = false;
    public long showTime = 0L;
    public float lastY = 0.0f;
    public int downWindowY = 0;
    public int maxWindowHeight = 0;
    public int velocityY = 0;
    public Runnable updateRunnable;

    public DialogOutsideTouchHelper(DialogInterface dialogInterface, Window window, Context context) {
        this.dialog = dialogInterface;
        this.context = context;
        this.window = window;
    }

    /**
     * The event's x and y are compared with window-relative bounds, so they must be in the same
     * window coordinate space. Example: a view at left 100 that is 200 wide, with a slop of 16,
     * treats x below 84 or above 316 as outside.
     */
    public final boolean isTouchOutsideView(Context context, MotionEvent event, View view) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int touch = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        // lastDismissTime starts at 0, so the first touches are never held back. After a dismiss
        // time is recorded, touches for the next 550 ms return false.
        long elapsed = System.currentTimeMillis() - this.lastDismissTime;
        if (elapsed >= 550) {
            view.getLocationInWindow(this.windowLocation);
            int left = this.windowLocation[0];
            int top = this.windowLocation[1];
            return x < left - touch || y < top - touch || x > view.getWidth() + left + touch || y > view.getHeight() + top + touch;
        }
        return false;
    }

    public final boolean isTouchOutsideWindow(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int touch = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        long elapsed = System.currentTimeMillis() - this.lastDismissTime;
        if (elapsed >= 550) {
            View decorView = this.window.getDecorView();
            // The decor view spans the window from 0,0, so only its width and height, widened by
            // the slop, bound the test.
            return x < 0 - touch || y < 0 - touch || x > decorView.getWidth() + touch || y > decorView.getHeight() + touch;
        }
        return false;
    }
}
