/*
 * Integer resource IDs naming the activity enter and exit animation durations.
 */
package com.torviria.widget.fenladex;

public final class R$integer {
    public static final int activity_anim_enter_duration = 2131361794;
    public static final int activity_anim_exit_duration = 2131361795;

    private R$integer() {
    }
}
