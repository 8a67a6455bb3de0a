/*
 * A grid layout manager with a given span count that reports it cannot scroll vertically.
 */
package com.vivo.weather;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollableGridLayoutManager2 extends GridLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollableGridLayoutManager2(int spanCount) {
        super(null, spanCount);
    }
}
