package androidx.preference;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Accessibility action of a radio button (kind 13, feedback options): the action clicks it.
 */
public final class ClickAccessibilityCommand implements AccessibilityViewCommand {
    public final Object a;
    public final int b;

    public ClickAccessibilityCommand(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return view.performClick();
    }
}
