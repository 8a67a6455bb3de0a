package com.vivo.vcode.bean;

import java.util.Map;

/**
 * Stand-in for the analytics (vcode) SDK: a user-path event of an app.
 */
public class TraceEvent extends BaseEvent {
    @SuppressWarnings("rawtypes")
    public TraceEvent(String appId, String eventId, Map params) {
        super(appId, eventId, params);
    }
}
