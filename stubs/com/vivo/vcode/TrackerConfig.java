package com.vivo.vcode;

import android.content.Context;

import com.vivo.vcodeimpl.identifier.IIdentifier;

/**
 * Stand-in for the analytics (vcode) SDK settings: init keeps the context and id source and turns
 * the tracker on (the domestic start-up, VcdcTracker, calls only init once the policy is agreed);
 * {@link #setTrackerEnable(boolean)} switches it.
 */
public final class TrackerConfig {
    private static volatile Context sContext;
    private static volatile IIdentifier sIdentifier;
    private static volatile boolean sEnabled;
    private static volatile boolean sDebug;

    private TrackerConfig() {
    }

    public static void init(Context context, boolean debug, IIdentifier identifier) {
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
        sIdentifier = identifier;
        sEnabled = true;
    }

    public static void setTrackerEnable(boolean enable) {
        sEnabled = enable;
    }

    public static boolean isTrackerEnabled() {
        return sEnabled;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static IIdentifier getIdentifier() {
        return sIdentifier;
    }
}
