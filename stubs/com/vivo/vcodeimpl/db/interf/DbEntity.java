package com.vivo.vcodeimpl.db.interf;

/**
 * Stand-in for the analytics SDK's stored event base (com.vivo.vcodeimpl.db.interf.DbEntity): one
 * row of a module's event table (row id, report id, module, event, event time);
 * subclasses name their event type.
 */
public abstract class DbEntity {
    public int id;
    public String rid;
    public String moduleId;
    public String eventId;
    public long eventTime;

    public abstract String getType();

    public String getRid() {
        return rid;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
