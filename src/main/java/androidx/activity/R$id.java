/*
 * Holds one integer resource id constant, assigned once in the static initializer.
 */
package androidx.activity;

public final class R$id {
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    private R$id() {
    }

    static {
        view_tree_on_back_pressed_dispatcher_owner = 2131298218;
    }
}
