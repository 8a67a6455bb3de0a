package com.google.android.material.internal;

import android.view.View;

import app.expose.ViewExposeUtils;

/**
 * Work run after a layout; kind chooses it. Kind 1: the exposure of the list target is reported once its
 * new child is laid out.
 */
public final class ExposureReportRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ExposureReportRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 1) {
            ViewExposeUtils.reportViewExposure((View) this.target);
        }
    }
}
