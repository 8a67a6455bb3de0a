package com.vivo.springkit.nestedScroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.PagerSnapHelper;

import ui.scroll.ScrollListener;

/**
 * Stand-in for the spring kit's nested-scroll container (com.vivo.springkit.nestedScroll.
 * NestedScrollLayout): it hosts one scrolling child, tells its listener how far the child has
 * scrolled, and when the child is pulled past its start or end it shifts the child by a damped
 * amount (the displacement, reported as progress) and springs it back on release.
 */
public class NestedScrollLayout extends FrameLayout implements NestedScrollingParent3 {
    private static final float DAMPING = 0.4f;
    private static final int MAX_DISPLACEMENT_DP = 120;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private ScrollListener listener;
    private PagerSnapHelper pagerSnapHelper;
    private boolean displacement = true;
    private float offset;
    private int scrollX;
    private int scrollY;
    private ValueAnimator springBack;

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNestedListener(ScrollListener listener) {
        this.listener = listener;
    }

    public ScrollListener getNestedListener() {
        return listener;
    }

    /** Pulling past the ends shifts the content only while this is on (the default). */
    public void setIsDisplacement(boolean displacement) {
        this.displacement = displacement;
        if (!displacement) {
            setOffset(0f);
        }
    }

    public void setVivoPagerSnapHelper(PagerSnapHelper helper) {
        this.pagerSnapHelper = helper;
    }

    public int getChildBottomPadding() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : child.getPaddingBottom();
    }

    private void setOffset(float value) {
        offset = value;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            child.setTranslationY(value);
        }
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        if (springBack != null) {
            springBack.cancel();
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // While shifted, a scroll back toward the rest position first undoes the shift.
        if (offset != 0f && dy != 0 && Math.signum(dy) == Math.signum(offset)) {
            float next = offset - dy;
            if (Math.signum(next) != Math.signum(offset)) {
                consumed[1] = Math.round(offset);
                setOffset(0f);
            } else {
                consumed[1] = dy;
                setOffset(next);
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (dxConsumed != 0 || dyConsumed != 0) {
            int oldX = scrollX;
            int oldY = scrollY;
            scrollX += dxConsumed;
            scrollY += dyConsumed;
            if (listener != null) {
                listener.onScrolled(scrollX, scrollY, oldX, oldY);
            }
        }
        if (displacement && dyUnconsumed != 0 && type == ViewCompat.TYPE_TOUCH) {
            float max = MAX_DISPLACEMENT_DP * getResources().getDisplayMetrics().density;
            float next = Math.max(-max, Math.min(max, offset - dyUnconsumed * DAMPING));
            setOffset(next);
            consumed[1] += dyUnconsumed;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
        if (offset != 0f) {
            springBack = ValueAnimator.ofFloat(offset, 0f);
            springBack.setDuration(300L);
            springBack.setInterpolator(new DecelerateInterpolator());
            springBack.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
            springBack.start();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
