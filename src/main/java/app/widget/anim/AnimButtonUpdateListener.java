/*
 * Feeds ValueAnimator frames into an AnimButton, with the code choosing what is animated: 1 is
 * scale x, 2 is scale y, and 0 or any other code is the background tint color. Color frames store
 * the value in startColor and tint the current background in MULTIPLY mode, so the color
 * multiplies the drawable's own colors instead of replacing them.
 */
package app.widget.anim;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.vivo.vivowidget.AnimButton;

public final class AnimButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimButton button;
    public final int code;

    public AnimButtonUpdateListener(AnimButton animButton, int code) {
        this.code = code;
        this.button = animButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.code) {
            case 0:
                // The animated value must be an Integer, as from ofArgb or ofInt; a Float animator
                // would throw ClassCastException here.
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                this.button.startColor = intValue;
                Drawable normalTintedBackground = this.button.getBackground();
                // With no background, startColor still updates but nothing is tinted.
                if (normalTintedBackground != null) {
                    normalTintedBackground.setTint(intValue);
                    normalTintedBackground.setTintMode(PorterDuff.Mode.MULTIPLY);
                    this.button.setBackground(normalTintedBackground);
                    return;
                }
                return;
            case 1:
                // Scale frames are only stored on the button; this listener does not apply them to
                // the view.
                this.button.startScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            case 2:
                this.button.startScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            // Behaves exactly like case 0.
            default:
                int intValue2 = (Integer) valueAnimator.getAnimatedValue();
                this.button.startColor = intValue2;
                Drawable normalTintedBackground2 = this.button.getBackground();
                if (normalTintedBackground2 != null) {
                    normalTintedBackground2.setTint(intValue2);
                    normalTintedBackground2.setTintMode(PorterDuff.Mode.MULTIPLY);
                    this.button.setBackground(normalTintedBackground2);
                    return;
                }
                return;
        }
    }
}
