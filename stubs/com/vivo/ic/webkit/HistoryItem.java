package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: one page of a web view's history.
 */
public interface HistoryItem {
    String getUrl();

    String getOriginalUrl();
}
