/*
 * Forwards each frame of a ValueAnimator into an AnimButton. The index given at construction picks
 * the button field that gets the frame's value. Index 1 or 2 reads a Float into the horizontal or
 * vertical scale field. Every other index reads an Integer colour, stores it and multiplies it
 * into the background drawable. The caller must pair the index with an animator that yields the
 * matching boxed type, or the cast fails on the first frame.
 */
package animation4;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.vivo.widget.common.AnimButton;

public final class ButtonTintListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed for the life of the listener, so one instance always updates the same property.
     */
    public final int methodIndex;
    public final AnimButton animButton;

    public ButtonTintListener(AnimButton animButton, int index) {
        this.methodIndex = index;
        this.animButton = animButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int integer;
        Drawable backgroundDrawable;
        switch (this.methodIndex) {
            case 0:
                integer = (Integer) valueAnimator.getAnimatedValue();
                animButton.currentColor = integer;
                backgroundDrawable = animButton.getBackground();
                // With no background, the colour is still recorded in currentColor but nothing is
                // tinted.
                if (backgroundDrawable != null) {
                    backgroundDrawable.setTint(integer);
                    backgroundDrawable.setTintMode(PorterDuff.Mode.MULTIPLY);
                    // The tinted drawable is assigned back as the background after the tint and
                    // mode change.
                    animButton.setBackground(backgroundDrawable);
                }
                break;
            case 1:
                animButton.currentScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 2:
                animButton.currentScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            // Same path as case 0, so indexes such as 3 or -1 also animate the colour.
            default:
                integer = (Integer) valueAnimator.getAnimatedValue();
                animButton.currentColor = integer;
                backgroundDrawable = animButton.getBackground();
                if (backgroundDrawable != null) {
                    backgroundDrawable.setTint(integer);
                    backgroundDrawable.setTintMode(PorterDuff.Mode.MULTIPLY);
                    animButton.setBackground(backgroundDrawable);
                }
                break;
        }

    }
}
