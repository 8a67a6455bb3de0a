package com.vivo.analytics.trace;

import com.vivo.analytics.core.event.Event;

import java.util.Map;

/**
 * Stand-in for the analytics SDK: a trace (behaviour path) event with its trace mode.
 */
public class TraceEvent extends Event {
    private final int mTraceMode;

    public TraceEvent(String eventId, int traceMode, Map<String, String> params) {
        super(eventId, params);
        mTraceMode = traceMode;
    }

    public int getTraceMode() {
        return mTraceMode;
    }
}
