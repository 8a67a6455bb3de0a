// Stand-in for the blur-view SDK class com.vivo.vivoblurview.RealtimeBlurView (the tree holds its
// pre-draw listener and blur strategies, not the view itself).
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a blurred copy of what lies behind it: before each frame (BlurPreDrawListener) the view
 * behind (blurredView, the window's content) is drawn into a down-sampled bitmap, blurred by the
 * strategy and drawn here under overlayColor.
 */
public class RealtimeBlurView extends View {
    /**
     * How many blur views are drawing their background copy now; while any is, blur views skip
     * drawing themselves into it.
     */
    public static int drawingCount;

    /**
     * Thrown from draw to stop a blur view from drawing into its own background copy.
     */
    public static class StopException extends RuntimeException {
    }

    public float blurRadius;
    public float downsampleFactor = 4f;
    public int overlayColor;
    public boolean dirty = true;
    public boolean isDrawing;
    public boolean alwaysInvalidate;
    public Bitmap inputBitmap;
    public Bitmap outputBitmap;
    public Canvas inputCanvas;
    public View blurredView;
    public BlurStrategy strategy = new RenderScriptBlur();
    public final BlurPreDrawListener preDrawListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preDrawListener = new BlurPreDrawListener(this);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            dirty = true;
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    public final void releaseBitmap() {
        if (inputBitmap != null) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        if (outputBitmap != null) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
        inputCanvas = null;
    }

    public final void release() {
        releaseBitmap();
        strategy.release();
        dirty = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View root = getRootView().findViewById(android.R.id.content);
        blurredView = root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0 ? root : getRootView();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isDrawing) {
            throw new StopException();
        }
        if (drawingCount > 0) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlur(canvas, outputBitmap, overlayColor);
    }

    /**
     * Draws the blurred copy stretched over the view, then the overlay colour.
     */
    public void drawBlur(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if (bitmap != null) {
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        canvas.drawColor(overlayColor);
    }
}
