/*
 * Adds scroll-stop detection to NestedScrollView. A kind-0 ScrollTouchListener starts polling when
 * the finger lifts, and scrollChecker compares lastScrollY between polls. scrollPending keeps only
 * one polling chain alive.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动变化和滑动停止的{@link NestedScrollView}
 */
class NestedScrollViewX extends NestedScrollView {

    public NestedScrollListener scrollListener;

    public int lastScrollY;
    public boolean scrollPending = false;
    public final ScrollCheckTask scrollChecker = new ScrollCheckTask(this, 0);

    public NestedScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 监听滑动停止，再上报曝光
        setOnTouchListener(new ScrollTouchListener(this, 0));
    }

    public NestedScrollViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 监听滑动停止，再上报曝光
        setOnTouchListener(new ScrollTouchListener(this, 0));
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollListener stays null until a subclass sets it, and whatever it holds is cast to
        // ScrollForwarder on every scroll change.
        if (scrollListener != null) {
            ((ScrollForwarder) scrollListener).onScroll(l, t, oldl, oldt);
        }
    }
}
