/*
 * Copies each animator frame into one of a BbkMoveBoolButton's three progress values: code 0 sets
 * on, code 1 sets off, and any other code sets extra. It then refreshes the button in its current
 * style.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.vivo.vivowidget.BbkMoveBoolButton;

public final class BoolButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BbkMoveBoolButton button;
    public final int code;

    public BoolButtonUpdateListener(BbkMoveBoolButton boolMoveButton, int code) {
        this.code = code;
        this.button = boolMoveButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.code) {
            case 0:
                // The animated value must be a Float. The style flag is read on every frame, so a
                // style change during a run takes effect on the next frame.
                this.button.onProgress = (Float)valueAnimator.getAnimatedValue();
                if(button.alternateStyle) button.refreshAlternateStyle();
                else button.refreshNormalStyle();
                break;
            case 1:
                this.button.offProgress = (Float)valueAnimator.getAnimatedValue();
                if(button.alternateStyle) button.refreshAlternateStyle();
                else button.refreshNormalStyle();
                break;
            default:
                this.button.extraProgress = (Float)valueAnimator.getAnimatedValue();
                if(button.alternateStyle) button.refreshAlternateStyle();
                else button.refreshNormalStyle();
                break;
        }
    }
}
