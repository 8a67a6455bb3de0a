/*
 * Contract for the search view's widget API in which every method has a default: setters and
 * actions do nothing, getters return null and the key handler returns false. An implementation
 * overrides only what it supports, so callers must expect null from the getters and no effect from
 * unsupported setters. setFollowSystemRadius is the one default with behaviour, forwarding to
 * setFollowSystemFillet.
 */
package app.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface SearchViewApi {
    default void clearSearch() {
    }

    default void drawSearchBackground(Canvas canvas) {
    }

    /**
     * Null unless overridden, so callers must check before using the edit text.
     */
    default EditText getSearchEdit() {
        return null;
    }

    default EditText getSearchEditor() {
        return null;
    }

    default ImageView getSearchBackImage() {
        return null;
    }

    default Button getSearchButton() {
        return null;
    }

    /**
     * Null by default, not an empty string, when no implementation provides the text.
     */
    default String getSearchText() {
        return null;
    }

    /**
     * False by default, meaning the key event was not handled here.
     */
    default boolean onSearchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    default void onConfigChanged(Configuration configuration) {
    }

    default void requestSearchFocus() {
    }

    default void resetSearch() {
    }

    default void setBackgroundColorResId(int i) {
    }

    default void setBlurEnable(boolean z) {
    }

    default void setCardStyle(boolean z) {
    }

    default void setClearIcon(Drawable drawable) {
    }

    default void setDividerAlpha(float f) {
    }

    default void setEnabledImpl(boolean z) {
    }

    default void setFollowSystemColor(boolean z) {
    }

    default void setFollowSystemFillet(boolean z) {
    }

    /**
     * Forwards to setFollowSystemFillet, so an implementation that overrides only the fillet
     * setter handles both.
     */
    default void setFollowSystemRadius(boolean z) {
        setFollowSystemFillet(z);
    }

    default void setFontScaleLevel(int i) {
    }

    default void setHintList(String[] strArr) {
    }

    default void setHintSwitchSpace(long j) {
    }

    default void setSearch2EndFuncIconResId(int i) {
    }

    default void setSearch2StartFuncIconResId(int i) {
    }

    default void setSearchBackImageResId(int i) {
    }

    /**
     * Text can be set from a CharSequence or a string resource id. Both overloads are independent
     * no-ops.
     */
    default void setSearchButtonText(CharSequence charSequence) {
    }

    default void setSearchButtonText(int i) {
    }

    default void setSearchButtonTextColor(ColorStateList colorStateList) {
    }

    default void setSearchButtonVisibility(boolean z) {
    }

    default void setSearchContentMarginEnd(int i) {
    }

    default void setSearchContentMarginStart(int i) {
    }

    /**
     * Three overloads take a resource id, a Drawable or a Bitmap; each is a separate no-op unless
     * overridden.
     */
    default void setSearchContentBackground(int i) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentBackground(Bitmap bitmap) {
    }

    /**
     * The disabled background has Drawable and Bitmap forms only.
     */
    default void setSearchContentDisableBackground(Drawable drawable) {
    }

    default void setSearchContentDisableBackground(Bitmap bitmap) {
    }

    default void setSearchContentHeight(int i) {
    }

    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearchFirstIconContentDescription(String str) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {
    }

    default void setSearchFirstIconResId(int i) {
    }

    default void setSearchFirstImageVisible(boolean z) {
    }

    default void setSearchHint(String str) {
    }

    default void setSearchHintTextColor(int i) {
    }

    default void setSearchIndicatorIcon(Drawable drawable) {
    }

    default void setSearchList(View view) {
    }

    /**
     * Without an override the listener is dropped, so no search callbacks are delivered.
     */
    default void setSearchListener(SearchCallback searchCallback) {
    }

    default void setSearchResultBackground(Drawable drawable) {
    }

    default void setSearchText(CharSequence charSequence) {
    }

    default void setSearchTextColor(int i) {
    }

    default void setSearchVisible(boolean z) {
    }

    default void setSwitchToNormalWithBack(boolean z) {
    }

    default void showSearchList() {
    }
}
