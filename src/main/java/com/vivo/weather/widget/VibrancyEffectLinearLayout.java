/*
 * A LinearLayout that runs VibrancyHelper.apply(this, true) when it is attached to a window and
 * again after each size change, so the helper runs again with the view's new dimensions. The
 * two-argument constructor passes 0 for the style attribute.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import vibrancy.VibrancyHelper;

public class VibrancyEffectLinearLayout extends LinearLayout {
    public VibrancyEffectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VibrancyEffectLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        VibrancyHelper.apply(this, true);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        VibrancyHelper.apply(this, true);
    }
}
