/*
 * Draws a horizontally scrolling hourly forecast: a smoothed, color-graded temperature curve with
 * a movable bubble, weather icons with precipitation figures, optional wind/AQI/UV rows, sunrise
 * and sunset markers, and time labels. setData copies the hour list, builds icon and label lists
 * and hit columns, then runs calculatePointGap, calculateTempColors, calculatePoints,
 * calculateControlPoints and calculatePath in that order. updateLayout reruns the same chain after
 * reloading dimensions. Callers pass the scroll offset through updateScrollPosition, and onDraw
 * maps it through scrollRatio to the bubble position, finds the curve segment under it, and sizes
 * and fades nearby column contents from that position. Touch handling marks a pressed column whose
 * alpha is animated, and a tap opens that hour's link page.
 */
package com.vivo.weather.widget.hourlinechart;

import android.view.animation.PathInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ErrorFallbackCallback;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.LogStringUtils;

import com.vivo.weather.HourLineChartBinder;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import java.util.ArrayList;
import java.util.HashMap;

import app.theme2.ThemeBitmapCache;
import symbol.ImageLoader;
import symbol.ImageRequest;
import pager.StringHelper;
import app.theme.ThemeResUtils;

public class HourForecastLayout extends LinearLayout {
    private static final String TAG = "HourForecastLayout";

    /**
     * Forty-six packed color ints for the warm end of the temperature scale; calculateTempColors
     * indexes it from 0 to 45, starting further in as the maximum temperature falls below 40.
     */
    public static final int[] warmTempColors = {-305582, -305070, -304814, -303533, -302252, -301484, -300203,
            -299179, -298155, -296874, -296106, -294825, -293545, -292520, -291496, -290728, -289447, -288423,
            -287398, -286373, -285860, -285348, -350372, -349603, -414627, -348322, -347553, -412577, -412064,
            -411295, -410783, -410270, -475038, -474525, -473757, -473244, -538267, -865433, -1323926, -1847955,
            -2437520, -2896013, -3551371, -4009864, -4533893, -5123458};

    /**
     * Forty-six packed color ints for the lower part of a day's range; calculateTempColors reaches
     * this table once a temperature's offset from the maximum passes the warm span.
     */
    public static final int[] coolTempColors = {-4795007, -5384829, -4596076, -6498424, -7088245, -7612531,
            -8202096, -8726125, -9315947, -9840232, -10364261, -10888547, -11020127, -11216989, -11414363,
            -11545944, -11677525, -11809106, -11940688, -12137805, -12269386, -12466760, -12598341, -12729922,
            -12927040, -13124414, -13255995, -13387577, -13388085, -13388595, -13389361, -13389870, -13390636,
            -13391145, -13326118, -13326884, -13327649, -13328159, -13328925, -13329434, -13264407, -13330710,
            -13265682, -13266448, -13266958, -13267723};

    public Paint circlePaint;
    public int measuredHeight;
    public Paint dashPaint;
    public int maxX;
    public int minHeight;
    public int totalWidth;
    /**
     * Factor from getScrollRatio that onDraw uses to turn the scroll offset into the bubble's x
     * position along the curve.
     */
    public float scrollRatio;
    public int tempLabelOffset;
    public int screenWidth;
    public int verticalGap;
    public FragmentInfo fragmentInfo;
    public int topMargin;
    public int tempUnitType;
    public int graphHeight;
    public boolean isDay;
    /**
     * Curve height actually used. It equals graphHeight when the day's range is at least 8
     * degrees; otherwise it shrinks in proportion, so a small range does not look steep.
     */
    public int scaledGraphHeight;
    public boolean isIconAdaptive;
    /**
     * Pixel distance between consecutive hours on the x axis. It is doubled when hourInterval is
     * 1, so a displayed column is always two base intervals apart.
     */
    public int lineInterval;
    /**
     * Vertical pixels per degree: scaledGraphHeight divided by the temperature range.
     * calculatePoints multiplies it by each hour's distance below the maximum.
     */
    public float pixelsPerDegree;
    public int leftPadding;
    public boolean isFadingTime;
    public HourForecastAccessHelper hoverHelper;
    public int itemWidth;
    public boolean useFadeAlpha;
    public ValueAnimator foldAnimator;
    public int iconMaxSize;
    public float fadeProgress;
    public float outCircleRadius;
    public int iconSize;
    public float fadeAlphaValue;
    public HourChartCallback hourItemClickListener;
    public int iconMinSize;
    public int descTextSizeMax;
    public int descTextSizeMin;
    public int labelPaddingMax;
    public int labelPaddingMin;
    public int sunIconSize;
    public int sunIconOffset;
    public int iconRowOffset;
    public int horizontalExtra;
    public int iconVerticalSpacing;
    public int labelBaseline;
    public float minTempOffset;
    /**
     * One rectangle per displayed column, barWidth wide around its center. Touch handling and
     * isInFocusRange compare only x against its left and right edges.
     */
    public ArrayList<RectF> hitRectList;
    public float maxTempOffset;
    public float touchDownX;
    public float touchDownY;
    public float pointRadius;
    public float textSize;
    public Bitmap backgroundBitmap;
    public float timeTextMinSize;
    public boolean hasLastHourTemp;
    public boolean hasEndHourTemp;
    public int maxTemperature;
    public float timeTextMaxSize;
    public int minTemperature;
    public float currentTextSize;
    /**
     * Index into pointList, not hourDataList, of the first highest temperature. Unparsable hours
     * are not counted, so it matches pointList positions.
     */
    public int maxTempIndex;
    public int barWidth;
    public int minTempIndex;
    public Paint linePaint;
    public int bottomRectHeight;
    public int windColor;
    public Paint extremeTextPaint;
    public float minLabelSize;
    public int uvColor;
    public Paint boldTextPaint;
    public float maxLabelSize;
    public int[] aqiColors;
    public Paint currentTextPaint;
    /**
     * Top y of the description rows. onDraw sets it below the weather icons, and
     * drawDescriptionRows adds 6dp before laying the rows out.
     */
    public int contentTopY;
    public int scrollX;
    public Paint timeTextPaint;
    /**
     * Baseline y for the time labels. onDraw sets it under the icons, and drawDescriptionRows
     * moves it below the extra rows when they are drawn.
     */
    public int contentHeight;
    public int lastScrollX;
    public Paint iconPaint;
    public int contentWidth;
    public Paint descTextPaint;
    public int rowHeight;
    public Paint labelTextPaint;
    public int rowSpacing;
    /**
     * Hours per displayed column, read from the hourly_setting_interval preference in setData.
     * Icons, time labels and row items appear only for hours divisible by it.
     */
    public int hourInterval = 2;
    public boolean isFolded = true;
    public boolean showAqi = false;
    /**
     * Hours shown on the chart: every fetched hour except the last two.
     */
    public final ArrayList<ForecastEntry.HourEntry> hourDataList = new ArrayList<>();
    /**
     * Entries for displayed columns only, in column order. Column i covers hour i * hourInterval,
     * and its index equals the hit rectangle index.
     */
    public final ArrayList<ForecastEntry.HourEntry> timeList = new ArrayList<>();
    public final ArrayList<HourIconLabel> weatherIconList = new ArrayList<>();
    /**
     * Pairs of an hour index and a bitmap, one per sunrise or sunset marker; onDraw places each at
     * that hour's x.
     */
    public final ArrayList<Pair<Integer, Bitmap>> sunRiseSetIcons = new ArrayList<>();
    public final ArrayList<HourIconInfo> windList = new ArrayList<>();
    public final ArrayList<HourIconInfo> aqiList = new ArrayList<>();
    public final ArrayList<HourIconInfo> uvList = new ArrayList<>();
    /**
     * One point per hour whose temperature parses, placed at that hour's x. Hours with "--" leave
     * a gap in x but add no entry.
     */
    public final ArrayList<HourPoint> pointList = new ArrayList<>();
    /**
     * Subset of pointList that the curve passes through, plus an optional leading last-hour point
     * and a trailing end-hour point. calculatePath and the bubble interpolation read it.
     */
    public final ArrayList<HourPoint> drawPointList = new ArrayList<>();
    /**
     * Two Bezier handles per curve segment: index 2i leaves drawPointList[i], and index 2i + 1
     * enters drawPointList[i + 1].
     */
    public final ArrayList<PointF> controlPointList = new ArrayList<>();
    /**
     * Maps each pointList index to the drawPointList index of the drawn point at or before it, so
     * onDraw can find the curve segment under the bubble.
     */
    public final HashMap<Integer, Integer> drawPointIndexMap = new HashMap<>(24);
    public final ArrayList<String> descriptionHourInfoList = new ArrayList<>();
    /**
     * Maps a temperature in degrees to its color. calculateTempColors fills it for every integer
     * from the minimum to the maximum.
     */
    public final HashMap<Integer, Integer> tempColorMap = new HashMap<>(50);
    /**
     * Hit rectangle index of the pressed column, or -1 when none; isInFocusRange uses it to decide
     * which items take the dimmed alpha.
     */
    public int selectedIndex = -1;
    /**
     * Alpha for items inside the pressed column, animated between 255 and about 76 by
     * animateSelection.
     */
    public int selectedAlpha = 255;
    /**
     * Bubble state rebuilt every frame in onDraw: x comes from scrolling, y and color from the
     * curve, and temp from the drawn point at or before it.
     */
    public final HourPoint currentPoint = new HourPoint();
    /**
     * Integer.MAX_VALUE marks a missing value; hasLastHourTemp and hasEndHourTemp are derived from
     * this sentinel.
     */
    public int lastHourTemp = Integer.MAX_VALUE;
    public int endHourTemp = Integer.MAX_VALUE;
    /**
     * pointList index of the segment start under the bubble, set in onDraw. Row and label code
     * rescales items whose hour lies within one column of it.
     */
    public int nearestIndex = 0;
    public boolean scrollToEnd = true;
    public final Path linePath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Largest clamped scroll column reached, from 0 to 22; it only ever grows.
     */
    public int maxScrollNum = 0;
    /**
     * Raw column estimate from the last scroll, not clamped. It drives the bubble bar edges and
     * reportScrollExposure.
     */
    public int scrollIndex = 0;
    public final int lineAlpha = 255;
    public final int timeTextAlpha = 255;
    public final int windAlpha = 255;
    public final int aqiAlpha = 255;
    public final int sunIconAlpha = 255;
    public final int weatherIconAlpha = 255;
    public final int uvAlpha = 255;
    public final Context context;

