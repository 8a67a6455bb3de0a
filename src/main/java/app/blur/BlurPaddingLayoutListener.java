/*
 * Keeps a scroll view's top or bottom padding in step with the size of a bar view, then refreshes
 * the blur. onLayoutChange stores the old and new bounds in oldBounds and newBounds. It returns
 * early when isNearlyEqual reports the two heights as nearly equal; otherwise it calls
 * applyBlurPadding and then blurState.updateBlur. applyBlurPadding builds the padding from the
 * recorded height, the paired anchor view's height when the coordinator flag has 4 set, and the
 * coordinator's extra blur padding. It stores the result as a tag and applies it to the scroll
 * view and its fast scroller. mode 0 drives the bottom bar and every other value drives the top
 * bar.
 */
package app.blur;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.zalrinix.ZalriNixHandler;
import commonlayout.CommonLayoutUtils;

import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;

public final class BlurPaddingLayoutListener implements View.OnLayoutChangeListener
{
    /**
     * Supplies the bar, anchor and scroll views and the coordinator that every method reads; it is
     * never reassigned.
     */
    public final BlurAnimator blurState;
    /**
     * Read by all three methods: 0 selects the bottom-bar path, and any other value selects the
     * top-bar path.
     */
    public       int    mode;
    /**
     * Null until captureBounds or the first onLayoutChange fills it; after that, later layout
     * passes overwrite it in place.
     */
    public Rect oldBounds;
    /**
     * Once set, its height replaces the measured height in applyBlurPadding, and its presence
     * alone lets padding be applied even when the height is 0.
     */
    public Rect newBounds;

    public BlurPaddingLayoutListener(BlurAnimator blurAnimator, int mode)
    {
        this.mode = mode;
        this.blurState = blurAnimator;
        this.oldBounds = null;
        this.newBounds = null;
    }

    /**
     * Collapses the mode to two values: 1 stays 1, and every other value, such as 2 or -1, becomes
     * 0 (the bottom path); the third argument is not read.
     */
    public BlurPaddingLayoutListener(BlurAnimator blurAnimator, int mode, int ignored)
    {
        this(blurAnimator, mode == 1 ? 1 : 0);
    }

