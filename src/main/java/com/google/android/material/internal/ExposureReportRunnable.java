package com.google.android.material.internal;

import android.view.View;

import app.expose.ViewExposeUtils;

/**
 * Work run after a layout; r chooses it. Kind 1: the exposure of the list s is reported once its
 * new child is laid out.
 */
public final class ExposureReportRunnable implements Runnable {
    public final int r;
    public final Object s;

    public ExposureReportRunnable(int i, Object obj) {
        this.r = i;
        this.s = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.r == 1) {
            ViewExposeUtils.reportViewExposure((View) this.s);
        }
    }
}
