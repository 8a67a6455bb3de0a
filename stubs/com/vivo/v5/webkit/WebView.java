/*
 * Keeps a list of WebHistoryItem entries and a current index (-1 when empty) as its only page
 * state: loadUrl, postUrl and loadDataWithBaseURL with a non-null history URL drop the entries
 * after the current one and append, so loading C after A, B and one goBack leaves A, C at index 1.
 * Back and forward moves happen only when current plus steps lands inside the list, and
 * clearHistory keeps just the current entry. Nothing is rendered: most page calls have empty
 * bodies or fixed answers, value callbacks get null, the four static calls go to
 * android.webkit.WebView, and the Compat methods run the FrameLayout and View handling.
 */
package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the V5 web core's view (com.vivo.v5.webkit.WebView). The core, a whole browser
 * engine, is not rebuilt (V5Loader never loads it, so the app takes the system WebView): this view
 * renders nothing; it keeps the pages asked for as its history, its clients and settings, and its
 * *Compat hooks run the plain View handling. The static calls go to the system WebView.
 */
public class WebView extends FrameLayout {
    /** Find-result listener type of the core. */
    public interface FindListener {
    }

    /** Picture listener type of the core. */
    public interface PictureListener {
    }

    /** What was hit at a point: the core reports nothing (no page is drawn). */
    public static class HitTestResult {
        public String getExtra() {
            return null;
        }
    }

    private final WebSettings settings = new WebSettings();
    private final List<WebHistoryItem> history = new ArrayList<>();
    private int current = -1;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private DownloadListener downloadListener;
    private FindListener findListener;
    private PictureListener pictureListener;
    private SslCertificate certificate;
    private boolean horizontalScrollbarOverlay;
    private boolean verticalScrollbarOverlay;

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void clearClientCertPreferences(Runnable onCleared) {
        android.webkit.WebView.clearClientCertPreferences(onCleared);
    }

    public static void enableSlowWholeDocumentDraw() {
        android.webkit.WebView.enableSlowWholeDocumentDraw();
    }

    public static String findAddress(String addr) {
        return android.webkit.WebView.findAddress(addr);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public View getWebView() {
        return this;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void setFindListener(FindListener listener) {
        findListener = listener;
    }

    public void setPictureListener(PictureListener listener) {
        pictureListener = listener;
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loadUrl(url);
    }

    /** A new page drops the forward entries and becomes the current one. */
    public void loadUrl(String url) {
        while (history.size() > current + 1) {
            history.remove(history.size() - 1);
        }
        history.add(new WebHistoryItem(url, url));
        current = history.size() - 1;
    }

    public void postUrl(String url, byte[] postData) {
        loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (historyUrl != null) {
            loadUrl(historyUrl);
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onReceiveValue(null);
        }
    }

    public void saveWebArchive(String filename) {
    }

    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    public void documentHasImages(Message response) {
        if (response != null) {
            response.arg1 = 0;
            response.sendToTarget();
        }
    }

    public WebBackForwardList saveState(Bundle outState) {
        return copyBackForwardList();
    }

    public WebBackForwardList restoreState(Bundle inState) {
        return copyBackForwardList();
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(history, current);
    }

    public boolean canGoBackOrForward(int steps) {
        int target = current + steps;
        return target >= 0 && target < history.size();
    }

    public void goBackOrForward(int steps) {
        if (canGoBackOrForward(steps)) {
            current += steps;
        }
    }

    public boolean canGoBack() {
        return canGoBackOrForward(-1);
    }

    public boolean canGoForward() {
        return canGoBackOrForward(1);
    }

    public void goBack() {
        goBackOrForward(-1);
    }

    public void goForward() {
        goBackOrForward(1);
    }

    public void clearHistory() {
        WebHistoryItem item = current >= 0 ? history.get(current) : null;
        history.clear();
        current = -1;
        if (item != null) {
            history.add(item);
            current = 0;
        }
    }

    public String getUrl() {
        return current >= 0 ? history.get(current).getUrl() : null;
    }

    public String getOriginalUrl() {
        return current >= 0 ? history.get(current).getOriginalUrl() : null;
    }

    public String getTitle() {
        return getUrl();
    }

    public Bitmap getFavicon() {
        return null;
    }

    public int getProgress() {
        return 100;
    }

    public int getContentHeight() {
        return 0;
    }

    public boolean pageUp(boolean top) {
        return false;
    }

    public boolean pageDown(boolean bottom) {
        return false;
    }

    public void setCertificate(SslCertificate certificate) {
        this.certificate = certificate;
    }

    public SslCertificate getCertificate() {
        return certificate;
    }

    public void clearView() {
    }

    public Picture capturePicture() {
        return new Picture();
    }

    public float getScale() {
        return getResources().getDisplayMetrics().density;
    }

    public void setInitialScale(int scaleInPercent) {
    }

    public void invokeZoomPicker() {
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult();
    }

    public void requestFocusNodeHref(Message hrefMsg) {
    }

    public void requestImageRef(Message msg) {
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void freeMemory() {
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void clearFormData() {
    }

    public void clearSslPreferences() {
    }

    public void findNext(boolean forward) {
    }

    public int findAll(String find) {
        return 0;
    }

    public void findAllAsync(String find) {
    }

    public void setNetworkAvailable(boolean networkUp) {
    }

    public boolean isPrivateBrowsingEnabled() {
        return false;
    }

    public boolean showFindDialog(String text, boolean showIme) {
        return false;
    }

    public void clearMatches() {
    }

    public void flingScroll(int vx, int vy) {
    }

    public boolean canZoomIn() {
        return false;
    }

    public boolean canZoomOut() {
        return false;
    }

    public boolean zoomIn() {
        return false;
    }

    public boolean zoomOut() {
        return false;
    }

    public void zoomBy(float zoomFactor) {
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        horizontalScrollbarOverlay = overlay;
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        verticalScrollbarOverlay = overlay;
    }

    public boolean overlayHorizontalScrollbar() {
        return horizontalScrollbarOverlay;
    }

    public boolean overlayVerticalScrollbar() {
        return verticalScrollbarOverlay;
    }

    public void stopLoading() {
    }

    public void reload() {
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void removeJavascriptInterface(String name) {
    }

    public void destroy() {
        history.clear();
        current = -1;
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
    }

    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return null;
    }

    public void savePassword(String host, String username, String password) {
    }

    public int getScrollXCompat() {
        return getScrollX();
    }

    public int getScrollYCompat() {
        return getScrollY();
    }

    public void onAttachedToWindowCompat() {
        super.onAttachedToWindow();
    }

    public void onVisibilityChangedCompat(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void onDetachedFromWindowCompat() {
        super.onDetachedFromWindow();
    }

    public void onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void onSizeChangedCompat(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean dispatchKeyEventCompat(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void dispatchDrawCompat(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    public boolean onInterceptTouchEventCompat(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void computeScrollCompat() {
        super.computeScroll();
    }

    public boolean onTouchEventCompat(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void onDrawCompat(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onConfigurationChangedCompat(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public InputConnection onCreateInputConnectionCompat(EditorInfo info) {
        return super.onCreateInputConnection(info);
    }
}
