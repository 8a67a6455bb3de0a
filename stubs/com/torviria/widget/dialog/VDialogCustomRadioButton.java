// Stand-in for the UI kit's com.torviria.widget.dialog.VDialogCustomRadioButton: the radio button of the
// kit's single-choice dialogs, the platform's RadioButton.
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class VDialogCustomRadioButton extends RadioButton {
    /** The uiMode (night flags) the button was built for. */
    public int uiMode;
    /** The global-theme text colour resource id, 0 = none. */
    public int textColorId;

    public VDialogCustomRadioButton(Context context) {
        super(context);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The button is the platform's own radio button. */
    public boolean isShowSysRadioBtn() {
        return true;
    }
}
