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

/**
 * Forwards each view callback to the matching static compat helper on WebViewQd, passing the
 * wrapped instance and all arguments unchanged.
 */
public final class WebViewQdDelegate extends EventInterceptor {
    public final WebViewQd webViewQd;

    /**
     * The instance is kept for every forwarded call; nothing here checks it for null.
     */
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
        return WebViewQd.callSuperOnDragEvent(this.webViewQd, dragEvent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        WebViewQd.callSuperOnDrawCompat(this.webViewQd, canvas);
    }

    @Override
    public final void onFocusChanged(boolean z, int i, Rect rect) {
        WebViewQd.callSuperOnFocusChangedCompat(this.webViewQd, z, i, rect);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return WebViewQd.callSuperOnInterceptTouchEventCompat(this.webViewQd, motionEvent);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        return WebViewQd.callSuperOnKeyDownCompat(this.webViewQd, i, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        return WebViewQd.callSuperOnKeyUpCompat(this.webViewQd, i, keyEvent);
    }

    /**
     * Unlike the other callbacks, this one has no compat helper and goes through reflection
     * instead.
     */
    @Override
    public final void onOverScrolled(int i, int i2, boolean z, boolean z2) {
        // Calls the web view's super implementation through reflection
        WebViewQd webViewQd = this.webViewQd;
        // A new Reflector is built on every call, so the method lookup is repeated each time.
        Reflector reflector = Reflector.forObject(webViewQd.getWebView());
        // The parameter types must match the target exactly: two ints then two booleans, as
        // primitives.
        reflector.bindMethod("super_onOverScrolled", new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE});
        // If the method cannot be bound, the over-scroll is dropped without any error.
        if (reflector.isInvalid()) {
            return;
        }
        // Arguments are boxed to match the bound signature, in the same order they arrived.
        reflector.invoke(webViewQd.getWebView(), Integer.valueOf(i), Integer.valueOf(i2), Boolean.valueOf(z), Boolean.valueOf(z2));
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        WebViewQd.callSuperOnScrollChangedCompat(this.webViewQd, i, i2, i3, i4);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        WebViewQd.callSuperOnSizeChangedCompat(this.webViewQd, i, i2, i3, i4);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return WebViewQd.callSuperOnTouchEventCompat(this.webViewQd, motionEvent);
    }

    @Override
    public final void onVisibilityChanged(View view, int i) {
        WebViewQd.callSuperOnVisibilityChangedCompat(this.webViewQd, view, i);
    }

    @Override
    public final boolean overScrollBy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z) {
        return WebViewQd.callSuperOverScrollByCompat(this.webViewQd, i, i2, i3, i4, i5, i6, i7, i8, z);
    }
}
