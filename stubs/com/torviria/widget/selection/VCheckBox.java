// Stand-in for the UI kit's com.torviria.widget.selection.VCheckBox: the platform's CheckBox.
package com.torviria.widget.selection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A platform CheckBox whose checked-colour setter tints the box with that colour, and with the
 * current text colour when unchecked.
 */
public class VCheckBox extends CheckBox {
    public VCheckBox(Context context) {
        super(context);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the box when checked. */
    public void setCheckBackgroundColor(int color) {
        setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, getCurrentTextColor()}));
    }
}
