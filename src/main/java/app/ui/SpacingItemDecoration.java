/*
 * Sets RecyclerView item offsets that give each item an edge inset and a gap between neighbours,
 * picking a rule by the attached layout manager. getItemOffsets branches for grid layouts
 * (vertical or horizontal, one span or many), linear layouts and flexbox layouts (row or column).
 * Single-span grids and linear layouts share applyVerticalOffsets and applyHorizontalOffsets.
 * Every outRect.set call passes 0 as the bottom, so vertical gaps come only from top offsets. The
 * five spacing values are fixed at construction.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.vivo.weather.utils.WeatherUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int endSpacing;
    public final int spacing;
    public final int bottomSpacing;
    public final int startSpacing;
    public final int topSpacing;

    /**
     * Arguments are stored in order as spacing, bottomSpacing, startSpacing, topSpacing and
     * endSpacing. In the offsets, spacing is the gap between neighbours, startSpacing the left
     * inset, endSpacing the right inset, topSpacing the top of the first item or row, and
     * bottomSpacing the top of every later one.
     */
    public SpacingItemDecoration(int span, int orientation, int direction, int style, int extra) {
        spacing = span;
        bottomSpacing = orientation;
        startSpacing = direction;
        topSpacing = style;
        endSpacing = extra;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter index is compared below against 0 and itemCount - 1 to find the first and
        // last items.
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first, or grids
        // would take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            // Orientation 1 is RecyclerView.VERTICAL and 0 is HORIZONTAL.
            if (1 == gridLayoutManager.getOrientation()) {
                if (spanCount == 1) {
                    applyVerticalOffsets(itemPosition, itemCount, outRect);
                } else {
                    // itemSpacing is the total horizontal inset each column gets, so all columns
                    // stay the same width; for example, start 16, end 16, gap 8 and 3 spans give
                    // (16 + 16 + 8 * 2) / 3 = 16.
                    int itemSpacing = (startSpacing + endSpacing + spacing * (spanCount - 1)) / spanCount;
                    int spanSize = itemCount % spanCount == 0 ? 0 : 1;
                    int itemRow = itemPosition / spanCount;
                    int columnIndex = itemPosition % spanCount;
                    // This local step splits itemSpacing between the left and right sides; with
                    // the numbers above it is (16 - 16 - 16) / 2 = -8.
                    int spacing = (itemSpacing - endSpacing - startSpacing) / (spanCount - 1);
                    // Column offsets are mirrored for right-to-left layouts
                    int rightOffset = WeatherUtils.isRtlLayout() ? columnIndex * spacing + startSpacing : itemSpacing - (columnIndex * spacing + startSpacing);
                    // Left to right with the numbers above, rightOffset is 8 * column, so columns
                    // get left/right 16/0, 8/8 and 0/16: the outer edges get 16 and each inner gap
                    // adds up to 8. The first row gets topSpacing above it.
                    if (itemRow == 0) {
                        outRect.set(itemSpacing - rightOffset, topSpacing, rightOffset, 0);
                    } else if (itemRow == (itemCount / spanCount) + spanSize - 1) {
                        // The last row index is itemCount / spanCount, plus one if a partial row
                        // remains, minus one; for example, 7 items in 3 spans give rows 0 to 2.
                        // The last row gets the same offsets as middle rows.
                        outRect.set(itemSpacing - rightOffset, bottomSpacing, rightOffset, 0);
                    } else {
                        outRect.set(itemSpacing - rightOffset, bottomSpacing, rightOffset, 0);
                    }
                }
            } else if (gridLayoutManager.getOrientation() == 0) {
                if (spanCount == 1) {
                    applyHorizontalOffsets(itemPosition, itemCount, outRect);
                } else {
                    // In a horizontal grid, items fill each column from top to bottom, so itemRow
                    // here counts columns along the scroll axis. (position + 1) % spanCount is 1
                    // for the first item in a column and 0 for the last one.
                    int spanSize = itemCount % spanCount == 0 ? 0 : 1;
                    int itemRow = itemPosition / spanCount;
                    int columnIndex = (itemPosition + 1) % spanCount;
                    // The first item in each column gets topSpacing above it and the others get
                    // bottomSpacing. The first column starts with startSpacing, the last column
                    // ends with endSpacing, and every other side gets spacing / 2.
                    if (columnIndex == 1) {
                        outRect.set(itemRow == 0 ? startSpacing : spacing / 2, topSpacing, itemRow == (itemCount / spanCount) + spanSize - 1 ? endSpacing : spacing / 2, 0);
                    } else if (columnIndex == 0) {
                        outRect.set(itemRow == 0 ? startSpacing : spacing / 2, bottomSpacing, itemRow == (itemCount / spanCount) + spanSize - 1 ? endSpacing : spacing / 2, 0);
                    } else {
                        outRect.set(itemRow == 0 ? startSpacing : spacing / 2, bottomSpacing, itemRow == (itemCount / spanCount) + spanSize - 1 ? endSpacing : spacing / 2, 0);
                    }
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (1 == linearLayoutManager.getOrientation()) {
                applyVerticalOffsets(itemPosition, itemCount, outRect);
            } else if (linearLayoutManager.getOrientation() == 0) {
                applyHorizontalOffsets(itemPosition, itemCount, outRect);
            }
        } else if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // StaggeredGridLayoutManager and any manager not listed keep the zero offsets set by
            // the base call.
            if (parent.getLayoutManager() instanceof FlexboxLayoutManager) {
                FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) parent.getLayoutManager();
                int flexDirection = flexboxLayoutManager.getFlexDirection();
                // Flex direction 0 is FlexDirection.ROW. Every item except the last gets the gap
                // on its end side, right when left to right and left when right to left, and all
                // items get topSpacing above.
                if (flexDirection == 0) {
                    if (itemPosition == itemCount - 1) {
                        outRect.set(0, topSpacing, 0, 0);
                    } else if (WeatherUtils.isRtlLayout()) {
                        outRect.set(spacing, topSpacing, 0, 0);
                    } else {
                        outRect.set(0, topSpacing, spacing, 0);
                    }
                } else if (flexDirection == 2) {
                    // Direction 2 is FlexDirection.COLUMN, handled like a vertical list; other
                    // directions get no offsets.
                    applyVerticalOffsets(itemPosition, itemCount, outRect);
                }
            }
        }
    }

    /**
     * Offsets for one horizontal row: the first item takes startSpacing on the left, the last
     * takes endSpacing on the right, and inner sides take spacing / 2. With spacing 8, neighbours
     * sit 4 + 4 = 8 apart; with 9 they sit only 8 apart because of integer division. A lone item
     * (count 1) takes the first branch, so its right side gets spacing / 2, not endSpacing.
     */
    public final void applyHorizontalOffsets(int itemPosition, int itemCount, Rect outRect) {
        if (itemPosition == 0) {
            outRect.set(startSpacing, topSpacing, spacing / 2, 0);
        } else if (itemPosition == itemCount - 1) {
            outRect.set(spacing / 2, topSpacing, endSpacing, 0);
        } else {
            outRect.set(spacing / 2, topSpacing, spacing / 2, 0);
        }
    }

    /**
     * Every item is inset startSpacing on the left and endSpacing on the right. Only position 0
     * gets topSpacing above it; every other item, the last included, gets bottomSpacing.
     */
    public final void applyVerticalOffsets(int itemPosition, int itemCount, Rect outRect) {
        if (itemPosition == 0) {
            outRect.set(startSpacing, topSpacing, endSpacing, 0);
        } else if (itemPosition == itemCount - 1) {
            outRect.set(startSpacing, bottomSpacing, endSpacing, 0);
        } else {
            outRect.set(startSpacing, bottomSpacing, endSpacing, 0);
        }
    }
}
