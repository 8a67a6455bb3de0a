/*
 * Adapts a single VFastNestedScrollView to FastViewHelper by forwarding each query to the view's
 * own scroll metrics. setPosition scrolls by the y delta and ignores x. getThumbWidth reports the
 * first child's height, or 0 if there is none. setThumbAlpha posts a ValueTaskDispatcher with code
 * 5 to the view. getOverlay2 walks up the parents so the scrollbar can be drawn on an enclosing
 * refresh or nested-scroll container.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.ui.image.CompositeBridge;

import com.torviria.widget.scrollbar.VFastNestedScrollView;

/** NESTED_SCROLL 模式下的适配器 */
public final class NestedScrollDelegate implements FastViewHelper {

    public final VFastNestedScrollView view;

    public NestedScrollDelegate(VFastNestedScrollView view) {
        this.view = view;
    }

    @Override
    public void reset() {
        // nested scroll 不需要 adapter 相关的 reset
    }

    @Override
    public int getScrollRange() {
        return view.getVerticalScrollExtent();
    }

    @Override
    public void setScrollListener(ScrollAction action) {
    }

    @Override
    public void setPosition(int x, int y) {
        view.scrollBy(0, y);
    }

    @Override
    public int getPosition() {
        return view.getHorizontalScrollOffset();
    }

    @Override
    public void setStyleCallback(CompositeBridge controller) {
    }

    @Override
    public ViewGroupOverlay getOverlay2() {
        // 向上查找 nested scroll layout 类型的 parent
        ViewGroup parent = view;
        // Climbs the ancestors until one is an instance of one of three container classes; a class
        // absent at runtime never matches. Reaching a parent that is not a ViewGroup sets parent
        // to null and ends the loop.
        while (true) {
            if (ThumbUtils.isViewOfClass(parent, "com.vivo.springkit.nestedScroll.NestedScrollLayout")) break;
            if (ThumbUtils.isViewOfClass(parent, "com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout")) break;
            if (ThumbUtils.isViewOfClass(parent, "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) break;
            if (parent != null && parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
            } else {
                parent = null;
            }
            if (parent == null) {
                parent = null;
                break;
            }
        }
        // With no matching ancestor the view's own overlay is used. The result is not cached, so
        // every call repeats the walk.
        return parent == null ? view.getOverlay() : parent.getOverlay();
    }

    @Override
    public int getThumbHeight() {
        return view.getVerticalScrollOffset();
    }

    @Override
    public int getThumbWidth() {
        VFastNestedScrollView view = this.view;
        // Returns 0 when there is no view or it has no child yet.
        if (view == null) return 0;
        View child = view.getChildAt(0);
        return child != null ? child.getHeight() : 0;
    }

    @Override
    public int getTrackLength() {
        return view.getHorizontalScrollOExtent();
    }

    @Override
    public int getViewHeight() {
        return view.getVerticalScrollRange();
    }

    @Override
    public void setThumbAlpha(int alpha) {
        view.post(new com.google.android.material.datepicker.ValueTaskDispatcher(alpha, 5, view));
    }

    @Override
    public int getViewWidth() {
        return view.getHorizontalScrollRange();
    }
}
