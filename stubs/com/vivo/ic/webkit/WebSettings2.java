package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the settings of a web view (AbsWebView.getSettings),
 * implemented over the platform or the alternative kernel's settings.
 */
public abstract class WebSettings2 {
    /** The platform's default cache mode (LOAD_DEFAULT). */
    public abstract void useDefaultCacheMode();

    public abstract void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm);

    public abstract void setTextSize(WebSettings.TextSize textSize);

    public abstract void setTextZoom(int textZoom);

    public abstract void setBuiltInZoomControls(boolean enabled);

    /** Hides the on-screen zoom buttons. */
    public abstract void disableZoomControls();

    /** Lets media play without a user gesture. */
    public abstract void allowMediaAutoPlay();

    public abstract void disableSavePassword();

    public abstract void enableZoom();

    public abstract void setUserAgentString(String userAgent);

    public abstract String getUserAgent();

    public abstract void enableDomStorage();

    public abstract void enableDatabase();

    public abstract void enableGeolocation();

    public abstract void setGeolocationDatabasePath(String path);

    public abstract void enableOverviewMode();

    public abstract void enableWideViewPort();

    public abstract void enableJavaScript();
}
