/*
 * Turns an animated value v into a layout height for one of three views, chosen by mode: 0 shrinks
 * the fragment's bodyFeelView from size to 0, 1 grows it from 0 to size, and any other mode
 * shrinks the bannerLayout of a WeatherFragmentTask's fragment. The same layoutParams object is
 * changed and reapplied each frame, so it must belong to the view being resized.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class WeatherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    /**
     * Holds a WeatherFragment for modes 0 and 1 and a WeatherFragmentTask otherwise; a mismatch
     * makes the cast throw ClassCastException.
     */
    public final Object target;
    public final int size;
    public final ViewGroup.LayoutParams layoutParams;

    public WeatherAnimatorUpdateListener(Object target, int size, ViewGroup.LayoutParams layoutParams, int mode) {
        this.mode = mode;
        this.target = target;
        this.size = size;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = this.mode;
        ViewGroup.LayoutParams params = this.layoutParams;
        int targetSize = this.size;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                // Collapse the view height
                WeatherFragment collapsingFragment = (WeatherFragment) owner;
                float collapseRadius = WeatherFragment.cardCornerRadius;
                collapsingFragment.getClass();
                // For example, size 200 and v 0.25 give (1 - 0.25) * 200 = 150.
                params.height = (int) ((1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * ((float) targetSize));
                collapsingFragment.bodyFeelView.setLayoutParams(params);
                return;
            case 1:
                // Expand the view height
                WeatherFragment expandingFragment = (WeatherFragment) owner;
                float expandRadius = WeatherFragment.cardCornerRadius;
                expandingFragment.getClass();
                params.height = (int) (((float) targetSize) * ((Float) valueAnimator.getAnimatedValue()).floatValue());
                expandingFragment.bodyFeelView.setLayoutParams(params);
                return;
            default:
                WeatherFragmentTask weatherFragmentTask = (WeatherFragmentTask) owner;
                weatherFragmentTask.getClass();
                int height = (int) ((1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * ((float) targetSize));
                // Clamped to at least 1 px, so at v 1 the banner keeps a height of 1 instead of 0.
                if (height <= 0) {
                    height = 1;
                }
                params.height = height;
                weatherFragmentTask.fragment.bannerLayout.setLayoutParams(params);
                return;
        }
    }
}
