/*
 * Adapts a VFastListView (kind 0) or a VFastScrollView (any other kind) to FastViewHelper so the
 * fast scroller can read and drive the view. Each method casts target according to kind and
 * forwards to that view's scroll metrics, so kind must match the real view class or the casts
 * fail. The list branch of setPosition turns a thumb y coordinate into an item index and selects
 * it, while the scroll view branch scrolls by y pixels. setScrollListener and setStyleCallback do
 * nothing here.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.BaseAdapter;

import app.ui.image.CompositeBridge;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastScrollView;

/** LISTVIEW 模式下的适配器 */
public final class ListScrollDelegate implements FastViewHelper {

    /**
     * 0 selects the list view branch; every other value treats target as a VFastScrollView.
     */
    public final int kind;
    public final ViewGroup target;

    public ListScrollDelegate(ViewGroup target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reset() {
        switch (kind) {
            case 0 -> {
                var listView = (VFastListView) target;
                BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
            }
        }
    }

    @Override
    public int getScrollRange() {
        return switch (kind) {
            // Returns the visible vertical extent as the view computes it, not the total content
            // range.
            case 0 -> ((VFastListView) target).getVerticalScrollExtent();
            default -> ((VFastScrollView) target).getVerticalScrollExtent();
        };
    }

    @Override
    public void setScrollListener(ScrollAction action) {
    }

    @Override
    public void setPosition(int x, int y) {
        switch (kind) {
            case 0 -> {
                var listView = (VFastListView) target;
                // The list's fastScroller must be a ScrollController; the track paddings and the
                // thumb and scroller views used below come from it.
                ScrollController fastScroller = (ScrollController) listView.fastScroller;
                int scrolly = y;
                // Subtracting the top padding makes 0 mean the top of the usable track, so y is
                // expected in track coordinates.
                int scrollY = scrolly - fastScroller.trackPaddingTop;

                // This is the height of the dragged indicator, which is taken off the track length
                // so the indicator's top travels only over the remaining space. On the newer ROM
                // branch the scroller height wins over the thumb height when both are enabled,
                // because it is assigned last. A disabled or missing view leaves 0.
                int itemheight = 0;
                if (VRomVersionUtils.getMergedRomVersion(listView.getContext()) >= 15
                        || VRomVersionUtils.isGreaterThanVos6_0(listView.getContext())) {
                    if (fastScroller.thumbEnabled && fastScroller.thumbView != null) {
                        itemheight = fastScroller.thumbView.getHeight();
                    }
                    if (fastScroller.scrollerEnabled) {
                        itemheight = fastScroller.scrollerView != null ? fastScroller.scrollerView.getHeight() : 0;
                    }
                } else if (fastScroller.scrollerView != null) {
                    itemheight = fastScroller.scrollerView.getHeight();
                }

                int scrollPosition = -1;
                // This branch maps the track fraction onto count minus (last minus first visible),
                // so the track bottom lands near the start of the last page. Example: with 100
                // items and positions 10 to 19 visible the factor is 91, and scrollY 200 over a
                // 400 px range gives round(200*91/400) = 46.
                if (listView.useNewCalculationAlgo) {
                    float buffer = 1.0f * scrollY * (listView.getCount() - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()));
                    int scrollRange = listView.getHeight() - itemheight - (fastScroller.trackPaddingTop + fastScroller.trackPaddingBottom);
                    scrollPosition = Math.round(buffer / scrollRange);
                } else {
                    // The older mapping scales (count - 1) by the fraction and truncates. With 100
                    // items and scrollY 200 of 400 it gives (int)(99*0.5) = 49.
                    float pos = 1.0f * scrollY / (listView.getHeight() - itemheight - (fastScroller.trackPaddingTop + fastScroller.trackPaddingBottom));
                    scrollPosition = (int) ((listView.getCount() - 1) * pos);
                }

                // A touch at or above the top padding clamps to item 0 and overrides the computed
                // value, which would be negative there.
                if (scrollY <= 0) {
                    scrollPosition = 0;
                }

                // setSelection runs only when the index changes, so repeated move events over the
                // same item don't re-select. The last index is stored on the list view.
                if (listView.lastScrollPosition != scrollPosition) {
                    listView.setSelection(scrollPosition);
                    listView.lastScrollPosition = scrollPosition;
                }
            }
            // x is ignored in both branches. Here y is a relative pixel delta, not an item
            // position.
            default -> ((VFastScrollView) target).scrollBy(0, y);
        }
    }

    @Override
    public int getPosition() {
        return switch (kind) {
            // Returns the view's horizontal scroll offset.
            case 0 -> ((VFastListView) target).getHorizontalScrollOffset();
            default -> ((VFastScrollView) target).getHorizontalScrollOffset();
        };
    }

    @Override
    public void setStyleCallback(CompositeBridge controller) {
    }

    @Override
    public ViewGroupOverlay getOverlay2() {
        return switch (kind) {
            case 0 -> ((VFastListView) target).getOverlay();
            default -> ((VFastScrollView) target).getOverlay();
        };
    }

    @Override
    public int getThumbHeight() {
        return switch (kind) {
            // Returns the view's vertical scroll offset.
            case 0 -> ((VFastListView) target).getVerticalScrollOffset();
            default -> ((VFastScrollView) target).getVerticalScrollOffset();
        };
    }

    @Override
    public int getThumbWidth() {
        return switch (kind) {
            // Content size is reported in different units: the adapter item count for a list, or
            // the first child's pixel height for a scroll view. A null view or a missing child
            // gives 0.
            case 0 -> countItems((VFastListView) target);
            default -> childHeight((VFastScrollView) target);
        };
    }

    private static int countItems(VFastListView listView) {
        return listView != null ? listView.getCount() : 0;
    }

    private static int childHeight(VFastScrollView scrollView) {
        if (scrollView == null) return 0;
        View child = scrollView.getChildAt(0);
        return child != null ? child.getHeight() : 0;
    }

    @Override
    public int getTrackLength() {
        return switch (kind) {
            // Returns the horizontal scroll extent through the view's getHorizontalScrollOExtent.
            case 0 -> ((VFastListView) target).getHorizontalScrollOExtent();
            default -> ((VFastScrollView) target).getHorizontalScrollOExtent();
        };
    }

    @Override
    public int getViewHeight() {
        return switch (kind) {
            // Returns the total vertical scroll range of the content.
            case 0 -> ((VFastListView) target).getVerticalScrollRange();
            default -> ((VFastScrollView) target).getVerticalScrollRange();
        };
    }

    @Override
    public void setThumbAlpha(int alpha) {
        switch (kind) {
            case 0 -> {
                var listView = (VFastListView) target;
                // A zero value starts no fling. Any other value is passed to fling as a velocity,
                // and the list is redrawn.
                if (alpha != 0) {
                    listView.fling(alpha); // velocity as alpha
                    listView.invalidate();
                }
            }
            default -> {
                var scrollView = (VFastScrollView) target;
                // The scroll view posts a ValueTaskDispatcher built with the value, code 6 and the
                // view, so that work runs later from the view's message queue rather than inside
                // this call.
                scrollView.post(new com.google.android.material.datepicker.ValueTaskDispatcher(alpha, 6, scrollView));
            }
        }
    }

    @Override
    public int getViewWidth() {
        return switch (kind) {
            // Returns the horizontal scroll range.
            case 0 -> ((VFastListView) target).getHorizontalScrollRange();
            default -> ((VFastScrollView) target).getHorizontalScrollRange();
        };
    }
}
