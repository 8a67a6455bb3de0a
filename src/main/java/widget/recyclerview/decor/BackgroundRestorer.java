/*
 * Runnable that restores the recycler view's saved pre-highlight background on its highlighted
 * child, using VViewUtils.setBackground.
 */
package widget.recyclerview.decor;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class BackgroundRestorer implements Runnable {

    public final VRecyclerView recyclerView;

    public BackgroundRestorer(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        VViewUtils.setBackground(this.recyclerView.highlightChildView, this.recyclerView.preHighlightBackground);
    }
}
