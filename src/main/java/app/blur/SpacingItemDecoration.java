/*
 * Adds extra space before the first row and after the last row of a RecyclerView list or grid.
 * getItemOffsets takes the span count from the layout manager and decides whether the item is in
 * the first row and in a full-width last row. It then adds topSpacing or bottomSpacing to the item
 * offsets. In a reversed layout the first row's space goes below it, and the last item's space
 * goes above it.
 */
package app.blur;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import commonlayout.CommonLayoutUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Both spacings are added only when positive; zero or negative values leave the offsets
     * unchanged.
     */
    public int topSpacing;
    public int bottomSpacing;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state)
    {
        super.getItemOffsets(rect, view, recyclerView, state);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;
        int spanCount;
        int lastSpanSize;
        if (layoutManager instanceof GridLayoutManager)
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        else
            spanCount = 1;
        int itemCount = layoutManager.getItemCount();
        // A negative position, as for an item without an adapter position, gets no extra space.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position < 0)
            return;

        boolean reverseLayout = CommonLayoutUtils.isReverseLayout(recyclerView);
        int firstRow = 0;
        int lastRow = 1;
        if (layoutManager instanceof GridLayoutManager)
        {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            // In a grid, span group index 0 marks the first row, e.g. items 0 to 2 of a 3-span
            // grid whose items each take one span.
            if (spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0)
                firstRow = 1;
        }
        else
        {
            if (layoutManager instanceof StaggeredGridLayoutManager)
            {
                // A staggered grid treats its first spanCount positions as the first row; a plain
                // list treats only position 0 that way.
                if (position+1 <= spanCount)
                    firstRow = 1;
            }
            else
            {
                if (position+1 <= 1)
                    firstRow = 1;
            }
        }

        if (layoutManager instanceof GridLayoutManager)
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        else
        {
            if (layoutManager instanceof StaggeredGridLayoutManager)
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            else
                spanCount = 1;
        }

        // Start of the last row: 10 items in 3 spans leave remainder 1, so it starts at 9; 9 items
        // leave remainder 0, so it starts at 6.
        int lastRowRemainder = itemCount % spanCount;
        int lastRowStart = itemCount - (lastRowRemainder == 0 ? spanCount : lastRowRemainder);
        GridLayoutManager.SpanSizeLookup lastRowLookup;
        if (layoutManager instanceof GridLayoutManager)
        {
            lastRowLookup = ((GridLayoutManager)layoutManager).getSpanSizeLookup();
            if (lastRowLookup != null)
                lastSpanSize = lastRowLookup.getSpanSize(lastRowStart);
            else
                lastSpanSize = 1;
        }
        else
        {
            lastSpanSize = 1;
        }

        // The last row counts only from lastRowStart on, and only when the item there spans the
        // full width. In a 3-span grid of one-span items nothing gets bottomSpacing, while a plain
        // list has span count 1, so its last item does.
        if (position < lastRowStart || lastSpanSize != spanCount) {
            lastRow = 0;
        }

        if ((reverseLayout ? 0 : 1) != 0)
        {
            if (firstRow != 0)
            {
                int spacing = this.topSpacing;
                if (this.topSpacing > 0)
                    rect.top += spacing;
            }

            if (lastRow != 0)
            {
                int spacing = this.bottomSpacing;
                if (this.bottomSpacing > 0)
                    rect.bottom += spacing;
            }
        }
        else
        {
            if (firstRow != 0) {
                int spacing = this.topSpacing;
                if (this.topSpacing > 0)
                    rect.bottom += spacing;
            }
            // In a reversed layout the first row's spacing goes below it, and the bottom spacing
            // goes above the item at position state.getItemCount() - 1.
            if (position == state.getItemCount() - 1)
            {
                int spacing = this.bottomSpacing;
                if (this.bottomSpacing > 0)
                    rect.top += spacing;
            }
        }
    }
}
