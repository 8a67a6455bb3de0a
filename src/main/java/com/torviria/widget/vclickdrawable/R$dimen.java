package com.torviria.widget.vclickdrawable;

/**
 * Integer dimension resource ids for two corner radii; not instantiable.
 */
public final class R$dimen
{
    private R$dimen() {
    }
    
    public static final int torviria_vclickdrawable_bluetooth_radius = 2131167663;
    public static final int torviria_vclickdrawable_radius = 2131167664;
}
