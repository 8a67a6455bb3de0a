/*
 * Exposes a v5 history item through the ic HistoryItem interface, forwarding both URL getters
 * unchanged; BackForwardListAdapter builds it for the entry at index 0.
 */
package webview.adapter;

import com.vivo.ic.webkit.HistoryItem;
import com.vivo.v5.webkit.WebHistoryItem;

public final class FirstHistoryItemAdapter implements HistoryItem {
    /**
     * Must be non-null, since both getters dereference it directly.
     */
    public final WebHistoryItem historyItem;

    public FirstHistoryItemAdapter(WebHistoryItem webHistoryItem) {
        this.historyItem = webHistoryItem;
    }

    @Override
    public final String getOriginalUrl() {
        return this.historyItem.getOriginalUrl();
    }

    @Override
    public final String getUrl() {
        return this.historyItem.getUrl();
    }
}
