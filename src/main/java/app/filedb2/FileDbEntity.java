/*
 * Holds one file record for the database layer as a DbEntity subclass, adding a file id, retry
 * counter, URL and parameter map, and reports the type string "file". The fields are public and
 * are also exposed through plain getters and setters.
 */
package app.filedb2;

import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Map;

public final class FileDbEntity extends DbEntity {
    public String fileId;
    public int retryTimes;
    public String url;
    public Map params;

    public FileDbEntity() {

    }

    /**
     * Sets only rid, which is inherited from DbEntity; every other field keeps its default of null
     * or zero.
     */
    public FileDbEntity(String rid) {
        this.rid = rid;
    }

    @Override
    public String getType() {
        // This type tag is a constant, so every instance reports the same value.
        return "file";
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // The output includes the inherited id, moduleId, eventId and eventTime, and the eventTime
        // value appears under the label startTime.
        return StringUtil.concat("FileDbEntity{", "id=", id, ", moduleId='", moduleId, ", eventId='",
                eventId, ", startTime='", eventTime, ", fileId=", fileId, ", retryTimes=", retryTimes,
                ", url=", url, ", mParams =", params, '}');
    }
}
