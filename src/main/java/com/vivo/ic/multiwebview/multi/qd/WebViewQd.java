/*
 * Extends the vivo v5 WebView and pairs each instance with a WebViewQdDelegate built around it.
 * Each public static callSuper* method takes a view and calls a private super$ helper. That helper
 * runs the superclass implementation of the same Compat hook, or of onDragEvent, and returns its
 * result unchanged. Together they let code in other classes run the engine's default handling for
 * attach, detach, visibility, focus, size, scroll, key, touch, draw, overscroll, configuration,
 * input connection and drag events. A super-qualified call binds non-virtually, so it reaches the
 * superclass method even when this class or a subclass overrides that method.
 */
package com.vivo.ic.multiwebview.multi.qd;

import android.annotation.SuppressLint;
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

import com.vivo.v5.webkit.WebView;

import webview.adapter.WebViewQdDelegate;

@SuppressLint("ViewConstructor")
public class WebViewQd extends com.vivo.v5.webkit.WebView {

    /**
     * Built by a field initializer, which runs only after the superclass constructor returns, so
     * compatHelper is still null during that constructor. WebViewQdAdapter.setEventInterceptor
     * hands it to an EventInterceptor.
     */
    public final WebViewQdDelegate compatHelper = new WebViewQdDelegate(this);

    public WebViewQd(Context context, AttributeSet attrs) {
        // Supplies the platform webViewStyle attribute as the default style, the attribute a
        // framework WebView falls back to.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewQd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Static entry points that let the delegate reach the super implementations.
    public static void callSuperOnAttachedToWindowCompat(WebViewQd webView) {
        // Each wrapper dereferences its webView argument without a check, so passing null throws
        // NullPointerException before any superclass code runs.
        webView.super$onAttachedToWindowCompat();
    }

    public static void callSuperOnVisibilityChangedCompat(WebViewQd webView, View changedView, int visibility) {
        // Both the view whose visibility changed and the new visibility value pass through
        // untouched.
        webView.super$onVisibilityChangedCompat(changedView, visibility);
    }

    public static void callSuperOnDetachedFromWindowCompat(WebViewQd webView) {
        webView.super$onDetachedFromWindowCompat();
    }

    public static void callSuperOnFocusChangedCompat(WebViewQd webView, boolean focused, int direction, Rect previouslyFocusedRect) {
        webView.super$onFocusChangedCompat(focused, direction, previouslyFocusedRect);
    }

    public static void callSuperOnSizeChangedCompat(WebViewQd webView, int w, int h, int oldw, int oldh) {
        // New and old sizes keep their (w, h, oldw, oldh) order on the way to the superclass.
        webView.super$onSizeChangedCompat(w, h, oldw, oldh);
    }

    public static void callSuperOnScrollChangedCompat(WebViewQd webView, int l, int t, int oldl, int oldt) {
        webView.super$onScrollChangedCompat(l, t, oldl, oldt);
    }

    public static boolean callSuperDispatchKeyEventCompat(WebViewQd webView, KeyEvent event) {
        // Returns the superclass's handled flag as is, so a caller returning it reports the
        // engine's own decision on the key event.
        return webView.super$dispatchKeyEventCompat(event);
    }

    public static void callSuperDispatchDrawCompat(WebViewQd webView, Canvas canvas) {
        // dispatchDraw and onDraw have separate wrappers, so a caller can run either default
        // drawing pass on its own.
        webView.super$dispatchDrawCompat(canvas);
    }

    public static boolean callSuperOverScrollByCompat(WebViewQd webView, int deltaX, int deltaY, int scrollX, int scrollY,
                                                      int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                                      int maxOverScrollY, boolean isTouchEvent) {
        // All nine arguments reach the superclass in declaration order, and its boolean result is
        // returned unchanged.
        return webView.super$overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public static boolean callSuperOnInterceptTouchEventCompat(WebViewQd webView, MotionEvent event) {
        return webView.super$onInterceptTouchEventCompat(event);
    }

    public static void callSuperComputeScrollCompat(WebViewQd webView) {
        webView.super$computeScrollCompat();
    }

    public static boolean callSuperOnTouchEventCompat(WebViewQd webView, MotionEvent event) {
        // The superclass's consumed flag for the touch event comes back unchanged.
        return webView.super$onTouchEventCompat(event);
    }

    public static boolean callSuperOnKeyDownCompat(WebViewQd webView, int keyCode, KeyEvent event) {
        return webView.super$onKeyDownCompat(keyCode, event);
    }

    public static boolean callSuperOnKeyUpCompat(WebViewQd webView, int keyCode, KeyEvent event) {
        return webView.super$onKeyUpCompat(keyCode, event);
    }

    public static void callSuperOnDrawCompat(WebViewQd webView, Canvas canvas) {
        webView.super$onDrawCompat(canvas);
    }

    public static void callSuperOnConfigurationChangedCompat(WebViewQd webView, Configuration configuration) {
        webView.super$onConfigurationChangedCompat(configuration);
    }

    public static InputConnection callSuperOnCreateInputConnectionCompat(WebViewQd webView, EditorInfo info) {
        // The InputConnection returned is the superclass's own, built for the given EditorInfo; no
        // wrapping happens here.
        return webView.super$onCreateInputConnectionCompat(info);
    }

    public static boolean callSuperOnDragEvent(WebViewQd webView, DragEvent event) {
        // Unlike the other wrappers, this one targets the plain View hook onDragEvent rather than
        // a Compat variant.
        return webView.super$onDragEvent(event);
    }

    private void super$onAttachedToWindowCompat() {
        // These private helpers exist because a super-qualified call can only be written inside
        // the subclass itself; the static wrappers above are their route from outside the class.
        super.onAttachedToWindowCompat();
    }

    private void super$onVisibilityChangedCompat(View changedView, int visibility) {
        super.onVisibilityChangedCompat(changedView, visibility);
    }

    private void super$onDetachedFromWindowCompat() {
        super.onDetachedFromWindowCompat();
    }

    private void super$onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
    }

    private void super$onSizeChangedCompat(int w, int h, int oldw, int oldh) {
        super.onSizeChangedCompat(w, h, oldw, oldh);
    }

    private void super$onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        super.onScrollChangedCompat(l, t, oldl, oldt);
    }

