package com.vivo.vcodeimpl.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDK's module manager (com.vivo.vcodeimpl.core.ModuleManager), the
 * part app.module.ModuleResponseParser hands the module ids of a config reply: each id with the
 * id that opens its group, and the signal that all ids of the reply are in.
 */
public final class ModuleManager {
    private static final Map<String, String> ID_GROUPS = new ConcurrentHashMap<>();
    private static volatile boolean idsLoaded;

    private ModuleManager() {
    }

    public static void putIdGroups(Map<String, String> groups) {
        for (Map.Entry<String, String> entry : groups.entrySet()) {
            // ConcurrentHashMap takes no null values: an id without a group anchor opens its own.
            ID_GROUPS.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : entry.getKey());
        }
    }

    public static void notifyIdsLoaded() {
        idsLoaded = true;
    }
}
