/*
 * Holds integer resource ids for two sets of arrow drawables, nine dark and nine light, each
 * numbered 01 to 09; the private constructor keeps the class from being instantiated.
 */
package com.vivo.widget.hover;

public final class R$drawable {
    /**
     * The dark ids are consecutive values, and the light set continues directly after the ninth
     * dark id.
     */
    public static final int vigour_arrow_dark_01 = 2131232708;
    public static final int vigour_arrow_dark_02 = 2131232709;
    public static final int vigour_arrow_dark_03 = 2131232710;
    public static final int vigour_arrow_dark_04 = 2131232711;
    public static final int vigour_arrow_dark_05 = 2131232712;
    public static final int vigour_arrow_dark_06 = 2131232713;
    public static final int vigour_arrow_dark_07 = 2131232714;
    public static final int vigour_arrow_dark_08 = 2131232715;
    public static final int vigour_arrow_dark_09 = 2131232716;
    /**
     * The light entries match the dark entries suffix for suffix, so _05 in one set pairs with _05
     * in the other.
     */
    public static final int vigour_arrow_light_01 = 2131232717;
    public static final int vigour_arrow_light_02 = 2131232718;
    public static final int vigour_arrow_light_03 = 2131232719;
    public static final int vigour_arrow_light_04 = 2131232720;
    public static final int vigour_arrow_light_05 = 2131232721;
    public static final int vigour_arrow_light_06 = 2131232722;
    public static final int vigour_arrow_light_07 = 2131232723;
    public static final int vigour_arrow_light_08 = 2131232724;
    public static final int vigour_arrow_light_09 = 2131232725;

    private R$drawable() {
    }
}