    public HourForecastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // LinearLayout skips onDraw unless willNotDraw is cleared, and all chart drawing happens
        // there.
        setWillNotDraw(false);
        initPaints();
    }

    public HourForecastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        initPaints();
    }

    /**
     * Returns the base spacing between hours. A full-screen pad splits the usable width into 12
     * equal parts: a 2800px window with itemWidth 100 and leftPadding 50 gives (2800 - 100 - 100)
     * / 12 = 216. Every other case uses a fixed dimension resource. The pad path also overwrites
     * screenWidth.
     */
    private int getLineInterval() {
        if (WeatherUtils.isPad()) {
            Context context = this.context;
            if (context instanceof Activity && WeatherUtils.isPad(context)
                    && ActivityWindowUtils.getWindowState((Activity) context)
                    == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN) {
                if (WeatherUtils.isLargeScreen(context)) {
                    screenWidth = WeatherUtils.getWindowWidth(context);
                } else {
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                }
                // 全屏平板按屏宽平分 12 格
                return (screenWidth - itemWidth - leftPadding * 2) / 12;
            }
        }
        return getResources().getDimensionPixelSize(2131165977);
    }

    /**
     * Radius in dp of the bubble ring, chosen by text size level: 18 for level 5, 21 for 6, 24 for
     * 7 and 16 otherwise. drawTempText converts it to pixels.
     */
    private float getOutCircleRadiusDp() {
        float result = 16f;
        if (TextSizeUtils.getTextSizeLevel(context) == 5) {
            result = 18f;
        } else if (TextSizeUtils.getTextSizeLevel(context) == 6) {
            result = 21f;
        } else if (TextSizeUtils.getTextSizeLevel(context) == 7) {
            result = 24f;
        }
        return result;
    }

    /**
     * Computes how far the bubble moves per unit of scroll. screenWidth is refreshed for the
     * current window state first, because the visible-hour count depends on it.
     */
    private float getScrollRatio() {
        Context context = this.context;
        int offset;
        // The offset of 3 columns matches onDraw, which on these screens keeps the bubble at a
        // fixed screen position for the first three columns of scroll. Wide foldables and
        // multi-window use no offset.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.getScreenWidth(context) >= 1790
                || context instanceof Activity && WeatherUtils.isInMultiWindow((Activity) context)) {
            offset = 0;
        } else {
            offset = 3;
        }
        if (context instanceof Activity && WeatherUtils.isPad(context)) {
            Activity activity = (Activity) context;
            if (ActivityWindowUtils.getWindowState(activity) == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN
                    && WeatherUtils.isLargeScreen(activity)) {
                screenWidth = WeatherUtils.getWindowWidth(context);
            } else if (WeatherUtils.isInMultiWindow(activity) && WeatherUtils.isLargeScreen(activity)) {
                if (ActivityWindowUtils.isDockedLeftOrTop(activity)) {
                    int extraWidth = context.getResources().getDimensionPixelSize(2131165673);
                    screenWidth = getResources().getDisplayMetrics().widthPixels + extraWidth;
                } else {
                    screenWidth = WeatherUtils.getWindowWidth(context);
                }
            } else {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
            }
        } else {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Number of hour intervals that fit on screen. For example, 1080px wide with itemWidth
        // 100, leftPadding 40 and lineInterval 150 gives 900 / 150 = 6.
        float visibleCount = (float) (screenWidth - itemWidth - leftPadding * 2) / lineInterval;
        int sunriseOrSetNum = getSunriseOrSetNum();
        int interval = hourInterval;
        float scrollableCount;
        float offsetCount;
        if (interval == 1) {
            scrollableCount = sunriseOrSetNum + 23 - (visibleCount + 1.0F);
            offsetCount = offset;
        } else {
            scrollableCount = (sunriseOrSetNum + 12 - (visibleCount / 2.0F + 1.0F)) * 2.0F;
            offsetCount = offset * interval;
        }
        // Continuing that example with hourInterval 2, no sunrise or sunset and offset 3:
        // scrollableCount = (12 - 4) * 2 = 16 and offsetCount = 6, so the ratio is (22 - 6) / (16
        // - 6) = 1.6.
        return (sunriseOrSetNum * interval + 22.0F - offset * interval) / (scrollableCount - offsetCount);
    }

    /**
     * Counts hours whose icon index is 20 or 21 and divides by hourInterval with integer
     * truncation, so 3 such hours with an interval of 2 count as 1.
     */
    private int getSunriseOrSetNum() {
        int count = 0;
        for (int i = 0; i < hourDataList.size(); i++) {
            int hourIconIndex = hourDataList.get(i).mHourIconIndex;
            if (hourIconIndex == 20 || hourIconIndex == 21) {
                count++;
            }
        }
        LogStringUtils.s("getSunriseOrSetNum: ", count, TAG);
        return count / hourInterval;
    }

    /**
     * Picks the fallback drawable for getWeatherIconBitmap. Types 3 and 4 use the day or night
     * condition icon, types 0 to 2 use the level icon, and any other type gets one fixed resource.
     */
    public static int getDefaultIconResId(int iconType, int iconIndex, boolean isDay) {
        int resId;
        if (iconType == 3 || iconType == 4) {
            resId = WeatherUtils.getInstance().getConditionIconRes(iconIndex, isDay, true);
        } else if (iconType == 0 || iconType == 1 || iconType == 2) {
            resId = WeatherUtils.getLevelIndex(iconType, iconIndex, true);
        } else {
            resId = 2131232521;
        }
        LogStringUtils.s("getDefaultResourceId resId:", resId, TAG);
        return resId;
    }

    /**
     * True for icon indexes 3 to 11 and 18 to 19 inclusive. setData uses the switch out of these
     * ranges to place a sunrise or sunset marker.
     */
    public static boolean isDaytimeIconIndex(int iconIndex) {
        return (iconIndex >= 3 && iconIndex <= 11) || (iconIndex >= 18 && iconIndex <= 19);
    }

    /**
     * Finds the day's temperature range and derives the vertical scale. It must run before
     * calculateTempColors and calculatePoints, which read maxTemperature, minTemperature and
     * pixelsPerDegree.
     */
    public final void calculatePointGap() {
        int hourCount = this.hourDataList.size();
        // These starting values make the first parsed temperature set both extremes. If nothing
        // parses, max and min keep whatever the caller left, which setData resets to 0.
        int highestTemp = Integer.MIN_VALUE + 1;
        int lowestTemp = Integer.MAX_VALUE;
        int pointIndex = 0;
        for (int i = 0; i < hourCount; i++) {
            ForecastEntry.HourEntry hourEntry = this.hourDataList.get(i);

            int currentTemp;
            try {
                // "--" and unparsable text become Integer.MAX_VALUE, which the loop then skips.
                currentTemp = !TextUtils.equals(hourEntry.mHourTemp, "--") ? Integer.parseInt(hourEntry.mHourTemp) : Integer.MAX_VALUE;
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("calculatePointGap exception:"), TAG);
                currentTemp = Integer.MAX_VALUE;
            }

            if (currentTemp != Integer.MAX_VALUE) {
                // Strict comparisons keep the first occurrence of a repeated extreme, so the index
                // points at the earliest such hour.
                if (currentTemp > highestTemp) {
                    highestTemp = currentTemp;
                    this.maxTemperature = highestTemp;
                    this.maxTempIndex = pointIndex;
                }
                if (currentTemp < lowestTemp) {
                    lowestTemp = currentTemp;
                    this.minTemperature = lowestTemp;
                    this.minTempIndex = pointIndex;
                }
                // Incremented only for parsed hours, so the indexes line up with pointList, which
                // skips the same hours.
                pointIndex++;
            }
        }

        // The last-hour and end-hour temperatures can widen the range, but they never change the
        // extreme indexes because they are not in pointList. Because of the else-if, each value
        // moves at most one bound.
        if (this.hasLastHourTemp) {
            if (this.lastHourTemp > this.maxTemperature) {
                this.maxTemperature = this.lastHourTemp;
            } else if (this.lastHourTemp < this.minTemperature) {
                this.minTemperature = this.lastHourTemp;
            }
        }

        if (this.hasEndHourTemp) {
            if (this.endHourTemp > this.maxTemperature) {
                this.maxTemperature = this.endHourTemp;
            } else if (this.endHourTemp < this.minTemperature) {
                this.minTemperature = this.endHourTemp;
            }
        }

        // A flat day gives a range of 0, which is replaced by 1 to avoid dividing by zero below.
        float tempRange = (maxTemperature - minTemperature) * 1f;
        if (tempRange == 0) {
            tempRange = 1f;
        }

        // 温差不足 8 度时按比例压缩曲线高度
        if (tempRange >= 8) {
            this.scaledGraphHeight = this.graphHeight;
        } else {
            // For example, a 4-degree range with graphHeight 200 gives scaledGraphHeight 100 and
            // pixelsPerDegree 25; a 10-degree range keeps 200 and gives 20.
            this.scaledGraphHeight = (int) (this.graphHeight * tempRange / 8);
        }

        this.pixelsPerDegree = scaledGraphHeight / tempRange;

        WeatherLog.d(TAG, "calculatePointGap , mIsHasLastHourTemp:" + this.hasLastHourTemp
                + ",mIsHasEndHourTemp:" + this.hasEndHourTemp
                + "mLastHourTemp:" + this.lastHourTemp
                + "mMinTemperature:" + this.minTemperature
                + ", mMaxTemperature:" + this.maxTemperature
                + ",mPointGap:" + this.pixelsPerDegree);
    }

    /**
     * Builds Bezier handles for a smooth curve through drawPointList. The two end points get one
     * horizontal handle each and interior points get two, giving 2n - 2 handles for n points.
     * calculatePath and onDraw index them as 2i and 2i + 1 for segment i.
     */
    public final void calculateControlPoints() {
        this.controlPointList.clear();
        int drawPointCount = this.drawPointList.size();

        // With fewer than two points the list stays empty; calculatePath and onDraw check the same
        // sizes before reading it.
        if (this.pointList.size() < 2 || this.drawPointList.size() < 2) {
            return;
        }

        for (int i = 0; i < drawPointCount; i++) {
            HourPoint currentPoint = this.drawPointList.get(i);

            if (i == 0) {
                HourPoint nextPoint = this.drawPointList.get(i + 1);
                // Handles sit 0.45 of the x distance toward the neighbouring point. The first
                // handle keeps the start point's y, so the curve leaves that point level.
                float controlX = StringHelper.scaleFromRange(nextPoint.x, currentPoint.x, 0.45f, currentPoint.x);
                PointF controlPoint = new PointF(controlX, currentPoint.y);
                this.controlPointList.add(controlPoint);
            } else if (i == drawPointCount - 1) {
                HourPoint previousPoint = this.drawPointList.get(i - 1);
                float controlX = currentPoint.x - (currentPoint.x - previousPoint.x) * 0.45f;
                PointF controlPoint = new PointF(controlX, currentPoint.y);
                this.controlPointList.add(controlPoint);
            } else {
                HourPoint previousPoint = this.drawPointList.get(i - 1);
                HourPoint nextPoint = this.drawPointList.get(i + 1);

                // 控制点取在过当前点、平行于前后两点连线的直线上
                float slope = (nextPoint.y - previousPoint.y) / (nextPoint.x - previousPoint.x);
                float intercept = currentPoint.y - slope * currentPoint.x;

                // Both handles lie on one line through the current point, so the curve passes
                // through it smoothly. Example: neighbours at (100, 50) and (300, 150) give slope
                // 0.5, and a current point at (200, 80) gives intercept -20. Its incoming handle
                // is at x = 200 - 100 * 0.45 = 155, y = 0.5 * 155 - 20 = 57.5.
                float controlX1 = currentPoint.x - (currentPoint.x - previousPoint.x) * 0.45f;
                float controlY1 = slope * controlX1 + intercept;
                PointF controlPoint1 = new PointF(controlX1, controlY1);
                this.controlPointList.add(controlPoint1);

                float controlX2 = StringHelper.scaleFromRange(nextPoint.x, currentPoint.x, 0.45f, currentPoint.x);
                float controlY2 = slope * controlX2 + intercept;
                PointF controlPoint2 = new PointF(controlX2, controlY2);
                this.controlPointList.add(controlPoint2);
            }
        }
    }

    /**
     * Turns drawPointList and its handles into linePath and a gradient shader for linePaint. Each
     * gradient stop takes a drawn point's color. It sits at the fraction of total path length
     * reached at that point, measured after each segment is appended.
     */
    public final void calculatePath() {
        int pathLength = this.drawPointList.size();
        LogStringUtils.s("calculatorPath:", pathLength, TAG);

        if (this.pointList.size() < 2 || this.drawPointList.size() < 2) {
            return;
        }

        HourPoint startPoint = this.drawPointList.get(0);
        HourPoint endPoint = this.drawPointList.get(pathLength - 1);
        this.linePath.reset();

        int[] colors = new int[pathLength];
        float[] positions = new float[pathLength];
        float[] normalizedPositions = new float[pathLength];
        float totalPathLength = 0;

        this.linePath.moveTo(startPoint.x, startPoint.y);
        colors[0] = startPoint.color;
        positions[0] = 0;

        for (int i = 0; i < pathLength - 1; i++) {
            int controlIndex = i * 2;

            PointF control1 = this.controlPointList.get(controlIndex);
            PointF control2 = this.controlPointList.get(controlIndex + 1);
            HourPoint control3 = this.drawPointList.get(i + 1);

            if (i + 1 == pathLength - 1) {
                // The final segment ends 80px to the right of the last drawn point, so the line
                // runs past it.
                this.linePath.cubicTo(control1.x, control1.y, control2.x, control2.y, control3.x + 80, control3.y);
            } else {
                this.linePath.cubicTo(control1.x, control1.y, control2.x, control2.y, control3.x, control3.y);
            }

            // Measuring the path built so far gives the cumulative length up to point i + 1.
            // Segment lengths 150 and 250 give stops at 0, 150 and 400, which normalise to 0,
            // 0.375 and 1.
            this.pathMeasure.setPath(this.linePath, false);
            totalPathLength = this.pathMeasure.getLength();
            positions[i + 1] = totalPathLength;
            colors[i + 1] = control3.color;
        }

        // A zero-length path passes null positions, which makes LinearGradient space the colors
        // evenly.
        if (totalPathLength == 0) {
            normalizedPositions = null;
        } else {
            for (int i = 0; i < pathLength; i++) {
                normalizedPositions[i] = positions[i] / totalPathLength;
            }
        }

        // The gradient runs from the first to the last drawn point with CLAMP, so anything beyond
        // them keeps the end colors.
        LinearGradient gradient = new LinearGradient(startPoint.x, startPoint.y,
                endPoint.x, endPoint.y, colors, normalizedPositions, Shader.TileMode.CLAMP);
        this.linePaint.setShader(gradient);
    }

    /**
     * Lays out curve points in pixels and fills pointList, drawPointList and drawPointIndexMap
     * from scratch. It needs calculatePointGap for the scale and calculateTempColors for the
     * colors.
     */
    public final void calculatePoints() {
        this.pointList.clear();
        this.drawPointList.clear();
        this.drawPointIndexMap.clear();

        // Centers the possibly shrunk curve in the graph area: graphHeight 200, scaledGraphHeight
        // 100 and topMargin 20 give a top of 70.
        int baseTopY = (int) ((graphHeight - scaledGraphHeight) / 2.0f + topMargin);
        int hourCount = hourDataList.size();

        float currentX = 0;

        for (int i = 0; i < hourCount; i++) {
            // Hour i always sits at its own x, even when earlier hours were dropped for lack of a
            // temperature.
            currentX = leftPadding + itemWidth / 2.0f + lineInterval * i;
            String hourTemp = hourDataList.get(i).mHourTemp;

            int tempValue;
            try {
                tempValue = !TextUtils.equals(hourTemp, "--") ? Integer.parseInt(hourTemp) : Integer.MAX_VALUE;
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("calculatorPoints exception:"), TAG);
                tempValue = Integer.MAX_VALUE;
            }

            if (tempValue != Integer.MAX_VALUE) {
                String tempText;
                String tempUnit;
                // tempUnitType 1 converts the label to Fahrenheit, and any other value keeps the
                // Celsius text. The y position below always uses the unconverted value.
                if (this.tempUnitType == 1) {
                    tempText = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(hourTemp))
                            + this.context.getResources().getString(2131690603);
                    tempUnit = this.context.getResources().getString(2131690603);
                } else {
                    tempText = WeatherUtils.formatIntegerString(hourTemp)
                            + this.context.getResources().getString(2131690601);
                    tempUnit = this.context.getResources().getString(2131690601);
                }

                int pointColor = warmTempColors[0];
                try {
                    // Unboxing fails for a temperature with no map entry; the catch then keeps the
                    // first warm color.
                    pointColor = tempColorMap.get(tempValue);
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("mTempColorMap exception:"), TAG);
                }
                // Higher temperatures get a smaller y, so they sit higher. With max 24,
                // pixelsPerDegree 25 and a top of 70, a 22-degree hour lands at (24 - 22) * 25 +
                // 70 = 120.
                float pointGraphY = (maxTemperature - tempValue) * pixelsPerDegree + baseTopY;
                this.pointList.add(new HourPoint(currentX, pointGraphY, tempText, tempValue, tempUnit, pointColor));
            }
        }

        // Starts at -1, so the first drawn point gets index 0, or index 1 when the last-hour point
        // takes slot 0.
        int drawPointCount = -1;

        if (this.hasLastHourTemp) {
            int tempValue = this.lastHourTemp;
            float pointGraphY = (maxTemperature - tempValue) * pixelsPerDegree + baseTopY;
            // The last-hour point sits at x 0, before the first hour, so the curve enters from the
            // left edge.
            this.drawPointList.add(new HourPoint(0, pointGraphY, String.valueOf(tempValue),
                    tempValue, context.getResources().getString(2131690601), tempColorMap.get(lastHourTemp)));
            drawPointCount++;
        }

        int pointListSize = this.pointList.size();
        for (int i = 0; i < pointListSize; i++) {
            // Keeps the first and last points, both extremes, and every hourInterval-th point;
            // each skipped point maps to the drawn point before it. With interval 2, pointList
            // indexes 0, 1, 2, 3 map to drawn indexes 0, 0, 1, 1 when 3 is neither the last point
            // nor an extreme.
            if (i == 0 || i == pointList.size() - 1 || i == this.minTempIndex || i == this.maxTempIndex
                    || i % this.hourInterval == 0) {
                this.drawPointList.add(this.pointList.get(i));
                this.drawPointIndexMap.put(i, ++drawPointCount);
            } else {
                this.drawPointIndexMap.put(i, drawPointCount);
            }
        }

        if (this.hasEndHourTemp) {
            int tempValue = this.endHourTemp;
            float pointGraphY = (maxTemperature - tempValue) * pixelsPerDegree + baseTopY;
            // The end point is placed half an item plus leftPadding beyond the last hour's x.
            HourPoint endPoint = new HourPoint(itemWidth / 2f + currentX + leftPadding, pointGraphY, String.valueOf(tempValue),
                    tempValue, context.getResources().getString(2131690601), tempColorMap.get(endHourTemp));
            this.drawPointList.add(endPoint);
        }

        WeatherLog.d(TAG, "calculatorPoints,mPointList:" + pointList.size() + ",mDrawPointList:" + drawPointList.size());
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent e) {
        // Hover events go to the accessibility helper first, and to the normal dispatch only when
        // the helper does not consume them.
        return this.hoverHelper.dispatchHoverEvent(e) || super.dispatchHoverEvent(e);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Overseas builds and the preview screen skip selection and taps entirely.
        if (WeatherUtils.overseas || (getContext() instanceof PreviewActivity)) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();

                // The first rectangle whose x range contains the touch becomes the selection; it
                // dims through animateSelection and the view redraws.
                if (this.hitRectList != null) {
                    for (int i = 0; i < this.hitRectList.size(); i++) {
                        RectF rect = this.hitRectList.get(i);
                        if (touchDownX >= rect.left && touchDownX <= rect.right) {
                            this.selectedIndex = i;
                            animateSelection(true);
                            invalidate();
                            break;
                        }
                    }
                }

                // Claiming the gesture stops the parent from intercepting until movement shows it
                // is a scroll. Returning true keeps MOVE and UP events coming to this view.
                this.requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();

                // 滑动超过阈值时交给父控件处理
                if (Math.abs(currentX - this.touchDownX) > 10 || Math.abs(currentY - this.touchDownY) > 10) {
                    this.requestDisallowInterceptTouchEvent(false);
                } else {
                    this.requestDisallowInterceptTouchEvent(true);
                }

                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
                // Releasing always clears the selection and reverses the dimming, whether or not
                // the gesture was a tap.
                this.selectedIndex = -1;
                animateSelection(false);
                invalidate();

                float upX = event.getX();
                float upY = event.getY();

                // 没有滑动时视为点击
                if (this.hitRectList != null && Math.abs(upX - this.touchDownX) < 10
                        && Math.abs(upY - this.touchDownY) < 10) {

                    for (int i = 0; i < this.hitRectList.size(); i++) {
                        RectF rect = this.hitRectList.get(i);
                        // A tap counts only when a listener is set; without one the loop finds
                        // nothing and the event is still consumed.
                        if (upX >= rect.left && upX <= rect.right && this.hourItemClickListener != null) {
                            // Rect i is column i, the hour timeList keeps for it (one every hourInterval).
                            if (timeList != null && i < timeList.size()) {
                                ForecastEntry.HourEntry hourEntry = timeList.get(i);
                                // The listener is cast to HourLineChartBinder to reach its
                                // fragment, activity and report parameters.
                                HourLineChartBinder binder = (HourLineChartBinder) this.hourItemClickListener;
                                if (hourEntry != null) {
                                    String hourIcon = String.valueOf(hourEntry.mHourIcon);
                                    WeatherFragment fragment = binder.fragment;
                                    FragmentActivity activity = fragment.activity;
                                    String link = hourEntry.mLink;
                                    HashMap reportParams = fragment.getReportParams();
                                    // The hour's link gets jump source 8 and opens as a light web
                                    // page, with an error callback that also carries the hour
                                    // icon. A trace event is sent afterwards.
                                    String url = CardJumpUtils.addJumpSource(8, link);
                                    LightWebHelper.getInstance().loadLightWeb(activity, url,
                                            new ErrorFallbackCallback(activity, url, reportParams, hourIcon));
                                    HashMap<String, String> eventParams = new HashMap<>();
                                    VcdcTracker.getInstance().sendTraceEvent("014|1|34|10", eventParams);
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                this.selectedIndex = -1;
                animateSelection(false);
                invalidate();
                return true;

        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Fills tempColorMap for every integer from minTemp to maxTemp. The warm table starts at 40 -
     * maxTemp, clamped to 0..45, and the cool span grows as minTemp falls. Colors therefore depend
     * on absolute temperatures as well as on position within the range.
     */
    public final void calculateTempColors(int maxTemp, int minTemp) {
        int warmStartIndex;
        if (maxTemp > 40) {
            warmStartIndex = 0;
        } else if (maxTemp < -5) {
            warmStartIndex = 45;
        } else {
            warmStartIndex = 40 - maxTemp;
        }

        int coolStartIndex;
        if (minTemp > 40) {
            coolStartIndex = 0;
        } else if (minTemp < -5) {
            coolStartIndex = 45;
        } else {
            coolStartIndex = 40 - minTemp;
        }

        // Worked example for max 30 and min 20: warmStart 10, warmRange 36, coolRange 21. 30 maps
        // to offset 0 and warm[10]; 25 maps to 5 * 57 / 10 = 28 and warm[38]; 20 maps to 57 and
        // cool[57 - 36] = cool[21].
        int warmRange = 46 - warmStartIndex;
        int coolRange = coolStartIndex + 1;

        this.tempColorMap.clear();

        for (int i = minTemp; i <= maxTemp; i++) {
            int colorIndex;
            if (maxTemp > minTemp) {
                int tempSpan = maxTemp - i;
                int totalSpan = maxTemp - minTemp;
                int adjustedIndex = tempSpan * (warmRange + coolRange) / totalSpan;

                if (adjustedIndex < warmRange) {
                    colorIndex = warmStartIndex + adjustedIndex;
                    if (colorIndex < 0) {
                        colorIndex = 0;
                    } else if (colorIndex > 45) {
                        colorIndex = 45;
                    }
                    colorIndex = warmTempColors[colorIndex];
                } else {
                    colorIndex = adjustedIndex - warmRange;
                    if (colorIndex < 0) {
                        colorIndex = 0;
                    } else if (colorIndex > 45) {
                        colorIndex = 45;
                    }
                    colorIndex = coolTempColors[colorIndex];
                }
            } else {
                // When max equals min there is only one temperature, and it takes
                // warm[warmStartIndex]; 15 degrees gives warm[25].
                colorIndex = warmTempColors[warmStartIndex];
            }
            this.tempColorMap.put(i, colorIndex);
        }
    }

    /**
     * Creates one animator lazily and reuses it. It runs from 1.0 to 0.3 over 250 ms and is
     * written to selectedAlpha as 255 down to 76. Pressing plays it forward, releasing reverses
     * it, and each frame redraws.
     */
    public final void animateSelection(boolean select) {
        if (foldAnimator == null) {
            foldAnimator = ValueAnimator.ofFloat(1.0f, 0.3f);
            foldAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
            foldAnimator.setDuration(250L);
            foldAnimator.addUpdateListener(animation -> {
                selectedAlpha = (int) ((float) animation.getAnimatedValue() * 255.0f);
                invalidate();
            });
        }

        if (select) {
            foldAnimator.start();
        } else {
            foldAnimator.reverse();
        }
    }

    /**
     * Reloads dimensions, recomputes spacing, scroll ratio and minimum height, and resets the
     * scroll to 0. It then reruns the geometry chain in dependency order (range and scale, colors,
     * points, handles, path) and requests a new layout.
     */
    public final void updateLayout() {
        loadDimensions();

        int lineInterval = getLineInterval();

        if (hourInterval == 1) {
            this.lineInterval = lineInterval * 2;
        } else {
            this.lineInterval = lineInterval;
        }

        scrollRatio = getScrollRatio();
        scrollX = 0;
        lastScrollX = 0;

        // Folded, expanded with AQI, and expanded without AQI each use their own minimum height.
        if (isFolded) {
            minHeight = context.getResources().getDimensionPixelSize(2131165966);
        } else if (showAqi) {
            minHeight = context.getResources().getDimensionPixelSize(2131165965);
        } else {
            minHeight = context.getResources().getDimensionPixelSize(2131165969);
        }

        if (hourDataList.size() >= 1) {
            // Total width covers every hour: itemWidth 100, leftPadding 40, 22 hours and
            // lineInterval 150 give 100 + 80 + 21 * 150 = 3330.
            this.totalWidth = itemWidth + leftPadding * 2 + (hourDataList.size() - 1) * this.lineInterval;
        }

        calculatePointGap();
        calculateTempColors(maxTemperature, minTemperature);
        calculatePoints();
        calculateControlPoints();
        calculatePath();
        requestLayout();
    }

    public ArrayList<String> getDescriptionHourInfoList() {
        return descriptionHourInfoList;
    }

    public int getMaxScrollNum() {
        return maxScrollNum;
    }

    public int getMaxX() {
        return maxX;
    }

    /**
     * True when the last scroll moved forward or stayed put, false when it went back.
     */
    public boolean getScollDirection() {
        return scrollToEnd;
    }

    /**
     * Draws the wind, optional AQI and UV rows under the weather icons, then moves contentHeight
     * below them for drawTimeText to use as the label y. Only columns within one column of the
     * bubble get text; their icons move toward iconMinSize and their text fades in as the bubble
     * nears.
     */
    public final void drawDescriptionRows(Canvas canvas) {
        Context context = this.context;
        // Adds 6dp to the top that onDraw set. onDraw resets contentTopY every frame, so the
        // offset does not build up.
        contentTopY = PreferenceUtils.dpToPx(6.0f, context) + contentTopY;
        float currentY = iconSize / 2.0f + contentTopY;

        // 风力行
        int itemCount = windList.size();
        for (int i = 0; i < itemCount; i++) {
            float itemCenterX = leftPadding + itemWidth / 2.0f + i * lineInterval * hourInterval;
            int windAlpha = this.windAlpha;
            int currentIconSize;

            // Column i covers hour i * hourInterval; this test holds when the bubble's segment
            // starts less than one column before or after that hour.
            if (nearestIndex >= (i * hourInterval - hourInterval)
                    && nearestIndex < (i * hourInterval + hourInterval)) {
                // This ratio is 0 when the bubble is on the column and 1 one column away. At 0.25
                // the icon is a quarter of the way from iconMinSize to iconSize, and the text
                // alpha is (1 - 0.25) * 255 = 191.
                float scrollRatio = Math.abs((currentPoint.x - itemCenterX) / (lineInterval * hourInterval));
                currentIconSize = (int) ((iconSize - iconMinSize) * scrollRatio + iconMinSize);
                float textOffsetY = (minTempOffset - maxTempOffset) * scrollRatio + maxTempOffset + currentY
                        + PreferenceUtils.dpToPx(2f, context);
                float currentDescTextSize = StringHelper.scaleFromRange(minLabelSize, maxLabelSize, scrollRatio, maxLabelSize);
                int textAlpha = (int) ((1.0f - scrollRatio) * 255.0f);

                // While a fade runs it scales the alpha; otherwise a nonzero row alpha caps it.
                if (this.useFadeAlpha) {
                    textAlpha = (int) (fadeAlphaValue * textAlpha);
                } else if (windAlpha != 0) {
                    textAlpha = Math.min(windAlpha, textAlpha);
                }

                descTextPaint.setColor(windList.get(i).color);
                descTextPaint.setTextSize(currentDescTextSize);
                descTextPaint.setAlpha(textAlpha);
                Paint.FontMetrics fontMetrics = descTextPaint.getFontMetrics();
                float textWidthNow = descTextPaint.measureText(windList.get(i).text);
                String oriDesc = windList.get(i).text;

                // Text wider than 216px drops 2px in size and, when the edge and screen checks
                // pass, is cut to six characters plus an ellipsis.
                if (textWidthNow > 216) {
                    descTextPaint.setTextSize(currentDescTextSize - 2);
                    if ((i == 0 || i == windList.size() - 1 || !WeatherUtils.isSmallScreen())
                            && !TextUtils.isEmpty(windList.get(i).text) && windList.get(i).text.length() > 6
                            && (WeatherUtils.isSmallScreen(context) || !DeviceUtils.IS_FOLDABLE_DEVICE)) {
                        oriDesc = windList.get(i).text.substring(0, 6) + "...";
                    }
                }

                // Legible text inside the pressed column takes the animated selection alpha.
                if (isInFocusRange(itemCenterX) && textAlpha > 100) {
                    descTextPaint.setAlpha(selectedAlpha);
                }
                // Subtracting half of ascent plus descent centers the text vertically on
                // textOffsetY.
                canvas.drawText(oriDesc, itemCenterX, textOffsetY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, descTextPaint);
            } else {
                currentIconSize = iconSize;
            }

            float halfIconSize = currentIconSize / 2.0f;
            RectF iconRect = new RectF(
                    itemCenterX - halfIconSize,
                    currentY - halfIconSize,
                    itemCenterX + halfIconSize,
                    halfIconSize + currentY
            );

            // Icons in the pressed column always take the selection alpha; other icons take the
            // fade alpha while a fade runs, and the row alpha otherwise.
            if (isInFocusRange(itemCenterX)) {
                iconPaint.setAlpha(selectedAlpha);
            } else if (useFadeAlpha) {
                iconPaint.setAlpha((int) (fadeAlphaValue * 255));
            } else {
                iconPaint.setAlpha(windAlpha);
            }
            canvas.drawBitmap(windList.get(i).icon, null, iconRect, iconPaint);
        }

        // 空气质量行
        if (showAqi) {
            // When AQI is shown, the UV row moves down by one more row height.
            currentY = currentY + rowHeight;

            int aqiCount = aqiList.size();
            for (int i = 0; i < aqiCount; i++) {
                float itemCenterX = leftPadding + itemWidth / 2.0f + i * lineInterval * hourInterval;
                int aqiAlpha = this.aqiAlpha;
                int currentIconSize;

                if (nearestIndex >= (i * hourInterval - hourInterval) && nearestIndex < i * hourInterval + hourInterval) {
                    float deltaX = Math.abs((currentPoint.x - itemCenterX) / (lineInterval * hourInterval));
                    currentIconSize = (int) ((iconSize - iconMinSize) * deltaX + iconMinSize);
                    float dynamicTextY = (minTempOffset - maxTempOffset) * deltaX + maxTempOffset + currentY;
                    float descTextSize = StringHelper.scaleFromRange(minLabelSize, maxLabelSize, deltaX, maxLabelSize);
                    int alpha = (int) ((1.0f - deltaX) * 255.0f);

                    if (useFadeAlpha) {
                        alpha = (int) (fadeAlphaValue * alpha);
                    } else if (aqiAlpha != 0) {
                        alpha = Math.min(aqiAlpha, alpha);
                    }

                    descTextPaint.setColor(aqiList.get(i).color);
                    descTextPaint.setTextSize(descTextSize);
                    descTextPaint.setAlpha(alpha);
                    Paint.FontMetrics fontMetrics = descTextPaint.getFontMetrics();
                    float textWidth = descTextPaint.measureText(aqiList.get(i).text);
                    String displayText = aqiList.get(i).text;

                    // AQI text shrinks by 3px rather than 2 when it is too wide.
                    if (textWidth > 216) {
                        descTextPaint.setTextSize(descTextSize - 3);
                        if ((i == 0 || !WeatherUtils.isSmallScreen())
                                && !TextUtils.isEmpty(aqiList.get(i).text) && aqiList.get(i).text.length() > 6
                                && (WeatherUtils.isSmallScreen(context) || !DeviceUtils.IS_FOLDABLE_DEVICE)) {
                            displayText = aqiList.get(i).text.substring(0, 6) + "...";
                        }
                    }

                    if (isInFocusRange(itemCenterX) && alpha > 100) {
                        descTextPaint.setAlpha(selectedAlpha);
                    }
                    canvas.drawText(displayText, itemCenterX, dynamicTextY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, descTextPaint);
                } else {
                    currentIconSize = iconSize;
                }

                float halfIconSize = currentIconSize / 2.0f;
                RectF iconRect = new RectF(
                        itemCenterX - halfIconSize,
                        currentY - halfIconSize,
                        itemCenterX + halfIconSize,
                        halfIconSize + currentY
                );

                if (isInFocusRange(itemCenterX)) {
                    iconPaint.setAlpha(selectedAlpha);
                } else if (useFadeAlpha) {
                    iconPaint.setAlpha((int) (fadeAlphaValue * 255));
                } else {
                    iconPaint.setAlpha(aqiAlpha == 0 ? 255 : aqiAlpha);
                }
                canvas.drawBitmap(aqiList.get(i).icon, null, iconRect, iconPaint);
            }
        }

        // 紫外线行
        currentY = currentY + rowHeight;

        final int uvCount = uvList.size();
        for (int i = 0; i < uvCount; i++) {
            float itemCenterX = leftPadding + itemWidth / 2.0f + i * lineInterval * hourInterval;
            int uvAlpha = this.uvAlpha;
            int currentIconSize;

            if (nearestIndex >= (i * hourInterval - hourInterval) && nearestIndex < i * hourInterval + hourInterval) {
                float v = Math.abs((currentPoint.x - itemCenterX) / (lineInterval * hourInterval));
                currentIconSize = (int) ((iconSize - iconMinSize) * v + iconMinSize);
                float uvTextY = (minTempOffset - maxTempOffset) * v + maxTempOffset + currentY;
                float descTextSize = StringHelper.scaleFromRange(minLabelSize, maxLabelSize, v, maxLabelSize);
                int alpha = (int) ((1.0f - v) * 255.0f);

                if (useFadeAlpha) {
                    alpha = (int) (fadeAlphaValue * alpha);
                } else if (uvAlpha != 0) {
                    alpha = Math.min(uvAlpha, alpha);
                }

                descTextPaint.setColor(uvList.get(i).color);
                descTextPaint.setTextSize(descTextSize);
                descTextPaint.setAlpha(alpha);
                Paint.FontMetrics fontMetrics = descTextPaint.getFontMetrics();
                float textWidth = descTextPaint.measureText(uvList.get(i).text);
                String displayText = uvList.get(i).text;

                // UV text is never resized when too wide; it is only cut to six characters under
                // the same checks.
                if (textWidth > 216 && (i == 0 || !WeatherUtils.isSmallScreen())
                        && !TextUtils.isEmpty(uvList.get(i).text) && uvList.get(i).text.length() > 6
                        && (WeatherUtils.isSmallScreen(context) || !DeviceUtils.IS_FOLDABLE_DEVICE)) {
                    displayText = uvList.get(i).text.substring(0, 6) + "...";
                }

                if (isInFocusRange(itemCenterX) && alpha > 100) {
                    descTextPaint.setAlpha(selectedAlpha);
                }

                // Overseas builds push the UV text down by an extra dimension.
                float extraOffset = WeatherUtils.overseas ? getResources().getDimension(2131165672) : 0f;
                canvas.drawText(displayText, itemCenterX,
                        uvTextY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f + extraOffset, descTextPaint);
            } else {
                currentIconSize = iconSize;
            }

            float halfIconSize = currentIconSize / 2.0f;
            RectF iconRect = new RectF(
                    itemCenterX - halfIconSize,
                    currentY - halfIconSize,
                    itemCenterX + halfIconSize,
                    halfIconSize + currentY
            );

            if (isInFocusRange(itemCenterX)) {
                iconPaint.setAlpha(selectedAlpha);
            } else if (useFadeAlpha) {
                iconPaint.setAlpha((int) (fadeAlphaValue * 255));
            } else {
                iconPaint.setAlpha(uvAlpha == 0 ? 255 : uvAlpha);
            }
            canvas.drawBitmap(uvList.get(i).icon, null, iconRect, iconPaint);
        }

        // contentHeight ends below all rows (two without AQI, three with it) plus the row spacing.
        if (showAqi) {
            contentHeight = rowHeight * 3 + contentTopY + rowSpacing;
        } else {
            contentHeight = rowHeight * 2 + contentTopY + rowSpacing;
        }
    }

    /**
     * Stores a fade that applies to row icons and text; passing useFade false restores their own
     * alphas.
     */
    public final void setFadeAlpha(float alpha, boolean useFade) {
        this.useFadeAlpha = useFade;
        this.fadeAlphaValue = alpha;
        invalidate();
    }

    /**
     * Stores the time-label fade. While isFading is true, drawTimeText scales alphas by (1 -
     * progress) and onDraw skips the description rows.
     */
    public final void setFadeProgress(float progress, boolean isFading) {
        this.isFadingTime = isFading;
        this.fadeProgress = progress;
        invalidate();
    }

    /**
     * Returns an icon bitmap: first from a WeatherUtils static cache, then through the symbol
     * ImageLoader, otherwise from the default drawable. iconType picks both the tint table and the
     * cache: type 4 keys resIdBitmapCache by iconId, type 1 keys keyBitmapCache by
     * "iconId_iconIndex", and the rest key iconBitmapCache by iconId.
     */
    public final Bitmap getWeatherIconBitmap(int iconType, int iconId, float iconSize, int defaultSize, int iconIndex, boolean isDay) {
        Context context = this.context;
        String type = "";
        boolean value = false;
        Bitmap iconBitmap;
        try {
            // 优先使用符号引擎获取图标
            if (PreferenceUtils.isSymbolEngineEnabled() && ImageLoader.isSupported(iconId)) {
                if (iconType == 4) {
                    WeatherUtils.getInstance();
                    if (WeatherUtils.resIdBitmapCache == null) {
                        WeatherUtils.resIdBitmapCache = new HashMap<>();
                    }
                    if (WeatherUtils.resIdBitmapCache.containsKey(iconId)) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.resIdBitmapCache == null) {
                            WeatherUtils.resIdBitmapCache = new HashMap<>();
                        }
                        Bitmap bitmap = WeatherUtils.resIdBitmapCache.get(iconId);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                } else if (iconType == 1) {
                    type = iconId + "_" + iconIndex;
                    WeatherUtils.getInstance();
                    if (WeatherUtils.keyBitmapCache == null) {
                        WeatherUtils.keyBitmapCache = new HashMap<>();
                    }
                    if (WeatherUtils.keyBitmapCache.containsKey(type)) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.keyBitmapCache == null) {
                            WeatherUtils.keyBitmapCache = new HashMap<>();
                        }
                        Bitmap bitmap = WeatherUtils.keyBitmapCache.get(type);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                } else {
                    WeatherUtils.getInstance();
                    if (WeatherUtils.iconBitmapCache == null) {
                        WeatherUtils.iconBitmapCache = new HashMap<>();
                    }
                    if (WeatherUtils.iconBitmapCache.containsKey(iconId)) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.iconBitmapCache == null) {
                            WeatherUtils.iconBitmapCache = new HashMap<>();
                        }
                        Bitmap bitmap = WeatherUtils.iconBitmapCache.get(iconId);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                }

                // The request size is iconSize passed through dpToPx, while the returned bitmap is
                // produced at defaultSize by defaultSize.
                int pxSize = PreferenceUtils.dpToPx(iconSize, context);
                ImageLoader loader = ImageLoader.getInstance();
                ImageRequest request = new ImageRequest();
                request.symbolCode = iconId;
                request.size = pxSize;
                String iconTintPath = "palette/white#100%";
                // Tint tables are indexed by iconIndex only within their bounds (22, 4, 6 and 3
                // entries, by type); negative or larger indexes keep the white default.
                if (iconIndex >= 0) {
                    if (iconType == 3 || iconType == 4) {
                        if (22 > iconIndex) {
                            iconTintPath = PreferenceUtils.iconTintPaths[iconIndex];
                        }
                    } else if (iconType == 0) {
                        if (4 > iconIndex) {
                            iconTintPath = PreferenceUtils.bigIconTints[iconIndex];
                        }
                    } else if (iconType == 1) {
                        if (6 > iconIndex) {
                            iconTintPath = PreferenceUtils.smallIconTints[iconIndex];
                        }
                    } else if (iconType == 2 && 3 > iconIndex) {
                        iconTintPath = PreferenceUtils.mediumIconTints[iconIndex];
                    }
                }
                request.tint = iconTintPath;
                Object result = loader.load(context, request, false, true);
                if (ImageLoader.getInstance().isLoaded(result)) {
                    iconBitmap = ImageLoader.getInstance().toBitmap(defaultSize, defaultSize, result);
                    value = true;
                } else {
                    iconBitmap = null;
                }
            } else {
                iconBitmap = null;
            }

            // Any failure to get a usable bitmap falls back to the default drawable and replaces
            // iconId. Type 4 and the remaining types are therefore cached under the default id.
            if (!value || iconBitmap == null || iconBitmap.isRecycled() || iconBitmap.getWidth() <= 0) {
                // 降级使用默认图标
                iconId = getDefaultIconResId(iconType, iconIndex, isDay);
                iconBitmap = WeatherUtils.loadIconBitmap(iconId, context);
                WeatherLog.e(TAG, "iconBitmap get null,use default!type:" + iconType + ",iconIndex:" + iconIndex + ",isDay:" + isDay);
            }
        } catch (Throwable e) {
            WeatherLog.debug(TAG, "initWeatherIcons evenBitmap get exception!type:" + iconType + ",isUseSymbol:" + value + ",iconResourceId:" + iconId, e);
            iconId = getDefaultIconResId(iconType, iconIndex, isDay);
            iconBitmap = WeatherUtils.loadIconBitmap(iconId, context);
            WeatherLog.e(TAG, LogStringUtils.l("getIconBitmap exception,use default!type:", iconType, ",iconIndex:", iconIndex, ",isDay:")
                    .append(isDay).toString());
        }

        // 将创建好的 bitmap 存入缓存
        if (iconType == 4) {
            WeatherUtils.getInstance();
            if (WeatherUtils.resIdBitmapCache == null) {
                WeatherUtils.resIdBitmapCache = new HashMap<>();
            }
            WeatherUtils.resIdBitmapCache.put(iconId, iconBitmap);
        } else if (iconType == 1) {
            // Type 1 is cached only when its key was built, which happens only on the symbol path;
            // results loaded only through the fallback are not stored.
            if (!TextUtils.isEmpty(type)) {
                WeatherUtils.getInstance();
                if (WeatherUtils.keyBitmapCache == null) {
                    WeatherUtils.keyBitmapCache = new HashMap<>();
                }
                WeatherUtils.keyBitmapCache.put(type, iconBitmap);
            }
        } else {
            WeatherUtils.getInstance();
            if (WeatherUtils.iconBitmapCache == null) {
                WeatherUtils.iconBitmapCache = new HashMap<>();
            }
            WeatherUtils.iconBitmapCache.put(iconId, iconBitmap);
        }
        return iconBitmap;
    }

    /**
     * Builds every paint once, after loadDimensions so text sizes exist. It also installs the
     * accessibility helper that dispatchHoverEvent forwards to.
     */
    public final void initPaints() {
        WeatherLog.d(TAG, "init.");
        this.isIconAdaptive = ThemeResUtils.isInnerThemeApplied();
        loadDimensions();

        // 最高最低温度画笔
        extremeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ROM 14 and later use a resource size and a heavier system font for both the bubble and
        // extreme labels; older ROMs use textSize and the app typeface.
        if (OsUtils.isRomVersionAtLeast14()) {
            extremeTextPaint.setTextSize(context.getResources().getDimension(2131165971));
        } else {
            extremeTextPaint.setTextSize(textSize);
        }
        extremeTextPaint.setTextAlign(Paint.Align.CENTER);

        boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        WeatherUtils.applyFont(boldTextPaint, FontPaths.FONT_PATH, 700, true);

        currentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentTextPaint.setTextAlign(Paint.Align.CENTER);
        this.currentTextPaint.setColor(context.getColor(2131100040));
        if (OsUtils.isRomVersionAtLeast14()) {
            WeatherUtils.applyFont(this.currentTextPaint, "system/fonts/DroidSansFallbackMonster.ttf", 700, true);
            WeatherUtils.applyFont(extremeTextPaint, "system/fonts/DroidSansFallbackMonster.ttf", 650, true);
        } else {
            this.currentTextPaint.setTypeface(TypefaceUtils.getTypeface(context));
            this.extremeTextPaint.setTypeface(TypefaceUtils.getTypeface(context));
        }

        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(0xFFFF0000);
        Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(0xFF0000FF);

        // 温度折线画笔
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 4dp stroke for the curve; calculatePath supplies its shader.
        this.linePaint.setStrokeWidth(PreferenceUtils.dpToPx(4.0f, context));
        this.linePaint.setStyle(Paint.Style.STROKE);

        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint.setStrokeWidth(PreferenceUtils.dpToPx(1.0f, context));
        // Dashes of 3dp on and 3dp off for the guide lines through the bubble.
        float[] dashIntervals = new float[]{PreferenceUtils.dpToPx(3.0f, context),
                PreferenceUtils.dpToPx(3.0f, context)};
        DashPathEffect dashPathEffect = new DashPathEffect(dashIntervals, 0.0f);
        dashPaint.setPathEffect(dashPathEffect);

        this.timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.timeTextPaint.setTextAlign(Paint.Align.CENTER);

        if (WeatherUtils.overseas) {
            WeatherUtils.applyFont(timeTextPaint, FontPaths.FONT_PATH, 500, true);
        } else {
            timeTextPaint.setFakeBoldText(true);
        }

        descTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descTextPaint.setTextAlign(Paint.Align.CENTER);
        WeatherUtils.applyFont(descTextPaint, FontPaths.FONT_PATH, 700, true);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setTextAlign(Paint.Align.CENTER);

        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        labelTextPaint.setColor(context.getColor(2131100039));
        labelTextPaint.setFakeBoldText(true);

        windColor = context.getColor(2131101812);

        uvColor = context.getColor(2131101494);

        aqiColors = new int[]{
                context.getColor(2131099742),
                context.getColor(2131099744),
                context.getColor(2131099746),
                context.getColor(2131099747),
                context.getColor(2131099748),
                context.getColor(2131099749)
        };

        this.hoverHelper = new HourForecastAccessHelper(this, this);
        ViewCompat.setAccessibilityDelegate(this, this.hoverHelper);
    }

    /**
     * Rebuilds the wind, AQI and UV lists with one item per non-null hourInterval-th hour,
     * matching the columns of timeList. AQI items are added only when showAqi is true.
     */
    public final void buildDescriptionLists() {
        windList.clear();
        aqiList.clear();
        uvList.clear();

        int itemCount = hourDataList.size();
        for (int i = 0; i < itemCount; i++) {
            if (i % hourInterval == 0) {
                ForecastEntry.HourEntry hourEntry = hourDataList.get(i);
                if (hourEntry != null) {
                    Bitmap windIcon = getWeatherIconBitmap(
                            0,
                            hourEntry.mWindIcon,
                            18f,
                            iconSize,
                            hourEntry.mWindLevel,
                            true
                    );

                    windList.add(new HourIconInfo(windColor, windIcon, hourEntry.mWindDesc));

                    if (showAqi) {
                        Bitmap aqiIcon = getWeatherIconBitmap(
                                1,
                                hourEntry.mAqiIcon,
                                18f,
                                iconSize,
                                hourEntry.mAqiLevel,
                                true
                        );
                        // A level of -1 or lower uses the first AQI color; any other level indexes
                        // aqiColors directly.
                        int aqiColor = hourEntry.mAqiLevel <= -1 ? aqiColors[0] : aqiColors[hourEntry.mAqiLevel];
                        aqiList.add(new HourIconInfo(aqiColor, aqiIcon, hourEntry.mAqiDesc));
                    }

                    Bitmap uvIcon = getWeatherIconBitmap(
                            2,
                            hourEntry.mUvIcon,
                            18f,
                            iconSize,
                            hourEntry.mUvLevel,
                            true
                    );
                    int uvColor = this.uvColor;
                    uvList.add(new HourIconInfo(uvColor, uvIcon, hourEntry.mUvDesc));
                }
            }
        }
    }

    /**
     * Reads every size from resources or dp values. The overseas flag, pad, text size level,
     * density and foldable state choose among the alternatives. It also sets lineInterval and
     * screenWidth, which setData and updateLayout later recompute.
     */
    public final void loadDimensions() {
        Context context = this.context;
        timeTextMinSize = context.getResources().getDimension(2131165972);
        minLabelSize = context.getResources().getDimension(2131165967);
        int textSizeLevel = TextSizeUtils.getTextSizeLevel(context);
        boolean locating = WeatherUtils.overseas;
        if (locating) {
            textSize = context.getResources().getDimension(2131165970);
            if (WeatherUtils.isPad()) {
                textSize -= PreferenceUtils.dpToPx(2f, context);
            }
            timeTextMaxSize = context.getResources().getDimension(2131165973);
            maxLabelSize = context.getResources().getDimension(2131165968);
        } else {
            textSize = context.getResources().getDimension(2131165970);
            timeTextMaxSize = context.getResources().getDimension(2131165973);
            // The largest text level, or a high density, switches the time labels to a second pair
            // of sizes.
            if (textSizeLevel == 7 || DensityUtils2.getDensityIndex(context) > 3) {
                timeTextMinSize = context.getResources().getDimension(2131168603);
                timeTextMaxSize = context.getResources().getDimension(2131168602);
            }
            maxLabelSize = context.getResources().getDimension(2131165968);
        }

        currentTextSize = textSizeLevel > 6 ? PreferenceUtils.dpToPx(20f, context)
                : context.getResources().getDimension(2131165963);

        pointRadius = PreferenceUtils.dpToPx(4f, context);
        graphHeight = getResources().getDimensionPixelSize(2131165976);
        topMargin = getResources().getDimensionPixelSize(2131165979);

        tempLabelOffset = PreferenceUtils.dpToPx(14f, context);
        sunIconOffset = PreferenceUtils.dpToPx(19f, context);
        iconRowOffset = getResources().getDimensionPixelSize(2131165978);
        PreferenceUtils.dpToPx(22f, context);
        bottomRectHeight = getResources().getDimensionPixelSize(2131165959);
        minHeight = context.getResources().getDimensionPixelSize(2131165966);

        itemWidth = getResources().getDimensionPixelSize(2131165975);
        iconMaxSize = PreferenceUtils.dpToPx(32f, context);
        iconSize = PreferenceUtils.dpToPx(18f, context);
        iconMinSize = PreferenceUtils.dpToPx(24f, context);

        if (locating) {
            if (WeatherUtils.isPad()) {
                descTextSizeMax = context.getResources().getDimensionPixelSize(2131165637);
                descTextSizeMin = context.getResources().getDimensionPixelSize(2131165640);
            } else {
                descTextSizeMax = context.getResources().getDimensionPixelSize(2131165642);
                descTextSizeMin = context.getResources().getDimensionPixelSize(2131165644);
            }
        } else {
            descTextSizeMax = PreferenceUtils.dpToPx(10f, context);
            descTextSizeMin = PreferenceUtils.dpToPx(10f, context);
        }

        // Foldables with a text level above 3 override the probability text sizes and shrink the
        // largest weather icon to 30dp.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && textSizeLevel > 3) {
            descTextSizeMax = PreferenceUtils.dpToPx(locating ? 10f : 8f, context);
            descTextSizeMin = PreferenceUtils.dpToPx(locating ? 11f : 9f, context);
            iconMaxSize = PreferenceUtils.dpToPx(30f, context);
        }
        labelPaddingMax = PreferenceUtils.dpToPx(10f, context);
        labelPaddingMin = PreferenceUtils.dpToPx(10f, context);
        minTempOffset = PreferenceUtils.dpToPx(10.5f, context);
        maxTempOffset = PreferenceUtils.dpToPx(14f, context);
        verticalGap = PreferenceUtils.dpToPx(5f, context);
        horizontalExtra = getResources().getDimensionPixelSize(2131165993);
        labelBaseline = getResources().getDimensionPixelSize(2131168433);
        iconVerticalSpacing = getResources().getDimensionPixelSize(2131168389);

        sunIconSize = PreferenceUtils.dpToPx(18f, context);
        // Derived sizes: a weather icon cell is itemWidth plus horizontalExtra tall, and each row
        // is an 18dp icon plus spacing.
        contentWidth = itemWidth + horizontalExtra;
        rowHeight = iconSize + iconVerticalSpacing;
        rowSpacing = PreferenceUtils.dpToPx(6f, context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        barWidth = getResources().getDimensionPixelSize(2131165960);
        lineInterval = getLineInterval();

        leftPadding = getResources().getDimensionPixelSize(2131165961);
        if (!locating && WeatherUtils.isPad(context) && !WeatherUtils.isSmallScreen()
                && context instanceof Activity && !WeatherUtils.isLargeScreen((Activity) context)) {
            leftPadding = PreferenceUtils.dpToPx(10f, context) + leftPadding;
        }
        outCircleRadius = getOutCircleRadiusDp();
    }

    /**
     * Draws one frame in this order: bubble position and curve lookup, background bar, guide
     * lines, curve, bubble and extreme labels, sunrise and sunset icons, weather icons,
     * description rows when unfolded, then time labels. It needs at least two curve points.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int hourCount = hourDataList.size();
        int pointCount = pointList.size();
        WeatherLog.d(TAG, "onDraw. mHourDataList: " + hourCount + ", mPointList:" + pointCount
                + ", mDrawPointList.size():" + drawPointList.size());
        super.onDraw(canvas);
        if (hourDataList.isEmpty() || hourDataList.size() == 0 || pointList.size() < 2 || drawPointList.size() < 2) {
            return;
        }

        // Rebuilds the description lists when any of them is empty.
        if (windList.size() == 0 || uvList.size() == 0 || aqiList.size() == 0) {
            buildDescriptionLists();
        }

        Context context = this.context;
        float startX = itemWidth / 2.0f + (scrollX + leftPadding);
        float ratio = scrollRatio;
        // 根据滚动距离计算当前气泡的 x 坐标
        if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.getScreenWidth(context) >= 1790
                || context instanceof Activity && WeatherUtils.isInMultiWindow((Activity) context)) {
            float firstX = itemWidth / 2.0f + (leftPadding + 0.0f);
            currentPoint.x = StringHelper.scaleFromRange(scrollX, 0.0f, ratio, firstX);
        } else {
            float halfVisibleWidth = lineInterval * 6 * hourInterval / 2.0f;
            float scroll = scrollX;
            if (scroll <= halfVisibleWidth) {
                currentPoint.x = startX;
            } else {
                currentPoint.x = StringHelper.scaleFromRange(scroll, halfVisibleWidth, ratio,
                        itemWidth / 2.0f + (leftPadding + halfVisibleWidth));
            }
        }

        // When the rounded bubble x equals the last point's x, the bubble snaps exactly onto that
        // point instead of stopping a fraction short.
        if (pointList.get(pointList.size() - 1).x == Math.round(currentPoint.x)) {
            currentPoint.x = pointList.get(pointList.size() - 1).x;
        }
        // Clamps the bubble between the first and last points and finds the segment start: points
        // at 100, 250 and 400 with a bubble x of 300 give nearestIndex 1.
        if (currentPoint.x <= pointList.get(0).x) {
            nearestIndex = 0;
            currentPoint.x = pointList.get(0).x;
        } else if (!(currentPoint.x >= pointList.get(pointList.size() - 1).x)) {
            int lastIndex = pointList.size() - 1;
            for (int i = 0; i < lastIndex; i++) {
                if (currentPoint.x >= pointList.get(i).x && currentPoint.x < pointList.get(i + 1).x) {
                    nearestIndex = i;
                    break;
                }
            }
        } else {
            nearestIndex = pointList.size() - 1;
            currentPoint.x = pointList.get(pointList.size() - 1).x;
        }

        HourPoint nearestPoint = pointList.get(nearestIndex);
        HashMap<Integer, Integer> indexMap = drawPointIndexMap;
        if (indexMap != null && indexMap.containsKey(nearestIndex)) {
            int drawIndex = indexMap.get(nearestIndex);
            HourPoint startPoint = drawPointList.get(drawIndex);
            if (drawPointList.size() >= 2 && drawIndex < drawPointList.size() - 1) {
                HourPoint endPoint = drawPointList.get(drawIndex + 1);
                if (endPoint.x > startPoint.x) {
                    int controlIndex = drawIndex * 2;
                    PointF control1 = controlPointList.get(controlIndex % controlPointList.size());
                    PointF control2 = controlPointList.get((controlIndex + 1) % controlPointList.size());
                    float spanX = endPoint.x - startPoint.x;
                    // Up to float rounding, targetX equals the bubble x truncated to an integer.
                    int targetX = (int) ((double) spanX * ((currentPoint.x - startPoint.x) / spanX) + startPoint.x);
                    // 在三次贝塞尔曲线上逼近 x 对应的参数 t
                    double diff = 1.0;
                    double t = 1.0;
                    double oneMinusT;
                    double threeT;
                    // A halving search on t: starting from 1, each pass moves t by half its own
                    // value, down when x(t) lies right of the target and up when it lies left,
                    // until the integer x matches. With ends at 100 and 300 and handles at 190 and
                    // 210, x 200 is met on the first pass at t = 0.5.
                    do {
                        if (diff > 0.0) {
                            t -= t / 2.0;
                        } else {
                            t = t / 2.0 + t;
                        }
                        oneMinusT = 1.0 - t;
                        double startTerm = Math.pow(oneMinusT, 3.0) * startPoint.x;
                        threeT = t * 3.0;
                        double control1Factor = Math.pow(oneMinusT, 2.0) * threeT;
                        double partialX = Math.pow(t, 2.0) * 3.0 * oneMinusT * control2.x
                                + (control1Factor * control1.x + startTerm);
                        diff = (int) (Math.pow(t, 3.0) * endPoint.x + partialX) - targetX;
                    } while (diff != 0.0);
                    // y uses the same Bezier terms with the t found for x, so the bubble sits on
                    // the drawn curve.
                    double startTermY = Math.pow(oneMinusT, 3.0) * startPoint.y;
                    double control1TermY = Math.pow(oneMinusT, 2.0) * threeT * control1.y + startTermY;
                    double partialY = Math.pow(t, 2.0) * 3.0 * oneMinusT * control2.y + control1TermY;
                    currentPoint.y = (int) (Math.pow(t, 3.0) * endPoint.y + partialY);
                    // Color is blended linearly in x per channel between the two drawn points,
                    // rounding with + 0.5: red going from 200 to 100 gives 175 a quarter of the
                    // way along.
                    float fraction = (currentPoint.x - startPoint.x) / (endPoint.x - startPoint.x);
                    int startColor = startPoint.color;
                    int endColor = endPoint.color;
                    int red = Color.red(startColor);
                    int blue = Color.blue(startColor);
                    int green = Color.green(startColor);
                    int red1 = Color.red(endColor);
                    int blue1 = Color.blue(endColor);
                    currentPoint.color = Color.argb(255, (int) ((red1 - red) * fraction + 0.5 + red),
                            (int) ((Color.green(endColor) - green) * fraction + 0.5 + green),
                            (int) ((blue1 - blue) * fraction + 0.5 + blue));
                } else {
                    // A segment that does not advance in x, or a segment starting at the last
                    // drawn point, takes the start point's y and color.
                    currentPoint.y = startPoint.y;
                    currentPoint.color = startPoint.color;
                }
            } else {
                currentPoint.y = startPoint.y;
                currentPoint.color = startPoint.color;
            }
            // The label always shows the temperature of the drawn point at or before the bubble,
            // not an interpolated value.
            currentPoint.temp = startPoint.temp;
        } else {
            // A pointList index missing from the map falls back to that point's own values.
            WeatherLog.d(TAG, "calculatorPointXY,mDrawPointMap exception:" + indexMap);
            currentPoint.y = nearestPoint.y;
            currentPoint.temp = nearestPoint.temp;
            currentPoint.color = nearestPoint.color;
        }

        // The bar background depends on the fold state and on daytime with a built-in theme; it is
        // reloaded every frame.
        if (isFolded) {
            this.backgroundBitmap = WeatherUtils.loadIconBitmap(isDay && isIconAdaptive ? 2131231782 : 2131231783,
                    getContext().getApplicationContext());
        } else {
            this.backgroundBitmap = WeatherUtils.loadIconBitmap(isDay && isIconAdaptive ? 2131231781 : 2131231784,
                    getContext().getApplicationContext());
        }

        float centerX = currentPoint.x;
        float halfBarWidth = barWidth / 2;
        float bgLeft = centerX - halfBarWidth;
        float bgRight = centerX + halfBarWidth;
        int edgeOffset = PreferenceUtils.dpToPx(3.5f, context);
        // Near the ends the bar grows 3.5dp outward. With interval 1 it extends left at
        // scrollIndex 6 or less, and right within two of the hour count when there are 22 or more
        // hours; with interval 2 the thresholds are 14 and one.
        if (hourInterval == 1) {
            if (hourDataList != null && hourDataList.size() >= 22 && scrollIndex >= hourDataList.size() - 2) {
                bgRight += (float) edgeOffset;
            } else if (scrollIndex <= 6) {
                bgLeft -= (float) edgeOffset;
            } else {
                float x = currentPoint.x;
                float half = barWidth / 2;
                bgLeft = x - half;
                bgRight = x + half;
            }
        } else {
            if (hourDataList != null && hourDataList.size() >= 22 && scrollIndex >= hourDataList.size() - 1) {
                bgRight += (float) edgeOffset;
            } else if (scrollIndex <= 14) {
                bgLeft -= (float) edgeOffset;
            } else {
                float x = currentPoint.x;
                float half = barWidth / 2;
                bgLeft = x - half;
                bgRight = x + half;
            }
        }
        RectF bgRect = new RectF(bgLeft, 0.0f, bgRight, bottomRectHeight);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(this.backgroundBitmap, null, bgRect, null);
        }
        // Dashed lines cross the whole width at the bubble's height and drop from the bubble down
        // to the sunrise row.
        canvas.drawLine(0.0f, currentPoint.y, maxX, currentPoint.y, dashPaint);
        canvas.drawLine(currentPoint.x, currentPoint.y, currentPoint.x, topMargin + graphHeight + sunIconOffset, dashPaint);
        linePaint.setAlpha(lineAlpha);
        canvas.drawPath(linePath, linePaint);

        drawTempText(canvas);

        // 日出日落图标
        float sunY = sunIconSize / 2.0f + (topMargin + graphHeight + sunIconOffset);
        int sunCount = sunRiseSetIcons.size();
        for (int i = 0; i < sunCount; i++) {
            // first is an hour index, so the icon sits at that hour's x; in the pressed column it
            // takes the selection alpha.
            float sunX = itemWidth / 2.0f + leftPadding + sunRiseSetIcons.get(i).first * lineInterval;
            float halfSize = sunIconSize / 2.0f;
            RectF sunRect = new RectF(sunX - halfSize, sunY - halfSize, halfSize + sunX, halfSize + sunY);
            if (isInFocusRange(sunX)) {
                iconPaint.setAlpha(selectedAlpha);
            } else {
                int alpha = sunIconAlpha;
                if (alpha == 0) {
                    alpha = 255;
                }
                iconPaint.setAlpha(alpha);
            }
            canvas.drawBitmap(sunRiseSetIcons.get(i).second, null, sunRect, iconPaint);
        }

        // 天气图标及降水概率
        int iconTop = topMargin + graphHeight + sunIconOffset + iconRowOffset + verticalGap;
        float iconCenterY = itemWidth / 2.0f + iconTop;
        // Both values start just below the icon cells. drawDescriptionRows, when it runs, pushes
        // contentHeight further down before drawTimeText reads it.
        contentHeight = contentTopY = iconTop + contentWidth;
        int iconCount = weatherIconList.size();
        for (int i = 0; i < iconCount; i++) {
            int currentIconSize = itemWidth;
            float itemCenterX = currentIconSize / 2.0f + leftPadding + i * lineInterval * hourInterval;
            int probTextSize;
            int probTextOffset;
            // Near the bubble, the icon scales from iconMaxSize at the column to itemWidth one
            // column away, and the probability text size and offset interpolate between their
            // limits.
            if (nearestIndex >= i * hourInterval - hourInterval && nearestIndex < i * hourInterval + hourInterval) {
                float deltaX = Math.abs((currentPoint.x - itemCenterX) / (lineInterval * hourInterval));
                currentIconSize = (int) ((itemWidth - iconMaxSize) * deltaX + iconMaxSize);
                probTextSize = (int) ((descTextSizeMax - descTextSizeMin) * deltaX + descTextSizeMin);
                probTextOffset = (int) (deltaX * (labelPaddingMax - labelPaddingMin) + labelPaddingMin);
            } else {
                probTextSize = descTextSizeMax;
                probTextOffset = labelPaddingMax;
            }
            float halfSize = currentIconSize / 2.0f;
            float iconRectTop = iconCenterY - halfSize;
            float iconRectRight = itemCenterX + halfSize;
            RectF iconRect = new RectF(itemCenterX - halfSize, iconRectTop, iconRectRight, halfSize + iconCenterY);
            if (isInFocusRange(itemCenterX)) {
                iconPaint.setAlpha(selectedAlpha);
                labelTextPaint.setAlpha(selectedAlpha);
            } else {
                int alpha = weatherIconAlpha;
                iconPaint.setAlpha(alpha == 0 ? 255 : alpha);
                if (alpha == 0) {
                    alpha = 255;
                }
                labelTextPaint.setAlpha(alpha);
            }
            canvas.drawBitmap(weatherIconList.get(i).icon, null, iconRect, iconPaint);
            String probText = weatherIconList.get(i).text;
            if (!TextUtils.isEmpty(probText)) {
                // High-density screens shrink the text by 2dp (3dp overseas) and inset it 2dp from
                // the icon's right edge. The exception is "100" in the last column, which takes
                // the other branch and shrinks by 3.5dp.
                if (DensityUtils2.getDensityIndex(context) >= 3 && (i != iconCount - 1 || !"100".equals(probText))) {
                    labelTextPaint.setTextSize(probTextSize - PreferenceUtils.dpToPx(WeatherUtils.overseas ? 3.0f : 2.0f, context));
                    canvas.drawText(WeatherUtils.formatProbability(probText), iconRectRight - PreferenceUtils.dpToPx(2.0f, context),
                            iconRectTop + labelBaseline + probTextOffset, labelTextPaint);
                } else {
                    int rightOffset;
                    if (i == iconCount - 1) {
                        rightOffset = PreferenceUtils.dpToPx(2.0f, context);
                        if ("100".equals(probText)) {
                            labelTextPaint.setTextSize(probTextSize - PreferenceUtils.dpToPx(3.5f, context));
                        } else {
                            labelTextPaint.setTextSize(probTextSize);
                        }
                    } else {
                        labelTextPaint.setTextSize(probTextSize);
                        rightOffset = 0;
                    }
                    canvas.drawText(WeatherUtils.formatProbability(probText), iconRectRight - rightOffset,
                            iconRectTop + labelBaseline + probTextOffset, labelTextPaint);
                }
            }
        }

        // Rows are skipped while folded or while the time labels fade.
        if (!isFolded && !isFadingTime) {
            drawDescriptionRows(canvas);
        }

        // Time labels are drawn last because their y is the contentHeight the rows leave behind.
        drawTimeText(canvas);
    }

    /**
     * Draws the bubble ring and its temperature, then the highest and lowest temperature labels
     * with their dots. The extremes are drawn only with 22 or more hours.
     */
    private void drawTempText(Canvas canvas) {
        Context context = this.context;
        this.currentTextPaint.setTextSize(this.currentTextSize);

        String degreeText = WeatherUtils.formatIntegerString(this.tempUnitType == 1
                ? WeatherUtils.celsiusToFahrenheit(String.valueOf(this.currentPoint.temp))
                : String.valueOf(this.currentPoint.temp));

        // Text wider than 216px, or longer than two characters such as "-12" or "100", drops 5dp.
        if (this.currentTextPaint.measureText(degreeText) / 2.0f >= 108.0f
                || (!TextUtils.isEmpty(degreeText) && degreeText.length() > 2)) {
            this.currentTextPaint.setTextSize(this.currentTextSize - PreferenceUtils.dpToPx(5.0f, context));
        }

        boolean locating = WeatherUtils.overseas;
        if (locating && WeatherUtils.isPad()) {
            this.currentTextPaint.setTextSize(this.currentTextSize - PreferenceUtils.dpToPx(5.0f, context));
        }

        this.circlePaint.setColor(this.currentPoint.color);
        this.circlePaint.setAlpha(this.lineAlpha);

        // A colored disc with a smaller, fixed-color disc 3dp inside it forms a ring around the
        // text.
        canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, PreferenceUtils.dpToPx(outCircleRadius, context), this.circlePaint);

        this.circlePaint.setColor(context.getColor(2131100038));

        float innerRadius = PreferenceUtils.dpToPx(outCircleRadius - 3.0f, context);
        canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, innerRadius, this.circlePaint);

        // On ROM 14 and later, this resource size replaces the size adjustments made above.
        if (OsUtils.isRomVersionAtLeast14()) {
            this.currentTextPaint.setTextSize(context.getResources().getDimension(2131165964));
        }

        Paint.FontMetrics metrics = this.currentTextPaint.getFontMetrics();

        if (isInFocusRange(this.currentPoint.x)) {
            this.currentTextPaint.setAlpha(this.selectedAlpha);
        } else {
            this.currentTextPaint.setAlpha(255);
        }

        // Newer ROMs center the text with ascent and descent, older ones with top and bottom.
        if (OsUtils.isRomVersionAtLeast14()) {
            canvas.drawText(degreeText, this.currentPoint.x,
                    this.currentPoint.y - (metrics.ascent + metrics.descent) / 2.0f,
                    this.currentTextPaint);
        } else {
            // 文字高度超过内圈半径时缩小字号
            if (locating && WeatherUtils.isLargeTextMode() && !TextUtils.isEmpty(degreeText)) {
                Rect textBounds = new Rect();
                this.currentTextPaint.getTextBounds(degreeText, 0, degreeText.length(), textBounds);

                if (textBounds.height() > innerRadius) {
                    this.currentTextPaint.setTextSize(this.currentTextSize - PreferenceUtils.dpToPx(6.0f, context));
                }
            }

            canvas.drawText(degreeText, this.currentPoint.x,
                    this.currentPoint.y - (metrics.top + metrics.bottom) / 2.0f,
                    this.currentTextPaint);
        }

        WeatherLog.d(TAG, "drawTempText. mPointList.size():" + pointList.size()
                + ", mDrawPointList.size()" + drawPointList.size() + ", mMaxTempFirstIndex:" + this.maxTempIndex
                + ", mMinTempFirstIndex:" + this.minTempIndex);

        // 最高温和最低温点
        if (hourDataList.size() < 22 || pointList.size() < 2 || drawPointList.size() < 2) {
            WeatherLog.d(TAG, "drawTempTextAndPoint return mHourDataList.size(): " + hourDataList.size());
            return;
        }

        HourPoint maxPoint = this.pointList.get(this.maxTempIndex % pointList.size());
        Paint.FontMetrics extremeMetrics = this.extremeTextPaint.getFontMetrics();

        this.extremeTextPaint.setColor(maxPoint.color);
        this.circlePaint.setColor(maxPoint.color);
        this.extremeTextPaint.setAlpha(this.lineAlpha);
        this.circlePaint.setAlpha(this.lineAlpha);

        // As the bubble passes an extreme point, its label and dot fade with distance so they do
        // not collide with the bubble. Half a lineInterval away gives alpha 127.
        if (this.nearestIndex == this.maxTempIndex || this.nearestIndex == this.maxTempIndex - 1) {
            int alpha = Math.min((int) (Math.abs((this.currentPoint.x - maxPoint.x) / this.lineInterval) * 255.0f), this.lineAlpha);
            this.extremeTextPaint.setAlpha(alpha);
            this.circlePaint.setAlpha(alpha);
        }

        // A label still visible inside the pressed column takes the selection alpha, unless the
        // bubble's segment index equals the selected index.
        if (isInFocusRange(maxPoint.x) && this.extremeTextPaint.getAlpha() > 100 && this.nearestIndex != this.selectedIndex) {
            this.extremeTextPaint.setAlpha(this.selectedAlpha);
        }

        String maxTempText = WeatherUtils.formatIntegerString(this.tempUnitType == 1
                ? WeatherUtils.celsiusToFahrenheit(String.valueOf(maxPoint.temp))
                : String.valueOf(maxPoint.temp));

        // The maximum label sits tempLabelOffset above its point; the minimum label below sits the
        // same distance beneath its point.
        canvas.drawText(maxTempText, maxPoint.x,
                maxPoint.y - this.tempLabelOffset - (extremeMetrics.ascent + extremeMetrics.descent) / 2.0f,
                this.extremeTextPaint);

        canvas.drawCircle(maxPoint.x, maxPoint.y, this.pointRadius, this.circlePaint);

        HourPoint minPoint = this.pointList.get(this.minTempIndex % pointList.size());

        this.extremeTextPaint.setColor(minPoint.color);
        this.circlePaint.setColor(minPoint.color);
        this.extremeTextPaint.setAlpha(this.lineAlpha);
        this.circlePaint.setAlpha(this.lineAlpha);

        if (this.nearestIndex == this.minTempIndex || this.nearestIndex == this.minTempIndex - 1) {
            int alpha = Math.min((int) (Math.abs((this.currentPoint.x - minPoint.x) / this.lineInterval) * 255.0f), this.lineAlpha);
            this.extremeTextPaint.setAlpha(alpha);
            this.circlePaint.setAlpha(alpha);
        }

        if (isInFocusRange(minPoint.x) && this.extremeTextPaint.getAlpha() > 100 && this.nearestIndex != this.selectedIndex) {
            this.extremeTextPaint.setAlpha(this.selectedAlpha);
        }

        String minTempText = WeatherUtils.formatIntegerString(this.tempUnitType == 1
                ? WeatherUtils.celsiusToFahrenheit(String.valueOf(minPoint.temp))
                : String.valueOf(minPoint.temp));

        canvas.drawText(minTempText, minPoint.x,
                minPoint.y + this.tempLabelOffset - (extremeMetrics.ascent + extremeMetrics.descent) / 2.0f,
                this.extremeTextPaint);

        canvas.drawCircle(minPoint.x, minPoint.y, this.pointRadius, this.circlePaint);
    }

    /**
     * Draws one time label per displayed column at y contentHeight. Labels near the bubble
     * interpolate between the min and max sizes, and the first one in range whose alpha exceeds
     * 126 becomes the highlight.
     */
    private void drawTimeText(Canvas canvas) {
        Context context = this.context;
        float timeY = this.contentHeight;
        int timeCount = this.timeList.size();

        boolean hasHighlighted = false;

        for (int i = 0; i < timeCount; i++) {
            String timeText = this.timeList.get(i).mHourTime;

            float posX = leftPadding + itemWidth / 2.0f + i * lineInterval * hourInterval;
            float textSize;
            int finalAlpha = 126;

            // 滚动范围内的时间文字做缩放和透明度过渡
            if (nearestIndex >= (i * hourInterval - hourInterval)
                    && nearestIndex < (i * hourInterval + hourInterval)) {
                // Alpha falls from 255 at the column by 153 per column of distance: 0.5 gives 178
                // and 1 gives 102. Once one column is highlighted, later columns in range stay at
                // 126.
                float deltaX = Math.abs((currentPoint.x - posX) / (lineInterval * hourInterval));
                textSize = StringHelper.scaleFromRange(timeTextMaxSize, timeTextMinSize, deltaX, timeTextMinSize);

                if (!hasHighlighted) {
                    finalAlpha = (int) (255.0f - deltaX * 153.0f);
                } else {
                    finalAlpha = 126;
                }

                if (finalAlpha > 126) {
                    hasHighlighted = true;
                }
            } else {
                textSize = timeTextMaxSize;
            }

            boolean locating = WeatherUtils.overseas;
            // On domestic builds, a first label longer than six characters is cut with an ellipsis
            // to two intervals minus 80px.
            if (!locating && i == 0 && !WeatherUtils.isSmallScreen() && timeText.length() > 6) {
                int maxWidth = this.lineInterval * 2 - 80;
                timeText = TextUtils.ellipsize(timeText, new TextPaint(timeTextPaint), maxWidth, TextUtils.TruncateAt.END).toString();
            }

            if (isFadingTime) {
                finalAlpha = (int) ((1.0f - fadeProgress) * finalAlpha);
            }

            // timeTextAlpha is 255, so this leaves finalAlpha unchanged.
            int paintAlpha = timeTextAlpha * finalAlpha / 255;

            timeTextPaint.setAlpha(paintAlpha);
            // Overseas labels draw 5px larger. The first one shrinks when wider than 216px, or
            // when longer than six characters on larger screens.
            if (locating) {
                timeTextPaint.setTextSize(textSize + 5);
                if (i == 0) {
                    if (timeTextPaint.measureText(timeText) > 216) {
                        timeTextPaint.setTextSize(textSize - 4);
                    }
                    int textLength = timeText.length();
                    if (!WeatherUtils.isSmallScreen() && textLength > 6) {
                        int decreaseSize = DensityUtils2.getDensityIndex(context) >= 3 ? 16 : 14;
                        timeTextPaint.setTextSize(textSize - decreaseSize);
                    }
                }
                Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
                canvas.drawText(timeText, posX, timeY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, timeTextPaint);
            } else {
                timeTextPaint.setTextSize(textSize);
                Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
                TextSizeUtils.applyPaintStyle(context, timeTextPaint, 6);
                if (isInFocusRange(posX)) {
                    // This lowers the shared selectedAlpha field itself, so other items read the
                    // lowered value until the animator writes it again.
                    if (selectedAlpha > paintAlpha) {
                        selectedAlpha = paintAlpha;
                    }
                    timeTextPaint.setAlpha(selectedAlpha);
                } else {
                    timeTextPaint.setAlpha(paintAlpha);
                }
                if (DeviceUtils.isDpd2329Family()) {
                    canvas.drawText(timeText, posX, timeY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f
                            + PreferenceUtils.dpToPx(5.0f, context), timeTextPaint);
                } else {
                    canvas.drawText(timeText, posX, timeY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, timeTextPaint);
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Height is the larger of an exact spec and minHeight, or minHeight for any other mode. Width
     * ignores the spec and is the larger of screen width and totalWidth; it also becomes maxX, the
     * dashed line length.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            this.measuredHeight = Math.max(heightSize, this.minHeight);
        } else {
            this.measuredHeight = this.minHeight;
        }

        this.maxX = Math.max(this.screenWidth, this.totalWidth);
        setMeasuredDimension(this.maxX, this.measuredHeight);
    }

    // 更新 Layout 内的 scrollX
    public final void updateScrollPosition(int scrollX) {
        // The previous offset is kept so the scroll direction can be compared below.
        this.lastScrollX = this.scrollX;
        this.scrollX = scrollX;

        // Estimates the column at the right screen edge: scrollX 0, screenWidth 1080, leftPadding
        // 40 and lineInterval 150 give 1040 / 150 - 1 = 5. scrollIndex keeps this raw value; the
        // copy clamped to 0..22 only raises maxScrollNum.
        int scrollNum = (scrollX + screenWidth - leftPadding) / lineInterval - 1;
        LogStringUtils.s("scollNum:", scrollNum, TAG);
        this.scrollIndex = scrollNum;

        if (scrollNum < 0) {
            scrollNum = 0;
        } else if (scrollNum > 22) {
            scrollNum = 22;
        }

        if (scrollNum > maxScrollNum) {
            maxScrollNum = scrollNum;
        }

        // Equal offsets count as scrolling toward the end.
        if (this.scrollX >= this.lastScrollX) {
            this.scrollToEnd = true;
        } else {
            this.scrollToEnd = false;
        }

        WeatherLog.d(TAG, "onOverScrolled,mScollX:" + this.scrollX + ",mIsScollToEnd:" + scrollToEnd
                + ",scollNum:" + scrollNum + ",mMaxScrollNum:" + maxScrollNum);
        invalidate();
    }

    /**
     * True when x lies inside the pressed column's rectangle; false with no selection or an
     * out-of-range index.
     */
    public final boolean isInFocusRange(float itemCenterX) {
        if (this.selectedIndex < 0 || this.hitRectList == null || this.selectedIndex >= this.hitRectList.size()) {
            return false;
        }

        RectF hitRect = this.hitRectList.get(this.selectedIndex);
        return itemCenterX >= hitRect.left && itemCenterX <= hitRect.right;
    }

    /**
     * Sends an exposure event only when scrollIndex reaches a bucket. Thresholds and reported
     * places differ for interval 1 (type 1) and other intervals (type 2). Near the end of 22 or
     * more hours, the last place is reported.
     */
    public final void reportScrollExposure() {
        HashMap<String, String> params = new HashMap<>();
        if (hourInterval == 1) {
            params.put("type", "1");
            if (hourDataList != null && hourDataList.size() >= 22 && scrollIndex >= hourDataList.size() - 2) {
                params.put("exp_place", "24");
            } else {
                int index = scrollIndex;
                if (index >= 18) {
                    params.put("exp_place", "20");
                } else if (index >= 12) {
                    params.put("exp_place", "14");
                } else if (index >= 5) {
                    params.put("exp_place", "7");
                }
            }
        } else {
            params.put("type", "2");
            if (hourDataList != null && hourDataList.size() >= 22 && scrollIndex >= hourDataList.size() - 1) {
                params.put("exp_place", "14");
            } else if (scrollIndex >= 12) {
                params.put("exp_place", "7");
            }
        }
        if (params.containsKey("exp_place")) {
            VcdcTracker.getInstance().sendTraceEvent("014|1|34|91", params);
        }
    }

    /**
     * Changes only the flag and requests a layout; setData and updateLayout recompute the minimum
     * height.
     */
    public void setFoldStatus(boolean isFolded) {
        this.isFolded = isFolded;
        requestLayout();
    }

    public void setHourItemClickListener(HourChartCallback listener) {
        this.hourItemClickListener = listener;
    }

    /**
     * Loads a location's forecast and rebuilds everything derived from it. It resets the
     * temperature state; reads the hour interval, spacing and minimum height; and copies the
     * hours. It then builds icons, time columns, markers, accessibility descriptions and hit
     * rectangles, and runs the geometry chain. fragmentInfo must not be null.
     */
    public final void setData(FragmentInfo fragmentInfo, int tempUnitType, boolean isFoldStatus) {
        WeatherLog.d(TAG, "setData.");

        // 重置状态变量
        this.minTemperature = 0;
        this.maxTemperature = 0;
        this.minTempIndex = 0;
        this.maxTempIndex = 0;
        this.pixelsPerDegree = 0;
        this.lastHourTemp = Integer.MAX_VALUE;
        this.endHourTemp = Integer.MAX_VALUE;
        this.hasLastHourTemp = false;
        this.hasEndHourTemp = false;

        this.fragmentInfo = fragmentInfo;
        isDay = fragmentInfo.getIsDay();
        this.showAqi = this.fragmentInfo.getForecastEntry().getIsShowAqi();
        this.tempUnitType = tempUnitType;
        this.isFolded = isFoldStatus;
        // The preference value sets the hours per column; 2 is passed as the fallback.
        this.hourInterval = PreferenceUtils.getInt2("hourly_setting_interval", 2);
        StringHelper.logWithInt(new StringBuilder("hourInterval:"), this.hourInterval, TAG);

        int interval = getLineInterval();
        if (this.hourInterval == 1) {
            this.lineInterval = interval * 2;
        } else {
            this.lineInterval = interval;
        }

        if (isFolded) {
            minHeight = context.getResources().getDimensionPixelSize(2131165966);
        } else if (showAqi) {
            minHeight = context.getResources().getDimensionPixelSize(2131165965);
        } else {
            minHeight = context.getResources().getDimensionPixelSize(2131165969);
        }

        ArrayList<ForecastEntry.HourEntry> hourEntryList = (ArrayList) this.fragmentInfo.getForecastEntry().getHourData().clone();
        hourDataList.clear();

        // All but the last two hours are shown. The second-to-last hour supplies endHourTemp, an
        // extra curve point past the last shown hour: 26 entries show 24 hours and read the end
        // temperature from entry 24.
        if (hourEntryList.size() >= 2) {
            final int hourCount = hourEntryList.size();
            for (int i = 0; i < hourCount - 2; i++) {
                ForecastEntry.HourEntry hourEntry = this.fragmentInfo.getForecastEntry().getHourData().get(i);
                hourDataList.add(hourEntry);
                if (i == 0) {
                    StringHelper.logWithString(new StringBuilder("initHourList, first node's time: "), hourEntry.mHourTime, TAG);
                }
            }
            WeatherLog.d(TAG, "initHourList:" + hourDataList.size());

            String endTemperature = this.fragmentInfo.getForecastEntry().getHourData()
                    .get(hourEntryList.size() - 2).mHourTemp;
            try {
                if (!TextUtils.equals(endTemperature, "--")) {
                    this.endHourTemp = Integer.parseInt(endTemperature);
                }
            } catch (Exception ex) {
                StringHelper.logErrorWithBuilder(ex, new StringBuilder("mEndHourTemp parseInt exception:"), TAG);
            }
            hasEndHourTemp = this.endHourTemp != Integer.MAX_VALUE;
            WeatherLog.d(TAG, "mHourDataList：" + hourDataList.toString());
        }

        scrollRatio = getScrollRatio();
        // Returns before any icon or curve work when no hours remain.
        if (this.hourDataList.isEmpty()) {
            return;
        }

        if (this.hourDataList.size() >= 1) {
            totalWidth = itemWidth + leftPadding * 2 + (this.hourDataList.size() - 1) * this.lineInterval;
        }

        this.backgroundBitmap = WeatherUtils.loadIconBitmap(isDay && isIconAdaptive ? 2131231781 : 2131231784,
                getContext().getApplicationContext());
        this.labelTextPaint.setColor(context.getColor(com.vivo.adsdk.R.color.white));
        this.windColor = context.getColor(com.vivo.adsdk.R.color.white);
        this.timeTextPaint.setColor(context.getColor(com.vivo.adsdk.R.color.white));
        dashPaint.setColor(context.getColor(2131099839));
        weatherIconList.clear();
        sunRiseSetIcons.clear();
        timeList.clear();
        this.descriptionHourInfoList.clear();

        final int validHourCount = hourDataList.size();
        // These track the last skipped hour (its day flag, icon and icon index) and the previous
        // displayed hour's icon index, for the sunrise and sunset test.
        boolean previousDayStatus = false;
        int weatherIconIndex = -1;
        int lastIconIndex = -1;
        int previousIconType = -1;

        for (int i = 0; i < validHourCount; i++) {
            ForecastEntry.HourEntry hourEntry = this.hourDataList.get(i);
            if (hourEntry == null) {
                continue;
            }

            int hourIcon = hourEntry.mHourIcon;
            int hourIconIndex = hourEntry.mHourIconIndex;

            // 未显示的小时只记录图标信息，用于判断日出日落
            if (i % hourInterval != 0) {
                previousDayStatus = hourEntry.isDay;
                previousIconType = hourIcon;
                weatherIconIndex = hourIconIndex;
                continue;
            }

            this.timeList.add(hourEntry);

            Bitmap weatherIconBitmap;
            HourIconLabel hourIconLabel;
            // A theme icon path, when present, wins over the generated icon; decoded files are
            // stored in ThemeBitmapCache.
            String hourIconPath = ThemeResUtils.getIconPath(context, hourIconIndex, hourEntry.isDay, false);

            if (TextUtils.isEmpty(hourIconPath)) {
                weatherIconBitmap = getWeatherIconBitmap(
                        3,
                        hourIcon,
                        24f,
                        itemWidth,
                        hourIconIndex,
                        hourEntry.isDay
                );
                hourIconLabel = new HourIconLabel(weatherIconBitmap, hourEntry.mHourProb);
            } else {
                weatherIconBitmap = ThemeBitmapCache.getInstance().getBitmap(hourIconPath);
                if (weatherIconBitmap == null) {
                    weatherIconBitmap = BitmapFactory.decodeFile(hourIconPath);
                    ThemeBitmapCache.getInstance().putBitmap(
                            weatherIconBitmap,
                            hourIconPath
                    );
                }
                hourIconLabel = new HourIconLabel(
                        weatherIconBitmap,
                        hourEntry.mHourProb
                );
            }

            this.weatherIconList.add(hourIconLabel);
            // A marker is added at the skipped hour i - 1 when that hour's index lies in the
            // daytime ranges while neither this displayed hour nor the previous displayed one
            // does. With hourInterval 1 no hour is skipped, so weatherIconIndex stays -1 and no
            // marker is added.
            if (lastIconIndex != -1 && weatherIconIndex != -1) {
                boolean isPreviousDaytime = isDaytimeIconIndex(weatherIconIndex);
                boolean isCurrentDaytime = isDaytimeIconIndex(hourIconIndex);
                boolean isNextDaytime = isDaytimeIconIndex(lastIconIndex);

                if (isPreviousDaytime && !isCurrentDaytime && !isNextDaytime) {
                    Bitmap sunIconBitmap = getWeatherIconBitmap(
                            4,
                            previousIconType,
                            18f,
                            sunIconSize,
                            weatherIconIndex,
                            previousDayStatus
                    );

                    this.sunRiseSetIcons.add(new Pair<>(i - 1, sunIconBitmap));
                }
            }

            // One accessibility description per displayed column, in column order.
            String description = DescriptionUtils.getHourItemDescription(
                    this.getContext(),
                    this.isFolded,
                    hourEntry,
                    this.tempUnitType
            );
            this.descriptionHourInfoList.add(description);

            lastIconIndex = hourIconIndex;
        }

        if (hitRectList != null) {
            hitRectList.clear();
        } else {
            hitRectList = new ArrayList<>();
        }

        final int timeItemCount = timeList.size();
        // Rectangles follow timeList order, so rectangle i is column i; their height is whatever
        // measuredHeight holds at this moment.
        for (int i = 0; i < timeItemCount; i++) {
            float itemCenterX = itemWidth / 2.0f + leftPadding + lineInterval * i * hourInterval;
            float halfBarWidth = barWidth / 2;
            RectF colRect = new RectF(
                    itemCenterX - halfBarWidth,
                    0f,
                    itemCenterX + halfBarWidth,
                    measuredHeight
            );
            hitRectList.add(colRect);
        }

        this.buildDescriptionLists();

        try {
            // An unparsable or missing last-hour temperature leaves the sentinel in place, so
            // hasLastHourTemp stays false.
            this.lastHourTemp = Integer.parseInt(this.fragmentInfo.getLiveEntry().getLastHourTemp());
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("mLastHourTemp parseInt exception:"), TAG);
        }
        this.hasLastHourTemp = this.lastHourTemp != Integer.MAX_VALUE;

        // The range is found first because colors, points and the path depend on it. Unlike
        // updateLayout, this does not reload dimensions or reset the scroll.
        this.calculatePointGap();
        if (maxTemperature != Integer.MAX_VALUE && minTemperature != Integer.MAX_VALUE) {
            this.calculateTempColors(this.maxTemperature, this.minTemperature);
            this.calculatePoints();
            this.calculateControlPoints();
            this.calculatePath();
            this.requestLayout();
        }
    }
}
