/*
 * Runs once per frame of the exit card animation, using the animated float f to blend between the
 * city card's layout and the activity's target layout. It grows dismissItem from cityView's
 * measured size to targetWidth and targetHeight, shrinks its start and top margins to zero and
 * fades the card in with alpha f. It also rescales the wallpaper to the new width and blends the
 * outline radius. Each frame logs the gap since the previous frame through the activity's shared
 * counters.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.utils.WeatherLog;
import outline.ThemeRadiusUtil;

public final class CityExitAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WeatherCityManagerActivity activity;
    public final ConstraintLayout cardLayout;
    public final View cityView;
    /**
     * Holds two values: index 1 is used at f=0 and index 0 at f=1. A -1 in either slot, or any
     * length other than 2, turns the outline step off.
     */
    public final int[] colorRange;
    public final float startMargin;
    public final float topOffset;
    public final ImageView imageView;

    public CityExitAnimatorUpdateListener(WeatherCityManagerActivity activity, ConstraintLayout cardLayout, CityItem cityView, float startMargin, float topOffset, ImageView imageView, int[] colorRange) {
        this.activity = activity;
        this.cardLayout = cardLayout;
        this.cityView = cityView;
        this.startMargin = startMargin;
        this.topOffset = topOffset;
        this.imageView = imageView;
        this.colorRange = colorRange;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        WeatherCityManagerActivity activity = this.activity;
        activity.unusedCount++;
        WeatherLog.debug("WeatherCityManagerActivity", "exit onAnimationUpdate: diff: " + (System.currentTimeMillis() - activity.unusedTime) + ", totalFrame: " + activity.unusedCount);
        activity.unusedTime = System.currentTimeMillis();
        float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
        this.cardLayout.setAlpha(floatValue);
        View view = this.cityView;
        // Linear blend; for example, a measured width of 300, a targetWidth of 1080 and f=0.5 give
        // 300 + 780*0.5 = 690.
        int measuredWidth = (int) (((activity.targetWidth - view.getMeasuredWidth()) * floatValue) + view.getMeasuredWidth());
        int measuredHeight = (int) (((activity.targetHeight - view.getMeasuredHeight()) * floatValue) + view.getMeasuredHeight());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.dismissItem.getLayoutParams();
        layoutParams.width = measuredWidth;
        layoutParams.height = measuredHeight;
        // The margins run from their full offsets at f=0 down to 0 at f=1. For example,
        // startMargin 40 at f=0.25 gives 30.
        float f = 1.0f - floatValue;
        layoutParams.setMarginStart((int) (this.startMargin * f));
        layoutParams.topMargin = (int) (this.topOffset * f);
        activity.dismissItem.setLayoutParams(layoutParams);
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // The scale is the width ratio plus 0.05, for example 690/1080 + 0.05 ≈ 0.689. The
            // step is skipped when no drawable is set, which avoids dividing by a missing
            // intrinsic width.
            float intrinsicWidth = ((float) measuredWidth / drawable.getIntrinsicWidth()) + 0.05f;
            imageView.setScaleX(intrinsicWidth);
            imageView.setScaleY(intrinsicWidth);
        }
        int[] colorArr = this.colorRange;
        if (colorArr.length == 2 && colorArr[0] != -1 && colorArr[1] != -1) {
            ThemeRadiusUtil.getInstance().getClass();
            // The radius is blended the same way as the size. For example, with values [8, 24] at
            // f=0.5 it becomes 24 + (8-24)*0.5 = 16.
            ThemeRadiusUtil.applyRoundOutline(activity.hostActivity, activity.dismissItem, (int) ((colorArr[0] - colorArr[1]) * floatValue + colorArr[1]));
        }
    }
}
