/*
 * Keeps a VShadowLayout's scale in step with an animator that carries property values named
 * "scaleX" and "scaleY", scaling about the view's centre on every frame.
 */
package ui.button;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VShadowLayout;

public final class ScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VShadowLayout view;

    public ScaleAnimListener(VShadowLayout view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        VShadowLayout layout;
        switch (kind) {
            case 0 -> {
                layout = view;
                // The pivot is taken from the current size on each frame, so a resize
                // mid-animation still scales about the centre; a width of 301 gives pivot 150.
                layout.setPivotX(layout.getWidth() >> 1);
                layout.setPivotY(layout.getHeight() >> 1);

                // getAnimatedValue returns null for a name the animator does not hold, and
                // unboxing that null into setScaleX throws.
                layout.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                layout.setScaleY((Float) animation.getAnimatedValue("scaleY"));

                layout.invalidate();
            }
            default -> {
                layout = view;
                layout.setPivotX(layout.getWidth() >> 1);
                layout.setPivotY(layout.getHeight() >> 1);

                layout.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                layout.setScaleY((Float) animation.getAnimatedValue("scaleY"));

                layout.invalidate();
            }
        }

    }
}
