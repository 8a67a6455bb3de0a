/*
 * Brackets the city management enter or exit animation with an async trace section chosen by mode:
 * 0 traces the enter animation and any other value traces the exit. The begin in onAnimationStart
 * is matched by an end call in both onAnimationCancel and onAnimationEnd.
 */
package com.vivo.weather;

import android.animation.Animator;

import com.vivo.weather.utils.TraceUtils;

public final class CityManagementAnimatorListener implements Animator.AnimatorListener {
    public final int mode;

    public CityManagementAnimatorListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Ends the same section as onAnimationEnd, so a cancelled animation still closes its
        // trace.
        switch (this.mode) {
            case 0:
                TraceUtils.asyncTraceEnd("Anim:cityManagement_enter");
                return;
            default:
                TraceUtils.asyncTraceEnd("Anim:cityManagement_exit");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                TraceUtils.asyncTraceEnd("Anim:cityManagement_enter");
                return;
            default:
                TraceUtils.asyncTraceEnd("Anim:cityManagement_exit");
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                TraceUtils.asyncTraceBegin("Anim:cityManagement_enter");
                return;
            default:
                TraceUtils.asyncTraceBegin("Anim:cityManagement_exit");
                return;
        }
    }
}
