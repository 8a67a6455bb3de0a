/*
 * Draws a minute-by-minute rain chart: horizontal split lines, a column of rain icons, and a
 * gradient-filled curve with a stroked outline built from precipitation probabilities.
 * setMinuteRainData smooths the probabilities, and updateBezierData turns them into points through
 * MinuteRainDataFactor. A ValueAnimator then morphs the previous point set into the new one,
 * rebuilding the outline and fill paths on each frame. onDraw paints whatever paths are current.
 * Sizes come from onMeasure or setIllustrationWidth, and no curve is built until the width is
 * positive.
 */
package com.vivo.weather.rainpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.vivo.weather.R;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import symbol.ImageLoader;
import symbol.ImageRequest;

import java.util.ArrayList;

public class MinuteRainIllustration extends View {
    private static final int DEFAULT_HEIGHT = 190;
    private static final int DEFAULT_WIDTH = 920;
    private static final long ILLUSTRATION_OUT_LINT_ANIM_DURATION = 500L;
    private static final int SPLIT_LINE_NUMBER = 3;
    private static final String TAG = "MinuteRainIllustration";
    private float mBottomLineHeight;
    private int mBottomTickMarkLineHeight;
    private Context mContext;
    private Path mCurrentOutLinePath;
    private PaintFlagsDrawFilter mDrawFilter;
    private int mFillBottomColor;
    private Path mFillPath;
    private Paint mFillPaint;
    private int mFillMiddleColor;
    private int mFillTopColor;
    private Paint mIconPaint;
    private ArrayList<MinuteRainPoint> mIllustrationOutLineArr;
    private ValueAnimator mIllustrationOutLineAnim;
    private boolean mIsMinuteRainDetail;
    private int mLineBottomColor;
    private int mLineColor;
    private int mLineTopColor;
    private TypedArray mMinuteRainArray;
    private MinuteRainEntry mMinuteRainData;
    private ArrayList<MinuteRainPoint> mOldIllustrationOutLineArr;
    private Paint mPaint;
    private int mSelfHeight;
    private int mSelfWidth;
    private int mSplitLineColor;
    private Paint mSplitLinePaint;
    private Paint mTextPaint;
    private float mTopLineHeight;
    private int mVerticalOffset;
    private float mHalfTextHeightOffset;

    public MinuteRainIllustration(Context context) {
        this(context, null);
        this.mFillPath = new Path();
        this.mIsMinuteRainDetail = false;
        this.mContext = context;
    }

    public MinuteRainIllustration(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mFillPath = new Path();
        this.mIsMinuteRainDetail = false;
        this.mContext = context;
    }

    /**
     * The one- and two-argument constructors delegate here, so every instance reads its attributes
     * and colours, builds its paints and creates the outline animator in this constructor.
     */
    public MinuteRainIllustration(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mFillPath = new Path();
        this.mIsMinuteRainDetail = false;
        this.mContext = context;
        this.mContext = context;
        initAttrs(context, attrs);
        this.mFillTopColor = this.mContext.getResources().getColor(R.color.line_dense_area_top_color);
        this.mFillMiddleColor = this.mContext.getResources().getColor(R.color.line_dense_area_middle_color);
        this.mFillBottomColor = this.mContext.getResources().getColor(R.color.line_dense_area_bottom_color);
        this.mLineTopColor = this.mContext.getResources().getColor(R.color.line_illustration_top_color);
        this.mLineBottomColor = this.mContext.getResources().getColor(R.color.line_illustration_bottom_color);
        initTool(context, false);
        initToolForOutLine(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        AttributeSet attributeSet = attrs;
        // The split-line and curve colours come from styled attributes, falling back to colour
        // resources. The array is recycled in finally, so it is released even if a read throws.
        TypedArray typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.MinuteRainIllustration);
        try {
            this.mSplitLineColor = typeArray.getColor(2, ContextCompat.getColor(context, R.color.default_split_line_color));
            this.mLineColor = typeArray.getColor(1, ContextCompat.getColor(context, R.color.line_illustration_color));
            this.mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        } finally {
            typeArray.recycle();
        }
    }

