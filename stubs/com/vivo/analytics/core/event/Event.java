package com.vivo.analytics.core.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK: one event a module reports (id and parameters).
 */
public abstract class Event {
    private final String mEventId;
    private final Map<String, String> mParams;

    protected Event(String eventId, Map<String, String> params) {
        mEventId = eventId;
        mParams = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public String getEventId() {
        return mEventId;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + mEventId + "', params=" + mParams + '}';
    }
}
