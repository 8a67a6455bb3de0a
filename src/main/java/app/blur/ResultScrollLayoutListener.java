/*
 * Watches the layout of a search result scroll view and refreshes the blur when it changes.
 * onLayoutChange counts the items according to the container type, stores the count in
 * lastItemCount and calls applyRefreshBlur. When the count is 0, applyRefreshBlur pushes a bottom
 * blur of 1.0F. onLayoutChange then compares the old and new heights and calls
 * blurState.updateBlur, unless the heights differ and the new height is not positive.
 */
package app.blur;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;

public final class ResultScrollLayoutListener implements View.OnLayoutChangeListener
{
    /**
     * Item count from the latest layout pass; applyRefreshBlur reads it right after it is stored.
     */
    public int lastItemCount;
    public Rect oldBounds;
    public Rect newBounds;
    public boolean ready;
    public final BlurAnimator blurState;

    public ResultScrollLayoutListener(BlurAnimator blurAnimator)
    {
        this.blurState = blurAnimator;
        this.oldBounds = null;
        this.newBounds = null;
        this.ready = false;
        this.lastItemCount = 0;
    }

    public final void applyRefreshBlur()
    {
        BlurAnimator blurAnimator = this.blurState;
        View scrollView = blurAnimator.scrollView;
        VCommonLayoutCoordinator coordinator = blurAnimator.coordinator;

        // Acts only when the watched scroll view is the coordinator's title-add-more search result
        // scroll view.
        if (scrollView != coordinator.getTitleAddMoreSearchViewResultScrollView())
        {
            return;
        }
        else
        {
            // While isVSearchViewInSearchByStart is set, a search view with a list mask is also
            // required.
            if (coordinator.isVSearchViewInSearchByStart)
            {
                coordinator = blurAnimator.coordinator;
                View searchView = coordinator.getSearchView();

                if (searchView == null || ((VSearchView) searchView).getSearchListMask() == null)
                {
                    return;
                }
            }

            // A non-empty list only turns bottom blur refresh on. An empty list turns it on,
            // pushes 1.0F through blurLogic.setBottomBlur, and then turns it off again.
            if (this.lastItemCount > 0)
            {
                coordinator = blurAnimator.coordinator;
                coordinator.setRefreshBottomViewBlurAlpha(true);
            }
            else
            {
                coordinator = blurAnimator.coordinator;
                coordinator.setRefreshBottomViewBlurAlpha(true);

                blurAnimator.blurLogic.setBottomBlur(1.0F);

                coordinator = blurAnimator.coordinator;
                coordinator.setRefreshBottomViewBlurAlpha(false);
            }
        }
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        int previousItemCount = this.lastItemCount;
        int itemCount = 0;

        // RecyclerView and ListView count adapter items. A NestedScrollView or ScrollView counts
        // the children of its first child, e.g. 3 for a LinearLayout holding 3 rows. If that first
        // child is not a ViewGroup, a NestedScrollView counts 1 and a ScrollView 0; any other view
        // counts 0.
        if (view instanceof RecyclerView)
        {
            RecyclerView.Adapter<?> recyclerAdapter = ((RecyclerView) view).getAdapter();
            if (recyclerAdapter != null) {
                itemCount = recyclerAdapter.getItemCount();
            }
        }
        else if (view instanceof NestedScrollView)
        {
            View child = VViewUtils.getChildAt((NestedScrollView) view, 0);
            if (child instanceof ViewGroup) {
                itemCount = ((ViewGroup) child).getChildCount();
            } else if (child != null) {
                itemCount = 1;
            }
        }
        else if (view instanceof ScrollView)
        {
            View child = VViewUtils.getChildAt((ScrollView) view, 0);
            if (child instanceof ViewGroup) {
                itemCount = ((ViewGroup) child).getChildCount();
            }
        }
        else if (view instanceof ListView)
        {
            Adapter listAdapter = ((ListView) view).getAdapter();
            if (listAdapter != null) {
                itemCount = listAdapter.getCount();
            }
        }

        this.lastItemCount = itemCount;
        // Runs before the bounds check, so the empty-list handling repeats on every layout pass.
        this.applyRefreshBlur();
        boolean countChanged = previousItemCount != itemCount;
        boundsCheck:
        {
            Rect oldBounds = this.oldBounds;
            // Existing Rects are reused; on the first pass they are created, and the height check
            // below decides.
            if (oldBounds != null && this.newBounds != null) {
                oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                this.newBounds.set(left, top, right, bottom);
                // When isNearlyEqual returns true the blur is updated and the call ends. Otherwise the
                // height check below decides.
                boolean bounds_changed = CollapsingLayoutUtils.isNearlyEqual(this.newBounds.height(), this.oldBounds.height(), 4.0F, this.blurState.coordinator.checkTargetViewLayoutChangeClose);
                if (!bounds_changed) {
                    break boundsCheck;
                }

                if (countChanged) {
                    this.blurState.updateBlur();
                } else {
                    this.blurState.updateBlur();
                }

                return;
            }

            this.oldBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
            this.newBounds = new Rect(left, top, right, bottom);
        }

        // A zero or negative new height, such as a collapsed list of height 0, skips the blur
        // update.
        if (this.newBounds.height() <= 0) {
            return;
        }

        this.blurState.updateBlur();
    }
}
