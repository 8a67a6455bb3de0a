package androidx.appcompat.widget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.Switch;

import androidx.preference.TwoStatePreference;

/**
 * Accessibility delegate; kind chooses how target's view is announced.
 * Kinds: 2 button delegate, 3 floating action button and 4 tab icons (as buttons), 6 menu list
 * (as it is), 7 banner switch, 8 earthquake switch and 9 promotion switch preferences (as a
 * switch with the preference's checked state).
 */
public final class AccessibilityRoleDelegate extends View.AccessibilityDelegate {
    public final int kind;
    public final Object target;

    public AccessibilityRoleDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        switch (this.kind) {
            case 2:
            case 3:
            case 4:
                info.setClassName(Button.class.getName());
                return;
            case 7:
            case 8:
            case 9: {
                info.setClassName(Switch.class.getName());
                info.setCheckable(true);
                if (this.target instanceof TwoStatePreference) {
                    info.setChecked(((TwoStatePreference) this.target).isChecked());
                }
                return;
            }
            default:
                return;
        }
    }
}
