package com.vivo.weather;

/**
 * Start-up task of the feedback screen, run on the app executor: kind 0 lays the toolbar blur out
 * for the current scroll offset once the screen's views are up (on the UI thread).
 */
public final class BackgroundTask implements Runnable {
    public final FeedBackActivity activity;
    public final int kind;

    public BackgroundTask(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0 && activity.scrollView != null && activity.toolbar != null) {
            activity.toolbar.post(() -> activity.sharedHelper.onLayout(activity.scrollView, 0,
                    activity.scrollView.getScrollY(), activity.toolbar, null, activity));
        }
    }
}
