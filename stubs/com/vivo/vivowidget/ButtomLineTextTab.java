// Stand-in for the OEM widget SDK's com.vivo.vivowidget.ButtomLineTextTab: a text tab with a line under it that
// grows from the centre as the tab is selected. progress (0..1) is the line's share of the tab width; the kit's
// forward (select) and reverse (unselect) animators drive it through app.widget.anim.TabLineUpdateListener.
package com.vivo.vivowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ButtomLineTextTab extends TextView {
    /** The line's share of the tab width (0 hidden, 1 full). */
    public float progress;
    /** Runs the line from 0 to 1 (tab selected). */
    public final ValueAnimator forwardAnimator = ValueAnimator.ofFloat(0f, 1f);
    /** Runs the line from 1 to 0 (tab unselected). */
    public final ValueAnimator reverseAnimator = ValueAnimator.ofFloat(1f, 0f);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtomLineTextTab(Context context) {
        this(context, null);
    }

    public ButtomLineTextTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2f);
    }

    /** Draws the line again at the current progress. */
    public void updateIndicator() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0f) {
            linePaint.setColor(getCurrentTextColor());
            float half = getWidth() * progress / 2f;
            float y = getHeight() - linePaint.getStrokeWidth() / 2f;
            canvas.drawLine(getWidth() / 2f - half, y, getWidth() / 2f + half, y, linePaint);
        }
    }
}
