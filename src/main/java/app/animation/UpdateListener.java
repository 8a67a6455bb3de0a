/*
 * Callback that SpringAnimation.setValueAndNotify calls with the animation's value after each
 * property write.
 */
package app.animation;

public interface UpdateListener {
    void onAnimationUpdate(float f);
}
