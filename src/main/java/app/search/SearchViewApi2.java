/*
 * Declares the search view operations a host can call. Every method has a default body, so an
 * implementation overrides only what it supports. Void methods default to doing nothing, object
 * getters to null, boolean queries to false and getSysSearchState to -1, and callers must expect
 * those values from an implementation that leaves them alone. The Sys-prefixed methods take
 * SearchControl and SearchView types, while the rest configure the widget's own edit field, icons,
 * right button, result list and backgrounds.
 */
package app.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

public interface SearchViewApi2 {
    /**
     * Without an override, state, layout and configuration calls like this one have no effect at
     * all.
     */
    default void applySearchState(boolean enabled) {
    }

    default void attachSearchViews(View view, VCommonLayoutCoordinator coordinator, View view1, View view2, int value) {
    }

    default void drawOverlay(Canvas canvas) {
    }

    /**
     * Null is the default for every view getter, including the edit field and right button, so
     * callers must check before use.
     */
    default Button getRightButton() {
        return null;
    }

    default ImageView getSearchClear() {
        return null;
    }

    default EditText getSearchEdit() {
        return null;
    }

    default View getSearchList() {
        return null;
    }

    default View getSearchListMask() {
        return null;
    }

    /**
     * Returns null rather than empty text when not overridden.
     */
    default String getSearchText() {
        return null;
    }

    default SearchControl getSysSearchControl() {
        return null;
    }

    /**
     * The -1 returned here is the only default in this interface that is neither null nor false.
     */
    default int getSysSearchState() {
        return -1;
    }

    default SearchView getSysSearchView() {
        return null;
    }

    /**
     * All three state queries report false by default, so an implementation that does not override
     * them always appears idle and unfocused.
     */
    default boolean isSearchAnimating() {
        return false;
    }

    default boolean isSearchFocused() {
        return false;
    }

    default boolean isSearchRunning() {
        return false;
    }

    default void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * Returns false unless overridden, so the key event is not reported as consumed.
     */
    default boolean onSearchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    default void resetState() {
    }

    default void setBackgroundColorResId(int resId) {
    }

    default void setBlurEnable(boolean enable) {
    }

    default void setCardStyle(boolean cardStyle) {
    }

    default void setClearIcon(Drawable drawable) {
    }

    default void setCollapseDistance(int distance) {
    }

    default void setContainerAttachedBottomView(View view) {
    }

    default void setDividerAlpha(float alpha) {
    }

    default void setEnabledImpl(boolean enabled) {
    }

    default void setFollowSystemColor(boolean follow) {
    }

    default void setFontScaleLevel(int level) {
    }

    /**
     * Listener registration defaults ignore the listener, so it is never called unless an
     * implementation stores it.
     */
    default void setListMaskAlphaAnimUpdateListener(SearchListMaskAlphaListener listener) {
    }

    default void setRightButtonBackground(Drawable drawable) {
    }

    default void setRightButtonLineColor(int color) {
    }

    default void setRightButtonOnClickListener(View.OnClickListener listener) {
    }

    default void setRightButtonText(CharSequence text) {
    }

    /**
     * Both color overloads, int and ColorStateList, are no-ops by default.
     */
    default void setRightButtonTextColor(int color) {
    }

    default void setRightButtonTextColor(ColorStateList colorStateList) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentBackgroundColor(int color) {
    }

    default void setSearchContentLineColor(int color) {
    }

    default void setSearchEditTextCursor(Drawable drawable) {
    }

    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearchFirstIconContentDescription(String description) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchFirstIconVisible(boolean visible) {
    }

    default void setSearchHint(String hint) {
    }

    default void setSearchHintTextColor(int color) {
    }

    default void setSearchIcon(Drawable drawable) {
    }

    default void setSearchInputType(int inputType) {
    }

    default void setSearchList(View view) {
    }

    default void setSearchListMask(View view) {
    }

    default void setSearchListener(SearchListener listener) {
    }

    default void setSearchMode(int mode) {
    }

    default void setSearchResultBackground(Drawable drawable) {
    }

    default void setSearchResultShadowAlpha(int alpha) {
    }

    default void setSearchSecondIcon(Drawable drawable) {
    }

    default void setSearchSecondIconContentDescription(String description) {
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchSecondIconVisible(boolean visible) {
    }

    default void setSearchStateMarginTop(int marginTop) {
    }

    default void setSearchText(CharSequence text) {
    }

    default void setSearchTextColor(int color) {
    }

    default void setShowSearchView(boolean show) {
    }

    default void setSwitchWithAnimator(boolean withAnimator) {
    }

    default void setSysAnimationListener(SearchControl.AnimationListener listener) {
    }

    /**
     * The progress value is dropped unless overridden, and no range is enforced here.
     */
    default void setSysDisableShadowProgess(float progress) {
    }

    default void setSysEnableInnerButtonClickProcess(boolean enable) {
    }

    default void setSysScrollLockImp(SearchView.IScrollLock scrollLock) {
    }

    default void setSysSearchAnimatorDuration(int duration) {
    }

    default void setSysSearchDisableShadow(Drawable drawable) {
    }

    default void setSysSearchDivider(boolean divider) {
    }

    default void setSysSearchListener(SearchView.SearchLinstener listener) {
    }

    default void setSysSearchMarginLeft(int margin) {
    }

    default void setSysSearchMarginRight(int margin) {
    }

    default void setSysSearchType(int type) {
    }

    default void setTopBlurViewContainerBackgroundAlpha(float alpha) {
    }

    default void setTopEnter(boolean topEnter) {
    }

    default void setTopSearchLayout(View view) {
    }

    default void setWindowBackgroundColor(int color) {
    }

    default void setWindowBackgroundResId(int resId) {
    }

    default void setWindowBackgroundTransition(boolean transition) {
    }

    default void updateSearchLayout() {
    }
}
