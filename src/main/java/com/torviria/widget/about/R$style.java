/*
 * Holds style resource ids for the about view: a domestic style, its Rom15_0 variant and an
 * overseas style.
 */
package com.torviria.widget.about;

public final class R$style {
    private R$style() {}
    public static final int VAboutViewDomestic = 2131755847;
    public static final int VAboutViewDomestic_Rom15_0 = 2131755848;
    public static final int VAboutViewOverseas = 2131755849;
}
