/*
 * Image view that swaps its image and background between light and dark variants. loadAttributes
 * reads both sets from XML during construction. onNightModeChanged picks the set for the current
 * mode and records that mode in nightState. onAttachedToWindow calls onNightModeChanged when
 * nightState is still null or KNNightModeUtil reports a mode change. For each mode, an explicit
 * background drawable takes precedence over a rounded background built from radius, solid colour,
 * stroke colour and stroke width.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

public class KNImageView extends AppCompatImageView implements NightModeAware {

    /**
     * Image for light mode; when it is null, onNightModeChanged leaves the current image in place
     * in that mode, and darkSrc works the same way for dark mode.
     */
    public Drawable lightSrc;

    public Drawable darkSrc;

    public Drawable lightBackground;

    public Drawable darkBackground;

    /**
     * Defaults to -1 when the attribute is absent and is passed unchanged to
     * KNRoundCornerUtils.getFullCornerBackground.
     */
    public int radiusLevel;

    public int solidColorLight;

    public int solidColorDark;

    public int strokeColorLight;

    public int strokeColorDark;

    /**
     * Stroke width in whole pixels, rounded from the XML dimension, so 1.5px becomes 2 and a
     * missing attribute gives 0.
     */
    public int strokeWidth;

    /**
     * Mode last applied by onNightModeChanged; null means no mode has been applied yet, which is
     * why this is a Boolean rather than a boolean.
     */
    public Boolean nightState;

    public KNImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    public KNImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadAttributes(context, attributeSet);
    }

    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KNImageView);

            lightSrc = typedArray.getDrawable(R.styleable.KNImageView_kn_light_src);

            darkSrc = typedArray.getDrawable(R.styleable.KNImageView_kn_dark_src);

            lightBackground = typedArray.getDrawable(R.styleable.KNImageView_kn_imageview_light_background);

            darkBackground = typedArray.getDrawable(R.styleable.KNImageView_kn_imageview_dark_background);

            radiusLevel = typedArray.getInteger(R.styleable.KNImageView_kn_imageview_g2_radius_level, -1);

            solidColorLight = typedArray.getColor(R.styleable.KNImageView_kn_imageview_solid_color_light, Color.TRANSPARENT);

            solidColorDark = typedArray.getColor(R.styleable.KNImageView_kn_imageview_solid_color_dark, Color.TRANSPARENT);

            strokeColorLight = typedArray.getColor(R.styleable.KNImageView_kn_imageview_stroke_color_light, Color.TRANSPARENT);

            strokeColorDark = typedArray.getColor(R.styleable.KNImageView_kn_imageview_stroke_color_dark, Color.TRANSPARENT);

            strokeWidth = Math.round(typedArray.getDimension(R.styleable.KNImageView_kn_imageview_stroke_width, 0));

        } finally {
            if (typedArray != null) {
                // Recycled in finally so the array is released even if one of the reads throws;
                // nothing may read it after this point.
                typedArray.recycle();
            }
        }
        KNNightModeUtil.disableNight(this);
    }

    @Override
    public void onNightModeChanged() {
        boolean isNightMode = KNNightModeUtil.isNightMode(getContext());
        this.nightState = isNightMode;

        if (isNightMode) {
            if (darkSrc != null) {
                setImageDrawable(darkSrc);
            }

            if (darkBackground != null) {
                setBackground(darkBackground);
            } else {
                // Reached only when no explicit dark background was given; a null result keeps
                // whatever background the view already has.
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(), radiusLevel,
                    solidColorDark, strokeColorDark, strokeWidth);
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        } else {
            if (lightSrc != null) {
                setImageDrawable(lightSrc);
            }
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
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When neither condition holds, the view keeps the drawables it set earlier, so attaching
        // again does no repeated work.
        if (KNNightModeUtil.hasNightModeChanged() || this.nightState == null) {
            onNightModeChanged();
        }
    }
}
