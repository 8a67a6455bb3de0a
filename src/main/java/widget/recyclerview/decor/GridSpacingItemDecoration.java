/*
 * Item decoration that splits a fixed spacing between grid cells horizontally, so neighbouring
 * cells always share exactly one spacing and the outer edges get none. In RTL the left and right
 * insets swap. Staggered grids get the full spacing on both sides, and other layout managers get
 * no offsets. Top and bottom are never set.
 */
package widget.recyclerview.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.WeakHashMap;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public final int spanCount;

    /**
     * A spanCount of zero makes getItemOffsets throw ArithmeticException for grid layouts.
     */
    public GridSpacingItemDecoration(int gridColumnCount, int spacing) {
        this.spanCount = gridColumnCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(child);
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) layout;
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(childAdapterPosition);
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
            int layoutDir = ViewCompat.getLayoutDirection(parent);
            // Layout direction 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
            boolean isRtl = layoutDir == 1;
            // Example with spacing 30, 3 columns and span size 1: index 0 gives left 0, right 30 −
            // 30 / 3 = 20. Index 1 gives left 10, right 10. Index 2 gives left 20, right 0. Each
            // pair of neighbours adds up to 30.
            int sum = spanSize + spanIndex;
            int beginRatio = this.spacing * sum;
            int beginStdDev = beginRatio / this.spanCount;
            int endRatio = this.spacing - beginStdDev;
            if (isRtl) {
                outRect.right = this.spacing * spanIndex / this.spanCount;
                outRect.left = endRatio;
                return;
            }
            outRect.left = this.spacing * spanIndex / this.spanCount;
            outRect.right = endRatio;
        } else if (layout instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager2 = (StaggeredGridLayoutManager) layout;
            outRect.left = this.spacing;
            outRect.right = this.spacing;
        }
    }
}
