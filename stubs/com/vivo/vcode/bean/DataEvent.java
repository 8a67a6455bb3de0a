package com.vivo.vcode.bean;

import java.util.Map;

/**
 * Stand-in for the analytics (vcode) SDK: an event whose payload is a file of the module.
 */
public class DataEvent extends BaseEvent {
    private final String mFileName;

    @SuppressWarnings("rawtypes")
    public DataEvent(String moduleId, String eventId, String fileName, Map params) {
        super(moduleId, eventId, params);
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }
}
