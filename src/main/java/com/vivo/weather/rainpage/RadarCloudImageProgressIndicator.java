/*
 * Drives a looping radar cloud playback from a horizontal time track and lets the user scrub it by
 * touch. A repeating 0-to-1 ValueAnimator slides a mask view across the track and passes the same
 * fraction to the RadarCloudImageContainer. Touch handling cancels the loop, maps the finger's x
 * to a progress fraction and an HH:mm label drawn in onDraw, and restarts the loop from the
 * released position. Track width, text position and time range are cached in fields set by layout
 * callbacks and setTimeIndicatorText. setRadarCloudImageContainer must be called before any touch
 * or animation frame, because both use the container without a null check.
 */
package com.vivo.weather.rainpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RadarCloudImageProgressIndicator extends RelativeLayout {
    private static final long DEFAULT_RADAR_CLOUD_IMAGE_ANIM_DURATION = 5000L;
    private static final String DEFAULT_TEMPLATE_TIME = "00:00";
    private static final int FPS = 30;
    private static final int REDUNDANCY = 2;
    private static final String TAG = "RadarCloudImageProgressIndicator";
    private static final int TIME_INDICATOR_CNT = 5;
    /**
     * Kept in a field so gainResources can register it again after releaseResources has removed
     * every update listener.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorListener;
    private ValueAnimator mCloudImageProgressValueAnimator;
    /**
     * End of the track's time range in epoch milliseconds, set by setTimeIndicatorText and used
     * for both the fixed labels and the scrub label.
     */
    private long mEndTime;
    /**
     * Horizontal center in pixels where onDraw places the scrub label; both touch handling and
     * animator frames write it.
     */
    private int mLastPoxX;
    private Paint mPaint;
    private RadarCloudImageContainer mRadarCloudImageContainer;
    private View mRadarCloudProgressIndicatorMask;
    private int mSelfHeight;
    /**
     * Track width used for every position-to-progress conversion; it stays zero until
     * onSizeChanged or onWindowFocusChanged runs.
     */
    private int mSelfWidth;
    private long mStartTime;
    private Paint mStockPaint;
    /**
     * Pixel width of the "00:00" template text, used to keep the scrub label fully inside the
     * track.
     */
    private int mTemplateTimeWidth;
    private int mTextCenterPositionY;
    private RelativeLayout mTimeIndicator1;
    private TextView[] mTimeIndicators;
    private long animDuration = DEFAULT_RADAR_CLOUD_IMAGE_ANIM_DURATION;
    /**
     * Wall-clock time of the last processed animation frame, or -1 so that the next frame is
     * processed without waiting.
     */
    private long mLastUpdate = -1;
    /**
     * Label drawn while the finger is down; it is recomputed on every dispatched touch event.
     */
    private String mLastShouldShowTimeText = "";
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw shows the scrub label only
     * while it is set.
     */
    private boolean mIsTimeShowFlag = false;
    /**
     * Set by startCloudImageAnim and cleared by pauseCloudImageAnim; it decides whether releasing
     * a touch restarts the loop.
     */
    private boolean mIsCloudImageAnimStartFlag = false;
    private boolean mIsInScrollView = false;
    private boolean mIsLayoutRTL = false;

    public RadarCloudImageProgressIndicator(Context context) {
        this(context, null);
    }

    public RadarCloudImageProgressIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadarCloudImageProgressIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mTimeIndicators = new TextView[5];
        this.mIsLayoutRTL = WeatherUtils.isRtlLayout();
        // A ViewGroup skips onDraw by default, so this flag must be cleared for the scrub label to
        // be painted.
        setWillNotDraw(false);
        initTool();
    }

    /**
     * Clamps x to [0, mSelfWidth]; an in-range value is negated in right-to-left layouts so the
     * mask moves leftward. For example, RTL with x 300 gives -300.
     */
    private float calMaskPosX(float posX) {
        if (posX < 0.0f) {
            return 0.0f;
        }
        int selfWidth = this.mSelfWidth;
        if (posX > selfWidth) {
            return (float) selfWidth;
        }
        return this.mIsLayoutRTL ? -posX : posX;
    }

    /**
     * Splits the range into four equal steps with integer division, which drops any remainder, and
     * formats the time for the given step. Example: start 0 and end 7,200,000 ms give a 1,800,000
     * ms step, so index 2 is 3,600,000 ms, one hour after start.
     */
    private String calculateCurrentIndexTime(int index) {
        long startTime = this.mStartTime;
        return getIndicatorTime(((long) index) * ((this.mEndTime - startTime) / 4) + startTime);
    }

    /**
     * Clamps a touch x to the track so that progress fractions stay between 0 and 1. For example,
     * with width 800, x -20 gives 0 and x 850 gives 800.
     */
    private double calculateInRangePosition(double position) {
        if (position < 0.0d) {
            return 0.0d;
        }
        int selfWidth = this.mSelfWidth;
        if (position > ((double) selfWidth)) {
            return (double) ((float) selfWidth);
        }
        return position;
    }

    private int dp2px(int dp) {
        return (int) ((((float) dp) * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Ascent is negative and descent positive, so subtracting their mean moves the baseline down
     * and centers the glyphs on y. For example, ascent -30 and descent 8 put the baseline at y +
     * 11. Empty text, or a null canvas or paint, draws nothing.
     */
    public static void drawTextCenter(Canvas canvas, String text, float x, float y, Paint paint) {
        if (!TextUtils.isEmpty(text) && canvas != null && paint != null) {
            canvas.drawText(text, x, y - ((paint.descent() + paint.ascent()) / 2.0f), paint);
        }
    }

    private void initTool() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        this.mPaint.setColor(getResources().getColor(R.color.white));
        this.mPaint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.radar_gray_point_text_size));
        TextSizeUtils.limitPaintFontSize(getContext(), this.mPaint, 4);
        this.mStockPaint = new Paint();
        this.mStockPaint.setStrokeWidth(2.0f);
        this.mStockPaint.setAntiAlias(true);
        this.mStockPaint.setStyle(Paint.Style.STROKE);
        this.mStockPaint.setTextAlign(Paint.Align.CENTER);
        this.mStockPaint.setColor(getResources().getColor(R.color.color_00000000));
        this.mStockPaint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.radar_gray_point_text_size));
        TextSizeUtils.limitPaintFontSize(getContext(), this.mStockPaint, 4);
        // Infinite repeat with linear interpolation turns the animated fraction into a
        // constant-speed loop across the track; its length follows getDuration and setDuration.
        this.mCloudImageProgressValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mCloudImageProgressValueAnimator.setRepeatCount(-1);
        this.mCloudImageProgressValueAnimator.setInterpolator(new LinearInterpolator());
        this.mCloudImageProgressValueAnimator.setDuration(getDuration());
        this.mAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Throttle updates to roughly 30 frames per second
                if (RadarCloudImageProgressIndicator.this.mLastUpdate == -1 || System.currentTimeMillis() - RadarCloudImageProgressIndicator.this.mLastUpdate >= 33) {
                    RadarCloudImageProgressIndicator.this.mLastUpdate = System.currentTimeMillis();
                    RadarCloudImageProgressIndicator radarCloudImageProgressIndicator = RadarCloudImageProgressIndicator.this;
                    // Example: width 800 and fraction 0.25 put the label center and the mask at
                    // 200 px.
                    radarCloudImageProgressIndicator.mLastPoxX = (int) (((float) radarCloudImageProgressIndicator.mSelfWidth) * valueAnimator.getAnimatedFraction());
                    RadarCloudImageProgressIndicator.this.mRadarCloudProgressIndicatorMask.setTranslationX(RadarCloudImageProgressIndicator.this.calMaskPosX((float) RadarCloudImageProgressIndicator.this.mLastPoxX));
                    RadarCloudImageProgressIndicator.this.mRadarCloudImageContainer.updateRadarCloudImage((double) valueAnimator.getAnimatedFraction());
                }
            }
        };
        // Clearing mLastUpdate on start, cancel and end lets the first frame after any restart
        // pass the throttle at once.
        this.mCloudImageProgressValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                RadarCloudImageProgressIndicator.this.mLastUpdate = -1;
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                RadarCloudImageProgressIndicator.this.mLastUpdate = -1;
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                RadarCloudImageProgressIndicator.this.mLastUpdate = -1;
            }
        });
        this.mCloudImageProgressValueAnimator.addUpdateListener(this.mAnimatorListener);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // ACTION_DOWN shows the scrub label and ACTION_UP or ACTION_CANCEL hides it; other actions
        // such as ACTION_MOVE leave the flag as it is.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                this.mIsTimeShowFlag = false;
            }
        } else {
            this.mIsTimeShowFlag = true;
        }
        // Stops the loop while the finger drags, so animator frames do not overwrite the scrubbed
        // position.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.mCloudImageProgressValueAnimator.isRunning()) {
            this.mCloudImageProgressValueAnimator.cancel();
        }
        // On release, seeks to the play time matching the finger's x before starting, so the loop
        // continues from there. Example: duration 5000 ms, width 800 and x 200 seek to 1250 ms.
        // This is skipped when the loop was paused through pauseCloudImageAnim.
        if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.mIsCloudImageAnimStartFlag) {
            ValueAnimator valueAnimator = this.mCloudImageProgressValueAnimator;
            double duration = (double) getDuration();
            double touchPosition = calculateInRangePosition((double) motionEvent.getX());
            double selfWidth = (double) this.mSelfWidth;
            valueAnimator.setCurrentPlayTime((long) (duration * (touchPosition / selfWidth)));
            this.mCloudImageProgressValueAnimator.start();
        }
        // Keeps the label center half a template width from either edge. For example, width 800
        // and template width 60 limit it to [30, 770].
        if (((float) (this.mTemplateTimeWidth >> 1)) > motionEvent.getX()) {
            this.mLastPoxX = this.mTemplateTimeWidth >> 1;
        } else if (motionEvent.getX() > ((float) (this.mSelfWidth - (this.mTemplateTimeWidth >> 1)))) {
            this.mLastPoxX = this.mSelfWidth - (this.mTemplateTimeWidth >> 1);
        } else {
            this.mLastPoxX = (int) motionEvent.getX();
        }
        // Progress uses x clamped only to the track, not to the label margin, so the image and the
        // time follow the finger to the very edges. Example: x 400 on width 800 over a two-hour
        // range gives progress 0.5 and a label one hour after start.
        double progress = calculateInRangePosition((double) motionEvent.getX()) / ((double) this.mSelfWidth);
        this.mRadarCloudImageContainer.updateRadarCloudImage(progress);
        long startTime = this.mStartTime;
        double timeSpan = (double) (this.mEndTime - startTime);
        this.mLastShouldShowTimeText = getIndicatorTime((long) ((progress * timeSpan) + ((double) startTime)));
        // In RTL the distance is measured from the right edge before calMaskPosX negates it. For
        // example, width 800 and x 200 translate the mask by -600.
        if (this.mIsLayoutRTL) {
            this.mRadarCloudProgressIndicatorMask.setTranslationX(calMaskPosX(this.mSelfWidth - motionEvent.getX()));
        } else {
            this.mRadarCloudProgressIndicatorMask.setTranslationX(calMaskPosX(motionEvent.getX()));
        }
        // Redraws so onDraw shows or hides the label for the new state.
        invalidate();
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Pairs with releaseResources by registering the update listener again. The loop only starts
     * when playback is wanted, data exists and the network is available.
     */
    public void gainResources(boolean playing, boolean hasData) {
        ValueAnimator valueAnimator = this.mCloudImageProgressValueAnimator;
        if (valueAnimator != null) {
            valueAnimator.addUpdateListener(this.mAnimatorListener);
            if (playing && hasData && NetUtils.isNetworkAvailable(getContext())) {
                this.mCloudImageProgressValueAnimator.start();
            }
        }
    }

    public long getDuration() {
        return this.animDuration;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // The stroke paint draws first so the filled text sits on top of its outline.
        if (this.mIsTimeShowFlag) {
            drawTextCenter(canvas, this.mLastShouldShowTimeText, (float) this.mLastPoxX, (float) this.mTextCenterPositionY, this.mStockPaint);
            drawTextCenter(canvas, this.mLastShouldShowTimeText, (float) this.mLastPoxX, (float) this.mTextCenterPositionY, this.mPaint);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // The label views are stored in order from start to end, and setTimeIndicatorText fills
        // them by this index.
        this.mTimeIndicator1 = (RelativeLayout) findViewById(R.id.time_indicator1);
        this.mTimeIndicators[0] = (TextView) findViewById(R.id.time_indicator_text1);
        this.mTimeIndicators[1] = (TextView) findViewById(R.id.time_indicator_text3);
        this.mTimeIndicators[2] = (TextView) findViewById(R.id.center_time_indicator_text);
        this.mTimeIndicators[3] = (TextView) findViewById(R.id.time_indicator_text4);
        this.mTimeIndicators[4] = (TextView) findViewById(R.id.time_indicator_text5);
        this.mRadarCloudProgressIndicatorMask = findViewById(R.id.radar_cloud_progress_indicator_mask);
        for (TextView textView : this.mTimeIndicators) {
            TextSizeUtils.limitTextViewFontSize(getContext(), textView, 5);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Inside a scroll view, asks ancestors not to intercept while a gesture runs and withdraws
        // that request on ACTION_UP. This view itself never intercepts, so its children still
        // receive events.
        if (!this.mIsInScrollView) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
            return false;
        }
        requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Track width is four widths of the first label cell, matching the four equal time steps
        // between the labels.
        this.mSelfWidth = this.mTimeIndicator1.getMeasuredWidth() * 4;
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consuming every event keeps the gesture routed here after ACTION_DOWN, so
        // dispatchTouchEvent sees the moves and the release.
        return true;
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read again here, once the label row and the mask have been measured; the text
        // metrics use the paints built in initTool.
        this.mSelfWidth = this.mTimeIndicator1.getMeasuredWidth() * 4;
        this.mSelfHeight = getMeasuredHeight();
        Rect rect = new Rect();
        this.mStockPaint.getTextBounds(DEFAULT_TEMPLATE_TIME, 0, 5, rect);
        this.mTemplateTimeWidth = rect.width();
        // The label center sits halfway down the height not taken by the mask, then moves down by
        // the top-margin dimension.
        this.mTextCenterPositionY = (this.mSelfHeight - this.mRadarCloudProgressIndicatorMask.getMeasuredHeight()) >> 1;
        this.mTextCenterPositionY += getResources().getDimensionPixelSize(R.dimen.radar_gray_point_text_margin_top);
    }

    public void pauseCloudImageAnim() {
        WeatherLog.debug(TAG, "pauseCloudImageAnim");
        this.mIsCloudImageAnimStartFlag = false;
        // Pausing keeps the animator started, so startCloudImageAnim later resumes it instead of
        // restarting from zero.
        this.mCloudImageProgressValueAnimator.pause();
    }

    public void releaseResources() {
        WeatherLog.debug(TAG, "releaseResources");
        ValueAnimator valueAnimator = this.mCloudImageProgressValueAnimator;
        if (valueAnimator != null) {
            // Ending fires onAnimationEnd, which resets the throttle. Removing the update
            // listeners stops mask and image updates until gainResources adds the listener back.
            valueAnimator.end();
            this.mCloudImageProgressValueAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Applies to the running animator and to the seek position computed at touch release.
     */
    public void setDuration(long duration) {
        this.animDuration = duration;
        this.mCloudImageProgressValueAnimator.setDuration(duration);
    }

    public void setIsInScrollView(boolean inScrollView) {
        this.mIsInScrollView = inScrollView;
    }

    public void setRadarCloudImageContainer(RadarCloudImageContainer radarCloudImageContainer) {
        this.mRadarCloudImageContainer = radarCloudImageContainer;
    }

    /**
     * Needs the label views found in onFinishInflate; the stored range is also used for the scrub
     * label.
     */
    public void setTimeIndicatorText(long startTime, long endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        for (int i = 0; i < 5; i++) {
            this.mTimeIndicators[i].setText(calculateCurrentIndexTime(i));
        }
    }

    public void startCloudImageAnim() {
        WeatherLog.debug(TAG, "startCloudImageAnim");
        this.mIsCloudImageAnimStartFlag = true;
        // isStarted stays true while paused, so a paused loop resumes from its position and only a
        // stopped one starts anew.
        if (this.mCloudImageProgressValueAnimator.isStarted()) {
            this.mCloudImageProgressValueAnimator.resume();
        } else {
            this.mCloudImageProgressValueAnimator.start();
        }
    }

    /**
     * Formats as 24-hour HH:mm in the device's default time zone and locale. A new formatter on
     * each call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    public static String getIndicatorTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
