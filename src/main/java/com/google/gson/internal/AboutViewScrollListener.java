package com.google.gson.internal;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import ui.scroll.ScrollListener;

/**
 * Nested scroll listener of the about view (kind 24): the view is redrawn as its content moves
 * under the title.
 */
public final class AboutViewScrollListener implements ScrollListener {
    public final Object a;
    public final int b;
    public final NestedScrollLayout c;

    public AboutViewScrollListener(Object obj, int i, NestedScrollLayout scrollLayout) {
        this.a = obj;
        this.b = i;
        this.c = scrollLayout;
    }

    @Override // ui.scroll.ScrollListener
    public final void onProgress(float progress) {
    }

    @Override // ui.scroll.ScrollListener
    public final void onScrolled(int x, int y, int oldX, int oldY) {
        if (this.a instanceof android.view.View) {
            ((android.view.View) this.a).invalidate();
        }
    }
}
