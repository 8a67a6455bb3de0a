/*
 * Integer resource IDs for animations; VModalActivity plays torviria_modal_full_enter on its root
 * when it opens outside scale mode, and torviria_modal_full_exit before it finishes.
 */
package com.torviria.widget.fenladex;

public final class R$anim {
    public static final int torviria_activity_enter_startactivity_from_right = 2130772031;
    public static final int torviria_activity_exit_startactivity_to_left = 2130772032;
    public static final int torviria_modal_full_enter = 2130772061;
    public static final int torviria_modal_full_enter_interpolator = 2130772062;
    public static final int torviria_modal_full_exit = 2130772063;
    public static final int torviria_modal_full_exit_interpolator = 2130772064;

    private R$anim() {
    }
}
