/*
 * Drives each frame of the city manager item animation from the animated value v. It resizes
 * activity.enterItem from itemWidth and itemHeight toward the target view's measured size, and
 * scales its start and top margins from 0 toward the given values. It rescales the image to the
 * new width and, when colors holds two usable entries, blends the outline radius between them.
 * Each frame also updates the activity's unusedCount and unusedTime, which are used to log the
 * frame count and the gap since the previous frame.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.weather.utils.WeatherLog;

import outline.ThemeRadiusUtil;

public final class CityItemAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WeatherCityManagerActivity activity;
    public final View view;
    public final float startMargin;
    public final float topMargin;
    public final ImageView imageView;
    public final int[] colors;

    public CityItemAnimatorUpdateListener(WeatherCityManagerActivity activity, View view, float startMargin, float topMargin, ImageView imageView, int[] colors) {
        this.activity = activity;
        this.view = view;
        this.startMargin = startMargin;
        this.topMargin = topMargin;
        this.imageView = imageView;
        this.colors = colors;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WeatherCityManagerActivity cityManager = this.activity;
        // The counter and timestamp are fields on the activity, so every listener holding the same
        // activity shares them.
        cityManager.unusedCount++;
        WeatherLog.debug("WeatherCityManagerActivity", "main onAnimationUpdate: diff: " + (System.currentTimeMillis() - cityManager.unusedTime) + ", totalFrame: " + cityManager.unusedCount);
        cityManager.unusedTime = System.currentTimeMillis();
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View targetView = this.view;
        // Interpolate from the start size towards the target view's measured size
        int width = (int) (((float) cityManager.itemWidth) - (((float) (cityManager.itemWidth - targetView.getMeasuredWidth())) * floatValue));
        // Height follows the same rule as width; for example, itemWidth 400, measured 200 and v
        // 0.5 give 400 - 200 * 0.5 = 300.
        int height = (int) (((float) cityManager.itemHeight) - (((float) (cityManager.itemHeight - targetView.getMeasuredHeight())) * floatValue));
        // The params object is changed in place and then set back, so the item is laid out again
        // each frame.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cityManager.enterItem.getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = height;
        marginLayoutParams.setMarginStart((int) (this.startMargin * floatValue));
        marginLayoutParams.topMargin = (int) (this.topMargin * floatValue);
        cityManager.enterItem.setLayoutParams(marginLayoutParams);
        WeatherCityManagerActivity.scaleImageToWidth(this.imageView, width);
        int[] values = this.colors;
        // Either entry being -1 skips the radius step; for example, 40 and 20 at v 0.5 give 40 -
        // 20 * 0.5 = 30.
        if (values.length == 2 && values[0] != -1 && values[1] != -1) {
            ThemeRadiusUtil.getInstance().getClass();
            ThemeRadiusUtil.applyRoundOutline(cityManager.hostActivity, cityManager.enterItem, (int) (((float) values[0]) - (((float) (values[0] - values[1])) * floatValue)));
        }
    }
}
