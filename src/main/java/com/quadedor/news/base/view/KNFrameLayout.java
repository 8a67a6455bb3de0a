/*
 * Frame layout that switches its background between a light and a dark variant to follow the app's
 * night mode. Construction reads either a ready drawable for each mode, or colors, a stroke width
 * and a radius level that KNRoundCornerUtils turns into a rounded background. onNightModeChanged
 * picks and sets the background, and onAttachedToWindow calls it on the first attach or when the
 * global mode has changed. nightModeState remembers that a state was applied; this class never
 * clears it.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

public class KNFrameLayout extends FrameLayout implements NightModeAware {

    public Drawable lightBackground;
    public Drawable darkBackground;
    public int g2RadiusLevel;
    public int solidColorLight;
    public int solidColorDark;
    public int strokeColorLight;
    public int strokeColorDark;
    public int strokeWidth;

    public KNFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public KNFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.KNFrameLayout);
            lightBackground = a.getDrawable(R.styleable.KNFrameLayout_kn_frame_light_background);
            darkBackground = a.getDrawable(R.styleable.KNFrameLayout_kn_frame_dark_background);
            // An unset radius level stays -1, and unset colors stay 0; they are passed unchanged
            // to KNRoundCornerUtils.
            g2RadiusLevel = a.getInteger(R.styleable.KNFrameLayout_kn_frame_g2_radius_level, -1);
            solidColorLight = a.getColor(R.styleable.KNFrameLayout_kn_frame_solid_color_light, 0);
            solidColorDark = a.getColor(R.styleable.KNFrameLayout_kn_frame_solid_color_dark, 0);
            strokeColorLight = a.getColor(R.styleable.KNFrameLayout_kn_frame_stroke_color_light, 0);
            strokeColorDark = a.getColor(R.styleable.KNFrameLayout_kn_frame_stroke_color_dark, 0);
            // The stroke width is rounded to whole pixels; for example, 2.4 becomes 2.
            strokeWidth = Math.round(a.getDimension(R.styleable.KNFrameLayout_kn_frame_stroke_width, 0));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        KNNightModeUtil.disableNight(this);
    }

    @Override
    public final void onNightModeChanged() {
        // For the current mode, a given drawable takes precedence; otherwise a rounded background
        // is built from that mode's colors, and a null result leaves the current background
        // unchanged.
        nightModeState = KNNightModeUtil.isNightMode();
        if (nightModeState) {
            if (null != darkBackground) {
                setBackground(darkBackground);
            } else {
                VRoundedCornerDrawable background = KNRoundCornerUtils.getFullCornerBackground(getContext(), g2RadiusLevel, solidColorDark, strokeColorDark, strokeWidth);
                if (null != background) {
                    setBackground(background);
                }
            }
        } else {
            if (null != lightBackground) {
                setBackground(lightBackground);
            } else {
                VRoundedCornerDrawable background = KNRoundCornerUtils.getFullCornerBackground(getContext(), g2RadiusLevel, solidColorLight, strokeColorLight, strokeWidth);
                if (null != background) {
                    setBackground(background);
                }
            }
        }
    }

    /**
     * Null until the first apply; since it is never reset here, later attaches refresh only after
     * a global mode change.
     */
    public Boolean nightModeState = null;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the work when a state was already applied and the mode has not changed since.
        if (!KNNightModeUtil.hasNightModeChanged() && null != nightModeState) {
            return;
        }
        onNightModeChanged();
    }
}
