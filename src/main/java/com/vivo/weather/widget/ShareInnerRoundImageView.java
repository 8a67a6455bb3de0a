/*
 * Image view that clips all drawing, its image included, to a rounded rectangle filling the view
 * before ImageView draws its content.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShareInnerRoundImageView extends ImageView{

    /**
     * Path and bounds are reused on every draw rather than allocated per frame.
     */
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public ShareInnerRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareInnerRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        bounds.set(0, 0, width, height);

        clipPath.reset();

        // Corner radius is 4 dp in pixels, e.g. 12 px at density 3.0; the path is rebuilt on each
        // draw so size changes are picked up.
        final float radius = 4.0f * getResources().getDisplayMetrics().density;
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
