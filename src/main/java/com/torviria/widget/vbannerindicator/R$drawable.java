/*
 * Integer drawable resource ids for the selected and unselected dots of the inner and outer
 * indicator styles; not instantiable.
 */
package com.torviria.widget.vbannerindicator;

public final class R$drawable
{
    private R$drawable() {
    }
    
    public static final int torviria_banner_inner_ind_select = 2131232154;
    public static final int torviria_banner_inner_ind_unselect = 2131232155;
    public static final int torviria_banner_outer_ind_select = 2131232156;
    public static final int torviria_banner_outer_ind_unselect = 2131232157;
}
