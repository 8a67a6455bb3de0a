/*
 * Routes each view callback that the EventInterceptor receives back to the host view, choosing one
 * of two dispatch styles by the mode fixed at construction. With mode 0 it calls a static helper
 * on WebViewAndroid and passes the host as the first argument. Otherwise it calls the matching
 * instance method on the host cast to BaseWebView. Arguments go through unchanged, and boolean or
 * InputConnection results are returned exactly as the host produces them. Every call casts host
 * anew, so a host whose type does not fit the mode fails with ClassCastException at the first
 * forwarded event, not in the constructor.
 */
package app.webclient;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsoluteLayout;

import com.vivo.ic.multiwebview.multi.sys.WebViewAndroid;
import com.vivo.ic.webkit.BaseWebView;
import com.vivo.ic.webkit.EventInterceptor;

/**
 * Forwards view events to the host's own implementations: mode 0 targets a
 * WebViewAndroid host, any other mode a BaseWebView host.
 */
public final class WebViewBridge extends EventInterceptor {

    /**
     * View that receives every forwarded call. It is declared as AbsoluteLayout so one field can
     * hold either host type, and it is cast on each call.
     */
    public final AbsoluteLayout host;
    /**
     * Selects the dispatch path: exactly 0 uses the WebViewAndroid helpers, and any other value,
     * negative ones included, uses BaseWebView.
     */
    public final int mode;

    /**
     * Stores both values without checking that host is non-null or that its type fits the mode.
     */
    public WebViewBridge(AbsoluteLayout host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void computeScroll() {
        switch (mode){
            case 0: {
                WebViewAndroid.superComputeScroll((WebViewAndroid) host);
            }
            // This break keeps mode 0 from falling into the default branch, which would cast the
            // same host to BaseWebView and dispatch the call a second time.
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.computeScrollCompat();
            }
            break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        switch (mode){
            case 0: {
                WebViewAndroid.superDispatchDraw((WebViewAndroid) host, canvas);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.dispatchDrawCompat(canvas);
            }
            break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (mode){
            case 0: {
                // Each case returns, which ends the switch, so no break is needed and no path
                // falls through.
                return WebViewAndroid.superDispatchKeyEvent((WebViewAndroid) host, event);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.dispatchKeyEventCompat(event);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnAttachedToWindow((WebViewAndroid) host);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onAttachedToWindowCompat();
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnConfigurationChanged((WebViewAndroid) host, configuration);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onConfigurationChangedCompat(configuration);
            }
            break;
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnCreateInputConnection((WebViewAndroid) host, editorInfo);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onCreateInputConnectionCompat(editorInfo);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnDetachedFromWindow((WebViewAndroid) host);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onDetachedFromWindowCompat();
            }
            break;
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnDragEvent((WebViewAndroid) host, event);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onDragEventCompat(event);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnDraw((WebViewAndroid) host, canvas);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onDrawCompat(canvas);
            }
            break;
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnFocusChanged((WebViewAndroid) host, focused, direction, previouslyFocusedRect);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
            }
            break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnInterceptTouchEvent((WebViewAndroid) host, ev);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onInterceptTouchEventCompat(ev);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnKeyDown((WebViewAndroid) host, keyCode, event);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onKeyDownCompat(keyCode, event);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnKeyUp((WebViewAndroid) host, keyCode, event);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onKeyUpCompat(keyCode, event);
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnOverScrolled((WebViewAndroid) host, scrollX, scrollY, clampedX, clampedY);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onOverScrolledCompat(scrollX, scrollY, clampedX, clampedY);
            }
            break;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnScrollChanged((WebViewAndroid) host, l, t, oldl, oldt);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onScrollChangedCompat(l, t, oldl, oldt);
            }
            break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnSizeChanged((WebViewAndroid) host, w, h, ow, oh);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onSizeChangedCompat(w, h, ow, oh);
            }
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOnTouchEvent((WebViewAndroid) host, ev);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.onTouchEventCompat(ev);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        switch (mode){
            case 0: {
                WebViewAndroid.superOnVisibilityChanged((WebViewAndroid) host, changedView, visibility);
            }
            break;
            default: {
                BaseWebView v = (BaseWebView) host;
                v.onVisibilityChangedCompat(changedView, visibility);
            }
            break;
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        switch (mode){
            case 0: {
                return WebViewAndroid.superOverScrollBy((WebViewAndroid) host, deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            default: {
                BaseWebView v = (BaseWebView) host;
                return v.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
        }
    }
}
