// Stand-in for the UI kit's com.torviria.widget.sheet.VBottomSheetBehavior: the behaviour of the kit's
// bottom sheets inside a CoordinatorLayout (drag, collapse, expand, hide), Material's BottomSheetBehavior.
// The kit's callers use its short member names: C(view) finds it, H holds the app.sheet.SheetCallback
// listeners (told of every state change), x / y the current and last stable state, I(state) moves the
// sheet (animated), A(state) records a state at once, G(hideable), H(peekHeight); E / V / U the parent
// height, the sheet's bottom inset and its corner radius for the outline.
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.sheet.SheetCallback;

public class VBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /** The sheet moves between collapsed and expanded only (no half-expanded stop). */
    public boolean skipHalfExpanded = true;
    /** The listeners of the sheet (app.sheet.SheetCallback). */
    public final ArrayList<SheetCallback> H = new ArrayList<>();
    /** The current state and the last stable one (Material's STATE_* numbers). */
    public int x = STATE_COLLAPSED;
    public int y = STATE_COLLAPSED;
    /** The state to open in on the first layout (-1: the default). */
    public int i = -1;
    /** The host's responsive state (kept for it). */
    public Object M;
    /** Extra offset of the sheet's top (px). */
    public int a;
    /** The sheet is being dragged. */
    public boolean e0;
    /** The host draws edge to edge / dims what is behind the sheet. */
    public boolean g0;
    public boolean h0;
    /** The nested scrolling child of the sheet (the last one that scrolled). */
    public Reference<View> G;
    /** Height of the parent, the sheet's bottom inset and its corner radius (px), for the outline. */
    public int E;
    public int V;
    public int U;
    private WeakReference<V> sheet;
    private boolean laidOut;

    public VBottomSheetBehavior() {
        super();
        init();
    }

    public VBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                dispatchState(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void dispatchState(int newState) {
        x = newState;
        e0 = newState == STATE_DRAGGING;
        if (newState != STATE_DRAGGING && newState != STATE_SETTLING) {
            y = newState;
        }
        for (SheetCallback callback : new ArrayList<>(H)) {
            callback.onStateChanged(newState);
        }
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

    /** from(view) under its short name. */
    public static <V extends View> VBottomSheetBehavior<V> C(V view) {
        return from(view);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        sheet = new WeakReference<>(child);
        E = parent.getHeight();
        if (a != 0) {
            child.offsetTopAndBottom(a);
        }
        if (!laidOut) {
            laidOut = true;
            if (i == STATE_EXPANDED || i == STATE_COLLAPSED || i == STATE_HALF_EXPANDED) {
                setState(i);
            }
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        G = new WeakReference<>(target);
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    public void setSkipHalfExpanded(boolean skip) {
        skipHalfExpanded = skip;
        setFitToContents(skip);
    }

    /** Applies the current state again (e.g. after the sheet's size changed). */
    public void updateState() {
        setState(getState());
    }

    /** Whether the user may hide (cancel) the sheet. */
    public void G(boolean hideable) {
        setHideable(hideable);
    }

    /** setPeekHeight (-1: automatic). */
    public void H(int peekHeight) {
        setPeekHeight(peekHeight);
    }

    /** Moves the sheet to the state, animated (the listeners hear of it when it gets there). */
    public void I(int state) {
        if (state == STATE_HIDDEN && !isHideable()) {
            setHideable(true);
        }
        setState(state);
    }

    /** Records the state at once (no animation) and tells the listeners. */
    public void A(int state) {
        dispatchState(state);
    }

    /** Whether the sheet is as tall as its content (its rounded outline clips it). */
    public boolean E() {
        return isFitToContents();
    }

    /** Shows the sheet at its place now (no enter animation). */
    public void w() {
        V view = sheet == null ? null : sheet.get();
        if (view != null) {
            view.requestLayout();
        }
    }

    /** Puts the sheet's top at the given position (a slide the host drives). */
    public void z(int top) {
        V view = sheet == null ? null : sheet.get();
        if (view != null) {
            view.offsetTopAndBottom(top - view.getTop());
        }
    }
}
