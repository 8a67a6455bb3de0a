package com.vivo.ic.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the vendor web SDK's chrome client (com.vivo.ic.webview.HtmlWebChromeClient): the
 * page's progress and prompts go to WebChromeClient's handling; fullScreen turns the host window's
 * full-screen mode on or off for a page.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public HtmlWebChromeClient(Context context) {
        this.mContext = context;
    }

    public static void fullScreen(Activity activity, boolean full, View customView) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
