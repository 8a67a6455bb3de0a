package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * Stand-in for the vendor web-view SDK: the browser-chrome client of an AbsWebView, the platform
 * WebChromeClient's callbacks with the SDK's own types. The defaults do what the platform client
 * does by default.
 */
public class WebChromeClient2 {
    public void onProgressChanged(AbsWebView view, int newProgress) {
    }

    public void onReceivedTitle(AbsWebView view, String title) {
    }

    public void onReceivedIcon(AbsWebView view, Bitmap icon) {
    }

    public void onReceivedTouchIconUrl(AbsWebView view, String url, boolean precomposed) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onCreateWindow(AbsWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onRequestFocus(AbsWebView view) {
    }

    public void onCloseWindow(AbsWebView window) {
    }

    public boolean onJsAlert(AbsWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(AbsWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(AbsWebView view, String url, String message, String defaultValue, JsPromptHandler result) {
        return false;
    }

    public boolean onJsBeforeUnload(AbsWebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsTimeout() {
        return true;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationHandler callback) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onPermissionRequest(WebPermissionRequest request) {
    }

    public void onPermissionRequestCanceled(WebPermissionRequest request) {
    }

    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
    }

    public boolean onConsoleMessage(WebConsoleMessage consoleMessage) {
        return false;
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void getVisitedHistory(ValueCallback<String[]> callback) {
    }

    public boolean onShowFileChooser(AbsWebView view, ValueCallback<Uri[]> filePathCallback,
                                     WebFileChooserParams fileChooserParams) {
        return false;
    }
}
