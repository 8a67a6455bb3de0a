/*
 * Describes the VBannerIndicator attribute set as an array of attribute ids plus constants giving
 * each attribute's position in that array.
 */
package com.torviria.widget.vbannerindicator;

public final class R$styleable
{
    private R$styleable() {
    }
    
    public static final int[] VBannerIndicator = { 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710 };
    /**
     * Each index selects an entry of the array above; for example
     * VBannerIndicator_bannerIndSpacing is 7, and entry 7 is 2130968707, the value of
     * R$attr.bannerIndSpacing.
     */
    public static final int VBannerIndicator_bannerIndCount = 0;
    public static final int VBannerIndicator_bannerIndCustomSelectedColor = 1;
    public static final int VBannerIndicator_bannerIndCustomUnselectedColor = 2;
    public static final int VBannerIndicator_bannerIndFollowRtl = 3;
    public static final int VBannerIndicator_bannerIndPaddingStartEnd = 4;
    public static final int VBannerIndicator_bannerIndPaddingTopBottom = 5;
    public static final int VBannerIndicator_bannerIndRadius = 6;
    public static final int VBannerIndicator_bannerIndSpacing = 7;
    public static final int VBannerIndicator_bannerIndType = 8;
    public static final int VBannerIndicator_bannerIndViewPager = 9;
    public static final int VBannerIndicator_bannerIndViewPager2 = 10;
}
