// Part of the UI kit stand-in (no class of the kit): a toolbar symbol drawn as its placeholder shape with the
// symbol's word over it. The kit draws its symbols from a ROM font glyph set, which this machine lacks; the
// word tells the buttons apart. The shape stretches to fit the word; the word takes black or white, whichever
// reads better on the shape's tint (white on the untinted, dark placeholder shapes).
package com.torviria.widget.toolbar;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public final class VToolbarWordDrawable extends DrawableWrapper {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String word;

    public VToolbarWordDrawable(Resources res, Drawable shape, String word) {
        super(shape);
        density = res.getDisplayMetrics().density;
        paint.setTextSize(13 * density);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        this.word = word == null ? "" : word;
    }

    /** The app's own label for the button (its content description) replaces the symbol's word. */
    public void setWord(CharSequence word) {
        this.word = word == null ? "" : word.toString();
        invalidateSelf();
    }

    public String getWord() {
        return word;
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.max(super.getIntrinsicWidth(), Math.round(paint.measureText(word) + 16 * density));
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(super.getIntrinsicHeight(), Math.round(paint.getFontSpacing() + 8 * density));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        super.setTintList(tint);
        if (tint != null) {
            int c = tint.getDefaultColor();
            double luminance = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
            paint.setColor(luminance > 0.6 ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(word, getBounds().exactCenterX(), getBounds().exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
