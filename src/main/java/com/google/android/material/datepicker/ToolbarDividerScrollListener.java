package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.toolbar.VToolbar;

/**
 * Scroll listener of a settings list (kind 1): the toolbar's divider shows while the list is not
 * at its top.
 */
public final class ToolbarDividerScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final RecyclerView list;
    public final VToolbar toolbar;
    public final int kind;

    public ToolbarDividerScrollListener(Object owner, RecyclerView list, VToolbar toolbar, int kind) {
        this.owner = owner;
        this.list = list;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.toolbar != null) {
            this.toolbar.setTitleDividerVisibility(recyclerView.canScrollVertically(-1));
        }
    }
}
