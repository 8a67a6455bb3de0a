/*
 * A RealtimeBlurView that draws its blurred image with rounded top corners and a square bottom
 * edge. The constructor reads the blur radius, overlay color and corner size from styled
 * attributes. drawBlur paints the blurred bitmap through a scaling shader into a rounded rectangle
 * that extends one corner size below the view, then paints the overlay color in the same shape.
 * setCorner changes the corner at runtime and triggers a redraw.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TopRoundCornerShapeBlurView extends RealtimeBlurView
{
    /**
     * Reused for every draw and reset before each pass, so no settings carry over between the
     * image pass and the overlay pass.
     */
    public final Paint paint;
    /**
     * Only right and bottom are updated; left and top stay at 0, so its size equals the view's.
     */
    public final RectF bounds;
    public float corner;

    /**
     * TopRoundCornerShapeBlurView的构造函数
     * @param context 上下文
     * @param attrs   属性集
     */
    public TopRoundCornerShapeBlurView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.paint = new Paint();
        this.bounds = new RectF();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopRoundCornerShapeBlurView, 0, R.style.HalfRoundCornerShapeBlurView);
        // Attributes fall back to the HalfRoundCornerShapeBlurView style and then to these
        // defaults: 10dp converted to pixels for the radius and 0 for the corner.
        blurRadius = typedArray.getDimension(R.styleable.TopRoundCornerShapeBlurView_half_round_radius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        overlayColor = typedArray.getColor(R.styleable.TopRoundCornerShapeBlurView_half_round_overlay_color, 0xaaffffff);
        corner = typedArray.getDimension(R.styleable.TopRoundCornerShapeBlurView_half_round_corner, 0);
        typedArray.recycle();
    }

    /**
     * 获取圆角高度
     * @return 圆角高度
     */
    public float getCorner() {
        return corner;
    }

    /**
     * 设置圆角高度
     * @param corner 圆角高度
     */
    public void setCorner(float corner) {
        // invalidate() makes the new corner show on the next draw; the blurred bitmap itself does
        // not depend on it.
        this.corner = corner;
        invalidate();
    }

    /**
     * drawBlur方法用于绘制模糊背景。它首先根据视图尺寸设置了bounds对象的右侧和底部边界。然后，重置paint对象，并设置它的属性。接下来，创建一个BitmapShader对象，使用输入位图作为纹理。根据视图和位图的尺寸，计算出一个缩放矩阵。将该矩阵应用到shader上，并将其设为paint的shader。然后，使用canvas的drawRoundRect方法绘制一个带有圆角的矩形背景。之后，重置paint对象，并设置为抗锯齿模式。设置paint的颜色为overlayColor参数指定的颜色。最后，再次使用canvas的drawRoundRect方法绘制一个带有圆角的矩形，用于覆盖背景，实现模糊效果。
     *
     * @param canvas       用于绘制的画布对象。
     * @param bitmap       输入的位图，用于绘制模糊背景。
     * @param overlayColor 用于覆盖背景的颜色。
     */
    @Override
    public final void drawBlur(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if (bitmap != null) {
            bounds.right = getWidth();
            bounds.bottom = getHeight();
            paint.reset();
            paint.setAntiAlias(true);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Scales the downsampled bitmap up to the view's size. For example, a 270 pixel wide
            // bitmap in a 1080 pixel wide view is scaled by 4.
            matrix.postScale(
                    (bounds.width() / (float)bitmap.getWidth()),
                    (bounds.height() / (float)bitmap.getHeight()));
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // The rectangle runs corner pixels past the bottom edge, so the bottom rounded corners
            // fall below the view's height and only the top ones show. With height 200 and corner
            // 24, it spans 0 to 224. CLAMP repeats edge pixels for the strip past the scaled
            // bitmap.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()+ corner), corner, corner, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(overlayColor);
            // Uses the same shape as the image pass, so the tint covers exactly the blurred area.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()+ corner), corner, corner, paint);
        }
    }
}
