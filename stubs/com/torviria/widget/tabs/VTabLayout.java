// Stand-in for the UI kit's com.torviria.widget.tabs.VTabLayout: a row of tabs with a selection
// indicator, built on Material's TabLayout (themed with a Material theme of its own, so that it works
// under any app theme). Tabs are added and selected through TabLayout's API (newTab/addTab/selectTab,
// setupWithViewPager, listeners).
package com.torviria.widget.tabs;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

import java.lang.reflect.Method;

public class VTabLayout extends TabLayout {
    /** getTabLayoutType: text tabs, or tabs on a segmented (card) background. */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SEGMENT = 1;
    /** Reflected text-view methods, looked up once and shared (kit helpers cache them here). */
    public static Method enableFLayoutMethod;
    public static Method sReflectMethod;

    private final Rect segmentIndicatorBounds = new Rect();
    public boolean cardStyle;
    /** Inside a collapsing title area (VTabLayoutWithIcon reads it). */
    public boolean collapsingTabLayout;
    /** Height of the tab row in dp, portrait and landscape (VTabLayoutWithIcon sizes its icon row by it). */
    public int defaultHeight = 48;
    public int landscapeHeight = 48;
    private boolean blurEnable;
    private boolean followSystemBackgroundColor;
    private float coordinatorOffset;
    private Object hoverEffect;
    /** Display cutout beside the tabs (F2), its left / right insets (G2 / H2) and the navigation bar's right inset (I2), set by the insets listener; I0() applies them. */
    public boolean F2;
    public int G2;
    public int H2;
    public int I2;
    /** Set by the app's state listener while the tabs are disabled. */
    public boolean stateDisabled;
    /** Whether a ROM global theme is applied (see VGlobalThemeUtils). */
    public boolean globalThemeApplied;
    /** The background colour resource last set (0 = none). */
    public int backgroundColorResId;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light), attrs, defStyleAttr);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    /** defStyleRes: the kit's tab style; this stand-in keeps Material's. */
    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    public int getTabLayoutType() {
        return cardStyle ? TYPE_SEGMENT : TYPE_TEXT;
    }

    /** Tabs on a segmented card background. */
    public void setCardStyle(boolean card) {
        cardStyle = card;
        setTabIndicatorFullWidth(card);
    }

    public void setBackgroundColorResId(int resId) {
        backgroundColorResId = resId;
        setBackgroundColor(VResUtils.getColor(getContext(), resId));
    }

    public void setTabBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setSegmentIndicatorBounds(Rect bounds) {
        if (bounds != null) {
            segmentIndicatorBounds.set(bounds);
        }
    }

    public Rect getSegmentIndicatorBounds() {
        return segmentIndicatorBounds;
    }

    public void setBlurEnable(boolean enable) {
        blurEnable = enable;
    }

    public void setFollowSystemBackgroundColor(boolean follow) {
        followSystemBackgroundColor = follow;
    }

    /** How far an enclosing collapsing layout has scrolled (0..1). */
    public void setCoordinatorOffsetChanged(float offset) {
        coordinatorOffset = offset;
    }

    public void setHoverEffect(Object hoverEffect) {
        this.hoverEffect = hoverEffect;
    }

    /** Keeps the tabs clear of a display cutout (and of the navigation bar beside it). */
    /** Set once a deferred layout pass has put the selected tab in place. */
    public boolean selectionLaidOut;

    /** Ends a running animation of the tab view after delay ms (Material's tab view runs no text animation of its own). */
    public void endTabAnimation(View tabView, long delay) {
        tabView.postDelayed(tabView::clearAnimation, delay);
    }

    /** Gives the tab view its selected (or unselected) look after delay ms. */
    public void applyTabSelected(View tabView, boolean selected, long delay) {
        tabView.postDelayed(() -> tabView.setSelected(selected), delay);
    }

    /** The scroll x that centres the tab at position, moved by offset (0..1) toward the next tab. */
    public int getScrollXForTab(float offset, int position) {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tab = strip != null ? strip.getChildAt(position) : null;
        if (tab == null) {
            return 0;
        }
        View next = position + 1 < strip.getChildCount() ? strip.getChildAt(position + 1) : null;
        int move = (int) ((tab.getWidth() + (next != null ? next.getWidth() : 0)) * 0.5f * offset);
        int start = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        return getLayoutDirection() == LAYOUT_DIRECTION_LTR ? start + move : start - move;
    }

    public void I0() {
        int start = F2 ? G2 : 0;
        int end = F2 ? Math.max(H2, I2) : 0;
        setPadding(start, getPaddingTop(), end, getPaddingBottom());
    }

    /** Alpha of a bottom divider line; this strip draws none. */
    public void setDividerAlpha(float alpha) {
    }

    /** Text size between normal and selected size by percent (0: normal .. 1: selected). */
    public void applyTextSizeSelectPercent(TextView textView, float normalSize, float selectedSize, float percent) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * percent);
        }
    }
}
