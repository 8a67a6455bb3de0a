/*
 * Vertical double-column coupon card. It keeps the base constructor's text setup, inflates the
 * vertical coupon layout and styles it with the shared font weights.
 */
package com.quadedor.news.ad.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.quadedor.news.bundle.R;

public class KNAdDoubleColumnVerticalCouponView extends KNAdBaseCouponView {

    public KNAdDoubleColumnVerticalCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KNAdDoubleColumnVerticalCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupStyle() {
        applyFontWeights();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kn_ad_layout_double_column_vertical_coupon_view;
    }
}
