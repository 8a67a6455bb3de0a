/*
 * One-shot global layout listener. On the first layout pass after registration it removes itself
 * from the coordinator's view tree observer, then asks the coordinator to recompute scroll padding
 * for the two views it holds.
 */
package app.viewpager.blur;

import android.view.View;
import android.view.ViewTreeObserver;

public final class BlurLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewPagerBlurManager blurManager;
    public final View targetView;
    public final View nestScrollView;

    public BlurLayoutListener(ViewPagerBlurManager blurManager, View targetView, View nestScrollView) {
        this.blurManager = blurManager;
        this.targetView = targetView;
        this.nestScrollView = nestScrollView;
    }
    @Override
    public final void onGlobalLayout() {
        ViewPagerBlurManager blur = blurManager;
        // Removal comes first so the padding update runs once per registration, not on every later
        // layout.
        blur.layoutCoordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The manager constructs this with the nested scroll container first, so this call repeats
        // the manager's own updateScrollPadding(nestScrollView, scrollView) after layout.
        blur.layoutCoordinator.updateScrollPadding(targetView, nestScrollView);
    }
}
