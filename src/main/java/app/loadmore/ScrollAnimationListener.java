/*
 * Update listener that moves the footer's loading area and RecyclerView in step with an integer
 * ValueAnimator; both switch branches run the same code.
 */
package app.loadmore;

import android.animation.ValueAnimator;

public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final LoadMoreFooter owner;

    public ScrollAnimationListener(LoadMoreFooter footer, int type) {
        this.type = type;
        owner = footer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                // For value v in 0..loadingHeight, scroll is loadingHeight - v and translation is
                // v; v = 0 keeps the area scrolled out, and v = loadingHeight shows it fully with
                // the list pushed down by that height.
                owner.loadMoreView.container.scrollTo(0, owner.loadingHeight - value);
                owner.recyclerView.setTranslationY(value);
                return;
            }
            default: {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                owner.loadMoreView.container.scrollTo(0, owner.loadingHeight - value);
                owner.recyclerView.setTranslationY(value);
                return;
            }
        }
    }
}
