package com.vivo.vipc.livedata;

import com.vivo.vipc.internal.livedata.SimpleLiveData;
import com.vivo.vipc.producer.api.NuwaJsonContent;

import org.json.JSONObject;

/**
 * Stand-in for the vipc data bus SDK: one value a producer publishes for a schema and command
 * (SimpleLiveData in the tree holds it), with its error code (0 = success) and change status.
 */
public abstract class LiveData {
    /** How the value changed at the producer. */
    public enum Status {
        NEW, UPDATED, DELETE
    }

    /** Answer of a fetch. */
    public interface GetListener {
        void onGet(boolean success, LiveData liveData);
    }

    /** Told each time the producer publishes the schema's value for cmd. */
    public interface ChangedListener {
        void onChanged(int cmd, LiveData liveData);
    }

    protected Status mStatus = Status.NEW;

    /** An empty value carrying an error code and message. */
    public static LiveData obtain(int errorCode, String errorMsg) {
        return new SimpleLiveData(null, errorCode, errorMsg);
    }

    public static LiveData obtain(int errorCode, String errorMsg, Exception e) {
        return new SimpleLiveData(null, errorCode, errorMsg, e);
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isSuccess() {
        return getErrorCode() == 0;
    }

    public abstract LiveData setData(byte[] data);

    public abstract LiveData setData(String data);

    public abstract LiveData setData(JSONObject data);

    public abstract LiveData setData(NuwaJsonContent data);

    public abstract Long getId();

    public abstract String getNuwaLayoutPath();

    public abstract byte[] getDataAsBlob();

    public abstract JSONObject getDataAsJSONObject();

    public abstract String getDataAsString();

    public abstract NuwaJsonContent getDataAsNuwaJsonContent();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract String getSchema();

    public abstract String getPackageName();

    public abstract long getUpdateTime();

    public abstract int getCmd();

    public abstract int getVersion();
}
