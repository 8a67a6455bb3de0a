package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: a copy of a web view's history.
 */
public interface WebBackForwardList2 {
    HistoryItem getCurrentItem();

    HistoryItem getFirstItem();

    int getSize();
}
