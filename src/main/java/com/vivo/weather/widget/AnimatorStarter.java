/*
 * Runnable that starts the held AnimatorSet when it runs, so the start can be posted to a queue;
 * the type field picks a branch, and every branch calls start.
 */
package com.vivo.weather.widget;

import android.animation.AnimatorSet;

public final class AnimatorStarter implements Runnable {
    public final int type;
    public final AnimatorSet animatorSet;

    public AnimatorStarter(AnimatorSet animatorSet, int type) {
        this.type = type;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.animatorSet.start();
                return;
            default:
                this.animatorSet.start();
                return;
        }
    }
}
