package com.vivo.vcodeimpl.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDK's config holder (R8 name com.vivo.vcodeimpl.config.EventConfigHolder): the
 * module configs by module id, and the config of one event of a module. The SDK fills it from
 * its config server, which is not here, so a module has a config only once one is put in.
 */
public final class EventConfigHolder {
    private static final EventConfigHolder INSTANCE = new EventConfigHolder();

    public final Map<String, ModuleConfig> configs = new ConcurrentHashMap<>();

    /** The holder. */
    public static EventConfigHolder c() {
        return INSTANCE;
    }

    /** The config of event eventId of module moduleId; null when either has none. */
    public ModuleConfig.EventConfig a(String moduleId, String eventId) {
        ModuleConfig config = moduleId == null ? null : configs.get(moduleId);
        return config == null ? null : config.getEventConfig(eventId);
    }
}
