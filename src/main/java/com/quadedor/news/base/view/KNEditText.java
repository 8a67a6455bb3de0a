/*
 * Edit text that applies a text color, a hint color and a background for each mode, taken from
 * layout attributes, whenever night mode is applied. The values are read once at construction.
 * onAttachedToWindow applies them on the first attach or when the global mode has changed, and
 * nightModeState remembers that a state was applied.
 */
package com.quadedor.news.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.bundle.R;
import com.torviria.widget.edittext.VEditText;

import nightmode.NightModeAware;
import nightstate.NightModeFlags;

public class KNEditText extends VEditText implements NightModeAware {

    public int textColorLight, textColorDark, hintColorLight, hintColorDark;
    public Drawable backgroundLight, backgroundDark;

    public KNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public KNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.KNEditText);
            // Here 0 means unset, so a color attribute of fully transparent black counts as absent
            // and is never applied.
            textColorLight = array.getColor(R.styleable.KNEditText_kn_edittext_light_text_color, 0);
            textColorDark = array.getColor(R.styleable.KNEditText_kn_edittext_dark_text_color, 0);

            hintColorLight = array.getColor(R.styleable.KNEditText_kn_edittext_light_hint_color, 0);
            hintColorDark = array.getColor(R.styleable.KNEditText_kn_edittext_dark_hint_color, 0);

            backgroundLight = array.getDrawable(R.styleable.KNEditText_kn_edittext_light_background);
            backgroundDark = array.getDrawable(R.styleable.KNEditText_kn_edittext_dark_background);
        } finally {
            if (null != array) {
                array.recycle();
            }
        }
        KNNightModeUtil.disableNight(this);
    }

    /**
     * Null until the first apply; this class never sets it back to null, so after the first
     * attach, applying again depends only on hasNightModeChanged.
     */
    public Boolean nightModeState = null;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!KNNightModeUtil.hasNightModeChanged() && null != nightModeState) {
            return;
        }
        onNightModeChanged();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public final void onNightModeChanged() {
        nightModeState = KNNightModeUtil.isNightMode();
        // Unset values are skipped and the view keeps what it already had, so a color given for
        // only one mode stays in place after switching.
        if (nightModeState) {
            if (0 != textColorDark) {
                setTextColor(textColorDark);
            }
            if (0 != hintColorDark) {
                setHintTextColor(hintColorDark);
            }
            if (null != backgroundDark) {
                setBackground(backgroundDark);
            }
        } else {
            if (0 != textColorLight) {
                setTextColor(textColorLight);
            }
            if (0 != hintColorLight) {
                setHintTextColor(hintColorLight);
            }
            if (null != backgroundLight) {
                setBackground(backgroundLight);
            }
        }
        // Sets the shared flag in NightModeFlags after each apply.
        NightModeFlags.applied = true;
    }
}
