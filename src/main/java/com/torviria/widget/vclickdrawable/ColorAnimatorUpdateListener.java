/*
 * Copies each animated value of a colour ValueAnimator into the owner's colour drawable and
 * requests a redraw, so the tint follows the animation frame by frame. Both modes do the same
 * work, and unknown modes fall through to case 0.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.ValueAnimator;

/**
 * click动画更新回调
 */
public final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final ClickSelectorDrawable owner;


    public ColorAnimatorUpdateListener(ClickSelectorDrawable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode){
            default:
            case 0:
                // The cast requires the animator to produce Integer colour values; any other value
                // type throws here.
                int colorFIn = (int) animation.getAnimatedValue();
                owner.mColorDrawale.setColor(colorFIn);
                owner.invalidateDrawable(owner.mColorDrawale);
                break;
            case 1:
                int colorFOut = (int) animation.getAnimatedValue();
                owner.mColorDrawale.setColor(colorFOut);
                owner.invalidateDrawable(owner.mColorDrawale);
                break;
        }

    }
}
