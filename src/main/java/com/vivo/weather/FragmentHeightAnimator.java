/*
 * Turns each frame of a float animation into a new layout height for one of two fragments. Mode 0
 * resizes the weather page's dailyRecyclerView2, and any other mode resizes the city-add screen's
 * hotCityGridContainer. The animated value must be a Float.
 */
package com.vivo.weather;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vivo.weather.utils.WeatherUtils;

import cityadd.CityAddFragment;

public final class FragmentHeightAnimator implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Fragment fragment;
    public final float scale;
    public final int baseHeight;

    public FragmentHeightAnimator(Fragment fragment, float scale, int baseHeight, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.scale = scale;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
        switch (mode) {
            case 0: {
                float fraction = (Float) animation.getAnimatedValue();
                // The full height range is scaled: scale 1, maxHeight 800, minHeight 300 and
                // fraction 0.5 give 250, so a baseHeight of 600 becomes 350 while isExpanded is
                // set.
                float delta = scale * (WeatherUtils.maxHeight - WeatherUtils.minHeight) * fraction;
                WeatherFragment weatherFragment = (WeatherFragment) fragment;
                // Shrinks from baseHeight while the later days fold (isExpanded) and grows while
                // they unfold. The cast truncates toward zero.
                int newHeight = (int) (weatherFragment.isExpanded ? baseHeight - delta : baseHeight + delta);
                ViewGroup.LayoutParams params = weatherFragment.dailyRecyclerView2.getLayoutParams();
                params.height = newHeight;
                weatherFragment.dailyRecyclerView2.setLayoutParams(params);
                break;
            }
            default: {
                float fraction = (Float) animation.getAnimatedValue();
                // Here scale is an absolute pixel span: scale 200 at fraction 0.25 moves 50
                // pixels, shrinking from baseHeight while loadingFlag is set and growing
                // otherwise.
                float delta = scale * fraction;
                CityAddFragment cityAddFragment = (CityAddFragment) fragment;
                int newHeight = (int) (cityAddFragment.loadingFlag ? baseHeight - delta : baseHeight + delta);
                ViewGroup.LayoutParams params = cityAddFragment.hotCityGridContainer.getLayoutParams();
                params.height = newHeight;
                cityAddFragment.hotCityGridContainer.setLayoutParams(params);
                break;
            }
        }
    }
}
