/*
 * Integer identifiers for the indicator's custom attributes, held as constants in a class that the
 * private constructor keeps from being instantiated.
 */
package com.torviria.widget.vbannerindicator;

public final class R$attr
{
    private R$attr() {
    }
    
    /**
     * Values run consecutively in the order of R$styleable.VBannerIndicator, so each styleable
     * index maps to one of these ids.
     */
    public static final int bannerIndCount = 2130968700;
    public static final int bannerIndCustomSelectedColor = 2130968701;
    public static final int bannerIndCustomUnselectedColor = 2130968702;
    public static final int bannerIndFollowRtl = 2130968703;
    public static final int bannerIndPaddingStartEnd = 2130968704;
    public static final int bannerIndPaddingTopBottom = 2130968705;
    public static final int bannerIndRadius = 2130968706;
    public static final int bannerIndSpacing = 2130968707;
    public static final int bannerIndType = 2130968708;
    public static final int bannerIndViewPager = 2130968709;
    public static final int bannerIndViewPager2 = 2130968710;
}