    private boolean super$dispatchKeyEventCompat(KeyEvent event) {
        return super.dispatchKeyEventCompat(event);
    }

    private void super$dispatchDrawCompat(Canvas canvas) {
        super.dispatchDrawCompat(canvas);
    }

    private boolean super$overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                             int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                             boolean isTouchEvent) {
        return super.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private boolean super$onInterceptTouchEventCompat(MotionEvent event) {
        // Same direct super call as the others; the interception decision is the superclass's.
        return super.onInterceptTouchEventCompat(event);
    }

    private void super$computeScrollCompat() {
        super.computeScrollCompat();
    }

    private boolean super$onTouchEventCompat(MotionEvent event) {
        return super.onTouchEventCompat(event);
    }

    private boolean super$onKeyDownCompat(int keyCode, KeyEvent event) {
        return super.onKeyDownCompat(keyCode, event);
    }

    private boolean super$onKeyUpCompat(int keyCode, KeyEvent event) {
        return super.onKeyUpCompat(keyCode, event);
    }

    private void super$onDrawCompat(Canvas canvas) {
        super.onDrawCompat(canvas);
    }

    private void super$onConfigurationChangedCompat(Configuration configuration) {
        super.onConfigurationChangedCompat(configuration);
    }

    private InputConnection super$onCreateInputConnectionCompat(EditorInfo info) {
        return super.onCreateInputConnectionCompat(info);
    }

    private boolean super$onDragEvent(DragEvent event) {
        // Reaches the superclass onDragEvent even if a subclass of WebViewQd overrides it.
        return super.onDragEvent(event);
    }

}
