/*
 * Supplies a list content variant whose layout, measure and setter hooks do nothing: the void
 * methods have empty bodies, calcAvailableWidth, layoutChild and onMeasure return 0, and
 * getSwitchView returns null. Subclasses override only the hooks they need, and any hook left
 * alone leaves the view unchanged.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class VListContentCompatEx extends VListBaseCompatEx {
    public VListContentCompatEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup viewGroup) {
        super(context, attrs, defStyleAttr, defStyleRes, viewGroup);
    }

    @Override
    public void addSummaryView() {
    }

    public void adjustHeight(int i, int i2, int i3, int i4) {
    }

    public void allocationSpace(int i, int i2, int i3) {
    }

    /**
     * Callers that size children from this value get zero unless a subclass overrides it.
     */
    public int calcAvailableWidth() {
        return 0;
    }

    @Override
    public void disableHeightAdjust(boolean z) {
    }

    @Override
    public void disableMinHeight(boolean z) {
    }

    @Override
    public void disablePaddingTopAndBottom(boolean z) {
    }

    /**
     * Callers must handle a null switch view unless a subclass supplies one.
     */
    @Override
    public View getSwitchView() {
        return null;
    }

    @Override
    public void initView() {
    }

    public void layoutArrowView() {
    }

    public void layoutBadgeView() {
    }

    /**
     * Returns 0 whatever view and values are passed.
     */
    public int layoutChild(View view, int i, int i2, int i3) {
        return 0;
    }

    public void layoutCustomWidget() {
    }

    public void layoutIconView() {
    }

    public void layoutSubtitleView() {
    }

    public void layoutSummaryView() {
    }

    public void layoutSwitchView() {
    }

    public void layoutTitleView() {
    }

    public void measureAllChildView(int i, int i2) {
    }

    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    /**
     * Returns 0 rather than a measured size, so a subclass must supply the real measurement.
     */
    public int onMeasure(int i, int i2) {
        return 0;
    }

    public void onVisibilityChanged(View view, int i) {
    }

    @Override
    public void setBadgeVisible(boolean z) {
    }

    @Override
    public void setCustomIconView(ImageView imageView) {
    }

    @Override
    public void setIcon(Drawable drawable) {
    }

    @Override
    public void setIconSize(int i) {
    }

    public void setSelectable(boolean z) {
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
    }

    public void updateFillet() {
    }

    @Override
    public void updateTitlePosition() {
    }

    public void addTitleView() {
    }

    public void addArrowView() {
    }

    /**
     * Routes the no-argument call through the int overload with -1, so a subclass that overrides
     * only showListItemSelector(int) handles both calls.
     */
    @Override
    public void showListItemSelector() {
        showListItemSelector(-1);
    }

    @Override
    public void showListItemSelector(int i) {
    }
}
