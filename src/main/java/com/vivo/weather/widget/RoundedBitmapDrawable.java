/*
 * Drawable that paints a fixed bitmap resource clipped to a rounded rectangle. The constructor
 * decodes the bitmap and installs it on the paint as a clamped BitmapShader. setBounds records the
 * drawing rectangle, and draw fills that rectangle through the shader using cornerRadius for both
 * radii. The intrinsic size is the bitmap's pixel size.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    /**
     * Corner radius in canvas units, used as both the x and y radius; it is 16 unless changed.
     */
    public int cornerRadius = 16;
    public final Paint paint;
    public RectF roundRect;

    public RoundedBitmapDrawable(Context context) {
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), 2131231671);
        this.bitmap = decodeResource;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP repeats edge pixels when the bounds exceed the bitmap. The shader has no matrix,
        // so the bitmap keeps its natural size from the canvas origin.
        paint.setShader(new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        // roundRect is set only by setBounds, so draw relies on bounds having been set first.
        RectF rectF = this.roundRect;
        int cornerRadius = this.cornerRadius;
        canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Fixed opacity value that does not depend on alpha or on the bitmap's content.
        return -3;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        this.roundRect = new RectF((float) left, (float) top, (float) right, (float) bottom);
    }
}
