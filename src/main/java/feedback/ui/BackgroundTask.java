package feedback.ui;

import com.vivo.weather.utils.WeatherLog;

/**
 * Small posted tasks of several screens, picked by kind; owner is cast to the type that kind
 * belongs to.
 * 0: the feedback page applies the toolbar blur for the current scroll position once the toolbar
 * is laid out (later positions come from its scroll listener).
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final int kind;

    public BackgroundTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FeedBackFragment fragment = (FeedBackFragment) this.owner;
                if (fragment.scrollView != null && fragment.toolbar != null) {
                    fragment.zalriNix.onLayout(fragment.scrollView, 0, fragment.scrollView.getScrollY(),
                            fragment.toolbar, null, fragment);
                }
                return;
            }
            default:
                WeatherLog.warn("BackgroundTask", "no task of kind " + this.kind + " for " + this.owner);
        }
    }
}
