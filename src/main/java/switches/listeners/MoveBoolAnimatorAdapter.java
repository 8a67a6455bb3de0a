/*
 * Animator listener for a VMoveBoolButton whose kind picks which button fields are changed on
 * start, end and cancel. Kind 0 acts only when the animation stops, clearing the loadingColor tag,
 * clearing the ringEndColor tag when h1 is false, and restoring k0 and K. Kinds 1 and 2 set h1 on
 * start and clear it when the animation stops. Any other kind only sets K on start. Cancelling a
 * started Animator dispatches onAnimationCancel and then onAnimationEnd, so for kinds 1 and 2 the
 * end branch still runs after a cancel, including its possible g() call.
 */
package switches.listeners;

import android.animation.Animator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;
import app.expose.ViewExposeUtils;

public final class MoveBoolAnimatorAdapter implements Animator.AnimatorListener{
    public final int kind;
    public final VMoveBoolButton button;

    public MoveBoolAnimatorAdapter(VMoveBoolButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
        // Kind 1 copies R0 into T0 and kind 2 copies Q0 into S0, each only when a_2.w(r) returns
        // true; the return in kind 2 ends the method just as break would.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                this.button.h1 = true;
                if (com.torviria.widget.components.switches.a_2.w(this.button.r)) {
                    this.button.T0 = this.button.R0;
                    break;
                }
                break;
            case 2:
                this.button.h1 = true;
                if (com.torviria.widget.components.switches.a_2.w(this.button.r)) {
                    this.button.S0 = this.button.Q0;
                    return;
                }
                return;
            default:
                // Reached for every kind other than 0, 1 and 2.
                this.button.K = true;
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // In this class, h1 is set when a kind 1 or 2 animation starts and cleared when it
                // stops, so the ringEndColor tag is kept while such an animation is under way.
                if (!this.button.h1) {
                    VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                }
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, null);
                // k0 goes back to -90 here; MoveBoolLoadingUpdater kind 0 writes animated values
                // into the same field.
                this.button.k0 = -90.0f;
                this.button.K = false;
                break;
            case 1:
                this.button.h1 = false;
                this.button.b1.setInterpolator(this.button.N0);
                if (VLogUtils.sIsDebugOn) {
                    com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("off->on: onAnimationEnd,mChecked=").append(this.button.B).append(" needCallback=").append(this.button.i1).append(" mCallBackType="), this.button.P1, "vcomponents_6.0.2.1");
                }
                // Equivalent to: i1 is set and either isTouchExplorationEnabled(r) is true or P1
                // equals 1. With i1 false, g() is never called.
                if ((ViewExposeUtils.isTouchExplorationEnabled(this.button.r) && this.button.i1) || (this.button.i1 && this.button.P1 == 1)) {
                    this.button.g();
                }
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                break;
            case 2:
                this.button.h1 = false;
                // Kind 2 restores the interpolator of a1_3, where kind 1 restores the one on b1;
                // both are set to N0.
                this.button.a1_3.setInterpolator(this.button.N0);
                if (VLogUtils.sIsDebugOn) {
                    com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("on->off: onAnimationEnd,mChecked=").append(this.button.B).append(" needCallback=").append(this.button.i1).append(" mCallBackType="), this.button.P1, "vcomponents_6.0.2.1");
                }
                if ((ViewExposeUtils.isTouchExplorationEnabled(this.button.r) && this.button.i1) || (this.button.i1 && this.button.P1 == 1)) {
                    this.button.g();
                }
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
                if (!this.button.h1) {
                    VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                }
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, null);
                this.button.k0 = -90.0f;
                this.button.K = false;
                break;
            // Unlike the end branch, cancel neither resets the interpolator nor calls g().
            case 1:
                if (VLogUtils.sIsDebugOn) {
                    com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("off->on: onAnimationCancel,mChecked=").append(this.button.B).append(" needCallback=").append(this.button.i1).append(" mCallBackType="), this.button.P1, "vcomponents_6.0.2.1");
                }
                this.button.h1 = false;
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                break;
            case 2:
                if (VLogUtils.sIsDebugOn) {
                    com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("on->off: onAnimationCancel,mChecked=").append(this.button.B).append(" needCallback=").append(this.button.i1).append(" mCallBackType="), this.button.P1, "vcomponents_6.0.2.1");
                }
                this.button.h1 = false;
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, null);
                break;
            default:
                break;
        }
    }

}
