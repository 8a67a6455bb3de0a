// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.ElevationUtils: the app bar's
// elevation, as a state list animator (raised when lifted).
package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

public final class ElevationUtils {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    private ElevationUtils() {
    }

    /** Gives the view this elevation in every state (through its state list animator). */
    public static void setDefaultElevation(View view, float elevation) {
        StateListAnimator animator = new StateListAnimator();
        animator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
        view.setStateListAnimator(animator);
    }

}
