/*
 * Adapts a WebViewQd to the AbsWebView interface so callers can drive the vivo v5 engine through
 * the ic.webkit types. Most methods forward straight to the wrapped view. Where the engine hands
 * back its own types, such as back-forward lists, hit-test results and settings, the result is
 * wrapped in the matching adapter class, and a null result stays null. Client and listener setters
 * install a newly built adapter object on the engine, or null for a null client. The two clients
 * themselves are kept in fields only for the getters. The five compute*Scroll* methods reach the
 * view by reflection and return -1 when the call cannot be made.
 */
package com.vivo.ic.multiwebview.multi.qd;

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

import com.vivo.ic.webkit.VisualStateCallback;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.WebViewClient2;
import com.vivo.ic.webkit.WebBackForwardList2;
import com.vivo.ic.webkit.WebChromeClient2;
import com.vivo.ic.webkit.WebSettings2;
import com.vivo.ic.webkit.FindListener;
import com.vivo.ic.webkit.HitTestResult;
import com.vivo.ic.webkit.PictureListener;
import com.vivo.ic.webkit.DownloadListener2;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.v5.webkit.WebBackForwardList;
import com.vivo.v5.webkit.WebView;

import java.util.Map;

import webview.adapter.ChromeClientAdapter;
import webview.adapter.WebSettingsAdapter;
import webview.adapter.WebViewClientAdapter;
import webview.adapter.HitTestResultAdapter;
import webview.adapter.FindListenerAdapter;
import webview.adapter.DownloadListenerAdapter;
import webview.adapter.PictureListenerAdapter;
import webview.adapter.BackForwardListAdapter;

import app.ui2.Reflector;

public class WebViewQdAdapter implements AbsWebView {

    /**
     * Created once in the constructor and never replaced; getView returns it, and every forwarded
     * call targets it.
     */
    public final WebViewQd webView;

    /**
     * Last client given to setWebViewClient, returned as is by getWebViewClient; null after the
     * client is cleared.
     */
    public WebViewClient2 webViewClient;

    /**
     * Same role for setWebChromeClient and getWebChromeClient.
     */
    public WebChromeClient2 webChromeClient;

    public WebViewQdAdapter(Context context, AttributeSet set) {
        // Leaves the default style to the two-argument WebViewQd constructor.
        this.webView = new WebViewQd(context, set);
    }

    public WebViewQdAdapter(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed through as the default style attribute.
        this.webView = new WebViewQd(context, attrs, defStyle);
    }

    @Override
    public final void setWebViewClient(WebViewClient2 client) {
        // The client is stored before the engine is touched, so getWebViewClient reflects this
        // call even though the engine only sees the adapter. A null client passes null to the
        // engine, which clears its client.
        this.webViewClient = client;
        WebViewClientAdapter adapter = null;
        if (client != null) {
            adapter = new WebViewClientAdapter();
        }
        webView.setWebViewClient(adapter);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient2 client) {
        // Same pattern as setWebViewClient: the client is kept for the getter, and the engine gets
        // a new ChromeClientAdapter or null.
        this.webChromeClient = client;
        ChromeClientAdapter adapter = null;
        if (client != null) {
            adapter = new ChromeClientAdapter();
        }
        webView.setWebChromeClient(adapter);
    }

