/*
 * Applies a ValueAnimator's value to a VModalActivity, and kind picks the effect. Kind 1 fades
 * modalContainer and its material alpha. Any kind other than 0, 1 or 2 does the same fade and also
 * sets the window dim from that value.
 */
package fenladex;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.fenladex.VModalActivity;

public final class ModalActivityUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final VModalActivity activity;
    public final int kind;

    public ModalActivityUpdateListener(VModalActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        VModalActivity vmActivity = activity;
        switch (kind) {
            case 0:
                int  tmp = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                break;
            case 1:
                float alphaShow = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                vmActivity.modalContainer.setAlpha(alphaShow);
                VBlurUtils.setMaterialAlpha(vmActivity.modalContainer, alphaShow);
                break;
            case 2:
                int tmpH = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                break;
            default:
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The dim is 0.4 of the value, so a value running from 0 to 1 takes the dim from 0
                // to 0.4 as the container fades in; at 0.5 the dim is 0.2.
                vmActivity.getWindow().setDimAmount(progress * 0.4f);
                vmActivity.modalContainer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                VBlurUtils.setMaterialAlpha(vmActivity.modalContainer, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
        }
    }
}
