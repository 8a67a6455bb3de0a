package app.dialog.listener;

import android.view.View;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.selection.VCheckBox;

/**
 * Listener for handling click events on a checkbox and its associated text.
 */
public final class CheckBoxClickListener2 implements View.OnClickListener {

    // Action identifier to determine the type of click event
    public final int action;

    // Reference to the VBasePrivacyComplianceView to handle view-specific logic
    public final VBasePrivacyComplianceView privacyView;

    // Reference to the VCheckBox that is associated with this listener
    public final VCheckBox checkBox;

    /**
     * The two constructors differ only in argument order, and that order alone selects the action.
     */
    public CheckBoxClickListener2(VBasePrivacyComplianceView view, VCheckBox vCheckBox, String text) {
        action = 0;
        privacyView = view;
        checkBox = vCheckBox;
    }

    public CheckBoxClickListener2(VBasePrivacyComplianceView view, String str, VCheckBox vCheckBox) {
        action = 1;
        privacyView = view;
        checkBox = vCheckBox;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 is for the row: the row is not the check box, so the click must flip the box by
        // hand. Action 1 is the box itself, which toggles on its own click.
        switch (action) {
            case 0:
                // Toggle the checked state of the checkbox
                checkBox.setChecked(!checkBox.isChecked());
                if (privacyView.mContentHelper != null) {
                    checkBox.isChecked();
                }
                break;

            default:
                if (privacyView.mContentHelper != null) {
                    checkBox.isChecked();
                }
                break;
        }
    }
}
