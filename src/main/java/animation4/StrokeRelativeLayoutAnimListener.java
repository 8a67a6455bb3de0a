package animation4;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeRelativeLayout;

/**
 * Copies each Float frame of a ValueAnimator into the AnimStrokeRelativeLayout's animated stroke
 * width, then invalidates the layout for a redraw. The index is kept, but every value takes the
 * same path.
 */
public final class StrokeRelativeLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int methodIndex;
    public final AnimStrokeRelativeLayout layout;

    public StrokeRelativeLayoutAnimListener(AnimStrokeRelativeLayout animStrokeRelativeLayout, int index) {
        this.methodIndex = index;
        this.layout = animStrokeRelativeLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both branches do the same work, so any index behaves as 0.
        switch (this.methodIndex) {
            case 0:
                layout.animStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                layout.invalidate();
                break;
            default:
                layout.animStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                layout.invalidate();
                break;
        }
    }
}
