/*
 * RecyclerView decoration that spaces grid items and paints the gaps with one ColorDrawable.
 * getItemOffsets splits dividerWidth across the columns so each inner gap totals dividerWidth. It
 * also adds dividerHeight below items, except in the last row unless includeEdge is set. onDraw
 * paints horizontal bars below items and vertical bars to the right of items outside the last
 * column. Both methods rely on getSpanCount and isLastRowItem, which treat each item as one span.
 * The public fields must be set, with divider non-null, before the first draw.
 */
package app.theme;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vivo.weather.utils.WeatherUtils;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    public ColorDrawable divider;
    public boolean includeEdge;
    public int dividerHeight;
    public int dividerWidth;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // A negative layout position means the view has no position yet, so it gets no offsets.
        int childAdapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (childAdapterPosition < 0) {
            return;
        }
        // The column is the position modulo the span count, which assumes one span per item.
        int column = childAdapterPosition % spanCount;
        int left, width;
        // Example, left-to-right with dividerWidth 30 and 3 spans: columns 0, 1 and 2 get left 0,
        // 10, 20 and right 20, 10, 0. Each gap between neighbours is 20 + 10 = 30, and the outer
        // edges get nothing. Right-to-left mirrors the same numbers.
        if (WeatherUtils.isRtlLayout()) {
            // 从右到左布局
            left = dividerWidth - (dividerWidth * (column + 1) / spanCount);
            width = dividerWidth * column / spanCount;
        } else {
            // 从左到右
            left = dividerWidth * column / spanCount;
            width = dividerWidth - (dividerWidth * (column + 1) / spanCount);
        }

        final int bottom = isLastRowItem(parent, childAdapterPosition, spanCount, childCount) && !includeEdge ? 0 : dividerHeight;
        // Rect.set takes left, top, right and bottom, so width here is the right inset.
        rect.set(left, 0, width, bottom);
    }

    /**
     * Tells whether position lies in the final row for itemCount items over spanCount spans.
     * Example: 7 items in 3 spans leave remain 1, so only position 6 counts; 6 items make
     * positions 3 to 5 count. Layout managers other than the two grid types always give false.
     */
    public static boolean isLastRowItem(RecyclerView parent, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean result = false;
        if (layoutManager instanceof GridLayoutManager) {
            int remain = itemCount % spanCount;
            if (remain == 0) {
                if (position >= itemCount - spanCount) {
                    result = true;
                }
            } else {
                if (position >= itemCount - remain) {
                    result = true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int mOrientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // 1 is StaggeredGridLayoutManager.VERTICAL, which uses the same rule as a grid.
            // Otherwise every position whose next index is a multiple of spanCount counts as last,
            // for example 2 and 5 with 3 spans.
            if (mOrientation == 1) {
                int remain = itemCount % spanCount;
                if (remain == 0) {
                    if (position >= itemCount - spanCount) {
                        result = true;
                    }
                } else {
                    if (position >= itemCount - remain) {
                        result = true;
                    }
                }
            } else {
                if ((position + 1) % spanCount == 0) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        Drawable dividerDrawable = this.divider;
        int dividerHeightConst = this.dividerHeight;
        // First pass: a dividerHeight-tall bar just below each child, as wide as the child plus
        // its side margins. The bar is skipped for the last row unless includeEdge is set.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            // Here the layout position and the adapter item count are passed as position
            // and item count.
            if (!isLastRowItem(parent, ((RecyclerView.LayoutParams) childAt.getLayoutParams()).getViewLayoutPosition(), getSpanCount(parent), parent.getAdapter().getItemCount()) || this.includeEdge) {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                int left = childAt.getLeft() - layoutParams.leftMargin;
                int right = childAt.getRight() + layoutParams.rightMargin;
                int top = childAt.getBottom() + layoutParams.bottomMargin;
                int bottom = top + dividerHeightConst;
                // The one drawable is reused for every bar, so its bounds are set before each
                // draw.
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(canvas);
            }
        }

        int count = parent.getChildCount();
        // Second pass: a dividerWidth-wide bar to the right of each child not in the last column.
        // It is extended down by dividerHeight to fill the crossing with the horizontal bar.
        for (int j = 0; j < count; j++) {
            View childAt2 = parent.getChildAt(j);
            if ((parent.getChildViewHolder(childAt2).getAdapterPosition() + 1) % getSpanCount(parent) != 0) {
                ViewGroup.MarginLayoutParams layoutParams2 = (RecyclerView.LayoutParams) childAt2.getLayoutParams();
                int top2 = childAt2.getTop() - layoutParams2.topMargin;
                int bottom2 = childAt2.getBottom() + layoutParams2.bottomMargin + dividerHeightConst;
                int left2 = childAt2.getRight() + layoutParams2.rightMargin;
                int right2 = left2 + this.dividerWidth;
                // For the last visible child, the right edge is pulled back to left2, giving zero
                // width, so no bar is painted after it.
                if (j == count - 1) {
                    right2 -= this.dividerWidth;
                }
                dividerDrawable.setBounds(left2, top2, right2, bottom2);
                dividerDrawable.draw(canvas);
            }
        }
    }

    /**
     * Returns the span count of a grid or staggered grid manager, and -1 for any other manager.
     */
    public static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
