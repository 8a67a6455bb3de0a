/*
 * Notification entry for an air-pollution push. It fills the inherited BaseNotifyEntry fields from
 * a string map of push values, parses type and aqi as integers and atomShow as a boolean. A
 * malformed number is logged and the field keeps its previous value.
 */
package com.vivo.weather.json;

import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public class AirPollutionEntry extends BaseNotifyEntry {
    private static final String TAG = "AirPollutionEntry";
    public static final int STARTTIME = 7;
    public static final int ENDTIME = 22;

    public AirPollutionEntry(HashMap<String, String> pushInfoMap) {
        // With a null map every field keeps its default.
        if (pushInfoMap != null) {
            locationKey = pushInfoMap.get("locationKey");
            title = pushInfoMap.get("title");
            titleEn = pushInfoMap.get("titleEn");
            content = pushInfoMap.get("content");
            contentEn = pushInfoMap.get("contentEn");
            try {
                // A missing key passes null, and parseInt throws NumberFormatException for it just
                // as for text like "5a"; type then stays unchanged.
                type = Integer.parseInt(pushInfoMap.get("type"));
            } catch (NumberFormatException e) {
                WeatherLog.errorWithException(TAG, "type parseInt error!", e);
            }
            pushId = pushInfoMap.get("pushId");
            try {
                aqi = Integer.parseInt(pushInfoMap.get("aqi"));
            } catch (NumberFormatException e) {
                WeatherLog.errorWithException(TAG, "aqi parseInt error!", e);
            }
            try {
                // parseBoolean yields true only for "true" in any letter case; a missing key or
                // any other text gives false.
                atomShow = Boolean.parseBoolean(pushInfoMap.get("atomShow"));
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "atomShow parseBoolean error!", e);
            }
            url = pushInfoMap.get("url");
            city = pushInfoMap.get("city");
            area = pushInfoMap.get("area");
        }
    }

    /**
     * Leaves every field at its default for callers that fill it themselves.
     */
    public AirPollutionEntry() {

    }
}
