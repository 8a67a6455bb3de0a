/*
 * Holds the single layout resource id for the about view, in its rom13_5 variant.
 */
package com.torviria.widget.about;

public final class R$layout {
    private R$layout() {}
    public static final int torviria_about_view_layout_rom13_5 = 2131493154;
}
