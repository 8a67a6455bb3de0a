package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose overrides all forward to the base class unchanged.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll, over-scroll and touch overrides are final, so a subclass cannot replace them;
     * behaviour is plain ScrollView.
     */
    @Override
    public final void onScrollChanged(int scrollXParam, int scrollYParam, int oldX, int oldY) {
        super.onScrollChanged(scrollXParam, scrollYParam, oldX, oldY);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Listener types of the two setters below, which keep no listener.
     */
    public interface OnScrollListener {
    }

    public interface OnScrollToBottomListener {
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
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
