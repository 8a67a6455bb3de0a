/*
 * Turns animator frames into drawing offsets on a ScrollNumberView. Mode 0 slides the old and new
 * text vertically, and any other mode stores the width-change progress. Both branches write the
 * view's Y fields and then invalidate it, so the view redraws with the new values.
 */
package com.vivo.weather.widget;

import android.animation.ValueAnimator;

public final class ScrollNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final ScrollNumberView view;

    public ScrollNumberUpdateListener(final ScrollNumberView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animateValue) {
        switch (mode) {
            case 0:
                // The new text sits one view height above the old text when increasing and one
                // height below when decreasing. With value 20 and height 60, increasing gives old
                // 20 and new -40, and decreasing gives old -20 and new 40.
                if (view.isIncreasing) {
                    view.oldTextY = (float) animateValue.getAnimatedValue();
                    view.newTextY = view.oldTextY - view.getHeight();
                } else {
                    view.oldTextY = -(float) animateValue.getAnimatedValue();
                    view.newTextY = view.oldTextY + view.getHeight();
                }
                view.invalidate();
                break;
            default:
                view.progress = (float) animateValue.getAnimatedValue();
                // During growth both texts are held still: the old text at 0 and the new text one
                // full height off.
                if (view.isGrowing) {
                    view.oldTextY = 0;
                    if (view.isIncreasing) {
                        view.newTextY = -view.getHeight();
                    } else {
                        view.newTextY = view.getHeight();
                    }
                }
                view.invalidate();
        }
    }
}
