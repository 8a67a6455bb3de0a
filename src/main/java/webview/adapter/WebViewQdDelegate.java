/*
 * Forwards view callbacks received as an EventInterceptor to static helpers on WebViewQd whose
 * names start with callSuper. Each call passes the stored WebViewQd first, then the arguments in
 * the same order, and returns the helper's result where there is one. onOverScrolled differs: it
 * finds a method named super_onOverScrolled on the object from getWebView by reflection and
 * invokes it. The wrapped WebViewQd is fixed at construction and shared by every call.
 */
package webview.adapter;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.ui2.Reflector;

import com.vivo.ic.multiwebview.multi.qd.WebViewQd;
import com.vivo.ic.webkit.EventInterceptor;

public final class WebViewQdDelegate extends EventInterceptor {
    /**
     * Set once in the constructor; onOverScrolled dereferences it directly, so it must be non-null
     * there.
     */
    public final WebViewQd webViewQd;

    public WebViewQdDelegate(WebViewQd webViewQd) {
        this.webViewQd = webViewQd;
    }

    @Override
    public final void computeScroll() {
        WebViewQd.callSuperComputeScrollCompat(this.webViewQd);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        WebViewQd.callSuperDispatchDrawCompat(this.webViewQd, canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returns the helper's result directly, so whether the key event counts as handled is
        // decided entirely there.
        return WebViewQd.callSuperDispatchKeyEventCompat(this.webViewQd, keyEvent);
    }

    @Override
    public final void onAttachedToWindow() {
        WebViewQd.callSuperOnAttachedToWindowCompat(this.webViewQd);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        WebViewQd.callSuperOnConfigurationChangedCompat(this.webViewQd, configuration);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return WebViewQd.callSuperOnCreateInputConnectionCompat(this.webViewQd, editorInfo);
    }

    @Override
    public final void onDetachedFromWindow() {
        WebViewQd.callSuperOnDetachedFromWindowCompat(this.webViewQd);
    }

    @Override
    public final boolean onDragEvent(DragEvent dragEvent) {
        // Forwards through callSuperOnDragEvent, the one helper here without the Compat suffix;
        // arguments and result pass unchanged.
        return WebViewQd.callSuperOnDragEvent(this.webViewQd, dragEvent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        WebViewQd.callSuperOnDrawCompat(this.webViewQd, canvas);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        WebViewQd.callSuperOnFocusChangedCompat(this.webViewQd, gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return WebViewQd.callSuperOnInterceptTouchEventCompat(this.webViewQd, motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return WebViewQd.callSuperOnKeyDownCompat(this.webViewQd, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return WebViewQd.callSuperOnKeyUpCompat(this.webViewQd, keyCode, keyEvent);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Calls the web view's super implementation through reflection
        WebViewQd webViewQd = this.webViewQd;
        // The reflector is rebuilt and the method looked up again on every over-scroll event;
        // nothing is cached between calls.
        Reflector reflector = Reflector.forObject(webViewQd.getWebView());
        // Integer.TYPE and Boolean.TYPE are the classes of the primitives int and boolean, so the
        // lookup targets a method taking (int, int, boolean, boolean).
        reflector.bindMethod("super_onOverScrolled", new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE});
        // If isInvalid reports true after binding, the event is dropped silently, with no
        // exception and no fallback call.
        if (reflector.isInvalid()) {
            return;
        }
        // The primitives are boxed because a reflective invoke takes Object arguments; getWebView
        // is called again here to supply the invocation target.
        reflector.invoke(webViewQd.getWebView(), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Boolean.valueOf(clampedX), Boolean.valueOf(clampedY));
    }

    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        WebViewQd.callSuperOnScrollChangedCompat(this.webViewQd, left, top, oldLeft, oldTop);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        WebViewQd.callSuperOnSizeChangedCompat(this.webViewQd, width, height, oldWidth, oldHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return WebViewQd.callSuperOnTouchEventCompat(this.webViewQd, motionEvent);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        WebViewQd.callSuperOnVisibilityChangedCompat(this.webViewQd, changedView, visibility);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // All nine arguments are forwarded unchanged, and the helper's boolean becomes this
        // method's return value.
        return WebViewQd.callSuperOverScrollByCompat(this.webViewQd, deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
