package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Stand-in for the vendor web-view SDK: the page-loading client of an AbsWebView, the platform
 * WebViewClient's callbacks with the SDK's own types. The defaults do what the platform client
 * does by default.
 */
public class WebViewClient2 {
    public boolean shouldOverrideUrlLoading(AbsWebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(AbsWebView view, ResourceRequest request) {
        return false;
    }

    public void onPageStarted(AbsWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(AbsWebView view, String url) {
    }

    public void onPageCommitVisible(AbsWebView view, String url) {
    }

    public void onLoadResource(AbsWebView view, String url) {
    }

    public ResponseData shouldInterceptRequest(AbsWebView view, String url) {
        return null;
    }

    public ResponseData shouldInterceptRequest(AbsWebView view, LifeCallback request) {
        return null;
    }

    public void onReceivedError(AbsWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(AbsWebView view, ResourceRequest request, ResourceError error) {
    }

    public void onReceivedHttpError(AbsWebView view, ResourceRequest request, ResponseData errorResponse) {
    }

    public void onReceivedSslError(AbsWebView view, WebSslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedClientCertRequest(AbsWebView view, ClientCertRequest2 request) {
    }

    public void onReceivedHttpAuthRequest(AbsWebView view, HttpAuthHandler2 handler, String host, String realm) {
    }

    public void onReceivedLoginRequest(AbsWebView view, String realm, String account, String args) {
    }

    public boolean onRenderProcessGone(AbsWebView view, RenderProcessGoneInfo detail) {
        return false;
    }

    public void onSafeBrowsingHit(AbsWebView view, ResourceRequest request, int threatType, SafeBrowsingHandler callback) {
    }

    public void onFormResubmission(AbsWebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void onTooManyRedirects(AbsWebView view, Message cancelMsg, Message continueMsg) {
        cancelMsg.sendToTarget();
    }

    public void doUpdateVisitedHistory(AbsWebView view, String url, boolean isReload) {
    }

    public void onScaleChanged(AbsWebView view, float oldScale, float newScale) {
    }

    public boolean shouldOverrideKeyEvent(AbsWebView view, KeyEvent event) {
        return false;
    }

    public void onUnhandledKeyEvent(AbsWebView view, KeyEvent event) {
    }
}
