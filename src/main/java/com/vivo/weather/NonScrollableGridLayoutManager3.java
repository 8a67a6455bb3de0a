/*
 * A grid layout manager with the given span count that never scrolls vertically.
 */
package com.vivo.weather;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollableGridLayoutManager3 extends GridLayoutManager {

    public NonScrollableGridLayoutManager3(int spanCount) {
        super(null, spanCount);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
