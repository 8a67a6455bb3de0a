/*
 * Drives one horizontal edge of the scrollbar's thumb view from a running ValueAnimator. On each
 * frame the animated Integer becomes the thumb's left edge when edge is 0, and its right edge for
 * any other value.
 */
package app.scrollbar;

import android.animation.ValueAnimator;

/** 动画更新监听器：把动画值设置为 thumb 的 left 或 right */
public final class EdgeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int edge;

    public final ScrollController scrollbar;

    public EdgeUpdateListener(ScrollController scrollbar, int edge) {
        this.edge = edge;
        this.scrollbar = scrollbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        int v = (Integer) anim.getAnimatedValue();
        switch (edge) {
            case 0 -> scrollbar.thumbView.setLeft(v);
            default -> scrollbar.thumbView.setRight(v);
        }
    }
}
