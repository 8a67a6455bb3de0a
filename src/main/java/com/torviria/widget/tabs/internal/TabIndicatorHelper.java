/*
 * Computes the rectangle the selected indicator covers for a tab view. It returns the whole view
 * bounds when the layout uses full-width indicators or the view is not a TabView. Otherwise it
 * returns a box centred on the tab, as tall as its content and at least 24dp wide.
 */
package com.torviria.widget.tabs.internal;

import android.graphics.RectF;
import android.view.View;

import com.torviria.core.utils.VResUtils;

public class TabIndicatorHelper {

    /**
     * 获取指定TabView和百分比计算的指示器Rect
     *
     * @param tabView           VTabLayoutTabView
     * @param indicatorFraction 小于0时由内容宽度作为指示器宽度；否则指示器宽度为内容宽度的该百分比
     * @return 指示器区域
     */
    public static RectF getIndicatorRect(VTabLayoutInternal vTabLayout, View tabView, float indicatorFraction) {
        if (tabView == null) {
            // A null view yields an empty rect at 0,0, so both horizontal edges become 0.
            return new RectF();
        }

        if (vTabLayout.indicatorFullWidth || !(tabView instanceof VTabLayoutInternal.TabView)) {
            return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
        }

        int indicatorWidthPx;
        final VTabLayoutInternal.TabView tabView1 = (VTabLayoutInternal.TabView) tabView;
        final View textView = tabView1.customView;

        int textViewWidth = tabView1.getContentWidth();
        if (indicatorFraction < 0) {//宽度由内容宽度直接决定
            indicatorWidthPx = textViewWidth;
        } else {//下划线宽度为内容宽度的某个百分比
            // Dividing by the custom view's scaleX undoes its scaling. Example: content 100,
            // fraction 0.5 and scale 1.25 give 100 * 0.5 / 1.25 = 40.
            float indicatorScale = textView != null ? textView.getScaleX() : 1;
            indicatorWidthPx = (int) (textViewWidth * indicatorFraction / indicatorScale);
        }

        //指示器有最小宽度说法
        int contentHeight = tabView1.getContentHeight();
        int indicatorMinWidth = VResUtils.dp2Px(24);
        // Narrow content is widened. Example: a 20dp label still gets a 24dp indicator.
        if (indicatorWidthPx < indicatorMinWidth) {
            indicatorWidthPx = indicatorMinWidth;
        }
        int tabViewCenterX = (tabView1.getLeft() + tabView1.getRight()) / 2;
        int tabViewCenterY = (tabView1.getTop() + tabView1.getBottom()) / 2;

        // Halving is integer division, so an odd width of 49 spans center-24 to center+24 and
        // loses one pixel.
        int left = tabViewCenterX - (indicatorWidthPx / 2);
        int top = tabViewCenterY - (contentHeight / 2);
        int right = tabViewCenterX + (indicatorWidthPx / 2);
        int bottom = tabViewCenterY + (contentHeight / 2);
        return new RectF(left, top, right, bottom);
    }

}
