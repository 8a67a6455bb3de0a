/*
 * Constraint layout that switches its background between a light and a dark variant to follow the
 * app's night mode. Attributes read at construction supply either a ready drawable for each mode,
 * or colors, a stroke width and a radius level from which KNRoundCornerUtils builds a rounded
 * background. onNightModeChanged applies the background, and onAttachedToWindow calls it on the
 * first attach or after a mode change. nightModeState records the state that was applied until
 * detach clears it.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

/**
 * 支持Night load
 */
public class KNConstraintLayout extends ConstraintLayout implements NightModeAware {

    public Drawable lightBackground;
    public Drawable darkBackground;
    public int g2RadiusLevel;
    public int solidColorLight;
    public int solidColorDark;
    public int strokeColorLight;
    public int strokeColorDark;
    public int strokeWidth;

    public KNConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public KNConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.KNConstraintLayout);
            lightBackground = a.getDrawable(R.styleable.KNConstraintLayout_kn_constraint_light_background);
            darkBackground = a.getDrawable(R.styleable.KNConstraintLayout_kn_constraint_dark_background);
            // An unset radius level stays -1, and unset colors and width stay 0; these values are
            // passed unchanged to KNRoundCornerUtils.
            g2RadiusLevel = a.getInteger(R.styleable.KNConstraintLayout_kn_constraint_g2_radius_level, -1);
            solidColorLight = a.getColor(R.styleable.KNConstraintLayout_kn_constraint_solid_color_light, 0);
            solidColorDark = a.getColor(R.styleable.KNConstraintLayout_kn_constraint_solid_color_dark, 0);
            strokeColorLight = a.getColor(R.styleable.KNConstraintLayout_kn_constraint_stroke_color_light, 0);
            strokeColorDark = a.getColor(R.styleable.KNConstraintLayout_kn_constraint_stroke_color_dark, 0);
            // The dimension is rounded to whole pixels; for example, 1.5 becomes 2.
            strokeWidth = Math.round(a.getDimension(R.styleable.KNConstraintLayout_kn_constraint_stroke_width, 0));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        KNNightModeUtil.disableNight(this);
    }

    /**
     * Null until the first apply and again after detach; otherwise it holds the mode that was last
     * applied.
     */
    public Boolean nightModeState = null;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the refresh only when a state was already applied and the global mode has not
        // changed, so the first attach, and any attach after a detach, always applies.
        if (!KNNightModeUtil.hasNightModeChanged() && null != nightModeState) {// 无需刷新
            return;
        }

        onNightModeChanged();
    }

    @Override
    public final void onNightModeChanged() {
        // A drawable given for the mode takes precedence; otherwise a rounded background is built,
        // and if that returns null the current background is left in place.
        nightModeState = KNNightModeUtil.isNightMode(getContext());
        if (nightModeState) {
            if (null != darkBackground) {
                setBackground(darkBackground);
            } else {
                VRoundedCornerDrawable background = KNRoundCornerUtils.getFullCornerBackground(getContext(), g2RadiusLevel, solidColorDark, strokeColorDark, strokeWidth);
                if (null != background) {
                    setBackground(background); // 仅存其一
                }
            }
        } else {
            if (null != lightBackground) {
                setBackground(lightBackground);
            } else {
                VRoundedCornerDrawable background = KNRoundCornerUtils.getFullCornerBackground(getContext(), g2RadiusLevel, solidColorLight, strokeColorLight, strokeWidth);
                if (null != background) {
                    setBackground(background); // 仅存其一
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the state forces the next attach to apply the background again.
        nightModeState = null;
    }
}
