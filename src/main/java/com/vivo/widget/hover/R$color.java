/*
 * Holds integer resource ids for the light and dark shadow background colors and cannot be
 * instantiated.
 */
package com.vivo.widget.hover;

public final class R$color {
    public static final int vigour_shadow_dark_background = 2131101528;
    public static final int vigour_shadow_light_background = 2131101529;

    private R$color() {
    }
}
