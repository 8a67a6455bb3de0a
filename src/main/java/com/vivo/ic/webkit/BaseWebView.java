/*
 * Wraps one AbsWebView backend in an AbsoluteLayout and forwards nearly the whole web view API to
 * it. The constructor picks the backend (WebViewQdAdapter or WebViewAndroidAdapter) from a
 * WebViewChecker flag, gives it the shared EventInterceptor and adds the backend's view as a
 * child. destroy() drops the backend; after that isDestroyed() is true and each forwarding method
 * either does nothing or returns a default such as null, false, 0, an empty string or an empty
 * array. Overridden View callbacks are final and only call super, while their *Compat twins
 * forward to the interceptor's listener when one is set. Static helpers choose WebViewQd or the
 * platform WebView on each call.
 */
package com.vivo.ic.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import app.webclient.WebViewBridge;
import webview.loader.WebViewChecker;

import com.vivo.ic.multiwebview.multi.qd.WebViewQd;
import com.vivo.ic.multiwebview.multi.qd.WebViewQdAdapter;
import com.vivo.ic.multiwebview.multi.sys.WebViewAndroidAdapter;

import java.util.Map;

public class BaseWebView extends AbsoluteLayout implements AbsWebView {

	/**
	 * The active backend, and the only state isDestroyed() checks: it is null from the moment
	 * destroy() runs, and every forwarding method tests it before use.
	 */
	protected AbsWebView mAbsWebView;
	/**
	 * Built in a field initializer, so it already exists when the constructor body hands it to the
	 * backend. The *Compat methods read its listener field directly rather than going through the
	 * backend.
	 */
	protected EventInterceptor mInterceptor = new WebViewBridge(this, 1);

