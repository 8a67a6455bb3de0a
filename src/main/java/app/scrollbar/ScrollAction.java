/*
 * Packs one of several ScrollController operations into a Runnable so it can be posted or passed
 * as a callback, with action choosing which one runs. Action 0 updates the layout, 1 updates the
 * scroll, 2 hides the thumb and scroller, and any other value activates the thumb and animates it
 * wider.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import app.loadmore.MultiAnimatorListener;

import com.torviria.widget.scrollbar.R;

/** Runnable 子类：根据 id 分发 Controller 的各 action */
public final class ScrollAction implements Runnable {
    public final int action;

    public final ScrollController scrollbar;

    public ScrollAction(ScrollController scrollbar, int action) {
        this.action = action;
        this.scrollbar = scrollbar;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> {
                scrollbar.updateLayout();
            }
            case 1 -> {
                scrollbar.updateScroll();
            }
            case 2 -> {
                // The thumb fades only when it is enabled, while the scroller view always slides
                // out. visibilityAnimator must be a ViewVisibilityAnimator.
                if (scrollbar.thumbEnabled) {
                    ((ViewVisibilityAnimator) scrollbar.visibilityAnimator).fadeOut(scrollbar.thumbView);
                }
                ((ViewVisibilityAnimator) scrollbar.visibilityAnimator).slideOut(scrollbar.scrollerView);
            }
            default -> {
                scrollbar.thumbActivated = true;
                scrollbar.setThumbActivated(true);
                // Widens the thumb toward the content by the activated length: in RTL its right
                // edge moves right, otherwise its left edge moves left. The stored bounds are then
                // animated to with a MultiAnimatorListener of code 3.
                boolean rtl = scrollbar.hostView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                Context ctx = scrollbar.context;
                int inc = ctx.getResources().getDimensionPixelSize(R.dimen.vfastscroll_thumbview_activated_length_rom13_5);
                if (rtl) {
                    scrollbar.thumbRight += inc;
                } else {
                    scrollbar.thumbLeft -= inc;
                }
                scrollbar.animateThumbBounds(new Rect(scrollbar.thumbLeft, scrollbar.thumbTop, scrollbar.thumbRight, scrollbar.thumbBottom), new MultiAnimatorListener(scrollbar, 3));
            }
        }
    }
}
