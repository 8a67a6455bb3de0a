/*
 * An accessibility action that expands or collapses the app bar. The target state is fixed when
 * the command is built, and the command calls setExpanded with that state whenever it is
 * performed.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ExpandCommand implements AccessibilityViewCommand {
    public final VAppBarLayout appBarLayout;
    public final boolean expanded;

    public ExpandCommand(VAppBarLayout appBarLayout, boolean expanded) {
        this.appBarLayout = appBarLayout;
        this.expanded = expanded;
    }

    @Override
    public final boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // The host view and the command arguments are ignored; only the captured flag decides the
        // result.
        this.appBarLayout.setExpanded(this.expanded);
        // Reports success every time, whatever setExpanded did.
        return true;
    }
}
