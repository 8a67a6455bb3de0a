/*
 * Adapts the platform WebChromeClient callbacks to one of several owners, chosen by mode. In mode
 * 0 each callback goes to a WebChromeClient2. The raw WebView is swapped for its AbsWebView
 * parent, and platform callbacks and results are wrapped in tagged holder objects. If the delegate
 * is null or the WebView has no such parent, the base WebChromeClient behaviour runs instead.
 * Modes 1 and 3 treat delegate as a WeatherWebFragment or a WebActivity and update its progress
 * bar, retry layout, title and back stack directly. Geolocation prompts are denied for every
 * non-zero mode.
 */
package app.webclient;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.webkit.ConsoleMessage.MessageLevel;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.WebChromeClient2;
import com.vivo.ic.webkit.WebConsoleMessage;
import com.vivo.weather.R;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.WeatherWebFragment;
import com.vivo.weather.utils.WeatherLog;
import eventbus.MultiListener;
import news.view.cache.ViewHolderManager;
import app.like.sync.MultiTypeHolder;
import pager.StringHelper;
import neighbor.NeighboringActivity;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class ChromeClientDelegate extends WebChromeClient {
    // 0: forwards to a WebChromeClient2; other values select the owner type held in delegate
    public final int mode;
    /**
     * Its type depends on mode: WebChromeClient2 for 0, WeatherWebFragment for 1, WebActivity for
     * 3. It is cast at each use and never checked with instanceof.
     */
    public final Object delegate;

    /**
     * A null client is accepted; in mode 0 it makes every callback fall back to the base
     * WebChromeClient behaviour.
     */
    public ChromeClientDelegate(WebChromeClient2 client){
        this.mode = 0;
        this.delegate = client;
    }

    /**
     * Callers must pass an owner whose type matches mode, because the casts in onProgressChanged
     * and onReceivedTitle would otherwise throw ClassCastException.
     */
    public ChromeClientDelegate(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * Returns the WebView's direct parent only when it is an AbsWebView, and null otherwise. Only
     * the immediate parent is checked, not further ancestors. Every callback that hands a host
     * view to the delegate depends on this and reverts to the base behaviour on null.
     */
    public static AbsWebView findHostContainer(WebView webView){
        ViewParent parent = webView.getParent();
        if (parent instanceof AbsWebView){
            return (AbsWebView) parent;
        }
        return null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebChromeClient2 delegate;
        // The mode test comes first, so the cast runs only in mode 0; in other modes delegate
        // holds a different type and the cast would fail. Every forwarding method below relies on
        // the same short-circuit order.
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            String message = consoleMessage.message();
            String sourceId = consoleMessage.sourceId();
            int lineNumber = consoleMessage.lineNumber();
            // LOG is the starting value, so any level not matched below, including LOG itself,
            // reaches the delegate as LOG.
            MessageLevel lvl = MessageLevel.LOG;

            switch (consoleMessage.messageLevel()){
                case DEBUG:
                    lvl = MessageLevel.DEBUG;
                    break;
                case ERROR:
                    lvl = MessageLevel.ERROR;
                    break;
                case TIP:
                    lvl = MessageLevel.TIP;
                    break;
                case WARNING:
                    lvl = MessageLevel.WARNING;
                    break;
                default:
                    break;
            }
            // Copies the four fields into the delegate's own message type.
            WebConsoleMessage msg = new WebConsoleMessage();
            msg.message = message;
            msg.sourceId = sourceId;
            msg.lineNumber = lineNumber;
            msg.level = lvl;

            // The delegate's answer is returned as-is and decides whether the WebView treats the
            // message as handled.
            return delegate.onConsoleMessage(msg);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            delegate.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            // The platform callback is wrapped in a ViewHolderManager tagged 15, so the delegate
            // receives its own callback type rather than the platform one.
            delegate.onShowCustomView(view, new ViewHolderManager(this, 15, customViewCallback));
            return;
        }
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onShowCustomView(View view, int n, CustomViewCallback customViewCallback) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            // Same forwarding as the overload above, but the extra int n is passed through and the
            // wrapper is a MultiListener tagged 14.
            delegate.onShowCustomView(view, n, new MultiListener(this, customViewCallback, 14));
            return;
        }
        super.onShowCustomView(view, n, customViewCallback);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            return delegate.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            return delegate.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String []> valueCallback) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            delegate.getVisitedHistory(valueCallback);
            return;
        }
        super.getVisitedHistory(valueCallback);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            // Without an AbsWebView parent the delegate cannot be given a host, so control falls
            // through to super even in mode 0.
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                delegate.onCloseWindow(host);
                return;
            }
        }
        super.onCloseWindow(webView);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean userGesture, Message resultMsg) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                // isDialog, userGesture and resultMsg pass through unchanged; the delegate's
                // return value tells the WebView whether a new window will be supplied through
                // resultMsg.
                return delegate.onCreateWindow(host, isDialog, userGesture, resultMsg);
            }
        }
        return super.onCreateWindow(webView, isDialog, userGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            delegate.onGeolocationPermissionsHidePrompt();
            return;
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Mode is tested on its own here because non-zero modes take a separate path rather than
        // plain super.
        if (mode == 0) {
            WebChromeClient2 delegate;
            if ((delegate = (WebChromeClient2)this.delegate) != null){
                // The origin is passed on unchanged and the callback is wrapped in a
                // NeighboringActivity tagged 16. Once forwarded, answering the prompt is up to the
                // delegate.
                delegate.onGeolocationPermissionsShowPrompt(origin,
                        new NeighboringActivity(this, callback, 16));
            }else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            return;
        }
        // the other owners always deny location access without retaining it
        callback.invoke(origin, false, false);
        // The base implementation still runs after the prompt has already been answered.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            delegate.onHideCustomView();
            return;
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                // Returning true tells the WebView that the delegate will confirm or cancel the
                // result itself. Each dialog kind uses its own wrapper and tag: alert
                // NeighboringActivity 15, before-unload MultiListener 15, confirm MultiTypeHolder
                // 16, prompt ViewHolderManager 16.
                return delegate.onJsAlert(host, url, message, new NeighboringActivity(this, result, 15));
            }
        }
        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                return delegate.onJsBeforeUnload(host, url, message,
                        new MultiListener(this, result, 15));
            }
        }
        return super.onJsBeforeUnload(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                return delegate.onJsConfirm(host, url, message,
                        new MultiTypeHolder(this, result, 16));
            }
        }
        return super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                // defaultValue is forwarded untouched; the prompt's text answer must come back
                // through the wrapped JsPromptResult.
                return delegate.onJsPrompt(host, url, message, defaultValue,
                        new ViewHolderManager(this, 16, result));
            }
        }
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }



    @Override
    public boolean onJsTimeout() {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            return delegate.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            // Permission requests need no host view, so only the mode and the null delegate check
            // decide whether to forward.
            delegate.onPermissionRequest(
                    new MultiTypeHolder(this, request, 17));
        }else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            delegate.onPermissionRequestCanceled(
                    new ViewHolderManager(this, 17, request));
        }else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Within mode 0, a null delegate or a missing host both end in super; other modes are
        // handled below.
        if (mode == 0) {
            WebChromeClient2 delegate;
            if ((delegate = (WebChromeClient2)this.delegate) != null) {
                AbsWebView host = findHostContainer(webView);
                if (host != null) {
                    delegate.onProgressChanged(host, newProgress);
                    return;
                }
            }
            super.onProgressChanged(webView, newProgress);
            return;
        }

        // Mode 1 mirrors the page progress onto the fragment's progress bar.
        if (mode == 1) {
            ((WeatherWebFragment) this.delegate).progressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
            return;
        }

        if (mode == 3) {
            WeatherLog.info("WebActivity", "onProgressChanged newProgress = " + newProgress);
            WebActivity activity = (WebActivity) this.delegate;

            // Nothing is updated until both webView and retryLayout exist, but super still runs
            // below.
            if (activity.webView != null) {
                View retryLayout = activity.retryLayout;
                if (retryLayout != null) {
                    // At 100 the retry layout is hidden first, so the isShown check below sees it
                    // as hidden. For example, newProgress 100 with history available goes on to
                    // the detail-page test in the same call.
                    if (newProgress == 100) {
                        retryLayout.setVisibility(View.GONE);
                    }

                    // While canGoBack is false, or the retry layout is on screen, the progress bar
                    // is left untouched.
                    if (activity.webView.canGoBack() && !activity.retryLayout.isShown()) {
                        // The test uses the static WebActivity.weatherUrl, not the URL currently
                        // loaded in webView.
                        String inputUrl = WebActivity.weatherUrl;
                        String[] detailHosts = WebActivity.allowedHosts;
                        // detail pages stop the progress bar instead of advancing it
                        boolean isDetailPage = false;
                        // Only http and https URLs are parsed; anything else, including null, is
                        // logged and treated as not a detail page.
                        if (inputUrl != null && (inputUrl.startsWith("http://") || inputUrl.startsWith("https://"))) {
                            try {
                                String host = new URI(inputUrl).getHost();
                                // Prefix match against the first five allowedHosts entries. For
                                // example, host x.y.com matches an entry x.y but not an entry
                                // y.com. A URI without a host yields null and never matches.
                                for (int index = 0; index < 5; index++) {
                                    if (host != null && host.startsWith(detailHosts[index])) {
                                        isDetailPage = true;
                                        break;
                                    }
                                }
                            } catch (URISyntaxException e) {
                                // A parse failure leaves isDetailPage false, so the bar keeps
                                // advancing.
                                WeatherLog.error("DomainUtils", "isDetailPage : " + e.getMessage());
                            }
                        } else {
                            StringHelper.logDebug("inputUrl = ", inputUrl, "DomainUtils");
                        }

                        if (isDetailPage) {
                            WeatherLog.debug("WebActivity", "detail page stop progress.");
                            // Detail pages reset the bar instead of showing progress.
                            activity.progressBar.reset();
                        } else {
                            activity.progressBar.setProgress(newProgress);
                        }
                    }
                }
            }
            super.onProgressChanged(webView, newProgress);
            return;
        }

        // Mode 2 and any other value not handled above only get the base behaviour.
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView h = findHostContainer(webView);
            if (h != null) {
                delegate.onReceivedIcon(h, icon);
                return;
            }
        }
        super.onReceivedIcon(webView, icon);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (mode == 0) {
            WebChromeClient2 delegate;
            if ((delegate = (WebChromeClient2)this.delegate) != null){
                AbsWebView h = findHostContainer(webView);
                if ((h) != null){
                    delegate.onReceivedTitle(h, title);
                    return;
                }
            }
            super.onReceivedTitle(webView, title);
            return;
        }

        // For non-zero modes the base implementation runs before any mode-specific handling.
        super.onReceivedTitle(webView, title);

        if (mode == 3) {
            StringHelper.logInfo("onReceivedTitle = ", title, "WebActivity");

            // Stores the raw title, before any substitution below, in WebActivity.cachedUrl.
            WebActivity.cachedUrl = title;
            try {
                // new URL throws MalformedURLException for a null or unparseable URL; that is
                // logged and the page title is kept.
                URL url = new URL(webView.getUrl());
                // Hosts equal to either listed domain, or ending with a dot followed by it, show
                // the app name instead of the page title. A host that ends with the domain text
                // without the preceding dot keeps its own title.
                if(url.getHost()!=null && (url.getHost().endsWith(".xw.qq.com") || url.getHost().endsWith(".newsdata.peopletech.cn") || url.getHost().equals("xw.qq.com") || url.getHost().equals("newsdata.peopletech.cn"))) {
                    title = ((WebActivity) this.delegate).appContext.getResources().getString(R.string.app_name);
                }
            } catch (MalformedURLException e) {
                WeatherLog.error("WebActivity", "onReceivedTitle urlObj exception:" + e.getMessage());
            }

            WebActivity activity = (WebActivity) this.delegate;
            // When the activity came from subject news, the app name is used whatever the host.
            if(activity.isFromSubjectNews) {
                title = activity.appContext.getResources().getString(R.string.app_name);
            }

            ((WebActivity) this.delegate).webView.mBackStack.add(title);
            // The toolbar gets the same final title that was just pushed onto the webView back
            // stack; with no toolbar only the back stack is updated.
            VToolbar toolbar = ((WebActivity) this.delegate).toolbar;
            if(toolbar != null) {
                toolbar.setTitle((CharSequence)title);
            }
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                delegate.onReceivedTouchIconUrl(host, url, precomposed);
                return;
            }
        }
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                delegate.onRequestFocus(host);
                return;
            }
        }
        super.onRequestFocus(webView);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebChromeClient2 delegate;
        if (mode == 0 && (delegate = (WebChromeClient2)this.delegate) != null){
            AbsWebView host = findHostContainer(webView);
            if (host != null){
                // The platform params are wrapped so the delegate receives its
                // WebFileChooserParams type; filePathCallback is passed unwrapped.
                FileChooserRequest request = new FileChooserRequest(fileChooserParams);
                return delegate.onShowFileChooser(host, filePathCallback,
                        request);
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
