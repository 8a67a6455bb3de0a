/*
 * View IDs: VModalActivity finds its root LinearLayout by root and its VModalContainer by
 * modal_container.
 */
package com.torviria.widget.fenladex;

public final class R$id {
    public static final int container = 2131296598;
    public static final int layer = 2131297176;
    public static final int modal_container = 2131297375;
    public static final int root = 2131297729;

    private R$id() {
    }
}
