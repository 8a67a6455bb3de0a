/*
 * Linear layout that switches its background between light and dark variants and can cap its
 * measured height. The constructors read the attributes once. onNightModeChanged applies the
 * background for the current mode and stores that mode in nightState. onAttachedToWindow
 * re-applies the background when nightState is null or the mode has changed, and
 * onDetachedFromWindow clears nightState so the next attach always re-applies. maxHeight starts at
 * 0, which leaves measuring entirely to LinearLayout until setMaxHeight stores a positive value.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

public class KNLinearLayout extends LinearLayout implements NightModeAware {

    public Drawable lightBackground;

    public Drawable darkBackground;

    public int radiusLevel;

    public int solidColorLight;

    public int solidColorDark;

    public int strokeColorLight;

    public int strokeColorDark;

    public int strokeWidth;

    public Boolean nightState;

    /**
     * Not read from XML; only setMaxHeight changes it, and a value of 0 or less turns the cap off.
     */
    public int maxHeight;

    public KNLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    public KNLinearLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadAttributes(context, attributeSet);
    }

    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KNLinearLayout);

            lightBackground = typedArray.getDrawable(R.styleable.KNLinearLayout_kn_linear_light_background);

            darkBackground = typedArray.getDrawable(R.styleable.KNLinearLayout_kn_linear_dark_background);

            // -1 when the attribute is absent; it is passed unchanged to the corner helper
            // together with the colours below, which default to transparent.
            radiusLevel = typedArray.getInteger(R.styleable.KNLinearLayout_kn_linear_g2_radius_level, -1);

            solidColorLight = typedArray.getColor(R.styleable.KNLinearLayout_kn_linear_solid_color_light, Color.TRANSPARENT);

            solidColorDark = typedArray.getColor(R.styleable.KNLinearLayout_kn_linear_solid_color_dark, Color.TRANSPARENT);

            strokeColorLight = typedArray.getColor(R.styleable.KNLinearLayout_kn_linear_stroke_color_light, Color.TRANSPARENT);

            strokeColorDark = typedArray.getColor(R.styleable.KNLinearLayout_kn_linear_stroke_color_dark, Color.TRANSPARENT);

            strokeWidth = Math.round(typedArray.getDimension(R.styleable.KNLinearLayout_kn_linear_stroke_width, 0));

        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // Runs after the TypedArray is recycled, once every field above holds its final value.
        KNNightModeUtil.disableNight(this);
    }

    @Override
    public final void onNightModeChanged() {
        boolean isNightMode = KNNightModeUtil.isNightMode(getContext());
        this.nightState = isNightMode;

        if (isNightMode) {
            // An explicit drawable for the mode takes precedence over the one built from radius,
            // colours and stroke width.
            if (darkBackground != null) {
                setBackground(darkBackground);
            } else {
                // A null result leaves the previous background unchanged.
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(), radiusLevel,
                        solidColorDark, strokeColorDark, strokeWidth);
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        } else {
            if (lightBackground != null) {
                setBackground(lightBackground);
            } else {
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(), radiusLevel,
                        solidColorLight, strokeColorLight, strokeWidth);
                if (drawable != null) {
                    setBackground(drawable);
                }
            }

        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (KNNightModeUtil.hasNightModeChanged() || this.nightState == null) {
            onNightModeChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting to null forces onAttachedToWindow to re-apply the background on the next
        // attach, even if the global mode flag reports no change.
        this.nightState = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive max height caps the measured height
        if (maxHeight > 0) {
            // The parent's spec is narrowed, not replaced. With maxHeight 300, a parent offering
            // EXACTLY 500 gets at most 300, while a parent offering AT_MOST 200 keeps its 200.
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED parent would otherwise let the children grow without limit, so it is
            // also turned into AT_MOST maxHeight; when the size equals maxHeight, the parent's
            // spec and mode are kept.
            if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }
}