    public final void applyBlurPadding(View view)
    {
        int height;
        int flag;
        switch(this.mode) {
            case 0:                 // Bottom mode
                Rect newBounds = this.newBounds;
                if (newBounds == null) {
                    // With no recorded bounds, the bottom bar's measured height is used; after
                    // onLayoutChange has stored newBounds, that recorded height is used instead,
                    // whichever view triggered the call.
                    height = this.blurState.bottomBarView.getMeasuredHeight();
                } else {
                    height = newBounds.height();
                }

                flag = this.blurState.coordinator.getTargetBottomBarAnchorTopViewFlag();
                // Check if we should apply padding for this specific view
                View bottomAnchorView = this.blurState.bottomAnchorView;
                // The bottom anchor view only counts when the bottom flag has 4 set; otherwise a
                // call for it returns without changing anything.
                if (view == bottomAnchorView) {
                    if (!VStringUtils.hasFlag(flag, 4)) {
                        return;
                    }
                } else if (view == this.blurState.bottomBarView && bottomAnchorView != null
                        && bottomAnchorView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    // When the bar itself changed and the anchor sits in a CoordinatorLayout, the
                    // anchor's bottom margin is set to the bar height, e.g. a 56-high bar gives
                    // the anchor a 56 bottom margin.
                    VViewUtils.setMarginBottom(this.blurState.bottomAnchorView, height);
                }

                // padding
                if (this.blurState.coordinator.scrollViewPaddingBottomView) {
                    // With flag 4, the other member of the bar/anchor pair adds its height, so a
                    // 56-high bar plus a 40-high anchor pads 96 whichever of the two changed.
                    int padding = height;
                    if (VStringUtils.hasFlag(flag, 4)) {
                        if (view == this.blurState.bottomBarView) {
                            padding += VViewUtils.getViewWidthHeight(this.blurState.bottomAnchorView)[1];
                        } else if (view == this.blurState.bottomAnchorView) {
                            padding += VViewUtils.getViewWidthHeight(this.blurState.bottomBarView)[1];
                        }
                    }
                    // 仅在“无论高度是0还是>0时”都要显示
                    if (padding >= 0 || this.newBounds != null) {
                        // The coordinator's extra bottom blur padding is added on top, e.g. 96 +
                        // 12 = 108.
                        padding += this.blurState.coordinator.getVscrollBlurPaddingBottom();

                        // Check for actual bottom target view
                        if (this.blurState.bottomBarView == null || this.blurState.bottomBarView.getVisibility() == View.GONE) {
                            // A missing or GONE bottom bar resets the whole padding to 0,
                            // including the extra blur padding added just above.
                            padding = 0;
                        }

                        VCoordinatorLayout coordinator = this.blurState.coordinator;
                        if (!coordinator.isTargetScrollViewItemDecorationDrawable) {
                            // The padding is kept as a tag on the coordinator only while
                            // isTargetScrollViewItemDecorationDrawable is false.
                            VViewUtils.setTag(coordinator, R.id.torviria_vcoordinatorlayout_blurbottom_rom14_0, padding);
                        }

                        VCommonLayoutCoordinator commonLayout = this.blurState.coordinator;
                        ZalriNixHandler blurHandler = this.blurState.scrollCalculator;
                        // The bottom path passes false where the top path passes true; the scroll
                        // offset comes from scrollCalculator, or is 0 when there is none.
                        CommonLayoutUtils.applyPadding(commonLayout, this.blurState.scrollView, padding, false, blurHandler == null ? 0 : blurHandler.getScrollOffset());
                        // The padding goes in as the bottom of the second Rect argument with null
                        // first; the top path swaps the two arguments.
                        CommonLayoutUtils.applyFastScrollerPadding(null, new Rect(0, 0, 0, padding), this.blurState.scrollView);
                        return;
                    }
                }
                break;
            default:                // Top mode
                flag = this.blurState.coordinator.getTargetTopBarAnchorBottomViewFlag();
                View topAnchorView = this.blurState.topAnchorView;
                // The top anchor view is skipped unless its flag has 4 set. Nothing in top mode
                // runs while scrollViewPaddingTopView is false.
                if (view != topAnchorView || VStringUtils.hasFlag(flag, 4)) {
                    if (!this.blurState.coordinator.scrollViewPaddingTopView) {
                        return;
                    }

                    Rect newBounds2 = this.newBounds;
                    if (newBounds2 == null) {
                        // Unlike the bottom path, the fallback here is the changed view's own
                        // measured height, and an invisible view counts as height 0.
                        height = view.getMeasuredHeight();
                    } else {
                        height = newBounds2.height();
                    }

                    if (!VViewUtils.isVisibility(view)) {
                        height = 0;
                    }

                    // Same pairing as the bottom path: with flag 4, a change to either the top bar
                    // or its anchor counts the heights of both.
                    if (VStringUtils.hasFlag(flag, 4)) {
                        if (view == this.blurState.topBarView) {
                            height += VViewUtils.getViewWidthHeight(this.blurState.topAnchorView)[1];
                        } else if (view == this.blurState.topAnchorView) {
                            height += VViewUtils.getViewWidthHeight(this.blurState.topBarView)[1];
                        }
                    }

                    // 仅在“无论高度是>0时”都要显示
                    if (height > 0 || this.newBounds != null) {
                        // The extra top blur padding is added only when the height is positive or
                        // bounds have been recorded, so a hidden bar with no recorded bounds
                        // leaves the padding untouched.
                        height += this.blurState.coordinator.getVscrollBlurPaddingTop();

                        VCoordinatorLayout topCoordinator = this.blurState.coordinator;
                        if (!topCoordinator.isTargetScrollViewItemDecorationDrawable) {
                            // Stored as a tag under the same condition as in the bottom path, but
                            // under the top tag id.
                            VViewUtils.setTag(topCoordinator, R.id.torviria_vcoordinatorlayout_blurtop_rom14_0, height);
                        }

                        // The search result list is reattached when the title-add-more type is 1
                        // or a search view exists; both the search view and the toolbar must also
                        // be non-null.
                        if (!(this.blurState.coordinator.getTitleAddMoreViewType() != 1 && this.blurState.coordinator.getSearchView() == null)) {
                            VSearchView searchView = (VSearchView) this.blurState.coordinator.getSearchView();
                            VToolbar toolbar = this.blurState.coordinator.getVToolbar();
                            if (searchView != null && toolbar != null) {
                                View targetTopBarView = this.blurState.coordinator.getTargetTopBarView();
                                // The result list anchors to the top bar when it is a
                                // VAppBarLayout, and to the toolbar otherwise.
                                View anchorView = targetTopBarView instanceof VAppBarLayout ? targetTopBarView : toolbar;

                                VCommonLayoutCoordinator commonLayout = this.blurState.coordinator;
                                View topBarView = this.blurState.coordinator.getTargetTopBarView();
                                int bgColorResId = this.blurState.coordinator.getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId();
                                searchView.attachResultList(anchorView, commonLayout, commonLayout.getTargetNestScroll(), topBarView, bgColorResId);
                            }
                        }

                        ZalriNixHandler blurHandler = this.blurState.scrollCalculator;
                        CommonLayoutUtils.applyPadding(this.blurState.coordinator, this.blurState.scrollView, height, true, blurHandler == null ? 0 : blurHandler.getScrollOffset());
                        // The height goes in as the bottom of the first Rect argument, with the
                        // second left null.
                        CommonLayoutUtils.applyFastScrollerPadding(new Rect(0, 0, 0, height), null, this.blurState.scrollView);
                    }
                }
                break;
        }
    }

