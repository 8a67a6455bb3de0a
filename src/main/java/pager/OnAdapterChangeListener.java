package pager;

import androidx.viewpager.widget.ViewPager;

public interface OnAdapterChangeListener extends ViewPager.OnAdapterChangeListener {
    /**
     * StripPageChangeListener forwards both adapters unchanged, in this order.
     */
    void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2);

    /** From an androidx ViewPager: adapters that are not the app's PagerAdapter are passed as null. */
    @Override
    default void onAdapterChanged(ViewPager viewPager, androidx.viewpager.widget.PagerAdapter oldAdapter,
            androidx.viewpager.widget.PagerAdapter newAdapter) {
        onAdapterChanged(viewPager, oldAdapter instanceof PagerAdapter ? (PagerAdapter) oldAdapter : null,
                newAdapter instanceof PagerAdapter ? (PagerAdapter) newAdapter : null);
    }
}
