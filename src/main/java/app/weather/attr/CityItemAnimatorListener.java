/*
 * Copies each frame's animated value into a CityItem's base scale, with the axis chosen by the
 * type code fixed at construction.
 */
package app.weather.attr;

import android.animation.ValueAnimator;

import com.vivo.weather.citymanager.CityItem;

public final class CityItemAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final CityItem item;

    /**
     * Types 0 and 2 write baseScaleX, while type 1 and every other value write baseScaleY. The
     * animated value must be a Float, as produced by ValueAnimator.ofFloat, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        CityItem cityItem = this.item;
        switch (type) {
            case 0:
                cityItem.baseScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            case 1:
                cityItem.baseScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            case 2:
                cityItem.baseScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            default:
                cityItem.baseScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
        }
    }

    public CityItemAnimatorListener(CityItem cityItem, int type) {
        this.type = type;
        this.item = cityItem;
    }
}
