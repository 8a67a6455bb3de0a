package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a city row (kind 1): it watches the touch and leaves it to the row's click
 * handling (t is the row's city).
 */
public final class CityRowTouchListener implements View.OnTouchListener {
    public final Object r;
    public final int s;
    public final Object t;

    public CityRowTouchListener(Object obj, int i, Object obj2) {
        this.r = obj;
        this.s = i;
        this.t = obj2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
