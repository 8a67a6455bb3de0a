/*
 * Turns the position of a RecyclerView's first and last items into top and bottom blur fractions
 * from 0 to 1 and pushes them to a BlurCallback. onLayout routes to applyScroll, which measures
 * both edges and sets both blurs itself. onScrolled routes to applyNestedScroll, which measures
 * the top edge, refreshes the bottom through updateBottomPercent and hands the stored values to
 * BlurUtils.updateBlur. The instance keeps the distances, percents, cached LayoutManager and last
 * scroll offset between calls. Until reset() sets isReady, applyScroll works from the scroll
 * offset and parent-relative bounds and applyNestedScroll leaves the top values alone; afterwards
 * both use window locations.
 */
package app.zalrinix;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

public final class RecyclerViewZalriNix implements ZalriNixHandler {
    public static final int DEFAULT_TOP_DISTANCE = VPixelUtils.dp2Px(12.0f);
    public static final int DEFAULT_BOTTOM_DISTANCE = VPixelUtils.dp2Px(12.0f);
    /**
     * Ramp length in pixels: a gap equal to blurRange maps to 0, a gap of 0 maps to 1, and a
     * negative gap (overlap) maps to 1.
     */
    public final float blurRange = VResUtils.dp2Px(6);
    /**
     * Evaluated once per instance; when true, applyScroll snaps each percent so that anything
     * below 1 becomes 0.
     */
    public final boolean isOldRom =
            VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * Last computeVerticalScrollOffset value, written only by applyScroll when a top view is
     * passed.
     */
    public int scrollOffset;
    /**
     * Gap between the first item's lower edge and the top view's lower edge; positive while the
     * item is still below the top view.
     */
    public float topDistance = 0.0f;
    /**
     * Gap between the bottom view's top and the lower edge of the chosen last item; positive while
     * the list ends above the bottom view.
     */
    public float bottomDistance = 0.0f;
    /**
     * Filled from the RecyclerView only while null, so this class never replaces it with a
     * LayoutManager set later.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Chooses between the offset-based measurements and the window-location ones; only reset()
     * turns it on.
     */
    public boolean isReady = false;
    public float topPercent = 0.0f;
    /**
     * Starts at 1 while topPercent starts at 0, so before any measurement the bottom blur is full
     * and the top one off.
     */
    public float bottomPercent = 1.0f;

    public RecyclerViewZalriNix() {
        new DisplayMetrics();
    }

    /**
     * Each path returns an empty Rect: early when there is no RecyclerView, no item decoration, no
     * RecyclerView.LayoutParams or a false drawacontent tag, and otherwise after set(0, 0, 0, 0).
     * Callers therefore add a height of 0 to the item's top.
     */
    public static Rect getDecorationRect(View view, RecyclerView recyclerView) {
        Rect rect = new Rect();
        if (recyclerView == null) return rect;

        int count = recyclerView.getItemDecorationCount();
        if (count <= 0) return rect;
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) return rect;

        boolean drawAContent =
                VStringUtils.safeUnboxBoolean(
                        VViewUtils.getTag(
                                recyclerView,
                                R.id
                                        .torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0),
                        false);
        if (!drawAContent) return rect;

        recyclerView.getItemDecorationAt(count - 1);

        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        rect.set(0, 0, 0, 0);

