/*
 * Text view that reads an optional text size limit level from its layout attributes and, when one
 * is set, routes size changes through KNFontSizeUtils with that level. The level is applied at
 * construction, in setTextSizeLimitLevel, and on each call to the one-argument setTextSize.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quadedor.news.base.utils.KNFontSizeUtils;
import com.quadedor.news.bundle.R;

/**
 * KNTextView 通用框架View
 */
public class KNCommonTextView extends KNTextView {

    public int textSizeLimitLevel;

    public KNCommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks that no limit level is set.
        textSizeLimitLevel = -1;
        setCustomProperty(context, attrs);
    }

    public KNCommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSizeLimitLevel = -1;
        setCustomProperty(context, attrs);
    }

    public KNCommonTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textSizeLimitLevel = -1;
        setCustomProperty(context, attrs);
    }

    @Override
    public final void setCustomProperty(Context context, AttributeSet attrs) {
        super.setCustomProperty(context, attrs);

        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.KNCommonTextView);
            textSizeLimitLevel = ta.getInteger(R.styleable.KNCommonTextView_kn_text_size_limit, -1);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        // Any value other than -1 that is at most 7 is applied; larger values leave the text size
        // untouched.
        if (textSizeLimitLevel != -1 && textSizeLimitLevel <= 7) {
            KNFontSizeUtils.setTextSizeLimitLevel(getContext(), this, textSizeLimitLevel);
        }
    }

    public final void setScaledCompoundDrawable(Drawable drawable, float scaledDensity) {
        if (drawable != null) {
            // The bounds are the intrinsic size divided by scaledDensity and truncated; for
            // example, a 48-pixel icon with scaledDensity 2 gets 24x24. The drawable goes in the
            // start position.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / scaledDensity), (int) (drawable.getIntrinsicHeight() / scaledDensity));
        }
        setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /**
     * The form that takes a unit passes straight through with no limit applied; only the
     * one-argument form below honors the level.
     */
    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void setTextSize(float size) {
        // Without a limit level the size is set as given; with one it goes through KNFontSizeUtils.
        if (textSizeLimitLevel != -1 && textSizeLimitLevel <= 7) {
            KNFontSizeUtils.setTextSizeLimitLevel(getContext(), this, size, textSizeLimitLevel);
        } else {
            super.setTextSize(size);
        }
    }

    /**
     * Storing -1 or a value above 7 only stops later setTextSize calls from being limited; the
     * current size is not reset.
     */
    public void setTextSizeLimitLevel(int textSizeLimitLevel) {
        this.textSizeLimitLevel = textSizeLimitLevel;
        if (this.textSizeLimitLevel != -1 && this.textSizeLimitLevel <= 7) {
            KNFontSizeUtils.setTextSizeLimitLevel(getContext(), this, this.textSizeLimitLevel);
        }
    }
}
