/*
 * ColorDrawable whose draw paints a rounded rectangle over the RectF given at construction, with
 * both corner radii 100 and a new Paint set to transparent; draw does not use the colour passed to
 * the constructor.
 */
package app.weather.handler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

public final class RoundRectColorDrawable extends ColorDrawable {
    
    public final RectF bounds;
    
    public RoundRectColorDrawable(int color, RectF bounds) {
        super(color);
        this.bounds = bounds;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        float radiusX = 100.0F;
        
        Paint p = new Paint();
        p.setColor(Color.TRANSPARENT);
        canvas.drawRoundRect(bounds, radiusX, 100.0F, p);
    }
}
