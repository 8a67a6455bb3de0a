package app.lorvovio;

import android.animation.ValueAnimator;

/**
 * Update listener of the tips bubble's animators. Kind 0: the show animation (0 to 1) grows the
 * bubble out of its arrow, fading it in as it scales from 0.8 to full size.
 */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorvoVioWindow window;
    public final int kind;

    public AnimatorUpdateListener(LorvoVioWindow window, int kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        window.contentView.setAlpha(value);
        window.contentView.setScaleX(0.8f + 0.2f * value);
        window.contentView.setScaleY(0.8f + 0.2f * value);
    }
}
