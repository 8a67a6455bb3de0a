/*
 * Draws a circular gauge made of a solid outer ring and a dashed inner ring. Each ring has a
 * background track across maxAngle and a progress arc across sweepAngle. A number sits at the
 * centre with a level caption below it. updateProgress clamps the value, stores its integer part
 * as the centre text, computes sweepAngle and invalidates. onDraw rebuilds the geometry from the
 * view width, shades both progress arcs with a sweep gradient that starts in the level colour for
 * the current progress, and colours the caption the same. The view's width sets both axes, so the
 * layout assumes a square view.
 */
package com.vivo.weather.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
public class CirCleProgressBar extends View {
    // 画笔属性
    private int circleColor; // 圆弧颜色----圆弧跟随空气污染等级改变而改变，不需要在xml设置
    private int circleBgColor;//  圆弧背景颜色
    private float circleWidth; // 圆弧宽度
    private float circleBgWidth;//  圆弧背景宽度
    private int textColor; //  文字颜色
    private int textColorLevel;// 空气等级颜色，随污染等级改变而改变，不需要在xml设置。
    private float textSize; // 文字大小
    private float subTextSize; // 附件文字大小

    private String centerText = ""; // 文字是根据进度的大小来显示的
    private String subText = "";
    private float maxProgress; // 最大进度
    private float progress; // 当前进度
    private float lastProgress; // 上次进度
    private int maxAngle; // 最大角度
    private int startAngle; // 起始角度
    private double unitAngle;
    private float sweepAngle; //绘制圆圈的扇形角度
    private float degreesPerUnit;// 当前进度单位所占的圆弧度数 rate:每单位经过的度数
    private int animationDuration = 1000;//动画时长
    private StaticLayout textLayout;

    /**
     * Six band colours, resolved from resources when the view is constructed and chosen by
     * getCircleColors from thresholds on progress.
     */
    private int[] levelColors = { getResources().getColor(R.color.aqiColorLevel0), getResources().getColor(R.color.aqiColorLevel1),
            getResources().getColor(R.color.aqiColorLevel2), getResources().getColor(R.color.aqiColorLevel3),
            getResources().getColor(R.color.aqiColorLevel4),getResources().getColor(R.color.aqiColorLevel5)};
    private int[] gradientColors = new int[3]; //渐变色数组
    private float[] gradientPositions = new float[gradientColors.length]; // 渐变色位置数组
    private RectF outerRect = new RectF();
    private RectF innerRect = new RectF();
    private Paint progressPaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint innerBgPaint = new Paint();
    private Paint innerPaint = new Paint();
    private Paint centerTextPaint = new Paint();
    private TextPaint subTextPaint = new TextPaint();
    /**
     * Reused on every draw to turn the sweep gradient to the arc's start.
     */
    private Matrix rotateMatrix;
    /**
     * Dashes of 5px on and 5px off, with phase 1; shared by both inner-ring paints.
     */
    private PathEffect dashEffect;

    public CirCleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by raw index, so each index must match the order of entries in the
        // R.styleable.CirCleProgressBar array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirCleProgressBar);
        circleColor = typedArray.getColor(2, Color.RED);
        circleBgColor = typedArray.getColor(0, Color.YELLOW);
        // getDimension defaults are raw pixels, so an unset width is 2px.
        circleWidth = typedArray.getDimension(3, 2);
        circleBgWidth = typedArray.getDimension(1, 2);

        textColor = typedArray.getColor(7, Color.BLUE);
        textSize = typedArray.getDimension(8, 10);
        subTextSize = typedArray.getDimension(9, 10);
        maxAngle = typedArray.getInteger(10, 360);
        startAngle = typedArray.getInteger(6, 0);

        progress = typedArray.getFloat(4, 0);
        maxProgress = typedArray.getFloat(5, 100);
        // maxProgress was assigned just above, so this clamps against the attribute value and
        // computes sweepAngle with the attribute's maxAngle; the caption stays empty.
        updateProgress(progress, subText);
        // Runs after updateProgress; it clamps a negative max to 0 and sets degreesPerUnit.
        setMaxProgress(maxProgress);

