package com.vivo.vcodeimpl.db.interf;

/**
 * Stand-in for the analytics SDK's stored event base (com.vivo.vcodeimpl.db.interf.DbEntity): one
 * row of a module's event table (row id, report id, module, event, event time, upload delay);
 * subclasses name their event type.
 */
public abstract class DbEntity {
    public int id;
    public String rid;
    public String moduleId;
    public String eventId;
    public long eventTime;
    public long delayTime;

    public abstract String getType();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }
}
