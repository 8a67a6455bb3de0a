package androidx.preference;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Accessibility action of a radio button (kind 13, feedback options): the action clicks it.
 */
public final class i0_2 implements AccessibilityViewCommand {
    public final Object a;
    public final int b;

    public i0_2(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return view.performClick();
    }
}
