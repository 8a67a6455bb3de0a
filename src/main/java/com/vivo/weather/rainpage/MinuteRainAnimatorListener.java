/*
 * Adapts a ValueAnimator update callback onto one of two static MinuteRainActivity handlers,
 * picked by the action index fixed at construction. Each frame passes the stored activity, the
 * stored flag and the animator itself.
 */
package com.vivo.weather.rainpage;

import android.animation.ValueAnimator;

// 按 action 序号把动画更新分发给 MinuteRainActivity
public final class MinuteRainAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final MinuteRainActivity activity;
    public final boolean flag;

    public MinuteRainAnimatorListener(MinuteRainActivity activity, boolean flag, int action) {
        this.action = action;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0 selects the first handler; every other value, negatives included, falls through
        // to the second.
        switch (this.action) {
            case 0:
                MinuteRainActivity.onFirstAnimatorUpdate(this.activity, this.flag, valueAnimator);
                return;
            default:
                MinuteRainActivity.onSecondAnimatorUpdate(this.activity, this.flag, valueAnimator);
                return;
        }
    }
}
