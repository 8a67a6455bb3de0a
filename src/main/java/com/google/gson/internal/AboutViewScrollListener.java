package com.google.gson.internal;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import ui.scroll.ScrollListener;

/**
 * Nested scroll listener of the about view (kind 24): the view is redrawn as its content moves
 * under the title.
 */
public final class AboutViewScrollListener implements ScrollListener {
    public final Object target;
    public final int kind;
    public final NestedScrollLayout scrollLayout;

    public AboutViewScrollListener(Object target, int kind, NestedScrollLayout scrollLayout) {
        this.target = target;
        this.kind = kind;
        this.scrollLayout = scrollLayout;
    }

    @Override // ui.scroll.ScrollListener
    public final void onProgress(float progress) {
    }

    @Override // ui.scroll.ScrollListener
    public final void onScrolled(int x, int y, int oldX, int oldY) {
        if (this.target instanceof android.view.View) {
            ((android.view.View) this.target).invalidate();
        }
    }
}
