/*
 * Answers every hover on the view with the boolean fixed at construction: true consumes all hover
 * events, false leaves them unhandled.
 */
package com.torviria.widget.listitem;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantHoverListener implements View.OnHoverListener {
    public final boolean consumed;

    public ConstantHoverListener(boolean bool) {
        this.consumed = bool;
    }

    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        return this.consumed;
    }
}
