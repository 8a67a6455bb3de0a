/*
 * Applies an animator's "alpha" value to a button. For a Button with drawType 3 and white text, it
 * stores the value in fillAlpha instead of fading the whole root view.
 */
package ui.button;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.Button;

public final class ButtonAlphaView extends VButtonDelegate {

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.rootView instanceof Button && this.drawType == 3 && this.currentTextColor == Color.parseColor("#ffffff")) {
            this.fillAlpha = ((Float) animator.getAnimatedValue("alpha")).floatValue();
        } else {
            this.rootView.setAlpha(((Float) animator.getAnimatedValue("alpha")).floatValue());
        }

    }
}
