/*
 * Collapses a HomeAdLayout while a ValueAnimator runs. For each animated float v, both the
 * layout's full height and a given top margin are scaled by 1 − v. The results are written into
 * the layout's own params object: LinearLayout params when variant is 0, margin params for any
 * other variant.
 */
package com.vivo.weather.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class HomeAdAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int variant; // 0: LinearLayout params, otherwise margin params
    public final HomeAdLayout adLayout;
    /**
     * Top margin at v = 0; it shrinks in proportion to the height.
     */
    public final int baseTopMargin;

    public HomeAdAnimationUpdater(HomeAdLayout adLayout, int baseTopMargin, int variant) {
        super();
        this.variant = variant;
        this.adLayout = adLayout;
        this.baseTopMargin = baseTopMargin;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int variant = this.variant;
        int baseTopMargin = this.baseTopMargin;
        HomeAdLayout adLayout = this.adLayout;
        switch (variant) {
            case 0: {
                int i = HomeAdLayout.DEFAULT_STATE;
                adLayout.getClass();
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // Example: height 400 and v 0.25 give 300, and margin 40 gives 30. The int casts
                // truncate fractions.
                int h = (int) (adLayout.mAdLayoutHeight * (1.0f - value));
                int marginTop = (int) (baseTopMargin * (1.0f - value));
                // Height is clamped to at least 1 px, so at v = 1 the layout keeps a non-zero
                // height.
                if (h <= 0) {
                    h = 1;
                }
                LinearLayout.LayoutParams linearParams = adLayout.mLlParams;
                linearParams.height = h;
                linearParams.topMargin = marginTop;
                // Reassigning the edited params through setLayoutParams makes the view request a
                // new layout with the new size.
                adLayout.setLayoutParams(linearParams);
                break;
            }
            default: {
                int i2 = HomeAdLayout.DEFAULT_STATE;
                adLayout.getClass();
                float value2 = ((Float) animation.getAnimatedValue()).floatValue();
                int h2 = (int) (adLayout.mAdLayoutHeight * (1.0f - value2));
                int marginTop2 = (int) (baseTopMargin * (1.0f - value2));
                if (h2 <= 0) {
                    h2 = 1;
                }
                ViewGroup.MarginLayoutParams constraintParams = adLayout.mClParams;
                constraintParams.height = h2;
                constraintParams.topMargin = marginTop2;
                adLayout.setLayoutParams(constraintParams);
                break;
            }
        }
    }
}
