package androidx.transition;

import android.animation.Animator;
import android.view.View;

/**
 * ResponsiveDisplayUtils.createTranslationAnimator's access to the package-private position
 * listener of TranslationAnimationCreator (transition 1.5: the moving view, the view in the
 * hierarchy and the translation it goes back to): the listener follows the transition and the
 * animator, and pauses with the animator.
 */
public final class TranslationAccess {
    private TranslationAccess() {
    }

    public static void attachPositionListener(View movingView, View viewInHierarchy, float terminalX, float terminalY,
            Transition transition, Animator animator) {
        TranslationAnimationCreator.TransitionPositionListener listener =
                new TranslationAnimationCreator.TransitionPositionListener(movingView, viewInHierarchy, terminalX, terminalY);
        transition.addListener(listener);
        animator.addListener(listener);
        animator.addPauseListener(listener);
    }
}
