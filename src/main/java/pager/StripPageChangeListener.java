/*
 * Keeps a PagerTitleStrip's titles and their positions in step with its ViewPager by listening for
 * adapter swaps, adapter data changes and page scrolls. It reaches the strip's internals through
 * PagerTitleStripAccess. scrollState stores the last reported scroll state, so a page selection
 * refreshes the titles only while the pager is idle, and onPageScrolled moves them during a
 * scroll.
 */
package pager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.PagerTitleStripAccess;
import androidx.viewpager.widget.ViewPager;

public final class StripPageChangeListener extends DataSetObserver implements OnPageChangeListener, OnAdapterChangeListener {
    public final PagerTitleStrip strip;
    public int scrollState;

    public StripPageChangeListener(PagerTitleStrip pagerTitleStrip) {
        this.strip = pagerTitleStrip;
    }

    @Override // pager.OnAdapterChangeListener
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2) {
        PagerTitleStripAccess.updateAdapter(this.strip, pagerAdapter, pagerAdapter2);
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        PagerTitleStrip pagerTitleStrip = this.strip;
        PagerTitleStripAccess.updateText(pagerTitleStrip, PagerTitleStripAccess.getPager(pagerTitleStrip).getCurrentItem(), PagerTitleStripAccess.getPager(pagerTitleStrip).getAdapter());
        float f = PagerTitleStripAccess.getLastKnownPositionOffset(pagerTitleStrip);
        // The negated test also catches NaN, so a negative or unknown offset becomes 0.
        if (!(f >= 0.0f)) {
            f = 0.0f;
        }
        // Passes true here and in onPageSelected, but false from onPageScrolled.
        PagerTitleStripAccess.updateTextPositions(pagerTitleStrip, PagerTitleStripAccess.getPager(pagerTitleStrip).getCurrentItem(), f, true);
    }

    @Override // pager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override // pager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // Past the halfway point the next page counts as current, e.g. position 2 with offset 0.7
        // updates with 3.
        if (positionOffset > 0.5f) {
            position++;
        }
        PagerTitleStripAccess.updateTextPositions(this.strip, position, positionOffset, false);
    }

    @Override // pager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // 0 is ViewPager.SCROLL_STATE_IDLE, so this refresh runs only when no scroll is in
        // progress.
        if (this.scrollState == 0) {
            PagerTitleStrip pagerTitleStrip = this.strip;
            PagerTitleStripAccess.updateText(pagerTitleStrip, PagerTitleStripAccess.getPager(pagerTitleStrip).getCurrentItem(), PagerTitleStripAccess.getPager(pagerTitleStrip).getAdapter());
            float f = PagerTitleStripAccess.getLastKnownPositionOffset(pagerTitleStrip);
            if (!(f >= 0.0f)) {
                f = 0.0f;
            }
            PagerTitleStripAccess.updateTextPositions(pagerTitleStrip, PagerTitleStripAccess.getPager(pagerTitleStrip).getCurrentItem(), f, true);
        }
    }
}
