/*
 * Drives an endless carousel. When a page is selected it stores the position on the holder and the
 * view info, then moves the indicator. When scrolling settles on the first or last page, it jumps
 * without animation to the matching inner page. Auto-play stops while the pager is dragging or
 * settling, and restarts once it is idle on an inner page.
 */
package app.albevan;

import app.common.KNLog;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import pager.OnPageChangeListener;

/**
 * Listener that updates the indicator position and controls auto-play on page scroll.
 */
public final class AlbeVanPageListener implements OnPageChangeListener {
    public final AlbeVanViewHolder holder;
    public final KNNewsBaseViewInfo viewInfo;

    public AlbeVanPageListener(AlbeVanViewHolder holder, KNNewsBaseViewInfo viewInfo) {
        this.holder = holder;
        this.viewInfo = viewInfo;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        KNLog.logDebug("KNNewsAlbeVanViewHolder", "onPageScrollStateChanged state " + state + " currentPositionViewPager " + holder.currentPosition);
        // State 0 is ViewPager's idle state; every other state means a drag or a settle is in
        // progress.
        if (state == 0) {
            if (holder.canSlide) {
                // With loopCount 5, pages 0 and 4 are the ends: idle on 0 jumps to 3 and idle on 4
                // jumps to 1, with smoothScroll false so the jump is not seen.
                if (holder.currentPosition == 0) {
                    holder.viewPager.setCurrentItem(holder.loopCount - 2, false);
                } else if (holder.currentPosition == holder.loopCount - 1) {
                    holder.viewPager.setCurrentItem(1, false);
                } else {
                    // Auto-play restarts only on inner pages; an end page first jumps inward
                    // instead.
                    holder.startAutoPlay("start_play_idle_tag", false);
                }
            }
        } else {
            holder.stopAutoPlay("stop_play_scroll_tag");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        KNLog.logDebug("KNNewsAlbeVanViewHolder", "onPageSelected position " + position + " currentPositionViewPager " + holder.currentPosition);
        holder.currentPosition = position;
        // Saving the position on the view info keeps the selected page available beyond this
        // holder's lifetime.
        viewInfo.lastAlbeVanSelectPos = position;
        holder.updateIndicator(position);
    }
}
