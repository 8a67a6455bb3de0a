/*
 * Reads an ad's app description from JSON. Package, download URL and versionCode make up the app
 * checksum in AdObject.addClientParameters.
 */
package ad;

import org.json.JSONObject;

public final class AppInfo {
    public final long appId;
    public final String appPackage;
    public final long versionCode;
    public final String downloadUrl;
    public final String encryptParam;
    public final String thirdStParam;

    /**
     * Missing keys become 0 or "".
     */
    public AppInfo(JSONObject jSONObject) {
        appId = jSONObject.optLong("id");
        jSONObject.optString("name");
        appPackage = jSONObject.optString("appPackage");
        jSONObject.optString("iconUrl");
        downloadUrl = jSONObject.optString("downloadUrl");
        jSONObject.optLong("size");
        versionCode = jSONObject.optLong("versionCode");
        jSONObject.optInt("installedShow");
        encryptParam = jSONObject.optString("encryptParam");
        thirdStParam = jSONObject.optString("thirdStParam");
    }
}
