/*
 * Animator update listener for a VMoveBoolButton that copies each animated value into a button
 * field chosen by kind, then redraws or calls e(). Kind 0 writes k0, which MoveBoolAnimatorAdapter
 * kind 0 later resets. Kind 1 and the default branch read the value named loadingAlpha into q0 and
 * derive r0 and x1 from it. Kinds 2, 3 and 4 write S0, T0 and m1. The default branch stores r0 in
 * the loadingColor tag, and kind 1 then prefers that tag over s0 or t0 as its base color until the
 * tag is cleared.
 */
package switches.listeners;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

public final class MoveBoolLoadingUpdater implements ValueAnimator.AnimatorUpdateListener{
    public final int kind;
    public final VMoveBoolButton button;
    public MoveBoolLoadingUpdater(VMoveBoolButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                this.button.k0 = (Float) animation.getAnimatedValue();
                this.button.invalidate();
                break;
            case 1:
                // The animator must hold a value named loadingAlpha; getAnimatedValue(String)
                // returns null for a name it does not hold.
                this.button.q0 = (Float) animation.getAnimatedValue("loadingAlpha");
                // The base color for r0 is the loadingColor tag when present, otherwise s0 when B
                // is false or t0 when B is true; the tag must be an Integer or the cast fails.
                if (!this.button.B) {
                    if (VViewUtils.getTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0) == null) {
                        this.button.r0 = VMoveBoolButton.h(this.button.s0, this.button.q0);
                    } else {
                        this.button.r0 = VMoveBoolButton.h((Integer)VViewUtils.getTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0), this.button.q0);
                    }
                } else {
                    // x1 and its ringEndColor tag change only while h1 is false; while h1 is set,
                    // the tag keeps its earlier value.
                    if (!this.button.h1) {
                        this.button.x1 = VMoveBoolButton.d(this.button.q0, this.button.X0, this.button.u0);
                        VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, this.button.x1);
                    }
                    if (VViewUtils.getTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0) == null) {
                        this.button.r0 = VMoveBoolButton.h(this.button.t0, this.button.q0);
                    } else {
                        this.button.r0 = VMoveBoolButton.h((Integer)VViewUtils.getTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0), this.button.q0);
                    }
                }
                this.button.invalidate();
                break;
            case 2:
                this.button.S0 = (Float) animation.getAnimatedValue();
                // Kinds 2 to 4 never call invalidate directly; e() runs only when l1 is set.
                if (this.button.l1) {
                    this.button.e();
                    break;
                }
                break;
            case 3:
                this.button.T0 = (Float) animation.getAnimatedValue();
                if (this.button.l1) {
                    this.button.e();
                    break;
                }
                break;
            case 4:
                this.button.m1 = (Float) animation.getAnimatedValue();
                if (this.button.l1) {
                    this.button.e();
                    break;
                }
                break;

            default:
                // 更新加载过程透明度
                this.button.q0 = (Float) animation.getAnimatedValue("loadingAlpha");
                // Unlike kind 1, this ignores any existing loadingColor tag, always starts from s0
                // or t0, and updates x1 whenever B is set, regardless of h1.
                if (this.button.B) {
                    this.button.x1 = VMoveBoolButton.d(this.button.q0, this.button.X0, this.button.u0);
                    VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, this.button.x1);
                    this.button.r0 = VMoveBoolButton.h(this.button.t0, this.button.q0);
                } else {
                    this.button.r0 = VMoveBoolButton.h(this.button.s0, this.button.q0);
                }
                // Storing r0 lets later kind 1 updates reuse this color until
                // MoveBoolAnimatorAdapter kind 0 clears the tag.
                VViewUtils.setTag(this.button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, this.button.r0);
                this.button.invalidate();
                break;

        }
    }

}
