/*
 * Click handler for a PrivacyDialog row. Type 0 toggles the checkbox on each click; type 1 leaves
 * its state alone.
 */
package app.dialog.listener;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final PrivacyDialog owner;
    public final CheckBox checkBox;
    /**
     * Set to 0 by the (owner, checkBox, value) constructor and to 1 by the (owner, value,
     * checkBox) one; only argument order tells them apart.
     */
    public final int type;

    public CheckBoxClickListener(PrivacyDialog owner, CheckBox checkBox, String value) {
        type = 0;
        this.owner = owner;
        this.checkBox = checkBox;
    }

    public CheckBoxClickListener(PrivacyDialog owner, String value, CheckBox checkBox) {
        type = 1;
        this.owner = owner;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                checkBox.setChecked(!checkBox.isChecked());
                if (owner.callback != null) {
                    checkBox.isChecked();
                }

                break;
            default:
                if (owner.callback != null) {
                    checkBox.isChecked();
                }
        }
    }
}
