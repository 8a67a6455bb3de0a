package com.vivo.vcode.bean;

import java.util.Map;

/**
 * Stand-in for the analytics (vcode) SDK: a one-off event with start time and duration (ms).
 */
public class SingleEvent extends BaseEvent {
    private final long mStartTime;
    private final long mDuration;

    @SuppressWarnings("rawtypes")
    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map params) {
        super(moduleId, eventId, params);
        mStartTime = startTime;
        mDuration = duration;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getDuration() {
        return mDuration;
    }
}
