package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its scroll and scrolled-to-bottom listeners of each scroll.
 */
public class CustomScrollView extends ScrollView {
    private OnScrollListener scrollListener;
    private OnScrollToBottomListener scrollToBottomListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll, over-scroll and touch overrides are final, so a subclass cannot replace them;
     * a scroll is passed on to the listeners.
     */
    @Override
    public final void onScrollChanged(int scrollXParam, int scrollYParam, int oldX, int oldY) {
        super.onScrollChanged(scrollXParam, scrollYParam, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, scrollXParam, scrollYParam, oldX, oldY);
        }
        if (scrollToBottomListener != null) {
            View child = getChildAt(0);
            scrollToBottomListener.onScrollToBottom(child != null && scrollYParam + getHeight() >= child.getMeasuredHeight());
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Hears every scroll (IndexDetailActivity refreshes its news rows from it).
     */
    public interface OnScrollListener {
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Hears on every scroll whether the content's bottom is in view (IndexDetailActivity loads
     * the next news page then).
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isToBottom);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
