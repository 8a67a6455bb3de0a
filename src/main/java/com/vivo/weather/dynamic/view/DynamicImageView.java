package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a dynamic weather scene (sand, manual rain): the layouts fade and slide it. The sand
 * layouts' frame task hands it the pixels to move since the last frame (setSpeed): the image then
 * drifts that far to the left, drawn twice side by side so that it wraps around.
 */
public class DynamicImageView extends ImageView {
    private int driftOffset;

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(int speed) {
        int width = getWidth();
        driftOffset = width > 0 ? (driftOffset + speed) % width : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (driftOffset == 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(-driftOffset, 0);
        super.onDraw(canvas);
        canvas.translate(getWidth(), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
