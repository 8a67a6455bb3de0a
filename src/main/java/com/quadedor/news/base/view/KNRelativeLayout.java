/*
 * Relative layout that switches its background between light and dark variants. The constructors
 * read a light and a dark drawable from XML, plus the parts of a rounded background.
 * onNightModeChanged applies the set for the current mode and records that mode in nightState.
 * onAttachedToWindow re-applies only when nightState is null or KNNightModeUtil reports a change,
 * and onDetachedFromWindow clears nightState so every attach after a detach re-applies.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

public class KNRelativeLayout extends RelativeLayout implements NightModeAware {

    public Drawable lightBackground;

    public Drawable darkBackground;

    public int radiusLevel;

    public int solidColorLight;

    public int solidColorDark;

    public int strokeColorLight;

    public int strokeColorDark;

    public int strokeWidth;

    /**
     * Null before the first onNightModeChanged and after each detach; the attach check treats null
     * as not yet applied.
     */
    public Boolean nightState;

    public KNRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    public KNRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadAttributes(context, attributeSet);
    }

    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KNRelativeLayout);

            lightBackground = typedArray.getDrawable(R.styleable.KNRelativeLayout_kn_relative_light_background);

            darkBackground = typedArray.getDrawable(R.styleable.KNRelativeLayout_kn_relative_dark_background);

            // Defaults to -1 when the attribute is missing; the value goes unchanged to
            // KNRoundCornerUtils.
            radiusLevel = typedArray.getInteger(R.styleable.KNRelativeLayout_kn_relative_g2_radius_level, -1);

            solidColorLight = typedArray.getColor(R.styleable.KNRelativeLayout_kn_relative_solid_color_light, Color.TRANSPARENT);

            solidColorDark = typedArray.getColor(R.styleable.KNRelativeLayout_kn_relative_solid_color_dark, Color.TRANSPARENT);

            strokeColorLight = typedArray.getColor(R.styleable.KNRelativeLayout_kn_relative_stroke_color_light, Color.TRANSPARENT);

            strokeColorDark = typedArray.getColor(R.styleable.KNRelativeLayout_kn_relative_stroke_color_dark, Color.TRANSPARENT);

            // Rounded to whole pixels, so a 0.5px stroke becomes 1 and a missing attribute gives
            // 0.
            strokeWidth = Math.round(typedArray.getDimension(R.styleable.KNRelativeLayout_kn_relative_stroke_width, 0));

        } finally {
            if (typedArray != null) {
                // Recycled in finally so the array is released even if a read throws.
                typedArray.recycle();
            }
        }
        KNNightModeUtil.disableNight(this);

    }

    @Override
    public final void onNightModeChanged() {
        boolean isNightMode = KNNightModeUtil.isNightMode();
        // The mode is recorded before any drawable is set, so nightState holds it even when no
        // background ends up applied.
        this.nightState = isNightMode;

        if (isNightMode) {
            if (darkBackground != null) {
                setBackground(darkBackground);
            } else {
                // Built only when no explicit dark drawable was given; a null result keeps the
                // current background.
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
        // Clearing this makes the next onAttachedToWindow call onNightModeChanged regardless of
        // the global change flag.
        this.nightState = null;
    }
}
