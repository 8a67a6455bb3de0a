package com.vivo.vcodeimpl.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's per-module configuration (com.vivo.vcodeimpl.config
 * .ModuleConfig): the settings of each event and of its pages. A plain data model: the SDK's
 * config parser fills it from the configuration it fetches.
 */
public class ModuleConfig {
    public final Map<String, EventConfig> eventConfigs = new HashMap<>();

    /** null for an event the module doesn't configure. */
    public EventConfig getEventConfig(String eventId) {
        return eventConfigs.get(eventId);
    }

    /** One event: whether it is auto-tracked ("1") and its pages. */
    public static class EventConfig {
        public String auto;
        public List<PageConfig> pages;

        public String a() {
            return auto;
        }

        public List<PageConfig> j() {
            return pages;
        }
    }

    /** A page of an auto-tracked event: its name and when exposure is measured ("0" on resume, "1" on leave). */
    public static class PageConfig {
        public String name;
        public String runType;

        public String a() {
            return runType;
        }

        public String b() {
            return name;
        }
    }
}
