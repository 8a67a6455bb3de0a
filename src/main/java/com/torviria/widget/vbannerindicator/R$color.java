/*
 * Integer colour resource ids for the selected and unselected states of the inner and outer
 * indicator styles; the class cannot be instantiated.
 */
package com.torviria.widget.vbannerindicator;

public final class R$color
{
    private R$color() {
    }
    
    public static final int torviria_banner_inner_ind_select = 2131100754;
    public static final int torviria_banner_inner_ind_unselect = 2131100755;
    public static final int torviria_banner_outer_ind_select = 2131100756;
    public static final int torviria_banner_outer_ind_unselect = 2131100757;
}
