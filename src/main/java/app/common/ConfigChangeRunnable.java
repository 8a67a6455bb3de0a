/*
 * Carries a Configuration to the NightModeTracker held by a ConfigObserver, so that night-mode
 * update can be run later as a Runnable. Both switch branches do the same thing, so variant does
 * not change what run does.
 */
package app.common;

import android.content.res.Configuration;

public final class ConfigChangeRunnable implements Runnable {
    public final int variant;
    public final ConfigObserver owner;
    public final Configuration newConfig;

    public ConfigChangeRunnable(ConfigObserver configObserver, Configuration configuration, int variant) {
        this.variant = variant;
        this.owner = configObserver;
        this.newConfig = configuration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        Configuration configuration = this.newConfig;
        ConfigObserver observer = this.owner;
        switch (variant) {
            case 0:
                // The tracker is held weakly; once it has been collected, the configuration is
                // dropped without any error.
                NightModeTracker nightModeTracker = observer.listenerRef.get();
                if (nightModeTracker != null) {
                    nightModeTracker.updateNightMode(configuration);
                    return;
                }
                return;
            default:
                NightModeTracker nightModeTracker2 = observer.listenerRef.get();
                if (nightModeTracker2 != null) {
                    nightModeTracker2.updateNightMode(configuration);
                    return;
                }
                return;
        }
    }
}
