// Stand-in for the UI kit's com.torviria.widget.sheet.VBottomSheet: the content frame of a kit bottom
// sheet (animating tells whether it is opening or closing). It keeps the sheet state it was last told
// (d(state, changed)), the state a change is pending to (H) and the last handled one (G); hidden (5)
// closes it (a()).
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomSheet extends FrameLayout {
    /** No state (the value H and G hold before the first change). */
    public static int V;
    public boolean animating;
    /** The state a change is pending to (0: none). */
    public int H;
    /** The last state handled. */
    public int G;
    private int state;
    private boolean hasChange;

    public VBottomSheet(Context context) {
        super(context);
    }

    public VBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The sheet was hidden: it closes. */
    public void a() {
        setVisibility(GONE);
    }

    /** Whether the last recorded state is a change the user made (not the pending one). */
    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public boolean hasChange() {
        return hasChange;
    }

    /** Records the sheet's new state; changed: it differs from the one pending, so that one is dropped. */
    public void d(int newState, boolean changed) {
        state = newState;
        if (changed) {
            H = 0;
        }
    }

    public int getState() {
        return state;
    }

    /** The open / close animation ended with the sheet shown: lay it out at its final place. */
    public void onAnimationFinished() {
        requestLayout();
    }
}
