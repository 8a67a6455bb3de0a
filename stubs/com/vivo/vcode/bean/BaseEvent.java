package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the analytics (vcode) SDK: common part of an event (module, event id, parameters,
 * record id).
 */
public abstract class BaseEvent {
    private final String mModuleId;
    private final String mEventId;
    private final Map<String, String> mParams;
    private final String mRid = UUID.randomUUID().toString();

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected BaseEvent(String moduleId, String eventId, Map params) {
        mModuleId = moduleId;
        mEventId = eventId;
        mParams = params == null ? new HashMap<>() : new HashMap<String, String>(params);
    }

    public String getModuleId() {
        return mModuleId;
    }

    public String getEventId() {
        return mEventId;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public String getRid() {
        return mRid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{module='" + mModuleId + "', id='" + mEventId + "', params=" + mParams + '}';
    }
}
