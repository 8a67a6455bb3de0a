/*
 * Keeps an app bar from reacting to a new touch while a fling it is part of is still running, and
 * lets taps pass through a fully expanded or collapsed bar. onNestedPreScroll sets
 * nonTouchScrolling once a TYPE_NON_TOUCH pass arrives. onInterceptTouchEvent copies that flag
 * into ignoreTouchScroll on every event, and while it is set both nested scroll callbacks skip the
 * base behavior. onStopNestedScroll clears both flags, so the next gesture starts clean. A new
 * nested scroll or an ACTION_DOWN first cancels any pending fling runnable and stops the scroller.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

public class VAppBarLayoutBehavior extends VAppBarLayout.Behavior<VAppBarLayout> {

    //滑动相关定制操作:手指抬离屏幕进入惯性滑动后再次按下,则不再继续嵌套滑动
    public boolean nonTouchScrolling;
    /**
     * Refreshed from nonTouchScrolling on every intercepted touch event, not just on ACTION_DOWN;
     * cleared only in onStopNestedScroll.
     */
    public boolean ignoreTouchScroll;
    public VAppBarLayoutBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedFlingInternal(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean b) {
        super.onNestedFlingInternal(coordinatorLayout, child, target, velocityX, velocityY, b);
    }

    @Override
    public final void onNestedPreFlingInternal(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        super.onNestedPreFlingInternal(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The flag is only ever set here; it stays true across later touch passes until
        // onStopNestedScroll resets it.
        if (type == ViewCompat.TYPE_NON_TOUCH){
            //当NestedScroll类型为non-touch,则手指已抬离屏幕进入惯性滑动状态
            nonTouchScrolling = true;
        }

        // nonTouchScrolling is recorded before this check, so the fling phase is noted even on
        // passes that are then ignored.
        if (!ignoreTouchScroll){
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (!ignoreTouchScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull VAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Cancels the header's own fling, both the posted runnable and the scroller, so it does
        // not keep moving the offset while the nested scroll drives it.
        if (this.flingRunnable != null) {
            child.removeCallbacks(this.flingRunnable);
            this.flingRunnable = null;
        }

        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }

        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, int type) {
        // Flags are reset after the base stop handling has run, so the next gesture is forwarded
        // normally again.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

        nonTouchScrolling = false;
        ignoreTouchScroll = false;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, VAppBarLayout view, MotionEvent event) {
        VAppBarLayout child = view;
        // Copying on each event means a finger that lands after the fling phase began blocks
        // nested scroll forwarding until the scroll stops.
        ignoreTouchScroll = this.nonTouchScrolling;
        // Requires the parent to be a VCoordinatorLayout; the cast fails for a plain
        // CoordinatorLayout.
        VCoordinatorLayout coordinatorLayout = (VCoordinatorLayout) parent;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN){
            if (this.flingRunnable != null) {
                child.removeCallbacks(this.flingRunnable);
                this.flingRunnable = null;
            }
            if (this.scroller != null && !this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
        }

        //先调用super，确保优先保持系统逻辑
        boolean superHandled = super.onInterceptTouchEvent(parent, child, event);
        // A drag claimed by the base behavior wins over the tap handling below.
        if (superHandled){
            return superHandled;
        }
        //处理收起/全展开状态下点击handler位置无法响应动画问题
        if (coordinatorLayout.appbarLayoutBehaviorInterceptTouchEvent && parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())){
            boolean result = true;
            VAppBarLayout appBarLayout = coordinatorLayout.getAppBarLayout();
            if (appBarLayout != null){
                // The offset is compared with -totalScrollRange using a tolerance argument of 10;
                // for example, with a range of 300, offsets near -300 count as collapsed.
                boolean collapsed = CollapsingLayoutUtils.isNearlyEqual(appBarLayout.currentOffset,-appBarLayout.getTotalScrollRange(),10,true);//是否全收起
                VAppBarLayout.Behavior appBarLayoutBehavior = appBarLayout.getVAppbarBehavior();
                boolean isRunning = appBarLayoutBehavior != null && appBarLayoutBehavior.isOffsetAnimationRunning();
                // The touch is released to the children only when no offset animation runs and the
                // bar sits fully collapsed or fully expanded; a missing app bar also releases it.
                if (!isRunning
                        && (collapsed
                        || CollapsingLayoutUtils.isNearlyEqual(appBarLayout.currentOffset,0,10,true) //是否全展开
                )
                ){
                    result = false;
                }
            } else {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean b) {
        // Returning false reports the fling as not consumed, so the scrolling child still flings
        // itself.
        super.onNestedFlingInternal(coordinatorLayout, child, target, velocityX, velocityY, b);
        return false;
    }

    @Override
    public final boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        super.onNestedPreFlingInternal(coordinatorLayout, child, target, velocityX, velocityY);
        return false;
    }
}
