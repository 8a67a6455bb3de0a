/*
 * Runs when a button's selection animator ends and commits the target color passed to the
 * constructor. Kind 0 makes that color the fill. When touch exploration is on, kind 0 also
 * announces either the selected state or, for multipleAccess buttons, the unselected state. Any
 * other kind makes the color the text color and applies it to the title view. Both branches clear
 * isAnimating2.
 */
package ui.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;

public final class ButtonSelectionAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final VButtonDelegate button;
    public final int value;

    public ButtonSelectionAnimListener(VButtonDelegate button, int value, int kind) {
        super();
        this.kind = kind;
        this.button = button;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            case 0:
                this.button.fillColor = this.value;
                this.button.isAnimating2 = false;
                // Announcements happen only while touch exploration is on. An unselected button
                // without multipleAccess announces nothing.
                if (VButtonDelegate.isTouchExplorationEnabled(this.button.resContext)) {
                    if (this.button.defaultSelected) {
                        this.button.rootView.announceForAccessibility(
                                VResUtils.getString(this.button.resContext, R.string.torviria_accessibility_selection_select_state));
                    } else if (this.button.multipleAccess) {
                        this.button.rootView.announceForAccessibility(VResUtils.getString(this.button.resContext,
                                R.string.torviria_accessibility_selection_unselect));
                    }
                }
                return;
            default:
                // The field and the title view both get the new color, so later redraws and the
                // visible text agree.
                this.button.currentTextColor = this.value;
                VButtonDelegate.setViewTextColor(this.button.titleView, this.value);
                this.button.isAnimating2 = false;
                return;
        }
    }
}
