/*
 * Takes the raw screen coordinates of a stored touch event, makes them relative to the item view,
 * and passes them with the view's ad container to the view's long-press listener. Nothing happens
 * when no listener is set.
 */
package com.quadedor.news.adbiz;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 长按延迟任务：按视图可见区域换算触点坐标后回调长按监听。
 */
public final class AdLongPressTask implements Runnable {
    public final KNAdDoubleColumnItemView itemView;
    public final MotionEvent event;

    public AdLongPressTask(KNAdDoubleColumnItemView itemView, MotionEvent event) {
        this.itemView = itemView;
        this.event = event;
    }

    @Override
    public final void run() {
        if (this.itemView.longClickListener != null) {
            Rect rect = new Rect();
            // A view with a visible part uses its on-screen bounds (raw x 500, left 120 gives
            // 380). Otherwise getLeft/getTop are used, which are relative to the parent.
            if (this.itemView.getGlobalVisibleRect(rect)) {
                this.itemView.longClickListener.onLongClick(this.event.getRawX() - (float) rect.left, this.event.getRawY() - (float) rect.top, this.itemView.adContainer);
            } else {
                this.itemView.longClickListener.onLongClick(this.event.getRawX() - (float) this.itemView.getLeft(), this.event.getRawY() - (float) this.itemView.getTop(), this.itemView.adContainer);
            }
        }
    }
}
