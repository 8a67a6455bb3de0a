package com.vivo.vcodeimpl.config;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's per-module configuration (com.vivo.vcodeimpl.config
 * .ModuleConfig): whether the module may report, how events are uploaded and reported, and the
 * settings of each event and of its pages. A plain data model: the SDK's config parser fills it
 * from the configuration it fetches.
 */
public class ModuleConfig {
    public String moduleId;
    public boolean forbidden;
    public final UploadConfig uploadConfig = new UploadConfig();
    public final ReportConfig reportConfig = new ReportConfig();
    public final ModuleSetting moduleSetting = new ModuleSetting();
    public final Map<String, EventConfig> eventConfigs = new HashMap<>();
    /** Events bound to views by the visual editor. */
    public JSONArray visualEvents;

    public String getModuleId() {
        return moduleId;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public ModuleSetting getModuleSetting() {
        return moduleSetting;
    }

    /** null for an event the module doesn't configure. */
    public EventConfig getEventConfig(String eventId) {
        return eventConfigs.get(eventId);
    }

    public JSONArray getVisualEvents() {
        return visualEvents;
    }

    /** How many events go in one upload and how many are kept at most. */
    public static class UploadConfig {
        public int uploadBatchSize = 100;
        public int maxStoreCount = 5000;

        public int getUploadBatchSize() {
            return uploadBatchSize;
        }

        public int getMaxStoreCount() {
            return maxStoreCount;
        }
    }

    /** Where events are reported, after how many stored events, and the open-ROM switch. */
    public static class ReportConfig {
        public String batchUrl;
        public String immediateUrl;
        public int triggerLimit = 100;
        public int openRom;

        public String getBatchUrl() {
            return batchUrl;
        }

        public String getImmediateUrl() {
            return immediateUrl;
        }

        public int getTriggerLimit() {
            return triggerLimit;
        }

        public int getOpenRom() {
            return openRom;
        }
    }

    /** Minutes a delayed report waits. */
    public static class ModuleSetting {
        public int delayMinutes = 30;

        public int getDelayMinutes() {
            return delayMinutes;
        }
    }

    /** One event: its switches, delay and network type, whether it is auto-tracked ("1"), its pages and case ids. */
    public static class EventConfig {
        public boolean enabled = true;
        public boolean whiteList;
        public int delay;
        public int netType;
        public int openRom;
        public String auto;
        public List<PageConfig> pages;
        public List<String> caseIds;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isWhiteList() {
            return whiteList;
        }

        public int getDelay() {
            return delay;
        }

        public int getNetType() {
            return netType;
        }

        public int getOpenRom() {
            return openRom;
        }

        public String a() {
            return auto;
        }

        public List<PageConfig> j() {
            return pages;
        }

        public List<String> g() {
            return caseIds;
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
