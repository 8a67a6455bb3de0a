/*
 * Touch listener that starts the scroll-stop polling of ScrollCheckTask; kind 0 drives a
 * NestedScrollViewX, and any other value drives a ScrollViewX.
 */
package com.vivo.expose.root;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 监听触屏动作，用于在ACTION_UP时，检测滑动偏移是否已经结束，如果结束就回调监听器处理相应的
 * 滑动停止的逻辑，否则100毫秒后继续尝试
 */
public final class ScrollTouchListener implements View.OnTouchListener {

    public final int kind;

    public final FrameLayout target;

    public ScrollTouchListener(FrameLayout v, int kind) {
        this.kind = kind;
        target = v;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (this.kind) {
            case 0:

                final int action1 = e.getAction();
                // Only ACTION_UP counts, so down and move events leave the polling state
                // untouched.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    NestedScrollViewX scrollView = (NestedScrollViewX) target;
                    // scrollPending stops repeated lifts during one scroll from posting a second
                    // checker. The first lift records the starting scrollY that the first poll
                    // compares against.
                    if (!scrollView.scrollPending) {
                        scrollView.scrollPending = true;
                        scrollView.lastScrollY = scrollView.getScrollY();
                        scrollView.postDelayed(scrollView.scrollChecker, 100);
                    }
                }
                break;

            default:

                final int action2 = e.getAction();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    ScrollViewX scrollView = (ScrollViewX) target;
                    if (!scrollView.scrollPending) {
                        scrollView.scrollPending = true;
                        scrollView.lastScrollY = scrollView.getScrollY();
                        scrollView.postDelayed(scrollView.scrollChecker, 100);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view still handles the touch
        // and scrolls as usual.
        return false;
    }
}
