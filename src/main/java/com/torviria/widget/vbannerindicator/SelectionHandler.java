/*
 * Moves the indicator's selection to a given page position, logging the position first; the
 * page-change callback and listener both route onPageSelected here.
 */
package com.torviria.widget.vbannerindicator;

import com.bumptech.glide.FloatAccessorUtils;
import com.torviria.core.utils.VLogUtils;

public final class SelectionHandler implements SelectionListener
{
    public final VBannerIndicator indicator;
    
    public SelectionHandler(final VBannerIndicator indicator) {
        this.indicator = indicator;
    }
    
    public final void selectPage(final int position) {
        final int ORIGUI_VBANNERINDICATOR_TAG = VBannerIndicator.ORIGUI_VBANNERINDICATOR_TAG;
        final VBannerIndicator indicator = this.indicator;
        // Acts only when at least one measured dimension is non-zero; before the indicator is
        // measured the selection is dropped and this method keeps no record of it.
        if (indicator.getMeasuredHeight() != 0 || indicator.getMeasuredWidth() != 0) {
            VLogUtils.d("vbannerindicator_5.0.0.3", FloatAccessorUtils.prefixWith(Integer.valueOf(position), "onPageSelect, position = "));
            indicator.setSelection(position);
        }
    }
}
