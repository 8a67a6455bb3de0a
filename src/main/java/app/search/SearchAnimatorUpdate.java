/*
 * Drives per-frame view changes of a VSearchView2 from a float animator, with mode choosing the
 * effect. Modes 0 and 1 move the start and end areas of the search bar between their idle and
 * active layouts. They fade the function icons, slide the back image and search button, and set
 * content margins from precomputed start and end differences. Mode 2 and the default only copy the
 * animated value into the search list's alpha.
 */
package app.search;

import com.torviria.widget.search.VSearchView2;
import android.animation.ValueAnimator;
import android.view.View;

public final class SearchAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final VSearchView2 owner;

    public SearchAnimatorUpdate(VSearchView2 searchView, int mode) {
        this.mode = mode;
        this.owner = searchView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        VSearchView2 searchView = this.owner;
        switch (i) {
            case 0:
                // The animated value must be a Float, so this has to run on a float animator; an
                // int animator makes the cast throw.
                float animatedFraction = (Float) valueAnimator.getAnimatedValue();
                boolean shouldSyncMarginOnInitialLayout = searchView.mStartFuncVisible;
                final boolean shouldSet = searchView.mIsRtl;
                if (shouldSyncMarginOnInitialLayout) {
                    // Icons fade 0.2 ahead of the value and clamp at zero. At 0.5 the alpha is
                    // 0.3, and from 0.8 on it stays 0.
                    searchView.mStartFuncIcon.setAlpha(Math.max(0.0f, (1.0f - animatedFraction) - 0.2f));
                } else {
                    // When mContentReset is set, the back image keeps its translation and alpha
                    // unchanged.
                    if (!searchView.mContentReset) {
                        // The back image slides from mBackImgMarginStart away down to zero. The
                        // offset is negative in left-to-right layouts and positive in
                        // right-to-left ones; the search button below uses the opposite sign.
                        final float translateX = searchView.mBackImgMarginStart * (1.0f - animatedFraction);
                        searchView.mBackImage.setTranslationX(shouldSet ? translateX : -translateX);
                    }
                    // The margin grows linearly from mStartMargin by mStartDiff and is truncated
                    // to int. For example, start 16, diff 32 and value 0.5 give 32.
                    searchView.setSearchContentMarginStart(((int) (searchView.mStartDiff * animatedFraction)) + searchView.mStartMargin);
                }
                if (!searchView.mContentReset) {
                    searchView.mBackImage.setAlpha(Math.min(1.0f, animatedFraction + 0.2f));
                }
                if (searchView.mEndFuncVisible) {
                    searchView.mEndFuncIcon.setAlpha(Math.max(0.0f, (1.0f - animatedFraction) - 0.2f));
                } else {
                    final float translateX2 = searchView.mButtonEndMargin * (1.0f - animatedFraction);
                    searchView.mSearchButton.setTranslationX(shouldSet ? -translateX2 : translateX2);
                }
                searchView.setSearchContentMarginEnd(((int) (searchView.mEndDiff * animatedFraction)) + searchView.mContentEndMargin);
                searchView.mSearchButton.setAlpha(Math.min(1.0f, animatedFraction + 0.2f));
                return;
            case 1:
                float animatedFraction2 = (Float) valueAnimator.getAnimatedValue();
                boolean shouldSyncMarginOnInitialLayout2 = searchView.mStartFuncVisible;
                final boolean shouldSet2 = searchView.mIsRtl;
                if (shouldSyncMarginOnInitialLayout2) {
                    // Here 0.2 is added, where mode 0 subtracts it, so the computed alpha is 1.2
                    // at value 0; only the lower bound is clamped.
                    searchView.mStartFuncIcon.setAlpha(Math.max(0.0f, (1.0f - animatedFraction2) + 0.2f));
                } else {
                    if (!searchView.mContentReset) {
                        final float translateX3 = searchView.mBackImgMarginStart * (1.0f - animatedFraction2);
                        searchView.mBackImage.setTranslationX(!shouldSet2 ? -translateX3 : translateX3);
                    }
                    // Counts back from the active margin. With mContentStartMargin 48, mStartDiff
                    // 32 and value 0.5 the margin is 32, and at 1 it equals mContentStartMargin.
                    searchView.setSearchContentMarginStart((int) (searchView.mContentStartMargin - (searchView.mStartDiff * (1.0f - animatedFraction2))));
                }
                if (!searchView.mContentReset) {
                    searchView.mBackImage.setAlpha(Math.min(1.0f, animatedFraction2 - 0.2f));
                }
                if (searchView.mEndFuncVisible) {
                    searchView.mEndFuncIcon.setAlpha(Math.max(0.0f, (1.0f - animatedFraction2) + 0.2f));
                } else {
                    final float translateX4 = searchView.mButtonEndMargin * (1.0f - animatedFraction2);
                    searchView.mSearchButton.setTranslationX(shouldSet2 ? -translateX4 : translateX4);
                }
                searchView.setSearchContentMarginEnd((int) (searchView.mContentEndMarginActive - (searchView.mEndDiff * (1.0f - animatedFraction2))));
                searchView.mSearchButton.setAlpha(Math.min(1.0f, animatedFraction2 - 0.2f));
                return;
            // Mode 2 and the default set the same list alpha, and a null search list is skipped in
            // both.
            case 2:
                float animatedFraction3 = (Float) valueAnimator.getAnimatedValue();
                View view = searchView.mSearchList;
                if (view != null) {
                    view.setAlpha(animatedFraction3);
                    return;
                }
                return;
            default:
                float animatedFraction4 = (Float) valueAnimator.getAnimatedValue();
                View view2 = searchView.mSearchList;
                if (view2 != null) {
                    view2.setAlpha(animatedFraction4);
                    return;
                }
                return;
        }
    }
}
