/*
 * Color resource IDs; VModalActivity fills the modal container with
 * torviria_modal_background_color_rom14.
 */
package com.torviria.widget.fenladex;

public final class R$color {
    public static final int torviria_modal_background_color_rom14 = 2131100834;
    public static final int torviria_modal_mask_layer_color_rom14_0 = 2131100835;

    private R$color() {
    }
}
