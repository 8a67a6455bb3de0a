/*
 * Gives position 0 and position items.size()+1 a span of 2, and every other position a span of 1.
 * With 4 items, for example, positions 0 and 5 are full width.
 */
package com.vivo.weather;

import java.util.List;

public final class CityListSpanLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final List items;

    public CityListSpanLookup(List items) {
        this.items = items;
    }

    @Override
    public final int getSpanSize(int position) {
        return (position == 0 || position == items.size() + 1) ? 2 : 1;
    }
}
