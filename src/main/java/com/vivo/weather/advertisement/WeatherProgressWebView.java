/*
 * A WebView subclass that creates a WebProgressBar, adds it as a child at construction and exposes
 * it through getProgressBar. goBack removes the last entry of its own list mBackStack, when the
 * list is non-empty, before the normal back navigation.
 */
package com.vivo.weather.advertisement;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.weather.widget.WebProgressBar;

import java.util.ArrayList;

/**
 * 重写WebView
 */
public class WeatherProgressWebView extends WebView {
    public final WebProgressBar mProgressBar;
    public final ArrayList mBackStack = new ArrayList();

    public WeatherProgressWebView(Context context) {
        super(context);
        mProgressBar = new WebProgressBar(context, null);
        //设置progressbar
        addView(mProgressBar);
    }

    public WebProgressBar getProgressBar() {
        return mProgressBar;
    }

    @Override
    public final void goBack() {
        if (mBackStack.size() > 0) {
            mBackStack.remove(mBackStack.size()-1);
        }
        super.goBack();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }
}
