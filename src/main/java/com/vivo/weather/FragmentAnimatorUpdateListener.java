/*
 * Forwards each frame of a value animator to the fragment's title controller. The mode picks alpha
 * or offset, and whether the animated value is used as is or inverted. Modes 0 and 1 pass the
 * value directly, while mode 2 and every other mode pass 1 minus it, so the same animator can run
 * a property forward or backward.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;

public final class FragmentAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final int mode;
    public final ToolbarClickHandler host;

    public FragmentAnimatorUpdateListener(ToolbarClickHandler toolbarClickHandler,int mode) {
        this.mode=mode;
        this.host=toolbarClickHandler;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float. Any other type fails the cast.
        switch (this.mode){
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WeatherFragment weatherFragment = this.host.fragment;
                weatherFragment.titleController.updateAlpha(floatValue, weatherFragment.alphaView);
                return;
            case 1:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WeatherFragment weatherFragment2 = this.host.fragment;
                weatherFragment2.titleController.updateOffset(floatValue2, weatherFragment2.offsetView);
                return;
            case 2:
                // Inverted: an animated value of 0.25 gives alpha 0.75, so a 0→1 animator fades
                // the title from 1 down to 0.
                float floatValue3 = 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WeatherFragment weatherFragment3 = this.host.fragment;
                weatherFragment3.titleController.updateAlpha(floatValue3, weatherFragment3.alphaView);
                return;
            default:
                // Every mode other than 0–2 lands here and drives the offset in reverse.
                float floatValue4 = 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WeatherFragment weatherFragment4 = this.host.fragment;
                weatherFragment4.titleController.updateOffset(floatValue4, weatherFragment4.offsetView);
                return;
        }
    }
}
