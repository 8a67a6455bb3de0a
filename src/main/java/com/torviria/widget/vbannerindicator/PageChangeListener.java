/*
 * Does the same forwarding for a pager.OnPageChangeListener: onPageSelected hands the position to
 * the indicator's SelectionHandler, while scroll progress and scroll state changes are ignored.
 */
package com.torviria.widget.vbannerindicator;

import pager.OnPageChangeListener;

public final class PageChangeListener implements OnPageChangeListener
{
    public final VBannerIndicator indicator;
    
    public PageChangeListener(final VBannerIndicator indicator) {
        this.indicator = indicator;
    }
    
    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
    
    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }
    
    @Override
    public final void onPageSelected(final int n) {
        ((SelectionHandler) VBannerIndicator.obtainPageChangeCallback(this.indicator)).selectPage(n);
    }
}
