/*
 * Declares the list item API entirely as default methods, so an implementing class compiles while
 * overriding none of them. Each setter or action that is not overridden does nothing, each view
 * getter returns null, and each boolean query returns false. Callers must therefore null-check any
 * view obtained through this interface.
 */
package com.torviria.widget.listitem;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface VListInterface {
    default void disableHeightAdjust(boolean z) {
    }

    default void disableMinHeight(boolean z) {
    }

    default void disablePaddingTopAndBottom(boolean z) {
    }

    default void disableUIModeChange(boolean z) {
    }

    default void enableCustomWidgetAlpha(boolean z) {
    }

    /**
     * Every default getter returns null, so only implementations that override one yield a view.
     */
    default ImageView getArrowView() {
        return null;
    }

    default ImageView getBadgeView() {
        return null;
    }

    default View getCustomWidget() {
        return null;
    }

    default ImageView getIconView() {
        return null;
    }

    default TextView getSubtitleView() {
        return null;
    }

    default TextView getSummaryView() {
        return null;
    }

    default View getSwitchView() {
        return null;
    }

    default TextView getTitleView() {
        return null;
    }

    /**
     * Defaults to false, so callers treat the background as not highlighted unless an
     * implementation says otherwise.
     */
    default boolean highlightBackgroundInternal() {
        return false;
    }

    default void increasePaddingBottom(int i) {
    }

    default void increasePaddingTop(int i) {
    }

    /**
     * Defaults to false, so an implementation that does not override it reports left-to-right to
     * any caller relying on this answer.
     */
    default boolean isLayoutRtl() {
        return false;
    }

    default void setArrowBlueWidgetColor(ColorStateList colorStateList) {
    }

    default void setBadgeVisible(boolean z) {
    }

    default void setCardStyle(int i) {
    }

    /**
     * The default ignores the radius and all four flags; only an overriding implementation gives
     * them meaning.
     */
    default void setCornerRadius(float f, boolean z, boolean z2, boolean z3, boolean z4) {
    }

    default void setCustomIconView(ImageView imageView) {
    }

    default void setCustomWidgetView(View view) {
    }

    default void setCustomWidgetView(int i) {
    }

    default void setDividerLineColor(int i) {
    }

    default void setFollowFillet(boolean z) {
    }

    default void setFollowSystemColor(boolean z) {
    }

    default void setIcon(Drawable drawable) {
    }

    default void setIconSize(int i) {
    }

    default void setLoadingVisible(boolean z) {
    }

    default void setMarginEnd(int i) {
    }

    default void setMarginStart(int i) {
    }

    default void setMarginStartAndEnd(int i) {
    }

    default void setSubTitleColorResId(int i) {
    }

    default void setSubtitle(CharSequence charSequence) {
    }

    default void setSummary(CharSequence charSequence) {
    }

    default void setSummaryColorResId(int i) {
    }

    default void setTextWidgetColor(ColorStateList colorStateList) {
    }

    default void setTextWidgetStr(String str) {
    }

    default void setTitle(CharSequence charSequence) {
    }

    default void setTitleAndColor(CharSequence charSequence, ColorStateList colorStateList) {
    }

    default void setTitleColorResId(int i) {
    }

    default void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
    }

    /**
     * The three setWidgetType overloads are separate defaults, so overriding one leaves the other
     * two as no-ops.
     */
    default void setWidgetType(int i) {
    }

    default void setWidgetType(int i, int i2) {
    }

    default void setWidgetType(int i, View view) {
    }

    /**
     * The three showCardListItemSelector overloads do not call each other, so each must be
     * overridden on its own.
     */
    default void showCardListItemSelector(int i, int i2) {
    }

    default void showCardListItemSelector(int i, int i2, boolean z) {
    }

    default void showCardListItemSelector() {
    }

    default void showDividerLine(boolean z, boolean z2) {
    }

    /**
     * Unlike VListContentCompatEx, the no-argument default here does not forward to
     * showListItemSelector(int), so each overload must be overridden separately.
     */
    default void showListItemSelector(int i) {
    }

    default void showListItemSelector() {
    }
}
