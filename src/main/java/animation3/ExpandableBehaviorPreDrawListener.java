/*
 * One-shot pre-draw callback. Once the anchor is about to draw, it calls ExpandableBehavior.u with
 * the expandable view, the anchor, the FloatingActionButton's F.s and false, but only if the
 * behavior's a still equals expandedId.
 */
package animation3;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expansion.Expandable;

public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchor;
    public final ExpandableBehavior behavior;
    public final int expandedId;
    public final Expandable expandedView;

    public ExpandableBehaviorPreDrawListener(ExpandableBehavior expandableBehavior, View view, int expandedId, Expandable expandable) {
        this.behavior = expandableBehavior;
        this.anchor = view;
        this.expandedId = expandedId;
        this.expandedView = expandable;
    }

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself first, so it runs for one frame only, even when the check
        // below fails.
        this.anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        if (expandableBehavior.a == this.expandedId) {
            expandableBehavior.u((View) this.expandedView, this.anchor, ((FloatingActionButton) this.expandedView).F.s, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
