/*
 * Turns a list of 120 precipitation values into screen points, and those points into a smoothed
 * Android Path for the minute rain chart. createIllustrationLineArr maps each value to an x step
 * and a y height; getDefaultIllustrationLineArr builds a flat baseline of the same 121-point
 * length. getIllustrationBezierLineArrByFraction blends the y values of an old and a new line for
 * animation frames, and getRainPath draws either the outline or a closed fill from those points.
 * judgeOutLineArrEquals lets callers skip work when the line has not changed.
 */
package com.vivo.weather.rainpage;

import android.graphics.Path;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

public class MinuteRainDataFactor {
    /**
     * The input list must have exactly this many values, and every built line has one extra
     * trailing point, so it has 121.
     */
    private static final int MINUTE_RAIN_POINT_TOTAL_NUMBER = 120;
    private static final String TAG = "MinuteRainDataFactor";
    /**
     * Sets how far each Bezier handle sits from its anchor as a fraction of the x gap to the
     * neighbouring point; for a 10 px gap, that is 3.5 px.
     */
    private static final float SMOOTHNESS = 0.35F;

    /**
     * Splits the height into three equal bands for the probability ranges 0 to 0.33, 0.33 to 0.66
     * and 0.66 to 1; with height 300 the band height is 100, so 0.5 gives 100 + (0.17 / 0.33) *
     * 100 = 151.
     */
    private static int calculatePosy(double precipitationProbability, int mHeight) {
        float topBreakPoint = (float)mHeight / 3.0F;
        int posy;
        if (precipitationProbability < 0.063F) {
            posy = (int)((precipitationProbability / 0.33F) * topBreakPoint);
        } else {
            if (0.063F <= precipitationProbability && precipitationProbability <= 0.33F) {
                posy = (int)((precipitationProbability / 0.33F) * topBreakPoint);
                // Values from 0.063 up to 0.33 are raised to at least 3 px, so a small but real
                // chance stays visible; values below 0.063 get no such floor.
                if (posy <= 3) {
                    posy = 3;
                }
            } else {
                if (0.33F <= precipitationProbability && precipitationProbability <= 0.66F) {
                    posy = (int)(topBreakPoint + (precipitationProbability - 0.33F) / 0.33F * topBreakPoint);
                } else {
                    if (0.66F <= precipitationProbability && precipitationProbability <= 1.0D) {
                        posy = (int)((precipitationProbability - 0.66F) / (1.0F - 0.66F) * topBreakPoint + 2.0F * topBreakPoint);
                    } else {
                        // Values above 1 fall through every band and get height 0, which puts them
                        // on the baseline.
                        posy = 0;
                    }
                }
            }
        }
        // Screen y grows downward, so the height is subtracted from mHeight; probability 0 returns
        // mHeight, the bottom edge.
        return mHeight - posy;
    }

    public static ArrayList<MinuteRainPoint> createIllustrationLineArr(ArrayList<Double> precipitationProbability, int mWidth, int mHeight, int mMarginRight) {
        if (precipitationProbability == null) {
            WeatherLog.debug(TAG, "precipitationProbability = null ");
            return null;
        }
        // A wrong count or a zero width or height returns null rather than a partial line.
        if (precipitationProbability.size() != MINUTE_RAIN_POINT_TOTAL_NUMBER || mWidth == 0 || mHeight == 0) {
            WeatherLog.debug(TAG, "precipitationProbability.size = " + precipitationProbability.size());
            return null;
        }
        ArrayList<MinuteRainPoint> list = new ArrayList<>();
        // The points are spread over the width minus the right margin and shifted right by that
        // margin; with width 1240 and margin 40 the step is 10, so x runs from 40 to 1230.
        float spaceX = (mWidth - mMarginRight) * 1.0F / MINUTE_RAIN_POINT_TOTAL_NUMBER;
        for (int i = 0; i < precipitationProbability.size(); i++) {
            MinuteRainPoint minuteRainPoint = new MinuteRainPoint((int)(i * spaceX + mMarginRight), calculatePosy(precipitationProbability.get(i), mHeight));
            minuteRainPoint.setPrecipitationProbability(precipitationProbability.get(i));
            list.add(minuteRainPoint);
        }
        // An extra point at the full width repeats the last value, so the line reaches the right
        // edge (x 1240 in the example) and has 121 points.
        MinuteRainPoint elementInLast = new MinuteRainPoint(mWidth, calculatePosy(precipitationProbability.get(MINUTE_RAIN_POINT_TOTAL_NUMBER - 1), mHeight));
        elementInLast.setPrecipitationProbability(precipitationProbability.get(MINUTE_RAIN_POINT_TOTAL_NUMBER - 1));
        list.add(elementInLast);
        return list;
    }

