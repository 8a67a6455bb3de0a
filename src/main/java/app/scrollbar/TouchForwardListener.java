/*
 * Relays RecyclerView touches to the ScrollController held in controller.target, so target must be
 * a ScrollController or the casts fail. Once onInterceptTouchEvent returns true, the rest of the
 * gesture reaches handleTouchEvent through onTouchEvent, whose result is dropped. Requests to
 * disallow interception are ignored.
 */
package app.scrollbar;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.image.CompositeBridge;

/**
 * 触摸事件转发器。将 RecyclerView 的触摸事件转发给 scrollbar controller 处理，
 * 是否拦截由 controller 的处理结果决定。
 */
public final class TouchForwardListener implements RecyclerView.OnItemTouchListener {
    public final CompositeBridge controller;

    public TouchForwardListener(CompositeBridge controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        ((ScrollController) controller.target).handleTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return ((ScrollController) controller.target).handleTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
