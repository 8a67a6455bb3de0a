/*
 * Wraps a v5 WebBackForwardList so that callers of the ic WebBackForwardList2 interface can read
 * its size, first entry and current entry. Each getter tolerates a null wrapped list. Each history
 * entry it returns is a fresh adapter around the v5 item, built only when that item is non-null.
 */
package webview.adapter;

import com.vivo.ic.webkit.HistoryItem;
import com.vivo.ic.webkit.WebBackForwardList2;
import com.vivo.v5.webkit.WebBackForwardList;
import com.vivo.v5.webkit.WebHistoryItem;

public final class BackForwardListAdapter implements WebBackForwardList2 {
    /**
     * May be null; every method checks it before use instead of failing.
     */
    public final WebBackForwardList backForwardList;

    public BackForwardListAdapter(WebBackForwardList webBackForwardList) {
        this.backForwardList = webBackForwardList;
    }

    @Override
    public final HistoryItem getFirstItem() {
        WebHistoryItem itemAtIndex;
        WebBackForwardList webBackForwardList = this.backForwardList;
        // A null list and a null item at index 0 both give null, so neither history adapter is
        // ever built around null.
        if (webBackForwardList == null || (itemAtIndex = webBackForwardList.getItemAtIndex(0)) == null) {
            return null;
        }
        return new FirstHistoryItemAdapter(itemAtIndex);
    }

    @Override
    public final int getSize() {
        WebBackForwardList webBackForwardList = this.backForwardList;
        if (webBackForwardList != null) {
            return webBackForwardList.getSize();
        }
        return 0;
    }

    @Override
    public final HistoryItem getCurrentItem() {
        WebHistoryItem currentItem;
        WebBackForwardList webBackForwardList = this.backForwardList;
        if (webBackForwardList == null || (currentItem = webBackForwardList.getCurrentItem()) == null) {
            return null;
        }
        return new CurrentHistoryItemAdapter(currentItem);
    }
}
