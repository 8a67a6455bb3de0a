/*
 * Feeds each frame of a float ValueAnimator into one edge of a VPageIndicatorImp, either V or W,
 * and then redraws it. Which edge moves depends on the reverse flag fixed at construction and on
 * a0, which is read on every frame.
 */
package app.pageindicator.listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.adsdk.ads.splash.LogLineUtils;

public final class WormAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPageIndicatorImp indicator;
    public final boolean reverse;

    public WormAnimatorListener(VPageIndicatorImp imp, boolean isReverse) {
        this.reverse = isReverse;
        this.indicator = imp;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; an int animator would fail this cast.
        float rectValue = (float) animator.getAnimatedValue();
        VPageIndicatorImp imp = this.indicator;
        boolean isReverse = this.reverse;
        // When a0 and reverse are equal, V gets the value, and when they differ, W does. For
        // example, a0 true with reverse true sets V.
        if (imp.a0) {
            if (isReverse) {
                imp.V = rectValue;
            } else {
                imp.W = rectValue;
            }
        } else if (isReverse) {
            imp.W = rectValue;
        } else {
            imp.V = rectValue;
        }
        imp.invalidate();
        if (VPageIndicatorImp.DEBUG) {
            StringBuilder message = new StringBuilder("createWormAnimator, onAnimationUpdate, rectValue = ");
            message.append(rectValue).append(", isWormRightSide = ").append(imp.a0).append(", isReverse = ")
                    .append(isReverse).append(", mWormRectStart = ").append(imp.V).append(", mWormRectEnd = ");
            LogLineUtils.r(message, imp.W, "vpageindicator_6.0.0.8");
        }
    }
}
