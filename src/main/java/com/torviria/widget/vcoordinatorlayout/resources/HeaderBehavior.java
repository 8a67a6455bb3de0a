/*
 * Base behavior that moves a header by changing its top/bottom offset in response to direct drags
 * and flings. Touch handling runs only when the parent is a VCoordinatorLayout with
 * appbarLayoutExpandedCollapsedDragEnable set; otherwise both touch methods return false.
 * onInterceptTouchEvent decides on ACTION_DOWN whether a drag may start, recording lastTouchY, the
 * pointer and a velocity tracker, and claims the gesture once a MOVE passes touch slop.
 * onTouchEvent then turns MOVE deltas into scrollHeaderBy calls and turns the ACTION_UP velocity
 * into an OverScroller fling driven by a posted TaskRunnable. Offsets go through setHeaderOffset
 * and getHeaderOffset, backed by viewOffsetHelper.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

import ui.collapse.CollapseTextUtils;

import app.tasks.TaskRunnable;

import androidx.core.math.MathUtils;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * Created lazily on the first fling and reused afterwards; a new touch aborts it while it is
     * still running.
     */
    public OverScroller scroller;
    /**
     * Posted with postOnAnimation, and any earlier runnable is removed before a new fling is
     * posted.
     */
    public TaskRunnable flingRunnable;
    /**
     * -1 means no pointer is tracked; MOVE handling then finds no index and bails out.
     */
    public int activePointerId = -1;
    /**
     * -1 until the first intercepted event reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    public int lastTouchY;
    public boolean isBeingDragged;
    public VelocityTracker velocityTracker;
    /**
     * Running total of consumed scroll, negated, that is reset when a nested scroll is accepted.
     */
    public int headerConsumedY = 0;

    public HeaderBehavior() {}

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, MOVE and UP leave the header offset unchanged; the base returns false.
     */
    public boolean canDragHeader(V child) {
        return false;
    }

    /**
     * Its negation is the lower bound of a touch fling.
     */
    public int getHeaderRange(V headerView){
        return headerView.getHeight();
    }

    /**
     * Lower bound passed to scrollHeaderBy during a drag; the upper bound there is 0.
     */
    public int getMinScrollOffset(V headerView) {
        return -headerView.getHeight();
    }

    public void onFlingFinished(V header, CoordinatorLayout parent) {
        // no-op
    }

    /**
     * min becomes the lower bound and max the cap on the target offset; extendHeight widens the
     * clamp above max.
     */
    public final int scrollHeaderBy(CoordinatorLayout parent, V child, int dy,int min,int max, int extendHeight) {
        return handleHeaderOffsetScroll(parent,child,dy,min,max,extendHeight);
    }

    //在[expandHeightTmp, headerHeight + extendHeight]范围内移动头部,返回消耗的距离
    private int handleHeaderOffsetScroll(CoordinatorLayout parent, V child, int dy, int expandHeightTmp,int headerHeight,int extendHeight) {
        // Moves only when min is nonzero, the offset is at least min, and there is no extension or
        // the offset is below max. Example: min -300, max 0, cur -100, dy 50 targets -150 and
        // consumes 50.
        int curOffset = this.getCurrentOffset2();
        boolean debug = CollapseTextUtils.debugCollapse;
        if (debug){
            final StringBuffer sb = new StringBuffer();
            sb.append("dy  = " + dy + ";");
            sb.append("curOffset  = " + curOffset + ";");
            sb.append("minOffset  = " + expandHeightTmp + ";");
            sb.append("maxOffset  = " + headerHeight + ";");
            sb.append("overScrollOffset  = " + extendHeight + ";");
            sb.append("newOffsetTo  = " + (curOffset + (-dy))  +";");
            VLogUtils.d("HeaderBehavior","scroll-pre: sb = " + sb);
        }
        int consumed = 0;
        // A zero lower bound means no scroll range, so nothing is consumed.
        if (expandHeightTmp != 0 && curOffset >= expandHeightTmp) {
            int newOffsetCalc = curOffset + (-dy);
            if (extendHeight == 0 || curOffset < headerHeight) {
                final StringBuffer sb = new StringBuffer();
                if (debug) {
                    sb.append("mHeaderConsumedY  = " + headerConsumedY + ";");
                    sb.append("\u3010curOffsetPre  = " + getCurrentOffset2() + ";");
                    sb.append("\tnewOffset-Calc  = " + newOffsetCalc + "=" + "\u3010" + curOffset + ", " + (-dy) + "\u3011;");
                    sb.append("\tnewOffset-Real  = {" + Math.min(newOffsetCalc, headerHeight) + " <== \u3010" + expandHeightTmp + "," + headerHeight + "\u3011};");
                }
                consumed = applyHeaderOffset(parent, child, Math.min(newOffsetCalc, headerHeight),expandHeightTmp, headerHeight + extendHeight);
                // Consumed scroll is subtracted, so upward drags with positive consumption drive
                // the total negative.
                headerConsumedY = (consumed * -1) + headerConsumedY ;
                if (debug) {
                    sb.append("\t\u3010curOffsetAft  = " + getCurrentOffset2() + ";");
                    sb.append("mHeaderConsumedY  = " + headerConsumedY + ";\u3011");
                    sb.append("\tconsumed  = " + consumed + ";");
                    sb.append("\tminOffset  = " + expandHeightTmp + ";");
                    sb.append("maxOffset  = " + headerHeight + ";");
                    sb.append("overScrollOffset  = " + extendHeight + ";");


                    VLogUtils.d("HeaderBehavior","scroll-aft-1: sb = " + sb);

                }
            }
        }
        return consumed;
    }

    /**
     * Applies only when the current offset already lies within [minOffset, maxOffset] and
     * minOffset is nonzero. The target is clamped and the result is old minus new. Example: old
     * -290, target -350, min -300 clamps to -300 and returns 10.
     */
    public int applyHeaderOffset(CoordinatorLayout parent, V child, int newOffset, int minOffset, int maxOffset) {
        int originOffset = getHeaderOffset();
        int consumed = 0;
        if (minOffset != 0 && originOffset >= minOffset && originOffset <= maxOffset) {
            // If we have some scrolling range, and we're currently within the min and max
            // offsets, calculate a new offset
            newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);
            if (originOffset != newOffset) {
                setHeaderOffset(newOffset);
                // Update how much dy we have consumed
                consumed = originOffset - newOffset;
            }
        }
        return consumed;
    }
    
    public int getCurrentOffset2() {
        return getHeaderOffset();
    }

    /**
     * Without a viewOffsetHelper, the value is parked in tempTopBottomOffset and false is
     * returned.
     */
    public final boolean setHeaderOffset(int newOffset) {
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.setTopAndBottomOffset(newOffset);
        } else {
            tempTopBottomOffset = newOffset;
            return false;
        }
    }

    /**
     * Reads 0 whenever there is no helper, even if tempTopBottomOffset holds a value.
     */
    public final int getHeaderOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.topAndBottomOffset : 0;
    }


    /**
     * The base returns false, so isBeingDragged stays false unless a subclass allows dragging.
     */
    public boolean canDragView(V view) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (parent instanceof VCoordinatorLayout && ((VCoordinatorLayout) parent).appbarLayoutExpandedCollapsedDragEnable) {//如果CoordinatorLayout是VCoordinatorLayout则判断appbarLayoutExpandedCollapsedDragEnable,如果是CoordinatorLayout则直接返回false
            // The slop is read once and cached for later events.
            if (this.touchSlop < 0) {
                this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.isBeingDragged) {//move的时候需要判断滑动的距离小于touchSlop的时候不相应
                if (this.activePointerId == -1) {
                    return false;
                } else {
                    int pointerIndex = ev.findPointerIndex(this.activePointerId);
                    if (pointerIndex == -1) {
                        return false;
                    } else {
                        int y = (int) ev.getY(pointerIndex);
                        int yDiff = Math.abs(y - this.lastTouchY);
                        // Example: slop 8, lastTouchY 500 and y 490 give a difference of 10, so
                        // the gesture is intercepted and 490 becomes the new reference.
                        if (yDiff > this.touchSlop) {
                            this.lastTouchY = y;
                            return true;
                        }
                    }
                }
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {//down的时候更新lastTouchY
                this.activePointerId = -1;
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // A drag can start only when the subclass allows it and the touch lands inside the
                // header.
                this.isBeingDragged = this.canDragView(child) && parent.isPointInChildBounds(child, x, y);
                if (this.isBeingDragged) {
                    this.lastTouchY = y;
                    this.activePointerId = ev.getPointerId(0);
                    this.ensureVelocityTracker();
                    // Touching the header mid-fling stops the fling and claims the gesture at
                    // once.
                    if (this.scroller != null && !this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                        return true;
                    }
                }
            }
            // The tracker exists only after a drag started on ACTION_DOWN, so only those gestures
            // collect samples here.
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(ev);
            }
            return false;
        }
        return false;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V header, View coordinatorLayoutChildParent, View target, int axes, int type) {
        // Starts each accepted nested scroll with a zero consumed total.
        this.headerConsumedY = 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directChild,
            @NonNull View target, int nestedScrollAxes, int type) {
        // The base never joins nested scrolling; subclasses opt in.
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V headerLayout,
            @NonNull View target, int type) {
    }

    @Override
    public final boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (parent instanceof VCoordinatorLayout && ((VCoordinatorLayout) parent).appbarLayoutExpandedCollapsedDragEnable) {//如果CoordinatorLayout是VCoordinatorLayout则判断appbarLayoutExpandedCollapsedDragEnable,如果是CoordinatorLayout则直接返回false
            // ACTION_UP时存在VelocityTracker则视为已处理该事件
            boolean handledUp = false;
            int y;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An unknown pointer id, including -1, makes findPointerIndex return -1 and
                    // the event is dropped.
                    int activePointerIndex = ev.findPointerIndex(this.activePointerId);
                    if (activePointerIndex == -1) {
                        return false;
                    }
                    y = (int) ev.getY(activePointerIndex);
                    // Positive when the finger moves up. Example: last 500, now 470 gives dy 30,
                    // which lowers the offset within [min, 0].
                    int dy = this.lastTouchY - y;
                    this.lastTouchY = y;
                    int min = getMinScrollOffset(child);
                    boolean drag = canDragHeader(child);
                    if (!drag) {
                        this.scrollHeaderBy(parent, child, dy,min,0,0);
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(ev);
                        // Units of 1000 give the velocity in pixels per second.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float yvel = this.velocityTracker.getYVelocity(this.activePointerId);
                        drag = canDragHeader(child);
                        if(!drag){
                            // The fling runs from the current offset between -headerRange and 0 on
                            // the y axis only.
                            int minHeaderOffset = -getHeaderRange(child);

                            // Removes an earlier fling runnable so two flings never drive the
                            // offset at once.
                            if (this.flingRunnable != null) {
                                child.removeCallbacks(this.flingRunnable);
                                this.flingRunnable = null;
                            }

                            if (this.scroller == null) {
                                this.scroller = new OverScroller(child.getContext());
                            }
                            int headerOffset = getHeaderOffset();
                            this.scroller.fling(0, headerOffset, 0, Math.round(yvel), 0, 0, minHeaderOffset, 0);
                            // True means the fling still has distance to cover, so a runnable is
                            // posted; otherwise the fling is reported finished immediately.
                            if (this.scroller.computeScrollOffset()) {
                                this.flingRunnable = new TaskRunnable(10,this,parent,child);
                                ViewCompat.postOnAnimation(child, this.flingRunnable);//执行惯性位移的逻辑
                            } else {
                                this.onFlingFinished(child, parent);
                            }
                        }
                        // Set only when a tracker exists, meaning the drag started in
                        // onInterceptTouchEvent.
                        handledUp = true;
                    }
                    // fall through: ACTION_UP也需要重置拖动状态
                case MotionEvent.ACTION_CANCEL:
                    // Shared reset for UP and CANCEL; the tracker is recycled and nulled so the
                    // next drag obtains a fresh one.
                    this.isBeingDragged = false;
                    this.activePointerId = -1;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = ev.getActionIndex();
                    // Tracking moves to index 1 when index 0 lifts, and to index 0 otherwise; the
                    // +0.5f rounds the y position.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchY = (int) (ev.getY(newPointerIndex) + 0.5f );
                    break;
            }
            // After UP or CANCEL the tracker is already null, so only drag events are added here.
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(ev);
            }
            // Claims the event while dragging, or for the UP that produced a fling.
            return this.isBeingDragged || handledUp;
        }
        return false;
    }

    private void ensureVelocityTracker() {
        // Obtained once per drag and recycled on UP or CANCEL.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

    }
}
