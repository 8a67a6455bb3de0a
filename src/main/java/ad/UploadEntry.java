/*
 * Record of one failed upload. UploadCache saves every field except size and timestamp, and it
 * sets size from the file length when loading.
 */
package ad;

import java.util.Map;

public final class UploadEntry {
    public long size;
    public long timestamp;
    public long lastFailTime;
    public int tryNum;
    public String url;
    public int requestType;
    public Map<String, String> params;
    public int type;

    @Override
    public final String toString() {
        return "UpData [lastFailTime=" + lastFailTime + ", tryNum=" + tryNum + ", url=" + url + ", requestType="
                + requestType + ", params=" + params + "]";
    }
}
