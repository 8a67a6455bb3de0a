/*
 * A panel for minute-level precipitation with a title, an illustration view and a time axis of
 * labels. onFinishInflate looks up the children, sets fonts and text sizes, and picks the axis
 * labels by screen size. setData fills the title and shows the illustration and axis only for
 * qualifying rain; otherwise it hides them. networkError replaces the title and blanks the labels,
 * and a later setData with rain restores them. The child fields are set only in onFinishInflate,
 * so setData and networkError need inflation to have finished.
 */
package com.vivo.weather.rainpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.weather.R;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;

public class MinuteRainFallContainerIndex extends LinearLayout {
    /**
     * Set in onFinishInflate and null until then.
     */
    public TextView mMinuteRainTitle;
    public MinuteRainIllustration mMinuteRainIllustration;

    private TextView mBottomNow;
    private TextView mInOneHour;
    private TextView mInTwoHour;
    private TextView aHalfHoursTextView;
    private TextView oneAndAHalfHourTextView;
    /**
     * The last entry given to setData; in the shown code only isRainFall reads it, right after it
     * is stored.
     */
    private MinuteRainEntry mMinuteRainData;
    private ConstraintLayout mTimeAxis;

    public MinuteRainFallContainerIndex(Context context) {
        this(context, null);
    }

    public MinuteRainFallContainerIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No child lookup happens here; that waits for onFinishInflate.
     */
    public MinuteRainFallContainerIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Gives the largest value in the list, starting from 0.0, so a null or empty list gives 0.0
     * and negatives never raise it; for example [0.02, 0.1, 0.05] gives 0.1.
     */
    private Double getMaxPercent(ArrayList<Double> minuteRainList) {
        Double max = 0.0;
        if (minuteRainList == null || minuteRainList.size() == 0) {
            return max;
        }
        for (int i = 0; i < minuteRainList.size(); i++) {
            if (max < minuteRainList.get(i)) {
                max = minuteRainList.get(i);
            }
        }
        return max;
    }

    /**
     * Only the illustration and axis collapse; the title keeps its text.
     */
    private void hide() {
        mMinuteRainIllustration.setVisibility(GONE);
        mTimeAxis.setVisibility(GONE);
    }

