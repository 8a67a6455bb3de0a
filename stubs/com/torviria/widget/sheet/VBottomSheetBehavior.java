// Stand-in for the UI kit's com.torviria.widget.sheet.VBottomSheetBehavior: the behaviour of the kit's
// bottom sheets inside a CoordinatorLayout (drag, collapse, expand, hide), Material's BottomSheetBehavior.
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class VBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /** The sheet moves between collapsed and expanded only (no half-expanded stop). */
    public boolean skipHalfExpanded = true;

    public VBottomSheetBehavior() {
        super();
    }

    public VBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour of a view laid out in a CoordinatorLayout (set as a VBottomSheetBehavior there). */
    @SuppressWarnings("unchecked")
    public static <V extends View> VBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof VBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with VBottomSheetBehavior");
        }
        return (VBottomSheetBehavior<V>) behavior;
    }

    public void setSkipHalfExpanded(boolean skip) {
        skipHalfExpanded = skip;
        setFitToContents(skip);
    }

    /** Applies the current state again (e.g. after the sheet's size changed). */
    public void updateState() {
        setState(getState());
    }
}
