package com.vivo.vcode;

import android.content.Context;

import com.vivo.vcodeimpl.identifier.IIdentifier;

/**
 * Stand-in for the analytics (vcode) SDK settings: init turns the tracker on (the domestic
 * start-up, VcdcTracker, calls only init once the policy is agreed);
 * {@link #setTrackerEnable(boolean)} switches it.
 */
public final class TrackerConfig {
    private static volatile boolean sEnabled;

    private TrackerConfig() {
    }

    public static void init(Context context, boolean debug, IIdentifier identifier) {
        sEnabled = true;
    }

    public static void setTrackerEnable(boolean enable) {
        sEnabled = enable;
    }

    public static boolean isTrackerEnabled() {
        return sEnabled;
    }
}
