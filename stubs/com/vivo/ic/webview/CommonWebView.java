package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the vendor web SDK's web view (com.vivo.ic.webview.CommonWebView): a WebView with
 * JavaScript on, that steps back through its history and hands a file chooser's result to the
 * page that asked for it.
 */
public class CommonWebView extends WebView implements IBridge {
    private ValueCallback<Uri[]> filePathCallback;

    public CommonWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Kept until onActivityResult delivers the chosen files. */
    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        this.filePathCallback = callback;
    }

    /** Goes back by -steps pages when the history allows; false when it can't. */
    public boolean goBackToCorrectPage(int steps) {
        if (canGoBackOrForward(steps)) {
            goBackOrForward(steps);
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
