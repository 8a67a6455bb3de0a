/*
 * Adapts a RecyclerView to FastViewHelper by forwarding the scrollbar's size and offset queries to
 * the RecyclerView compute methods. setScrollListener installs a type-0 BlurScrollListener; on
 * each scroll it pushes dy into the scrollbar field and then clears pendingUpdate.
 * setStyleCallback installs a TouchForwardListener that routes touches to the controller's
 * ScrollController. The overlay chosen by getOverlay2 is computed once and then reused.
 */
package app.scrollbar;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.image.CompositeBridge;

/** RecyclerView 模式下的适配器 */
public final class RecyclerScrollHost implements FastViewHelper {
    public final RecyclerView recyclerView;
    public ViewGroupOverlay overlay = null;
    /**
     * Read by the scroll listener on every scroll. While it is null, the ScrollAction given to
     * setScrollListener runs instead of the update.
     */
    public ScrollController scrollbar;
    // 滚动更新的延迟标记
    public boolean pendingUpdate = false;

    public RecyclerScrollHost(ViewGroup target) {
        // The cast throws if target is not a RecyclerView.
        this.recyclerView = (RecyclerView) target;
    }

    @Override
    public void reset() {
        recyclerView.getAdapter();
    }

    @Override
    public int getScrollRange() {
        return recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public void setScrollListener(ScrollAction action) {
        var listener = new BlurScrollListener(this, 0, action);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setPosition(int x, int y) {
        recyclerView.scrollBy(0, y);
    }

    @Override
    public int getPosition() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public void setStyleCallback(CompositeBridge controller) {
        var listener = new TouchForwardListener(controller);
        recyclerView.addOnItemTouchListener(listener);
    }

    @Override
    public ViewGroupOverlay getOverlay2() {
        // The lookup runs only on the first call; later calls return the stored overlay even if
        // the list has been moved to another parent.
        if (overlay == null) {
            ViewGroup parent = recyclerView;
            while (true) {
                if (ThumbUtils.isViewOfClass(parent, "com.vivo.springkit.nestedScroll.NestedScrollLayout")) break;
                if (ThumbUtils.isViewOfClass(parent, "com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout")) break;
                if (ThumbUtils.isViewOfClass(parent, "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) break;
                if (parent != null && parent.getParent() instanceof ViewGroup) {
                    parent = (ViewGroup) parent.getParent();
                } else {
                    parent = null;
                }
                if (parent == null) {
                    parent = null;
                    break;
                }
            }
            // Uses the list's own overlay when no known container encloses it.
            overlay = parent == null ? recyclerView.getOverlay() : parent.getOverlay();
        }
        return overlay;
    }

    @Override
    public int getThumbHeight() {
        return recyclerView.computeVerticalScrollOffset();
    }

    /** LayoutManager 中的 item 数量 */
    @Override
    public int getThumbWidth() {
        RecyclerView rv = this.recyclerView;
        // 0 when there is no view or no layout manager; otherwise it is the adapter item count as
        // the layout manager sees it.
        if (rv == null || rv.getLayoutManager() == null) return 0;
        return rv.getLayoutManager().getItemCount();
    }

    @Override
    public int getTrackLength() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public int getViewHeight() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void setThumbAlpha(int alpha) {
        // Posts a ValueTaskDispatcher built with the value, code 4 and this host, so the work runs
        // later on the list's message queue.
        var runnable = new com.google.android.material.datepicker.ValueTaskDispatcher(alpha, 4, this);
        recyclerView.post(runnable);
    }

    @Override
    public int getViewWidth() {
        return recyclerView.computeHorizontalScrollRange();
    }
}
