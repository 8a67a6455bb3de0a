// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout: the title
// area of a VAppBarLayout holding the page's VToolbar (pinned) over content that collapses as the page
// scrolls. The app bar reports the collapse through currentOffset / currentOffsetPercent (0 expanded,
// -1 collapsed); the toolbar shows its title divider once collapsed.
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import com.torviria.widget.toolbar.VToolbar;

public class VCollapsingToolbarLayout extends VCollapsingToolbarLayoutBase {
    public View appBarLayout;
    public int currentOffset;
    public float currentOffsetPercent;
    public int contentGravity = Gravity.BOTTOM;
    /** 1: the title fades with the collapse. */
    public int titleAlphaMode;
    /** When set, the toolbar's edit mode does not keep the app bar's state (VAppBarLayout reads it). */
    public boolean ignoreEditMode;
    /** The kit's own collapsing title is on (then CollapsingLayoutUtils leaves the children's offsets alone). */
    public boolean collapsingTitleEnabled;
    public Drawable statusBarScrim;
    /** The last status-bar inset an insets listener applied (empty = none). */
    public final Rect windowStatusInsetRect = new Rect();
    private int scrollFlags;
    private int textCollapseMode;
    private int topInset;
    private VToolbar toolbar;

    public VCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public VCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The VToolbar among the children (the first one found). */
    public VToolbar getVToolbar() {
        if (toolbar == null || toolbar.getParent() != this) {
            toolbar = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof VToolbar) {
                    toolbar = (VToolbar) getChildAt(i);
                    break;
                }
            }
        }
        return toolbar;
    }

    /** The child pinned at the top (collapse mode pin), else the toolbar. */
    public View getPinChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).collapseMode == COLLAPSE_MODE_PIN) {
                return child;
            }
        }
        return getVToolbar();
    }

    public int getTopInset() {
        return topInset;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        topInset = insets.getInsets(WindowInsets.Type.statusBars()).top;
        return super.onApplyWindowInsets(insets);
    }

    /** How far a child can move before it reaches its pinned place. */
    public int getMaxPinOffset(View child) {
        return Math.max(0, getHeight() - child.getBottom());
    }

    /** The scrolled-away height at which the collapsed look starts: twice the minimum height. */
    public int getScrimVisibleHeightTrigger() {
        return getMinimumHeight() * 2 + topInset;
    }

    public int getScrollFlags() {
        return scrollFlags;
    }

    public void setScrollFlags(int flags) {
        scrollFlags = flags;
    }

    public void setTextCollapseMode(int mode) {
        textCollapseMode = mode;
    }

    /** Keeps the toolbar at the top while the area scrolls away: its offset inside this layout. */
    public static float getToolbarOffsetDelta(VCollapsingToolbarLayout layout) {
        VToolbar bar = layout.getVToolbar();
        return bar == null ? 0f : -layout.currentOffset - bar.getTop() + layout.topInset;
    }

    /** The toolbar's divider shows once the area has collapsed. */
    public static void refreshCollapseState(VCollapsingToolbarLayout layout) {
        VToolbar bar = layout.getVToolbar();
        if (bar != null) {
            bar.setTitleDividerVisibility(layout.currentOffsetPercent <= -1f);
        }
    }

    public void updateScrollState() {
        refreshCollapseState(this);
        invalidate();
    }
}