	public BaseWebView(Context context, AttributeSet attrs) {
		// Supplies the platform's default web view style attribute as defStyle, so both
		// constructors end in the three-argument one.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// createAbsWebView is public and overridable and runs inside the constructor, so an
		// override runs before any subclass field initializers have run.
		mAbsWebView = createAbsWebView(context, attrs, defStyle);
		// Must come after creation; the backend receives the same interceptor object whose
		// listener the *Compat methods consult, so both sides share one listener.
		mAbsWebView.setEventInterceptor(mInterceptor);
		// The backend's own view is added as a child sized to match this layout in both
		// directions; the wrapper itself draws no web content.
		addView(mAbsWebView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public PrintDocumentAdapter createPrintDocumentAdapter() {
		// Returns null instead of reaching into a destroyed backend; the other value-returning
		// forwarders follow the same guard-then-default shape.
		return !isDestroyed() ? mAbsWebView.createPrintDocumentAdapter() : null;
	}

	@Override
	public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
		return !isDestroyed() ? mAbsWebView
				.createPrintDocumentAdapter(documentName) : null;
	}

	@Override
	public void loadUrl(String url) {
		if (!isDestroyed()) {
			mAbsWebView.loadUrl(url);
		}
	}

	@Override
	public void loadUrl(String url, Map additionalHttpHeaders) {
		if (!isDestroyed()) {
			mAbsWebView.loadUrl(url, additionalHttpHeaders);
		}
	}

	@Override
	public void saveWebArchive(String filename) {
		if (!isDestroyed()) {
			mAbsWebView.saveWebArchive(filename);
		}
	}

	@Override
	public void saveWebArchive(String basename, boolean autoname,
			ValueCallback<String> callback) {
		// After destroy() the callback is never invoked, because the call is dropped before
		// reaching the backend.
		if (!isDestroyed()) {
			mAbsWebView.saveWebArchive(basename, autoname, callback);
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		// Updates this layout first, then mirrors the value onto the inner web view so the wrapper
		// and its child agree; after destroy() only the layout changes.
		super.setFocusable(focusable);
		if (!isDestroyed()) {
			mAbsWebView.getWebView().setFocusable(focusable);
		}
	}

	@Override
	public void setFocusable(int focusable) {
		// Same mirroring as the boolean form, for the int focusability constants of View.
		super.setFocusable(focusable);
		if (!isDestroyed()) {
			mAbsWebView.getWebView().setFocusable(focusable);
		}
	}

	public static void clearClientCertPreferences(Runnable onCleared) {
		// Static methods have no backend instance, so each one re-checks
		// WebViewChecker.isV5Enabled() on every call to pick WebViewQd or the platform WebView.
		if (WebViewChecker.isV5Enabled()) {
			WebViewQd.clearClientCertPreferences(onCleared);
		} else {
			WebView.clearClientCertPreferences(onCleared);
		}
	}

	public static void enableSlowWholeDocumentDraw() {
		if (WebViewChecker.isV5Enabled()) {
			WebViewQd.enableSlowWholeDocumentDraw();
		} else {
			WebView.enableSlowWholeDocumentDraw();
		}
	}

	public static String findAddress(String addr) {
		// Returns whatever the chosen implementation returns, including its result for input that
		// holds no address.
		return WebViewChecker.isV5Enabled() ? WebViewQd.findAddress(addr)
				: WebView.findAddress(addr);
	}

	public static void setWebContentsDebuggingEnabled(boolean enabled) {
		if (WebViewChecker.isV5Enabled()) {
			WebViewQd.setWebContentsDebuggingEnabled(enabled);
		} else {
			WebView.setWebContentsDebuggingEnabled(enabled);
		}
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		if (!isDestroyed()) {
			mAbsWebView.addJavascriptInterface(object, name);
		}
	}

	@Override
	public boolean canGoBack() {
		// Reports false once destroyed, so back-navigation code treats a destroyed view as having
		// no history.
		return !isDestroyed() ? mAbsWebView.canGoBack() : false;
	}

	@Override
	public boolean canGoBackOrForward(int steps) {
		return !isDestroyed() ? mAbsWebView.canGoBackOrForward(steps) : false;
	}

	@Override
	public boolean canGoForward() {
		return !isDestroyed() ? mAbsWebView.canGoForward() : false;
	}

	@Override
	public boolean canZoomIn() {
		return !isDestroyed() ? mAbsWebView.canZoomIn() : false;
	}

	@Override
	public boolean canZoomOut() {
		return !isDestroyed() ? mAbsWebView.canZoomOut() : false;
	}

	@Override
	public Picture capturePicture() {
		return !isDestroyed() ? mAbsWebView.capturePicture() : null;
	}

	@Override
	public void clearCache(boolean includeDiskFiles) {
		if (!isDestroyed()) {
			mAbsWebView.clearCache(includeDiskFiles);
		}
	}

	@Override
	public void clearFormData() {
		if (!isDestroyed()) {
			mAbsWebView.clearFormData();
		}
	}

	@Override
	public void clearHistory() {
		if (!isDestroyed()) {
			mAbsWebView.clearHistory();
		}
	}

	@Override
	public void clearMatches() {
		if (!isDestroyed()) {
			mAbsWebView.clearMatches();
		}
	}

	@Override
	public void clearSslPreferences() {
		if (!isDestroyed()) {
			mAbsWebView.clearSslPreferences();
		}
	}

	@Override
	public void clearView() {
		if (!isDestroyed()) {
			mAbsWebView.clearView();
		}
	}

	@Override
	public int computeHorizontalScrollOffset() {
		// Scroll metrics report 0 after destroy(), which a caller sees as an empty, unscrollable
		// page.
		return !isDestroyed() ? mAbsWebView.computeHorizontalScrollOffset() : 0;
	}

	@Override
	public int computeHorizontalScrollRange() {
		return !isDestroyed() ? mAbsWebView.computeHorizontalScrollRange() : 0;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
	}

	public void computeScrollCompat() {
		// Only the interceptor's listener is called; neither super nor the backend is involved,
		// and with no listener nothing happens.
		if (mInterceptor.listener != null) {
			mInterceptor.listener.computeScroll();
		}
	}

	@Override
	public int computeVerticalScrollExtent() {
		return !isDestroyed() ? mAbsWebView.computeVerticalScrollExtent() : 0;
	}

	@Override
	public int computeVerticalScrollOffset() {
		return !isDestroyed() ? mAbsWebView.computeVerticalScrollOffset() : 0;
	}

	@Override
	public int computeVerticalScrollRange() {
		return !isDestroyed() ? mAbsWebView.computeVerticalScrollRange() : 0;
	}

	@Override
	public WebBackForwardList2 copyBackForwardList() {
		// Returns null after destroy(), so callers must check before walking the history list.
		return !isDestroyed() ? mAbsWebView.copyBackForwardList() : null;
	}

	public AbsWebView createAbsWebView(Context context, AttributeSet attrs,
			int defStyle) {
		AbsWebView absWebView;
		// Reads the v5Enabled flag field directly, whereas the static helpers call isV5Enabled().
		// In this class the backend is chosen only here, so it stays fixed for the instance's
		// lifetime.
		if (WebViewChecker.v5Enabled.booleanValue()) {
			absWebView = new WebViewQdAdapter(context, attrs, defStyle);
		} else {
			absWebView = new WebViewAndroidAdapter(context, attrs, defStyle);
		}
		return absWebView;
	}

	@Override
	public void destroy() {
		// The guard makes destroy idempotent: a second call finds mAbsWebView null and does
		// nothing.
		if (!isDestroyed()) {
			mAbsWebView.destroy();
			// Clearing the reference is what flips isDestroyed(); the backend's view is not
			// removed from this layout here.
			mAbsWebView = null;
		}
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void dispatchDrawCompat(Canvas canvas) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.dispatchDraw(canvas);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public boolean dispatchKeyEventCompat(KeyEvent event) {
		// With no listener it returns false rather than super's result, so the event is reported
		// as unhandled.
		return mInterceptor.listener != null ? mInterceptor.listener
				.dispatchKeyEvent(event) : false;
	}

	@Override
	public void documentHasImages(Message response) {
		if (!isDestroyed()) {
			mAbsWebView.documentHasImages(response);
		}
	}

	@Override
	public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
		if (!isDestroyed()) {
			mAbsWebView.evaluateJavascript(script, resultCallback);
		}
	}

	@Override
	public int findAll(String find) {
		return !isDestroyed() ? mAbsWebView.findAll(find) : 0;
	}

	@Override
	public void findAllAsync(String find) {
		if (!isDestroyed()) {
			mAbsWebView.findAllAsync(find);
		}
	}

	@Override
	public void findNext(boolean forward) {
		if (!isDestroyed()) {
			mAbsWebView.findNext(forward);
		}
	}

	@Override
	public void flingScroll(int vx, int vy) {
		if (!isDestroyed()) {
			mAbsWebView.flingScroll(vx, vy);
		}
	}

	@Override
	public void freeMemory() {
		if (!isDestroyed()) {
			mAbsWebView.freeMemory();
		}
	}

	/**
	 * Exposes the backend itself, bypassing the destroyed guard; it returns null after destroy(),
	 * so callers must check.
	 */
	public AbsWebView getAbsWebView() {
		return mAbsWebView;
	}

	@Override
	public SslCertificate getCertificate() {
		return !isDestroyed() ? mAbsWebView.getCertificate() : null;
	}

	@Override
	public int getContentHeight() {
		return !isDestroyed() ? mAbsWebView.getContentHeight() : 0;
	}

	@Override
	public Bitmap getFavicon() {
		return !isDestroyed() ? mAbsWebView.getFavicon() : null;
	}

	@Override
	public HitTestResult getHitTestResult() {
		return !isDestroyed() ? mAbsWebView.getHitTestResult() : null;
	}

	@Override
	public String[] getHttpAuthUsernamePassword(String host, String realm) {
		// Returns an empty array rather than null after destroy(), so callers can take its length
		// without a null check.
		return !isDestroyed() ? mAbsWebView.getHttpAuthUsernamePassword(host,
				realm) : new String[0];
	}

	@Override
	public String getOriginalUrl() {
		// URL-like and title getters return "" after destroy() instead of null.
		return !isDestroyed() ? mAbsWebView.getOriginalUrl() : "";
	}

	@Override
	public int getProgress() {
		return !isDestroyed() ? mAbsWebView.getProgress() : 0;
	}

	@Override
	public float getScale() {
		// Returns 0.0f after destroy(); a caller dividing by the scale must handle that.
		return !isDestroyed() ? mAbsWebView.getScale() : 0.0f;
	}

	@Override
	public WebSettings2 getSettings() {
		return !isDestroyed() ? mAbsWebView.getSettings() : null;
	}

	@Override
	public String getTitle() {
		return !isDestroyed() ? mAbsWebView.getTitle() : "";
	}

	@Override
	public String getUrl() {
		return !isDestroyed() ? mAbsWebView.getUrl() : "";
	}

	@Override
	public View getView() {
		// Returns this wrapper, not the backend's view, so callers that place getView() in a
		// hierarchy add the layout that holds the web view; getWebView() gives the inner view.
		return this;
	}

	@Override
	public WebChromeClient2 getWebChromeClient() {
		return !isDestroyed() ? mAbsWebView.getWebChromeClient() : null;
	}

	@Override
	public View getWebView() {
		// The inner backend view, or null after destroy(); the focus setters call this same method
		// on the backend directly.
		return !isDestroyed() ? mAbsWebView.getWebView() : null;
	}

	@Override
	public WebViewClient2 getWebViewClient() {
		return !isDestroyed() ? mAbsWebView.getWebViewClient() : null;
	}

	@Override
	public void goBack() {
		if (!isDestroyed()) {
			mAbsWebView.goBack();
		}
	}

	@Override
	public void goBackOrForward(int steps) {
		if (!isDestroyed()) {
			mAbsWebView.goBackOrForward(steps);
		}
	}

	@Override
	public void goForward() {
		if (!isDestroyed()) {
			mAbsWebView.goForward();
		}
	}

	@Override
	public void invokeZoomPicker() {
		if (!isDestroyed()) {
			mAbsWebView.invokeZoomPicker();
		}
	}

	public boolean isDestroyed() {
		// The destroyed state is nothing more than a null backend; there is no separate flag to
		// reset.
		return mAbsWebView == null;
	}

	@Override
	public boolean isPrivateBrowsingEnabled() {
		return !isDestroyed() ? mAbsWebView.isPrivateBrowsingEnabled() : false;
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		if (!isDestroyed()) {
			mAbsWebView.loadData(data, mimeType, encoding);
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		if (!isDestroyed()) {
			mAbsWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
					historyUrl);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void onAttachedToWindowCompat() {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onAttachedToWindow();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onConfigurationChangedCompat(Configuration newConfig) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return super.onCreateInputConnection(outAttrs);
	}

	public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
		// Unlike the key and touch variants, this falls back to the layout's own super
		// implementation when no listener is set.
		return mInterceptor.listener != null ? mInterceptor.listener
				.onCreateInputConnection(outAttrs) : super
				.onCreateInputConnection(outAttrs);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onDetachedFromWindowCompat() {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onDetachedFromWindow();
		}
	}

	@Override
	public final boolean onDragEvent(DragEvent event) {
		return super.onDragEvent(event);
	}

	public boolean onDragEventCompat(DragEvent event) {
		// Also falls back to super rather than to false, so drag handling keeps the default View
		// behaviour without a listener.
		return mInterceptor.listener != null ? mInterceptor.listener
				.onDragEvent(event) : super.onDragEvent(event);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void onDrawCompat(Canvas canvas) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onDraw(canvas);
		}
	}

	@Override
	public final void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	public void onFocusChangedCompat(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onFocusChanged(focused, direction,
					previouslyFocusedRect);
		}
	}

	public boolean onInterceptTouchEventCompat(MotionEvent ev) {
		// Returns false, meaning no interception, when no listener is set.
		return mInterceptor.listener != null ? mInterceptor.listener
				.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
		// The key and touch *Compat methods return false without a listener and never consult
		// super or the backend.
		return mInterceptor.listener != null ? mInterceptor.listener
				.onKeyDown(keyCode, event) : false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
		return mInterceptor.listener != null ? mInterceptor.listener
				.onKeyUp(keyCode, event) : false;
	}

	@Override
	public final void onOverScrolled(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	public void onOverScrolledCompat(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onOverScrolled(scrollX, scrollY, clampedX,
					clampedY);
		}
	}

	@Override
	public void onPause() {
		if (!isDestroyed()) {
			// Lifecycle calls are forwarded only while the backend exists; pausing a destroyed
			// view is silently ignored.
			mAbsWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (!isDestroyed()) {
			mAbsWebView.onResume();
		}
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
	}

	public void onSizeChangedCompat(int w, int h, int ow, int oh) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onSizeChanged(w, h, ow, oh);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public boolean onTouchEventCompat(MotionEvent event) {
		return mInterceptor.listener != null ? mInterceptor.listener
				.onTouchEvent(event) : false;
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	public void onVisibilityChangedCompat(View changedView, int visibility) {
		if (mInterceptor.listener != null) {
			mInterceptor.listener.onVisibilityChanged(changedView, visibility);
		}
	}

	public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// All nine arguments pass to the listener unchanged; with no listener the result is false.
		return mInterceptor.listener != null ? mInterceptor.listener
				.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
						scrollRangeY, maxOverScrollX, maxOverScrollY,
						isTouchEvent) : false;
	}

	@Override
	public boolean overlayHorizontalScrollbar() {
		return !isDestroyed() ? mAbsWebView.overlayHorizontalScrollbar() : false;
	}

	@Override
	public boolean overlayVerticalScrollbar() {
		return !isDestroyed() ? mAbsWebView.overlayVerticalScrollbar() : false;
	}

	@Override
	public boolean pageDown(boolean bottom) {
		return !isDestroyed() ? mAbsWebView.pageDown(bottom) : false;
	}

	@Override
	public boolean pageUp(boolean top) {
		return !isDestroyed() ? mAbsWebView.pageUp(top) : false;
	}

	@Override
	public void pauseTimers() {
		if (!isDestroyed()) {
			mAbsWebView.pauseTimers();
		}
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		if (!isDestroyed()) {
			mAbsWebView.postUrl(url, postData);
		}
	}

	@Override
	public void postVisualStateCallback(long requestId,
			VisualStateCallback callback) {
		if (!isDestroyed()) {
			mAbsWebView.postVisualStateCallback(requestId, callback);
		}
	}

	@Override
	public void reload() {
		if (!isDestroyed()) {
			mAbsWebView.reload();
		}
	}

	@Override
	public void removeJavascriptInterface(String name) {
		if (!isDestroyed()) {
			mAbsWebView.removeJavascriptInterface(name);
		}
	}

	@Override
	public void requestFocusNodeHref(Message response) {
		if (!isDestroyed()) {
			mAbsWebView.requestFocusNodeHref(response);
		}
	}

	@Override
	public void requestImageRef(Message response) {
		if (!isDestroyed()) {
			mAbsWebView.requestImageRef(response);
		}
	}

	@Override
	public WebBackForwardList2 restoreState(Bundle inState) {
		// Returns null after destroy(), and the bundle is left untouched in that case.
		return !isDestroyed() ? mAbsWebView.restoreState(inState) : null;
	}

	@Override
	public void resumeTimers() {
		if (!isDestroyed()) {
			mAbsWebView.resumeTimers();
		}
	}

	@Override
	public void savePassword(String host, String username, String password) {
		if (!isDestroyed()) {
			mAbsWebView.savePassword(host, username, password);
		}
	}

	@Override
	public WebBackForwardList2 saveState(Bundle outState) {
		return !isDestroyed() ? mAbsWebView.saveState(outState) : null;
	}

	@Override
	public void setCertificate(SslCertificate certificate) {
		if (!isDestroyed()) {
			mAbsWebView.setCertificate(certificate);
		}
	}

	@Override
	public void setDownloadListener(DownloadListener2 listener) {
		if (!isDestroyed()) {
			mAbsWebView.setDownloadListener(listener);
		}
	}

	@Override
	public void setEventInterceptor(EventInterceptor interceptor) {
		// Replaces only the backend's interceptor; mInterceptor, and with it the listener the
		// *Compat methods read, stays the one created with this view.
		if (!isDestroyed()) {
			mAbsWebView.setEventInterceptor(interceptor);
		}
	}

	@Override
	public void setFindListener(FindListener listener) {
		if (!isDestroyed()) {
			mAbsWebView.setFindListener(listener);
		}
	}

	@Override
	public void setFocusableInTouchMode(boolean focusableInTouchMode) {
		// Mirrors the value onto the inner web view, as setFocusable does, so touch-mode focus
		// matches on both views.
		super.setFocusableInTouchMode(focusableInTouchMode);
		if (!isDestroyed()) {
			mAbsWebView.getWebView().setFocusableInTouchMode(
					focusableInTouchMode);
		}
	}

	@Override
	public void setHorizontalScrollbarOverlay(boolean overlay) {
		if (!isDestroyed()) {
			mAbsWebView.setHorizontalScrollbarOverlay(overlay);
		}
	}

	@Override
	public void setHttpAuthUsernamePassword(String host, String realm,
			String username, String password) {
		if (!isDestroyed()) {
			mAbsWebView.setHttpAuthUsernamePassword(host, realm, username,
					password);
		}
	}

	@Override
	public void setInitialScale(int scaleInPercent) {
		// The percentage is passed to the backend unchanged; this class does no range checking.
		if (!isDestroyed()) {
			mAbsWebView.setInitialScale(scaleInPercent);
		}
	}

	@Override
	public void setNetworkAvailable(boolean networkUp) {
		if (!isDestroyed()) {
			mAbsWebView.setNetworkAvailable(networkUp);
		}
	}

	@Override
	public void setPictureListener(PictureListener listener) {
		if (!isDestroyed()) {
			mAbsWebView.setPictureListener(listener);
		}
	}

	@Override
	public void setVerticalScrollbarOverlay(boolean overlay) {
		if (!isDestroyed()) {
			mAbsWebView.setVerticalScrollbarOverlay(overlay);
		}
	}

	@Override
	public void setWebChromeClient(WebChromeClient2 client) {
		if (!isDestroyed()) {
			mAbsWebView.setWebChromeClient(client);
		}
	}

	@Override
	public void setWebViewClient(WebViewClient2 client) {
		if (!isDestroyed()) {
			mAbsWebView.setWebViewClient(client);
		}
	}

	@Override
	public boolean showFindDialog(String text, boolean showIme) {
		// Returns false after destroy(), which callers see as the dialog not being shown.
		return !isDestroyed() ? mAbsWebView.showFindDialog(text, showIme)
				: false;
	}

	@Override
	public void stopLoading() {
		if (!isDestroyed()) {
			mAbsWebView.stopLoading();
		}
	}

	@Override
	public void zoomBy(float zoomFactor) {
		if (!isDestroyed()) {
			mAbsWebView.zoomBy(zoomFactor);
		}
	}

	@Override
	public boolean zoomIn() {
		// Zoom results are false after destroy(), which callers read as no zoom having happened.
		return !isDestroyed() ? mAbsWebView.zoomIn() : false;
	}

	@Override
	public boolean zoomOut() {
		return !isDestroyed() ? mAbsWebView.zoomOut() : false;
	}

}
