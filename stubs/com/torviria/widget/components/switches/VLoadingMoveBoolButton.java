// Stand-in for the UI kit's com.torviria.widget.components.switches.VLoadingMoveBoolButton: the switch of
// the kit's list items; see VMoveBoolButton (its "wait" mode shows the busy state).
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;

public class VLoadingMoveBoolButton extends VMoveBoolButton {
    public VLoadingMoveBoolButton(Context context) {
        super(context);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A posted redraw of the switch (its busy state, while it waits). */
    public static void a(VLoadingMoveBoolButton button) {
        button.invalidate();
    }
}
