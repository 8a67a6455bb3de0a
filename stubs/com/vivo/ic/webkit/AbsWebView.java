package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.webkit.ValueCallback;

import java.util.Map;

/**
 * Stand-in for the vendor web-view SDK: the web view API its wrapper (BaseWebView) and kernels
 * (WebViewAndroidAdapter over the platform WebView, WebViewQdAdapter over the alternative kernel)
 * share: the platform WebView's methods, with the SDK's client, settings and history types.
 * getView() is the view to add to a layout, getWebView() the kernel's own view.
 */
public interface AbsWebView {
    void addJavascriptInterface(Object object, String name);

    boolean canGoBack();

    boolean canGoBackOrForward(int steps);

    boolean canGoForward();

    boolean canZoomIn();

    boolean canZoomOut();

    Picture capturePicture();

    void clearCache(boolean includeDiskFiles);

    void clearFormData();

    void clearHistory();

    void clearMatches();

    void clearSslPreferences();

    void clearView();

    int computeHorizontalScrollOffset();

    int computeHorizontalScrollRange();

    int computeVerticalScrollExtent();

    int computeVerticalScrollOffset();

    int computeVerticalScrollRange();

    WebBackForwardList2 copyBackForwardList();

    PrintDocumentAdapter createPrintDocumentAdapter();

    PrintDocumentAdapter createPrintDocumentAdapter(String documentName);

    void destroy();

    void documentHasImages(Message response);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    int findAll(String searchText);

    void findAllAsync(String text);

    void findNext(boolean forward);

    void flingScroll(int vx, int vy);

    void freeMemory();

    SslCertificate getCertificate();

    int getContentHeight();

    Bitmap getFavicon();

    HitTestResult getHitTestResult();

    String[] getHttpAuthUsernamePassword(String host, String realm);

    String getOriginalUrl();

    int getProgress();

    float getScale();

    int getScrollX();

    int getScrollY();

    WebSettings2 getSettings();

    String getTitle();

    String getUrl();

    View getView();

    WebChromeClient2 getWebChromeClient();

    View getWebView();

    WebViewClient2 getWebViewClient();

    void goBack();

    void goBackOrForward(int steps);

    void goForward();

    void invokeZoomPicker();

    boolean isPrivateBrowsingEnabled();

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void onPause();

    void onResume();

    boolean overlayHorizontalScrollbar();

    boolean overlayVerticalScrollbar();

    boolean pageDown(boolean bottom);

    boolean pageUp(boolean top);

    void pauseTimers();

    void postUrl(String url, byte[] postData);

    void postVisualStateCallback(long requestId, VisualStateCallback callback);

    void reload();

    void removeJavascriptInterface(String interfaceName);

    void requestFocusNodeHref(Message hrefMsg);

    void requestImageRef(Message msg);

    WebBackForwardList2 restoreState(Bundle outState);

    void resumeTimers();

    void savePassword(String host, String username, String password);

    WebBackForwardList2 saveState(Bundle outState);

    void saveWebArchive(String filename);

    void saveWebArchive(String filename, boolean autoname, ValueCallback<String> callback);

    void setCertificate(SslCertificate certificate);

    void setDownloadListener(DownloadListener2 listener);

    void setEventInterceptor(EventInterceptor interceptor);

    void setFindListener(FindListener listener);

    void setHorizontalScrollbarOverlay(boolean overlay);

    void setHttpAuthUsernamePassword(String host, String realm, String username, String password);

    void setInitialScale(int scaleInPercent);

    void setNetworkAvailable(boolean networkUp);

    void setPictureListener(PictureListener listener);

    void setVerticalScrollbarOverlay(boolean overlay);

    void setWebChromeClient(WebChromeClient2 chromeClient);

    void setWebViewClient(WebViewClient2 client);

    boolean showFindDialog(String text, boolean showIme);

    void stopLoading();

    void zoomBy(float zoomFactor);

    boolean zoomIn();

    boolean zoomOut();
}
