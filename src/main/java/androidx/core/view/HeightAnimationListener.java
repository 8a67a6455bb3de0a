package androidx.core.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animation of a view (kind 2, the home ad card while it shows): the layout height follows
 * the animated fraction of the card's full height, then wraps its content again.
 */
public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;
    public final ViewGroup.LayoutParams layoutParams;
    public int fullHeight = -1;

    public HeightAnimationListener(Object target, int kind, ViewGroup.LayoutParams layoutParams) {
        this.target = target;
        this.kind = kind;
        this.layoutParams = layoutParams;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        View view = (View) this.target;
        if (this.layoutParams == null) {
            return;
        }
        if (this.fullHeight < 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.fullHeight = view.getMeasuredHeight();
        }
        float fraction = (Float) animator.getAnimatedValue();
        this.layoutParams.height = fraction >= 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.fullHeight * fraction);
        view.setLayoutParams(this.layoutParams);
    }
}