    public static ArrayList<MinuteRainPoint> getDefaultIllustrationLineArr(int mWidth, int mHeight) {
        // Every point sits at y = mHeight, which is where calculatePosy puts probability 0, so the
        // baseline matches a dry forecast and has the same 121 points.
        float spaceX = mWidth * 1.0F / MINUTE_RAIN_POINT_TOTAL_NUMBER;
        ArrayList<MinuteRainPoint> list = new ArrayList<>();
        for (int i = 0; i <= 120; ++i) {
            MinuteRainPoint point = new MinuteRainPoint((int)(i * spaceX), mHeight);
            list.add(point);
        }
        return list;
    }

    /**
     * Returns null for a null list or for lists of different sizes; x and the other data come from
     * the new point.
     */
    public static ArrayList<MinuteRainPoint> getIllustrationBezierLineArrByFraction(ArrayList<MinuteRainPoint> oldOutLineArr, ArrayList<MinuteRainPoint> newOutLineArr, int length, float progress) {
        ArrayList<MinuteRainPoint> list;
        if (oldOutLineArr == null || newOutLineArr == null || oldOutLineArr.size() != newOutLineArr.size()) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < newOutLineArr.size(); i++) {
                MinuteRainPoint point1 = oldOutLineArr.get(i);
                MinuteRainPoint point2 = newOutLineArr.get(i);
                MinuteRainPoint point = new MinuteRainPoint(point2);
                int poxY1 = point2.getPoxY();
                int poxY2 = point1.getPoxY();
                // At progress 0 the y is the old value and at 1 the new one; old 200, new 100 and
                // progress 0.25 give 200 - 100 * 0.25 = 175.
                point.setPoxY((int)(poxY2 - (poxY2 - poxY1) * progress));
                list.add(point);
            }
        }
        return list;
    }

    public static Path getIllustrationFillPath(ArrayList<MinuteRainPoint> outLineArr, int mWidth, int mHeight, int mOffsetY, int length) {
        return getRainPath(outLineArr, mHeight, mOffsetY, true);
    }

    public static Path getIllustrationOutLinePath(ArrayList<MinuteRainPoint> outLineArr, int mWidth, int mHeight, int mOffsetY) {
        return getRainPath(outLineArr, mHeight, mOffsetY, false);
    }

    /**
     * A null old line is replaced by the flat baseline, so the first animation rises from the
     * bottom.
     */
    public static ArrayList<MinuteRainPoint> getOldIllustrationLineArr(ArrayList<MinuteRainPoint> mOutlineArr, int mWidth, int mHeight) {
        if (mOutlineArr == null) {
            mOutlineArr = getDefaultIllustrationLineArr(mWidth, mHeight);
            return mOutlineArr;
        }
        return mOutlineArr;
    }

    /**
     * Returns null for fewer than two points; two points give a straight segment, and more give
     * one cubic curve per gap.
     */
    public static Path getRainPath(ArrayList<MinuteRainPoint> outLineArr, int mHeight, int mOffsetY, boolean isFill) {
        if (outLineArr == null || outLineArr.size() <= 1) {
            return null;
        }
        float startX;
        float startY;
        float handle0X;
        float handle0Y;
        float handle1X;
        float handle1Y;
        Path path = new Path();
        // In fill mode the shape is closed along this line, which sits mOffsetY above the bottom.
        float bottomLineY = mHeight - mOffsetY;
        startX = (outLineArr.get(0)).getPoxX();
        startY = (outLineArr.get(0)).getPoxY();
        // A fill starts on the bottom line and climbs to the first point, so the closed area lies
        // under the curve.
        if (isFill) {
            path.moveTo(startX, bottomLineY);
            path.lineTo(startX, startY);
        } else {
            path.moveTo(startX, startY);
        }

        if (outLineArr.size() == 2) {
            path.lineTo((outLineArr.get(1)).getPoxX(), (outLineArr.get(1)).getPoxY());
        } else {
            for (int i = 0; i < outLineArr.size() - 1; i++) {
                MinuteRainPoint preMinuteRainPoint = outLineArr.get(i);
                MinuteRainPoint nextMinuteRainPoint = outLineArr.get(i + 1);
                // 控制点落在相邻两点连线斜率的切线上
                if (i == 0) {
                    // On the first segment the starting handle is level with its point, giving a
                    // flat start.
                    handle0X = preMinuteRainPoint.getPoxX() + SMOOTHNESS * (nextMinuteRainPoint.getPoxX() - preMinuteRainPoint.getPoxX());
                    handle0Y = preMinuteRainPoint.getPoxY();
                } else {
                    MinuteRainPoint beforeMinuteRainPoint = outLineArr.get(i - 1);
                    // Interior handles lie on the line through the anchor parallel to the chord
                    // joining its two neighbours, so adjacent curves meet with the same slope.
                    float slope = (float) (nextMinuteRainPoint.getPoxY() - beforeMinuteRainPoint.getPoxY()) / (nextMinuteRainPoint.getPoxX() - beforeMinuteRainPoint.getPoxX());
                    float intercept = preMinuteRainPoint.getPoxY() - preMinuteRainPoint.getPoxX() * slope;
                    handle0X = preMinuteRainPoint.getPoxX() + SMOOTHNESS * (nextMinuteRainPoint.getPoxX() - preMinuteRainPoint.getPoxX());
                    handle0Y = (handle0X * slope) + intercept;
                }
                // On the last segment the closing handle is level with the end point, giving a
                // flat finish.
                if ((i + 1) == outLineArr.size() - 1) {
                    handle1X = nextMinuteRainPoint.getPoxX() - (SMOOTHNESS * (nextMinuteRainPoint.getPoxX() - preMinuteRainPoint.getPoxX()));
                    handle1Y = nextMinuteRainPoint.getPoxY();
                } else {
                    MinuteRainPoint afterMinuteRainPoint = outLineArr.get(i + 2);
                    float slope = (float) (afterMinuteRainPoint.getPoxY() - preMinuteRainPoint.getPoxY()) / (afterMinuteRainPoint.getPoxX() - preMinuteRainPoint.getPoxX());
                    float intercept = nextMinuteRainPoint.getPoxY() - nextMinuteRainPoint.getPoxX() * slope;
                    handle1X = nextMinuteRainPoint.getPoxX() - (SMOOTHNESS * (nextMinuteRainPoint.getPoxX() - preMinuteRainPoint.getPoxX()));
                    handle1Y = (handle1X * slope) + intercept;
                }
                path.cubicTo(handle0X, handle0Y, handle1X, handle1Y, nextMinuteRainPoint.getPoxX(), nextMinuteRainPoint.getPoxY());
            }
        }
        if (isFill) {
            // The fill drops to the bottom line under the point that CommonUtils.getFromEnd
            // selects with 1, and close() then draws the base back to the start.
            path.lineTo(((MinuteRainPoint) CommonUtils.getFromEnd(outLineArr, 1)).getPoxX(), bottomLineY);

            path.close();  // 封闭子路径（绘制穿过当前点与起点的线段）
        }
        return path;
    }

    /**
     * Two null lists, one null list or lists of different sizes count as not equal; otherwise each
     * pair is compared with MinuteRainPoint.equals.
     */
    public static boolean judgeOutLineArrEquals(ArrayList<MinuteRainPoint> oldOutlineArr, ArrayList<MinuteRainPoint> newOutLineArr) {
        if (oldOutlineArr != null && newOutLineArr != null && oldOutlineArr.size() == newOutLineArr.size()) {
            for (int i = 0; i < oldOutlineArr.size(); i++) {
                if (!oldOutlineArr.get(i).equals(newOutLineArr.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
