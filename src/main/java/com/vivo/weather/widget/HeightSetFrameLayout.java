/*
 * A FrameLayout that exposes its layout-params height as a float property. Reading and writing go
 * straight through its layout params, so they must already be set, for example once the view has a
 * parent.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HeightSetFrameLayout extends FrameLayout {
    public HeightSetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HeightSetFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public float getLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT come back as -1.0 and -2.0 rather than a pixel height.
        return layoutParams.height;
    }
    public void setLayoutHeight(float height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The float is truncated, e.g. 120.7 becomes 120; setLayoutParams then requests a new
        // layout.
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);
    }
}
