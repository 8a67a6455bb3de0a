// Stand-in for the UI kit's com.torviria.widget.dialog.VCustomScrollView: the scroll view of the kit's dialogs.
// It reports its scroll range, offset and extent for the dialog's scroll indicator.
package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.dialog.ScrollCallback;

/**
 * A platform ScrollView whose getters make its protected scroll range, offset and extent public.
 * After each layout, it calls the listener's onStateChanged only when range-above-extent flips
 * (the flag starts false), and it calls onScrollChanged on every scroll. When either radius is
 * positive, draw clips to the visible rectangle, offset by the scroll position, with topRadius on
 * the top corners and bottomRadius on the bottom ones.
 */
public class VCustomScrollView extends android.widget.ScrollView {
    private final Path clip = new Path();
    private int topRadius;
    private int bottomRadius;
    private ScrollCallback scrollableListener;
    private boolean scrollable;
    public VCustomScrollView(Context context) {
        super(context);
    }

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    /** Rounds the top and bottom corners of the visible area (the dialog's corners). */
    public void setTopBottomRadius(int topRadius, int bottomRadius) {
        this.topRadius = topRadius;
        this.bottomRadius = bottomRadius;
        invalidate();
    }

    /** Told when the content becomes scrollable or not (onStateChanged) and on every scroll. */
    public void setOnScrollableChangeListener(ScrollCallback listener) {
        scrollableListener = listener;
    }

    public ScrollCallback getOnScrollableChangeListener() {
        return scrollableListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean now = getVerticalScrollRange() > getVerticalScrollExtent();
        if (now != scrollable) {
            scrollable = now;
            if (scrollableListener != null) {
                scrollableListener.onStateChanged(now);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollableListener != null) {
            scrollableListener.onScrollChanged();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (topRadius <= 0 && bottomRadius <= 0) {
            super.draw(canvas);
            return;
        }
        clip.reset();
        float top = topRadius;
        float bottom = bottomRadius;
        RectF r = new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        clip.addRoundRect(r, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
