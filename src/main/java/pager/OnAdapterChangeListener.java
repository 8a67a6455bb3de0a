package pager;

import androidx.viewpager.widget.ViewPager;

public interface OnAdapterChangeListener {
    /**
     * StripPageChangeListener forwards both adapters unchanged, in this order.
     */
    void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2);
}
