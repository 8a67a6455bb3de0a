/*
 * A WebView for use inside a ScrollView, with three constructors that only forward to WebView. Its
 * one override puts the vertical offset back to zero on every scroll change while passing the
 * horizontal offset through.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewForScrollView extends WebView {
    public WebViewForScrollView(Context context) {
        super(context);
    }

    public WebViewForScrollView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public WebViewForScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // Keeps the vertical offset pinned at 0 so the enclosing ScrollView handles vertical scrolling.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.scrollTo(l, 0);
    }
}
