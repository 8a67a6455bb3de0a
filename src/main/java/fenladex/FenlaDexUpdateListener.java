/*
 * Drives VFenlaDexActivity views from a ValueAnimator's current value, and kind picks the effect.
 * Kind 1 fades modal and its material alpha together, kind 2 resizes modal's height, and any kind
 * other than 0, 1 or 2 sets layerView's alpha. The animated value must be a Float for kind 1 and
 * the default, and an Integer for kind 2, or the cast throws ClassCastException.
 */
package fenladex;

import android.view.ViewGroup;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.fenladex.VFenlaDexActivity;

public final class FenlaDexUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final VFenlaDexActivity activity;
    public final int kind;

    public FenlaDexUpdateListener(VFenlaDexActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
        VFenlaDexActivity vmMenuActivity = activity;
        switch (kind) {
            case 0:

                break;
            case 1:
                float alpha = (Float) animation.getAnimatedValue();
                vmMenuActivity.modal.setAlpha(alpha);
                VBlurUtils.setMaterialAlpha(vmMenuActivity.modal, alpha);
                break;
            case 2:
                int heightAnim = (Integer) animation.getAnimatedValue();
                int maxH = VFenlaDexActivity.initialFlag;
                // Height is capped at getMaxPopupHeight(). The capped value goes to both the layout params and curPopupHeight.
                heightAnim = Math.min(heightAnim, vmMenuActivity.getMaxPopupHeight());
                ViewGroup.LayoutParams lpPopup = vmMenuActivity.modal.getLayoutParams();
                lpPopup.height = heightAnim;
                vmMenuActivity.curPopupHeight = heightAnim;
                // The params object is changed in place, which does not start a layout pass by
                // itself, so requestLayout is needed for the new height to show.
                vmMenuActivity.modal.requestLayout();
                break;
            default:
                vmMenuActivity.layerView.setAlpha((Float) animation.getAnimatedValue());
                break;
        }

    }
}
