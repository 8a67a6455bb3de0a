// Stand-in for the UI kit's com.torviria.widget.selection.VRadioButton: the platform's RadioButton.
package com.torviria.widget.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class VRadioButton extends RadioButton {
    public VRadioButton(Context context) {
        super(context);
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
