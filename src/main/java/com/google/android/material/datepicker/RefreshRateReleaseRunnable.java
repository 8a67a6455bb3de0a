package com.google.android.material.datepicker;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * Delayed runnable; kind chooses it. Kind 4: the refresh rate that bottom sheet target asked for (requestId)
 * is released once its show animation is over.
 */
public final class RefreshRateReleaseRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long requestId;

    public RefreshRateReleaseRunnable(int kind, Object target, long id) {
        this.kind = kind;
        this.target = target;
        this.requestId = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 4) {
            RefreshRateRequester.release(this.requestId);
        }
    }
}
