/*
 * Event record for the db layer whose getType is fixed, so every instance reports "single"
 * whatever its fields hold. Its id comes from IdGenerator unless the caller passes one in, and
 * each plain field has a public getter and setter.
 */
package app.db;

import com.vivo.vcodeimpl.db.interf.DbEntity;

import ids.IdGenerator;

/**
 * Event record whose type is always "single". rid and eventTime are fields inherited from
 * DbEntity.
 */
public final class SingleEventRecord extends DbEntity {
    public String description; //描述信息
    public long startTime; //开始时间
    public String no;
    public String ms;
    public int netLimit; //网络限制
    public String versionInfo;
    public long size; //大小

    public SingleEventRecord() {
        // The no-argument constructor draws a fresh id from IdGenerator, so each record built this
        // way gets its own rid.
        this.rid = IdGenerator.nextId();
    }

    public SingleEventRecord(String rid) {
        // The caller's id is kept as given, null included, and no duplicate check is made here.
        this.rid = rid;
    }

    @Override
    public long getEventTime() {
        return eventTime;
    }

    @Override
    public String getType() {
        // A constant literal, independent of any field value, so two records always share the same
        // type.
        return "single";
    }

    @Override
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public int getNetLimit() {
        return netLimit;
    }

    public void setNetLimit(int netLimit) {
        this.netLimit = netLimit;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
