/*
 * Deferred action on a search edit text, chosen by action: 0 records a long press and clears its
 * ellipsis spans, and any other value resets the click-consumed flag.
 */
package app.search;

import com.torviria.widget.search.VSearchEditText;

public final class SearchEditTask implements Runnable {
    public final int action;
    public final VSearchEditText searchEdit;

    public SearchEditTask(VSearchEditText vSearchEditText, int action) {
        this.action = action;
        this.searchEdit = vSearchEditText;
    }

    @Override
    public final void run() {
        int i = this.action;
        VSearchEditText vSearchEditText = this.searchEdit;
        switch (i) {
            case 0:
                vSearchEditText.longPressed = true;
                vSearchEditText.clearEllipsisSpans();
                return;
            default:
                vSearchEditText.clickConsumed = false;
                return;
        }
    }
}
