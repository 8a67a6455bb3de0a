package com.vivo.weather.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure and result reports of the weather screens; each one is sent as a trace event through
 * VcdcTracker, with the values the caller gives as parameters.
 */
public final class ExposureReporter {
    private static volatile ExposureReporter instance;

    public static ExposureReporter getInstance() {
        if (instance == null) {
            synchronized (ExposureReporter.class) {
                if (instance == null) {
                    instance = new ExposureReporter();
                }
            }
        }
        return instance;
    }

    private static void send(String eventId, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        VcdcTracker.getInstance().sendTraceEvent(eventId, params);
    }

    /**
     * A push notice was shown (type 101) or dropped (type 102) on the given channel.
     */
    public static void report(String channelId, String pushId, int type) {
        send("001|011|02|014", "channel", channelId, "push_id", pushId, "type", String.valueOf(type));
    }

    /**
     * Why locating failed, one entry per failed step.
     */
    public void report(Map<String, String> failReasons) {
        VcdcTracker.getInstance().sendTraceEvent("001|006|03|014", failReasons == null ? null : new HashMap<>(failReasons));
    }

    public void reportLocateFail(Map<String, String> locateErrors) {
        report(locateErrors);
    }

    /**
     * A life index channel was shown: where it was opened from, its source and its name.
     */
    public void reportExposure(String comeFrom, String source, String indexName) {
        send("022|000|02|014", "come_from", comeFrom, "source", source, "index_name", indexName);
    }

    /**
     * The weather web page was shown; fallBack is 1 when it opened in the in-app WebActivity.
     */
    public void reportExposure(String source, int type, int fallBack) {
        send("001|009|02|014", "source", source, "type", String.valueOf(type), "fallback", String.valueOf(fallBack));
    }

    public void reportDefaultExposure() {
        reportExposure(null, 0, 0);
    }

    /**
     * A card of the life page was shown: type 1 the weather card, type 2 a subject card.
     */
    public void reportCardExposure(String subjectId, int type) {
        send("022|001|02|014", "subject_id", subjectId, "type", String.valueOf(type));
    }

    public void reportClick(String type) {
        send("001|009|01|014", "type", type);
    }

    /**
     * The outcome of an assistant box deep link: isSuccess "1" or "0", with the failure code.
     */
    public void reportDeepLinkResult(int astype, String advid, String showday, String url, String isSuccess, String actCode) {
        send("001|020|02|014", "astype", String.valueOf(astype), "advid", advid, "showday", showday, "url", url,
                "is_success", isSuccess, "act_code", actCode);
    }
}
