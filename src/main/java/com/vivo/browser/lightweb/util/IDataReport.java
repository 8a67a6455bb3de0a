package com.vivo.browser.lightweb.util;

import java.util.Map;

/**
 * Stand-in for the light-web SDK: the host's event reporter the SDK reports through.
 */
public interface IDataReport {
    void reportSingleDelayEvent(String eventId, Map<String, String> params);
}
