/*
 * Drives each frame of a floating button's press or release animation. On every animator update it
 * centers the pivot and copies the animated scaleX and scaleY onto the button. It then passes the
 * same animator to FabAnimUtils for the color and blur frame, and invalidates the button.
 */
package fab.animation;

import android.animation.ValueAnimator;

import com.torviria.widget.button.fab.VFabButton;

public final class FabAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VFabButton fabButton;
    public final FabAnimUtils animUtils;
    public final int animType;

    public FabAnimUpdateListener(FabAnimUtils animUtils, VFabButton fabButton, int animType) {
        this.animType = animType;
        this.animUtils = animUtils;
        this.fabButton = fabButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animType 0 evaluates the color from white to black (isDark true). Any other value, such
        // as the 1 passed by startPressAnim, evaluates from black to white.
        if (animType != 0) {
            // The pivot is recomputed every frame from the current size, with width >> 1 as the
            // integer half, so scaling stays centered even if the button was resized.
            fabButton.setPivotX(fabButton.getWidth() >> 1);
            fabButton.setPivotY(fabButton.getHeight() >> 1);
            float scaleX = (float) animation.getAnimatedValue("scaleX");
            float scaleY = (float) animation.getAnimatedValue("scaleY");
            fabButton.setScaleX(scaleX);
            fabButton.setScaleY(scaleY);
            animUtils.updateColorFrame(fabButton, animation, false);
            FabAnimUtils.applyBlurFrame(fabButton, animation, scaleX);
        } else {
            fabButton.setPivotX(fabButton.getWidth() >> 1);
            fabButton.setPivotY(fabButton.getHeight() >> 1);
            float scaleX = (float) animation.getAnimatedValue("scaleX");
            float scaleY = (float) animation.getAnimatedValue("scaleY");
            fabButton.setScaleX(scaleX);
            fabButton.setScaleY(scaleY);
            animUtils.updateColorFrame(fabButton, animation, true);
            FabAnimUtils.applyBlurFrame(fabButton, animation, scaleX);
        }
        fabButton.invalidate();
    }
}
