/*
 * Gives a text view separate day and night text colors and backgrounds, read from layout
 * attributes when it is built. onNightModeChanged asks KNNightModeUtil for the current mode,
 * records it in nightMode, and applies the matching color and background. onAttachedToWindow calls
 * onNightModeChanged again only when the utility reports a mode change or nightMode is null.
 * onDetachedFromWindow sets nightMode to null, so the next attach always reapplies the mode. For
 * each mode, an explicit background drawable takes priority over a rounded drawable built from the
 * radius, solid, stroke and width fields.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.KNLog;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VRoundedCornerDrawable;

import nightmode.NightModeAware;

/**
 * 文本组件，支持日夜间配置
 *
 */
public class KNTextView extends AppCompatTextView implements NightModeAware {


    /**
     * Zero means "not set": onNightModeChanged leaves the current text color alone when the color for
     * the mode is 0, so fully transparent black cannot be chosen as a mode color.
     */
    public int lightTextColor;
    public int darkTextColor;

    public Drawable lightBackground;
    public Drawable darkBackground;

    /**
     * Set to -1 when the attribute is absent from the layout. It is used only when no explicit
     * background drawable exists for the current mode.
     */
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
     * Null means no mode has been applied since construction or the last detach. Otherwise it
     * holds the mode that was applied last.
     */
    public Boolean nightMode;

    public KNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCustomProperty(context, attrs);
    }

    public KNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setCustomProperty(context, attrs);
    }

    public KNTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.setCustomProperty(context, attrs);
    }

    /**
     * 应用日夜间模式
     */
    @Override
    public final void onNightModeChanged() {
        // The result is stored in the field so that onAttachedToWindow can tell that a mode has
        // already been applied.
        this.nightMode = KNNightModeUtil.isNightMode(getContext());
        if (this.nightMode) {
            if (this.darkTextColor != 0) {
                this.setTextColor(this.darkTextColor);
            }

            // An explicit dark drawable from the layout wins over the rounded drawable built from
            // the color fields.
            if (this.darkBackground != null) {
                setBackground(darkBackground);
            } else {
                VRoundedCornerDrawable drawable = KNRoundCornerUtils.getFullCornerBackground(getContext(),
                        radiusLevel,
                        solidColorDark,
                        strokeColorDark,
                        strokeWidth);
                // When the utility returns null, the view keeps whatever background it already
                // had.
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        } else {
            if (this.lightTextColor != 0) {
                this.setTextColor(this.lightTextColor);
            }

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
        // An attach with no reported change and a recorded mode skips the work, so backgrounds are
        // not rebuilt on every attach.
        if (KNNightModeUtil.hasNightModeChanged() || nightMode == null) {
            onNightModeChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forces onNightModeChanged on the next attach, because the mode may change while the view is
        // detached.
        this.nightMode = null;
    }

    public void setCustomProperty(Context mContext, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.KNTextView);

            this.lightTextColor = typedArray.getColor(R.styleable.KNTextView_kn_textview_light_text_color, 0);
            this.darkTextColor = typedArray.getColor(R.styleable.KNTextView_kn_textview_dark_text_color, 0);

            this.lightBackground = typedArray.getDrawable(R.styleable.KNTextView_kn_textview_light_background);
            this.darkBackground = typedArray.getDrawable(R.styleable.KNTextView_kn_textview_dark_background);

            radiusLevel = typedArray.getInteger(R.styleable.KNTextView_kn_textview_g2_radius_level, -1);
            solidColorLight = typedArray.getColor(R.styleable.KNTextView_kn_textview_solid_color_light, 0);
            solidColorDark = typedArray.getColor(R.styleable.KNTextView_kn_textview_solid_color_dark, 0);
            strokeColorLight = typedArray.getColor(R.styleable.KNTextView_kn_textview_stroke_color_light, 0);
            strokeColorDark = typedArray.getColor(R.styleable.KNTextView_kn_textview_stroke_color_dark, 0);
            // The stroke dimension is rounded to whole pixels, so 1.5 px becomes 2 and 1.4 px
            // becomes 1.
            strokeWidth = Math.round(typedArray.getDimension(R.styleable.KNTextView_kn_textview_stroke_width, 0f));
        } catch (Exception e) {
            // A failure while reading is only logged. Fields assigned before the failure keep
            // their values, and the rest keep Java defaults. For example, radiusLevel stays 0
            // rather than -1 if reading stops before it.
            KNLog.logErrorWithThrowable("KNTextView", "setCustomProperty", e);
        } finally {
            if (typedArray != null) {
                // Recycling happens in finally, so the TypedArray is released even when reading
                // fails.
                typedArray.recycle();
            }
        }
        // This call comes after the try block, so it runs even when attribute reading failed and
        // was logged.
        KNNightModeUtil.disableNight(this);
    }

}
