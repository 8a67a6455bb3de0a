/*
 * Reacts to scroll changes in a view tree in one of two modes set by type. Type 0 reads the
 * scrolling view from the behavior's Reference G and tells every registered SheetCallback whether
 * that view can still scroll up. Other types act only when VDeviceUtils.isPad() is true: they
 * reset a tab layout's hover pointer and reschedule its effect task.
 */
package app.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;

import java.lang.ref.Reference;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int type;

    public final Object owner;

    public ScrollListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public void onScrollChanged() {
        View view;
        switch (this.type) {
            case 0:
                VBottomSheetBehavior vBottomSheetBehavior = (VBottomSheetBehavior) this.owner;
                Reference reference = vBottomSheetBehavior.G;
                // G may be unset or already cleared; either way no callback runs.
                if (reference != null) {
                    view = (View) reference.get();
                } else {
                    view = null;
                }
                if (view != null) {
                    // canScrollVertically(-1) asks about upward scrolling and is evaluated again
                    // for each entry in H, and every entry must be a SheetCallback.
                    for (int i = 0; i < vBottomSheetBehavior.H.size(); i++) {
                        ((SheetCallback) vBottomSheetBehavior.H.get(i)).onCanScrollUpChanged(view.canScrollVertically(-1));
                    }
                    return;
                }
                return;
            default:
                if (VDeviceUtils.isPad()) {
                    VTabLayoutInternal vTabLayoutInternal = (VTabLayoutInternal) this.owner;
                    HoverEffect hoverEffect = vTabLayoutInternal.hoverEffect;
                    if (hoverEffect != null) {
                        // Reset the hover pointer and schedule a deferred update after scrolling.
                        hoverEffect.resetPointer(false);
                        // Removing before posting keeps at most one pending effectTask, so a burst
                        // of scroll events runs it once, 17 ms after the last event.
                        vTabLayoutInternal.handler.removeCallbacks(vTabLayoutInternal.effectTask);
                        vTabLayoutInternal.handler.postDelayed(vTabLayoutInternal.effectTask, 17L);
                    }
                }
                return;
        }
    }
}
