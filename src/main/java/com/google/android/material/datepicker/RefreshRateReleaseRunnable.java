package com.google.android.material.datepicker;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * Delayed runnable; r chooses it. Kind 4: the refresh rate that bottom sheet s asked for (id t)
 * is released once its show animation is over.
 */
public final class RefreshRateReleaseRunnable implements Runnable {
    public final int r;
    public final Object s;
    public final long t;

    public RefreshRateReleaseRunnable(int i, Object obj, long id) {
        this.r = i;
        this.s = obj;
        this.t = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.r == 4) {
            RefreshRateRequester.release(this.t);
        }
    }
}
