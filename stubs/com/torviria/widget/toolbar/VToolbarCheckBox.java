// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarCheckBox: the select-all check box of a
// toolbar in edit mode.
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class VToolbarCheckBox extends CheckBox {
    /** Told when the box changes its check type; gives the delay before the box animates. */
    public interface OnCheckTypeChangedListener {
        /** Delay (ms) before the check box animates; none by default. */
        default long getCheckBoxAnimDelay() {
            return 0;
        }

        /** The check box's status changed (status: its check type). */
        default void onStatusChanged(android.widget.CompoundButton button, int status) {
        }
    }

    public VToolbarCheckBox(Context context) {
        super(context);
    }

    public VToolbarCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToolbarCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
