/*
 * Applies each frame of a ValueAnimator to a field of an AnimLinearLayout, chosen by a fixed
 * index. Indexes 0 and 5 take an Integer colour, store it and apply it as a single-colour
 * background tint in MULTIPLY mode. Index 1, and any index not listed, takes a Float stroke width
 * and invalidates the view. Indexes 2, 3 and 4 only store a Float into the start scale X, start
 * scale Y or start alpha fields, with no redraw requested here. The animator's value type must
 * match the index, or the cast throws.
 */
package animation4;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimLinearLayout;

public final class LinearLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int methodIndex;
    public final AnimLinearLayout layout;

    public LinearLayoutAnimListener(AnimLinearLayout animLinearLayout, int index) {
        this.methodIndex = index;
        this.layout = animLinearLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int integer;
        AnimLinearLayout linearLayout;
        switch (this.methodIndex) {
            case 0: {
                integer = (Integer) valueAnimator.getAnimatedValue();
                linearLayout = layout;
                linearLayout.currentColor = integer;
                // ColorStateList.valueOf gives the same colour for every view state, so pressed or
                // disabled states get no separate tint.
                linearLayout.setBackgroundTintList(ColorStateList.valueOf(integer));
                linearLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            }
            case 1:
                linearLayout = layout;
                linearLayout.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // invalidate asks for a redraw so the new width shows on screen; without it the
                // field changes but nothing repaints.
                linearLayout.invalidate();
                break;
            case 2:
                // Only stored; unlike the stroke width, these three values trigger no invalidate
                // in this listener.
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
                linearLayout = layout;
                linearLayout.currentColor = integer;
                linearLayout.setBackgroundTintList(ColorStateList.valueOf(integer));
                linearLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            // Same as case 1, so 6 or a negative index animates the stroke width.
            default:
                linearLayout = layout;
                linearLayout.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                linearLayout.invalidate();
                break;
        }
    }
}
