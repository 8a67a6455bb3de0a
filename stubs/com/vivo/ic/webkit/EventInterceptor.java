package com.vivo.ic.webkit;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Stand-in for the vendor web-view SDK: sits between a web view and its View callbacks. The web
 * view calls its interceptor instead of its own handling; by default each call goes on to
 * listener, the interceptor the view installs to run its own (super) handling.
 */
public abstract class EventInterceptor {
    public EventInterceptor listener;

    public void computeScroll() {
        if (listener != null) {
            listener.computeScroll();
        }
    }

    public void dispatchDraw(Canvas canvas) {
        if (listener != null) {
            listener.dispatchDraw(canvas);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return listener != null && listener.dispatchKeyEvent(event);
    }

    public void onAttachedToWindow() {
        if (listener != null) {
            listener.onAttachedToWindow();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (listener != null) {
            listener.onConfigurationChanged(configuration);
        }
    }

    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return listener != null ? listener.onCreateInputConnection(editorInfo) : null;
    }

    public void onDetachedFromWindow() {
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    public boolean onDragEvent(DragEvent event) {
        return listener != null && listener.onDragEvent(event);
    }

    public void onDraw(Canvas canvas) {
        if (listener != null) {
            listener.onDraw(canvas);
        }
    }

    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (listener != null) {
            listener.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return listener != null && listener.onInterceptTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return listener != null && listener.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return listener != null && listener.onKeyUp(keyCode, event);
    }

    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (listener != null) {
            listener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return listener != null && listener.onTouchEvent(event);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        if (listener != null) {
            listener.onVisibilityChanged(changedView, visibility);
        }
    }

    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return listener != null && listener.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
