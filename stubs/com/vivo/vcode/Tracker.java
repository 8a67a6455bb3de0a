package com.vivo.vcode;

import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcodeimpl.TrackerImpl;

/**
 * Stand-in for the analytics (vcode) SDK facade: events go to {@link TrackerImpl}, which keeps
 * them in memory only (no upload) while the tracker is enabled.
 */
public final class Tracker {
    private Tracker() {
    }

    public static boolean onSingleEvent(SingleEvent event) {
        return TrackerConfig.isTrackerEnabled() && TrackerImpl.getInstance().onSingleEvent(event);
    }

    public static boolean onTraceEvent(TraceEvent event) {
        return TrackerConfig.isTrackerEnabled() && TrackerImpl.getInstance().onTraceEvent(event);
    }

    public static boolean onPublicEvent(PublicEvent event) {
        return TrackerConfig.isTrackerEnabled() && TrackerImpl.getInstance().onPublicEvent(event);
    }
}
