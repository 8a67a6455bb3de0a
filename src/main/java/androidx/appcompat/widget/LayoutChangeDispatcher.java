package androidx.appcompat.widget;

import android.view.View;

import app.weather.handler.FeedbackMenuPopup;

import com.torviria.widget.fenladex.VModalContainer;
import com.torviria.widget.vlinearmenu.VTalraLinView;

/**
 * Layout change listener and runnable; kind chooses what a new layout of target needs.
 * Kinds: 3 FeedbackMenuPopup (the menu's scale pivot follows the new size to the arrow tip), 4 VModalContainer (corners follow
 * the new size), 7 menu view (its items share out the new width: bound again).
 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener, Runnable {
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        switch (this.kind) {
            case 3:
                run();
                return;
            case 4:
                ((VModalContainer) this.target).applyCornerRadius();
                return;
            case 7:
                ((VTalraLinView) this.target).adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 3) {
            ((FeedbackMenuPopup) this.target).updatePivot();
        }
    }
}
