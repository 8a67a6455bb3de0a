package com.vivo.vcode.bean;

import java.util.Map;

/**
 * Stand-in for the analytics (vcode) SDK: a public (launch/exit/exposure) event of an app.
 */
public class PublicEvent extends BaseEvent {
    @SuppressWarnings("rawtypes")
    public PublicEvent(String appId, String eventId, Map params) {
        super(appId, eventId, params);
    }
}
