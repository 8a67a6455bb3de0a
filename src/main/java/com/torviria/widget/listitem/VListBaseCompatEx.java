/*
 * Abstract base for a VListInterface implementation in which every concrete method is either an
 * empty no-op or returns a fixed default of false, 0 or 0f. Subclasses must supply initView,
 * updateTitlePosition and addSummaryView, and override any other hook whose behaviour they need;
 * any hook left alone silently does nothing.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class VListBaseCompatEx implements VListInterface {
    /**
     * Public, static and not final, so one value is shared by every instance; this class never
     * assigns them, so they stay 0 unless other code writes them.
     */
    public static int MARGIN_START_END_23 = 0;
    public static int MARGIN_START_END_26 = 0;

    /**
     * Never assigned here, so it stays null until a subclass sets it.
     */
    protected ViewGroup.LayoutParams mDefaultLayoutParams;

    /**
     * Stores none of its arguments; a subclass must keep the context, attributes and contentGroup
     * itself if it needs them.
     */
    public VListBaseCompatEx(Context context, AttributeSet attributeSet, int i, int i2, ViewGroup contentGroup) {
    }

    public void initLineParams() {

    }

    public void initDividerParams() {

    }

    public abstract void initView();

    public abstract void updateTitlePosition();

    public abstract void addSummaryView();

    public void childMeasure(View view, int i, int i2) {

    }

    @Override
    public boolean highlightBackgroundInternal() {
        return false;
    }

    public int getWidgetWidth() {
        return 0;
    }

    public int getWidgetType() {
        return 0;
    }


    public void initMarginStartEnd() {

    }

    @Override
    public void setTitleColorResId(int i) {

    }

    @Override
    public void setSubTitleColorResId(int i) {

    }

    @Override
    public void setSummaryColorResId(int i) {

    }

    @Override
    public void disableUIModeChange(boolean disable) {

    }

    /**
     * Static, so subclasses cannot override it; it always answers false here.
     */
    public static boolean enableShowCardStyle(Context context) {
        return false;
    }

    public void setMarginStartAndEnd(int start, int end) {

    }

    public void addBadgeView() {

    }

    public void updateCornerRadius(float f, boolean z, boolean z2, boolean z3, boolean z4) {

    }

    public float measureTextWidth(TextView textView) {
        return 0f;
    }

    public void measureTextView(TextView textView, int max) {

    }

    public void addIconView() {

    }

    public void addCustomWidget(int i) {

    }

    public void addSubtitleView() {

    }

    public void addSwitchView() {

    }

    public boolean updateDrawableRadius(Drawable drawable) {
        return false;
    }

    public void resetDefaultRes() {

    }

    public void updateColor() {

    }

    public void setEnabled(boolean b) {

    }

    public void setViewAlpha(View view, boolean z) {

    }

    public void setSubViewEnable(View view, boolean z) {

    }

    public void setCustomWidgetEnable(boolean z) {

    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onDraw(Canvas canvas) {
    }
}
