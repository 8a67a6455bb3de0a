/*
 * Measures and draws a small tag in place of a text range. Both getSize and draw build a copy of
 * the line's paint scaled by textSizeRatio and coloured tipsColor, so width and drawing agree. The
 * width is the scaled text plus left and right padding. The padding fields start at 0 and are
 * shared between measuring and drawing.
 */
package com.quadedor.news.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * The tag that KNViewUtils.appendTagToTextView puts after a title: the tip text drawn smaller
 * (textSizeRatio of the line's size) in tipsColor inside a rounded border of the same colour.
 */
public class BackgroundImageSpan extends ReplacementSpan {
    public final int paddingXRatio;
    public final int tipsColor;
    public final float textSizeRatio;
    public final float cornerRadius;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public BackgroundImageSpan(int paddingXRatio, int tipsColor, float textSizeRatio, float cornerRadius) {
        this.paddingXRatio = paddingXRatio;
        this.tipsColor = tipsColor;
        this.textSizeRatio = textSizeRatio;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Call before the span is measured; getSize reads left and right, draw reads all four.
     */
    public void setPadding(int left, int right, int top, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    /**
     * The copy leaves the line's paint untouched; a 40px line with ratio 0.5 gives 20px tip text.
     */
    private Paint tipPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(paint.getTextSize() * textSizeRatio);
        p.setColor(tipsColor);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is not changed, so the line keeps the surrounding text's height.
        return Math.round(tipPaint(paint).measureText(text, start, end)) + paddingLeft + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = tipPaint(paint);
        Paint.FontMetrics m = p.getFontMetrics();
        float textWidth = p.measureText(text, start, end);
        // The tag is centred on the line's text, not on its whole height.
        float centerY = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        float textHeight = m.descent - m.ascent;
        RectF rect = new RectF(x, centerY - textHeight / 2f - paddingTop,
                x + textWidth + paddingLeft + paddingRight, centerY + textHeight / 2f + paddingBottom);
        // Stroke draws only the border, then fill is restored for the text.
        p.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
        p.setStyle(Paint.Style.FILL);
        // The baseline is shifted so the tip's ascent-descent midpoint lands on centerY.
        canvas.drawText(text, start, end, x + paddingLeft, centerY - (m.ascent + m.descent) / 2f, p);
    }
}
