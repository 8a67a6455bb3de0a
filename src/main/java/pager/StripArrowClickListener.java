/*
 * Click handler for a tab strip's arrows that moves the parent ViewPager one page back or forward,
 * depending on direction.
 */
package pager;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

public final class StripArrowClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;
    // 0 moves to the previous page, anything else to the next one
    public final int direction;

    public StripArrowClickListener(PagerTabStrip pagerTabStrip, int direction) {
        this.direction = direction;
        this.strip = pagerTabStrip;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                PagerTabStrip pagerTabStrip = this.strip;
                // The strip's parent must be a ViewPager, or this cast throws ClassCastException.
                ViewPager viewPager = (ViewPager) pagerTabStrip.getParent();
                // At page 0 this asks for -1; ViewPager's setCurrentItem clamps out-of-range items
                // to the first or last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return;
            default:
                PagerTabStrip pagerTabStrip2 = this.strip;
                ViewPager viewPager2 = (ViewPager) pagerTabStrip2.getParent();
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                return;
        }
    }
}
