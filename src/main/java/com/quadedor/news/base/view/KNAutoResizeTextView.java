/*
 * Shrinks text until it fits the view's inner box, always starting from the size captured at
 * construction. Size changes, text changes and setText rerun the fitting, which measures
 * candidates on a private TextPaint with StaticLayout, then applies the result in pixels.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自适应字体大小
 */
public class KNAutoResizeTextView extends AppCompatTextView {
    public final TextPaint textPaint = new TextPaint();
    public final float originalTextSize;

    public KNAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.set(getPaint());
        originalTextSize = getTextSize();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    public final void onTextChanged(
            final CharSequence text, final int start, final int before, final int count) {
        super.onTextChanged(text, start, before, count);
        resizeText();
    }

    public final boolean fitsText(float size) {
        textPaint.setTextSize(size);
        StaticLayout staticLayout =
                new StaticLayout(
                        this.getText(),
                        textPaint,
                        Math.max(0, this.getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()),
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0.0f,
                        false);
        int maxLines = this.getMaxLines();
        // Fits only if the line count stays within getMaxLines and the laid-out height stays
        // within the inner height.
        return staticLayout.getLineCount() <= maxLines
                && staticLayout.getHeight() <= getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
    }

    public final void resizeText() {
        // Before the first layout width and height are 0, including during the superclass
        // constructor's setText call, so this returns before textPaint is used.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float textSize = originalTextSize;
        // 每次缩小0.5px，直到文字能放下
        while (!fitsText(textSize) && textSize > 0.5f) {
            textSize -= 0.5f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        this.resizeText();
    }
}
