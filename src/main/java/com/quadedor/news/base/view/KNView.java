/*
 * Gives a plain view separate day and night backgrounds, following the same cycle as the text view
 * but without text colors. The constructors read an explicit drawable and the rounded-corner
 * settings for each mode. onNightModeChanged records the current mode in nightMode and applies
 * either the explicit drawable or a rounded drawable built by KNRoundCornerUtils. Attaching
 * reapplies the mode only when KNNightModeUtil reports a change or nightMode is null, and
 * detaching clears nightMode so the next attach reapplies it.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

/**
 * 日夜间View
 *
 */
public class KNView extends View implements NightModeAware {

    public Drawable lightBackground;
    public Drawable darkBackground;

    public int radiusLevel;
    /**
     * 日间实心颜色
     */
    public int solidColorLight;
    /**
     * 夜间实心颜色
     */
    public int solidColorDark;
    /**
     * 日间描边颜色
     */
    public int strokeColorLight;
    /**
     * 夜间描边颜色
     */
    public int strokeColorDark;
    /**
     * 描边宽度
     */
    public int strokeWidth;

    /**
     * Null means the mode must be applied on the next attach. True or false records the mode that
     * was applied last.
     */
    public Boolean nightMode;

    public KNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCustomProperty(context, attrs);
    }

    public KNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadCustomProperty(context, attrs);
    }

    /**
     * There is no catch block here, so an exception while reading attributes leaves the
     * constructor after the TypedArray is recycled, and disableNight is not reached.
     */
    public final void loadCustomProperty(Context mContext, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.KNView);
            lightBackground = typedArray.getDrawable(R.styleable.KNView_kn_view_light_background);
            darkBackground = typedArray.getDrawable(R.styleable.KNView_kn_view_dark_background);
            // Defaults to -1 when the layout does not set a radius level.
            radiusLevel = typedArray.getInteger(R.styleable.KNView_kn_view_g2_radius_level, -1);
            solidColorLight = typedArray.getColor(R.styleable.KNView_kn_view_solid_color_light, 0);
            solidColorDark = typedArray.getColor(R.styleable.KNView_kn_view_solid_color_dark, 0);
            strokeColorLight = typedArray.getColor(R.styleable.KNView_kn_view_stroke_color_light, 0);
            strokeColorDark = typedArray.getColor(R.styleable.KNView_kn_view_stroke_color_dark, 0);
            // Rounds the pixel dimension to an int, so 2.5 px becomes 3.
            strokeWidth = Math.round(typedArray.getDimension(R.styleable.KNView_kn_view_stroke_width, 0f));
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        KNNightModeUtil.disableNight(this);
    }

    /**
     * 应用日夜间模式
     */
    @Override
    public final void onNightModeChanged() {
        this.nightMode = KNNightModeUtil.isNightMode(getContext());
        if (this.nightMode) {
            // The explicit dark drawable takes priority; the rounded drawable is only built when
            // it is absent.
            if (this.darkBackground != null) {
                setBackground(darkBackground);
            } else {
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(),
                        radiusLevel,
                        solidColorDark,
                        strokeColorDark,
                        strokeWidth);
                // A null result leaves the current background unchanged.
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        } else {
            if (lightBackground != null) {
                setBackground(lightBackground);
            } else {
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(),
                        radiusLevel,
                        solidColorLight,
                        strokeColorLight,
                        strokeWidth);
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the mode only after a reported change or when nightMode was cleared by a
        // detach or never set.
        if (KNNightModeUtil.hasNightModeChanged() || nightMode == null) {
            onNightModeChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The mode can change while the view is off screen, so clearing the field forces a fresh
        // apply on the next attach.
        this.nightMode = null;
    }
}
