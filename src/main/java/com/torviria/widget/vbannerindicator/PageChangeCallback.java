/*
 * Forwards ViewPager2 page selections to the indicator: onPageSelected casts the object returned
 * by VBannerIndicator.obtainPageChangeCallback to SelectionHandler and passes it the position.
 */
package com.torviria.widget.vbannerindicator;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback
{
    public final VBannerIndicator indicator;
    
    public PageChangeCallback(final VBannerIndicator indicator) {
        this.indicator = indicator;
    }
    
    @Override
    public final void onPageSelected(final int n) {
        ((SelectionHandler) VBannerIndicator.obtainPageChangeCallback(this.indicator)).selectPage(n);
    }
}
