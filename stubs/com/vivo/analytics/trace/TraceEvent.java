package com.vivo.analytics.trace;

import com.vivo.analytics.core.event.Event;

import java.util.Map;

/**
 * Stand-in for the analytics SDK: a trace (behaviour path) event.
 */
public class TraceEvent extends Event {
    public TraceEvent(String eventId, int traceMode, Map<String, String> params) {
        super(eventId, params);
    }
}
