/*
 * ScrollView counterpart of NestedScrollViewX: a kind-1 ScrollTouchListener and ScrollCheckTask
 * detect when scrolling stops, sharing lastScrollY and scrollPending with this view.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

class ScrollViewX extends ScrollView {

    public ScrollListener scrollListener;

    public int lastScrollY;
    public boolean scrollPending = false;
    public final ScrollCheckTask scrollChecker = new ScrollCheckTask(this, 1);

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new ScrollTouchListener(this, 1));
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(new ScrollTouchListener(this, 1));
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollListener is null until it is set. Every scroll change is forwarded to it as a
        // ScrollForwarder, including changes not started by touch.
        if (scrollListener != null) {
            ((ScrollForwarder) scrollListener).onScroll(l, t, oldl, oldt);
        }
    }
}
