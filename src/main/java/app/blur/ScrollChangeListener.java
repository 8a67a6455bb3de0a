/*
 * Routes scroll-change callbacks into BlurAnimator. Action 0 forwards the scroll positions to
 * onScrolled. Any other value makes scrollCalculator lay out again with the current top and bottom
 * blur padding, both bars and blurLogic.
 */
package app.blur;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener
{
    /**
     * Fixed at construction; it chooses the route for every callback.
     */
    public final int       action;
    public final BlurAnimator blurState;

    public ScrollChangeListener(BlurAnimator blurAnimator, int action)
    {
        this.action = action;
        this.blurState = blurAnimator;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        switch(this.action) {
            case 0:
                BlurAnimator blurAnimator = this.blurState;

                blurAnimator.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            default:
                BlurAnimator blurAnimator1 = this.blurState;
                blurAnimator1.scrollCalculator.onLayout(blurAnimator1.scrollView, blurAnimator1.getTopBlurPadding(), blurAnimator1.getBottomBlurPadding(), blurAnimator1.topBarView, blurAnimator1.bottomBarView, blurAnimator1.blurLogic);
        }
    }
}