        return rect;
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final void onLayout(
            View view,
            int scrollX,
            int scrollY,
            View topView,
            View bottomView,
            BlurCallback callback) {
        // onLayout's scrollX becomes applyScroll's topPosition, which is used only before isReady
        // as the top reference for topDistance.
        applyScroll((RecyclerView) view, scrollX, topView, bottomView, callback);
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final void onScrolled(
            View view,
            int scrollX,
            int scrollY,
            View topView,
            View bottomView,
            float scrollDelta,
            BlurCallback callback) {
        // scrollX and scrollY are not used here; only the scroll delta reaches
        // BlurUtils.updateBlur.
        applyNestedScroll((RecyclerView) view, topView, bottomView, scrollDelta, callback);
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final void reset() {
        // Nothing in this class sets isReady back to false, so from here on measurements use
        // window coordinates.
        this.isReady = true;
    }

    /**
     * Logs and returns when either the RecyclerView or the callback is null. Unlike applyScroll,
     * topDistance is not mapped through updateTopPercent here. topPercent changes only in the
     * fallback cases (no adapter, no children, no first item view), so updateBlur receives the raw
     * distance together with whatever topPercent was last stored.
     */
    public final void applyNestedScroll(
            RecyclerView recyclerView,
            View topView,
            View bottomView,
            float scrollDelta,
            BlurCallback callback) {
        if (recyclerView != null && callback != null) {
            if (layoutManager == null) {
                layoutManager = recyclerView.getLayoutManager();
            }
            // Before reset() the top values stay as the last applyScroll left them.
            if (isReady && topView != null) {
                if (recyclerView.getAdapter() != null) {
                    if (recyclerView.getChildCount() > 0
                            && VViewUtils.isVisibilityAttach(recyclerView)) {
                        View firstItem;
                        if (layoutManager == null) {
                            VLogUtils.d(
                                    "VRecycleViewZalriNix",
                                    "RecyclerView.LayoutManager is null");
                            firstItem = null;
                        } else {
                            firstItem = VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
                        }
                        if (firstItem != null) {
                            int[] itemLocation = new int[2];
                            firstItem.getLocationInWindow(itemLocation);
                            int itemTop = itemLocation[1];
                            // The decoration height is 0, so itemBottom is the item's window top;
                            // e.g. item top 150 and a top view at 0 with height 140 give
                            // topDistance 150 - 140 = 10.
                            int itemBottom =
                                    getDecorationRect(firstItem, recyclerView).height() + itemTop;
                            int[] topViewLocation = new int[2];
                            topView.getLocationInWindow(topViewLocation);
                            int topViewTop = topViewLocation[1];
                            topDistance = itemBottom - (topView.getMeasuredHeight() + topViewTop);
                        } else {
                            topDistance = 0.0f;
                            // No first item view: the distance drops to 0 and the top blur is
                            // forced full.
                            topPercent = 1.0f;
                        }
                    } else {
                        topPercent = 0.0f;
                    }
                } else {
                    topPercent = 0.0f;
                }
            }
            // With an empty or missing adapter both blurs are cleared. Otherwise the stored
            // distances and percents are handed to BlurUtils.updateBlur.
            if (recyclerView.getAdapter() != null
                    && recyclerView.getAdapter().getItemCount() != 0) {
                if (bottomView != null) {
                    // isNested true makes updateBottomPercent clamp bottomDistance at 0.
                    updateBottomPercent(recyclerView, bottomView, true);
                }
                BlurUtils.updateBlur(
                        isReady,
                        topDistance,
                        bottomDistance,
                        scrollDelta,
                        blurRange,
                        topPercent,
                        bottomPercent,
                        callback);
                return;
            }
            // Nothing to scroll: clear both blurs
            topPercent = 0.0f;
            bottomPercent = 0.0f;
            callback.setTopBlur(0.0f);
            callback.setBottomBlur(bottomPercent);
            return;
        }
        VLogUtils.e("VRecycleViewZalriNix", "recyclerView is null");
    }

    public final void applyScroll(
            RecyclerView recyclerView,
            int topPosition,
            View topView,
            View bottomView,
            BlurCallback callback) {
        if (recyclerView != null) {
            if (layoutManager == null) {
                layoutManager = recyclerView.getLayoutManager();
            }
            boolean oldRom = isOldRom;
            if (topView != null) {
                // Read before the adapter checks, so the offset is kept current even for an empty
                // list, provided a top view exists.
                scrollOffset = recyclerView.computeVerticalScrollOffset();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewZalriNix", "Scroll offset\uff1a" + scrollOffset);
                }
                if (recyclerView.getAdapter() != null) {
                    int childCount = recyclerView.getChildCount();
                    // Needs items, laid-out children and a visible attached list; any miss sets
                    // topPercent to 0 and hides the top blur.
                    if (recyclerView.getAdapter().getItemCount() > 0
                            && childCount > 0
                            && VViewUtils.isVisibilityAttach(recyclerView)) {
                        if (isReady) {
                            View firstItem;
                            if (layoutManager == null) {
                                VLogUtils.d(
                                        "VRecycleViewZalriNix",
                                        "RecyclerView.LayoutManager is null");
                                firstItem = null;
                            } else {
                                firstItem =
                                        VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
                            }
                            if (firstItem != null) {
                                int[] itemLocation = new int[2];
                                firstItem.getLocationInWindow(itemLocation);
                                int itemTop = itemLocation[1];
                                int itemBottom =
                                        getDecorationRect(firstItem, recyclerView).height()
                                                + itemTop;
                                int[] topViewLocation = new int[2];
                                topView.getLocationInWindow(topViewLocation);
                                int topViewTop = topViewLocation[1];
                                topDistance =
                                        itemBottom - (topView.getMeasuredHeight() + topViewTop);
                                updateTopPercent();
                            } else {
                                topPercent = 1.0f;
                            }
                        } else {
                            // Before reset() the distance is topPosition minus the scroll offset;
                            // e.g. with blurRange 18 px, topPosition 20 and offset 14 give 6,
                            // which updateTopPercent maps to (18 - 6) / 18 = 0.67.
                            topDistance = topPosition - scrollOffset;
                            updateTopPercent();
                        }
                    } else {
                        topPercent = 0.0f;
                    }
                } else {
                    topPercent = 0.0f;
                }
                if (callback != null) {
                    // The percent is clamped to at most 1 and written back; with isOldRom only an
                    // exact 1 survives and everything else becomes 0.
                    float clamped = topPercent = Math.min(topPercent, 1.0f);
                    if (oldRom) {
                        topPercent = clamped < 1.0f ? 0.0f : 1.0f;
                    }
                    callback.setTopBlur(topPercent);
                }
            }
            if (bottomView != null) {
                // isNested false keeps a negative bottomDistance, which maps to a full blur.
                updateBottomPercent(recyclerView, bottomView, false);
                if (callback != null) {
                    float clamped = bottomPercent = Math.min(bottomPercent, 1.0f);
                    if (oldRom) {
                        bottomPercent = clamped < 1.0f ? 0.0f : 1.0f;
                    }
                    callback.setBottomBlur(bottomPercent);
                }
            }
            return;
        }
        VLogUtils.e("VRecycleViewZalriNix", "recyclerView is null");
    }

    /**
     * Maps topDistance linearly over blurRange and rounds to two decimals; e.g. range 18 and
     * distance 9 give round(50) / 100 = 0.5. A negative distance (item under the top view) gives
     * 1, and a distance beyond the range gives 0.
     */
    public final void updateTopPercent() {
        float distance = topDistance;
        float range = blurRange;
        if (0.0f <= distance && distance <= range) {
            topPercent = (float) (Math.round((range - distance) / range * 100.0d) / 100.0d);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                        "VRecycleViewZalriNix",
                        "The distance between RecyclerView and topView is 0-6dp, topPercent:"
                                + topPercent);
            }
        } else if (distance < 0.0f) {
            topPercent = 1.0f;
        } else {
            topPercent = 0.0f;
        }
    }

    /**
     * Finds the item that ends the list, stores its gap to the bottom view in bottomDistance and
     * maps that gap the same way updateTopPercent does. Returns with bottomPercent unchanged when
     * no LayoutManager is cached. Sets 0 for a missing or empty adapter, and 1 when
     * findViewByPosition finds no laid-out view for the chosen position.
     */
    public final void updateBottomPercent(
            RecyclerView recyclerView, View viewBlurBottom, boolean isNested) {
        int itemCount;
        int lastChildBottom;
        int viewBlurBottomTop;
        int itemBottom;
        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewZalriNix", "LayoutManager is null");
            return;
        }
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            bottomPercent = 0.0f;
            return;
        }
        itemCount = recyclerView.getAdapter().getItemCount() - 1;
        // Parent-relative top of the bottom view, used only before reset().
        int bottomViewTop = viewBlurBottom.getTop();
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // With reverseLayout the first adapter items sit at the bottom, so the first visible
        // position is measured instead of the last index.
        if ((layoutManager instanceof LinearLayoutManager)
                && ((LinearLayoutManager) layoutManager).getReverseLayout()) {
            itemCount = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
        }
        View child = this.layoutManager.findViewByPosition(itemCount);
        if (isReady) {
            if (child == null) {
                bottomPercent = 1.0f;
                return;
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                // With several spans the last adapter item need not reach lowest, so the child
                // with the largest getY() + getHeight() is used; e.g. columns ending at 900 and
                // 1020 pick the 1020 one.
                if (staggeredGridLayoutManager.getSpanCount() > 1) {
                    VLogUtils.d(
                            "VRecycleViewZalriNix",
                            "mLayoutManager is StaggeredGridLayoutManager, spanCount > 1");

                    // Use the child reaching lowest on screen instead of the last adapter item
                    View lowestChild = null;
                    float f = -1.0f;

                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view != null) {
                            float bottomY = view.getY() + view.getHeight();
                            if (bottomY > f) {
                                f = bottomY;
                                lowestChild = view;
                            }
                        }
                    }

                    if (lowestChild != null) {
                        child = lowestChild;
                    }

                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(
                                "VRecycleViewZalriNix",
                                "Found lowest item at position: "
                                        + recyclerView.getChildAdapterPosition(lowestChild)
                                        + ", bottom Y: "
                                        + f);
                    }
                }
            }
            // Both locations are taken in window coordinates so the two measurements share one
            // origin.
            int[] childLocation = new int[2];
            child.getLocationInWindow(childLocation);
            int itemTop = childLocation[1];
            int bottomY2 = itemTop + child.getHeight();
            int[] bottomLocation = new int[2];

            viewBlurBottom.getLocationInWindow(bottomLocation);
            int bottomTop = bottomLocation[1];
            viewBlurBottomTop = bottomTop;

            itemBottom = bottomY2;
            lastChildBottom = -1;
        } else if (child == null) {
            bottomPercent = 1.0f;
            return;
        } else {
            // Before reset() the item's bottom within its parent is compared with the bottom
            // view's parent-relative top read earlier.
            lastChildBottom = child.getBottom();
            itemBottom = 0;
            viewBlurBottomTop = 0;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                        "VRecycleViewZalriNix",
                        "bottomPosition:"
                                + lastChildBottom
                                + ", lastChild.getBottom():"
                                + child.getBottom()
                                + ", toolbarHeight:"
                                + 0);
            }
        }
        // Nested calls clamp at 0, so an overlap reports distance 0, which still maps to a percent
        // of 1.
        if (!isNested) {
            if (isReady) {
                bottomDistance = viewBlurBottomTop - itemBottom;
            } else {
                bottomDistance = bottomViewTop - lastChildBottom;
            }
        } else if (isReady) {
            bottomDistance = Math.max(viewBlurBottomTop - itemBottom, 0);
        } else {
            bottomDistance = Math.max(bottomViewTop - lastChildBottom, 0);
        }
        float distance = bottomDistance;
        float range = blurRange;
        // E.g. range 18 and a 6 px gap give round(66.7) / 100 = 0.67.
        if (0.0f <= distance && distance <= range) {
            bottomPercent =
                    (float) (Math.round(((range - distance) / range) * 100.0d) / 100.0d);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                        "VRecycleViewZalriNix",
                        "The distance between RecyclerView and bottomView is "
                                + 0
                                + "-"
                                + 12
                                + "dp, bottomPercent:"
                                + bottomPercent);
            }
        } else if (distance < 0.0f) {
            bottomPercent = 1.0f;
        } else {
            bottomPercent = 0.0f;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(
                    "VRecycleViewZalriNix",
                    "calculateNestedScroll: lastChildBottom:"
                            + itemBottom
                            + ", bottomViewTop:"
                            + viewBlurBottomTop
                            + ", bottomDistance = "
                            + bottomDistance
                            + ", bottomPercent="
                            + bottomPercent);
        }
    }
}
