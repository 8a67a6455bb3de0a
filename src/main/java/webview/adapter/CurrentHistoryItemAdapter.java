/*
 * Exposes a v5 history item through the ic HistoryItem interface, forwarding both URL getters
 * unchanged.
 */
package webview.adapter;

import com.vivo.ic.webkit.HistoryItem;
import com.vivo.v5.webkit.WebHistoryItem;

public final class CurrentHistoryItemAdapter implements HistoryItem {
    /**
     * Dereferenced without a null check; BackForwardListAdapter only builds this around a non-null
     * item.
     */
    public final WebHistoryItem historyItem;

    public CurrentHistoryItemAdapter(WebHistoryItem webHistoryItem) {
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
