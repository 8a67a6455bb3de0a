/*
 * One update listener whose mode fixes the target type. Mode 0 treats target as a PreviewActivity
 * and fades its primaryContent and fragmentContainer together with the animated float. Any other
 * mode treats target as a WeatherFragment and sets bannerLayout's height to the animated integer.
 * A target of the other type fails the cast at runtime.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ModeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public ModeAnimatorUpdateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
                PreviewActivity activity = (PreviewActivity) target;
                View view = activity.primaryContent;
                // Both views must exist, or neither alpha changes on that frame.
                if (view != null && activity.fragmentContainer != null) {
                    view.setAlpha(floatValue);
                    activity.fragmentContainer.setAlpha(floatValue);
                    break;
                }
                break;
            default:
                Object animatedValue = animator.getAnimatedValue();
                int i = 0;
                if (animatedValue instanceof Integer) {
                    i = ((Integer) animatedValue).intValue();
                }
                // The height is kept at 1 or more. For example, 0, -3 or any non-Integer value
                // gives 1, while 120 stays 120.
                if (i <= 0) {
                    i = 1;
                }
                WeatherFragment fragment = (WeatherFragment) target;
                ViewGroup.LayoutParams layoutParams = fragment.bannerLayout.getLayoutParams();
                layoutParams.height = i;
                fragment.bannerLayout.setLayoutParams(layoutParams);
                break;
        }
    }
}
