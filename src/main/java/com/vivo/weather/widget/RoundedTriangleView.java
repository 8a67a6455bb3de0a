/*
 * Draws a small filled corner pointer in the channel_item_bg color: a four-sided path plus a
 * quarter-circle wedge that rounds its outer corner. All sizes are fixed in the constructor by
 * converting dp values with WeatherUtils.dpToPx. onDraw draws a mirrored shape when WeatherUtils
 * reports a right-to-left layout.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;

public class RoundedTriangleView extends View {
    public final int arrowHeight;
    public final int arrowInset;
    public final RectF arcRect;
    public final Paint fillPaint;
    public final int arrowSize;
    public final int arrowSideInset;
    public final int arrowTopWidth;
    public final Path trianglePath;

    public RoundedTriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedTriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WeatherUtils.dpToPx(context, 10f);
        arrowSize = WeatherUtils.dpToPx(context, 20f);
        arrowInset = WeatherUtils.dpToPx(context, 6f);
        arrowHeight = WeatherUtils.dpToPx(context, 12f);
        arrowTopWidth = WeatherUtils.dpToPx(context, 14f);
        arrowSideInset = WeatherUtils.dpToPx(context, 8f);
        fillPaint = new Paint();
        trianglePath = new Path();
        arcRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = fillPaint;
        paint.setColor(getResources().getColor(R.color.channel_item_bg, null));
        int angle;
        // RTL shape in dp: (0,0) to (14,0) to (20,6) to (20,20). The wedge fills the box from 8 to
        // 20 across and 0 to 12 down, starting at 270 degrees, which is the top-right quarter.
        if (WeatherUtils.isRtlLayout()) {
            Path path = trianglePath;
            path.moveTo(0.0f, 0.0f);
            path.lineTo((float) arrowTopWidth, 0.0f);
            float size = (float) arrowSize;
            path.lineTo(size, (float) arrowInset);
            path.lineTo(size, size);
            path.close();
            RectF rectF = arcRect;
            rectF.left = (float) arrowSideInset;
            rectF.right = size;
            rectF.top = 0.0f;
            rectF.bottom = (float) arrowHeight;
            angle = 270;
        } else {
            // LTR shape in dp: (6,0) to (20,0) to (0,20) to (0,6), which cuts off the top-left
            // corner. The 12 dp square wedge starting at 180 degrees fills that corner back in
            // with a round edge.
            Path path2 = trianglePath;
            float inset = (float) arrowInset;
            path2.moveTo(inset, 0.0f);
            float size = (float) arrowSize;
            path2.lineTo(size, 0.0f);
            path2.lineTo(0.0f, size);
            path2.lineTo(0.0f, inset);
            path2.close();
            RectF rectF2 = arcRect;
            rectF2.left = 0.0f;
            rectF2.right = (float) arrowHeight;
            rectF2.top = 0.0f;
            rectF2.bottom = (float) arrowHeight;
            angle = 180;
        }
        canvas.drawPath(trianglePath, paint);
        // With useCenter true, drawArc draws a filled pie slice rather than just the curve, so it
        // merges with the path drawn in the same paint.
        canvas.drawArc(arcRect, angle, 90, true, paint);
    }
}
