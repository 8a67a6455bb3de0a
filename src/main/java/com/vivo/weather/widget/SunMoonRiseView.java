/*
 * Draws two arched paths, one for the sun and one for the moon; each has a faint full arc and,
 * while active, a moving gradient segment with an icon. onSizeChanged builds each arc from two
 * cubic Béziers, samples it into points one unit apart and rebuilds the PathMeasure objects.
 * startSunAnimation and startMoonAnimation read those samples to start a 2-second linear
 * ValueAnimator from the first sampled x to a target x. onDraw reads the shared progress values,
 * drawing flags and icon positions, cuts a segment of each arc and strokes it with a
 * LinearGradient. An animation can only start once onSizeChanged has filled the sample lists.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.R;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

import java.util.ArrayList;

public class SunMoonRiseView extends View {

    private static final String TAG = "SunMoonRiseView";

    public final Context context;
    public final Paint sunArcPaint; // 绘制太阳弧线画笔
    public final Paint sunGradientPaint; // 绘制太阳渐变弧画笔
    public final Paint moonArcPaint; // 绘制月亮弧线画笔
    public final Paint moonGradientPaint; // 绘制月亮渐变弧画笔

    public Path sunPath; //太阳弧线路径
    public Path moonPath; //月亮弧线路径

    public PathMeasure sunPathMeasure;
    public Path sunSegmentPath; //变化的路径
    public PathMeasure sunSegmentMeasure; //路径片段测量
    /**
     * Half the view width, set in onSizeChanged; both arcs are mirrored around it.
     */
    public int centerX = 0;

    public PointF sunStartPoint; //起点
    public PointF sunPeakLeft; //左顶点
    public PointF sunPeak; //中间顶点
    public PointF sunPeakRight; //右顶点
    public PointF sunEndPoint; //终点

    public PointF sunControlLeft; //左平滑点
    public PointF sunControlRight; //右平滑点


    public PointF moonStartPoint;
    public PointF moonPeakLeft;
    public PointF moonPeak;
    public PointF moonPeakRight;
    public PointF moonEndPoint;

    public PointF moonControlLeft;
    public PointF moonControlRight;

    /**
     * Points sampled along sunPath by samplePath, in path order; interpolateY expects them ordered
     * by x, and startSunAnimation reads the first and last entries.
     */
    public ArrayList sunPoints;
    public ArrayList moonPoints;

    public PathMeasure moonPathMeasure;
    public Path moonSegmentPath; //变化的路径
    // 渐变起止点
    public final float[] sunStartPos = new float[2];
    public final float[] sunEndPos = new float[2];
    public final float[] moonStartPos = new float[2]; // 起始点坐标
    public final float[] moonEndPos = new float[2];   // 终止点坐标

    // 渐变颜色
    public final int[] sunGradientColors;
    public final int[] moonGradientColors;

    /**
     * Loaded by setShowWiderWidth; onDraw uses sunBitmapWidth as both the horizontal and the
     * vertical offset when centring it on sunPosition.
     */
    public Bitmap sunBitmap;
    public Bitmap moonBitmap;
    public int sunBitmapWidth = 0;
    public int moonBitmapWidth = 0;

    /**
     * Centre of the sun icon in onDraw; set to sunStartPoint on size change and to the first
     * sampled point when an animation starts.
     */
    public PointF sunPosition;
    public PointF moonPosition;

    public ValueAnimator sunAnimator;
    public ValueAnimator moonAnimator;

    public boolean sunAnimating = false; // 是否正在执行动画
    public boolean sunDrawing = false; // 是否正在绘制渐变圆弧
    /**
     * Stored even when the animation is skipped; onDraw uses it to place and widen the gradient
     * segment.
     */
    public float sunProgress; // 路径进度
    public boolean moonAnimating = false;
    public boolean moonDrawing = false;
    public float moonProgress;

    public PathMeasure moonSegmentMeasure;

    /**
     * Scales length × progress when onDraw locates the centre of the sun segment.
     */
    public float sunLengthRatio = 0.0f;
    public float moonLengthRatio = 0.0f;
    /**
     * Set by setShowWiderWidth; picks the icon drawables and the measured height, and on small
     * screens the arc offsets.
     */
    public boolean wideWidth = false; //是否为加宽样式

    /**
     * Builds the gradient colour arrays and the four stroke paints, loads the narrow icons, and
     * creates empty paths and measures that onSizeChanged later replaces or resets. The sun array
     * holds nine colours and the moon array six, each symmetric around its middle, so a segment
     * fades the same way at both ends.
     */
    public SunMoonRiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sunGradientColors = new int[]{
                androidx.core.content.ContextCompat.getColor(getContext(), 2131101478),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099843),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099844),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099845),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099842),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099845),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099844),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099843),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131101478)
        };
        moonGradientColors = new int[]{
                androidx.core.content.ContextCompat.getColor(getContext(), 2131101478),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099770),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099771),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099771),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131099770),
                androidx.core.content.ContextCompat.getColor(getContext(), 2131101478)
        };
        this.context = context;
        // Must follow the assignment of this.context, because setShowWiderWidth loads the bitmaps
        // through that field.
        setShowWiderWidth(false);

        // One stroke width, derived from 4 dp through the two density helpers, is shared by all
        // four paints.
        int strokeW = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(4.0f, context), context);
        sunArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunArcPaint.setStyle(Paint.Style.STROKE);
        sunArcPaint.setStrokeWidth(strokeW);
        sunArcPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.sun_moon_rise_sun_arc_color));

        sunGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunGradientPaint.setStyle(Paint.Style.STROKE);
        sunGradientPaint.setStrokeWidth(strokeW);

        moonArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonArcPaint.setStyle(Paint.Style.STROKE);
        moonArcPaint.setStrokeWidth(strokeW);
        moonArcPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.sun_moon_rise_moon_arc_color));

        moonGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonGradientPaint.setStyle(Paint.Style.STROKE);
        moonGradientPaint.setStrokeWidth(strokeW);

        sunPath = new Path();
        sunSegmentPath = new Path();
        // Measures a still-empty path; onSizeChanged replaces it once the arc has been built.
        sunPathMeasure = new PathMeasure(sunPath, false);
        sunSegmentMeasure = new PathMeasure();

        moonPath = new Path();
        moonSegmentPath = new Path();
        moonPathMeasure = new PathMeasure(moonPath, false);
        moonSegmentMeasure = new PathMeasure();
    }

    /**
     * 辅助方法：根据给定的path以1像素步长采样
     * @param path 待采样的路径
     * @return 采样点
     */
    public final ArrayList samplePath(Path path) {
        float corr[] = new float[2];
        float pos;
        ArrayList<PointF> points = new ArrayList<>();
        PathMeasure tempMeasure = new PathMeasure(path, false);
        // Walks the path in steps of 1 unit of length, so a 300-unit arc yields at most 300
        // points. Samples whose y is greater than the measured height are dropped, such as the
        // ends that onSizeChanged pushes below the bottom edge. An empty path gives an empty list,
        // which the start methods check for.
        for (pos = 0; pos < tempMeasure.getLength(); pos += 1f) {
            tempMeasure.getPosTan(pos, corr, null);
            if (corr[1] <= getMeasuredHeight()) {
                points.add(new PointF(corr[0], corr[1]));
            }
        }
        return points;
    }

    /**
     * 辅助方法：线性插值，根据x值和采样点计算对应的y值
     * @param sunMoonRiseView 视图
     * @param x 横坐标
     * @param points 按x排序的采样点
     * @return y
     */
    public static float interpolateY(SunMoonRiseView sunMoonRiseView, float x, ArrayList points) {
        // Expects a non-empty list. The binary search returns at once on an exact x match;
        // otherwise it ends with right = left - 1, so right indexes the last point with smaller x
        // and left the first with larger x.
        int left = 0;
        int right = points.size() - 1;
        // 二分查找 关键代码：
        while (left <= right) {
            int mid = (left + right) / 2;
            PointF point = (PointF) points.get(mid);
            float midX = point.x;
            if (midX < x) {
                left = mid + 1;
            } else if (midX > x) {
                right = mid - 1;
            } else {
                return point.y; // 直接返回中间点的 y
            }
        }
        // 计算需要插值的边界
        float leftX, leftY, rightX, rightY;
        // right < 0 means every point lies right of x; left == size means every point lies left of
        // x.
        if (right < 0) {
            // 说明x小于边界最小值 直接用最边上的点的Y
            return ((PointF) points.get(0)).y;
        } else if (left >= points.size()) {
            // 说明x大于边界的最大值 直接用最边上的点的Y
            return ((PointF) CommonUtils.getFromEnd(points, 1)).y;
        }
        // Here leftPoint has the larger x and rightPoint the smaller, but the formula gives the
        // same line through both. Example: points (10,50) and (12,46) with x = 11 give
        // (50-46)*(11-12)/(10-12)+46 = 48.
        PointF leftPoint = (PointF) points.get(left);
        PointF rightPoint = (PointF) points.get(right);
        leftX = leftPoint.x;
        leftY = leftPoint.y;
        rightX = rightPoint.x;
        rightY = rightPoint.y;
        // 插值计算逻辑
        return (rightY - leftY) * (x - leftX) / (rightX - leftX) + leftY;
    }

    /**
     * Ignored while an animation is running. A progress of 0 or exactly 1 clears sunDrawing and
     * only invalidates, so onDraw shows just the plain arc; any other value needs sunPoints.
     */
    public void startSunAnimation(float progress) {
        if (sunAnimating) {
            return;
        }
        sunProgress = progress;
        sunAnimating = true;
        if (progress == 0.0f) {
            sunDrawing = false;
            sunAnimating = false;
            invalidate(); // 进度为 0 时重绘一次更新为不可视
            return;
        }

        if (progress == 1.0f) {
            sunDrawing = false;
            sunAnimating = false;
            invalidate();
            return;
        }

        // Empty when onSizeChanged has not run yet or when every sample was filtered out.
        if (sunPoints == null || sunPoints.isEmpty()) {
            WeatherLog.error(TAG, "sunAnim not run because points is null or empty");
            return;
        }
        sunDrawing = true;
        PointF start = (PointF) sunPoints.get(0);
        PointF end = (PointF) CommonUtils.getFromEnd(sunPoints, 1);
        sunPosition = new PointF(start.x, start.y);
        float x1 = start.x;
        float x2 = end.x;
        // 根据进度求终点坐标
        float targetX = StringHelper.scaleFromRange(x2, x1, progress, x1);
        // 基于终点坐标生成Animator
        sunAnimator = ValueAnimator.ofFloat(x1, targetX);
        sunAnimator.setDuration(2000);
        sunAnimator.addUpdateListener(new SunMoonRiseUpdateListener(this, start, targetX, 0));
        sunAnimator.addListener(new SunMoonAnimatorListener(this, 0));
        sunAnimator.setInterpolator(new LinearInterpolator());
        sunAnimator.start();
        WeatherLog.debug(TAG, "sunAnim start running");
    }

    /**
     * Same flow as startSunAnimation, using moonPoints and the moon fields.
     */
    public void startMoonAnimation(float progress) {
        if (moonAnimating) {
            return;
        }
        moonProgress = progress;
        moonAnimating = true;
        if (progress == 0.0f) {
            moonDrawing = false;
            moonAnimating = false;
            invalidate(); // 进度为 0 时重绘一次更新为不可视
            return;
        }

        if (progress == 1.0f) {
            moonDrawing = false;
            moonAnimating = false;
            invalidate();
            return;
        }

        if (moonPoints == null || moonPoints.isEmpty()) {
            WeatherLog.error(TAG, "moonAnim not run because points is null or empty");
            return;
        }
        moonDrawing = true;
        PointF start = (PointF) moonPoints.get(0);
        PointF end = (PointF) CommonUtils.getFromEnd(moonPoints, 1);
        moonPosition = new PointF(start.x, start.y);
        float x1 = start.x;
        // 根据进度求终点坐标
        float targetX = StringHelper.scaleFromRange(end.x, x1, progress, x1);
        // 基于终点坐标生成Animator
        moonAnimator = ValueAnimator.ofFloat(x1, targetX);
        moonAnimator.setDuration(2000);
        moonAnimator.addUpdateListener(new SunMoonRiseUpdateListener(this, start, targetX, 1));
        moonAnimator.addListener(new SunMoonAnimatorListener(this, 1));
        moonAnimator.setInterpolator(new LinearInterpolator());
        moonAnimator.start();
        WeatherLog.debug(TAG, "moonAnim start running");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(sunPath, sunArcPaint);
        if (sunDrawing) {
            sunSegmentPath.reset();
            // 通过getSegment动效绘制出路径信息
            float sunDistance = sunPathMeasure.getLength();
            // The segment is 300 long, centred at length × progress × sunLengthRatio, with 50
            // added at the end up to progress 0.45 and 50 added at the start from 0.55 on.
            // Example: with centre 400, progress 0.3 gives 250 to 600 and progress 0.7 gives 200
            // to 550.
            float start = ((sunDistance * sunProgress) * sunLengthRatio) - 150f;
            float end = start + 300f;
            if (sunProgress <= 0.45f) {
                end = end + 50f;
            } else if (sunProgress >= 0.55f) {
                start = start - 50f;
            }

            // getSegment clamps distances outside 0..length, and startWithMoveTo true begins the
            // segment with a moveTo.
            sunPathMeasure.getSegment(start, end, sunSegmentPath, true);
            // 渐变起始位置
            sunSegmentMeasure.setPath(sunSegmentPath, false);
            sunSegmentMeasure.getPosTan(0f, sunStartPos, null);
            // 渐变结束位置
            sunSegmentMeasure.getPosTan(sunSegmentMeasure.getLength(), sunEndPos, null);

            // With positions null the colours are spaced evenly; CLAMP holds the end colours
            // beyond the two points.
            LinearGradient gradient = new LinearGradient(sunStartPos[0], sunStartPos[1],
                    sunEndPos[0], sunEndPos[1], sunGradientColors, null, Shader.TileMode.CLAMP);
            sunGradientPaint.setShader(gradient);
            canvas.drawPath(sunSegmentPath, sunGradientPaint);
            // Centres the icon on sunPosition; the halving is integer division.
            float iconLeftX = sunPosition.x - sunBitmapWidth / 2;
            float iconTopY = sunPosition.y - sunBitmapWidth / 2;

            if (sunBitmap != null && !sunBitmap.isRecycled()) {
                canvas.drawBitmap(sunBitmap, iconLeftX, iconTopY, null);
            }
        }
        canvas.drawPath(moonPath, moonArcPaint);
        if (moonDrawing) {
            moonSegmentPath.reset();
            // 通过getSegment动效绘制出路径信息
            float moonDistance = moonPathMeasure.getLength();
            // The moon segment is 240 long with 20 extra on one side. Example: centre 300 at
            // progress 0.6 gives start 180 - 20 = 160 and end 420.
            float start = ((moonDistance * moonProgress) * moonLengthRatio) - 120f;
            float end = start + 240f;
            if (moonProgress <= 0.45f) {
                end = end + 20f;
            } else if (moonProgress >= 0.55f) {
                start = start - 20f;
            }

            moonPathMeasure.getSegment(start, end, moonSegmentPath, true);
            // 渐变起始位置
            moonSegmentMeasure.setPath(moonSegmentPath, false);
            moonSegmentMeasure.getPosTan(0f, moonStartPos, null);
            // 渐变结束位置
            moonSegmentMeasure.getPosTan(moonSegmentMeasure.getLength(), moonEndPos, null);

            LinearGradient gradient = new LinearGradient(moonStartPos[0], moonStartPos[1],
                    moonEndPos[0], moonEndPos[1], moonGradientColors, null, Shader.TileMode.CLAMP);
            moonGradientPaint.setShader(gradient);
            canvas.drawPath(moonSegmentPath, moonGradientPaint);
            float iconLeftX = moonPosition.x - moonBitmapWidth / 2;
            float iconTopY = moonPosition.y - moonBitmapWidth / 2;

            if (moonBitmap != null && !moonBitmap.isRecycled()) {
                canvas.drawBitmap(moonBitmap, iconLeftX, iconTopY, null);
            }
        }

    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        StringHelper.appendBoolAndLog(new StringBuilder("onMeasure wider:"), wideWidth, TAG);
        float defaultHeightDp = wideWidth ? 134f : 105f;
        int defaultHeightPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(defaultHeightDp, context), context);

        if (WeatherUtils.isSmallScreen(context)) {
            float compactHeightDp = !wideWidth ? 96f : 134f;
            defaultHeightPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(compactHeightDp, context), context);
        }

        setMeasuredDimension(getMeasuredWidth(), defaultHeightPx);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WeatherLog.debug(TAG, "onSizeChanged h:" + h + ",w:" + w);

        centerX = w / 2;
        if (getContext() instanceof Activity) {
            WeatherUtils.applyActivityTheme((Activity) getContext());
        }

        //初始化太阳贝塞尔曲线路径
        int startOffsetDp = 20;
        int edgeOffsetDp = 24;
        int centerOffsetDp = 70;
        int midPeakOffsetDp = 40;
        if (WeatherUtils.isSmallScreen(context)) {
            centerOffsetDp = 60;
            midPeakOffsetDp = 35;
            if (wideWidth) {
                startOffsetDp = 50;
                centerOffsetDp = 115;
                midPeakOffsetDp = 50;
            }
        }

        int startOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(startOffsetDp, context), context);
        int edgeOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(edgeOffsetDp, context), context);
        int centerOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(centerOffsetDp, context), context);
        int midPeakOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(midPeakOffsetDp, context), context);

        sunStartPoint = new PointF(startOffsetPx, h);

        sunControlLeft = new PointF(centerX - centerOffsetPx, h - midPeakOffsetPx);

        sunPeakLeft = new PointF(centerX - centerOffsetPx * 0.7f, edgeOffsetPx);
        sunPeak = new PointF(centerX, edgeOffsetPx);
        sunPeakRight = new PointF(centerX + centerOffsetPx * 0.7f, edgeOffsetPx);

        sunControlRight = new PointF(centerX + centerOffsetPx, h - midPeakOffsetPx);
        sunEndPoint = new PointF(w - startOffsetPx,  sunStartPoint.y);

        if (sunPath == null) {
            sunPath = new Path();
        } else {
            sunPath.reset();
        }

        int correctOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(5.0f, context), context);
        int correctOffsetPxLast = correctOffsetPx;
        int correctOffsetPxNext = correctOffsetPx;
        // Each end is shifted by the 5 dp correction outward and below h, so the arc runs past the
        // bottom edge. The first cubic ends at the peak, and the second mirrors it to the right
        // end.
        sunPath.moveTo(sunStartPoint.x - correctOffsetPx, sunStartPoint.y + correctOffsetPxLast);
        sunPath.cubicTo(sunControlLeft.x, sunControlLeft.y, sunPeakLeft.x, sunPeakLeft.y, sunPeak.x, sunPeak.y);
        sunPath.cubicTo(sunPeakRight.x, sunPeakRight.y, sunControlRight.x, sunControlRight.y, sunEndPoint.x + correctOffsetPxNext, sunEndPoint.y + correctOffsetPxLast);

        // 采样太阳弧线路径
        sunPoints = samplePath(sunPath);

        //初始化太阳渐变曲线路径
        if (sunSegmentPath == null) {
            sunSegmentPath = new Path();
        } else {
            sunSegmentPath.reset();
        }
        // A new PathMeasure is created because the one from the constructor was bound to the path
        // before these segments were added.
        sunPathMeasure = new PathMeasure(sunPath, false);
        if (sunSegmentMeasure == null) {
            sunSegmentMeasure = new PathMeasure();
        }

        // 初始化月亮贝塞尔曲线路径
        int cStartOffsetPx = w / 4;
        int cCenterOffsetDp = 30;
        int cEdgeOffsetDp = 58;
        int cMidPeakOffsetDp = 35;

        if (WeatherUtils.isSmallScreen(context)) {
            cEdgeOffsetDp = 55;
            cCenterOffsetDp = 28;
            cMidPeakOffsetDp = 32;
            if (wideWidth) {
                cEdgeOffsetDp = 65;
                cCenterOffsetDp = 55;
                cMidPeakOffsetDp = 45;
            }
        }

        int cCenterOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(cCenterOffsetDp, context), context);
        int cEdgeOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(cEdgeOffsetDp, context), context);
        int cMidPeakOffsetPx = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(cMidPeakOffsetDp, context), context);

        moonStartPoint = new PointF(cStartOffsetPx, h);

        moonControlLeft = new PointF(centerX - cCenterOffsetPx, h - cMidPeakOffsetPx);

        moonPeakLeft = new PointF(centerX - cCenterOffsetPx * 0.7f, cEdgeOffsetPx);
        moonPeak = new PointF(centerX, cEdgeOffsetPx);
        moonPeakRight = new PointF(centerX + cCenterOffsetPx * 0.7f, cEdgeOffsetPx);

        moonControlRight = new PointF(centerX + cCenterOffsetPx, h - cMidPeakOffsetPx);
        moonEndPoint = new PointF(w - cStartOffsetPx,  moonStartPoint.y);

        if (moonPath == null) {
            moonPath = new Path();
        } else {
            moonPath.reset();
        }

        int moonCorrectOffset = DensityUtils2.pxToDp(PreferenceUtils.dpToPx(5.0f, context), context);
        moonPath.moveTo(moonStartPoint.x - moonCorrectOffset, moonStartPoint.y + moonCorrectOffset);
        moonPath.cubicTo(moonControlLeft.x, moonControlLeft.y, moonPeakLeft.x, moonPeakLeft.y, moonPeak.x, moonPeak.y);
        moonPath.cubicTo(moonPeakRight.x, moonPeakRight.y, moonControlRight.x, moonControlRight.y, moonEndPoint.x + moonCorrectOffset, moonEndPoint.y + moonCorrectOffset);

        // 采样月亮弧线路径
        moonPoints = samplePath(moonPath);

        // 初始化月亮渐变曲线路径
        if (moonSegmentPath == null) {
            moonSegmentPath = new Path();
        } else {
            moonSegmentPath.reset();
        }
        moonPathMeasure = new PathMeasure(moonPath, false);
        if (moonSegmentMeasure == null) {
            moonSegmentMeasure = new PathMeasure();
        }
        // Clearing the animating flags lets the next start call run against the new arc; the
        // drawing flags and progress values are kept.
        sunPosition = new PointF(sunStartPoint.x, sunStartPoint.y);
        moonPosition = new PointF(moonStartPoint.x, moonStartPoint.y);
        sunAnimating = false;
        moonAnimating = false;
    }

    /**
     * Swaps both icons for the wide or normal drawables, caches their widths for onDraw and
     * requests layout so that onMeasure applies the new height; the arcs are rebuilt only if the
     * size then changes.
     */
    public void setShowWiderWidth(boolean wider) {
        wideWidth = wider;
        sunBitmap = WeatherUtils.loadIconBitmap(wider ? R.drawable.sun_rise_wide : R.drawable.sun_rise, context);
        moonBitmap = WeatherUtils.loadIconBitmap(wider ? R.drawable.moon_rise_wide : R.drawable.moon_rise, context);

        sunBitmapWidth = sunBitmap.getWidth();
        moonBitmapWidth = moonBitmap.getWidth();
        requestLayout();
    }
}
