// Stand-in for the UI kit's com.torviria.core.utils.VRoundedCornerDrawable: a filled, optionally stroked
// round rectangle (circular or G2 corners, any corner square), with alpha factors for fill and stroke and
// sides whose stroke can be hidden (setHideStrokeFlag: 1 left, 2 top, 4 right, 8 bottom).
package com.torviria.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class VRoundedCornerDrawable extends Drawable {
    public static final int HIDE_LEFT = 1;
    public static final int HIDE_TOP = 2;
    public static final int HIDE_RIGHT = 4;
    public static final int HIDE_BOTTOM = 8;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ColorStateList solidColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private ColorStateList strokeColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int strokeWidth;
    /** Per corner: left-top, right-top, right-bottom, left-bottom. */
    private final float[] radii = new float[4];
    private final boolean[] corners = {true, true, true, true};
    private boolean drawG2;
    private int hideStrokeFlag;
    private float solidAlphaPlus = 1f;
    private float strokeAlphaPlus = 1f;
    private int alpha = 255;
    private int width = -1;
    private int height = -1;

    public VRoundedCornerDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public VRoundedCornerDrawable(float radius, int color) {
        this();
        setCornerRadius(radius);
        setColor(color);
    }

    public VRoundedCornerDrawable(float radius, int color, int strokeColor, int strokeWidth) {
        this(radius, color);
        setStroke(strokeWidth, strokeColor);
    }

    public void setColor(int color) {
        setColor(ColorStateList.valueOf(color));
    }

    public void setColor(ColorStateList color) {
        solidColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        invalidateSelf();
    }

    public ColorStateList getSolidColor() {
        return solidColor;
    }

    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = ColorStateList.valueOf(color);
        invalidateSelf();
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            radii[i] = radius;
        }
        invalidateSelf();
    }

    public void setCornerRadii(float radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        setCornerRadius(radius);
        setCorner(leftTop, rightTop, rightBottom, leftBottom);
    }

    /** Radii as in GradientDrawable.setCornerRadii: x, y per corner from the left-top one, clockwise. */
    public void setCornerRadii(float[] cornerRadii) {
        if (cornerRadii != null && cornerRadii.length >= 8) {
            for (int i = 0; i < 4; i++) {
                radii[i] = cornerRadii[i * 2];
            }
        }
        invalidateSelf();
    }

    /** Which corners are round (the others square). */
    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        corners[0] = leftTop;
        corners[1] = rightTop;
        corners[2] = rightBottom;
        corners[3] = leftBottom;
        invalidateSelf();
    }

    public void setDrawG2RoundRectRadii(boolean g2) {
        drawG2 = g2;
        invalidateSelf();
    }

    public void setHideStrokeFlag(int flag) {
        hideStrokeFlag = flag;
        invalidateSelf();
    }

    public int getHideStrokeFlag() {
        return hideStrokeFlag;
    }

    public void setSolidAlphaPlus(float factor) {
        solidAlphaPlus = factor;
        invalidateSelf();
    }

    public void setStrokeAlphaPlus(float factor) {
        strokeAlphaPlus = factor;
        invalidateSelf();
    }

    public float getStrokeAlphaPlus() {
        return strokeAlphaPlus;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    private Path path(RectF r) {
        float lt = corners[0] ? radii[0] : 0f;
        float rt = corners[1] ? radii[1] : 0f;
        float rb = corners[2] ? radii[2] : 0f;
        float lb = corners[3] ? radii[3] : 0f;
        if (drawG2) {
            return G2CornerUtil.getG2Path(r, lt, rt, rb, lb);
        }
        Path path = new Path();
        path.addRoundRect(r, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        return path;
    }

    private static int withAlpha(int color, float factor, int alpha) {
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, factor)) * alpha / 255f);
        return (color & 0x00ffffff) | (a << 24);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        int[] state = getState();
        rect.set(bounds);
        fillPaint.setColor(withAlpha(solidColor.getColorForState(state, solidColor.getDefaultColor()), solidAlphaPlus, alpha));
        canvas.drawPath(path(rect), fillPaint);
        if (strokeWidth > 0) {
            float half = strokeWidth / 2f;
            rect.inset(half, half);
            // a hidden side's stroke is pushed out of the bounds and clipped away
            float out = strokeWidth * 2f;
            if ((hideStrokeFlag & HIDE_LEFT) != 0) rect.left -= out;
            if ((hideStrokeFlag & HIDE_TOP) != 0) rect.top -= out;
            if ((hideStrokeFlag & HIDE_RIGHT) != 0) rect.right += out;
            if ((hideStrokeFlag & HIDE_BOTTOM) != 0) rect.bottom += out;
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(withAlpha(strokeColor.getColorForState(state, strokeColor.getDefaultColor()), strokeAlphaPlus, alpha));
            int save = canvas.save();
            canvas.clipRect(bounds);
            canvas.drawPath(path(rect), strokePaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean isStateful() {
        return solidColor.isStateful() || strokeColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(android.graphics.Outline outline) {
        Rect bounds = getBounds();
        if (!bounds.isEmpty() && G2CornerUtil.isSystemG2Support()) {
            outline.setPath(path(new RectF(bounds)));
        } else {
            super.getOutline(outline);
        }
    }
}
