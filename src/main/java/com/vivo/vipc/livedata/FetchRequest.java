package com.vivo.vipc.livedata;

import android.content.ContentValues;

/**
 * Stand-in for the vipc data bus SDK: a fetch of a schema's value for cmd, with its arguments and
 * time-out (LiveDataConsumer.fetchData).
 */
public class FetchRequest {
    private final String mSchema;
    private final int mCmd;
    private final ContentValues mParams;
    private final long mFetchTimeout;

    public FetchRequest(String schema, int cmd, ContentValues params, long fetchTimeout) {
        mSchema = schema;
        mCmd = cmd;
        mParams = params;
        mFetchTimeout = fetchTimeout;
    }

    public String getSchema() {
        return mSchema;
    }

    public int getCmd() {
        return mCmd;
    }

    public ContentValues getParmas() {
        return mParams;
    }

    public long getFetchTimeout() {
        return mFetchTimeout;
    }
}