    /**
     * Rebuilds the text, icon and split-line paints, and setLineColor calls it again after
     * changing mSplitLineColor so the new colour takes effect.
     */
    private void initTool(Context context, boolean isMinuteRainDetail) {
        this.mTextPaint = new Paint();
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setStyle(Paint.Style.FILL);
        this.mTextPaint.setColor(ContextCompat.getColor(context, R.color.line_illustration_out_line_bottom_color));
        this.mTextPaint.setTextSize(getResources().getDimension(R.dimen.minute_rain_x_text_size));
        this.mIconPaint = new Paint();
        this.mIconPaint.setColor(ContextCompat.getColor(context, R.color.line_illustration_out_line_bottom_color));
        this.mSplitLinePaint = new Paint();
        this.mSplitLinePaint.setAntiAlias(true);
        this.mSplitLinePaint.setStyle(Paint.Style.FILL);
        this.mSplitLinePaint.setColor(this.mSplitLineColor);
        this.mSplitLinePaint.setStrokeWidth((float) getResources().getDimensionPixelSize(R.dimen.split_line_width));
        this.mBottomTickMarkLineHeight = getResources().getDimensionPixelSize(R.dimen.weather_zigzag_height);
        // Half the split-line width is used as the y of the first line, so that line's stroke sits
        // fully inside the view instead of being cut at the top edge.
        this.mTopLineHeight = ((((float) getResources().getDimensionPixelSize(R.dimen.split_line_width)) * 1.0f) / 2.0f);
        this.mBottomLineHeight = ((((float) getResources().getDimensionPixelSize(R.dimen.weather_line_height)) * 1.0f) / 2.0f);
    }

