/*
 * Stores each setter's value in a name-keyed map, a later call replacing an earlier one, with no
 * getter; only the user agent, starting as the http.agent system property or empty when unset, is
 * read back.
 */
package com.vivo.v5.webkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the V5 web core's settings (com.vivo.v5.webkit.WebSettings): keeps what is set,
 * by setting name (the core that would apply them is not rebuilt).
 */
public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGEST }

    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    private final Map<String, Object> values = new HashMap<>();
    private String userAgent = System.getProperty("http.agent", "");

    public String getUserAgentString() {
        return userAgent;
    }

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setDatabaseEnabled(boolean value) {
        values.put("databaseEnabled", value);
    }

    public void setDomStorageEnabled(boolean value) {
        values.put("domStorageEnabled", value);
    }

    public void setGeolocationDatabasePath(String value) {
        values.put("geolocationDatabasePath", value);
    }

    public void setGeolocationEnabled(boolean value) {
        values.put("geolocationEnabled", value);
    }

    public void setJavaScriptEnabled(boolean value) {
        values.put("javaScriptEnabled", value);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm value) {
        values.put("layoutAlgorithm", value);
    }

    public void setLoadWithOverviewMode(boolean value) {
        values.put("loadWithOverviewMode", value);
    }

    public void setUseWideViewPort(boolean value) {
        values.put("useWideViewPort", value);
    }

    public void setSupportZoom(boolean value) {
        values.put("supportZoom", value);
    }

    public void setBuiltInZoomControls(boolean value) {
        values.put("builtInZoomControls", value);
    }

    public void setDisplayZoomControls(boolean value) {
        values.put("displayZoomControls", value);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean value) {
        values.put("mediaPlaybackRequiresUserGesture", value);
    }

    public void setCacheMode(int value) {
        values.put("cacheMode", value);
    }

    public void setSavePassword(boolean value) {
        values.put("savePassword", value);
    }

    public void setTextSize(TextSize value) {
        values.put("textSize", value);
    }

    public void setTextZoom(int value) {
        values.put("textZoom", value);
    }
}
