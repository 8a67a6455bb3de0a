/*
 * Tells a GridLayoutManager how many columns each bottom card takes. It reads the fragment's
 * bottomCardAdapter.indexList at lookup time, so span sizes follow the adapter's current list.
 */
package com.vivo.weather;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vivo.weather.json.SpecialArea;

import java.util.ArrayList;

public final class CardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WeatherFragment fragment;

    public CardSpanSizeLookup(WeatherFragment weatherFragment) {
        this.fragment = weatherFragment;
    }

    // Special area cards span three columns, everything else one
    @Override
    public final int getSpanSize(int position) {
        java.util.List items = this.fragment.bottomCardAdapter.indexList;
        // A null list or an out-of-range position gives 1, and the size check keeps get from being
        // called past the end.
        return (items == null || items.size() <= position || !(items.get(position) instanceof SpecialArea.Data.Card)) ? 1 : 3;
    }
}
