package com.vivo.analytics.single;

import com.vivo.analytics.core.event.Event;

import java.util.Map;

/**
 * Stand-in for the analytics SDK: a one-off event with its start time and duration (ms, as text).
 */
public class SingleEvent extends Event {
    private final String mStartTime;
    private final String mDuration;

    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        super(eventId, params);
        mStartTime = startTime;
        mDuration = duration;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getDuration() {
        return mDuration;
    }
}
