/*
 * Draws an ImageView's bitmap with a fade at the top edge. Rows above a movable start point are
 * fully transparent, the next rows get more alpha one row at a time, and the rest is drawn at the
 * drawable's own alpha. The constructor reads the fade length from a styled attribute, and
 * setShadeTop moves the fade and triggers a redraw. onDraw finds the bitmap in a bitmap,
 * state-list or layer drawable and paints it strip by strip. getDrableBitmap uses the same lookup
 * to return a copy scaled to the view's size, and both methods share one Paint, which each resets
 * before use.
 */
package com.vivo.weather.widget.shade;

import pager.StringHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
@SuppressLint({"AppCompatCustomView"})
public class WeatherImageView extends ImageView {
    public boolean debug;
    // Reused for every strip onDraw draws, so drawing allocates no rectangles; dstRect holds view
    // rows and srcRect holds the matching bitmap rows.
    public final Rect dstRect;
    public final Paint paint;
    // Number of view rows the alpha ramp spans; it also divides the alpha to give the step per
    // row, so 30 rows at alpha 255 step by 8.5.
    public int shadeHeight;
    // Where the fade begins relative to the view top: negative values hide that many rows, values
    // from 0 up to shadeHeight start the ramp partly faded in, and larger values turn the fade
    // off.
    public int shadeTop;
    public final Rect srcRect;

