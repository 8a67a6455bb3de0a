/*
 * A horizontal scroll view that adds a damped pull at either end. While the view is scrolled to
 * its left or right limit, finger moves shift the first child by a third of their distance. On
 * release, the child is laid back out at its pre-drag bounds with a 200 ms slide. onFinishInflate
 * picks up that child, and onTouchEvent carries the drag state in lastTouchX, dragging, pulling
 * and originalBounds from one event to the next. Every event still goes to the base class, so
 * ordinary scrolling and flinging are unchanged.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class DampHorizontalScrollView extends HorizontalScrollView {
    public boolean dragging;
    public float lastTouchX;
    public final Rect originalBounds;
    public boolean pulling;
    public View contentView;

    public DampHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalBounds = new Rect();
        dragging = false;
        pulling = false;
    }

    @Override
    public final void fling(int velocity) {
        super.fling(velocity);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int offset;
        float x;
        if (contentView != null) {
            switch (ev.getAction()) {
                // ACTION_UP / ACTION_CANCEL: restore the child only if a drag captured bounds.
                case 1:
                case 3:
                    pulling = false;
                    if (!originalBounds.isEmpty()) {
                        // animate the content back to where it was before the drag
                        TranslateAnimation ta = new TranslateAnimation((float) contentView.getLeft(), (float) originalBounds.left, 0.0f, 0.0f);
                        ta.setDuration(200);
                        contentView.startAnimation(ta);
                        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                        // Clearing the bounds lets the next drag capture fresh ones, and it makes
                        // a later release skip the restore.
                        originalBounds.setEmpty();
                        dragging = false;
                        lastTouchX = 0.0f;
                        break;
                    }
                    break;
                case 2:
                    x = ev.getX();
                    offset = (int) (x - lastTouchX);
                    // Until a move has been seen, lastTouchX holds no position for this gesture,
                    // so the offset is zeroed. dragging is reset only by a release that restores
                    // the child.
                    if (!dragging) {
                        offset = 0;
                    }
                    // pulling is set here and cleared only on ACTION_UP or ACTION_CANCEL.
                    if (getScrollX() == 0 || getScrollX() >= contentView.getMeasuredWidth() - getWidth()) {
                        pulling = true;
                    }
                    if (pulling) {
                        // Bounds are captured once per drag, so the restore target is where the
                        // child sat before the first pulled move.
                        if (originalBounds.isEmpty()) {
                            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        }
                        // move the content by a third of the finger movement for a damped feel
                        View view = contentView;
                        // Integer division: a 30 px move shifts the child 10 px, and a 2 px move
                        // shifts it not at all.
                        int left = contentView.getLeft() + (offset / 3);
                        int top = contentView.getTop();
                        int right = contentView.getRight();
                        int bottom = contentView.getBottom();
                        view.layout(left, top, right + (offset / 3), bottom);
                    }
                    dragging = true;
                    lastTouchX = x;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // With no child, contentView stays null and onTouchEvent does only the base scrolling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
}
