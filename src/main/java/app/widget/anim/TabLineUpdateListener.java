/*
 * Copies each frame of a tab indicator animator into the tab's progress and redraws the indicator.
 * Both branches do the same work, whatever the code.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.vivo.vivowidget.ButtomLineTextTab;

public final class TabLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int code;
    public final ButtomLineTextTab tab;

    public TabLineUpdateListener(ButtomLineTextTab tab, int code) {
        this.code = code;
        this.tab = tab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.code;
        if (i == 0) {
            // The value must be a Float. progress is also what TabLineAnimatorListener reads when
            // seeking, so it has to stay current.
            tab.progress = (Float) valueAnimator.getAnimatedValue();
            tab.updateIndicator();
        } else {
            tab.progress = (Float) valueAnimator.getAnimatedValue();
            tab.updateIndicator();
        }
    }
}
