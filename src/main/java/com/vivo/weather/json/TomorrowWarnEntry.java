/*
 * A notification entry for a tomorrow-weather warning, built from a map of string push fields. The
 * shared fields go into BaseNotifyEntry, and the entry adds its own temperature type and URL.
 */
package com.vivo.weather.json;

import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public class TomorrowWarnEntry extends BaseNotifyEntry {
    public static final String TEMP_TYPE_TAG = "tempType";
    public static final int TODAY_ENDTIME = 9;
    public static final int TODAY_STARTTIME = 7;
    public static final int TOMMORROW_ENDTIME = 22;
    public static final int TOMMORROW_STARTTIME = 19;
    private static final String TAG = "TomorrowWarnEntry";
    private String tempType;
    private String url = "";

    public TomorrowWarnEntry() {
    }

    /**
     * A null map leaves every field at its default. If "type" is missing or not a number, the
     * error is logged and type keeps its previous value. A missing "url" key replaces the ""
     * default with null.
     */
    public TomorrowWarnEntry(HashMap<String, String> hashMap) {
        if (hashMap != null) {
            this.locationKey = hashMap.get("locationKey");
            this.title = hashMap.get("title");
            this.titleEn = hashMap.get("titleEn");
            this.content = hashMap.get("content");
            this.contentEn = hashMap.get("contentEn");
            try {
                this.type = Integer.parseInt(hashMap.get("type"));
            } catch (NumberFormatException e) {
                WeatherLog.e(TAG, "parse int error", e);
            }
            this.pushId = hashMap.get("pushId");
            this.url = hashMap.get("url");
            this.tempType = hashMap.get(TEMP_TYPE_TAG);
        }
    }

    @Override
    public String getTempType() {
        return this.tempType;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setTempType(String tempType) {
        this.tempType = tempType;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
