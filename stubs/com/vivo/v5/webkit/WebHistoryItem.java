package com.vivo.v5.webkit;

/**
 * Stand-in for the V5 web core's history entry (com.vivo.v5.webkit.WebHistoryItem).
 */
public class WebHistoryItem {
    private final String url;
    private final String originalUrl;

    public WebHistoryItem(String url, String originalUrl) {
        this.url = url;
        this.originalUrl = originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
