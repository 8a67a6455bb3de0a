/*
 * Clears a SunMoonRiseView busy flag when an animation ends or is cancelled. Index 0 clears
 * sunAnimating and any other index clears moonAnimating, so one class serves both the sun and the
 * moon.
 */
package com.vivo.weather.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SunMoonAnimatorListener extends AnimatorListenerAdapter {
    public final int index;
    public final SunMoonRiseView riseView;

    public SunMoonAnimatorListener(SunMoonRiseView riseView,int index) {
        super();

        this.index = index;
        this.riseView = riseView;
    }


    @Override
    public final void onAnimationCancel(Animator animator) {

        int index = this.index;
        SunMoonRiseView riseView = this.riseView;

        // A cancelled Animator also receives onAnimationEnd, so the flag is cleared twice; setting
        // it to false again is harmless.
        switch (index) {
            case 0:

                super.onAnimationCancel(animator);
                riseView.sunAnimating = false;

                break;
            default:

                super.onAnimationCancel(animator);
                riseView.moonAnimating = false;

                break;
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        int index = this.index;
        SunMoonRiseView riseView = this.riseView;

        switch (index) {
            case 0:

                super.onAnimationEnd(animator);
                riseView.sunAnimating = false;

                break;
            default:

                super.onAnimationEnd(animator);
                riseView.moonAnimating = false;

                break;
        }
    }


}
