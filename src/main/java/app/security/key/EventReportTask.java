package app.security.key;

import java.util.HashMap;
import java.util.UUID;

/**
 * Sends one event through the reflected singleEvent method on the worker thread. The caller's
 * params map is copied when the task is created, and the copy is filled with a fresh uuid and the app fields.
 */
public final class EventReportTask implements Runnable {
    public final VivoAnalytics owner;
    public final String eventCode;
    public final HashMap params;
    public final long timeMillis;

    public EventReportTask(VivoAnalytics owner, String eventCode, HashMap params, long timeMillis) {
        this.owner = owner;
        this.eventCode = eventCode;
        this.params = params == null ? null : new HashMap(params);
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        HashMap params = this.params;
        try {
            // For example, eventCode "11310" gives "F428|1". A non-numeric code throws before
            // anything is sent and is only logged.
            String eventValue = "F428|" + (Integer.parseInt(this.eventCode) - 11309);
            params.put("uuid", UUID.randomUUID().toString());
            params.put("app_package_name", VivoAnalytics.packageName);
            params.put("app_version_code", VivoAnalytics.versionCode);
            params.put("app_version_name", VivoAnalytics.versionName);
            this.owner.singleEventMethod.invoke(this.owner.transferTarget, "F428", eventValue, this.timeMillis, 0, params);
        } catch (Throwable e2) {
            SecLog.warn("SecurityKey", "wD Exception:" + e2.getMessage());
        }
    }
}
