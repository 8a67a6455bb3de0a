package com.vivo.v5.webkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the V5 web core's back/forward list (com.vivo.v5.webkit.WebBackForwardList): the
 * pages a view loaded and the index of the current one.
 */
public class WebBackForwardList {
    private final List<WebHistoryItem> items;
    private final int currentIndex;

    public WebBackForwardList(List<WebHistoryItem> items, int currentIndex) {
        this.items = new ArrayList<>(items);
        this.currentIndex = currentIndex;
    }

    public int getSize() {
        return items.size();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public WebHistoryItem getCurrentItem() {
        return getItemAtIndex(currentIndex);
    }
}
