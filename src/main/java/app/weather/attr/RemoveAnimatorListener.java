package app.weather.attr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ends one removal of CityCardAnimator: the faded and shrunk view is put back at rest for reuse,
 * the removal is reported and the holder leaves the running list.
 */
public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final CityCardAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator propertyAnimator;
    public final View view;

    public RemoveAnimatorListener(CityCardAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator propertyAnimator, View view) {
        this.animator = animator;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.animator.dispatchRemoveStarting(this.holder);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.propertyAnimator.setListener(null);
        this.view.setAlpha(1.0F);
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
        this.animator.dispatchRemoveFinished(this.holder);
        this.animator.removeAnimations.remove(this.holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