    /**
     * Seeds both bounds from a view; a null view gives two empty Rects. For a non-null view, the
     * bottom path writes into the existing Rects, so they must already exist from an earlier null
     * call or layout pass.
     */
    public final void captureBounds(View view)
    {
        switch (this.mode) {
            case 0:
                if (view == null) {
                    this.oldBounds = new Rect();
                    this.newBounds = new Rect();
                } else {
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // Bottom mode keeps only the size, placed at the origin, e.g. (0, 0, 1080,
                    // 168).
                    this.oldBounds.set(0, 0, width, height);
                    this.newBounds.set(0, 0, width, height);
                }
                return;
            default:
                if (view == null) {
                    this.oldBounds = new Rect();
                    this.newBounds = new Rect();
                } else {
                    int l = view.getLeft();
                    int t = view.getTop();
                    int r = view.getRight();
                    int b = view.getBottom();
                    // Top mode replaces both Rects with the view's actual frame, e.g. (0, 100,
                    // 1080, 260), so they start out identical.
                    this.oldBounds = new Rect(l, t, r, b);
                    this.newBounds = new Rect(l, t, r, b);
                }
        }
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        switch(this.mode) {
            case 0:
                View bottomAnchorView = this.blurState.bottomAnchorView;
                // Same anchor filter as applyBlurPadding: the bottom anchor only triggers work
                // when the bottom flag has 4 set.
                if (view != bottomAnchorView || VStringUtils.hasFlag(this.blurState.coordinator.getTargetBottomBarAnchorTopViewFlag(), 4)) {
                    Rect oldBounds = this.oldBounds;
                    // Existing Rects are reused; the first pass creates them and always goes on to
                    // pad, since there is nothing to compare with yet.
                    if (oldBounds != null && this.newBounds != null) {
                        oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                        this.newBounds.set(left, top, right, bottom);
                        // When isNearlyEqual returns true for the new and old heights, this layout pass
                        // neither pads nor updates blur.
                        boolean bounds_change = CollapsingLayoutUtils.isNearlyEqual(this.newBounds.height(), this.oldBounds.height(), 4.0F, this.blurState.coordinator.checkTargetViewLayoutChangeClose);
                        if (bounds_change) {
                            return;
                        }
                    } else {
                        this.oldBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                        this.newBounds = new Rect(left, top, right, bottom);
                    }

                    // Every pass that gets past the filters applies padding first and then
                    // refreshes the blur.
                    this.applyBlurPadding(view);
                    this.blurState.updateBlur();
                }
                break;
            default:
                View topAnchorView = this.blurState.topAnchorView;
                // Mirrors the bottom path, using the top anchor and the top-bar flag.
                if (view != topAnchorView || VStringUtils.hasFlag(this.blurState.coordinator.getTargetTopBarAnchorBottomViewFlag(), 4)) {
                    Rect oldBounds = this.oldBounds;
                    if (oldBounds != null && this.newBounds != null) {
                        oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                        this.newBounds.set(left, top, right, bottom);
                        boolean bounds_changed = CollapsingLayoutUtils.isNearlyEqual(this.newBounds.height(), this.oldBounds.height(), 4.0F, this.blurState.coordinator.checkTargetViewLayoutChangeClose);
                        if (bounds_changed) {
                            return;
                        }
                    } else {
                        this.oldBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                        this.newBounds = new Rect(left, top, right, bottom);
                    }

                    this.applyBlurPadding(view);
                    this.blurState.updateBlur();
                }
        }
    }
}
