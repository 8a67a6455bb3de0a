/*
 * An equal-height grid layout manager that reports no vertical scrolling, so its RecyclerView
 * never scrolls its rows vertically itself.
 */
package com.vivo.weather;

import com.vivo.weather.widget.EqualHeightGridLayoutManager;

public final class NonScrollableGridLayoutManager extends EqualHeightGridLayoutManager {

    public NonScrollableGridLayoutManager(int spanCount) {
        super(spanCount);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
