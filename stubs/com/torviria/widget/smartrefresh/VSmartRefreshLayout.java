// Stand-in for the UI kit's com.torviria.widget.smartrefresh.VSmartRefreshLayout: a pull-to-refresh frame
// around its content, which keeps the refresh state (RefreshState) that its header shows. A child that is a
// VClassicsHeader is the header: it sits just above the content and shows the state. A finger's pull: a
// downward drag while the content is at its top moves the content (by half the finger's way, the kit's drag
// rate) and tells the motion listeners the offset; a release past the header's height springs to it, sets
// Refreshing and calls the refresh listener's onRefresh; a shorter one springs back. finishRefresh tells the
// motion listeners onHeaderFinish, springs back and returns to None.
package com.torviria.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.header.VClassicsHeader;

import ui.refresh.RefreshLayoutListener;
import ui.refresh.RefreshMotionListener;

public class VSmartRefreshLayout extends FrameLayout {
    private RefreshState state = RefreshState.None;
    /** Passed on as noMoreData when the kit ends a refresh by itself (androidx.activity.PostedTaskDispatcher 17). */
    public int finishMode;
    /** The app's refresh motion listeners, told about the pull and its end. */
    public final List<RefreshMotionListener> refreshListeners = new ArrayList<>();
    private RefreshLayoutListener refreshListener;
    /** The header's height (the kit's default, 60 dp): a pull released past it refreshes. */
    private final int headerHeight;
    private int spinner;
    private float downY, downX;
    private boolean dragging;
    private ValueAnimator reboundAnimator;

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = VPixelUtils.dp2Px(context, 60f);
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing || state == RefreshState.RefreshReleased;
    }

    public void setOnRefreshListener(RefreshLayoutListener listener) {
        refreshListener = listener;
    }

    /** Registers a motion listener; one already registered (a rebind passes it again) is kept once. */
    public void updateNestedScrollListener(RefreshMotionListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    /** Ends the refresh after delayed ms: the motion listeners hear onHeaderFinish(success), the content springs back, None. */
    public void finishRefresh(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (!isRefreshing()) {
                return;
            }
            setState(RefreshState.RefreshFinish);
            for (RefreshMotionListener listener : new ArrayList<>(refreshListeners)) {
                listener.onHeaderFinish(success);
            }
            animateSpinner(0, RefreshState.None);
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsPull(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsPull(ev);
                if (dragging) {
                    int offset = (int) Math.min(Math.max(0, (ev.getY() - downY) / 2), headerHeight * 2.5f);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        setState(RefreshState.RefreshReleased);
                        animateSpinner(headerHeight, RefreshState.Refreshing);
                    } else {
                        animateSpinner(0, RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveSpinner(spinner, false);
    }

    /** A downward drag past the touch slop, more down than sideways, while at rest and the content is at its top. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getContent();
        return state == RefreshState.None && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && dy > Math.abs(ev.getX() - downX) && content != null && !content.canScrollVertically(-1);
    }

    private VClassicsHeader getHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof VClassicsHeader) {
                return (VClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof VClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setState(RefreshState newState) {
        if (state != newState) {
            state = newState;
            VClassicsHeader header = getHeader();
            if (header != null) {
                header.onStateChanged(newState);
            }
        }
    }

    /** Moves the content down by offset, the header just above it, and tells the motion listeners. */
    private void moveSpinner(int offset, boolean isDragging) {
        boolean moved = offset != spinner;
        spinner = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        VClassicsHeader header = getHeader();
        if (header != null) {
            header.setTranslationY(offset - headerHeight + (headerHeight - header.getHeight()) / 2f);
        }
        if (moved) {
            for (RefreshMotionListener listener : new ArrayList<>(refreshListeners)) {
                listener.onHeaderPulling(isDragging, (float) offset / headerHeight, offset, headerHeight, (int) (headerHeight * 2.5f));
            }
        }
    }

    /** Springs the content to offset over 300 ms, then takes the end state (Refreshing calls onRefresh). */
    private void animateSpinner(int offset, RefreshState endState) {
        ValueAnimator previous = reboundAnimator;
        reboundAnimator = ValueAnimator.ofInt(spinner, offset);
        if (previous != null) {
            previous.cancel();  // its end (below) sees that it is no longer the frame's animation
        }
        reboundAnimator.setDuration(300);
        reboundAnimator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != reboundAnimator) {
                    return;
                }
                moveSpinner(offset, false);
                setState(endState);
                if (endState == RefreshState.Refreshing && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        reboundAnimator.start();
    }
}
