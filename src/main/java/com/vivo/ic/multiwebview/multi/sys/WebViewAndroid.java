/*
 * Subclasses the platform WebView so that each lifecycle, drawing, scrolling and input callback it
 * overrides goes to an EventInterceptor when one is set, and to the inherited WebView code
 * otherwise. The overrides are final, so the interceptor is the one place where this behaviour can
 * be changed. Code that holds the view can still reach the inherited handling through the public
 * static super* entries, which call private default* helpers, since a super call can only be
 * written inside this class. Until setEventInterceptor has run, the view behaves like a plain
 * WebView.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import app.webclient.WebViewBridge;

import com.vivo.ic.webkit.EventInterceptor;

public class WebViewAndroid extends WebView {

    /**
     * Created once per view with this view and 0, after the WebView super constructor returns.
     * setEventInterceptor hands this same object to every interceptor it installs, so it outlives
     * interceptor swaps.
     */
    public final WebViewBridge defaultInterceptor = new WebViewBridge(this, 0);

    /**
     * While null, every final override below falls through to the inherited WebView method.
     * Assigning this public field directly skips the listener wiring that setEventInterceptor
     * performs.
     */
    public EventInterceptor eventInterceptor;

    public WebViewAndroid(Context context, AttributeSet attrs) {
        // Passes the theme's webViewStyle attribute as the default style, the same default that
        // WebView's own two-argument constructor supplies.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewAndroid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Entry points that run the stock WebView handling, bypassing the interceptor.
    public static void superOnAttachedToWindow(WebViewAndroid webView) {
        // Interceptor code falls back through these entries, not through the public overrides:
        // calling webView.onTouchEvent or similar from inside the interceptor would route straight
        // back into the interceptor.
        webView.defaultOnAttachedToWindow();
    }

    public static boolean superOnDragEvent(WebViewAndroid webView, DragEvent event) {
        // Returns WebView's own verdict on whether the drag event was consumed, so the interceptor
        // can pass it on unchanged.
        return webView.defaultOnDragEvent(event);
    }

    public static void superOnDetachedFromWindow(WebViewAndroid webView) {
        webView.defaultOnDetachedFromWindow();
    }

    public static void superOnVisibilityChanged(WebViewAndroid webView, View changedView, int visibility) {
        webView.defaultOnVisibilityChanged(changedView, visibility);
    }

    public static void superOnFocusChanged(WebViewAndroid webView, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        webView.defaultOnFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public static void superOnSizeChanged(WebViewAndroid webView, int w, int h, int ow, int oh) {
        webView.defaultOnSizeChanged(w, h, ow, oh);
    }

    public static void superOnScrollChanged(WebViewAndroid webView, int l, int t, int oldl, int oldt) {
        webView.defaultOnScrollChanged(l, t, oldl, oldt);
    }

    public static boolean superDispatchKeyEvent(WebViewAndroid webView, KeyEvent event) {
        // dispatchKeyEvent has no override in this class, so this entry differs from calling
        // webView.dispatchKeyEvent only when a further subclass overrides that method; the
        // helper's super call skips such an override.
        return webView.defaultDispatchKeyEvent(event);
    }

    public static void superDispatchDraw(WebViewAndroid webView, Canvas canvas) {
        webView.defaultDispatchDraw(canvas);
    }

    public static boolean superOverScrollBy(WebViewAndroid webView, int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Arguments keep their order. The result is WebView's own flag for whether the scroll was
        // clamped at the scroll range plus the over-scroll limit.
        return webView.defaultOverScrollBy(deltaX, deltaY,
                scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    public static boolean superOnInterceptTouchEvent(WebViewAndroid webView, MotionEvent ev) {
        return webView.defaultOnInterceptTouchEvent(ev);
    }

    public static void superComputeScroll(WebViewAndroid webView) {
        webView.defaultComputeScroll();
    }

    public static boolean superOnTouchEvent(WebViewAndroid webView, MotionEvent event) {
        // The returned flag is WebView's answer to whether it handled the touch; an interceptor
        // that skips this call keeps the event away from the stock handling.
        return webView.defaultOnTouchEvent(event);
    }

    public static boolean superOnKeyDown(WebViewAndroid webView, int keyCode, KeyEvent keyEvent) {
        return webView.defaultOnKeyDown(keyCode, keyEvent);
    }

    public static boolean superOnKeyUp(WebViewAndroid webView, int keyCode, KeyEvent keyEvent) {
        return webView.defaultOnKeyUp(keyCode, keyEvent);
    }

    public static void superOnOverScrolled(WebViewAndroid webView, int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        webView.defaultOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static void superOnDraw(WebViewAndroid webView, Canvas canvas) {
        webView.defaultOnDraw(canvas);
    }

    public static void superOnConfigurationChanged(WebViewAndroid webView, Configuration newConfig) {
        webView.defaultOnConfigurationChanged(newConfig);
    }

    public static InputConnection superOnCreateInputConnection(WebViewAndroid webView, EditorInfo outAttrs) {
        return webView.defaultOnCreateInputConnection(outAttrs);
    }

    public void setEventInterceptor(EventInterceptor interceptor) {
        // The interceptor must not be null, because its listener field is written right after. A
        // later call replaces the reference, and the new interceptor gets the same
        // defaultInterceptor as its listener.
        eventInterceptor = interceptor;
        eventInterceptor.listener = defaultInterceptor;
    }

    @Override
    public final void computeScroll() {
        // The framework calls this while drawing to advance scrolling; with an interceptor set,
        // the stock scroll step runs when the interceptor calls superComputeScroll.
        if (eventInterceptor != null) {
            eventInterceptor.computeScroll();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (eventInterceptor != null) {
            // The interceptor draws the children; skipping superDispatchDraw leaves them undrawn
            // for that frame.
            eventInterceptor.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (eventInterceptor != null) {
            // Attach and detach go through the interceptor too, so it sees the view's whole window
            // lifecycle, not just input.
            eventInterceptor.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (eventInterceptor != null) {
            eventInterceptor.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (eventInterceptor != null) {
            // The interceptor's return value, including null, goes straight back to the caller;
            // nothing here substitutes the WebView connection.
            return eventInterceptor.onCreateInputConnection(outAttrs);
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (eventInterceptor != null) {
            eventInterceptor.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        if (eventInterceptor != null) {
            // The boolean tells the framework whether this view accepts the drag event.
            return eventInterceptor.onDragEvent(event);
        } else {
            return super.onDragEvent(event);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (eventInterceptor != null) {
            eventInterceptor.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (eventInterceptor != null) {
            eventInterceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        } else {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (eventInterceptor != null) {
            // WebView is a ViewGroup, so returning true here makes this view take over the gesture
            // from its child views, as in any ViewGroup.
            return eventInterceptor.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (eventInterceptor != null) {
            // The interceptor's result stands as whether the key was consumed; returning false
            // lets the key pass on to other handlers.
            return eventInterceptor.onKeyDown(keyCode, keyEvent);
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (eventInterceptor != null) {
            return eventInterceptor.onKeyUp(keyCode, keyEvent);
        } else {
            return super.onKeyUp(keyCode, keyEvent);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (eventInterceptor != null) {
            eventInterceptor.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (eventInterceptor != null) {
            eventInterceptor.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        if (eventInterceptor != null) {
            eventInterceptor.onSizeChanged(w, h, ow, oh);
        } else {
            super.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (eventInterceptor != null) {
            // Whatever the interceptor returns is reported as handled or not; returning false
            // without calling superOnTouchEvent means WebView's own touch handling never runs for
            // that event.
            return eventInterceptor.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        if (eventInterceptor != null) {
            // changedView may be this view or an ancestor whose visibility changed; it is passed
            // on as received.
            eventInterceptor.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        if (eventInterceptor != null) {
            // The interceptor decides the clamping result; the stock computation runs only if it
            // calls superOverScrollBy.
            return eventInterceptor.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY,
                    isTouchEvent);
        } else {
            return super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY,
                    isTouchEvent);
        }
    }

    /**
     * Each default* helper makes one super call, which binds to WebView's implementation and so
     * never passes through the final override or the interceptor.
     */
    private void defaultOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private boolean defaultOnDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    private void defaultOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void defaultOnVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void defaultOnFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void defaultOnSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    private void defaultOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Counterpart for dispatchKeyEvent, the one default* helper whose method has no override in
     * this class.
     */
    private boolean defaultDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void defaultDispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private boolean defaultOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    private boolean defaultOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void defaultComputeScroll() {
        super.computeScroll();
    }

    private boolean defaultOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private boolean defaultOnKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    private boolean defaultOnKeyUp(int keyCode, KeyEvent keyEvent) {
        return super.onKeyUp(keyCode, keyEvent);
    }

    private void defaultOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    private void defaultOnDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void defaultOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns WebView's connection for the given editor info, so through the static entry an
     * interceptor can obtain the stock connection.
     */
    private InputConnection defaultOnCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }
}