        unitAngle = (maxProgress * 360) / maxAngle;
        rotateMatrix = new Matrix();
        dashEffect = new DashPathEffect(new float[] {5, 5}, 1);
        typedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // SweepGradient stops are fractions of a full turn. The middle stop is therefore the share
        // of 360° that the progress arc covers. Example: progress 50 of 100 with maxAngle 270
        // gives 0.5 × 270 / 360 = 0.375. The level colour at 0 then blends to the alphaColor
        // resource at that point.
        gradientPositions[2] = 1.0f;
        gradientPositions[0] = 0.0f;
        float inProgress = progress / maxProgress;
        gradientPositions[1] = (inProgress * maxAngle) / 360;
        gradientColors[0] = getCircleColors();
        gradientColors[2] = getResources().getColor(R.color.alphaColor);
        gradientColors[1] = getResources().getColor(R.color.alphaColor);
        textColorLevel = getCircleColors();
        bgPaint.setColor(circleBgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(circleBgWidth);
        // Half the width serves as both x and y of the centre.
        int centerX = getWidth() / 2;
        // Radius is half the width minus half the stroke, less 2px; the rect then grows 1px each
        // side. Example: width 200 and circleWidth 10 give 100 − 5 − 2 = 93, so the rect runs from
        // 6 to 194.
        int outerRadius = (int) (centerX - circleWidth / 2) - 2;
        outerRect.set(centerX - outerRadius - 1, centerX - outerRadius - 1, centerX + outerRadius + 1,
                centerX + outerRadius + 1);
        // Background track across the whole maxAngle, starting at startAngle.
        canvas.drawArc(outerRect, startAngle, maxAngle, false, bgPaint);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(circleWidth);
        progressPaint.setColor(circleColor);
        // A SweepGradient starts at 0°, the three o'clock position; rotating it by startAngle
        // lines its first stop up with the arc's start.
        rotateMatrix.setRotate(startAngle, centerX, centerX);
        SweepGradient sweepGradient = new SweepGradient(centerX, centerX, gradientColors, gradientPositions);
        sweepGradient.setLocalMatrix(rotateMatrix);
        progressPaint.setShader(sweepGradient);
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, progressPaint);
        innerBgPaint.setPathEffect(dashEffect);
        innerBgPaint.setColor(circleBgColor);
        innerBgPaint.setStyle(Paint.Style.STROKE);
        innerBgPaint.setAntiAlias(true);
        innerBgPaint.setStrokeWidth(circleBgWidth);
        float strokeWidth = circleWidth;
        // The inner ring sits a further 12px plus one stroke width inside. Example: width 200 and
        // circleWidth 10 give 100 − 5 − 12 − 10 = 73.
        int innerRadius = (int) (centerX - circleWidth / 2 - 12 - strokeWidth);
        innerRect.set(centerX - innerRadius - 1, centerX - innerRadius - 1, centerX + innerRadius + 1,
                centerX + innerRadius + 1);
        canvas.drawArc(innerRect, startAngle, maxAngle, false, innerBgPaint);
        innerPaint.setPathEffect(dashEffect);
        innerPaint.setColor(circleColor);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(circleWidth);
        // Shares the outer ring's gradient, so both progress arcs fade the same way.
        innerPaint.setShader(sweepGradient);
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, innerPaint);

        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(textColor);
        centerTextPaint.setTextSize(textSize);
        float textWidth = centerTextPaint.measureText(centerText);
        // The baseline is at the centre, so the number sits just above the middle.
        canvas.drawText(centerText,
                centerX - textWidth / 2,
                centerX,
                centerTextPaint);
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(textColorLevel);
        subTextPaint.setTextSize(this.subTextSize);
        float bottomTextWidth = subTextPaint.measureText(subText);
        // The caption may wrap only within the inner diameter less 40px; example radius 73 gives
        // 106px. A caption that fits, or a width of 0 or below, takes the single-line branch.
        int layoutTextWidth = innerRadius * 2 - 40;
        if (layoutTextWidth > 0 && bottomTextWidth > layoutTextWidth) {
            textLayout = new StaticLayout(subText, subTextPaint, layoutTextWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            // The wrapped layout's origin is 20px inside the inner ring's left edge, which centres
            // the 40px-narrower box.
            int translateLeft = centerX - innerRadius + 20;
            float translateTop = centerX + subTextSize - 20.0F;
            canvas.translate(translateLeft, translateTop);
            textLayout.draw(canvas);
        } else {
            // A single-line caption is centred horizontally, with its baseline subTextSize + 10px
            // below the centre.
            canvas.drawText(subText,
                    centerX - bottomTextWidth / 2,
                    centerX + subTextSize + 10,
                    subTextPaint);
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * A negative max is logged and becomes 0. Float division then makes degreesPerUnit infinite
     * instead of throwing. sweepAngle is not recomputed here, so a later updateProgress is needed
     * to redraw against the new max.
     */
    public void setMaxProgress(float maxProgress) {
        if(maxProgress < 0) {
            WeatherLog.log("CirCleProgressBar", "maxProgress < 0");
            maxProgress = 0;
        }
        this.maxProgress = maxProgress;
        degreesPerUnit = maxAngle / maxProgress;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;

    }

    /**
     * The caption is stored even when the value is rejected. A negative value keeps the previous
     * progress and skips invalidate, and a value above the max draws as full.
     */
    public void updateProgress(float progress, String text) {
        subText = text;
        if(progress < 0) {
            return;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }

        this.progress = progress;
        lastProgress = progress;
        // Truncates before localizing, so 87.9 shows as "87".
        centerText = WeatherUtils.localize(String.valueOf((int) progress));
        // The sweep is proportional and measured from startAngle. Example: 50 of 100 with maxAngle 360 and
        // startAngle 0 gives 180.
        sweepAngle = progress / maxProgress * maxAngle;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        // Setters here neither invalidate nor redraw; new values appear on the next draw.
        this.circleColor = circleColor;
    }

    public int getCircleBgColor() {
        return circleBgColor;
    }

    public void setCircleBgColor(int circleBgColor) {
        this.circleBgColor = circleBgColor;
    }

    public float getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    public float getCircleBgWidth() {
        return circleBgWidth;
    }

    public void setCircleBgWidth(float circleBgWidth) {
        this.circleBgWidth = circleBgWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Bands are half-open from above: (0,50], (50,100], (100,150], (150,200], (200,300],
     * (300,500]. Exactly 0, anything above 500 and NaN fall to defalutColor. Example: 120 gives
     * levelColors[2]. Since progress is clamped to maxProgress, the default max of 100 reaches
     * only the first two bands.
     */
    private int getCircleColors() {
        if (progress > 0 && progress <= 50) {
            return levelColors[0];
        } else if (progress > 50 && progress <= 100) {
            return levelColors[1];
        } else if (progress > 100 && progress <= 150) {
            return levelColors[2];
        } else if (progress > 150 && progress <= 200) {
            return levelColors[3];
        } else if (progress > 200 && progress <= 300) {
            return levelColors[4];
        } else if (progress > 300 && progress <= 500) {
            return levelColors[5];
        } else {
            return getResources().getColor(R.color.defalutColor);
        }
    }

}
