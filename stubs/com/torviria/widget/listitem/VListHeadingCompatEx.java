// Stand-in for the UI kit's com.torviria.widget.listitem.VListHeadingCompatEx: VListHeading's layout for
// the older (non-domestic-style) look. Like the tree's VListContentCompatEx, this compat path keeps no
// views of its own: VListHeading lays itself out in the current style (VRomVersionUtils.isDomesticStyle).
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps no views of its own: every method body is empty, every view getter returns null and
 * layoutChild returns 0, while getSystemColorStateList just wraps the given colour in a
 * single-colour list.
 */
public class VListHeadingCompatEx extends VListBaseCompatEx {
    public VListHeadingCompatEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup heading) {
        super(context, attrs, defStyleAttr, defStyleRes, heading);
    }

    @Override
    public void initView() {
    }

    @Override
    public void updateTitlePosition() {
    }

    @Override
    public void addSummaryView() {
    }

    public void addArrowView() {
    }

    public void addLoadingView() {
    }

    public void addTitleView() {
    }

    @Override
    public ImageView getArrowView() {
        return null;
    }

    @Override
    public View getCustomWidget() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    public ColorStateList getSystemColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    public View getWidgetView(int widgetType, TypedArray a) {
        return null;
    }

    public void layoutArrowView() {
    }

    public int layoutChild(View child, int start, int end, int height) {
        return 0;
    }

    public void layoutCustomWidget() {
    }

    public void layoutLoadingView() {
    }

    public void layoutSummaryView() {
    }

    public void layoutTitleView() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void onVisibilityChanged(View changedView, int visibility) {
    }

    public void setArrowBlueWidgetColor(ColorStateList color) {
    }

    public void updateArrowBlueWidgetColor(ColorStateList color) {
    }

    public void setCardStyle(int cardStyle) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    public void setLoadingVisible(boolean visible) {
    }

    public void setSummary(CharSequence summary) {
    }

    public void setTextWidgetColor(ColorStateList color) {
    }

    public void setTextWidgetStr(String text) {
    }

    public void setTitle(CharSequence title) {
    }

    public void setTitleAndColor(CharSequence title, ColorStateList color) {
    }

    public void setWidgetType(int widgetType) {
    }

    public void setWidgetType(int widgetType, View customWidget) {
    }

    @Override
    public void updateColor() {
    }
}
