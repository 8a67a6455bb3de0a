package immersivebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The back icon of an immersive title bar: a left chevron drawn with paint, whose colour the bar
 * sets to contrast with its own.
 */
public class BackIconView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackIconView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawLine(w * 0.6f, h * 0.3f, w * 0.4f, h * 0.5f, paint);
        canvas.drawLine(w * 0.4f, h * 0.5f, w * 0.6f, h * 0.7f, paint);
    }
}
