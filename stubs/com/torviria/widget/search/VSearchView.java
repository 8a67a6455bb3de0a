// Stand-in for the UI kit's com.torviria.widget.search.VSearchView: the search bar of the kit's
// collapsing title areas; see VSearchView2, plus the mask over the page shown while searching.
// Its public fields and static helpers are the state the kit's search animators (app/search)
// drive: the views it holds, the search/normal switch, widths, margins and alphas.
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VThemeIconUtils;

import search.view.SearchRightButtonPart;

public class VSearchView extends VSearchView2 implements VThemeIconUtils.ISystemColorRom14 {
    /** The view that dims the page under the search results. */
    public View searchListMask;
    public EditText searchEdit;
    public View searchList;
    public Drawable resultBackground;
    /** The magnifier at the bar's start, and the drawable it shows. */
    public ImageView indicatorImage;
    public Drawable indicatorDrawable;
    /** The host's title bar (VToolbar or VAppBarLayout) above the bar, when it has one. */
    public View titleView;
    /** The bar's root, the layout that slides in at the top and the field's container. */
    public View rootLayout;
    public View topSearchLayout;
    public View contentView;
    /** The container that grows/shrinks with the window (global layout listener). */
    public View movingContainer;
    public SearchRightButtonPart rightButtonHelper;
    public Context contextBridge;
    /** Re-shows the keyboard once the window regains focus (VSearchEditText's delayed focus). */
    public final View.OnFocusChangeListener layoutChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            q();
        }
    };
    public boolean rtl;
    public boolean topEnter;
    public boolean searchIconFirst;
    public boolean searchActive;
    public boolean facialStyle;
    public boolean blurEnabled;
    public boolean showSearchView = true;
    /** SearchAnimator.STATE_COLLAPSED (100) or STATE_EXPANDED (200). */
    public int defaultAnimState = 100;
    public int windowBackgroundColor;
    public float blurAlpha;
    public float topContainerAlpha;
    public float baseValue;
    public float topCurrentValue;
    public float topTargetValue;
    public float bottomCurrentValue;
    public float bottomTargetValue;
    public int searchFullWidth;
    public int searchWidthDelta;
    public int previousActivityHeight;
    public int savedLayoutHeight;
    public int collapseDistance;
    public int stateMarginTop;
    /** The focus highlight's start/end bounds, animated from current to target, and the view it is drawn on. */
    public int currentStart;
    public int targetStart;
    public int currentEnd;
    public int targetEnd;
    public View targetView;
    /** Whether the moving container was last made taller by the collapse distance. */
    public boolean increaseHeight;
    private final int iconMargin;

    public VSearchView(Context context) {
        this(context, null);
    }

    public VSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextBridge = context;
        searchEdit = getSearchEdit();
        indicatorImage = (ImageView) getChildAt(0);
        rootLayout = this;
        topSearchLayout = this;
        contentView = this;
        movingContainer = this;
        rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        rightButtonHelper = new SearchRightButtonPart(context, this, rtl, null);
        iconMargin = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public View getSearchListMask() {
        return searchListMask;
    }

    public void setSearchListMask(View mask) {
        searchListMask = mask;
    }

    @Override
    public void setSearchList(View list) {
        super.setSearchList(list);
        searchList = list;
    }

    @Override
    public void setSearchResultBackground(Drawable background) {
        super.setSearchResultBackground(background);
        resultBackground = background;
    }

    public Drawable getResultBackground() {
        return resultBackground;
    }

    /** Alpha (0..1) of the bar's background while it sits under a blurred title. */
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    public boolean isSearchFocused() {
        return searchEdit.hasFocus();
    }

    public boolean isIndicatorShown() {
        return indicatorImage.getDrawable() != null;
    }

    public static void requestSearchFocus(VSearchView view) {
        view.q();
    }

    public void hideSoftInput(boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) contextBridge.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        if (clearFocus) {
            searchEdit.clearFocus();
        }
    }

    /** Set from the start to the end of a switch into or out of the search state. */
    public boolean switching;

    /** Start of the switch to the search state: the result list (and mask) come up, still transparent. */
    public static void switchToSearchStart(VSearchView view) {
        view.searchActive = true;
        view.switching = true;
        setVisible(view.searchList, true);
        setVisible(view.searchListMask, true);
        setSearchListAlpha(view, 0f);
    }

    /** End of the switch to the search state: the result list is fully shown. */
    public static void switchToSearchEnd(VSearchView view) {
        view.switching = false;
        setSearchListAlpha(view, 1f);
        if (view.searchList != null && view.resultBackground != null) {
            view.searchList.setBackground(view.resultBackground);
        }
    }

    /** Start of the switch back to the normal state. */
    public void beginSwitchToNormal() {
        searchActive = false;
        switching = true;
    }

    /** True while the bar's own switch into or out of the search state runs (the top-bar blur is left to it). */
    public boolean isSwitching() {
        return switching;
    }

    /**
     * Attaches the search result list under the anchor bar of a title-with-search common layout
     * (anchor, the layout, its nested scroll view and top bar): the list takes that window
     * background colour.
     */
    public void attachResultList(View anchor, ViewGroup commonLayout, View nestScroll, View topBar, int bgColorResId) {
        if (searchList != null && bgColorResId != 0) {
            searchList.setBackgroundColor(getContext().getColor(bgColorResId));
        }
    }

    /** One step of the switch back: fraction 1 (search) .. 0 (normal). */
    public void onSwitchingToNormal(float fraction) {
        setSearchListAlpha(this, fraction);
        setContentLayoutTranslationAlpha2(1f - fraction);
    }

    /** End of the switch back: the result list and mask hidden, the title and bar as in the normal state. */
    public void resetSearchLayout() {
        searchActive = false;
        switching = false;
        setVisible(searchList, false);
        setVisible(searchListMask, false);
        setContentLayoutTranslationAlpha2(1f);
        searchEdit.setAlpha(1f);
        rootLayout.setAlpha(1f);
        updateSearchWidth(this, 0f);
    }

    /** Leaves the search state at once: text cleared, keyboard hidden, list hidden. */
    public void exitSearch(boolean clearText) {
        if (clearText) {
            searchEdit.setText("");
        }
        hideSoftInput(true);
        beginSwitchToNormal();
        resetSearchLayout();
    }

    public static void setSearchListAlpha(VSearchView view, float alpha) {
        if (view.searchList != null) {
            view.searchList.setAlpha(alpha);
        }
        if (view.searchListMask != null) {
            view.searchListMask.setAlpha(alpha);
        }
    }

    /** Alpha of the page content under the bar (the title), 0 while searching. */
    public void setContentLayoutTranslationAlpha2(float alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    public void setBlurViewsBackgroundColor(int color) {
        if (titleView != null) {
            titleView.setBackgroundColor(color);
        }
    }

    /** The field's width: full at 0, narrowed by the right button's room at 1. */
    public static void updateSearchWidth(VSearchView view, float fraction) {
        if (view.searchFullWidth <= 0 || view.contentView == view) {
            return;
        }
        ViewGroup.LayoutParams lp = view.contentView.getLayoutParams();
        lp.width = view.searchFullWidth - Math.round(view.searchWidthDelta * fraction);
        view.contentView.setLayoutParams(lp);
    }

    /** Progress (0..1) of the switch to the search state. */
    public void updateSearchProgress(float progress) {
        setSearchListAlpha(this, progress);
        setContentLayoutTranslationAlpha2(1f - progress);
        updateSearchWidth(this, progress);
    }

    public static void updateContentBackgroundAlpha(VSearchView view, float alpha) {
        view.setTopBlurViewContainerBackgroundAlpha(alpha);
    }

    public static void updateIndicatorIcon(VSearchView view, float alpha) {
        view.indicatorImage.setAlpha(alpha);
    }

    public static void updateIndicatorMargins(VSearchView view, float startFraction, float endFraction) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.indicatorImage.getLayoutParams();
        lp.setMarginStart(Math.round(view.iconMargin * startFraction));
        lp.setMarginEnd(Math.round(view.iconMargin * endFraction));
        view.indicatorImage.setLayoutParams(lp);
    }

    /** Indicator margins: none while searching with the icon first, the normal ones otherwise. */
    public static void setIconMargins(VSearchView view, boolean normal) {
        updateIndicatorMargins(view, normal ? 1f : 0f, normal ? 1f : 0f);
    }

    /** Sizes the indicator to its drawable. */
    public static void calculateIndicatorSize(VSearchView view) {
        Drawable d = view.indicatorImage.getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            ViewGroup.LayoutParams lp = view.indicatorImage.getLayoutParams();
            lp.width = d.getIntrinsicWidth();
            lp.height = d.getIntrinsicHeight();
            view.indicatorImage.setLayoutParams(lp);
        }
    }

    /** The field's start margin: none when the indicator shows in front of it. */
    public void updateSearchEditMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchEdit.getLayoutParams();
        lp.setMarginStart(isIndicatorShown() ? 0 : iconMargin);
        searchEdit.setLayoutParams(lp);
    }

    /** Tints the indicator drawable with the field's text colour (the path name is the icon's own name). */
    public void tintVectorDrawable(Drawable drawable, String pathName) {
        drawable.mutate().setTint(searchEdit.getCurrentTextColor());
    }

    /** Moves the container up with the title collapse: fraction 1 = by the whole collapse distance. */
    public void setContainerTranslation(float fraction) {
        movingContainer.setTranslationY(-collapseDistance * fraction);
    }

    public void setIncreaseHeightTag(boolean increased) {
        increaseHeight = increased;
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
