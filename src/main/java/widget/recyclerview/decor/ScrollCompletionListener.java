/*
 * One-shot scroll listener: when the scroll state reaches idle (0), it removes itself and asks the
 * recycler view to highlight the item at the stored coordinates.
 */
package widget.recyclerview.decor;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class ScrollCompletionListener extends RecyclerView.OnScrollListener {

    public final VRecyclerView recyclerView;

    public final int targetX;

    public final int targetY;

    public ScrollCompletionListener(VRecyclerView recyclerView, int targetX, int targetY) {
        this.recyclerView = recyclerView;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int state) {
        // Every state change is logged, not only the idle one.
        VLogUtils.i("VRecyclerView", "onScrollStateChanged: newState = " + state);
        if (state == 0) {
            // Removing the listener first means later idle states do not trigger the highlight
            // again.
            this.recyclerView.removeOnScrollListener(this);
            this.recyclerView.highlightItem(this.targetX, this.targetY);
        }
    }
}
