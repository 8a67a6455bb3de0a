/*
 * Holds one monitor entry: its type picks the event it belongs to, and its level decides whether
 * it gets substitution and signing.
 */
package ad;

import org.json.JSONObject;

public final class MonitorUrl {
    public final String url;
    public final int type;
    public final int level;
    
    public MonitorUrl(JSONObject jSONObject) {
        this.type = jSONObject.optInt("type");
        this.level = jSONObject.optInt("level");
        this.url = jSONObject.optString("url");
    }
}
