package com.vivo.weather.common;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager built from its orientation alone (LinearLayoutManager does not use the
 * context).
 */
public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
