/*
 * Concrete LiveData that holds one payload of any supported type, an error code and message, and
 * routing metadata such as id, schema, package, cmd, fetchId and version. The setData overloads
 * store the payload exactly as given. The getDataAs* accessors convert it on read between String,
 * JSONObject and NuwaJsonContent. They return null for a null payload and throw RuntimeException
 * for a type they cannot convert.
 */
package com.vivo.vipc.internal.livedata;

import android.text.TextUtils;

import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.producer.api.NuwaJsonContent;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleLiveData extends LiveData {
    protected Object data;
    protected String nuwaLayoutPath;
    protected int errorCode;
    protected String errorMsg;
    protected String schema;
    protected String packageName;
    /**
     * A null value means the data has no row id.
     */
    protected Long _id = null;
    protected long updateTime = -1;
    protected int cmd;
    protected String fetchFromPkgName;
    /**
     * Stays 0 unless set; BaseLiveDataConsumer compares it with pending fetchers' ids to route the
     * result.
     */
    protected long fetchId = 0;
    protected int version;

    public SimpleLiveData(Object data, int errorCode, String errorMsg) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The message becomes errorMsg, a newline, then the exception's toString. A null or empty
     * errorMsg gives only the exception text, for example just "java.io.IOException".
     */
    public SimpleLiveData(Object data, int errorCode, String errorMsg, Exception e) {
        this.data = data;
        this.errorCode = errorCode;
        String info = TextUtils.isEmpty(errorMsg) ? "" : errorMsg + "\n";
        this.errorMsg = info + e;
    }
    @Override
    public SimpleLiveData setData(byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public SimpleLiveData setData(String data) {
        this.data = data;
        return this;
    }

    @Override
    public SimpleLiveData setData(JSONObject data) {
        this.data = data;
        return this;
    }

    @Override
    public SimpleLiveData setData(NuwaJsonContent data) {
        this.data = data;
        return this;
    }

    @Override
    public Long getId() {
        return _id;
    }

    @Override
    public String getNuwaLayoutPath() {
        return nuwaLayoutPath;
    }

    @Override
    public byte[] getDataAsBlob() {
        // Only a byte[] payload is accepted; a String or JSON payload throws instead of being
        // encoded.
        if (data == null) {
            return null;
        } else if (!(data instanceof byte[])) {
            throw new RuntimeException("can't convert,err type = " + data.getClass());
        }
        return (byte[]) data;
    }

    @Override
    public JSONObject getDataAsJSONObject() {
        if (data == null) {
            return null;
        } else if (data instanceof JSONObject) {
            return (JSONObject) data;
        } else if (data instanceof String) {
            try {
                return new JSONObject((String) data);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("can't convert,err type = " + data.getClass());
    }

    @Override
    public String getDataAsString() {
        if (data == null) {
            return null;
        } else if (data instanceof String) {
            return (String) data;
        } else if (data instanceof NuwaJsonContent) {
            try {
                return ((NuwaJsonContent) data).toJsonObj().toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (data instanceof JSONObject) {
            return ((JSONObject) data).toString();
        }
        throw new RuntimeException("can't convert,err type = " + data.getClass());
    }

    @Override
    public NuwaJsonContent getDataAsNuwaJsonContent() {
        if (data == null) {
            return null;
        } else if (data instanceof NuwaJsonContent) {
            return (NuwaJsonContent) data;
        }
        // Any payload that is not NuwaJsonContent goes through getDataAsJSONObject, so String and
        // JSONObject payloads are converted with staticFrom, while a byte[] payload throws inside
        // that call.
        JSONObject obj = getDataAsJSONObject();
        if (obj != null) {
            return NuwaJsonContent.staticFrom(obj);
        }
        throw new RuntimeException("can't convert,err type = " + data.getClass());
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMsg;
    }

    @Override
    public String getSchema() {
        return schema;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * Writes the status field inherited from LiveData, which the copy constructor and toString
     * also read.
     */
    public void setStatus(Status status) {
        mStatus = status;

    }

    /**
     * Copies the status, payload reference, error fields, id, layout path, schema, package, update
     * time, fetchId and version. cmd, fetchFromPkgName and expiredTime are not copied and keep
     * their defaults.
     */
    public SimpleLiveData(SimpleLiveData orign) {
        mStatus = orign.mStatus;

        data = orign.data;
        errorCode = orign.errorCode;

        _id = orign._id;

        nuwaLayoutPath = orign.nuwaLayoutPath;
        schema = orign.schema;
        packageName = orign.packageName;
        updateTime = orign.updateTime;
        fetchId = orign.fetchId;
        version = orign.version;
        errorMsg = orign.errorMsg;
    }
    private long expiredTime;
    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveData{");
        sb.append("_id=").append(_id);
        sb.append(", data=").append(data);
        sb.append(", nuwaLayoutPath='").append(nuwaLayoutPath).append('\'');
        sb.append(", errorCode=").append(errorCode);
        sb.append(", errorMsg=").append(errorMsg);
        sb.append(", schema='").append(schema).append('\'');
        // The status is read through getStatus rather than the field.
        sb.append(", status='").append(getStatus()).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", updateTime=").append(updateTime);
        sb.append(", cmd=").append(cmd);
        sb.append(", expiredTime=").append(expiredTime);
        sb.append(", fetchFromPkgName='").append(fetchFromPkgName).append('\'');
        sb.append(", fetchId=").append(fetchId);
        sb.append(", version=").append(version);
        sb.append('}');
        return sb.toString();
    }
}