    /**
     * Returns true at the first probability that is not exactly 0.0; a null entry, a null list or
     * an empty list gives false.
     */
    public boolean isRainFall(MinuteRainEntry minuteRainData) {
        if (minuteRainData != null && minuteRainData.getPrecipitationProbability() != null &&
                minuteRainData.getPrecipitationProbability().size() > 0) {
            for (int i = 0; i < minuteRainData.getPrecipitationProbability().size(); i++) {
                if (0.0 !=  minuteRainData.getPrecipitationProbability().get(i)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mMinuteRainTitle = (TextView) findViewById(R.id.minute_rain_fall_text);
        Context context = getContext();
        if (context != null) {
            // Only the title gets this call; the axis labels get their sizes below.
            TextSizeUtils.applyTextSize(context, mMinuteRainTitle, 5);
        }
        mBottomNow = (TextView) findViewById(R.id.minute_rain_bottom_now_text);
        mInOneHour = (TextView) findViewById(R.id.minute_rain_in_one_hour_text);
        mInTwoHour = (TextView) findViewById(R.id.minute_rain_in_two_hour_text);
        mMinuteRainIllustration  = (MinuteRainIllustration) findViewById(R.id.minute_rain_illustration);
        aHalfHoursTextView = findViewById(R.id.minute_rain_after_thirty_minute_text);
        oneAndAHalfHourTextView = findViewById(R.id.minute_rain_after_one_hour_thirty_minute_text);

        WeatherUtils.applyFont(mMinuteRainTitle, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mBottomNow, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mInOneHour, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mInTwoHour, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(aHalfHoursTextView, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(oneAndAHalfHourTextView, "system/fonts/DroidSansFallbackMonster.ttf", 700);

        mTimeAxis = (ConstraintLayout) findViewById(R.id.time_axis);

        // Small screens show the two half-hour labels, so the axis has five labels, all at size
        // mode 5; otherwise those two labels are removed from layout.
        if (WeatherUtils.isSmallScreen()) {
            aHalfHoursTextView.setVisibility(VISIBLE);
            oneAndAHalfHourTextView.setVisibility(VISIBLE);
            TextSizeUtils.applyTextSizeMode(mContext, aHalfHoursTextView, 5);
            TextSizeUtils.applyTextSizeMode(mContext, oneAndAHalfHourTextView, 5);
            TextSizeUtils.applyTextSizeMode(mContext, mBottomNow, 5);
            TextSizeUtils.applyTextSizeMode(mContext, mInOneHour, 5);
            TextSizeUtils.applyTextSizeMode(mContext, mInTwoHour, 5);
        } else {
            aHalfHoursTextView.setVisibility(GONE);
            oneAndAHalfHourTextView.setVisibility(GONE);
            if(WeatherUtils.isSmallScreen()){
                TextSizeUtils.applyTextSizeMode(mContext, mBottomNow, 6);
                TextSizeUtils.applyTextSizeMode(mContext, mInOneHour, 6);
                TextSizeUtils.applyTextSizeMode(mContext, mInTwoHour, 6);
            }
        }

    }

    public void setData(MinuteRainEntry minuteRainData) {
        if (minuteRainData == null) {
            return;
        }
        mMinuteRainData = minuteRainData;
        // The full description wins; the short one is used only when the full one is empty, and if
        // both are empty the title keeps its earlier text.
        if (!TextUtils.isEmpty(minuteRainData.getDescription())) {
            mMinuteRainTitle.setText(minuteRainData.getDescription());
        } else if (!TextUtils.isEmpty(minuteRainData.getShortDescription())) {
            mMinuteRainTitle.setText(minuteRainData.getShortDescription());
        }
        Double maxPercent = getMaxPercent(minuteRainData.getPrecipitationProbability());
        // Both tests must pass: for [0, 0.05, 0.04] isRainFall is true but the max 0.05 is under
        // 0.063, so the panel hides; for [0, 0.07] it shows.
        if (isRainFall(mMinuteRainData) && maxPercent != null && maxPercent >= 0.063) {
            mMinuteRainIllustration.setVisibility(VISIBLE);
            mTimeAxis.setVisibility(VISIBLE);
            // networkError hid the time labels; a later answer with rain shows them again.
            mBottomNow.setVisibility(VISIBLE);
            mInOneHour.setVisibility(VISIBLE);
            mInTwoHour.setVisibility(VISIBLE);
            // Defer until the illustration has been laid out
            mMinuteRainIllustration.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the method argument captured by the Runnable, not the field.
                    mMinuteRainIllustration.setMinuteRainData(minuteRainData);
                }
            });
        } else {
            hide();
        }
    }

    /**
     * id is a string resource shown as the title. INVISIBLE keeps each label's space, so the axis
     * does not reflow. The illustration gets an empty entry, and its visibility and the axis's
     * stay unchanged.
     */
    public void networkError(int id) {
        mMinuteRainTitle.setText(id);
        mBottomNow.setVisibility(View.INVISIBLE);
        mInOneHour.setVisibility(View.INVISIBLE);
        mInTwoHour.setVisibility(View.INVISIBLE);
        mMinuteRainIllustration.setMinuteRainData(new MinuteRainEntry());
    }
    /**
     * The axis and illustration take their margins separately, so labels meant to line up under
     * the illustration need both calls.
     */
    public void setRainFallTimeAxisStartAndEndMargin(int startMargin, int endMargin){
        WeatherUtils.setHorizontalMargins(mTimeAxis, startMargin, endMargin);
    }
    public void setRainIllustrationStartAndEndMargin(int startMargin, int endMargin){
        WeatherUtils.setHorizontalMargins(mMinuteRainIllustration, startMargin, endMargin);
    }
}
