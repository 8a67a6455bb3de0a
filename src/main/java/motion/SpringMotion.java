package motion;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * The UI kit's spring animation with a target that can be set again (its copy of dynamicanimation's
 * SpringAnimation); the work is handed on to the served androidx SpringAnimation.
 */
public class SpringMotion {
    /** Lifts a row towards the viewer (translationZ, px). */
    public static final FloatPropertyCompat<View> LIFT = DynamicAnimation.TRANSLATION_Z;
    /** Tilts a row around its horizontal axis (rotationX, degrees). */
    public static final FloatPropertyCompat<View> TILT = DynamicAnimation.ROTATION_X;
    public SpringForce spring;
    private SpringAnimation animation;

    public void setTarget(Object target, FloatPropertyCompat property) {
        if (animation != null) {
            animation.cancel();
        }
        animation = new SpringAnimation(target, property);
    }

    public void start() {
        if (animation != null) {
            animation.setSpring(spring);
            animation.start();
        }
    }

    public void animateTo(float finalPosition) {
        if (animation != null) {
            animation.setSpring(spring);
            animation.animateToFinalPosition(finalPosition);
        }
    }
}
