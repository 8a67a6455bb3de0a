/*
 * Grid layout parameters for one width tier, with per-column pixel widths computed from the window
 * width. The constructor stores the inputs and computes itemWidth from the page margin. It then
 * computes the final cardItemWidth from the card margin. Margins and gutter are held in dp and
 * converted with VPixelUtils.dp2Px during each calculation.
 */
package app.fragment;

import brivoza.AdSdkHelper;

import com.torviria.core.utils.VPixelUtils;

/**
 * 网格参数
 */
public final class GridSystem {
    // 窗口总宽度
    public int windowWidth;
    // 网格布局类型
    public int layoutType;
    // 响应式层级宽度，单位 dp
    public int tierWidth;
    // 可用网格数
    public int columnCount;
    // 单个网格占用像素
    public int itemWidth;
    // 卡片单个网格占用像素
    public final int cardItemWidth;
    // 网格间距，单位 dp
    public int gutter;
    // 页面边距（两边），单位 dp
    public int margin;
    // 卡片边距（两边），单位 dp
    public int cardMargin;
    // 卡片模式启用状态
    public boolean cardStyle;

    /**
     * columnCount must be positive, or the divisions throw ArithmeticException. Example at density
     * 3 with 1080 px, 4 columns, 8 dp gutter and 20 dp card margin: 1080 − 120 − 72 = 888, and 888
     * / 4 gives cardItemWidth 222.
     */
    public GridSystem(int windowWidth, int layout, int tierWidth,
               int columnCount, int gutter, int margin, int cardMargin) {
        this.windowWidth = windowWidth;
        this.layoutType = layout;
        this.tierWidth = tierWidth;
        this.columnCount = columnCount;
        this.gutter = gutter;
        this.margin = margin;
        this.cardMargin = cardMargin;
        calculateGridItemWidth(windowWidth);

        int availableWidth = this.windowWidth;
        this.windowWidth = availableWidth;
        availableWidth -= (VPixelUtils.dp2Px(cardMargin) * 2);// 去除屏幕左右边距
        availableWidth -= (VPixelUtils.dp2Px(gutter) * (columnCount - 1));// 去除网格间距
        cardItemWidth = availableWidth / columnCount;
        AdSdkHelper.logInfo("GridLayout", "calculateGridCardItemWidth " + toString());
    }

    /**
     * Subtracts both page margins and the columnCount − 1 gutters, then divides by columnCount.
     * The remainder pixels are dropped.
     */
    public final int calculateGridItemWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        windowWidth -= (VPixelUtils.dp2Px(margin) * 2);// 去除屏幕左右边距
        windowWidth -= (VPixelUtils.dp2Px(gutter) * (columnCount - 1));// 去除网格间距
        itemWidth = windowWidth / columnCount;
        AdSdkHelper.logInfo("GridLayout", "windowWidth=" + this.windowWidth + ",calculateGridItemWidth " + toString());
        return itemWidth;
    }

    /**
     * Same formula as calculateGridItemWidth, but it uses the card margin when cardStyle is set.
     * It overwrites itemWidth and leaves cardItemWidth unchanged.
     */
    public final int calculateResponsiveGridWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        int effectiveMargins = getEffectiveMargin();
        windowWidth -= (VPixelUtils.dp2Px(effectiveMargins) * 2);// 去除屏幕左右边距
        windowWidth -= (VPixelUtils.dp2Px(gutter) * (columnCount - 1));// 去除网格间距
        itemWidth = windowWidth / columnCount;
        AdSdkHelper.logInfo("GridLayout", "windowWidth=" + this.windowWidth + ",calculateResponsiveGridWidth " + toString());
        return itemWidth;
    }

    // 获取实际页面边距
    public final int getEffectiveMargin() {
        if (cardStyle) {
            return cardMargin;
        }
        else {
            return margin;
        }
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("GridLayout{");
        sb.append("layout=").append(layoutType);
        sb.append(", width=").append(tierWidth);
        sb.append(", sum=").append(columnCount);
        sb.append(", space=").append(gutter);
        sb.append(", margins=").append(margin);
        sb.append(", cardMargins=").append(cardMargin);
        sb.append(", itemWidth=").append(itemWidth);
        sb.append(", cardItemWidth=").append(cardItemWidth);
        sb.append(", card=").append(cardStyle);
        sb.append('}');
        return sb.toString();
    }
}
