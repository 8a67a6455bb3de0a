/*
 * Layout IDs; VModalActivity installs activity_modal as its window content.
 */
package com.torviria.widget.fenladex;

public final class R$layout {
    public static final int activity_modal = 2131492906;
    public static final int activity_modal_menu = 2131492907;

    private R$layout() {
    }
}
