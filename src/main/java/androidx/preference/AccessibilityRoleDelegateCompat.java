package androidx.preference;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.sheet.VBottomSheetDialog;

/**
 * Accessibility delegate; kind chooses how the view is announced.
 * Kinds: 9 VBottomSheetDialog sheet (offers dismiss, which cancels the dialog), 10 background
 * animation setting and 12 banner item (as buttons), 13 alert switch group (as a switch), 14
 * feedback radio buttons (as radio buttons with their checked state).
 */
public final class AccessibilityRoleDelegateCompat extends AccessibilityDelegateCompat {
    public final int kind;
    public final Object target;

    public AccessibilityRoleDelegateCompat(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        switch (this.kind) {
            case 9:
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
                return;
            case 10:
            case 12:
                info.setClassName(Button.class.getName());
                return;
            case 13:
                info.setClassName(Switch.class.getName());
                return;
            case 14:
                info.setClassName(RadioButton.class.getName());
                info.setCheckable(true);
                if (host instanceof CompoundButton) {
                    info.setChecked(((CompoundButton) host).isChecked());
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (this.kind == 9 && action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            ((VBottomSheetDialog) this.target).cancel();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
