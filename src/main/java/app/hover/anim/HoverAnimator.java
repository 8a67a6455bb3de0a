/*
 * Drives hover feedback on a TargetView with short AnimatorSets that all last 217 ms and share one
 * PathInterpolator. onTargetHide scales the view from 1 down to its scale coefficient.
 * onTargetShow clears the down flag and animates scale, translation and alpha back to 1 and the
 * stored origin values. onTargetUpdate hands a target still marked down to onTargetShow; otherwise
 * it animates scale back to 1 and, unless animation is forbidden, translation back to its origin.
 * onTargetMove shifts translation at once with no animation, so moves add up until a show or
 * update returns the view to its origin.
 */
package app.hover.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.HoverStateHandler;
import com.vivo.widget.hover.view.TargetView;

import hover.debug.HoverDebugLog;

public final class HoverAnimator extends HoverStateHandler {
    /**
     * Cubic bezier easing with control points (0.25, 0.45) and (0.3, 1); this one instance is set
     * on every AnimatorSet the handler starts.
     */
    public final PathInterpolator interpolator= new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    @Override
    public final void onTargetShow(TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("actionUpWithExit target : " + target.getTargetView());
        }
        // The down flag is cleared before animating, so a later onTargetUpdate on this target
        // takes the non-down branch.
        target.setDown(false);

        int animationDuration = 217;
        View targetView = target.getTargetView();
        // Start values are the scale coefficient, the view's current translation and the alpha
        // coefficient, not the view's current alpha; end values are scale 1 plus the origin
        // translation and origin alpha.
        float postScaleX = target.getScaleCoefficient();
        float postScaleY = target.getScaleCoefficient();
        float postTranslationX = target.getTargetView().getTranslationX();
        float postTranslationY = target.getTargetView().getTranslationY();
        float postAlpha = target.getAlphaCoefficient();
        float preTranslationX = target.getOriginTranslationX();
        float preTranslationY = target.getOriginTranslationY();
        float preAlpha = target.getOriginAlpha();
        AnimatorSet animatorSetEnter = new AnimatorSet();
        animatorSetEnter.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{postScaleX, 1.0f}),
                ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{postScaleY, 1.0f}),
                ObjectAnimator.ofFloat(targetView, "translationX", new float[]{postTranslationX, preTranslationX}),
                ObjectAnimator.ofFloat(targetView, "translationY", new float[]{postTranslationY, preTranslationY}),
                ObjectAnimator.ofFloat(targetView, "alpha", new float[]{postAlpha, preAlpha}));
        animatorSetEnter.setDuration((long) animationDuration);
        animatorSetEnter.setInterpolator(this.interpolator);
        animatorSetEnter.start();
    }

    @Override
    public final void onTargetHide(TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("enter target : " + target.getTargetView());
        }

        int animationDuration = 217;
        View targetView = target.getTargetView();
        // Hide always starts from scale 1: with a coefficient of 0.9 the view shrinks from 1.0 to
        // 0.9 over 217 ms, and translation and alpha are left untouched.
        float preScaleX = 1.0f;
        float preScaleY = 1.0f;
        float postScaleX = target.getScaleCoefficient();
        float postScaleY = target.getScaleCoefficient();
        AnimatorSet animatorSetEnter = new AnimatorSet();
        animatorSetEnter.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{preScaleX, postScaleX}),
                ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{preScaleY, postScaleY}));
        animatorSetEnter.setDuration((long) animationDuration);
        animatorSetEnter.setInterpolator(this.interpolator);
        animatorSetEnter.start();
    }

    @Override
    public final void onTargetUpdate(TargetView target) {
        if (target == null) {
            return;
        }
        HoverDebugLog.logDebug("exit target : " + target.getTargetView());
        // A target still marked down goes through onTargetShow, which also restores alpha and
        // clears the down flag.
        if (target.isDown()) {
            this.onTargetShow(target);
        } else {
            int animationDuration = 217;
            View targetView = target.getTargetView();
            float preScaleX = target.getScaleCoefficient();
            float preScaleY = target.getScaleCoefficient();
            float postScaleX = 1.0f;
            float postScaleY = 1.0f;
            float preTranslationX = target.getTargetView().getTranslationX();
            float preTranslationY = target.getTargetView().getTranslationY();
            float postTranslationX = target.getOriginTranslationX();
            float postTranslationY = target.getOriginTranslationY();
            AnimatorSet animatorSetExit = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{preScaleX, postScaleX});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{preScaleY, postScaleY});
            // When animation is forbidden only the two scale animators run and translation stays
            // where it is; onTargetMove also skips translation in that case.
            if (target.isForbidAnim()) {
                animatorSetExit.playTogether(scaleX, scaleY);
            } else {
                animatorSetExit.playTogether(scaleX, scaleY,
                        ObjectAnimator.ofFloat(targetView, "translationX", new float[]{preTranslationX, postTranslationX}),
                        ObjectAnimator.ofFloat(targetView, "translationY", new float[]{preTranslationY, postTranslationY}));
            }
            animatorSetExit.setDuration((long) animationDuration);
            animatorSetExit.setInterpolator(this.interpolator);
            animatorSetExit.start();
        }
    }

    @Override
    public final void onTargetMove(TargetView target, int deltaX, int deltaY, float scaleX, float scaleY) {
        if (target == null) {
            return;
        }

        View targetView = target.getTargetView();
        if (!target.isForbidAnim()) {
            // Each delta is scaled before being added, with no animation: deltaX 10 and scaleX 0.5
            // add 5 to translationX, and repeated calls keep accumulating.
            targetView.setTranslationX(targetView.getTranslationX() + ((float) deltaX) * scaleX);
            targetView.setTranslationY(targetView.getTranslationY() + ((float) deltaY) * scaleY);
        }
    }
}
