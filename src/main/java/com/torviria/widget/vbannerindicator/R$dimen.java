/*
 * Integer dimension resource ids for the indicator's height, start/end and top/bottom padding,
 * radius and spacing; the private constructor blocks instantiation.
 */
package com.torviria.widget.vbannerindicator;

public final class R$dimen
{
    private R$dimen() {
    }
    
    public static final int torviria_banner_indicator_height = 2131166936;
    public static final int torviria_banner_indicator_padding_start_end = 2131166937;
    public static final int torviria_banner_indicator_padding_top_bottom = 2131166938;
    public static final int torviria_banner_indicator_radius = 2131166939;
    public static final int torviria_banner_indicator_spacing = 2131166940;
}
