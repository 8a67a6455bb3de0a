package androidx.recyclerview.widget;

import android.view.View;

import app.scrollbar.ScrollController;

/**
 * Layout change listener of a list with a fast scroller (kind 1): the scroller follows the list's
 * new size.
 */
public final class FastScrollerLayoutListener implements View.OnLayoutChangeListener {
    public final Object a;
    public final int b;

    public FastScrollerLayoutListener(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.b == 1 && this.a != null) {
            ((ScrollController) this.a).updateLayout();
        }
    }
}
