/*
 * Runs minute-rain work for a WeatherFragment, chosen by mode. Mode 0 either refreshes the
 * minute-rain view directly or, when bodyFeelView exists but is not shown, plays an animation that
 * scales and fades in bannerAnchorView while growing bodyFeelView's height. It then posts a mode 1
 * instance to the illustration, but only if the fragment has an illustration and at least one
 * non-zero precipitation probability. Any other mode hands the fragment's minuteRainEntry to the
 * illustration.
 */
package com.vivo.weather;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.vivo.weather.rainpage.MinuteRainEntry;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;

public final class MinuteRainRunnable implements Runnable {
    public final int mode;
    public final WeatherFragment fragment;

    public MinuteRainRunnable(WeatherFragment weatherFragment, int mode) {
        this.mode = mode;
        this.fragment = weatherFragment;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        WeatherFragment weatherFragment = this.fragment;
        switch (currentMode) {
            case 0:
                // A missing or already shown bodyFeelView needs no entrance animation, so only the
                // content is updated.
                if (weatherFragment.bodyFeelView == null || weatherFragment.bodyFeelView.isShown()) {
                    weatherFragment.updateMinuteRainView();
                } else {
                    WeatherLog.debug("WeatherFragment", "playShowMinuteRainViewAnim" + weatherFragment.bodyFeelView.isShown());
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(weatherFragment.bannerAnchorView, View.SCALE_X, new float[]{0.5f, 1.0f});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(weatherFragment.bannerAnchorView, View.SCALE_Y, new float[]{0.5f, 1.0f});
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(weatherFragment.bannerAnchorView, View.ALPHA, new float[]{0.0f, 1.0f});
                    scaleX.setDuration(666);
                    scaleY.setDuration(666);
                    // Alpha ends at 166 ms while scale and height run for 666 ms, so the banner is
                    // fully opaque early in the scale-up.
                    alpha.setDuration(166);
                    ValueAnimator heightAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    heightAnimator.setDuration(666);
                    // Larger font levels use the taller target height
                    int dimensionPixelSize = (weatherFragment.activity == null || TextSizeUtils.getFontLevel(weatherFragment.activity) <= 5) ? weatherFragment.getResources().getDimensionPixelSize(2131166504) : weatherFragment.getResources().getDimensionPixelSize(2131166505);
                    // Mode 1 of WeatherAnimatorUpdateListener sets bodyFeelView's height to the
                    // chosen size times the animated value, growing it from 0.
                    heightAnimator.addUpdateListener(new WeatherAnimatorUpdateListener(weatherFragment, dimensionPixelSize, weatherFragment.bodyFeelView.getLayoutParams(), 1));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY, alpha, heightAnimator);
                    animatorSet.addListener(new WeatherFragmentAnimatorListener(weatherFragment, 0));
                    // Interpolators are created once and kept on the fragment, so repeated runs
                    // reuse them.
                    if (weatherFragment.pathInterpolator == null) {
                        weatherFragment.pathInterpolator = new PathInterpolator(0.25f, 1.0f, 0.25f, 1.0f);
                    }
                    if (weatherFragment.linearInterpolator == null) {
                        weatherFragment.linearInterpolator = new LinearInterpolator();
                    }
                    scaleX.setInterpolator(weatherFragment.pathInterpolator);
                    scaleY.setInterpolator(weatherFragment.pathInterpolator);
                    alpha.setInterpolator(weatherFragment.linearInterpolator);
                    heightAnimator.setInterpolator(weatherFragment.pathInterpolator);
                    animatorSet.start();
                }
                // This check runs after either branch above, so the illustration data is queued
                // whether or not the animation played.
                if (weatherFragment.minuteRainIllustration != null) {
                    MinuteRainEntry minuteRainEntry = weatherFragment.minuteRainEntry;
                    if (minuteRainEntry != null && minuteRainEntry.getPrecipitationProbability() != null && minuteRainEntry.getPrecipitationProbability().size() > 0) {
                        int size = minuteRainEntry.getPrecipitationProbability().size();
                        // Only set the data when some probability is non-zero
                        for (int index = 0; index < size; index++) {
                            if (0.0d != minuteRainEntry.getPrecipitationProbability().get(index).doubleValue()) {
                                // Posting defers setMinuteRainData until the view's message queue
                                // runs it, and the first non-zero value is enough to stop the
                                // loop.
                                weatherFragment.minuteRainIllustration.post(new MinuteRainRunnable(weatherFragment, 1));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Reached through the post in mode 0, which has already checked
                // minuteRainIllustration for null.
                weatherFragment.minuteRainIllustration.setMinuteRainData(weatherFragment.minuteRainEntry);
                return;
        }
    }
}
