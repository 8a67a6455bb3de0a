/*
 * Defers a toast to run later, choosing by mode between the normal KNToastUtils toast and its
 * keyguard variant.
 */
package com.quadedor.news.base.utils;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final String message;
    public final int duration;

    public ToastRunnable(String message, int duration, int mode) {
        this.mode = mode;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                KNToastUtils.showToastNormal(this.duration, this.message);
                break;
            default:
                // Any nonzero mode shows the keyguard toast; the constructor takes message before
                // duration, the reverse of these calls.
                KNToastUtils.showToastOnKeyguard(this.duration, message);
        }
    }
}
