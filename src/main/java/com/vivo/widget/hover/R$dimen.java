/*
 * Holds integer resource ids for the pointer radius and the edit pointer's width and height, with
 * no instances allowed.
 */
package com.vivo.widget.hover;

public final class R$dimen {
    public static final int vigour_edit_pointer_height = 2131168743;
    public static final int vigour_edit_pointer_width = 2131168744;
    public static final int vigour_pointer_radius = 2131168745;

    private R$dimen() {
    }
}
