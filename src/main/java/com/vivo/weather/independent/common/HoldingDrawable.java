/*
 * Draws four bitmaps at fixed horizontal offsets and at vertical offsets that follow a pull
 * gesture. The constructor turns the drawables into bitmaps and converts every dp table to pixels.
 * onTranslateYChanged maps the current position linearly, from start to end offsets in the normal
 * phase or from end to spring-end offsets in the spring phase. It clamps each result to that
 * phase's range, then invalidates so draw repaints at the new offsets.
 */
package com.vivo.weather.independent.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherUtils;

public class HoldingDrawable extends Drawable {
    private static final String TAG = "HoldingDrawable";

    /**
     * Callers must pass exactly four drawables: more would index past these arrays, and fewer
     * would leave null bitmaps for draw.
     */
    private Bitmap[] mBitmaps = new Bitmap[4];
    /**
     * The offset tables hold dp values until the constructor overwrites them with pixels;
     * mTranslateY starts equal to mStartTranslateY, so the first draw shows the start layout.
     */
    private int[] mTranslateX = {109, 30, 48, 233};
    private int[] mTranslateY = {17, 28, -19, -59};
    private int[] mStartTranslateY = {17, 28, -19, -59};
    private int[] mEndTranslaterY = {57, 138, 111, 121};
    private int[] mSpringEndTranslaterY = {67, 168, 151, 181};
    private Paint mPaint;

    public HoldingDrawable(Drawable[] drawables) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initBitmapParams(drawables);
    }

    private int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }


    /**
     * 获取SubDrawable的坐标值，按当前位置在StartTranslateY与EndTranslaterY之间线性插值，
     * 以 EndTranslateY - startTranslateY 与 bottomYwithoutSpring 的比值作为运动的系数
     *
     * @return
     */
    private float getSubDrawablesPosition(int index, int currentPosition, int bottomYwithoutSpring) {

        // A zero span returns 0 instead of dividing, and the caller then clamps 0 into the phase's
        // range.
        if (bottomYwithoutSpring == 0) {
            return 0f;
        }
        // At density 1, for index 1 (start 28, end 138) with a span of 220, the increment is 110 /
        // 220 = 0.5, so position 100 gives 28 + 50 = 78.
        float increment = (mEndTranslaterY[index] - mStartTranslateY[index]) / (float) bottomYwithoutSpring;
        return mStartTranslateY[index] + currentPosition * increment;
    }

    private float getSpringSubDrawablePosition(int index, int currentPosition, int bottomThresholdValue) {
        if (bottomThresholdValue == 0) {
            return 0f;
        }
        // The caller passes the same bottomYwithoutSpring as this span; for index 0 (end 57,
        // spring end 67) with span 100, position 50 gives 57 + 5 = 62.
        float increment = (mSpringEndTranslaterY[index] - mEndTranslaterY[index]) / (float) bottomThresholdValue;
        return mEndTranslaterY[index] + currentPosition * increment;
    }

    private void initBitmapParams(Drawable[] drawables) {
        for (int i = 0; i < drawables.length; i++) {
            mBitmaps[i] = WeatherUtils.drawableToBitmap(drawables[i]);
            mTranslateX[i] = dp2px(mTranslateX[i]);
            mTranslateY[i] = dp2px(mTranslateY[i]);
            mStartTranslateY[i] = dp2px(mStartTranslateY[i]);
            mEndTranslaterY[i] = dp2px(mEndTranslaterY[i]);
            mSpringEndTranslaterY[i] = dp2px(mSpringEndTranslaterY[i]);
        }
    }

    /**
     * Alpha and colour filter requests are not applied; mPaint keeps its anti-alias-only settings.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < mBitmaps.length; i++) {
            if (i == mBitmaps.length - 1) {
                // This canvas call with 0 comes once, just before the last bitmap, so the first
                // three are drawn ahead of it.
                ReflectionUtils.setNightModeForCanvas(canvas, 0);
            }
            canvas.drawBitmap(mBitmaps[i], mTranslateX[i], mTranslateY[i], mPaint);
        }
    }

    public void onTranslateYChanged(int currentPositon, int bottomYwithoutSpring, boolean isTranslateYBiggerZero) {
        for (int i = 0; i < mTranslateY.length; i++) {
            if (!isTranslateYBiggerZero) {
                // The cast truncates toward zero, so 78.9 becomes 78; the two checks keep the
                // offset between start and end even when the position is negative or exceeds the
                // span.
                mTranslateY[i] = (int) getSubDrawablesPosition(i, currentPositon, bottomYwithoutSpring);
                if (mTranslateY[i] > mEndTranslaterY[i]) {
                    mTranslateY[i] = mEndTranslaterY[i];
                }
                if (mTranslateY[i] < mStartTranslateY[i]) {
                    mTranslateY[i] = mStartTranslateY[i];
                }

            } else {
                // In the spring phase the offset is held between the normal end and the spring
                // end.
                mTranslateY[i] = (int) getSpringSubDrawablePosition(i, currentPositon, bottomYwithoutSpring);
                if (mTranslateY[i] > mSpringEndTranslaterY[i]) {
                    mTranslateY[i] = mSpringEndTranslaterY[i];
                }
                if (mTranslateY[i] < mEndTranslaterY[i]) {
                    mTranslateY[i] = mEndTranslaterY[i];
                }
            }
        }
        // Asks the drawable's callback, here the header's image view, to redraw with the updated
        // offsets.
        invalidateSelf();
    }
}
