/*
 * Gives grid cells their span sizes, with special-area cards taking three spans and every other
 * item taking one.
 */
package com.vivo.weather;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vivo.weather.json.SpecialArea;

import java.util.ArrayList;

public final class FragmentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WeatherFragment fragment;

    public FragmentSpanSizeLookup(WeatherFragment weatherFragment) {
        this.fragment = weatherFragment;
    }

    @Override
    public final int getSpanSize(int i) {
        ArrayList arrayList = this.fragment.cpdAdapter.cards;
        // A null list or a position past its end falls back to one span; for example, position 4
        // in a 3-card list gets 1.
        if (arrayList != null && arrayList.size() > i) {
            if (arrayList.get(i) instanceof SpecialArea.Data.Card) {
                return 3;
            }
        }
        return 1;
    }
}
