/*
 * Shrinks the text size until a single line fits the available width, and falls back to two lines
 * at the minimum size. onMeasure does the fitting with a private Paint. It applies the result
 * through the parent's setTextSize, so the overridden setTextSize, which records the requested
 * size as the upper bound, is not triggered. Fitting reruns only when the text differs from the
 * one last fitted or the current size no longer equals the fitted size.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog; import com.vivo.weather.utils.PreferenceUtils;

public class AutoResizeTextView extends AppCompatTextView {
    public boolean needExpandHeight = false;
    public final Paint measurePaint = new Paint();
    /**
     * Size last applied by onMeasure, in pixels; -1 before any fit.
     */
    public float fittedTextSize = -1.0f;
    /**
     * Upper bound in pixels, taken from the size given in XML and from every outside setTextSize
     * call.
     */
    public float maxTextSize = 100.0f;
    /**
     * Lower bound in pixels, the same unit the measuring paint uses.
     */
    public float minTextSize = 35.0f;
    public String lastText;
    /**
     * When set, this string is measured instead of the shown text, so the fitted size follows it.
     */
    public String markString;

    public AutoResizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxTextSize = getTextSize();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String str = this.lastText;
        // Comparing against the applied size also catches an outside size change made since the
        // last fit.
        if (str == null || !str.equals(getText().toString()) || getTextSize() != this.fittedTextSize) {
            this.needExpandHeight = false;
            this.lastText = !TextUtils.isEmpty(this.markString) ? this.markString : getText().toString();
            int measuredWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            // With wrap_content the measured width follows the text, so the max width is the real
            // limit. −1 or Integer.MAX_VALUE means no pixel max width is set.
            if (getLayoutParams().width == -2 && getMaxWidth() != -1 && getMaxWidth() != Integer.MAX_VALUE) {
                measuredWidth = (getMaxWidth() - getPaddingLeft()) - getPaddingRight();
            }
            String str2 = this.lastText;
            Paint paint = this.measurePaint;
            // Empty text or no usable width leaves the size untouched.
            if (str2 != null && !str2.isEmpty() && measuredWidth > 0) {
                paint.set(getPaint());
                paint.setTextSize(this.maxTextSize);
                float f = (float) measuredWidth;
                if (paint.measureText(str2, 0, str2.length()) <= f) {
                    WeatherLog.d("AutoResizeTextView", "adjustTextSize, return");
                    this.fittedTextSize = this.maxTextSize;
                    // Calling the parent's setTextSize directly keeps maxTextSize at the requested
                    // size rather than the fitted one; unit 0 is pixels.
                    super.setTextSize(0, this.fittedTextSize);
                } else {
                    // Binary search for the largest text size that still fits the width
                    float min = this.minTextSize;
                    float f3 = this.maxTextSize;
                    // max tracks the largest probe known to fit. It starts at the larger bound and
                    // changes only when a probe fits.
                    float max = Math.max(f3, min);
                    // Each pass halves the interval until it is at most 0.5 px, so a 35–100 range
                    // needs eight probes (65 / 2^8 ≈ 0.25).
                    while (f3 - min > 0.5f) {
                        float f5 = (min + f3) / 2.0f;
                        paint.setTextSize(f5);
                        if (paint.measureText(str2, 0, str2.length()) > f) {
                            f3 = f5;
                        } else {
                            min = f5;
                            max = min;
                        }
                    }
                    paint.setTextSize(max);
                    // Still too wide means no probe fitted. In that case min is still minTextSize,
                    // and the text is allowed to wrap onto two lines.
                    if (paint.measureText(str2, 0, str2.length()) > f) {
                        Rect rect = new Rect();
                        paint.getTextBounds(str2, 0, str2.length(), rect);
                        float height = (float) rect.height();
                        int measuredHeight = getMeasuredHeight();
                        // Expansion is flagged only for a one-line view whose text is more than
                        // half the measured height, since two such lines would not fit.
                        if (getMaxLines() == 1 && height * 2.0f > ((float) measuredHeight)) {
                            this.needExpandHeight = true;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("adjustTextSize, textHeight: ");
                        sb.append(height);
                        sb.append(", height: ");
                        sb.append(measuredHeight);
                        sb.append(", Text: ");
                        sb.append(str2);
                        sb.append(", lines: ");
                        sb.append(getMaxLines());
                        sb.append(", mNeedExpandHeight: ");
                        sb.append(this.needExpandHeight);
                        WeatherLog.i("AutoResizeTextView", sb.toString());
                        setMaxLines(2);
                    } else {
                        min = max;
                    }
                    this.fittedTextSize = min;
                    super.setTextSize(0, this.fittedTextSize);
                }
            }
            if (this.needExpandHeight) {
                paint.setTextSize(this.fittedTextSize);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Replaces the measured height with two line heights (leading plus descent minus
                // ascent) at the fitted size, keeping the measured width.
                setMeasuredDimension(getMeasuredWidth(), (int) ((fontMetrics.leading + (fontMetrics.descent - fontMetrics.ascent)) * 2.0f));
            }
        }
    }

    public void setMarkString(String markString) {
        this.markString = markString;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // Unit codes follow TypedValue: 0 is pixels, 1 is dp and 2 is sp. Each is converted to
        // pixels for maxTextSize, and any other unit leaves maxTextSize unchanged.
        if (unit == 0) {
            this.maxTextSize = size;
        } else if (unit == 2) {
            this.maxTextSize = WeatherUtils.scaleTextSize(size, WeatherApplication.instance);
        } else if (unit == 1) {
            this.maxTextSize = (float) PreferenceUtils.dpToPx(size, WeatherApplication.instance);
        }
        super.setTextSize(unit, size);
    }
}
