package com.vivo.vcodeimpl.db.trace;

/**
 * Stand-in for the analytics SDK's stored delayed trace event (com.vivo.vcodeimpl.db.trace): one row
 * of a module's trace table, named by its event id.
 */
public class TraceDbEntity {
    private final String moduleId;
    private final String eventId;

    public TraceDbEntity(String moduleId, String eventId) {
        this.moduleId = moduleId;
        this.eventId = eventId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getEventId() {
        return eventId;
    }
}
