/*
 * Names two drawable resource ids for the about view's right arrow, a plain one and a vos7_0
 * variant.
 */
package com.torviria.widget.about;

public final class R$drawable {
    private R$drawable() {}
    public static final int torviria_about_view_right_arrow = 2131232150;
    public static final int torviria_about_view_right_arrow_vos7_0 = 2131232151;
}
