/*
 * Keeps one target view in step with the blur bar it is bound to, using the flags bindTargetBar
 * works out for it. Each update method first consults needsUpdate, which reads the coordinator's
 * nested-scroll transition and search-view switching state at call time. The result therefore
 * depends on coordinator state and not on anything the binder stores between calls.
 * applyBackground also needs the enabled flag and copies the bar's background colour or drawable
 * onto the target.
 */
package commonlayout;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;

/**
 * 绑定 targetView 与目标栏的模糊布局，随目标栏的背景、模糊和分割线变化同步更新 targetView
 */
public final class TargetBarBlurBinder {

    /**
     * enabled gates only applyBackground, showDivider gates only updateBottomDividerAlpha, and
     * useBlurDivider gates only updateDividerAlpha. isTopBar is passed as applyBlurAlpha's bottom
     * argument, and searchResultAnchored selects the needsUpdate branch.
     */
    public final View view;
    /**
     * True when the target is the coordinator's anchor-bottom view, which makes updates stop while
     * the nested-scroll transition is on.
     */
    public final boolean anchorBottom;
    public final VCommonLayoutCoordinator coordinator;
    public final boolean useBlurDivider;
    public final boolean isTopBar;
    public final boolean showDivider;
    public final boolean enabled;
    public final boolean searchResultAnchored;

    // 目标栏的模糊布局
    public final VBlurLinearLayout blurLayout;

    public TargetBarBlurBinder(View view, boolean anchorBottom, VCommonLayoutCoordinator coordinator,
                               boolean useBlurDivider, boolean isTopBar, boolean showDivider, boolean enabled,
                               boolean searchResultAnchored, VBlurLinearLayout blurLayout) {
        this.view = view;
        this.anchorBottom = anchorBottom;
        this.coordinator = coordinator;
        this.useBlurDivider = useBlurDivider;
        this.isTopBar = isTopBar;
        this.showDivider = showDivider;
        this.enabled = enabled;
        this.searchResultAnchored = searchResultAnchored;
        this.blurLayout = blurLayout;
    }

    public void applyBackground(Drawable background) {
        if (!enabled) return;

        View v = view;
        // The target's current background is read before any checks, so the later comparisons use
        // the state from before this call.
        Drawable currentBg = v.getBackground();
        if (!needsUpdate()) return;

        // The anchor-bottom target is also left alone while the coordinator's nested-scroll
        // transition is on or the search view's s.p() is true.
        if (anchorBottom) {
            if (coordinator.isNestScrollTransEnabled()) {
                return;
            }
            View searchView = coordinator.getSearchView();
            if (searchView != null && ((VSearchView) searchView).isSwitching()) {
                return;
            }
        }

        // A null bar background leaves the colour at 0, so the target is set to fully transparent.
        int backgroundColor = 0;
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
        } else if (background != null) {
            // A non-colour background is copied through its constant state, so the target gets its
            // own drawable instance; otherwise the mutated drawable itself is set. Either way the
            // method ends without the colour handling below.
            Drawable.ConstantState constantState = background.getConstantState();
            if (constantState != null) {
                VViewUtils.setBackground(v, constantState.newDrawable());
            } else {
                VViewUtils.setBackground(v, background.mutate());
            }
            return;
        }

        // A colour background is reset only if it differs. A layered background has only its first
        // layer recoloured (mutate first, so other users of the same drawable state are
        // unaffected) and keeps its other layers. Anything else is replaced by a plain colour
        // drawable.
        if (currentBg instanceof ColorDrawable) {
            if (((ColorDrawable) currentBg).getColor() != backgroundColor) {
                v.setBackgroundColor(backgroundColor);
            }
        } else if (currentBg instanceof LayerDrawable) {
            Drawable firstLayer = ((LayerDrawable) currentBg.mutate()).getDrawable(0);
            if (firstLayer instanceof GradientDrawable) {
                ((GradientDrawable) firstLayer).setColor(backgroundColor);
            } else {
                VViewUtils.tintDrawableColor(firstLayer, ColorStateList.valueOf(backgroundColor));
            }
        } else {
            VViewUtils.setBackground(v, new ColorDrawable(backgroundColor));
        }
    }

    /**
     * Both the blur and the divider are applied from the bar's current blurEnabled, with divider
     * use off. With blur rendering off, applyBlurAlpha therefore sets no alpha, and only its calls
     * that do not depend on alpha still run.
     */
    public void updateDividerAlpha(float alpha) {
        if (!needsUpdate()) return;
        if (anchorBottom && coordinator.isNestScrollTransEnabled()) {
            return;
        }

        if (useBlurDivider) {
            boolean isBlurRender = blurLayout.blurEnabled;
            CommonLayoutUtils.applyBlurAlpha(view, isTopBar, alpha, isBlurRender, false);
        }
    }

    /**
     * Only the divider is updated here, never the blur, and only when showDivider is set.
     */
    public void updateBottomDividerAlpha(float alpha) {
        if (!needsUpdate()) return;
        if (showDivider) {
            CommonLayoutUtils.applyBlurAlpha(view, isTopBar, alpha, false, true);
        }
    }

    /**
     * With searchResultAnchored this is true only when s.p() or the nested-scroll transition is on.
     * Otherwise it is true only when the transition is off. The two kinds of binder therefore
     * update in opposite transition states.
     */
    public boolean needsUpdate() {
        boolean nestScrollTrans = coordinator.isNestScrollTransEnabled();

        // A missing search view counts as not switching. A search view that is not a VSearchView
        // would fail this cast.
        boolean isSearchResult = coordinator.getSearchView() != null && ((VSearchView) coordinator.getSearchView()).isSwitching();

        boolean blurUpdate = false;
        boolean dividerUpdate = false;

        // For example, a plain binder updates while the transition is off and stops when it turns
        // on. A search-result binder stays idle in the same off state unless the search view is
        // switching.
        if (searchResultAnchored) {
            if (isSearchResult || nestScrollTrans) {
                blurUpdate = true;
            }
            dividerUpdate = false;
        } else {
            blurUpdate = false;
            dividerUpdate = !nestScrollTrans;
        }

        return blurUpdate || dividerUpdate;
    }
}
