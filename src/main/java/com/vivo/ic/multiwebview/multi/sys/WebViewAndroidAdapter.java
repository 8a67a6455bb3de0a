/*
 * Implements AbsWebView on top of one WebViewAndroid, created in the constructor, and forwards
 * most calls straight to it. Library-side clients and listeners are wrapped in adapter objects
 * before they reach the view, and platform results such as the back/forward list, hit test result
 * and settings are wrapped back into library types, with null lists and hit results passed through
 * as null. The client setters keep the objects as given, so the getters return those rather than
 * the wrappers. The four scroll metrics that WebView keeps protected are reached by reflection,
 * and the event interceptor is handed down to the view for wiring.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import app.webclient.ChromeClientDelegate;
import app.webclient.DelegatingWebViewClient;
import app.webclient.DownloadListenerAdapter;
import app.webclient.NoOpFindListener;
import app.webclient.NoOpPictureListener;
import app.webclient.NoOpVisualStateCallback;
import app.webclient.WebSettingsAdapter;

import app.ui2.Reflector;

import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.DownloadListener2;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.ic.webkit.FindListener;
import com.vivo.ic.webkit.HitTestResult;
import com.vivo.ic.webkit.PictureListener;
import com.vivo.ic.webkit.VisualStateCallback;
import com.vivo.ic.webkit.WebBackForwardList2;
import com.vivo.ic.webkit.WebChromeClient2;
import com.vivo.ic.webkit.WebSettings2;
import com.vivo.ic.webkit.WebViewClient2;

import eventbus.MultiListener;

import news.view.cache.ViewHolderManager;

import java.util.Map;

public class WebViewAndroidAdapter implements AbsWebView {

    /**
     * Final and assigned by both constructors, so it is never null; getView and getWebView both
     * return it.
     */
    public final WebViewAndroid webView;
    /**
     * Hold the caller's objects, not the wrappers given to the platform view; the setters below
     * write them and the getters read them back.
     */
    public WebViewClient2 webViewClient;
    public WebChromeClient2 webChromeClient;

    public WebViewAndroidAdapter(Context context, AttributeSet attrs) {
        // Goes through the view's two-argument constructor, which supplies the theme's
        // webViewStyle as the default style.
        webView = new WebViewAndroid(context, attrs);
    }

    public WebViewAndroidAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        webView = new WebViewAndroid(context, attrs, defStyleAttr);
    }

    @Override
    public final void setPictureListener(PictureListener listener) {
        NoOpPictureListener holder = new NoOpPictureListener();
        webView.setPictureListener(holder);
    }

    @Override
    public final void setNetworkAvailable(boolean networkUp) {
        webView.setNetworkAvailable(networkUp);
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    @Override
    public final void clearView() {
        webView.clearView();
    }

    @Override
    public final Picture capturePicture() {
        return webView.capturePicture();
    }

    @Override
    public final WebBackForwardList2 copyBackForwardList() {
        WebBackForwardList list = webView.copyBackForwardList();
        // A fresh ViewHolderManager is built on each call around this adapter and the platform
        // list, so two calls never return the same wrapper; a null list from the view stays null.
        return list == null ? null : new ViewHolderManager(this, 18, list);
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public final void setEventInterceptor(EventInterceptor interceptor) {
        // Goes through the view's setter so the interceptor's listener is wired to the view's
        // defaultInterceptor; the interceptor must not be null.
        webView.setEventInterceptor(interceptor);
    }

    @Override
    public final boolean pageDown(boolean bottom) {
        return webView.pageDown(bottom);
    }

    @Override
    public final void findAllAsync(String text) {
        webView.findAllAsync(text);
    }

    @Override
    public final String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public final void requestFocusNodeHref(Message hrefMsg) {
        webView.requestFocusNodeHref(hrefMsg);
    }

    @Override
    public final void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public final void clearSslPreferences() {
        webView.clearSslPreferences();
    }

    @Override
    public final void setInitialScale(int scaleInPercent) {
        webView.setInitialScale(scaleInPercent);
    }

    @Override
    public final void onPause() {
        webView.onPause();
    }

    @Override
    public final void requestImageRef(Message msg) {
        webView.requestImageRef(msg);
    }

    @Override
    public final void setDownloadListener(DownloadListener2 listener) {
        // A new DownloadListenerAdapter wraps the listener on every call, so the platform view
        // holds the adapter, not the listener object itself.
        DownloadListenerAdapter adapter = new DownloadListenerAdapter(listener);
        webView.setDownloadListener(adapter);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public final Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public final WebBackForwardList2 restoreState(Bundle outState) {
        WebBackForwardList list = webView.restoreState(outState);
        // Wrapped the same way as in copyBackForwardList, but around the list that restoring from
        // the bundle returns; null stays null.
        return list == null ? null : new ViewHolderManager(this, 18, list);
    }

    @Override
    public final void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public final void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public final void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public final void freeMemory() {
        webView.freeMemory();
    }

    @Override
    public final void zoomBy(float zoomFactor) {
        webView.zoomBy(zoomFactor);
    }

    @Override
    public final SslCertificate getCertificate() {
        return webView.getCertificate();
    }

    @Override
    public final void onResume() {
        webView.onResume();
    }

    @Override
    public final boolean zoomOut() {
        return webView.zoomOut();
    }

    @Override
    public final void pauseTimers() {
        webView.pauseTimers();
    }

    @Override
    public final boolean canZoomOut() {
        return webView.canZoomOut();
    }

    @Override
    public final boolean showFindDialog(String text, boolean showIme) {
        return webView.showFindDialog(text, showIme);
    }

    @Override
    public final void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final int getProgress() {
        return webView.getProgress();
    }

    @Override
    public final void setFindListener(FindListener listener) {
        NoOpFindListener holder = new NoOpFindListener();
        webView.setFindListener(holder);
    }

    @Override
    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        return webView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The header map goes to the platform call unchanged and is not copied or checked here.
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public final void reload() {
        webView.reload();
    }

    // The scroll computations are protected on WebView, so they are called reflectively; -1 on failure.
    @Override
    public final int computeHorizontalScrollOffset() {
        WebViewAndroid androidWebView = this.webView;
        // A new Reflector is made and bound by name on every call; nothing is cached between
        // calls. The invalid state is checked once after binding and again after invoking, so both
        // a failed lookup and a failed invocation lead to -1.
        Reflector t = Reflector.forObject(androidWebView);
        t.bindMethod("computeHorizontalScrollOffset");
        if (!t.isInvalid()) {
            Integer computed = (Integer) t.invoke(androidWebView);
            // The cast holds because reflection returns the view's int result boxed as an Integer,
            // which is unboxed on return.
            return t.isInvalid() ? -1 : computed;
        }
        return -1;
    }

    @Override
    public final int computeHorizontalScrollRange() {
        WebViewAndroid androidWebView = this.webView;
        // Same lookup-and-invoke steps as computeHorizontalScrollOffset, bound to the range method
        // instead.
        Reflector t = Reflector.forObject(androidWebView);
        t.bindMethod("computeHorizontalScrollRange");
        if (!t.isInvalid()) {
            Integer computed = (Integer) t.invoke(androidWebView);
            return t.isInvalid() ? -1 : computed;
        }
        return -1;
    }

    @Override
    public final boolean zoomIn() {
        return webView.zoomIn();
    }

    @Override
    public final void setHttpAuthUsernamePassword(String host, String realm, String username,
            String password) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public final int getScrollX() {
        return webView.getScrollX();
    }

    @Override
    public final int getScrollY() {
        return webView.getScrollY();
    }

    @Override
    public final void savePassword(String host, String username, String password) {
        webView.savePassword(host, username, password);
    }

    @Override
    public final float getScale() {
        return webView.getScale();
    }

    @Override
    public final void setWebViewClient(WebViewClient2 client) {
        this.webViewClient = client;
        // The client is stored first, so getWebViewClient returns exactly what was passed,
        // including null. A null client reaches the view as null rather than wrapped; otherwise a
        // new DelegatingWebViewClient is built around it on each call.
        DelegatingWebViewClient webViewClient = client == null ? null
                : new DelegatingWebViewClient(client);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public final WebViewClient2 getWebViewClient() {
        return webViewClient;
    }

    @Override
    public final WebChromeClient2 getWebChromeClient() {
        return webChromeClient;
    }

    @Override
    public final void setCertificate(SslCertificate certificate) {
        webView.setCertificate(certificate);
    }

    @Override
    public final void postVisualStateCallback(long requestId, VisualStateCallback callback) {
        NoOpVisualStateCallback visualStateCallback = new NoOpVisualStateCallback();
        webView.postVisualStateCallback(requestId, visualStateCallback);
    }

    @Override
    public final boolean pageUp(boolean top) {
        return webView.pageUp(top);
    }

    @Override
    public final boolean overlayHorizontalScrollbar() {
        return webView.overlayHorizontalScrollbar();
    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient2 chromeClient) {
        this.webChromeClient = chromeClient;
        // Mirrors setWebViewClient: the original is kept for getWebChromeClient, null is passed
        // through unwrapped, and a non-null client gets a new ChromeClientDelegate each time.
        ChromeClientDelegate clientBridge = chromeClient == null ? null :
                new ChromeClientDelegate(chromeClient);
        webView.setWebChromeClient(clientBridge);
    }

    @Override
    public final void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public final void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public final boolean canGoBackOrForward(int steps) {
        // Negative steps count back through history and positive steps count forward, the same
        // convention goBackOrForward uses.
        return webView.canGoBackOrForward(steps);
    }

    @Override
    public final void invokeZoomPicker() {
        webView.invokeZoomPicker();
    }

    @Override
    public final int findAll(String searchText) {
        return webView.findAll(searchText);
    }

    @Override
    public final int computeVerticalScrollExtent() {
        WebViewAndroid androidWebView = this.webView;
        // Vertical counterpart of the horizontal reflection calls; the extent is the visible part
        // of the vertical range.
        Reflector t = Reflector.forObject(androidWebView);
        t.bindMethod("computeVerticalScrollExtent");
        if (!t.isInvalid()) {
            Integer computed = (Integer) t.invoke(androidWebView);
            return t.isInvalid() ? -1 : computed;
        }
        return -1;
    }

    @Override
    public final int computeVerticalScrollOffset() {
        WebViewAndroid androidWebView = this.webView;
        Reflector t = Reflector.forObject(androidWebView);
        // Like the other reflective metrics, -1 means the value could not be read, so callers
        // cannot tell it apart from a real negative offset.
        t.bindMethod("computeVerticalScrollOffset");
        if (!t.isInvalid()) {
            Integer computed = (Integer) t.invoke(androidWebView);
            return t.isInvalid() ? -1 : computed;
        }
        return -1;
    }

    @Override
    public final int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public final String getUrl() {
        return webView.getUrl();
    }

    @Override
    public final boolean canZoomIn() {
        return webView.canZoomIn();
    }

    @Override
    public final void goBack() {
        webView.goBack();
    }

    @Override
    public final void destroy() {
        webView.destroy();
    }

    @Override
    public final String getTitle() {
        return webView.getTitle();
    }

    @Override
    public final void goForward() {
        webView.goForward();
    }

    @Override
    public final int computeVerticalScrollRange() {
        // vava holds the same view as in the other three reflective methods; -1 marks failure here
        // as well.
        WebViewAndroid vava = this.webView;
        Reflector t = Reflector.forObject(vava);
        t.bindMethod("computeVerticalScrollRange");
        if (!t.isInvalid()) {
            Integer computed = (Integer) t.invoke(vava);
            return t.isInvalid() ? -1 : computed;
        }
        return -1;
    }

    @Override
    public final HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        // The platform result is wrapped together with this adapter; a null result from the view
        // stays null.
        return result == null ? null : new MultiListener(this, result, 16);
    }

    @Override
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public final WebSettings2 getSettings() {
        // Each call builds a new WebSettingsAdapter whose webSettings field points at what the
        // view returns, so two calls give distinct wrapper objects.
        WebSettings settings = webView.getSettings();
        WebSettingsAdapter adapter = new WebSettingsAdapter();
        adapter.webSettings = settings;
        return adapter;
    }

    @Override
    public final boolean isPrivateBrowsingEnabled() {
        return webView.isPrivateBrowsingEnabled();
    }

    @Override
    public final boolean overlayVerticalScrollbar() {
        return webView.overlayVerticalScrollbar();
    }

    @Override
    public final void setHorizontalScrollbarOverlay(boolean overlay) {
        webView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public final View getWebView() {
        // getView below returns the same instance.
        return webView;
    }

    @Override
    public final void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter() {
        return webView.createPrintDocumentAdapter();
    }

    @Override
    public final void flingScroll(int vx, int vy) {
        webView.flingScroll(vx, vy);
    }

    @Override
    public final View getView() {
        return webView;
    }

    @Override
    public final void removeJavascriptInterface(String interfaceName) {
        webView.removeJavascriptInterface(interfaceName);
    }

    @Override
    public final WebBackForwardList2 saveState(Bundle outState) {
        WebBackForwardList list = webView.saveState(outState);
        // Saves into the given bundle first, then wraps the list returned the same way as
        // copyBackForwardList; null stays null.
        return list == null ? null : new ViewHolderManager(this, 18, list);
    }

    @Override
    public final void documentHasImages(Message response) {
        webView.documentHasImages(response);
    }

    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return webView.createPrintDocumentAdapter(documentName);
    }

    @Override
    public final void saveWebArchive(String filename) {
        webView.saveWebArchive(filename);
    }

    @Override
    public final void saveWebArchive(String filename, boolean autoname,
                               ValueCallback<String> callback) {
        // The callback goes to the platform view unchanged, unlike listeners and clients elsewhere
        // in this class, which are wrapped first.
        webView.saveWebArchive(filename, autoname, callback);
    }

    @Override
    public final void goBackOrForward(int steps) {
        // canGoBackOrForward checks the same step count before a move is attempted.
        webView.goBackOrForward(steps);
    }
}
