/*
 * Linear layout manager that reports neither axis as scrollable, so the RecyclerView using it
 * ignores drag and fling gestures and only lays out its items.
 */
package com.vivo.weather.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ForbidScrollLinearLayoutManager extends LinearLayoutManager {
    public ForbidScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
