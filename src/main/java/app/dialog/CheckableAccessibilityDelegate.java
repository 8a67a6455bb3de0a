/*
 * Describes a list row to accessibility services as a checkable control. When no class name is
 * given, the row is reported as a CheckBox with "checked"/"not checked" state text. Otherwise it
 * is reported as a RadioButton with "selected"/"not selected" state text, and a checked, enabled
 * radio row loses its click and select actions. The spoken text comes from a description if one is
 * set, else from the label. ListItemClickListener installs a new instance each time a row is
 * toggled, because the checked state is fixed when the instance is built.
 */
package app.dialog;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.torviria.core.utils.VResUtils;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean checked;
    public final String description;
    public final CharSequence descriptionText;
    public final CharSequence className;
    public final String label;
    public final String secondaryLabel;
    public final View view;

    public CheckableAccessibilityDelegate(View view, String className, String label, boolean checked) {
        super();
        this.checked = checked;
        // This constructor leaves description, descriptionText and secondaryLabel null, so the
        // content description comes from label alone.
        this.description = null;
        this.descriptionText = null;
        this.className = className;
        this.view = view;
        this.label = label;
        this.secondaryLabel = null;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setCheckable(true);
        info.setChecked(this.checked);
        // An empty or null className picks the checkbox form; ListItemClickListener passes null
        // for multi-choice rows and "android.widget.RadioButton" for single-choice rows.
        if (TextUtils.isEmpty(this.className)) {
            info.setClassName(CheckBox.class.getName());
            // State descriptions exist only from API 30 (R); older releases get only the checkable
            // and checked flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                int checked = VResUtils.getIdentifier(this.view.getContext(), "checked", "string", "android");
                int notChecked = VResUtils.getIdentifier(this.view.getContext(), "not_checked", "string", "android");
                // Both framework string ids must resolve to a positive value; if either lookup
                // fails, no state text is set.
                if (checked > 0 && notChecked > 0) {
                    info.setStateDescription(info.isChecked() ? this.view.getContext().getString(checked) : this.view.getContext().getString(notChecked));
                    // The same text is also set on the view, so the view and the node report the
                    // same state.
                    this.view.setStateDescription(info.isChecked() ? this.view.getContext().getString(checked) : this.view.getContext().getString(notChecked));
                }
            }
        } else {
            // Clears the collection item info added by the super call.
            info.setCollectionItemInfo(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                int selected = VResUtils.getIdentifier(this.view.getContext(), "selected", "string", "android");
                int notSelected = VResUtils.getIdentifier(this.view.getContext(), "not_selected", "string", "android");
                if (selected > 0 && notSelected > 0) {
                    info.setStateDescription(info.isChecked() ? this.view.getContext().getString(selected) : this.view.getContext().getString(notSelected));
                    this.view.setStateDescription(info.isChecked() ? this.view.getContext().getString(selected) : this.view.getContext().getString(notSelected));
                }
            }
            info.setClassName(RadioButton.class.getName());
            // A selected radio row can't be deselected by tapping it, so the node drops click and
            // select; an unchecked or disabled row keeps them.
            if (info.isEnabled() && info.isChecked()) {
                info.setClickable(false);
                info.setCheckable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
        // description wins over descriptionText, and either one returns before the label is used.
        if (this.description != null || this.descriptionText != null) {
            if (this.description != null) {
                info.setContentDescription(this.description);
                return;
            } else {
                info.setContentDescription(this.descriptionText);
                return;
            }
        }
        // With label "Sound" and secondaryLabel "Off", the result is "Sound Off"; with both null,
        // the node keeps whatever the super call set.
        if (this.label != null && this.secondaryLabel != null) {
            info.setContentDescription(this.label + " " + this.secondaryLabel);
        } else if (this.label != null) {
            info.setContentDescription(this.label);
        }
    }
}
