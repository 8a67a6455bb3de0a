/*
 * Callback fired when an AmbientEffectNode appear or hide finishes.
 */
package ambient.effect;

public interface AnimationEndListener {

    void onAnimationEnd();
}
