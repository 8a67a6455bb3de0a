package com.vivo.vcodecommon.module;

/**
 * Stand-in for the analytics SDK's common event ids (com.vivo.vcodecommon.module.CommonEventUtil):
 * the ids under which a module's automatic events (launch, first launch, exit, page exposure,
 * account) are configured and reported, each built from the module id.
 */
public final class CommonEventUtil {
    private CommonEventUtil() {
    }

    private static String eventId(String moduleId, String name) {
        return moduleId + "|" + name;
    }

    public static String getLaunchEventId(String moduleId) {
        return eventId(moduleId, "launch");
    }

    public static String getPubFirstLaunchEventId(String moduleId) {
        return eventId(moduleId, "first_launch");
    }

    public static String getExitEventId(String moduleId) {
        return eventId(moduleId, "exit");
    }

    public static String getExposureEventId(String moduleId) {
        return eventId(moduleId, "exposure");
    }

    public static String getAccountEventId(String moduleId) {
        return eventId(moduleId, "account");
    }
}
