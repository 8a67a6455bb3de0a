/*
 * Animation update listener that moves a LifeIndexTabFragment's container and recycler view
 * vertically by a fixed pixel offset, in one direction or the reverse. It does nothing while
 * either view is null.
 */
package app.norbelia;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final LifeIndexTabFragment owner;
    public final boolean reverse;
    public final int offset;

    public SlideAnimatorListener(LifeIndexTabFragment onCreateViewRunnable, boolean reverse, int offset) {
        this.owner = onCreateViewRunnable;
        this.reverse = reverse;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        View view = this.owner.containerLayout;
        if (view == null || this.owner.recyclerView == null) {
            return;
        }

        // The recycler view always sits exactly one offset below the container. With offset 200
        // and value 0.25, reverse puts the container at -150 and the list at 50; forward puts them
        // at -50 and 150.
        if (this.reverse) {
            view.setTranslationY((value - 1.0f) * offset);
            this.owner.recyclerView.setTranslationY(offset * value);
        } else {
            view.setTranslationY(-offset * value);
            this.owner.recyclerView.setTranslationY((1.0f - value) * offset);
        }

    }
}
