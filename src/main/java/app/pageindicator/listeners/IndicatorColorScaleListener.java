/*
 * Copies each frame of a ValueAnimator into a VPageIndicatorImp's drawing fields and then redraws
 * it. Type 1 reads four named animated values into the fade colours and scale radii. Every other
 * type, 0 included, uses the single animated value as an alpha with touchColor to produce
 * touchDrawColor.
 */
package app.pageindicator.listeners;

import android.animation.ValueAnimator;

import androidx.fragment.app.LogStringUtils;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.adsdk.ads.splash.LogLineUtils;

public final class IndicatorColorScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPageIndicatorImp indicator;
    public final int type;

    public IndicatorColorScaleListener(final VPageIndicatorImp indicator, final int type) {
        this.type = type;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        switch (type) {
            case 0:
                // Reads touchColor without changing it, so every frame derives touchDrawColor from
                // the same base colour rather than from the previous frame.
                indicator.touchDrawColor = VPageIndicatorImp.withAlpha(indicator.touchColor, (int) animator.getAnimatedValue());
                indicator.invalidate();
                break;
            case 1:
                // These names must match the property names the animator was built with; an
                // unknown name yields null. FADE values are cast to Integer and SCALE values to
                // Float.
                final Integer fade = (Integer) animator.getAnimatedValue("FADE");
                final Integer fadeReverse = (Integer) animator.getAnimatedValue("FADE_REVERSE");
                final Float scale = (Float) animator.getAnimatedValue("SCALE");
                final Float scaleReverse = (Float) animator.getAnimatedValue("SCALE_REVERSE");
                indicator.fadeColor = fade;
                indicator.fadeReverseColor = fadeReverse;
                indicator.scaleRadius = scale;
                indicator.scaleReverseRadius = scaleReverse;
                indicator.invalidate();
                // The log string is built only when DEBUG is true.
                if (VPageIndicatorImp.DEBUG) {
                    final StringBuilder message = new StringBuilder("mScaleValueAnimator, onAnimationUpdate, mFadeColor = ");
                    LogStringUtils.o(indicator.fadeColor, message, ", mFadeReverseColor = ");
                    LogStringUtils.o(indicator.fadeReverseColor, message, ", mScaleRadius = ");
                    LogLineUtils.r(message.append(indicator.scaleRadius).append(", mScaleReverseRadius = "), indicator.scaleReverseRadius,
                            "vpageindicator_6.0.0.8");
                }
                break;
            default:
                // Same as type 0, so any unknown type falls back to the touch-colour fade.
                indicator.touchDrawColor = VPageIndicatorImp.withAlpha(indicator.touchColor, (int) animator.getAnimatedValue());
                indicator.invalidate();
                break;
        }
    }
}
