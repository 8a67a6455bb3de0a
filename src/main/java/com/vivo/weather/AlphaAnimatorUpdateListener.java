/*
 * Fades three views together: on each animation frame it sets the same alpha, one minus the
 * animated value, on the constraint layout, the linear layout and the image view.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ConstraintLayout constraintLayout;
    public final LinearLayout linearLayout;
    public final ImageView imageView;

    public AlphaAnimatorUpdateListener(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView) {
        this.constraintLayout = constraintLayout;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float or the cast throws. A value of 0.25 gives alpha 0.75,
        // so 0 shows the views fully and 1 hides them.
        float alpha = 1.0f - (float) animation.getAnimatedValue();
        constraintLayout.setAlpha(alpha);
        linearLayout.setAlpha(alpha);
        imageView.setAlpha(alpha);
    }
}
