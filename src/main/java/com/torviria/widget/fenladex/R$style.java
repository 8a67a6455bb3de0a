/*
 * Style resource IDs; VModalActivity applies Theme_VModalActivity in onCreate, after
 * super.onCreate and before it inflates its layout.
 */
package com.torviria.widget.fenladex;

public final class R$style {
    public static final int Theme_VAppCompatModalActivity = 2131755743;
    public static final int Theme_VModalActivity = 2131755744;
    public static final int Theme_VFenlaDexActivity = 2131755745;

    private R$style() {
    }
}