    public WeatherImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint({"CustomViewStyleable"})
    public WeatherImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.shadeHeight = 30;
        this.shadeTop = 300;
        this.debug = false;
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.WeatherImageViewPreference);
        // The first attribute of the styleable sets the fade length, defaulting to 30 pixels; the
        // value is truncated to int, and the array is recycled only after it is read.
        float dimension = obtainStyledAttributes.getDimension(0, 30.0f);
        WeatherLog.log("WeatherImageView", "WeatherImageView shadeheight = " + dimension);
        this.shadeHeight = (int) dimension;
        obtainStyledAttributes.recycle();
        this.paint = new Paint();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    // Returns the drawable's bitmap stretched into a new ARGB_8888 bitmap the size of the view. It
    // returns null when no bitmap is found or when the view or bitmap has a zero dimension, as
    // before layout. The lookup matches onDraw: a state list's current drawable, or the first
    // layer of a layer drawable, is taken as a BitmapDrawable.
    public Bitmap getDrableBitmap() {
        Bitmap bitmap;
        Bitmap bitmap2 = null;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof StateListDrawable) {
                Drawable current = ((StateListDrawable) drawable).getCurrent();
                if (current != null) {
                    if (!(current instanceof LayerDrawable)) {
                        bitmap = ((BitmapDrawable) current).getBitmap();
                    } else {
                        LayerDrawable layerDrawable = (LayerDrawable) current;
                        if (layerDrawable.getNumberOfLayers() > 0) {
                            bitmap = ((BitmapDrawable) layerDrawable.getDrawable(0)).getBitmap();
                        } else {
                            bitmap = null;
                        }
                    }
                } else {
                    bitmap = null;
                }
            } else if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            int height = getHeight();
            int width = getWidth();
            int width2 = bitmap.getWidth();
            int height2 = bitmap.getHeight();
            if (!(height == 0 || width == 0 || width2 == 0 || height2 == 0)) {
                Paint paint2 = this.paint;
                paint2.reset();
                paint2.setStyle(Paint.Style.FILL);
                paint2.setAlpha(255);
                bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                // The source rect covers the whole bitmap and the destination covers the whole
                // view, so a 200x400 bitmap in a 100x100 view is scaled down on both axes.
                canvas.drawBitmap(bitmap, new Rect(0, 0, width2, height2), new Rect(0, 0, width, height), paint2);
            }
        }
        return bitmap2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap bitmap = null;
            int initAlpha;
            if (drawable instanceof StateListDrawable) {
                Drawable current = ((StateListDrawable) drawable).getCurrent();
                if (current != null) {
                    if (!(current instanceof LayerDrawable)) {
                        bitmap = ((BitmapDrawable) current).getBitmap();
                        initAlpha = current.getAlpha();
                    } else {
                        LayerDrawable layerDrawable = (LayerDrawable) current;
                        if (layerDrawable.getNumberOfLayers() > 0) {
                            Drawable drawable2 = layerDrawable.getDrawable(0);
                            bitmap = ((BitmapDrawable) drawable2).getBitmap();
                            initAlpha = drawable2.getAlpha();
                        } else {
                            initAlpha = 255;
                        }
                    }
                } else {
                    initAlpha = 255;
                }
            } else if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                initAlpha = drawable.getAlpha();
            } else {
                initAlpha = 255;
            }
            int shadeHeight = this.shadeHeight;
            if (this.debug) {
                StringHelper.appendAndLog(new StringBuilder("onDraw view=").append(getId()).append(" , initAlpha = ").append(initAlpha)
                        .append(" , mShadeHeight = "), shadeHeight, "WeatherImageView");
            }
            if (bitmap != null) {
                // Alpha added per faded row; dividing by shadeHeight means a ramp of shadeHeight
                // rows ends at initAlpha.
                float perAlpha = (float) initAlpha / shadeHeight;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int width2 = getWidth();
                int height2 = getHeight();
                // Nothing is drawn before the view has a height, since the row scaling below
                // divides by it.
                if (height2 <= 0) {
                    return;
                }
                Paint paint2 = this.paint;
                paint2.reset();
                paint2.setStyle(Paint.Style.FILL);
                int alphaStart = this.shadeTop;
                Rect srcRect = this.srcRect;
                Rect dstRect = this.dstRect;
                int transparentHeight;
                int fadeHeight;
                // A negative shade top hides that many rows at the top; otherwise the fade starts partway in.
                if (alphaStart < 0) {
                    transparentHeight = -alphaStart;
                    // When the hidden rows cover the whole view, the whole bitmap is drawn once
                    // fully transparent and nothing else is drawn.
                    if (transparentHeight >= height2) {
                        paint2.setAlpha(0);
                        dstRect.set(0, 0, width2, height2);
                        // height * height2 / height2 equals height, so the source is the whole
                        // bitmap.
                        srcRect.set(0, 0, width, height * height2 / height2);
                        canvas.drawBitmap(bitmap, srcRect, dstRect, paint2);
                        return;
                    }
                    // Example: shadeTop -40, view height 100 and shadeHeight 30 give 40 hidden
                    // rows and fadeHeight min(60, 30) = 30, and the ramp starts from zero alpha.
                    fadeHeight = height2 - transparentHeight;
                    if (fadeHeight >= shadeHeight) {
                        fadeHeight = shadeHeight;
                    }
                    alphaStart = 0;
                } else {
                    // Example: shadeTop 10, shadeHeight 30 and alpha 255 give fadeHeight 20 and
                    // alphaStart 10, so row 0 starts at 10 * 8.5 = 85 and row 20 reaches 255.
                    if (alphaStart < shadeHeight) {
                        fadeHeight = shadeHeight - alphaStart;
                        if (fadeHeight >= height2) {
                            fadeHeight = height2;
                        }
                    } else {
                        // With shadeTop at or past shadeHeight, only row 0 goes through the loop,
                        // at alpha 0. The full-alpha pass below then redraws from row 0, so the
                        // image shows with no fade.
                        alphaStart = 0;
                        fadeHeight = 0;
                    }
                    transparentHeight = 0;
                }
                if (this.debug) {
                    StringBuilder sb = new StringBuilder("onDraw view=");
                    sb.append(getId());
                    sb.append(",initAlpha:");
                    sb.append(initAlpha);
                    sb.append("|mShadeTop:");
                    StringHelper.appendFourFields(sb, this.shadeTop, "|mShadeHeight:", shadeHeight, "|transparentheigh:");
                    StringHelper.appendFourFields(sb, transparentHeight, "|shadeheight:", fadeHeight, "|alphastart:");
                    StringHelper.appendFourFields(sb, alphaStart, "|height:", height2, "|bheight:");
                    WeatherLog.log("WeatherImageView", sb.append(height).append("|perAlpha:").append(perAlpha).toString());
                }
                if (transparentHeight > 0) {
                    paint2.setAlpha(0);
                    dstRect.set(0, 0, width2, transparentHeight);
                    // Bitmap rows are scaled by height / height2 with integer division, so in a
                    // 200-row bitmap shown in a 100-row view, 40 hidden view rows map to 80 bitmap
                    // rows.
                    srcRect.set(0, 0, width, transparentHeight * height / height2);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint2);
                }
                // Draw the fade one row at a time with increasing alpha.
                int row = transparentHeight;
                int fadeEnd;
                // The loop runs up to and including fadeEnd, so fadeHeight + 1 rows are drawn.
                while (true) {
                    fadeEnd = transparentHeight + fadeHeight;
                    if (row > fadeEnd) {
                        break;
                    }
                    // The row's offset from the ramp start, plus alphaStart, times perAlpha; in
                    // the negative example, row 40 gives 0 and row 70 gives 255.
                    float rowAlpha = (row - transparentHeight + alphaStart) * perAlpha;
                    int round = Math.round(rowAlpha);
                    // Caps the rounded value at 255, the largest Paint alpha.
                    if (round > 255) {
                        round = 255;
                    }
                    if (this.debug) {
                        StringHelper.appendAndLog(new StringBuilder("onDraw view=").append(getId()).append(",i:").append(row)
                                .append("|forAlpha:").append(rowAlpha).append("|MathforAlpha:").append(Math.round(rowAlpha))
                                .append("|forAlphaInt:"), round, "WeatherImageView");
                    }
                    paint2.setAlpha(round);
                    int nextRow = row + 1;
                    dstRect.set(0, row, width2, nextRow);
                    srcRect.set(0, row * height / height2, width, nextRow * height / height2);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint2);
                    row = nextRow;
                }
                // The rest of the view below the ramp is drawn in one pass at the drawable's
                // alpha, starting one row after fadeEnd unless fadeEnd is 0.
                if (fadeEnd < height2) {
                    paint2.setAlpha(initAlpha);
                    int dstTop = fadeEnd <= 0 ? 0 : fadeEnd + 1;
                    int srcEnd = fadeEnd * height / height2;
                    int srcTop = srcEnd <= 0 ? 0 : srcEnd + 1;
                    dstRect.set(0, dstTop, width2, height2);
                    srcRect.set(0, srcTop, width, height);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint2);
                }
                return;
            }
            super.onDraw(canvas);
        }
    }

    // Turns on the logging that onDraw does for each draw and each faded row.
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    // Moves the fade start and invalidates so onDraw runs again; assigning the public field
    // directly does not schedule a redraw.
    public void setShadeTop(int i) {
        this.shadeTop = i;
        invalidate();
    }
}
