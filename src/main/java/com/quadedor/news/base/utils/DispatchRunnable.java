/*
 * Runs one of two deferred actions chosen by an integer mode, so one Runnable type carries either
 * a serial-executor task or an idle fallback.
 */
package com.quadedor.news.base.utils;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((KNThreadUtils.SerialExecutor) this.target).runTask((Runnable) this.argument);
                break;
            // Any nonzero mode lands here; mismatched target or argument types fail with
            // ClassCastException.
            default:
                KNVivoIdleHandler.notifyPostHandler((KNVivoIdleHandler.VivoIdleHandlerListener) this.target, (boolean[]) this.argument);
        }
    }
}
