package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a city row (kind 1): it watches the touch and leaves it to the row's click
 * handling.
 */
public final class CityRowTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;
    public final Object city;

    public CityRowTouchListener(Object owner, int kind, Object city) {
        this.owner = owner;
        this.kind = kind;
        this.city = city;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
