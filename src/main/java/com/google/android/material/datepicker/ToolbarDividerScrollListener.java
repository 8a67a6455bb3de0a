package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.toolbar.VToolbar;

/**
 * Scroll listener of a settings list (kind 1): the toolbar's divider shows while the list is not
 * at its top.
 */
public final class ToolbarDividerScrollListener extends RecyclerView.OnScrollListener {
    public final Object a;
    public final RecyclerView b;
    public final VToolbar c;
    public final int d;

    public ToolbarDividerScrollListener(Object owner, RecyclerView list, VToolbar toolbar, int i) {
        this.a = owner;
        this.b = list;
        this.c = toolbar;
        this.d = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.c != null) {
            this.c.setTitleDividerVisibility(recyclerView.canScrollVertically(-1));
        }
    }
}
