package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The position listener of ResponsiveDisplayUtils.createTranslationAnimator: the one of
 * TranslationAnimationCreator is private to the library, so this one does its job. It follows the
 * transition and the animator: when they end the moving view gets its terminal translation back;
 * a cancelled animator leaves the position the view had reached in tag transition_position of the
 * view in the hierarchy (a following translation starts from it); a paused transition shows the
 * terminal translation until it resumes where it was.
 */
public final class TranslationAccess extends AnimatorListenerAdapter implements Transition.TransitionListener {
    private final View movingView;
    private final View viewInHierarchy;
    private final float terminalX;
    private final float terminalY;
    private float pausedX;
    private float pausedY;

    private TranslationAccess(View movingView, View viewInHierarchy, float terminalX, float terminalY) {
        this.movingView = movingView;
        this.viewInHierarchy = viewInHierarchy;
        this.terminalX = terminalX;
        this.terminalY = terminalY;
    }

    public static void attachPositionListener(View movingView, View viewInHierarchy, float terminalX, float terminalY,
            Transition transition, Animator animator) {
        TranslationAccess listener = new TranslationAccess(movingView, viewInHierarchy, terminalX, terminalY);
        transition.addListener(listener);
        animator.addListener(listener);
        animator.addPauseListener(listener);
    }

    private void restore() {
        movingView.setTranslationX(terminalX);
        movingView.setTranslationY(terminalY);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        restore();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int[] position = new int[] {Math.round(viewInHierarchy.getLeft() + movingView.getTranslationX()),
                Math.round(viewInHierarchy.getTop() + movingView.getTranslationY())};
        viewInHierarchy.setTag(R.id.transition_position, position);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        restore();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
        pausedX = movingView.getTranslationX();
        pausedY = movingView.getTranslationY();
        restore();
    }

    @Override
    public void onTransitionResume(Transition transition) {
        movingView.setTranslationX(pausedX);
        movingView.setTranslationY(pausedY);
    }
}
