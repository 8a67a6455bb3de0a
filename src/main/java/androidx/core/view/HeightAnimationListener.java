package androidx.core.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animation of a view (kind 2, the home ad card while it shows): the layout height follows
 * the animated fraction of the card's full height, then wraps its content again.
 */
public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object a;
    public final int b;
    public final ViewGroup.LayoutParams c;
    public int d = -1;

    public HeightAnimationListener(Object obj, int i, ViewGroup.LayoutParams layoutParams) {
        this.a = obj;
        this.b = i;
        this.c = layoutParams;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        View view = (View) this.a;
        if (this.c == null) {
            return;
        }
        if (this.d < 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.d = view.getMeasuredHeight();
        }
        float fraction = (Float) animator.getAnimatedValue();
        this.c.height = fraction >= 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.d * fraction);
        view.setLayoutParams(this.c);
    }
}