    private void initToolForOutLine(Context context) {
        this.mPaint = new Paint(1);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setStrokeWidth((float) PreferenceUtils.dpToPx(2.0f, this.mContext));
        this.mFillPaint = new Paint(1);
        this.mFillPaint.setAntiAlias(true);
        this.mFillPaint.setStyle(Paint.Style.FILL);
        // Runs from 0 to 1 over 500 ms with ease-in-out. Each update interpolates between
        // mOldIllustrationOutLineArr and mIllustrationOutLineArr, so both must be set before
        // start().
        this.mIllustrationOutLineAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mIllustrationOutLineAnim.setDuration(ILLUSTRATION_OUT_LINT_ANIM_DURATION);
        this.mIllustrationOutLineAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        final int leftMargin = (int) getResources().getDimension(R.dimen.minute_rain_tip_x_start_padding);
        this.mIllustrationOutLineAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The outline and the fill are each rebuilt from a freshly interpolated point list
                // at the same fraction, which keeps the two paths aligned frame by frame.
                MinuteRainIllustration.this.mCurrentOutLinePath = MinuteRainDataFactor.getIllustrationOutLinePath(MinuteRainDataFactor.getIllustrationBezierLineArrByFraction(MinuteRainIllustration.this.mOldIllustrationOutLineArr, MinuteRainIllustration.this.mIllustrationOutLineArr, MinuteRainIllustration.this.mSelfHeight, animation.getAnimatedFraction()), MinuteRainIllustration.this.mSelfWidth, MinuteRainIllustration.this.mSelfHeight, MinuteRainIllustration.this.mBottomTickMarkLineHeight);
                MinuteRainIllustration.this.mFillPath = MinuteRainDataFactor.getIllustrationFillPath(MinuteRainDataFactor.getIllustrationBezierLineArrByFraction(MinuteRainIllustration.this.mOldIllustrationOutLineArr, MinuteRainIllustration.this.mIllustrationOutLineArr, MinuteRainIllustration.this.mSelfHeight, animation.getAnimatedFraction()), MinuteRainIllustration.this.mSelfWidth, MinuteRainIllustration.this.mSelfHeight, MinuteRainIllustration.this.mBottomTickMarkLineHeight, leftMargin);
                if (MinuteRainIllustration.this.mFillPath != null) {
                    // Closing the fill path joins its last point back to its first, giving a
                    // closed area for clipPath and the filled draw.
                    MinuteRainIllustration.this.mFillPath.close();
                }
                MinuteRainIllustration.this.invalidate();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so a wrap_content side takes the 920 by 190
        // default. An EXACTLY or UNSPECIFIED side keeps the result of super.onMeasure.
        if (wSpecMode == Integer.MIN_VALUE && hSpecMode == Integer.MIN_VALUE) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (wSpecMode == Integer.MIN_VALUE) {
            setMeasuredDimension(DEFAULT_WIDTH, hSpecSize);
        } else if (hSpecMode == Integer.MIN_VALUE) {
            setMeasuredDimension(wSpecSize, DEFAULT_HEIGHT);
        }
        this.mSelfWidth = getMeasuredWidth();
        this.mSelfHeight = getMeasuredHeight();
        // The plot area (height minus the bottom tick strip) is split into three bands. For
        // example, height 190 and a tick strip of 10 give an offset of 60.
        this.mVerticalOffset = (this.mSelfHeight - this.mBottomTickMarkLineHeight) / 3;
        if (this.mSelfHeight > 0) {
            // The fill gradient runs from the top line to the bottom of the plot area, with its
            // middle colour placed 43% of the way down. It is only built once a positive height is
            // known.
            LinearGradient gradient = new LinearGradient(0.0f, this.mTopLineHeight, 0.0f, (float) (this.mSelfHeight - this.mBottomTickMarkLineHeight), new int[]{this.mFillTopColor, this.mFillMiddleColor, this.mFillBottomColor}, new float[]{0.0f, 0.43f, 1.0f}, Shader.TileMode.CLAMP);
            this.mFillPaint.setShader(gradient);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        // Under RTL the canvas is mirrored about its horizontal centre, so the lines, icons and
        // curve are all drawn flipped without changing any coordinates.
        if (WeatherUtils.isRtlLayout()) {
            canvas.translate((float) this.mSelfWidth, 0.0f);
            canvas.scale(-1.0f, 1.0f);
        }
        // Draws four lines, at offsets 0, 1, 2 and 3 bands. With an offset of 60 they sit at
        // mTopLineHeight plus 0, 60, 120 and 180.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(0.0f, this.mTopLineHeight + ((float) (this.mVerticalOffset * i)), (float) this.mSelfWidth, this.mTopLineHeight + ((float) (this.mVerticalOffset * i)), this.mSplitLinePaint);
        }
        Bitmap rainIconBitmap = null;
        String[] rainIconUrls = getResources().getStringArray(R.array.minute_rain_icons);
        if (rainIconUrls != null) {
            int length = rainIconUrls.length;
            for (int i = 0; i < length; i++) {
                boolean isNeedLoadXfdrawable = false;
                try {
                    // Symbol engine icons are only used when there are at most three rows
                    if (PreferenceUtils.isSymbolEngineEnabled()) {
                        // Symbol-engine icons are indexed by the same row i in
                        // PreferenceUtils.extraIconResIds. The flag is set only when a
                        // non-recycled bitmap with positive width is produced, and any throwable
                        // falls back to resource icons.
                        if (3 >= length) {
                            final int iconResId = PreferenceUtils.extraIconResIds[i];
                            if (ImageLoader.isSupported(iconResId)) {
                                final int tintColor = this.mIsMinuteRainDetail ? ContextCompat.getColor(mContext, R.color.minute_detail_bottom_rain_icon) : ContextCompat.getColor(mContext, R.color.tip_x_text_color);
                                ImageRequest request = new ImageRequest();
                                request.symbolCode = iconResId;
                                request.size = PreferenceUtils.dpToPx(13.0f, this.mContext);
                                request.setColor(tintColor);
                                Object rainIconObject = ImageLoader.getInstance().load(this.mContext, request, false, true);
                                if (ImageLoader.getInstance().isLoaded(rainIconObject)) {
                                    int iconSize = PreferenceUtils.dpToPx(16, this.mContext);
                                    rainIconBitmap = ImageLoader.getInstance().toBitmap(iconSize, iconSize, rainIconObject);
                                    isNeedLoadXfdrawable = rainIconBitmap != null && !rainIconBitmap.isRecycled() && rainIconBitmap.getWidth() > 0;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    WeatherLog.errorWithThrowable("MinuteRainIllustration", "symbolRainIcon get exception!", th);
                    isNeedLoadXfdrawable = false;
                }
                if (!isNeedLoadXfdrawable) {
                    // Fallback path: the detail page and the normal page use different icon
                    // arrays. The typed array is obtained and recycled within the same iteration.
                    this.mMinuteRainArray = this.mIsMinuteRainDetail ? getResources().obtainTypedArray(R.array.minute_detail_bottom_rain_probability_icons) : getResources().obtainTypedArray(R.array.minute_rain_icons);
                    rainIconBitmap = WeatherUtils.loadIconBitmap(this.mMinuteRainArray.getResourceId(i, 0), this.mContext);
                    this.mMinuteRainArray.recycle();
                }
                this.mHalfTextHeightOffset = (float) (rainIconBitmap.getHeight() >> 1);
                // Each icon's top is placed at i bands minus half a band plus half the icon
                // height. For example, with an offset of 60, i = 1 and a 32 px icon, that gives 60
                // - 30 + 16 = 46.
                canvas.drawBitmap(rainIconBitmap, 0.0f, (((float) (this.mVerticalOffset * i)) - ((float) (this.mVerticalOffset >> 1))) + this.mHalfTextHeightOffset, this.mIconPaint);
            }
        }
        if (this.mCurrentOutLinePath != null) {
            int save = canvas.save();
            // The clip and draw filter are confined to an inner save, so the outline stroke drawn
            // afterwards is not clipped to the fill area.
            canvas.setDrawFilter(this.mDrawFilter);
            canvas.clipPath(this.mFillPath);
            canvas.drawPath(this.mFillPath, this.mFillPaint);
            canvas.restoreToCount(save);
            canvas.drawPath(this.mCurrentOutLinePath, this.mPaint);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Sets the data and rebuilds at once. If the width is still 0, the curve waits until
     * setIllustrationWidth supplies one.
     */
    public void setMinuteRainData(MinuteRainEntry minuteRainEntry) {
        this.mMinuteRainData = minuteRainEntry;
        updateBezierData();
    }

    public void setIllustrationWidth(int width) {
        // Only a positive width that differs from the current one triggers a rebuild, so repeated
        // calls with the same width do nothing.
        if (width > 0 && width != this.mSelfWidth) {
            this.mSelfWidth = width;
            if (this.mMinuteRainData != null && this.mMinuteRainData.getPrecipitationProbability() != null) {
                int tipLeftPadding = (int) getResources().getDimension(R.dimen.minute_rain_tip_x_start_padding);
                ArrayList<MinuteRainPoint> rainPoints = MinuteRainDataFactor.createIllustrationLineArr(this.mMinuteRainData.getPrecipitationProbability(), this.mSelfWidth, this.mSelfHeight - this.mBottomTickMarkLineHeight, tipLeftPadding);
                if (!MinuteRainDataFactor.judgeOutLineArrEquals(this.mIllustrationOutLineArr, rainPoints)) {
                    this.mOldIllustrationOutLineArr = MinuteRainDataFactor.getOldIllustrationLineArr(this.mIllustrationOutLineArr, this.mSelfWidth, this.mSelfHeight - this.mBottomTickMarkLineHeight);
                    this.mIllustrationOutLineArr = rainPoints;
                    if (this.mIllustrationOutLineAnim.isRunning()) {
                        this.mIllustrationOutLineAnim.cancel();
                    }
                    // Unlike data updates, a width change jumps straight to fraction 1.0 with no
                    // animation, after cancelling any running morph. postInvalidate lets this call
                    // come from off the UI thread.
                    this.mCurrentOutLinePath = MinuteRainDataFactor.getIllustrationOutLinePath(MinuteRainDataFactor.getIllustrationBezierLineArrByFraction(this.mOldIllustrationOutLineArr, this.mIllustrationOutLineArr, this.mSelfHeight, 1.0f), this.mSelfWidth, this.mSelfHeight, this.mBottomTickMarkLineHeight);
                    this.mFillPath = MinuteRainDataFactor.getIllustrationFillPath(MinuteRainDataFactor.getIllustrationBezierLineArrByFraction(this.mOldIllustrationOutLineArr, this.mIllustrationOutLineArr, this.mSelfHeight, 1.0f), this.mSelfWidth, this.mSelfHeight, this.mBottomTickMarkLineHeight, tipLeftPadding);
                    if (this.mFillPath != null) {
                        this.mFillPath.close();
                    }
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Beyond the split-line colour, mIsMinuteRainDetail also selects the icon tint and icon array
     * that onDraw uses.
     */
    public void setLineColor(boolean isMinuteRainDetail) {
        this.mIsMinuteRainDetail = isMinuteRainDetail;
        Context context = this.mContext;
        if (this.mIsMinuteRainDetail) {
            this.mSplitLineColor = context.getColor(R.color.minute_detail_split_line_color);
        } else {
            this.mSplitLineColor = context.getColor(R.color.default_split_line_color);
        }
        this.mLineColor = context.getColor(R.color.line_illustration_color);
        initTool(context, isMinuteRainDetail);
        invalidate();
    }

    private void updateBezierData() {
        if (this.mSelfWidth <= 0) {
            WeatherLog.debug("MinuteRainIllustration", "mSelfWidth=0, updateBezierData return");
        } else if (this.mMinuteRainData != null && this.mMinuteRainData.getPrecipitationProbability() != null) {
            // The smoothed list is written back into the entry, so calling this again with the
            // same entry smooths values that were already smoothed.
            ArrayList<Double> smoothedProbabilities = smoothWithSavitzkyGolay(this.mMinuteRainData.getPrecipitationProbability());
            this.mMinuteRainData.setPrecipitationProbability(smoothedProbabilities);
            int tipLeftPadding = (int) getResources().getDimension(R.dimen.minute_rain_tip_x_start_padding);
            ArrayList<MinuteRainPoint> rainPoints = MinuteRainDataFactor.createIllustrationLineArr(this.mMinuteRainData.getPrecipitationProbability(), this.mSelfWidth, this.mSelfHeight - this.mBottomTickMarkLineHeight, tipLeftPadding);
            // An unchanged point set skips both the animation and the repaint.
            if (!MinuteRainDataFactor.judgeOutLineArrEquals(this.mIllustrationOutLineArr, rainPoints)) {
                this.mOldIllustrationOutLineArr = MinuteRainDataFactor.getOldIllustrationLineArr(this.mIllustrationOutLineArr, this.mSelfWidth, this.mSelfHeight - this.mBottomTickMarkLineHeight);
                this.mIllustrationOutLineArr = rainPoints;
                if (this.mIllustrationOutLineAnim.isRunning()) {
                    this.mIllustrationOutLineAnim.cancel();
                }
                this.mIllustrationOutLineAnim.start();
                // The stroke gradient spans from the curve's highest point (smallest y) to its
                // lowest. With no points it spans the whole plot area instead.
                float[] minMaxYArr = findMinMaxPoint(rainPoints);
                if (minMaxYArr != null) {
                    updatePaint(minMaxYArr[1], minMaxYArr[0]);
                } else {
                    updatePaint((float) (this.mSelfHeight - this.mBottomTickMarkLineHeight), this.mTopLineHeight);
                }
                invalidate();
            }
        }
    }

    private void updatePaint(float y1, float y0) {
        // The gradient runs vertically from y0 to y1, and CLAMP extends the end colours beyond
        // that span.
        Shader shader = new LinearGradient(0.0f, y0, 0.0f, y1, new int[]{this.mLineTopColor, this.mLineBottomColor}, null, Shader.TileMode.CLAMP);
        this.mPaint.setShader(shader);
    }

    /**
     * Returns {minY, maxY} over all points, or null when the list is null or empty. Starting from
     * the first element lets a single point give min equal to max.
     */
    private float[] findMinMaxPoint(ArrayList<MinuteRainPoint> minuteRainPoints) {
        if (minuteRainPoints == null || minuteRainPoints.isEmpty()) {
            return null;
        }
        float min = minuteRainPoints.get(0).getPoxY();
        float max = minuteRainPoints.get(0).getPoxY();
        for (int i = 0; i < minuteRainPoints.size(); i++) {
            float pointY = minuteRainPoints.get(i).getPoxY();
            if (pointY < min) {
                min = pointY;
            }
            if (pointY > max) {
                max = pointY;
            }
        }
        return new float[]{min, max};
    }

    // 5-point Savitzky-Golay smoothing, mirrored at the edges and clamped to [0, 1]
    public ArrayList<Double> smoothWithSavitzkyGolay(ArrayList<Double> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return new ArrayList<>();
        }
        int length = arrayList.size();
        if (length < 5) {
            return new ArrayList<>(arrayList);
        }
        ArrayList<Double> smoothedList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            double smoothedValue = (((((-3.0d * getMirroredValue(arrayList, i - 2)) + (12.0d * getMirroredValue(arrayList, i - 1))) + (17.0d * arrayList.get(i).doubleValue())) + (12.0d * getMirroredValue(arrayList, i + 1))) + (-3.0d * getMirroredValue(arrayList, i + 2))) / 35.0d;
            smoothedList.add(Double.valueOf(Math.max(0.0d, Math.min(1.0d, smoothedValue))));
        }
        return smoothedList;
    }

    private double getMirroredValue(ArrayList<Double> data, int index) {
        int length = data.size();
        if (index < 0) {
            index = -index;
        } else if (index >= length) {
            // Reflects past the end without repeating the last element, using 2*length - index -
            // 2. For length 5, index 5 maps to 3 and index 6 maps to 2.
            index = (length - (index - length)) - 2;
        }
        // The clamps cover offsets that reflect past the opposite end, which only short lists
        // could reach.
        if (index < 0) {
            index = 0;
        }
        if (index >= length) {
            index = length - 1;
        }
        return data.get(index).doubleValue();
    }
}
