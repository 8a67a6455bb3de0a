package com.vivo.weather;

import androidx.appcompat.widget.TitleAreaCallback;

import app.posttask.ScrollRunnable;

/**
 * Title callback of the feedback screen's toolbar: once the toolbar reports its height, the
 * screen's scroll view is laid out below it (ScrollRunnable kind 14, as for the feedback page).
 */
public final class ToolbarTitleCallback implements TitleAreaCallback {
    public final FeedBackActivity activity;
    public final int kind;

    public ToolbarTitleCallback(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void b(int oldValue, int newValue) {
        activity.toolbar.post(new ScrollRunnable(newValue, 14, activity));
    }
}
