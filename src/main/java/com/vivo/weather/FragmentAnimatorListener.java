/*
 * Serves two fragment animations, chosen by type. For type 0 a cancel sets the lottie view back to
 * scale 1 and alpha 1, so a cancelled animation does not leave it at an in-between size or
 * opacity. For type 1 the end of the animation hides the minute view. Every other type and
 * callback only logs or calls the base adapter.
 */
package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.weather.utils.WeatherLog;

public final class FragmentAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final WeatherFragment fragment;

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationCancel(animator);
                WeatherLog.debug("WeatherFragment", "playRainIconShow onAnimationCancel");
                WeatherFragment weatherFragment = this.fragment;
                if (weatherFragment.lottieAnimationView != null) {
                    weatherFragment.lottieAnimationView.setScaleX(1.0f);
                    weatherFragment.lottieAnimationView.setScaleY(1.0f);
                    weatherFragment.lottieAnimationView.setAlpha(1.0f);
                    return;
                }
                return;
            default:
                WeatherLog.debug("WeatherFragment", "playHideMinuteAnim onAnimationCancel");
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                WeatherLog.debug("WeatherFragment", "playHideMinuteAnim onAnimationEnd");
                super.onAnimationEnd(animator);
                float dayViewAnimStatus = WeatherFragment.mDefaultDayViewTopPaddingAnim;
                this.fragment.hideMinuteView();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    public FragmentAnimatorListener(WeatherFragment weatherFragment, int type) {
        super();

        this.type = type;
        this.fragment = weatherFragment;
    }
}
