/*
 * Routes each ValueAnimator frame into an AnimRelativeLayout field picked by the index fixed at
 * construction. Indexes 0 and 5 treat the value as an Integer colour, record it and set it as a
 * single-colour background tint multiplied over the background. Index 1 and every unlisted index
 * set the Float stroke width and then invalidate so it is redrawn. Indexes 2 to 4 store a Float
 * into start scale X, start scale Y or start alpha without requesting a redraw. A mismatched
 * animator value type fails with a cast exception.
 */
package animation4;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimRelativeLayout;

public final class RelativeLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int methodIndex;
    public final AnimRelativeLayout layout;

    public RelativeLayoutAnimListener(AnimRelativeLayout animRelativeLayout, int index) {
        this.methodIndex = index;
        this.layout = animRelativeLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int integer;
        AnimRelativeLayout animRelativeLayout;
        switch (this.methodIndex) {
            case 0:
                integer = (Integer) valueAnimator.getAnimatedValue();
                animRelativeLayout = layout;
                animRelativeLayout.currentColor = integer;
                // One colour for all states, so state changes do not alter the tint while it is
                // applied.
                animRelativeLayout.setBackgroundTintList(ColorStateList.valueOf(integer));
                animRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                layout.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Redraw request; the new width is stored before invalidate so the next draw can
                // see it.
                layout.invalidate();
                break;
            case 2:
                // Stored only, with no invalidate from this listener.
                layout.startScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 3:
                layout.startScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 4:
                layout.startAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 5:
                integer = (Integer) valueAnimator.getAnimatedValue();
                animRelativeLayout = layout;
                animRelativeLayout.currentColor = integer;
                animRelativeLayout.setBackgroundTintList(ColorStateList.valueOf(integer));
                animRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            // Duplicates case 1: any index outside 0 to 5 animates the stroke width.
            default:
                layout.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                layout.invalidate();
                break;
        }
    }
}