    @Override
    public final void setDownloadListener(DownloadListener2 listener) {
        // A new DownloadListenerAdapter is installed on every call, whatever listener is passed,
        // null included.
        DownloadListenerAdapter adapter = new DownloadListenerAdapter();
        webView.setDownloadListener(adapter);
    }

    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter() {
        return null;
    }

    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return null;
    }

    @Override
    public final void postVisualStateCallback(long l, VisualStateCallback visualStateCallback) {
    }

    @Override
    public final void saveWebArchive(String filename) {
        webView.saveWebArchive(filename);
    }

    @Override
    public final void saveWebArchive(String basename, boolean autoname, ValueCallback cb) {
        webView.saveWebArchive(basename, autoname, cb);
    }

    @Override
    public final void setEventInterceptor(EventInterceptor interceptor) {
        // Makes the view's own WebViewQdDelegate the interceptor's listener, replacing whatever
        // listener it held. The interceptor must be non-null, or the field write throws
        // NullPointerException.
        interceptor.listener = this.webView.compatHelper;
    }

    @Override
    public final int getScrollX() {
        // Reads the engine's Compat scroll getter rather than the inherited View.getScrollX.
        return webView.getScrollXCompat();
    }

    @Override
    public final int getScrollY() {
        return webView.getScrollYCompat();
    }


    @Override
    public final void setFindListener(FindListener listener) {
        // As with downloads, a new FindListenerAdapter is installed on each call regardless of the
        // listener argument.
        FindListenerAdapter adapter = new FindListenerAdapter();
        webView.setFindListener(adapter);
    }

    @Override
    public final View getWebView() {
        // Returns the engine's inner view, while getView below returns the WebViewQd wrapper
        // itself.
        return webView.getWebView();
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
    public final View getView() {
        return webView;
    }

    @Override
    public final void setPictureListener(PictureListener listener) {
        // Same pattern: a new PictureListenerAdapter on each call, independent of the argument.
        PictureListenerAdapter adapter = new PictureListenerAdapter();
        webView.setPictureListener(adapter);
    }

    @Override
    public final void loadUrl(String url, Map additionalHttpHeaders) {
        // Headers go to the engine unchanged as a raw Map.
        webView.loadUrl(url, additionalHttpHeaders);

    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public final void documentHasImages(Message response) {
        webView.documentHasImages(response);
    }

    @Override
    public final WebBackForwardList2 saveState(Bundle outState) {
        // Wraps the engine's list in a BackForwardListAdapter only when it is non-null, so a null
        // from the engine comes back as null, not as an empty adapter.
        WebBackForwardList list = webView.saveState(outState);
        BackForwardListAdapter newList = null;
        if (null != list) {
            newList = new BackForwardListAdapter(list);
        }
        return newList;
    }

    @Override
    public final WebBackForwardList2 restoreState(Bundle inState) {
        // Null handling matches saveState.
        WebBackForwardList list = webView.restoreState(inState);
        BackForwardListAdapter newList = null;
        if (null != list) {
            newList = new BackForwardListAdapter(list);
        }
        return newList;
    }

    @Override
    public final void goBack() {
        // History navigation and the canGo* queries are answered entirely by the engine; this
        // adapter keeps no history of its own.
        webView.goBack();
    }

    @Override
    public final void goForward() {
        webView.goForward();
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
    public final void goBackOrForward(int steps) {
        // steps is forwarded unchecked; canGoBackOrForward can be asked first.
        webView.goBackOrForward(steps);
    }

    @Override
    public final boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    @Override
    public final boolean pageUp(boolean top) {
        return webView.pageUp(top);
    }

    @Override
    public final boolean pageDown(boolean bottom) {
        return webView.pageDown(bottom);
    }

    @Override
    public final void setCertificate(SslCertificate certificate) {
        webView.setCertificate(certificate);
    }

    @Override
    public final SslCertificate getCertificate() {
        return webView.getCertificate();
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
    public final float getScale() {
        return webView.getScale();
    }

    @Override
    public final void setInitialScale(int scaleInPercent) {
        webView.setInitialScale(scaleInPercent);
    }

    @Override
    public final void invokeZoomPicker() {
        webView.invokeZoomPicker();
    }

    @Override
    public final HitTestResult getHitTestResult() {
        // Wrapped in a HitTestResultAdapter only when the engine returns a result; otherwise null.
        WebView.HitTestResult result = webView.getHitTestResult();
        HitTestResult newResult = null;
        if (null != result) {
            newResult = new HitTestResultAdapter(result);
        }
        return newResult;
    }

    @Override
    public final void requestFocusNodeHref(Message hrefMsg) {
        webView.requestFocusNodeHref(hrefMsg);
    }

    @Override
    public final void requestImageRef(Message msg) {
        webView.requestImageRef(msg);
    }

    @Override
    public final String getUrl() {
        return webView.getUrl();
    }

    @Override
    public final String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public final String getTitle() {
        return webView.getTitle();
    }

    @Override
    public final Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public final int getProgress() {
        return webView.getProgress();
    }

    @Override
    public final int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public final void pauseTimers() {
        // Timer and lifecycle calls down to onResume pass straight through; the adapter tracks no
        // paused state.
        webView.pauseTimers();
    }

    @Override
    public final void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public final void onPause() {
        webView.onPause();
    }

    @Override
    public final void onResume() {
        webView.onResume();
    }

    @Override
    public final void freeMemory() {
        webView.freeMemory();
    }

    @Override
    public final void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public final void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public final void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public final void clearSslPreferences() {
        webView.clearSslPreferences();
    }

    @Override
    public final WebBackForwardList2 copyBackForwardList() {
        // Same null-preserving wrap as saveState, with a new adapter built on each call.
        WebBackForwardList list = webView.copyBackForwardList();
        BackForwardListAdapter newList = null;
        if (null != list) {
            newList = new BackForwardListAdapter(list);
        }
        return newList;
    }

    @Override
    public final void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public final int findAll(String find) {
        return webView.findAll(find);
    }

    @Override
    public final void findAllAsync(String find) {
        webView.findAllAsync(find);
    }

    @Override
    public final void setNetworkAvailable(boolean networkUp) {
        webView.setNetworkAvailable(networkUp);
    }

    @Override
    public final boolean isPrivateBrowsingEnabled() {
        return webView.isPrivateBrowsingEnabled();
    }

    @Override
    public final boolean showFindDialog(String text, boolean showIme) {
        return webView.showFindDialog(text, showIme);
    }

    @Override
    public final void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public final void flingScroll(int vx, int vy) {
        webView.flingScroll(vx, vy);
    }

    @Override
    public final boolean canZoomIn() {
        // Zoom queries and actions return the engine's own booleans unchanged.
        return webView.canZoomIn();
    }

    @Override
    public final boolean canZoomOut() {
        return webView.canZoomOut();
    }

    @Override
    public final boolean zoomIn() {
        return webView.zoomIn();
    }

    @Override
    public final boolean zoomOut() {
        return webView.zoomOut();
    }

    @Override
    public final void zoomBy(float zoomFactor) {
        webView.zoomBy(zoomFactor);
    }

    @Override
    public final WebSettings2 getSettings() {
        // Builds a new WebSettingsAdapter on every call, so repeated calls return distinct
        // wrappers around whatever settings object the engine returns; compare them by behavior,
        // not identity.
        return new WebSettingsAdapter(webView.getSettings());
    }

    @Override
    public final void setHorizontalScrollbarOverlay(boolean overlay) {
        webView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public final void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public final boolean overlayHorizontalScrollbar() {
        return webView.overlayHorizontalScrollbar();
    }

    @Override
    public final boolean overlayVerticalScrollbar() {
        return webView.overlayVerticalScrollbar();
    }

    @Override
    public final int computeHorizontalScrollRange() {
        // In android.view.View these scroll metrics are protected, so here they are looked up by
        // name on the view and called by reflection. isInvalid is checked after binding and again
        // after invoking, and either failure returns -1, so -1 means the value could not be read.
        Reflector reflector = Reflector.forObject(webView);
        reflector.bindMethod("computeHorizontalScrollRange");
        if (!reflector.isInvalid()) {
            Integer result = (Integer) reflector.invoke(webView);
            if (!reflector.isInvalid()) {
                // The Integer result is unboxed on return.
                return result;
            }
        }
        return -1;
    }

    @Override
    public final int computeHorizontalScrollOffset() {
        Reflector reflector = Reflector.forObject(webView);
        // Same reflective lookup and -1 failure value as computeHorizontalScrollRange.
        reflector.bindMethod("computeHorizontalScrollOffset");
        if (!reflector.isInvalid()) {
            Integer result = (Integer) reflector.invoke(webView);
            if (!reflector.isInvalid()) {
                return result;
            }
        }
        return -1;
    }


    @Override
    public final int computeVerticalScrollRange() {
        Reflector reflector = Reflector.forObject(webView);
        // Same reflective pattern; -1 again marks a failed lookup or call.
        reflector.bindMethod("computeVerticalScrollRange");
        if (!reflector.isInvalid()) {
            Integer result = (Integer) reflector.invoke(webView);
            if (!reflector.isInvalid()) {
                return result;
            }
        }
        return -1;
    }

    @Override
    public final int computeVerticalScrollOffset() {
        Reflector reflector = Reflector.forObject(webView);
        // Same pattern for the vertical offset.
        reflector.bindMethod("computeVerticalScrollOffset");
        if (!reflector.isInvalid()) {
            Integer result = (Integer) reflector.invoke(webView);
            if (!reflector.isInvalid()) {
                return result;
            }
        }
        return -1;
    }

    @Override
    public final int computeVerticalScrollExtent() {
        Reflector reflector = Reflector.forObject(webView);
        // Same pattern for the vertical extent.
        reflector.bindMethod("computeVerticalScrollExtent");
        if (!reflector.isInvalid()) {
            Integer result = (Integer) reflector.invoke(webView);
            if (!reflector.isInvalid()) {
                return result;
            }
        }
        return -1;
    }

    @Override
    public final void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public final void reload() {
        webView.reload();
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        // The object and name go to the engine unchanged; the adapter keeps no record of the
        // registered names.
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public final void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public final void destroy() {
        webView.destroy();
    }

    @Override
    public final void setHttpAuthUsernamePassword(String host, String realm, String username,
                                            String password) {
        // Credentials are forwarded to the engine unchanged; this adapter stores none of them.
        webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        // The engine's array is returned as is, with no wrapping or copying.
        return webView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public final void savePassword(String host, String username, String password) {
        webView.savePassword(host, username, password);
    }

}
