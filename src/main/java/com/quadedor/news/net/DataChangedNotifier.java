/*
 * Runnable that hands a fetched feed output to the controller's data listener when it runs.
 */
package com.quadedor.news.net;

import app.feed.FeedCallback;

public final class DataChangedNotifier implements Runnable {
    public final LoadTypeController controller;
    public final KNNewsOutput output;

    public DataChangedNotifier(LoadTypeController controller, KNNewsOutput output) {
        this.controller = controller;
        this.output = output;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so one cleared before then receives nothing.
        final FeedCallback listener = this.controller.dataListener;
        if (listener != null) {
            listener.onDataChanged(output, 0, true, false);
        }
    }
}
